/*
 * Bitmap text renderer that draws each character as one textured quad from a shared glyph texture.
 * The TextShader receives the character code and colour for each quad. Glyphs are placed left to
 * right using per-character advance widths in fontSize units. getTextWidth sums the same widths,
 * so the centred and right-aligned variants line up with what render draws. Colour and size are
 * mutable state on the instance, so callers sharing a Font set them before each draw. The
 * multi-line variants step down 2.2 × fontSize per line.
 */
package se.draratia.axelsdiy.statesofrealization.gui;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector4f;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.rendering.MasterRenderer;
import se.draratia.axelsdiy.statesofrealization.shaders.TextShader;
import se.draratia.axelsdiy.statesofrealization.textures.BasicTexture;

public class Font {
	public static int TEXTURE_SIZE = 16;
	
	/**
	 * Four corners in triangle-strip order for a quad spanning -1 to 1 on both axes.
	 */
	private final float[] positions = {-1, 1, -1, -1, 1, 1, 1, -1};
	
	private BasicTexture texture;
	private RawModel quad;
	private TextShader shader;
	
	private float fontSize;
	private Vector4f color;
	
	private Matrix4f transformationMatrix = new Matrix4f();
	
	public Font(Loader loader, float fontSize) {
		this.fontSize = fontSize;
		quad = loader.loadGuiModel(positions);
		texture = new BasicTexture(loader.loadTexture("/fonts/default.png"));
		shader = new TextShader();
		color = new Vector4f(1, 1, 1, 1);
	}
	
	public Vector4f getColor() {
		return color;
	}
	
	public void setColor(Vector4f color) {
		this.color = color;
	}
	
	public void render(String text, float xPos, float yPos) {
		// The x scale is multiplied by height/width so glyphs keep their shape on wide screens; at
		// 1920×1080 it is 0.5625. Casting the height first makes the division floating-point.
		float aspectRatioMultiplier = (float) MasterRenderer.getScreenHeight()/MasterRenderer.getScreenWidth();
		
		Matrix4f scale = new Matrix4f().scale(fontSize * aspectRatioMultiplier, fontSize, 0);
		Matrix4f translation = new Matrix4f().translate(xPos, yPos, 0);
		
		transformationMatrix = scale.multipy(translation);
		
		shader.start();
		
		// Filled polygons with no culling and no depth test, so the quads draw over the scene
		// regardless of winding or depth. Alpha blending lets the transparent parts of the glyph
		// texture show what is behind.
		GL11.glPolygonMode(GL11.GL_FRONT_AND_BACK, GL11.GL_FILL);
		
		GL11.glDisable(GL11.GL_CULL_FACE);
		
		GL11.glDisable(GL11.GL_DEPTH_TEST);

		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

		GL30.glBindVertexArray(quad.getVaoID());
		GL20.glEnableVertexAttribArray(0);

		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture.getTextureID());
		
		// The advance starts at one fontSize and grows by the previous character's width.
		// Character i therefore sits at xPos + fontSize + the widths of characters 0..i-1. With
		// fontSize 0.05, "Hi" puts H at xPos+0.05 and i at xPos+0.0875.
		float ofsett = fontSize;
		for (int i = 0; i < text.length(); i++) {
			if(i != 0) {
				ofsett += getCharWidth(text.charAt(i - 1));
			}
			
			// Each glyph rebuilds the transform and uploads matrix, character and colour before
			// its own draw call.
			translation.translate(xPos + ofsett, yPos, 0);
			transformationMatrix = scale.multipy(translation);
			shader.loadTransformationMatrix(transformationMatrix);
			shader.loadCharacter(text.charAt(i));
			shader.loadColor(color);
			GL11.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, quad.getVertexCount());
		}

		// Unbinds the texture, the attribute and the VAO, and turns blending back off before the
		// shader stops.
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		GL20.glDisableVertexAttribArray(0);
		GL30.glBindVertexArray(0);
		
		GL11.glDisable(GL11.GL_BLEND);
		shader.stop();
	}
	
	public void renderCenter(String text, float xPos, float yPos) {
		// Shifts left by half the width from getTextWidth, which includes the leading one-fontSize
		// margin that render adds.
		xPos = xPos - (getTextWidth(text)/2);
		render(text, xPos, yPos);
	}
	
	public void renderRight(String text, float xPos, float yPos) {
		xPos = xPos - (getTextWidth(text));
		render(text, xPos, yPos);
	}
	

	public void render(String[] texts, float xPos, float yPos) {
		// The first line is drawn half a fontSize below yPos; each further line is 2.2 × fontSize
		// lower.
		yPos -= fontSize / 2;
		for(int i = 0; i < texts.length; i++) {
			render(texts[i], xPos, yPos);
			yPos -= fontSize * 2.2f;
		}
	}
	
	public void renderCenter(String[] texts, float xPos, float yPos) {
		yPos -= fontSize / 2;
		for(int i = 0; i < texts.length; i++) {
			// Each line is centred on xPos on its own, so lines of different length share a
			// centre, not a left edge.
			float newXpos = xPos - (getTextWidth(texts[i])/2);
			render(texts[i], newXpos, yPos);
			yPos -= fontSize * 2.2f;
		}
	}
	
	public float getTextWidth(String text) {
		// Starts with one fontSize for the margin render puts before the first glyph. For example,
		// fontSize 0.05 and "Hi" give 0.05 + 0.0375 + 0.0125 = 0.1.
		float length = fontSize * 1;
		
		for(int i = 0; i < text.length(); i++) {
			length += getCharWidth(text.charAt(i));
		}
		
		return length;
	}
	
	/**
	 * Advance width in fontSize multiples: digits and most letters are 0.75, narrow letters and
	 * some punctuation less. Any character not listed falls back to a full fontSize.
	 */
	private float getCharWidth(char c) {
		if(Character.isDigit(c)) {
			return fontSize * 0.75f;
		}
		
		switch(c) {
		case 'a':
			return fontSize * 0.75f;
		case '\u00e4':
			return fontSize * 0.75f;
		case '\u00e5':
			return fontSize * 0.75f;
		case 'b':
			return fontSize * 0.75f;
		case 'c':
			return fontSize * 0.75f;
		case 'd':
			return fontSize * 0.75f;
		case 'e':
			return fontSize * 0.75f;
		case 'f':
			return fontSize * 0.625f;
		case 'g':
			return fontSize * 0.75f;
		case 'h':
			return fontSize * 0.75f;
		case 'i':
			return fontSize * 0.25f;
		case 'j':
			return fontSize * 0.75f;
		case 'k':
			return fontSize * 0.625f;
		case 'l':
			return fontSize * 0.375f;
		case 'm':
			return fontSize * 0.75f;
		case 'n':
			return fontSize * 0.75f;
		case 'o':
			return fontSize * 0.75f;
		case '\u00f6':
			return fontSize * 0.75f;
		case 'p':
			return fontSize * 0.75f;
		case 'q':
			return fontSize * 0.75f;
		case 'r':
			return fontSize * 0.75f;
		case 's':
			return fontSize * 0.75f;
		case 't':
			return fontSize * 0.5f;
		case 'u':
			return fontSize * 0.75f;
		case 'v':
			return fontSize * 0.75f;
		case 'w':
			return fontSize * 0.75f;
		case 'x':
			return fontSize * 0.75f;
		case 'y':
			return fontSize * 0.75f;
		case 'z':
			return fontSize * 0.75f;
		case '\u00c4':
			return fontSize * 0.75f;
		case 'A':
			return fontSize * 0.75f;
		case '\u00c5':
			return fontSize * 0.75f;
		case 'B':
			return fontSize * 0.75f;
		case 'C':
			return fontSize * 0.75f;
		case 'D':
			return fontSize * 0.75f;
		case 'E':
			return fontSize * 0.75f;
		case 'F':
			return fontSize * 0.75f;
		case 'G':
			return fontSize * 0.75f;
		case 'H':
			return fontSize * 0.75f;
		case 'I':
			return fontSize * 0.5f;
		case 'J':
			return fontSize * 0.75f;
		case 'K':
			return fontSize * 0.75f;
		case 'L':
			return fontSize * 0.75f;
		case 'M':
			return fontSize * 0.75f;
		case 'N':
			return fontSize * 0.75f;
		case 'O':
			return fontSize * 0.75f;
		case '\u00d6':
			return fontSize * 0.75f;
		case 'P':
			return fontSize * 0.75f;
		case 'Q':
			return fontSize * 0.75f;
		case 'R':
			return fontSize * 0.75f;
		case 'S':
			return fontSize * 0.75f;
		case 'T':
			return fontSize * 0.75f;
		case 'U':
			return fontSize * 0.75f;
		case 'V':
			return fontSize * 0.75f;
		case 'W':
			return fontSize * 0.75f;
		case 'X':
			return fontSize * 0.75f;
		case 'Y':
			return fontSize * 0.75f;
		case 'Z':
			return fontSize * 0.75f;
		case ' ':
			return fontSize * 0.625f;
		case '_':
			return fontSize * 0.75f;
		case '/':
			return fontSize * 0.75f;
		case '-':
			return fontSize * 0.75f;
		case '+':
			return fontSize * 0.75f;
		case '"':
			return fontSize * 0.625f;
		case '=':
			return fontSize * 0.75f;
		case '.':
			return fontSize * 0.25f;
		case ',':
			return fontSize * 0.25f;
		case '!':
			return fontSize * 0.375f;
		}
		
		return fontSize;
	}
	
	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	/**
	 * Releases the shader through its cleanUp; call this only once the font will not be drawn
	 * again.
	 */
	public void cleanUp() {
		shader.cleanUp();
	}
}
