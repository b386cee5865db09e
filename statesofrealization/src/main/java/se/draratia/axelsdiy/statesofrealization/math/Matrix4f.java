package se.draratia.axelsdiy.statesofrealization.math;

import java.nio.FloatBuffer;

/**
 * A 4x4 matrix used on column vectors (M*v). The elements are stored row by row,
 * m[4*row + column], as in the old LWJGLutil mat4 methods, and are uploaded transposed.
 */
public class Matrix4f {

	private float[] m = new float[16];

	/**
	 * Creates an identity matrix.
	 */
	public Matrix4f() {
		setIdentity();
	}

	private Matrix4f setIdentity() {
		for (int i = 0; i < 16; i++) {
			if (i == 0 || i == 5 || i == 10 || i == 15) {
				m[i] = 1f;
			} else {
				m[i] = 0f;
			}
		}
		return this;
	}

	/**
	 * Sets the translation part of this matrix (the rest is left as it is).
	 */
	public Matrix4f translate(float dx, float dy, float dz) {
		// Overwrites the last column; calling it twice keeps only the second offset.
		m[3] = dx;
		m[7] = dy;
		m[11] = dz;
		return this;
	}

	/**
	 * Sets the diagonal scale part of this matrix.
	 */
	public Matrix4f scale(float sx, float sy, float sz) {
		// Overwrites the diagonal, so on a rotation matrix it replaces the cos terms.
		m[0] = sx;
		m[5] = sy;
		m[10] = sz;
		return this;
	}

	public Matrix4f rotationX(float angle) {
		// Each rotation first resets to identity, dropping any earlier contents. A positive angle
		// turns +y toward -z (y' = cos*y + sin*z).
		setIdentity();
		m[5] = (float) Math.cos(angle);
		m[6] = (float) Math.sin(angle);
		m[9] = -(float) Math.sin(angle);
		m[10] = (float) Math.cos(angle);
		return this;
	}

	public Matrix4f rotationY(float angle) {
		// A positive angle turns +x toward +z.
		setIdentity();
		m[0] = (float) Math.cos(angle);
		m[2] = -(float) Math.sin(angle);
		m[8] = (float) Math.sin(angle);
		m[10] = (float) Math.cos(angle);
		return this;
	}

	public Matrix4f rotationZ(float angle) {
		// A positive angle turns +x toward -y.
		setIdentity();
		m[0] = (float) Math.cos(angle);
		m[1] = (float) Math.sin(angle);
		m[4] = -(float) Math.sin(angle);
		m[5] = (float) Math.cos(angle);
		return this;
	}

	/**
	 * Perspective projection, near plane ends up at depth +1 and the far plane at -1
	 * (used together with glDepthRange(far, near)).
	 */
	public void perspectivePorjection(float left, float right, float bottom, float top, float near, float far) {
		for (int i = 0; i < 16; i++) {
			m[i] = 0f;
		}
		// Example with near 0.1 and far 100: m[10] ≈ 1.002 and m[11] ≈ 0.2002. A point at z = -0.1
		// then gives z 0.1 and w 0.1, which is depth 1. Equal bounds divide by zero and give
		// infinite or NaN entries.
		m[0] = 2f * near / (right - left);
		m[2] = (right + left) / (right - left);
		m[5] = 2f * near / (top - bottom);
		m[6] = (top + bottom) / (top - bottom);
		m[10] = (far + near) / (far - near);
		m[11] = 2f * far * near / (far - near);
		m[14] = -1f;
	}

	/**
	 * Multiplies the matrices so that this transformation is done first and then the other one.
	 * 
	 * @return a new matrix, other*this
	 */
	public Matrix4f multipy(Matrix4f other) {
		// Neither operand changes; result[i][j] sums other's row i times this matrix's column j.
		Matrix4f result = new Matrix4f();
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				float sum = 0f;
				for (int k = 0; k < 4; k++) {
					sum += other.m[4 * i + k] * m[4 * k + j];
				}
				result.m[4 * i + j] = sum;
			}
		}
		return result;
	}

	/**
	 * @return a new vector, this*vector
	 */
	public Vector4f multipy(Vector4f v) {
		// The translation column is scaled by x4, so it is added in full for x4 = 1 and dropped
		// for x4 = 0.
		float[] r = new float[4];
		for (int i = 0; i < 4; i++) {
			r[i] = m[4 * i] * v.x1 + m[4 * i + 1] * v.x2 + m[4 * i + 2] * v.x3 + m[4 * i + 3] * v.x4;
		}
		return new Vector4f(r[0], r[1], r[2], r[3]);
	}

	/**
	 * Puts the elements row by row into the buffer (upload with transpose = true).
	 */
	public void store(FloatBuffer buffer) {
		// The buffer needs room for 16 floats at its position; flip leaves it readable from the
		// start.
		buffer.put(m);
		buffer.flip();
	}

}
