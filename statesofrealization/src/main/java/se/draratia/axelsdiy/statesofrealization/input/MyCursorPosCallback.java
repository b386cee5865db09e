package se.draratia.axelsdiy.statesofrealization.input;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCursorPosCallback;

import se.draratia.axelsdiy.statesofrealization.rendering.MasterRenderer;

public class MyCursorPosCallback
extends GLFWCursorPosCallback
{
	private static float mousedx = 0;
	private static float mousedy = 0;
	private static float mousex = 0;
	private static float mousey = 0;
	private static boolean hidden = false;

	@Override
	public void invoke(long window, double xpos, double ypos)
	{
		if (!hidden) {
			// Maps pixels to -1..1 with y flipped, because GLFW counts y downward. On a 1920-wide
			// screen, x 960 gives 0.
			mousex = 2 * (float) xpos / MasterRenderer.getScreenWidth() - 1;
			mousey = 1 - 2 * (float) ypos / MasterRenderer.getScreenHeight();
			return;
		}
		// Offset from the screen centre, after which the cursor is put back there. Each event
		// overwrites the last, so only the latest offset is kept until it is read.
		mousedx = (float) xpos - MasterRenderer.getScreenWidth()/2;
		mousedy = (float) ypos - MasterRenderer.getScreenHeight()/2;
		GLFW.glfwSetCursorPos(window, MasterRenderer.getScreenWidth()/2, MasterRenderer.getScreenHeight()/2);
	}

	/**
	 * @return the last cursor x position in screen coordinates (-1 left, 1 right)
	 */
	public static float getMousex()
	{
		return mousex;
	}

	/**
	 * @return the last cursor y position in screen coordinates (-1 bottom, 1 top)
	 */
	public static float getMousey()
	{
		return mousey;
	}

	public static boolean isCursorHidden()
	{
		return hidden;
	}

	/**
	 * Hides and captures the cursor (in game) or shows it (in the menu).
	 */
	public static void setHide(boolean hide, long window)
	{
		hidden = hide;
		GLFW.glfwSetInputMode(window, GLFW.GLFW_CURSOR, hide ? GLFW.GLFW_CURSOR_DISABLED : GLFW.GLFW_CURSOR_NORMAL);
		if (hide) {
			// Recentring and zeroing here keep the jump from the old cursor position out of the
			// first delta.
			GLFW.glfwSetCursorPos(window, MasterRenderer.getScreenWidth()/2, MasterRenderer.getScreenHeight()/2);
			mousedx = 0;
			mousedy = 0;
		}
	}

	public static float getMouseDx()
	{
		// Reading clears the delta, so each movement is reported once.
		float temp = mousedx;
		mousedx = 0;
		return temp;
	}
	
	public static float getMouseDy()
	{
		float temp = mousedy;
		mousedy = 0;
		return temp;
	}
}
