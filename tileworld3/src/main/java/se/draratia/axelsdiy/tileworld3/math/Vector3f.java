/*
 * Three-component float vector extending the two-component base with x3, giving 3D dot product,
 * scaling, subtraction, length and point-to-line distance; arithmetic returns new vectors.
 */
package se.draratia.axelsdiy.tileworld3.math;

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

    /**
     * Keeps the first three components and drops the fourth.
     */
    public Vector3f(Vector4f vec) {
        super(vec.x1, vec.x2);
        this.x3 = vec.x3;
    }

    public float dot(Vector3f v) {
        return this.x1 * v.x1 + this.x2 * v.x2 + this.x3 * v.x3;
    }

    public Vector3f multiply(float n) {
        return new Vector3f(x1 * n, x2 * n, x3 * n);
    }

    public Vector3f minus(Vector3f v) {
        return new Vector3f(x1 - v.x1, x2 - v.x2, x3 - v.x3);
    }

    public float[] getFloatArray() {
        return new float[] { x1, x2, x3 };
    }

    public float length() {
        return (float) Math.sqrt(this.x1 * this.x1 + this.x2 * this.x2 + this.x3 * this.x3);
    }

    /**
     * Treats line as a direction through the origin and returns the length of point minus its
     * projection onto line; e.g. point (1,1,0), line (2,0,0): 2/4 = 0.5, projection (1,0,0),
     * distance 1.
     */
    public static float pointLineDistance(Vector3f point, Vector3f line) {
        Vector3f uParalellN = line.multiply(point.dot(line) / (line.length() * line.length()));
        return point.minus(uParalellN).length();
    }

}
