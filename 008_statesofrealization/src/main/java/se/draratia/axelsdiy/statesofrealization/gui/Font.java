/*
 * Draws text as a row of textured quads, one per character, all reusing one unit quad, one font
 * texture and one GUI shader that the constructor loads. render scales the quad by fontSize, with
 * x also scaled by screen height over width. It then walks the string, moving an x offset right by
 * the width of each previous character and loading a per-character transform and character code
 * before each draw. renderCenter and renderRight measure the string with getTextWidth, which uses
 * the same widths from getCharWidth, and shift the start point left before calling render.
 */
package se.draratia.axelsdiy.statesofrealization.gui;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.rendering.MasterRenderer;
import se.draratia.axelsdiy.statesofrealization.shaders.GuiShader;
import se.draratia.axelsdiy.statesofrealization.textures.BasicTexture;

public class Font {
	public static int TEXTURE_SIZE = 16;

	/**
	 * Four 2D corners of a square from -1 to 1, ordered top-left, bottom-left, top-right,
	 * bottom-right, so a triangle strip over them forms two triangles covering it.
	 */
	private final float[] positions = { -1, 1, -1, -1, 1, 1, 1, -1 };	
	private BasicTexture texture;
	private RawModel quad;
	private GuiShader shader;
	private float fontSize;
	private Matrix4f transformationMatrix;
	
	public Font(Loader loader, float fontSize) {
		transformationMatrix = new Matrix4f();
		this.fontSize = fontSize;
		quad = loader.loadGuiModel(positions);
		texture = new BasicTexture(loader.loadTexture("fonts/default.png"));
		shader = new GuiShader();
	}
	
	public void render(String str, float xPos, float yPos) {	
		// Height over width, e.g. 1080 / 1920 = 0.5625 on a 1920x1080 screen; before
		// MasterRenderer.initLWJGL records the screen size both are 0 and the result is NaN.
		float aspectRatioMultiplier = (float) MasterRenderer.getScreenHeight() / MasterRenderer.getScreenWidth();
		Matrix4f scale = new Matrix4f().scale(fontSize * aspectRatioMultiplier, fontSize, 0);
		Matrix4f translation = new Matrix4f().translate(xPos, yPos, 0);
		transformationMatrix = scale.multipy(translation);

		shader.start();
		// Text is drawn filled, with culling and depth testing off so every glyph shows over the
		// scene, and alpha blending lets transparent texels show the background;
		// MasterRenderer.render turns depth testing back on for its own pass.
		GL11.glPolygonMode(GL11.GL_FRONT_AND_BACK, GL11.GL_FILL);
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

		GL30.glBindVertexArray(quad.getVaoID());
		GL20.glEnableVertexAttribArray(0);
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture.getTextureID());

		// The first character sits one fontSize right of xPos, and each later one moves right by
		// the previous character's width, e.g. "Hi" at fontSize 0.05 puts 'H' at xPos + 0.05 and
		// 'i' at xPos + 0.0875.
		float ofsett = (float)fontSize;
		for (int i = 0; i < str.length(); i++) {
			if(i != 0)
				ofsett += getCharWidth(str.charAt(i-1));
			translation.translate(xPos + ofsett, yPos, 0);
			transformationMatrix = scale.multipy(translation);
			// Every glyph reuses the same quad and texture, so only the transform and the
			// character code change between draws.
			shader.loadTransformationMatrix(transformationMatrix);
			shader.loadCharacter(str.charAt(i));
			GL11.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, quad.getVertexCount());
		}

		GL20.glDisableVertexAttribArray(0);
		GL30.glBindVertexArray(0);

		shader.stop();	
	}
	
	public void renderCenter(String str, float xPos, float yPos) {
		// Moving the start left by half the measured width centres the text on xPos.
		xPos -= getTextWidth(str)/2f;
		render(str, xPos, yPos);
	}
	
	public void renderRight(String str, float xPos, float yPos) {
		xPos -= getTextWidth(str);
		render(str, xPos, yPos);	
	}
	
	public float getTextWidth(String str) {
		float length = 0;
		for (int i = 0; i < str.length(); i++) 
			length += getCharWidth(str.charAt(i));
		// Sum of character widths plus 1.5 font sizes, e.g. "ab" at fontSize 1 gives 0.75 + 0.75 +
		// 1.5 = 3.0; an empty string still measures 1.5 * fontSize.
		return length + fontSize * 1.5f;
	}
	
	public void cleanUp() {
		shader.cleanUp();
	}
		
    /**
     * Width as a fraction of fontSize: '.', ',' and 'i' take a quarter, digits and most listed
     * letters and symbols three quarters, and any unlisted character, such as '?' or '@', a full
     * fontSize.
     */
    private float getCharWidth(char c) {
    	if(Character.isDigit(c))
    		return (float)fontSize * 0.75f;
    	switch (c) {
		case ' ':
			return fontSize * 0.625f;
		case '.':
			return fontSize * 0.25f;
		case ',':
			return fontSize * 0.25f;
		case '!':
			return fontSize * 0.375f;
		case 'i':
			return fontSize * 0.25f;
		case 'l':
			return fontSize * 0.375f;
		case 'I':
			return fontSize * 0.5f;
		case 't':
			return fontSize * 0.5f;
		case 'f':
			return fontSize * 0.625f;
		case 'k':
			return fontSize * 0.625f;
		case '"':
			return fontSize * 0.625f;
		case 'Q':
			return fontSize * 0.75f;
		case 'W':
			return fontSize * 0.75f;
		case 'M':
			return fontSize * 0.75f;
		case 'O':
			return fontSize * 0.75f;
		case 'U':
			return fontSize * 0.75f;
		case 'A':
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
		case 'J':
			return fontSize * 0.75f;
		case 'K':
			return fontSize * 0.75f;
		case 'L':
			return fontSize * 0.75f;
		case 'N':
			return fontSize * 0.75f;
		case 'P':
			return fontSize * 0.75f;
		case 'R':
			return fontSize * 0.75f;
		case 'S':
			return fontSize * 0.75f;
		case 'T':
			return fontSize * 0.75f;
		case 'V':
			return fontSize * 0.75f;
		case 'X':
			return fontSize * 0.75f;
		case 'Y':
			return fontSize * 0.75f;
		case 'Z':
			return fontSize * 0.75f;
		case '/':
			return fontSize * 0.75f;
		case '-':
			return fontSize * 0.75f;
		case '+':
			return fontSize * 0.75f;
		case 'm':
			return fontSize * 0.75f;
		case 'w':
			return fontSize * 0.75f;
		case '_':
			return fontSize * 0.75f;
		case '=':
			return fontSize * 0.75f;
		case 'a':
			return fontSize * 0.75f;
		case 'b':
			return fontSize * 0.75f;
		case 'c':
			return fontSize * 0.75f;
		case 'd':
			return fontSize * 0.75f;
		case 'e':
			return fontSize * 0.75f;
		case 'g':
			return fontSize * 0.75f;
		case 'h':
			return fontSize * 0.75f;
		case 'j':
			return fontSize * 0.75f;
		case 'n':
			return fontSize * 0.75f;
		case 'o':
			return fontSize * 0.75f;
		case 'p':
			return fontSize * 0.75f;
		case 'r':
			return fontSize * 0.75f;
		case 'q':
			return fontSize * 0.75f;
		case 's':
			return fontSize * 0.75f;
		case 'u':
			return fontSize * 0.75f;
		case 'v':
			return fontSize * 0.75f;
		case 'x':
			return fontSize * 0.75f;
		case 'y':
			return fontSize * 0.75f;
		case 'z':
			return fontSize * 0.75f;
		case 'Ö':
			return fontSize * 0.75f;
		case 'Ä':
			return fontSize * 0.75f;
		case 'Å':
			return fontSize * 0.75f;
		case 'ö':
			return fontSize * 0.75f;
		case 'ä':
			return fontSize * 0.75f;
		case 'å':
			return fontSize * 0.75f;  
		default:
			return fontSize;
		}
    }
}
