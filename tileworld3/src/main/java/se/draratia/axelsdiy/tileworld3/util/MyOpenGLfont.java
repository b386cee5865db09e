/*
 * Draws text from a font atlas of 16 by 16 glyph cells. The constructor fills one vertex buffer
 * with a same-sized quad for every cell, differing only in texture coordinates, so the quad for
 * character code c starts at vertex c times 6. render moves the GUI shader's model matrix along
 * the string and draws the six vertices of each character in turn, stepping right by per-character
 * widths from getCharWidth. It relies on the GUI shader program that LWJGLutil builds, so
 * prepareForGUIrender should run first.
 */
package se.draratia.axelsdiy.tileworld3.util;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL15.*;
import static org.lwjgl.opengl.GL20.*;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.math.Matrix4f;

/**
 * Rendere for texts
 */
public class MyOpenGLfont {

    /**
     * Read when each instance is built; changing it afterwards does not resize buffers that
     * already exist.
     */
    public static int TEXTURE_SIZE = 16;
    /**
     * 32 bits over 8 gives 4 bytes per float.
     */
    public static final int BYTES_IN_A_FLOAT = Float.SIZE / Byte.SIZE;
    /**
     * Five floats per vertex, position xyz then texture uv: 20 bytes.
     */
    public static final int STRIDE = 5 * BYTES_IN_A_FLOAT;

    private Texture fontTexture;

    private float size;
    private FloatBuffer buffer;
    /**
     * Five floats, three vertices, two triangles for each of 256 cells: 7680 floats.
     */
    private int bufferSize = (3 + 2) * 3 * 2 * MyOpenGLfont.TEXTURE_SIZE * MyOpenGLfont.TEXTURE_SIZE;
    private int glBufferHandle = 0;

    private Matrix4f modelMatrix = new Matrix4f();

    /**
     * New font object
     *
     * @param tex font bitmap file 
     * @param size size of chars
     */
    public MyOpenGLfont(Texture tex, float size) {
        fontTexture = tex;
        this.size = size;
        this.buffer = BufferUtils.createFloatBuffer(bufferSize);
        float left, right, bottom, top;

        for (int y = 0; y < TEXTURE_SIZE; y++) {
            for (int x = 0; x < TEXTURE_SIZE; x++) {
                // Cell (x, y) gets the atlas square from x/16 to (x+1)/16: x = 3 spans 0.1875 to
                // 0.25, and cell index y*16+x equals the character code drawn from it.
                left = (float) x / TEXTURE_SIZE;
                top = (float) y / TEXTURE_SIZE;
                right = left + 1f / TEXTURE_SIZE;
                bottom = top + 1f / TEXTURE_SIZE;

                // Right bottom triangle verts and texcoords
                buffer.put(0f).put(0f).put(0);
                buffer.put(left).put(bottom);
                buffer.put(size).put(0f).put(0);
                buffer.put((right)).put(bottom);
                buffer.put(size).put(size).put(0);
                buffer.put(right).put(top);

                // Left top triangle verts and texcoords
                buffer.put(size).put(size).put(0);
                buffer.put(right).put(top);
                buffer.put(0).put(size).put(0);
                buffer.put(left).put(top);
                buffer.put(0).put(0).put(0);
                buffer.put(left).put(bottom);
            }
        }
        // Flip sets the limit to the floats written and the position back to 0 so glBufferData
        // uploads exactly them.
        buffer.flip();

        // The quads never change, so they are uploaded once as static data and only selected by
        // offset when drawing.
        glBufferHandle = glGenBuffers();
        glBindBuffer(GL_ARRAY_BUFFER, glBufferHandle);
        {
            glBufferData(GL_ARRAY_BUFFER, buffer, GL_STATIC_DRAW);
        }
        glBindBuffer(GL_ARRAY_BUFFER, 0);
    }

    /**
     * Renderes a text
     *
     * @param text to render
     * @param xPos x position
     * @param yPos y position
     */
    public void render(String text, float xPos, float yPos) {
        modelMatrix.translate(xPos, yPos, 0);
        LWJGLutil.getGuiShaderProgram().setUniformVariable("modelMatrix", modelMatrix);

        // The linear filters set next apply to the bound font texture and replace whatever
        // filtering loadTex gave it.
        LWJGLutil.bindTexture(fontTexture);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);

        glBindBuffer(GL_ARRAY_BUFFER, glBufferHandle);
        {
            glVertexAttribPointer(0, 3, GL_FLOAT, true, STRIDE, 0);
            // Texture coordinates sit after three position floats, at a byte offset of 12, in
            // attribute slot 2; positions use slot 0.
            glVertexAttribPointer(2, 2, GL_FLOAT, true, STRIDE, 3 * Float.SIZE / Byte.SIZE);

            // The first glyph sits one size to the right of xPos, then each later glyph moves by
            // the width of the one before: with size 8 and "Hi", 'H' is at offset 8 and 'i' at 8 +
            // 6 = 14.
            float ofsett = size;
            for (int i = 0; i < text.length(); i++) {
                if (i != 0) {
                    ofsett += getCharWidth(text.charAt(i - 1));
                }
                modelMatrix.translate(xPos + ofsett, yPos, 0);
                LWJGLutil.getGuiShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
                // The character code picks its quad: 'A' (65) starts at vertex 390; the buffer
                // only holds quads for codes 0 to 255.
                glDrawArrays(GL_TRIANGLES, text.charAt(i) * 2 * 3, 2 * 3);
            }
        }
        glBindBuffer(GL_ARRAY_BUFFER, 0);
    }
    
    /**
     * Renderes a text centered on the given x position
     *
     * @param text to render
     * @param xPos center x position
     * @param yPos y position
     */
    public void renderCenterd(String text, float xPos, float yPos) {
        // Moving left by half of getTextWidth centres the string: size 8 and "Hi" give 6 + 2 + 12
        // = 20, so it shifts 10 left.
        xPos -= getTextWidth(text) / 2.0f;
        render(text, xPos, yPos);
    }
    
    
    /**
     * @param text to messeur
     * @return the with of a text in pixles
     */
    public float getTextWidth(String text) {
        float length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += getCharWidth(text.charAt(i));
        }
        // The extra 1.5 times size covers the one-size lead that render adds before the first
        // glyph and leaves half a size more.
        return length + size * 1.5f;
    }
    
    /**
     * @param c a char in the file
     * @return with of a char in pixles
     */
    private float getCharWidth(char c) {
        // Character.isDigit also accepts non-ASCII digits, which get the same 0.75 width.
        if (Character.isDigit(c)) {
            return size * 0.75f;
        } else {
            switch (c) {
                case '\u00c4':
                case '\u00c5':
                case '\u00d6':
                case '\u00e4':
                case '\u00e5':
                case '\u00f6':
                // Listed cases with no return fall through to the 0.75 width below, including the
                // accented capitals and lowercase letters here.
                case 'm':
                case 'w':
                    
                case 'A':
                case 'B':
                case 'C':
                case 'D':
                case 'E':
                case 'F':
                case 'G':
                case 'H':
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

                case 'a':
                case 'b':
                case 'c':
                case 'd':
                case 'e':
                case 'g':
                case 'h':
                case 'j':
                case 'n':
                case 'o':
                case 'p':
                case 'q':
                case 'r':
                case 's':
                case 'u':
                case 'v':
                case 'x':
                case 'y':
                case 'z':

                case '+':
                case '-':
                case '/':
                case '=':
                case '_':
                    return size * 0.75f;
                case 't':
                case 'I':
                    return size * 0.5f;
                case '.':
                case ',':
                case 'i':
                    return size * 0.25f;
                case ' ':
                case 'f':
                case 'k':
                    return size * 0.625f;
                case '!':
                case 'l':
                    return size * 0.375f;
                case '"':
                    return size * 0.625f;
            }
        }
        // Characters not listed, such as '?', take a full size of width.
        return size;
    }
}
