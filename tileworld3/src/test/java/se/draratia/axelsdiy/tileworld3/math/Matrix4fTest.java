package se.draratia.axelsdiy.tileworld3.math;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The matrix rules the camera, sun, sky, props and GUI are built on.
 */
class Matrix4fTest {

	private static final float EPS = 1e-4f;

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
		assertArrayEquals(new float[] { -20, 2, 11, 1 }, apply(other, 1, 0, 0), EPS);

		// a direction (w = 0) is not moved, only turned (Sun.getSunLightVector)
		assertArrayEquals(new float[] { 0, 0, 1, 0 }, model.multipy(new Vector4f(1, 0, 0, 0)).getFloatArray(), EPS);
	}

	@Test
	void translateSetsTheMatrixAgainWhenReused() {
		// MyOpenGLfont and SkyBox reuse one instance for every character/frame
		Matrix4f m = new Matrix4f();
		m.translate(5, 6, 7);
		m.translate(1, 0, 0);
		assertArrayEquals(new float[] { 1, 0, 0, 1 }, apply(m, 0, 0, 0), EPS);
	}

	@Test
	void perspectiveGivesReversedDepthInsideTheClipVolume() {
		// as LWJGLutil.prepareFor3Drender: near = -0.2, far = 300, FOV 60, 16:9, glDepthRange(far, near)
		float near = -0.2f, far = 300;
		float halfW = near * (float) Math.sin(Math.toRadians(60));
		float halfH = halfW * (1080f / 1920f);
		Matrix4f p = new Matrix4f();
		assertTrue(p == p.perspectivePorjection(-halfW, halfW, -halfH, halfH, near, far));

		float previousDepth = -1;
		for (float distance : new float[] { 0.5f, 5, 50, 250 }) {
			float[] clip = apply(p, 0, 0, -distance);
			float w = clip[3];
			assertTrue(w > 0 && Math.abs(clip[2]) <= w, "point " + distance + " ahead is clipped");
			// window depth with glDepthRange(1, 0): nearer points get the smaller depth (GL_LESS)
			float depth = 0.5f - 0.5f * clip[2] / w;
			assertTrue(depth > previousDepth, "depth does not grow with distance at " + distance);
			previousDepth = depth;
		}
		// a point ahead and to the right lands right of the centre, one above lands above
		float[] right = apply(p, 1, 0, -5);
		float[] up = apply(p, 0, 1, -5);
		assertTrue(right[0] / right[3] > 0 && up[1] / up[3] > 0);
	}

	@Test
	void paralellProjectionMapsTheScreenUnitsToTheWindow() {
		// as LWJGLutil.prepareForGUIrender with a 40 x 22.5 unit screen
		Matrix4f p = new Matrix4f().paralellPorjection(-20, 20, -11.25f, 11.25f, 1, -1);
		assertArrayEquals(new float[] { 1, 1 }, new float[] { apply(p, 20, 11.25f, 0)[0], apply(p, 20, 11.25f, 0)[1] }, EPS);
		assertArrayEquals(new float[] { -1, -1 }, new float[] { apply(p, -20, -11.25f, 0)[0], apply(p, -20, -11.25f, 0)[1] }, EPS);
		assertEquals(0, apply(p, 0, 0, 0)[2], EPS);
	}
}
