/*
 * Reports an error on standard error and, when asked to terminate, shuts down OpenGL and GLFW
 * state, shows a Swing error dialog and ends the process.
 */
package se.draratia.axelsdiy.tileworld3.util;

import javax.swing.JOptionPane;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL20;

import se.draratia.axelsdiy.tileworld3.GameLoop;

public class ErrorHandler {
	
	public static void print(String message, boolean terminate){
		// print message and terminate game if boolean is set to true
		
		System.err.println("[ErrorHandler]: " + message);
		
		if(terminate){
			
			// Textures are released before the window is destroyed, while the GL context still
			// exists.
			GL20.glDisableVertexAttribArray(0);
			GL20.glDisableVertexAttribArray(1);
			GL20.glDisableVertexAttribArray(2);
			LWJGLutil.releseTextures();
			GLFW.glfwDestroyWindow(GameLoop.window);
			GLFW.glfwTerminate();
			
			JOptionPane.showMessageDialog(null, message, "ERROR!", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
	}
	
}
