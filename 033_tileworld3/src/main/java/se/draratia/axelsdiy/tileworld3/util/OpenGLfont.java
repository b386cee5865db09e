package se.draratia.axelsdiy.tileworld3.util;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.opengl.Texture;

/**
 * Draws text to the OpenGLcontext.
 */
public class OpenGLfont {

	private Texture texture;
	private float size;
	private boolean useNearestNeighbor = true;
	
	FloatBuffer vertexBuffer;
	FloatBuffer textureBuffer;

	/**
	 * Creates a instance of a font to be able to draw text to the context, assuming the passed in texture holds a 16 by 16 grid of characters.
	 * @param tex Must contain a Texture object with a 16 by 16 character bitmap.
	 * @param size Varies the size of the letters in the context
	 */
	public OpenGLfont(Texture tex, float size) {
		this.texture = tex;
		this.size = size;

		//Creates vertex and texture buffers
		final int textureSize = 16;
		// The buffers hold 256 glyph quads of 4 vertices each: 3 floats per vertex (3072 floats)
		// and 2 per texture coordinate (2048 floats).
		this.vertexBuffer = BufferUtils.createFloatBuffer(3 * textureSize * textureSize * 4);
		this.textureBuffer = BufferUtils.createFloatBuffer(2 * textureSize * textureSize * 4);
		for (int y = 0; y < textureSize; y++) {
			for (int x = 0; x < textureSize; x++) {
				//Vertex data
				this.vertexBuffer.put(0f).put(0f).put(0f);
				this.vertexBuffer.put(this.size).put(0f).put(0);
				this.vertexBuffer.put(this.size).put(this.size).put(0);
				this.vertexBuffer.put(0f).put(this.size).put(0);
				//Texture data
				final float left = (float) x / textureSize;
				final float top = (float) y / textureSize;
				final float right = left + 1.0f / textureSize;
				final float bottom = top + 1.0f / textureSize;
				// The bottom of the cell pairs with vertex y = 0, and the top with y = size.
				this.textureBuffer.put(left).put(bottom);
				this.textureBuffer.put(right).put(bottom);
				this.textureBuffer.put(right).put(top);
				this.textureBuffer.put(left).put(top);
			}
		}
		// Flip so the buffers are read from position 0 up to the written end.
		this.vertexBuffer.flip();
		this.textureBuffer.flip();
	}

	/**
	 * Will draw the text in the OpenGLcontext.
	 * <p>
	 *     Use renderCenterd to render text centered on the given x position.
	 * </p>
	 * @param text The text to draw.
	 * @param xPos Offset value x screen
	 * @param yPos Offset value Y screen
	 */
	public void render(final String text, float xPos, final float yPos) {
		GL11.glPushMatrix();
		// Translations accumulate inside this push/pop, so each glyph is placed relative to the
		// previous one.
		GL11.glTranslatef(xPos, yPos, .99f);

		this.texture.bind();
		if(this.useNearestNeighbor){
			// When this is false, the filters already set on the texture are left as they are.
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D,  GL11.GL_TEXTURE_MAG_FILTER,GL11.GL_NEAREST); // Use NEAREST for "pixely" scaling
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D,  GL11.GL_TEXTURE_MIN_FILTER,GL11.GL_LINEAR);
		}
		GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		// A stride of 8 and 12 bytes means the floats are tightly packed.
		GL11.glTexCoordPointer(2, 8, this.textureBuffer);
		GL11.glVertexPointer(3, 12, this.vertexBuffer);

		for (int i = 0; i < text.length(); i++) {
			// The first glyph is shifted by a full size, and each later glyph by the width of the
			// glyph before it. Text therefore starts at xPos + size.
			float ofsett = this.size;
			if(i != 0){
			    ofsett = getCharWidth(text.charAt(i-1));
			}
			GL11.glTranslatef(ofsett, 0, 0);
			// The quad index equals the char code, so only chars 0–255 have a quad in the buffers.
			GL11.glDrawArrays(GL11.GL_QUADS, text.charAt(i) * 4, 4);
		}
		GL11.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		GL11.glPopMatrix();
	}
	
	/**
	 * Use this method to render text centered on the given x position.
	 * @param text Text to draw
	 * @param xPos Offset value screen x
	 * @param yPos Offset value screen y
	 */
	public void renderCenterd(final String text, float xPos, final float yPos) {
	    // Shift left by half the measured width, including the extra 1.5 × size.
	    xPos -= getTextWidth(text)/2;
	    render(text, xPos, yPos);
	}
	
	/**
	 * True will render the font with nearest neighbor magnification. True is the default value.
	 */
	public void setInterpolation(boolean useNearestNeighbor){
	    // Only affects later render calls.
	    this.useNearestNeighbor = useNearestNeighbor;
	}

	/**
	 * Calculates the width of the rendered text.
	 * <p>
	 * The calculation is based on only the inparameter param and has 1.5 times the font size of extra width added to the length.
	 * </p>
	 * @param param String to get the length of.
	 * 
	 * @return Returns measured text length.
	 */
	public float getTextWidth(String param) {
	    
	    float length = 0;
	    for (int i = 0; i < param.length(); i++) {
            length += getCharWidth(param.charAt(i));
        }
	    
	    // With size 16, "Hi" measures 12 + 4 + 24 = 40.
	    return length + this.size * 1.5f;
	}

	/**
	 * Returns the normal widht of the character.
	 * <p>
	 * This method does not take in to account then interpolation is used.
	 * </p>
	 * @param c Character to get the width of.
	 * 
	 * @return Width of character in one dimension
	 */
    private float getCharWidth(char c) {
        
        // Character.isDigit also accepts non-ASCII Unicode digits, so those get this width too.
        if(Character.isDigit(c)){
            return this.size*0.75f;
        }
        
        switch (c) {
        case 'f':
            return this.size*0.625f;
        case 'i':
            return this.size*0.25f;
        case 't':
            return this.size*0.5f;
        case 'l':
            return this.size*0.375f;
        case ',':
            return this.size*0.25f;
        case '.':
            return this.size*0.25f;
        case 'I':
            return this.size*0.5f;
        case '=':
            return this.size*0.75f;
        case '-':
            return this.size*0.75f;
        case '/':
            return this.size*0.75f;
        case ' ':
            return this.size*0.625f;
        case 'k':
            return this.size*0.625f;
        case '\"':
            return this.size*0.625f;
        case '!':
            return this.size*0.375f;
        case '+':
            return this.size*0.75f;
        case '_':
            return this.size*0.75f;
        case 'A':
            return this.size*0.75f;
        case 'B':
            return this.size*0.75f;
        case 'C':
            return this.size*0.75f;
        case 'D':
            return this.size*0.75f;
        case 'E':
            return this.size*0.75f;
        case 'F':
            return this.size*0.75f;
        case 'G':
            return this.size*0.75f;
        case 'H':
            return this.size*0.75f;
        case 'J':
            return this.size*0.75f;
        case 'K':
            return this.size*0.75f;
        case 'L':
            return this.size*0.75f;
        case 'M':
            return this.size*0.75f;
        case 'N':
            return this.size*0.75f;
        case 'O':
            return this.size*0.75f;
        case 'P':
            return this.size*0.75f;
        case 'Q':
            return this.size*0.75f;
        case 'R':
            return this.size*0.75f;
        case 'S':
            return this.size*0.75f;
        case 'T':
            return this.size*0.75f;
        case 'U':
            return this.size*0.75f;
        case 'V':
            return this.size*0.75f;
        case 'W':
            return this.size*0.75f;
        case 'X':
            return this.size*0.75f;
        case 'Y':
            return this.size*0.75f;
        case 'Z':
            return this.size*0.75f;
        case 'a':
            return this.size*0.75f;
        case 'b':
            return this.size*0.75f;
        case 'c':
            return this.size*0.75f;
        case 'd':
            return this.size*0.75f;
        case 'e':
            return this.size*0.75f;
        case 'g':
            return this.size*0.75f;
        case 'h':
            return this.size*0.75f;
        case 'j':
            return this.size*0.75f;
        case 'm':
            return this.size*0.75f;
        case 'n':
            return this.size*0.75f;
        case 'o':
            return this.size*0.75f;
        case 'p':
            return this.size*0.75f;
        case 'q':
            return this.size*0.75f;
        case 'r':
            return this.size*0.75f;
        case 's':
            return this.size*0.75f;
        case 'u':
            return this.size*0.75f;
        case 'v':
            return this.size*0.75f;
        case 'w':
            return this.size*0.75f;
        case 'x':
            return this.size*0.75f;
        case 'y':
            return this.size*0.75f;
        case 'z':
            return this.size*0.75f;
        case '\u00c4':
            return this.size*0.75f;
        case '\u00c5':
            return this.size*0.75f;
        case '\u00d6':
            return this.size*0.75f;
        case '\u00e4':
            return this.size*0.75f;
        case '\u00e5':
            return this.size*0.75f;
        case '\u00f6':
            return this.size*0.75f;
        default:
            break;
        }
        // Any character not listed gets the full cell width.
        return this.size;
    }

}
