package se.draratia.axelsdiy.tileworld3;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

/**
 * Textured quad drawn in GUI space as a crosshair. The vertex data is built once and uploaded to a
 * static GL buffer.
 */
public class CrossHair {

	public static final int BYTES_IN_A_FLOAT = 4;
	/**
	 * Each vertex holds 5 floats (x, y, z, u, v), so consecutive vertices are 20 bytes apart.
	 */
	public static final int STRIDE = 5 * BYTES_IN_A_FLOAT;
	
	/**
	 * The size/scale/radius of this crosshair.
	 */
	public static final float SIZE = 0.5f;
	
	protected Matrix4f modelMatrix = new Matrix4f();
	
	private Texture texture = null;
	
	private FloatBuffer buffer;
	/**
	 * 5 floats per vertex times 3 vertices times 2 triangles gives 30 floats.
	 */
	private int bufferSize = 5 * 2 * 3 ;		//2 trianglar med 3 hornpunkter, varje hornpunkt har 3 floats for position och 2 floats for texture coordinates
	private int glBufferHandle = 0;
	
	public CrossHair() {
		
		texture = LWJGLutil.loadTex("textures/crossHair.png", true);
		
		//Entries in vertex data: x, y, z, u, v
		buffer = BufferUtils.createFloatBuffer(bufferSize);
		buffer.put(-SIZE).put(-SIZE).put(0.0f);		//vert
		buffer.put(0.0f).put(0.0f);		//texture coord
		buffer.put(SIZE).put(-SIZE).put(0.0f);		//vert
		buffer.put(1.0f).put(0.0f);		//texture coord
		buffer.put(SIZE).put(SIZE).put(0.0f);		//vert
		buffer.put(1.0f).put(1.0f);		//texture coord
		
		buffer.put(SIZE).put(SIZE).put(0.0f);		//vert
		buffer.put(1.0f).put(1.0f);		//texture coord
		buffer.put(-SIZE).put(SIZE).put(0.0f);		//vert
		buffer.put(0.0f).put(1.0f);		//texture coord
		buffer.put(-SIZE).put(-SIZE).put(0.0f);		//vert
		buffer.put(0.0f).put(0.0f);		//texture coord
		
		// Flip so that glBufferData reads from position 0 up to the 30 floats written.
		buffer.flip();
		
		//upload to GPU
		glBufferHandle = GL15.glGenBuffers();
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, glBufferHandle);
		GL15.glBufferData(GL15.GL_ARRAY_BUFFER, buffer, GL15.GL_STATIC_DRAW);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
	}

	public void render() {
		LWJGLutil.getGuiShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
		
		LWJGLutil.bindTexture(texture);
		
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, glBufferHandle);			//binda
		GL20.glVertexAttribPointer(0, 3, GL11.GL_FLOAT, true, STRIDE, 			0);	//vert
		// Texture coordinates start after the 3 position floats, at byte offset 12. Attribute 2 is
		// the index GameLoop enables for texture coordinates.
		GL20.glVertexAttribPointer(2, 2, GL11.GL_FLOAT, true, STRIDE, BYTES_IN_A_FLOAT * 3);	//texture coord
		// 30 floats divided by 5 per vertex gives 6 vertices.
		GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, bufferSize / 5);			//2 trianglar, 6 hornpunkter
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);	
		
	}
	
	
}
