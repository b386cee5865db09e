/*
 * Extends the two-component vector with a third component x3; dot, multiply, minus and length use
 * all three, with multiply and minus returning new vectors and normalize changing this one in
 * place.
 */
package se.draratia.axelsdiy.statesofrealization.math;

public class Vector3f extends Vector2f
{
	public float x3 = 0;
	
	public Vector3f()
	{
		super();
	}
	
	public Vector3f(float x1, float x2, float x3)
	{
		super(x1,x2);
		this.x3 = x3;
	}
	
	public Vector3f(Vector4f vec)
	{
		super(vec.x1, vec.x2);
		this.x3 = vec.x3;
	}
	
	/**
	 * Appends w = 1 so the result can be multiplied as a homogeneous point.
	 */
	public float[] getArray4()
	{
		float[] temp = new float[4];
		temp[0] = x1;
		temp[1] = x2;
		temp[2] = x3;
		temp[3] = 1;
		return temp;
	}
	
	public float dot(Vector3f v)
	{
		return (x1*v.x1 + x2*v.x2 + x3*v.x3);
	}
	
	public Vector3f multiply(float n)
	{
		return new Vector3f(x1*n, x2*n,x3*n);
	}
	
	public Vector3f minus(Vector3f v)
	{
		return new Vector3f(x1-v.x1, x2-v.x2,x3-v.x3);
	}
	
	public float abs()
	{
		return (float)Math.sqrt(x1*x1 + x2*x2 + x3*x3);
	}
	
	@Override
	public String toString()
	{
		return "Vector3f: " + String.format("%.2f",x1) + "X, " + String.format("%.2f",x2) + "Y, " + String.format("%.2f",x3) + "Z";
	}
	
	@Override
	public float[] getFloatArray()
	{
		float[] data = {x1,x2,x3};
		return data;
	}
	
	public void normalize()
	{
		float length = length();
		// A zero vector is left unchanged instead of dividing by zero into NaN components.
		if (length == 0)
			return;
		x1 = x1/length;
		x2 = x2/length;
		x3 = x3/length;
	}
	
	public float length()
	{
		return (float) Math.sqrt(x1*x1 + x2*x2 + x3*x3);
	}
}
