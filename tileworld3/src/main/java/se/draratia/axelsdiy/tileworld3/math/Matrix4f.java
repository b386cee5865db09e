package se.draratia.axelsdiy.tileworld3.math;

/**
 * A 4*4 matrix, stored row by row:	m0,  m1,  m2,  m3
 * 									m4,  m5,  m6,  m7
 * 									m8,  m9,  m10, m11
 * 									m12, m13, m14, m15
 */
public class Matrix4f {

	/**
	 * Row-major storage: entry (row r, column c) is m[4*r + c], so the translation column is m[3],
	 * m[7], m[11].
	 */
	private final float[] m = new float[16];

	public Matrix4f() {
		setIdentity();
	}

	private void setIdentity() {
		//sets  Matrix to identity:    1,0,0,0
		//								0,1,0,0
		//								0,0,1,0
		//								0,0,0,1
		for (int i = 0; i < 16; i++) {
			if (i == 0 || i == 5 || i == 10 || i == 15) {
				m[i] = 1;
			} else {
				m[i] = 0;
			}
		}
	}

	/**
	 * Like every setter below, this first resets to identity, dropping earlier contents, and
	 * returns this for chaining.
	 */
	public Matrix4f translate(float dx, float dy, float dz) {
		//sets this up to translate vectors
		setIdentity();

		m[3] = dx;
		m[7] = dy;
		m[11] = dz;
		return this;
	}

	public Matrix4f rotationX(float angle) {
		//sets this to a rotating matrix along the x-axis:  1,0,0,0
														 // 0,cos,sin,0
														 // 0,-sin,cos,0
														 // 0,0,0,1
		setIdentity();

		m[5] = (float) Math.cos(angle);
		m[6] = (float) Math.sin(angle);
		m[9] = -(float) Math.sin(angle);
		m[10] = (float) Math.cos(angle);
		return this;
	}

	public Matrix4f rotationY(float angle) {
		//sets this to a rotating matrix along the y-axis:  cos,0,-sin,0
														 // 0,1,0,0
														 // sin,0,cos,0
														 // 0,0,0,1
		setIdentity();

		m[0] = (float) Math.cos(angle);
		m[2] = -(float) Math.sin(angle);
		m[8] = (float) Math.sin(angle);
		m[10] = (float) Math.cos(angle);
		return this;
	}

	public Matrix4f rotationZ(float angle) {
		//sets this to a rotating matrix along the z-axis:  cos,sin,0,0
														 // -sin,cos,0,0
														 // 0,  0,  1,0
														 // 0,   0,0,1
		setIdentity();

		m[0] = (float) Math.cos(angle);
		m[1] = (float) Math.sin(angle);
		m[4] = -(float) Math.sin(angle);
		m[5] = (float) Math.cos(angle);
		return this;
	}

	/**
	 * @return a new matrix, other * this (first this, then other is applied to a vector)
	 */
	public Matrix4f multipy(Matrix4f other) {
		// Entry (i,j) sums this[k][j] * other[i][k], which is row i of other times column j of
		// this. Neither operand is changed.
		Matrix4f result = new Matrix4f();
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				float sum = 0;
				for (int k = 0; k < 4; k++) {
					sum += this.m[4*k + j] * other.m[4*i + k];
				}
				result.m[4*i + j] = sum;
			}
		}
		return result;
	}

	/**
	 * @return a new vector, this * vec
	 */
	public Vector4f multipy(Vector4f vec) {
		float[] v = vec.getFloatArray();
		float[] r = new float[4];
		for (int i = 0; i < 4; i++) {
			// Row i of the matrix dotted with the vector. The array must hold at least four
			// values.
			r[i] = m[4*i] * v[0] + m[4*i + 1] * v[1] + m[4*i + 2] * v[2] + m[4*i + 3] * v[3];
		}
		return new Vector4f(r[0], r[1], r[2], r[3]);
	}

	public Matrix4f perspectivePorjection(float left, float right, float bottom, float top, float near, float far) {
		//sets this to perspective projection matrix
		setIdentity();

		// Needs right != left, top != bottom and far != near, or the entries become infinite or
		// NaN.
		m[0] = (2*near) / (right - left);
		m[2] = (right + left) / (right - left);
		m[5] = (2*near) / (top - bottom);
		m[6] = (top + bottom) / (top - bottom);
		m[10] = (far + near) / (far - near);
		m[11] = (2*far*near) / (far - near);
		m[14] = -1;
		return this;
	}

	public Matrix4f paralellPorjection(float left, float right, float bottom, float top, float near, float far) {
		//sets this to paralell projection matrix
		setIdentity();

		// Example: left -20, right 20 gives m[0] = 2/40 = 0.05 and m[3] = 0.
		m[0] = 2/(right-left);
		m[3] = -(right+left)/(right-left);
		m[5] = 2/(top-bottom);
		m[7] = -(top+bottom)/(top-bottom);
		m[10] = -2/(far-near);
		m[11] = -(far+near)/(far-near);
		return this;
	}

	public float[] getFloatArray() {
		// A copy, so callers cannot alter this matrix through it.
		return m.clone();
	}
}
