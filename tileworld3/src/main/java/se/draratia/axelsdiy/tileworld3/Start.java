/*
 * Entry point: prints the LWJGL version and creates a GameLoop, whose constructor starts the game
 * thread.
 */
package se.draratia.axelsdiy.tileworld3;

import org.lwjgl.Version;

public class Start {

	public static void main(String[] args) {
            	System.out.println("Using LWJGL " + Version.getVersion() + "!"); 
		new GameLoop();
	}
}
