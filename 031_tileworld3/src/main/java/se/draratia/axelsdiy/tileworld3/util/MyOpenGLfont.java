package se.draratia.axelsdiy.tileworld3.util;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.math.Matrix4f;

/**
 * Bitmap font from a 16x16 grid of glyphs in one texture. One quad per char code 0 to 255 is
 * stored in a vertex buffer.
 */
public class MyOpenGLfont {
	
	private Texture fontTexture;
	
	public static int TEXTURE_SIZE = 16;
	/**
	 * Bytes per vertex: 3 position floats plus 2 texture floats, times 4 bytes. A quad also
	 * happens to hold 20 floats: 4 vertices times 5.
	 */
	public static final int STRIDE = 20;
	private float size;
	
	private FloatBuffer buffer;
	/**
	 * 20 * 16 * 16 = 5120 floats, which is exactly 256 quads of 4 vertices with 5 floats each.
	 */
	private int bufferSize = STRIDE * TEXTURE_SIZE * TEXTURE_SIZE;
	private int glBufferHandle = 0;
	
	private Matrix4f modelMatrix = new Matrix4f();

	/**
	 * Load and generate vertex data and set atribute pointer to font characters according
	 * to a specified material.
	 * @param tex material/texture file reference path.
	 * @param size Size of each font character in OpenGL units.
	 */
	
	public MyOpenGLfont(Texture tex, float size) {
		
		fontTexture = tex;
		this.size = size;
		
		buffer = BufferUtils.createFloatBuffer(bufferSize);
        
        // position - texture coordinate data storage (floats)
        for(int y = 0; y < TEXTURE_SIZE; y++) {
        	// The quad index is y * 16 + x, which is the char code drawn. For example, 'A' (65) is
        	// row 4, column 1.
        	for(int x = 0; x < TEXTURE_SIZE; x++) {

        		// Each cell spans 1/16 = 0.0625 of the texture in both directions. The top atlas
        		// row has v from 0 to 0.0625.
        		float left  = (float)x / (float)(TEXTURE_SIZE);          // crop amount at left
        		float top 	= (float)y / (float)(TEXTURE_SIZE);          // crop amount at top
        		float right = left + (1f / (float)(TEXTURE_SIZE)); 		 // corp amount of right
        		float bottom=  top + (1f / (float)(TEXTURE_SIZE)); 		 // crop amount at bottom
        		
        		// the four vertices of the quad
        		buffer.put(0f) .put(0f) .put(0f); // position
        		buffer.put(left).put(bottom); 	  // texture coordinate

        		buffer.put(size) .put(0f) .put(0f); // position
        		buffer.put(right).put(bottom); 	    // texture coordinate

        		buffer.put(size) .put(size) .put(0f); // position
        		buffer.put(right).put(top); 	  	  // texture coordinate
        		
        		buffer.put(0f) .put(size) .put(0f); // position
        		buffer.put(left).put(top); 	  	  // texture coordinate
        	}
        }
        // Flip sets the limit to the 5120 written floats and rewinds, so glBufferData uploads them
        // all.
        buffer.flip();
		
        // bind buffer of verticies
		glBufferHandle = GL15.glGenBuffers();
		
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, glBufferHandle);
		GL15.glBufferData(GL15.GL_ARRAY_BUFFER, buffer, GL15.GL_STATIC_DRAW);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0); // unbind
	}
	
	/**
	 * Will render the specified text at desired screen coordinate. This does NOT modify any shader programs.
	 * @param text The text to be rendered on the sceen.
	 * @param screenX The coordinate on the x asis. Screen origin starts from screen center.
	 * Note: the left side of the sceen is -x, in OpenGL units.
	 * @param screenY The coordinate on the y asis. Screen origin starts from screen center.
	 * Note: screen up is -y, in OpenGL units.
	 */
	
	public void render(final String text, float screenX, float screenY) {
		
		modelMatrix.translate(screenX, screenY, 0f);
		
        LWJGLutil.getGuiShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
        
		// activate and bind texture
		fontTexture.bind();
		
		// linear texture filtering for the font
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
			
		// bind the data we created in the constructor
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, glBufferHandle);
		// Byte stride and offset: the position starts at byte 0 of each 20-byte vertex.
		GL20.glVertexAttribPointer(0,	// location=0 in the vertex shader
								   3,	// postion has three floats: x, y, z
								   GL11.GL_FLOAT,
								   true, 
								   STRIDE, 			// byte "jump" until the next postion
								   0);				// byte "offset" of the postion data
		
		// An offset of 12 bytes skips the 3 position floats.
		GL20.glVertexAttribPointer(2,	// location=2 in the vertex shader
								   3,	// the texture coordinate is read as three floats
								   GL11.GL_FLOAT,
								   true, 
								   STRIDE, 			// byte "jump" until the next texture coord
								   12);	// byte "offset" of the texture coord (after position data)
		
		// The first glyph sits one size to the right of screenX. Each later glyph advances by the
		// width of the character before it.
		float ofsett = size;
		for(int i = 0; i < text.length(); i++) {
			
			if(i != 0) ofsett += getCharWidth(text.charAt(i - 1));
			
			modelMatrix.translate(screenX + ofsett, screenY, 0f);
			LWJGLutil.getGuiShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
			
			// draw the vertices we pointed to above
			GL11.glDrawArrays(GL11.GL_QUADS, text.charAt(i) * 4, 4);
		}
		
		// unbind the buffers
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
	}
	
	/**
	 * Will render the specified text at desired screen coordinate, at centered. This does NOT modify any shader programs.
	 * @param text The text to be rendered on the sceen.
	 * @param screenX The coordinate on the x asis. Screen origin starts from screen center.
	 * Note: the left side of the sceen is -x, in OpenGL units.
	 * @param screenY The coordinate on the y asis. Screen origin starts from screen center.
	 * Note: screen up is -y, in OpenGL units.
	 */
	
	public void renderCenterd(String text, float screenX, float screenY) {
		
		// Shifts left by half the measured width, including its extra 1.5 * size.
		screenX -= (getTextWidth(text) / 2f);
		render(text, screenX, screenY);
	}
	
	/**
	 * Will get and return the length in OpenGL units the that String will have on the screen until terminated.
	 * @param text the String to be evaluated.
	 * @return the lenght in OpenGL units. 
	 */

	public float getTextWidth(String text) {
		
		float length = 0f;
		
		for(int i = 0; i < text.length(); i++) {
			
			length += getCharWidth(text.charAt(i));
		}

		// Adds 1.5 * size to the sum. At size 2, "Hi" gives 1.5 + 0.5 + 3 = 5.0.
		return length + (1.5f * size);
	}

	/**
	 * Width in units as a fraction of size. Characters not listed, and non-ASCII digits, get the
	 * full size or 0.75 * size.
	 */
	private float getCharWidth(char c) {
		
		if(Character.isDigit(c)) { //int 0-9
			return (0.75f * size);
		}
		
		switch (c) {
		case 'A': return (0.75f * size);
		case 'B': return (0.75f * size);
		case 'C': return (0.75f * size);
		case 'D': return (0.75f * size);
		case 'E': return (0.75f * size);
		case 'F': return (0.75f * size);
		case 'G': return (0.75f * size);
		case 'H': return (0.75f * size);
		case 'I': return (0.50f * size);
		case 'J': return (0.75f * size);
		case 'K': return (0.75f * size);
		case 'L': return (0.75f * size);
		case 'M': return (0.75f * size);
		case 'N': return (0.75f * size);
		case 'O': return (0.75f * size);
		case 'P': return (0.75f * size);
		case 'Q': return (0.75f * size);
		case 'R': return (0.75f * size);
		case 'S': return (0.75f * size);
		case 'T': return (0.75f * size);
		case 'U': return (0.75f * size);
		case 'V': return (0.75f * size);
		case 'W': return (0.75f * size);
		case 'X': return (0.75f * size);
		case 'Y': return (0.75f * size);
		case 'Z': return (0.75f * size);
		case 'Å': return (0.75f * size);
		case 'Ä': return (0.75f * size);
		case 'Ö': return (0.75f * size);
		
		case 'a': return (0.75f * size);
		case 'b': return (0.75f * size);
		case 'c': return (0.75f * size);
		case 'd': return (0.75f * size);
		case 'e': return (0.75f * size);
		case 'f': return (0.625f * size);
		case 'g': return (0.75f * size);
		case 'h': return (0.75f * size);
		case 'i': return (0.25f * size);
		case 'j': return (0.75f * size);
		case 'k': return (0.625f * size);
		case 'l': return (0.375f * size);
		case 'm': return (0.75f * size);
		case 'n': return (0.75f * size);
		case 'o': return (0.75f * size);
		case 'p': return (0.75f * size);
		case 'q': return (0.75f * size);
		case 'r': return (0.75f * size);
		case 's': return (0.75f * size);
		case 't': return (0.5f * size);
		case 'u': return (0.75f * size);
		case 'v': return (0.75f * size);
		case 'w': return (0.75f * size);
		case 'x': return (0.75f * size);
		case 'y': return (0.75f * size);
		case 'z': return (0.75f * size);
		case 'å': return (0.75f * size);
		case 'ä': return (0.75f * size);
		case 'ö': return (0.75f * size);
		
		case ',': return (0.25f * size);
		case '.': return (0.25f * size);
		case '_': return (0.75f * size);
		case '+': return (0.75f * size);
		case '-': return (0.75f * size);
		case '=': return (0.75f * size);
		case '/': return (0.75f * size);
		
		case '!': return (0.375f * size);
		case '"': return (0.625f * size);
		case ' ': return (0.625f * size);
		
		default: return size;
		}
	}
}
