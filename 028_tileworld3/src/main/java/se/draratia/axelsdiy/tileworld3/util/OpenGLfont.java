/*
 * Draws strings with a 16x16 glyph texture sheet through legacy OpenGL client-side vertex arrays.
 * The constructor builds one quad of side size per glyph, row by row, so a character code times
 * four is the index of its first vertex. render moves right by a per-character advance width and
 * draws each quad. getTextWidth adds up the same widths, and renderCenterd uses that total to move
 * the start point left.
 */
package se.draratia.axelsdiy.tileworld3.util;

import static org.lwjgl.opengl.GL11.*;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.newdawn.slick.opengl.Texture;

public class OpenGLfont {
	private Texture texture;
	private float size;
	private boolean useNearestNeighbor = true;
	
	FloatBuffer vertexBuffer;
	FloatBuffer textureBuffer;
	
	public OpenGLfont(Texture tex, float size) {
		this.texture = tex;
		this.size = size;
		
		// Cells per side of the glyph sheet, giving 256 quads of four vertices each.
		int textureSize = 16;
		
		// Precalculate one quad and its texture coordinates per glyph of the 16x16 font sheet
		vertexBuffer = BufferUtils.createFloatBuffer(3*textureSize*textureSize*4);
		textureBuffer = BufferUtils.createFloatBuffer(2*textureSize*textureSize*4);
		for (int y = 0; y < textureSize; y++) {
			for (int x = 0; x < textureSize; x++) {
				// The vertex at y=size takes the texture's top row. This pairs the corners
				// (0,size),(size,size),(size,0),(0,0) with top-left, top-right, bottom-right,
				// bottom-left.
				vertexBuffer.put(0).put(size).put(0);
				vertexBuffer.put(size).put(size).put(0);
				vertexBuffer.put(size).put(0).put(0);
				vertexBuffer.put(0).put(0).put(0);
				// Example: the cell at x=3, y=4 gives left 0.1875, top 0.25, right 0.25, bottom
				// 0.3125.
				float left = (float)x/textureSize;
				float top = (float)y/textureSize;
				float right = left+1f/textureSize;
				float bottom = top+1f/textureSize;
				textureBuffer.put(left).put(top);
				textureBuffer.put(right).put(top);
				textureBuffer.put(right).put(bottom);
				textureBuffer.put(left).put(bottom);
			}
		}
		// Flipping sets position back to zero so the GL pointers read from the first glyph.
		vertexBuffer.flip();
		textureBuffer.flip();
	}
	
	public void render(String text, float xPos, float yPos) {
		glPushMatrix();
		glTranslatef(xPos, yPos, 0.99f);
		
		texture.bind();
		if (useNearestNeighbor) {
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
			// Only magnification is nearest; minification stays linear. When the flag is false the
			// texture keeps whatever filters it already had.
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
		}
		
		glEnableClientState(GL_TEXTURE_COORD_ARRAY);
		glEnableClientState(GL_VERTEX_ARRAY);
		
		glTexCoordPointer(2, 2*Float.SIZE/8, textureBuffer);
		glVertexPointer(3, 3*Float.SIZE/8, vertexBuffer);
		for (int i = 0; i < text.length(); i++) {
			// The first glyph is moved by a full size. Each later glyph moves by the previous
			// character's width, and the moves add up in the current matrix.
			float ofsett = size;
			if (i != 0) {
				ofsett = getCharWidth(text.charAt(i-1));
			}
			glTranslatef(ofsett, 0, 0);
			
			glDrawArrays(GL_QUADS, text.charAt(i)*4, 4);
		}
		
		glDisableClientState(GL_TEXTURE_COORD_ARRAY);
		glDisableClientState(GL_VERTEX_ARRAY);
		
		// Popping the matrix keeps the per-glyph translations from reaching later drawing.
		glPopMatrix();
	}
	
	public void renderCenterd(String text, float xPos, float yPos) {
		xPos -= getTextWidth(text)/2f;
		render(text, xPos, yPos);
	}
	
	public void setInterpolation(boolean useNearestNeighbor) {
		this.useNearestNeighbor = useNearestNeighbor;
	}
	
	public float getTextWidth(String text) {
		float length = 0;
		for (int i = 0; i < text.length(); i++) {
			length += getCharWidth(text.charAt(i));
		}
		// Adds 1.5 times size as padding. For "Hi": 0.75+0.25 = 1.0 size, so the result is 2.5
		// size.
		return length+size*1.5f;
	}
	
	/**
	 * Returns the advance as a fraction of size. Any character not listed gets the full size.
	 */
	private float getCharWidth(char c) {
		if (Character.isDigit(c)) {
			return size*0.75f;
		}
		switch (c) {
			case 'A':
			case 'B':
			case 'C':
			case 'D':
			case 'E':
			case 'F':
			case 'G':
			case 'H':
				return size*0.75f;
			case 'I':
				return size*0.5f;
			case 'J':
			case 'K':
			case 'L':
			case 'M':
			case 'N':
			case 'O':
			case 'P':
			case 'Q':
			case 'R':
			case 'S':
			case 'T':
			case 'U':
			case 'V':
			case 'W':
			case 'X':
			case 'Y':
			case 'Z':
			case '_':
			case 'a':
			case 'b':
			case 'c':
			case 'd':
			case 'e':
				return size*0.75f;
			case 'f':
				return size*0.625f;
			case 'g':
			case 'h':
				return size*0.75f;
			case 'i':
				return size*0.25f;
			case 'j':
			case 'm':
			case 'n':
			case 'o':
			case 'p':
			case 'q':
			case 'r':
			case 's':
				return size*0.75f;
			case 'l':
				return size*0.375f;
			case 'k':
				return size*0.625f;
			case 't':
				return size*0.5f;
			case 'u':
			case 'v':
			case 'w':
			case 'x':
			case 'y':
			case 'z':
				return size*0.75f;
			case 'Ä':
			case 'Å':
			case 'Ö':
			case 'ä':
			case 'å':
			case 'ö':
				return size*0.75f;
			case '!':
				return size*0.375f;
			case '"':
				return size*0.625f;
			case '=':
			case '-':
			case '/':
			case '+':
				return size*0.75f;
			case ',':
			case '.':
				return size*0.25f;
			case ' ':
				return size*0.625f;
			default:
				return size;
		}
	}
}
