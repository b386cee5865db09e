/*
 * Keeps the state of the left, right and middle mouse buttons (GLFW buttons 0, 1 and 2) in static
 * flags, which GLFW updates while MasterRenderer.swapBuffers polls events. leftButtonPressed
 * consumes the left flag, so a later getLeftButton reads false until the next press.
 */
package se.draratia.axelsdiy.statesofrealization.input;

import org.lwjgl.glfw.GLFWMouseButtonCallback;

public class MyMouseButtonCallback
extends GLFWMouseButtonCallback
{
	private static boolean leftButton = false;
	private static boolean rightButton = false;
	private static boolean centerButton = false;
	
	@Override
	public void invoke(long window, int button, int action, int mods) {
		// Action 1 is a press; any other action, such as a release, clears the flag.
		if (button == 0)
			if (action == 1)
				leftButton = true;
			else
				leftButton = false;
		if (button == 1)
			if (action == 1)
				rightButton = true;
			else
				rightButton = false;
		if (button == 2)
			if (action == 1)
				centerButton = true;
			else
				centerButton = false;		
	}

	/**
	 * @return true once for every press of the left button
	 */
	public static boolean leftButtonPressed()
	{
		boolean temp = leftButton;
		leftButton = false;
		return temp;
	}

	public static boolean getLeftButton()
	{
		return leftButton;
	}

	public static boolean getCenterButton()
	{
		return centerButton;
	}

	
	public static boolean getRightButton()
	{
		return rightButton;
	}
}
