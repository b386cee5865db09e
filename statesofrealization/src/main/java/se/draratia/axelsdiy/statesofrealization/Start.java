package se.draratia.axelsdiy.statesofrealization;

/**
 * Starts the game. GameLoop runs everything on its own thread.
 */
public class Start {

	public static void main(String[] args) {
		// Returns at once. The non-daemon game thread keeps the JVM alive.
		new GameLoop();
	}

}
