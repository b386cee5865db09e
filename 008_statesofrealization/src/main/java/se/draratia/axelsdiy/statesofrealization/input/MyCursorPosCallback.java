package se.draratia.axelsdiy.statesofrealization.input;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCursorPosCallback;

import se.draratia.axelsdiy.statesofrealization.rendering.MasterRenderer;

public class MyCursorPosCallback
extends GLFWCursorPosCallback
{
	private static float mousedx = 0;
	private static float mousedy = 0;

	@Override
	public void invoke(long window, double xpos, double ypos)
	{
		mousedx = (float) xpos - MasterRenderer.getScreenWidth()/2;
		mousedy = (float) ypos - MasterRenderer.getScreenHeight()/2;
		GLFW.glfwSetCursorPos(window, MasterRenderer.getScreenWidth()/2, MasterRenderer.getScreenHeight()/2);
	}

	public static float getMouseDx()
	{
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
