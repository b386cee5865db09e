package se.draratia.axelsdiy.tileworld3.math;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

/**
 * The matrix rules the camera, sun, sky, props and GUI are built on.
 */
class Matrix4fTest {

	/**
	 * Allows for float rounding, since the sine and cosine of PI/2 come out only approximately 1
	 * and 0.
	 */
	private static final float EPS = 1e-4f;

	/**
	 * w = 1 makes a point, so translations apply.
	 */
	private static float[] apply(Matrix4f m, float x, float y, float z) {
		return m.multipy(new Vector4f(x, y, z, 1)).getFloatArray();
	}

	@Test
	void multipyAppliesThisFirstThenTheOther() {
		// as StaticTerrainEntity: rotate the model, then move it to its tile
		Matrix4f model = new Matrix4f().rotationY((float) (Math.PI / 2)).multipy(new Matrix4f().translate(10, 2, 20));
		// rotationY(90 degrees) sends x to z: (1, 0, 0) -> (0, 0, 1), then the translation
		assertArrayEquals(new float[] { 10, 2, 21, 1 }, apply(model, 1, 0, 0), EPS);

		// the other order: move first, then rotate around the origin
		Matrix4f other = new Matrix4f().translate(10, 2, 20).multipy(new Matrix4f().rotationY((float) (Math.PI / 2)));
		// (1, 0, 0) moves to (11, 2, 20), then the turn maps (x, z) to (-z, x).
		assertArrayEquals(new float[] { -20, 2, 11, 1 }, apply(other, 1, 0, 0), EPS);

		// a direction (w = 0) is not moved, only turned (Sun.getSunLightVector)
		assertArrayEquals(new float[] { 0, 0, 1, 0 }, model.multipy(new Vector4f(1, 0, 0, 0)).getFloatArray(), EPS);
	}

	@Test
	void translateSetsTheMatrixAgainWhenReused() {
		// MyOpenGLfont and SkyBox reuse one instance for every character/frame (SkyBox's is turned by the last frame)
		Matrix4f m = new Matrix4f().rotationY(1);
		m.translate(5, 6, 7);
		// Each call resets the matrix: the rotation and the first translation are dropped, so (1,
		// 2, 3) becomes (2, 2, 3).
		m.translate(1, 0, 0);
		assertArrayEquals(new float[] { 2, 2, 3, 1 }, apply(m, 1, 2, 3), EPS);
	}
}
