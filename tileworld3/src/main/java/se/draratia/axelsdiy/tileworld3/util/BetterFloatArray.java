/*
 * Gathers floats one at a time into a growing list, then copies them into a new buffer sized to
 * the count.
 */
package se.draratia.axelsdiy.tileworld3.util;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import org.lwjgl.BufferUtils;

public class BetterFloatArray {
	
	private ArrayList<Float> list = null;

	public BetterFloatArray() {
		
		list = new ArrayList<Float>();
	}
	
	public BetterFloatArray put(float entry) {
		
		list.add(entry);
		return this;
	}
	
	public int getSize() {
		return list.size();
	}
	
	public FloatBuffer getFlippedFloatBuffer() {
		
		FloatBuffer buffer = BufferUtils.createFloatBuffer(list.size());
		for(Float f : list) {
			buffer.put(f);
		}
		// Flipping resets the position to zero so readers start at the first float.
		buffer.flip();
		return buffer;
	}
}
