package se.draratia.axelsdiy.tileworld3.util;

/**
 * A vector containing three values.
 */
public class Vector3f extends Vector2f {

    public float x3;
    
    public Vector3f() {
        x3 = 0;
    }

    public Vector3f(float x1, float x2, float x3) {
        super(x1, x2);
        this.x3 = x3;
    }

}
