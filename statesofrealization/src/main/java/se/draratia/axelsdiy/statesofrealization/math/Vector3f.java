/*
 * Three-component float vector built on Vector2f, with dot product, length, scaling, differences,
 * clamped linear mixing and point-to-line projections. multiply and minus return new vectors,
 * while normalize, subtract and add change this vector in place and return it for chaining.
 */
package se.draratia.axelsdiy.statesofrealization.math;

public class Vector3f extends Vector2f{

	public float x3 = 0;

	public Vector3f() {
	}
	
	public Vector3f(float x1, float x2, float x3) {
		super(x1, x2);
		this.x3 = x3;
	}

	public Vector3f(Vector4f vec) {
		super(vec.x1, vec.x2);
		this.x3 = vec.x3;
	}

	
	/**
	 * The fourth entry is always 1, the homogeneous form a 4x4 matrix needs to apply translation.
	 */
	public float[] getArray4(){
		float[] temp = new float[4];
		temp[0] = this.x1;
		temp[1] = this.x2;
		temp[2] = this.x3;
		temp[3] = 1;
		return temp;
	}
	
	public float dot(Vector3f v){
		return this.x1*v.x1+ this.x2*v.x2 + this.x3*v.x3;
	}
	
	public Vector3f multiply(float n){
		return new Vector3f(x1*n,x2*n,x3*n);
	}
	
	public Vector3f minus(Vector3f v){
		return new Vector3f(x1-v.x1,x2-v.x2,x3-v.x3);
	}
	
	public String toString() {
		return "Vector3f: " + String.format("%.2f", x1) + "X, " + String.format("%.2f", x2) + "Y, "
				+ String.format("%.2f", x3) + "Z";
	}

	public float[] getFloatArray() {
		float[] data = new float[] { x1, x2, x3 };
		return data;
	}

	/**
	 * Scales in place to unit length; a zero vector gets NaN components, since 1/0 is infinity and
	 * 0 times infinity is NaN.
	 */
	public Vector3f normalize() {
		float length = this.length();
		this.x1 *= (float) (1.0f / length);
		this.x2 *= (float) (1.0f / length);
		this.x3 *= (float) (1.0f / length);

		return this;
	}

	public float length() {
		return (float) Math.sqrt(this.x1 * this.x1 + this.x2 * this.x2 + this.x3 * this.x3);
	}

	public Vector3f subtract(Vector3f other) {
		this.x1 -= other.x1;
		this.x2 -= other.x2;
		this.x3 -= other.x3;
		return this;
	}

	public Vector3f add(Vector3f other) {
		this.x1 += other.x1;
		this.x2 += other.x2;
		this.x3 += other.x3;
		return this;
	}

	/**
	 * mixAmount is clamped to [0,1]: 0.25 gives 0.75*v1 + 0.25*v2, and 1.5 becomes 1 and yields a
	 * copy of v2.
	 */
	public static Vector3f mix(Vector3f v1, Vector3f v2, float mixAmount) {

		if (mixAmount > 1f) {
			mixAmount = 1f;
		}

		if (mixAmount < 0f) {
			mixAmount = 0f;
		}

		float x1 = v1.x1 * (1 - mixAmount) + v2.x1 * mixAmount;
		float x2 = v1.x2 * (1 - mixAmount) + v2.x2 * mixAmount;
		float x3 = v1.x3 * (1 - mixAmount) + v2.x3 * mixAmount;

		return new Vector3f(x1, x2, x3);
	}
	
	/**
	 * Treats line as a direction through the origin and returns the length of what is left after
	 * projecting onto it: point (3,4,0), line (1,0,0) projects to (3,0,0), giving 4.
	 */
	public static float pointLineDistance(Vector3f point, Vector3f line){
		Vector3f uParalellN = line.multiply(point.dot(line)/(line.length()*line.length()));
		return point.minus(uParalellN).length();
	}
	
	/**
	 * Length of that same projection, 3 in the example above, so it never tells which way along
	 * the line the point lies.
	 */
	public static float toPointDistanceParallelToLine(Vector3f point, Vector3f line){
		Vector3f uParalellN = line.multiply(point.dot(line)/(line.length()*line.length()));
		return uParalellN.length();
	}
	
}
