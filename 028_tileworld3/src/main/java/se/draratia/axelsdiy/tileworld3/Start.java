/*
 * Prints the library version, then starts the game loop on its thread.
 */
package se.draratia.axelsdiy.tileworld3;

import org.lwjgl.Sys;

public class Start {
	public static void main(String[] args) {
		System.out.println("Hello LWJGL " + Sys.getVersion() + "!");
		new GameLoop();
	}
}
