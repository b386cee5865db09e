/*
 * Checks that Camera's view matrix and MasterRenderer's perspective projection follow the
 * conventions the renderer relies on. Each check pushes a homogeneous Vector4f with w = 1 through
 * Matrix4f.multipy. It then compares the result in view space or, after dividing by x4, in
 * normalized device coordinates.
 */
package se.draratia.axelsdiy.statesofrealization.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import se.draratia.axelsdiy.statesofrealization.Camera;
import se.draratia.axelsdiy.statesofrealization.rendering.MasterRenderer;

class ModelViewMatrixTest {

	private static final float EPS = 1e-4f;

	@Test
	void viewMatrixLooksAlongTheCamerasViewVector() {
		// Camera.calculateViewVector (culling, effects) and the view matrix must agree:
		// pan 0 looks along -z, a positive tilt looks up.
		float[][] angles = { { 0, 0 }, { 0, 0.5f }, { 1f, -0.7f }, { 2.5f, 0.3f }, { 4f, 1.2f } };
		for (float[] a : angles) {
			Camera camera = new Camera(100, 5, 200, a[0], 0, a[1]);
			camera.calculateViewVector();
			Vector3f dir = camera.getViewVector();
			// A point 10 units along the view vector from the camera at (100, 5, 200); in view
			// space it must sit on the axis, with x and y at 0.
			Vector4f ahead = new Vector4f(100 + dir.x1 * 10, 5 + dir.x2 * 10, 200 + dir.x3 * 10, 1);
			Vector4f inView = camera.getViewMatrix().multipy(ahead);
			assertEquals(0, inView.x1, EPS, "pan " + a[0] + " tilt " + a[1]);
			assertEquals(0, inView.x2, EPS, "pan " + a[0] + " tilt " + a[1]);
			// Depth is expected to be -9.4, which is 0.6 short of the 10 units travelled, for
			// every pan and tilt pair.
			assertEquals(-10 + 0.6f, inView.x3, EPS, "pan " + a[0] + " tilt " + a[1]);
		}
		Vector4f above = new Camera(0, 0, 0, 0, 0, 0).getViewMatrix().multipy(new Vector4f(0, 3, -5, 1));
		assertTrue(above.x2 > 0, "up stays up");
		Vector4f right = new Camera(0, 0, 0, 0, 0, 0).getViewMatrix().multipy(new Vector4f(3, 0, -5, 1));
		assertTrue(right.x1 > 0, "right stays right");
	}

	@Test
	void projectionPutsTheNearPlaneAtPlusOneAndTheFarPlaneAtMinusOne() {
		// glDepthRange(far, near) with GL_LESS needs near = +1 and far = -1 in NDC
		Camera camera = new Camera();
		Matrix4f projection = MasterRenderer.getPerspectiveProjectionMatrix(camera);
		Vector4f near = projection.multipy(new Vector4f(0, 0, -camera.getNearClip(), 1));
		Vector4f far = projection.multipy(new Vector4f(0, 0, -camera.getFarClip(), 1));
		Vector4f middle = projection.multipy(new Vector4f(0, 0, -50, 1));
		// x3 divided by x4 is the perspective divide; near maps to +1 and far to -1, and the point
		// at depth 50 must fall between them.
		assertEquals(1, near.x3 / near.x4, EPS);
		assertEquals(-1, far.x3 / far.x4, EPS);
		assertTrue(middle.x3 / middle.x4 < near.x3 / near.x4 && middle.x3 / middle.x4 > far.x3 / far.x4);
		Vector4f side = projection.multipy(new Vector4f(-1, 0, -10, 1));
		assertTrue(side.x1 / side.x4 < 0, "left stays left");
	}

}
