package se.draratia.axelsdiy.tileworld3.util;

import org.lwjgl.opengl.GL11;
import org.lwjgl.system.glfw.GLFW;
import org.lwjgl.system.glfw.WindowCallbackAdapter;

import se.draratia.axelsdiy.tileworld3.settings.Settings;

/**
 * Key and mouse state are static, shared by every instance.
 */
public class MyCallbackAdapter extends WindowCallbackAdapter {

	private static boolean keyStat[] = new boolean[1024];

	private static float mousedx = 0, mousedy = 0;

	@Override
	public void key(long window, int key, int scancode, int action, int mods) {
		// Unknown keys are reported with a negative key code
		if (key >= 0 && key < keyStat.length) {
			// Repeat events change nothing, so a held key stays true.
			if (action == GLFW.GLFW_RELEASE)
				keyStat[key] = false;
			if (action == GLFW.GLFW_PRESS)
				keyStat[key] = true;
		}

		// When the escape key is pressed for a brief moment, tell
		// GLFW that our application will finish executing when
		// it finishes processing this current iteration of the
		// main GameLoop.
		if (key == GLFW.GLFW_KEY_ESCAPE && action == GLFW.GLFW_RELEASE) {
			// This value can be queried at any time, and you are allowed
			// to set it back to GLFW_FALSE if you do not want the window
			// to close, or perhaps you want to pop up a dialog asking
			// "Are you sure you want to quit?"
			//
			// Since this value can be set from the callback as well,
			// there is no need to test for an escape keystroke inside
			// of the game loop.
			GLFW.glfwSetWindowShouldClose(window, GL11.GL_TRUE);
		}
		// F1 Limit FPS
		if (key == GLFW.GLFW_KEY_F1 && action == GLFW.GLFW_RELEASE) {
			// limitFPS
			Settings.limitFPS = !Settings.limitFPS;
			GLFW.glfwSwapInterval(Settings.limitFPS ? 1 : 0);
		}

	}

	@Override
	public void cursorPos(long window, double xpos, double ypos) {
		// Delta is measured from the screen centre, e.g. xpos 1000 on a 1920-wide screen gives 40.
		// The cursor is then re-centred, and only the latest event is kept, not summed.
		mousedx = (float) xpos - LWJGLutil.getScreenWidthPixels() / 2;
		mousedy = (float) ypos - LWJGLutil.getScreenHeightPixels() / 2;
		GLFW.glfwSetCursorPos(window, LWJGLutil.getScreenWidthPixels() / 2, LWJGLutil.getScreenHeightPixels() / 2);
	}

	/**
	 * No range check: key must be 0 to 1023.
	 */
	public static boolean isKeyDown(int key) {
		return keyStat[key];
	}

	/**
	 * Read-and-clear, so each movement is consumed once.
	 */
	public static float getMouseDx() {
		float temp = mousedx;
		mousedx = 0; // set to zero so will not produce continous movement
		return temp;
	}

	public static float getMouseDy() {
		float temp = mousedy;
		mousedy = 0; // set to zero so will not produce continous movement
		return temp;
	}
}
