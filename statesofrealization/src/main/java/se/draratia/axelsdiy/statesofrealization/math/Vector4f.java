/*
 * A mutable four-component vector with public fields; Matrix4f.multipy takes and returns it.
 */
package se.draratia.axelsdiy.statesofrealization.math;

public class Vector4f {

	public float x1 = 0;
	public float x2 = 0;
	public float x3 = 0;
	public float x4 = 0;

	public Vector4f(float x1, float x2, float x3, float x4) {
		this.x1 = x1;
		this.x2 = x2;
		this.x3 = x3;
		this.x4 = x4;
	}

}
