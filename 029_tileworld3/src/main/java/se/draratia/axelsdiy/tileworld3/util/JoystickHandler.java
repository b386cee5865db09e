/*
 * Contains only an empty main method and does nothing when run.
 */
package se.draratia.axelsdiy.tileworld3.util;

public class JoystickHandler {

	public static void main(String[] args) {
	}

}
