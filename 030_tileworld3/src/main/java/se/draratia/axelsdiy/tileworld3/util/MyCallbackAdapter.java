/*
 * Records GLFW key state in a static table that game code polls with isKeyDown, and handles two
 * global keys: releasing Escape asks the window to close, and releasing F1 toggles the FPS cap and
 * applies it at once.
 */
package se.draratia.axelsdiy.tileworld3.util;

import static org.lwjgl.system.glfw.GLFW.*;

import org.lwjgl.opengl.GL11;
import org.lwjgl.system.glfw.WindowCallbackAdapter;

import se.draratia.axelsdiy.tileworld3.settings.Settings;

public class MyCallbackAdapter extends WindowCallbackAdapter{
	/**
	 * Indexed by GLFW key code; a key stays true from its press until its release, and repeat
	 * events leave it unchanged.
	 */
	private static boolean[] keyStat = new boolean[1024];
	private static float mousedx = 0;
	private static float mousedy = 0;
	
	@Override
	public void key(long window, int key, int scancode, int action, int mods) {
		// unknown keys are reported as -1 and must not index the array
		if (key >= 0 && key < keyStat.length) {
			if (action == GLFW_RELEASE) 
				keyStat[key] = false;
			if (action == GLFW_PRESS) 
				keyStat[key] = true;
		}
		if ( key == GLFW_KEY_ESCAPE && action == GLFW_RELEASE )
	        glfwSetWindowShouldClose(window, GL11.GL_TRUE);
		if ( key == GLFW_KEY_F1 && action == GLFW_RELEASE ){        
	        Settings.limitFPS = !Settings.limitFPS;
	        glfwSwapInterval(Settings.limitFPS ? 1 : 0);
	    }
	}
	
	public static boolean isKeyDown(int key){
		return keyStat[key];
	}
	
	public static float getMouseDx(){
		// Reading resets the delta to zero, so each stored movement is returned only once.
		float temp = mousedx;
		mousedx = 0;
		return temp;
	}
	
	public static float getMouseDy(){
		float temp = mousedy;
		mousedy = 0;
		return temp;
	}
}
