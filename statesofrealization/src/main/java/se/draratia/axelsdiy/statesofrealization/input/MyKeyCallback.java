/*
 * Records GLFW key events in two static tables of 1024 keys. One says whether a key is held; the
 * other is a latch, set on release, that keyWasPressed reports once and then clears.
 */
package se.draratia.axelsdiy.statesofrealization.input;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWKeyCallback;

public class MyKeyCallback extends GLFWKeyCallback {


	private static boolean[] keyStat = new boolean[1024];
	private static boolean[] wasPressed = new boolean[1024];

	@Override
	public void invoke(long window, int key, int scancode, int action, int mods) {

		// unknown keys are reported as -1
		if (key < 0 || key >= keyStat.length){
			return;
		}

		if (action == GLFW.GLFW_RELEASE){
			keyStat[key] = false;
			wasPressed[key] = true;
		}

		if (action == GLFW.GLFW_PRESS){
			keyStat[key] = true;
		}

	}

	public static boolean isKeyDown(int key){
		return keyStat[key];
	}

	public static boolean keyWasPressed(int key){
		boolean temp = wasPressed[key];
		wasPressed[key] = false;
		return temp;
	}


}
