/*
 * Records GLFW key events in two static arrays: keyStat holds whether a key is down, and
 * wasPressed latches a release until keyWasPressed reads and clears it. Releasing Escape asks the
 * window to close, and releasing F1, F2 or F4 flips the matching Settings flag.
 */
package se.draratia.axelsdiy.tileworld3.util;

import static org.lwjgl.glfw.GLFW.*;
import static org.lwjgl.opengl.GL11.GL_TRUE;

import org.lwjgl.glfw.GLFWKeyCallback;

import se.draratia.axelsdiy.tileworld3.settings.Settings;

public class MyKeyCallback extends GLFWKeyCallback {

	private static boolean[] keyStat = new boolean[1024];
	private static boolean[] wasPressed = new boolean[1024];
	
	
	@Override
	public void invoke(long window, int key, int scancode, int action, int mods) {

		// keys GLFW does not know are reported as -1
		if(key < 0 || key >= keyStat.length){
			return;
		}

		// Repeat events match neither branch, so holding a key down changes nothing after the
		// first press.
		if(action == GLFW_RELEASE){
			keyStat[key] = false;
			wasPressed[key] = true;
		}
		if(action == GLFW_PRESS){
			keyStat[key] = true;
		}
		
		
		if ( key == GLFW_KEY_ESCAPE && action == GLFW_RELEASE )
			glfwSetWindowShouldClose(window, GL_TRUE);
		
		
		if ( key == Settings.KEY_OPTION_F1 && action == GLFW_RELEASE ){
			Settings.limitFPS = !Settings.limitFPS;
			glfwSwapInterval(Settings.limitFPS ? 1 : 0);
		}
		
		if ( key == Settings.KEY_OPTION_F2 && action == GLFW_RELEASE )
			Settings.useMipMap = !Settings.useMipMap;
		
		if ( key == Settings.KEY_OPTION_F4 && action == GLFW_RELEASE )
			Settings.useTextures = !Settings.useTextures;
	}
	
	/**
	 * key must be between 0 and 1023, the array size.
	 */
	public static boolean isKeyDown(int key){
		return keyStat[key];
	}

	public static boolean keyWasPressed(int key){
		
		boolean temp = wasPressed[key];
		wasPressed[key] = false;
		return temp;
		
	}
	
}
