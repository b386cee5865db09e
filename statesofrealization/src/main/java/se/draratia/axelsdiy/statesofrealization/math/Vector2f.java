/*
 * A mutable pair of public floats, both zero unless given.
 */
package se.draratia.axelsdiy.statesofrealization.math;

public class Vector2f {

	public float x1 = 0;
	public float x2 = 0;

	public Vector2f() {
	}

	public Vector2f(float x1, float x2) {
		this.x1 = x1;
		this.x2 = x2;
	}

}
