/*
 * Declares an equipment class with no fields or methods.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

public class Drill {
	
}
