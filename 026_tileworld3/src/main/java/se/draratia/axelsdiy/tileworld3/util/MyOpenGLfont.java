/*
 * Draws strings from a font texture laid out as a 16x16 grid of glyphs. The constructor uploads
 * one quad per grid cell into a vertex buffer once, and render then draws the cell whose index
 * equals each character's code. Each glyph is placed by rewriting the GUI shader program's
 * modelMatrix uniform, so drawing relies on that program already being in use, as
 * prepareForGUIrender leaves it. getCharWidth's widths drive both glyph spacing in render and the
 * width that renderCenterd centres on.
 */
package se.draratia.axelsdiy.tileworld3.util;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL15.*;
import static org.lwjgl.opengl.GL20.glVertexAttribPointer;
import static se.draratia.axelsdiy.tileworld3.util.LWJGLutil.getGuiShaderProgram;
import static se.draratia.axelsdiy.tileworld3.util.LWJGLutil.mat4translate;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.newdawn.slick.opengl.Texture;

public class MyOpenGLfont {
	//class that uses the interleaved buffers for rendering text with openGL
	
	//PUBLIC STATIC variables
	public static int TEXTURE_SIZE = 16;
	
	//PUBLIC static final ints
	public static final int STRIDE = 20;
	/*  how many bytes there are from the start of one vertex to another for interleaved buffers  ((3 float for position) + (2 float for tex coordinates) * 4 (bytes per float)  
	 */
	
	//real private variables
	private Texture fontTexture;
	private float size;
	private FloatBuffer buffer;
	/**
	 * Each cell writes 4 vertices of 5 floats, 20 floats, so 256 cells fill exactly 5120 floats.
	 */
	private int bufferSize = STRIDE * (TEXTURE_SIZE * TEXTURE_SIZE);
	private int glBufferHandle = 0;
	private float[] modelMatrix = new float[16];
	
	
	/**
	 * Needs a current GL context to create the buffer. Cells are written with y in the outer loop,
	 * so cell y*16 + x matches a character code: 'A' (65) is x 1, y 4, with texture x 0.0625 to
	 * 0.125 and y 0.25 to 0.3125.
	 */
	public MyOpenGLfont(Texture tex , float size) {
		this.fontTexture = tex;
		this.size = size;
		//set up buffers
		this.buffer = BufferUtils.createFloatBuffer( bufferSize);
		
		for (int y = 0; y < TEXTURE_SIZE; y++) { 
			for (int x = 0; x < TEXTURE_SIZE; x++) {
				//get tex cord
				float left = ((float)x)/(float)TEXTURE_SIZE;
				float top = ((float)y)/(float)TEXTURE_SIZE;
				float right = left + 1/(float)TEXTURE_SIZE;
				float bottom =top + 1/(float)TEXTURE_SIZE;
				//put vertixes into buffer
				buffer.put(0).put(0).put(0);//position
				// The quad runs from (0,0) to (size,size); its y=0 edge samples the cell's bottom
				// texture row and its y=size edge samples the top row.
				buffer.put(left).put(bottom);
				
				buffer.put(size).put(0).put(0);//position
				buffer.put(right).put(bottom);
				
				buffer.put(size).put(size).put(0);//position
				buffer.put(right).put(top);
				
				buffer.put(0).put(size).put(0);//position
				buffer.put(left).put(top);
			}
		}
		// flip sets the limit to the floats written, so glBufferData uploads just those.
		buffer.flip();
		
		//create buffer obj for openGL
		//get buffer handle
		glBufferHandle = glGenBuffers();
		//bind it
		glBindBuffer(GL_ARRAY_BUFFER, glBufferHandle);
		//set buffer data
		glBufferData(GL_ARRAY_BUFFER, buffer, GL_STATIC_DRAW);
		
		//unbuind
		glBindBuffer(GL_ARRAY_BUFFER, 0);
	}
	
	/**
	 * Draws each character as one quad starting at vertex code*4, so codes above 255 point past
	 * the 1024 vertices. The first glyph is shifted right by size and each later one by the width
	 * of the character before it: with size 1, "Ab" puts 'A' at xPos+1 and 'b' at xPos+1.75. An
	 * empty string sets state but draws nothing.
	 */
	public void render(String text , float xPos , float yPos) {
		//translate
		mat4translate(modelMatrix, xPos , yPos , 0);
		getGuiShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
		//bind texture
		fontTexture.bind();
		// Filter parameters belong to the texture object, so these replace its earlier filters and
		// stay set after render returns.
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
		//bind buffer
		glBindBuffer(GL_ARRAY_BUFFER, glBufferHandle);
		//point to vertex and tex coord attributes
		glVertexAttribPointer(0, 3, GL_FLOAT, true, STRIDE, 0 );
		glVertexAttribPointer(2, 3, GL_FLOAT, true, STRIDE, 3*4);
		
		float ofsett = size;
		//for each letter
		for (int i = 0; i < text.length(); i++) {
			if (i != 0) {
				ofsett += getCharWidth(text.charAt(i - 1));
			}

			//translate
			mat4translate(modelMatrix, xPos + ofsett , yPos , 0);
			getGuiShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
			
			glDrawArrays(GL_QUADS, ((int)text.charAt(i)*4) , 4);
		}
		//unbind
		glBindBuffer(GL_ARRAY_BUFFER, 0);
	}
	
	/**
	 * With size 1, "Ab" measures 3.0, so drawing starts 1.5 left of the given xPos.
	 */
	public void renderCenterd(String text , float xPos , float yPos) {
		//translate xPos to centered
		xPos -= getTextWidth(text) / 2;
		
		render(text, xPos, yPos);
	}
	
	/**
	 * For size 1 and "Ab": 0.75 + 0.75 + 1.5 = 3.0.
	 */
	public float getTextWidth(String text) {
		float length = 0;
		for (int i = 0; i < text.length(); i++) {
			length += getCharWidth(text.charAt(i));
		}
		return length  + size*1.5f;
	}
	
	/**
	 * Digits, including any that Character.isDigit accepts outside ASCII, are 0.75 of size. Listed
	 * characters get a number of sixteenths, such as 0.375 = 6/16 for '!' and 0.25 = 4/16 for 'i'.
	 * Any other character, such as '?', keeps the full size.
	 */
	private float getCharWidth(char c) {
		//returns width of each char separately 
		float widthOfASCIIcharacters = size; 
		//some custom width:
		
		//digets 0-9 (48-57)
		if( Character.isDigit(c)) {
			return size * 0.75f;
		}
		
		//other characthers
		switch (c) {
		//12/16    number = width * size
		case 32: widthOfASCIIcharacters = size * 0.625f; break;//space
		
		case 33: widthOfASCIIcharacters = size * 0.375f; break;//!
		case 34: widthOfASCIIcharacters = size * 0.625f; break;//"
		
		case 43: widthOfASCIIcharacters = size * 0.75f; break; //+
		case 44: widthOfASCIIcharacters = size * 0.25f; break; //,
		case 45: widthOfASCIIcharacters = size * 0.75f; break; //-
		case 46: widthOfASCIIcharacters = size * 0.25f; break; //.
		case 47:widthOfASCIIcharacters = size * 0.75f; break; //  /
		
		case '=':widthOfASCIIcharacters = size * 0.75f; break; //  =

		case 'A':widthOfASCIIcharacters = size * 0.75f; break;
		case 'E':widthOfASCIIcharacters = size * 0.75f; break;
		case 'D':widthOfASCIIcharacters = size * 0.75f; break;
		case 'C':widthOfASCIIcharacters = size * 0.75f; break;
		case 'B':widthOfASCIIcharacters = size * 0.75f; break;
		case 'H':widthOfASCIIcharacters = size * 0.75f; break;
		case 'G':widthOfASCIIcharacters = size * 0.75f; break;
		case 'F':widthOfASCIIcharacters = size * 0.75f; break;
		case 'J':widthOfASCIIcharacters = size * 0.75f; break;
		case 'I':widthOfASCIIcharacters = size * 0.5f; break;
		case 'K':widthOfASCIIcharacters = size * 0.75f; break;
		case 'L':widthOfASCIIcharacters = size * 0.75f; break;
		case 'O':widthOfASCIIcharacters = size * 0.75f; break;
		case 'N':widthOfASCIIcharacters = size * 0.75f; break;
		case 'M':widthOfASCIIcharacters = size * 0.75f; break;
		case 'Q':widthOfASCIIcharacters = size * 0.75f; break;
		case 'P':widthOfASCIIcharacters = size * 0.75f; break;
		case 'S':widthOfASCIIcharacters = size * 0.75f; break;
		case 'R':widthOfASCIIcharacters = size * 0.75f; break;
		case 'U':widthOfASCIIcharacters = size * 0.75f; break;
		case 'T':widthOfASCIIcharacters = size * 0.75f; break;
		case 'W':widthOfASCIIcharacters = size * 0.75f; break;
		case 'V':widthOfASCIIcharacters = size * 0.75f; break;
		case 'Y':widthOfASCIIcharacters = size * 0.75f; break;
		case 'X':widthOfASCIIcharacters = size * 0.75f; break;
		case 'Z':widthOfASCIIcharacters = size * 0.75f; break;
		
		case '_':widthOfASCIIcharacters = size * 0.75f; break;
		
		case 'a':widthOfASCIIcharacters = size * 0.75f; break;
		case 'b':widthOfASCIIcharacters = size * 0.75f; break;
		case 'c':widthOfASCIIcharacters = size * 0.75f; break;
		case 'd':widthOfASCIIcharacters = size * 0.75f; break;
		case 'e':widthOfASCIIcharacters = size * 0.75f; break;
		case 'h':widthOfASCIIcharacters = size * 0.75f; break;
		case 'g':widthOfASCIIcharacters = size * 0.75f; break;
		case 'f':widthOfASCIIcharacters = size * 0.625f; break;
		case 'j':widthOfASCIIcharacters = size * 0.75f; break;
		case 'i':widthOfASCIIcharacters = size * 0.25f; break;
		case 'l':widthOfASCIIcharacters = size * 0.375f; break;
		case 'k':widthOfASCIIcharacters = size * 0.625f; break;
		case 'n':widthOfASCIIcharacters = size * 0.75f; break;
		case 'm':widthOfASCIIcharacters = size * 0.75f; break;
		case 'p':widthOfASCIIcharacters = size * 0.75f; break;
		case 'o':widthOfASCIIcharacters = size * 0.75f; break;
		case 'r':widthOfASCIIcharacters = size * 0.75f; break;
		case 'q':widthOfASCIIcharacters = size * 0.75f; break;
		case 't':widthOfASCIIcharacters = size * 0.5f; break;
		case 's':widthOfASCIIcharacters = size * 0.75f; break;
		case 'v':widthOfASCIIcharacters = size * 0.75f; break;
		case 'u':widthOfASCIIcharacters = size * 0.75f; break;
		case 'x':widthOfASCIIcharacters = size * 0.75f; break;
		case 'w':widthOfASCIIcharacters = size * 0.75f; break;
		case 'z':widthOfASCIIcharacters = size * 0.75f; break;
		case 'y':widthOfASCIIcharacters = size * 0.75f; break;
		
		case 'Å':widthOfASCIIcharacters = size * 0.75f; break;
		case 'Ä':widthOfASCIIcharacters = size * 0.75f; break;
		case 'Ö':widthOfASCIIcharacters = size * 0.75f; break;
		
		case 'å':widthOfASCIIcharacters = size * 0.75f; break;
		case 'ä':widthOfASCIIcharacters = size * 0.75f; break;
		case 'ö':widthOfASCIIcharacters = size * 0.75f; break;
		
		}
		
		
		return widthOfASCIIcharacters;
	}

}
