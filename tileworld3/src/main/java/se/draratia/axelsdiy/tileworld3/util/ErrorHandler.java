package se.draratia.axelsdiy.tileworld3.util;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL20;

import se.draratia.axelsdiy.tileworld3.GameLoop;

/**
 * Simple error handling class. Prints a error to system.err and terminates the program if the error is fatal.
 */
public class ErrorHandler {
	
	public static void print(final String errText, boolean fatal) {
		
		System.err.println("[ErrorHandler]: " + errText);
		
		// Fatal errors release textures, destroy the window and terminate GLFW, then exit with
		// status 0.
		if(fatal) {
			
			GL20.glDisableVertexAttribArray(0);
			GL20.glDisableVertexAttribArray(1);
			GL20.glDisableVertexAttribArray(2);
			LWJGLutil.releseTextures();
			GLFW.glfwDestroyWindow(GameLoop.window);
			GLFW.glfwTerminate();
			System.exit(0);
		}
	}
}
