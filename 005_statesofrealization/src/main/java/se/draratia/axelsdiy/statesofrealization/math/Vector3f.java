/*
 * Holds a three-component float vector by adding x3 to the two components inherited from Vector2f.
 * multiply, minus and mix build new vectors, while normalize, subtract and add change this vector
 * in place and return it so calls can be chained.
 */
package se.draratia.axelsdiy.statesofrealization.math;

public class Vector3f extends Vector2f {

	public float x3 = 0f;

	public Vector3f() {

	}

	public Vector3f(float x1, float x2, float x3) {
		super(x1, x2);
		this.x3 = x3;
	}

	public Vector3f(Vector4f vec) {
		super(vec.x1, vec.x2);
		this.x3 = vec.x3;
	}

	/**
	 * Returns x1, x2, x3 followed by 1, the homogeneous form of a point, so (2, 3, 4) gives [2, 3,
	 * 4, 1].
	 */
	public float[] getArray4() {
		float[] temp = new float[4];
		temp[0] = x1;
		temp[1] = x2;
		temp[2] = x3;
		temp[3] = 1f;
		return temp;
	}

	public float dot(Vector3f v) {
		return (x1 * v.x1 + x2 * v.x2 + x3 * v.x3);
	}

	public Vector3f multiply(float n) {
		return new Vector3f(x1 * n, x2 * n, x3 * n);
	}

	public Vector3f minus(Vector3f v) {
		return new Vector3f(x1 - v.x1, x2 - v.x2, x3 - v.x3);
	}

	public float abs() {
		return (float) Math.sqrt(x1 * x1 + x2 * x2 + x3 * x3);
	}

	public String toString() {
		return "Vector3f: " + String.format("%.2f", x1) + "X, " + String.format("%.2f", x2) + "Y, " + String.format("%.2f", x3) + "Z";
	}

	public float[] getFloatArray() {
		float[] data = { x1, x2, x3 };
		return data;
	}

	/**
	 * Each component is divided by the length taken before any change; a zero-length vector gets
	 * NaN components.
	 */
	public Vector3f normalize() {
		float length = length();
		x1 *= (1 / length);
		x2 *= (1 / length);
		x3 *= (1 / length);
		return this;
	}

	public float length() {
		return (float) Math.sqrt(x1 * x1 + x2 * x2 + x3 * x3);
	}

	/**
	 * mixAmount is clamped to 0..1: 0 gives a copy of v1, 1 a copy of v2, and 0.25 between (0, 0,
	 * 0) and (8, 4, 0) gives (2, 1, 0).
	 */
	public static Vector3f mix(Vector3f v1, Vector3f v2, float mixAmount) {

		if (mixAmount > 1) {
			mixAmount = 1;
		}
		if (mixAmount < 0) {
			mixAmount = 0;
		}

		float x1 = (v1.x1 * (1 - mixAmount)) + (v2.x1 * mixAmount);
		float x2 = (v1.x2 * (1 - mixAmount)) + (v2.x2 * mixAmount);
		float x3 = (v1.x3 * (1 - mixAmount)) + (v2.x3 * mixAmount);

		return new Vector3f(x1, x2, x3);
	}

	public Vector3f subtract(Vector3f other) {
		x1 -= other.x1;
		x2 -= other.x2;
		x3 -= other.x3;
		return this;
	}

	public Vector3f add(Vector3f other) {
		x1 += other.x1;
		x2 += other.x2;
		x3 += other.x3;
		return this;
	}

}
