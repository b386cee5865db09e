/*
 * A four-component vector built on Vector3f that adds a fourth public float.
 */
package se.draratia.axelsdiy.tileworld3.math;

/**
 * A vector containing four values.
 */
public class Vector4f extends Vector3f {

	public float x4 = 0;

	public Vector4f(float x1, float x2, float x3, float x4) {
		super(x1, x2, x3);
		this.x4 = x4;
	}

	/**
	 * Matrix4f.multipy(Vector4f) reads the components from this fresh array in the order x1 to x4.
	 */
	public float[] getFloatArray() {
		float[] data = new float[] { x1, x2, x3, x4 };
		return data;
	}
}
