/*
 * Draws one textured rectangle centered on its position, sized by a width and height in the same
 * units as that position. Each label loads its own quad, texture and GuiShader when it is built.
 * render sets up the shader, GL state, texture and matrix, then issues a single triangle-strip
 * draw.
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

public class MenuLabel {
	
	private float xPos;
	private float yPos;
	private float width;
	private float height;
	private final float[] positions = { -1, 1, -1, -1, 1, 1, 1, -1 };
	private BasicTexture texture;
	private RawModel quad;
	private Matrix4f transformationMatrix = new Matrix4f();
	private GuiShader shader;
	
	/**
	 * Makes a square label whose width and height both equal size.
	 */
	public MenuLabel(float x, float y, float size, String texturePath, Loader loader) {
		this(x, y, size, size , texturePath, loader);
	}
	
	public MenuLabel(float x, float y, float width, float height, String texturePath, Loader loader) {
		this.xPos = x;
		this.yPos = y;
		this.width = width;
		this.height = height;
		
		quad = loader.loadGuiModel(positions);
		texture = new BasicTexture(loader.loadTexture(texturePath));
		shader = new GuiShader();
	}

	public void render() {

		float aspectRatioMultiplier = (float)MasterRenderer.getScreenHeight() / (float)MasterRenderer.getScreenWidth();
		
		// The quad spans 2 units, so halving width and height makes the drawn size match them;
		// width 1.0 gives scale 0.5, and on a 1280x720 window x is also multiplied by 0.5625.
		Matrix4f scale = new Matrix4f().scale((width/2.0f)*aspectRatioMultiplier, height/2.0f, 0);
		Matrix4f translation = new Matrix4f().translate(xPos, yPos, 0.0f);
		transformationMatrix = scale.multipy(translation);
		shader.start();
		GL11.glPolygonMode(GL11.GL_FRONT_AND_BACK, GL11.GL_FILL);
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL30.glBindVertexArray(quad.getVaoID());
		
		GL20.glEnableVertexAttribArray(0);
		// Source-alpha blending lets transparent texture pixels show what is behind them, and like
		// the disabled depth test and culling, it is left in this state after render.
		GL11.glEnable (GL11.GL_BLEND);
		GL11.glBlendFunc (GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		// Puts the texture into the position 0
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture.getTextureID());
		shader.loadTransformationMatrix(transformationMatrix);
		GL11.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, quad.getVertexCount());

		
		GL20.glDisableVertexAttribArray(0);
		GL30.glBindVertexArray(0);
		shader.stop();
	}
	
}
