/*
 * Logs an error to standard error; when terminate is true it also destroys the game window, shows
 * a modal error dialog and exits with status 0.
 */
package se.draratia.axelsdiy.tileworld3.util;

import javax.swing.JOptionPane;

import org.lwjgl.system.glfw.GLFW;

import se.draratia.axelsdiy.tileworld3.GameLoop;

public class ErrorHandler {

	public static void print(String message, boolean terminate) {
		System.err.println("[ERROR]: " + message);
		if (terminate) {
			GLFW.glfwDestroyWindow(GameLoop.window);

			// Display critical errors in an option dialog
			JOptionPane.showMessageDialog(null, message, "ERROR!", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
	}
}
