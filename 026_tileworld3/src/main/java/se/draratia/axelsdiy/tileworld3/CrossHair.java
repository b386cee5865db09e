package se.draratia.axelsdiy.tileworld3;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

/**
 * Simple crossHair class.
 * 
 *
 */

public class CrossHair {
	
	/**
	 * 20 bytes per vertex: 3 position floats and 2 texture floats, 4 bytes each.
	 */
	public static final int STRIDE = ((3+2)*4);
	public static final float SIZE = 0.5f;
	
	protected float modelMatrix[] = new float[16]; // The translation matrix used for positioning and rotating when rendering
	private Texture texture = null; // The texture used when rendering the crosshair
	private FloatBuffer buffer; // The vertexBufferObject containing the vertices and texture coordinates
	/**
	 * Counted in floats, not bytes: 4 vertices times 5 floats is 20.
	 */
	private int bufferSize = (3+2)*4;
	private int glBufferHandle = 0;
	
	public CrossHair(){
		
		// Load the texture.
		texture = LWJGLutil.loadTex("textures/crossHair.png");
		
		// Create buffer for vertex coordinates.
		buffer = BufferUtils.createFloatBuffer(bufferSize);
		buffer.put(-SIZE).put(-SIZE).put(0); // Vertex coordinate no. 1 (X,Y,Z).
		buffer.put(0).put(0); // Texture coordinate no. 1 (u,v). 
		
		buffer.put(SIZE).put(-SIZE).put(0); // Vertex coordinate no. 2 (X,Y,Z).
		buffer.put(1).put(0); // Texture coordinate no. 2 (u,v).
		
		buffer.put(SIZE).put(SIZE).put(0); // Vertex coordinate no. 3 (X,Y,Z).
		buffer.put(1).put(1); // Texture coordinate no. 3 (u,v).
		
		buffer.put(-SIZE).put(SIZE).put(0); // Vertex coordinate no. 4 (X,Y,Z).
		buffer.put(0).put(1); // Texture coordinate no. 4 (u,v).
		// flip resets the position to 0 so glBufferData uploads the 20 floats just written.
		buffer.flip();
			
		// Create and bind vertex buffer object.
		glBufferHandle = GL15.glGenBuffers();
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, glBufferHandle);
		GL15.glBufferData(GL15.GL_ARRAY_BUFFER, buffer, GL15.GL_STATIC_DRAW); // Fill the buffer with data.
		// Unbound so later attribute setup does not pick up this buffer by accident.
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
		
		// Position
		LWJGLutil.mat4translate(modelMatrix, 0, 0, 0);
		
		
		
	}
		
	/**
	 * Render the crossHair.
	 */
	public void render(){
		LWJGLutil.getGuiShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
		LWJGLutil.bindTexture(texture);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, glBufferHandle);
		// Attribute 0 holds positions at byte offset 0, and attribute 2 starts 12 bytes in, after
		// the three position floats.
		GL20.glVertexAttribPointer(0, 3, GL11.GL_FLOAT, true, STRIDE, 0);
		GL20.glVertexAttribPointer(2, 3, GL11.GL_FLOAT, true, STRIDE, 3 * 4);
			
		GL11.glDrawArrays(GL11.GL_QUADS, 0, 4);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
		
	}
	
}
