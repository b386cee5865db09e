/*
 * Draws water tiles with a shader that samples reflection, refraction and refraction-depth
 * textures from WaterFrameBuffers, plus a DuDv and a normal map loaded at construction. The
 * projection matrix is loaded only once, in the constructor, while the view matrix, time and
 * lights go in on each render call. update advances the animation time between frames.
 */
package se.draratia.axelsdiy.statesofrealization.rendering;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL13.*;
import static org.lwjgl.opengl.GL20.*;
import static org.lwjgl.opengl.GL30.*;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;

import se.draratia.axelsdiy.statesofrealization.Camera;
import se.draratia.axelsdiy.statesofrealization.Light;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.shaders.WaterShader;
import se.draratia.axelsdiy.statesofrealization.water.WaterFrameBuffers;
import se.draratia.axelsdiy.statesofrealization.water.WaterTile;

public class WaterRenderer {

	private static final float ANIMATION_SPEED = 0.0005f;

	private RawModel quad;
	private WaterShader shader;

	private int dudvMapID;
	private int normalMapID;

	/**
	 * Animation time, raised by ANIMATION_SPEED on each update and sent to the shader on each
	 * render.
	 */
	private float time = 0;

	public WaterRenderer(Loader loader, WaterShader shader, Matrix4f projectionMatrix) {

		this.shader = shader;

		this.dudvMapID = loader.loadTexture("/datamaps/waterdudv.png");
		this.normalMapID = loader.loadTexture("/datamaps/waternormalmap.png");

		shader.start();
		shader.loadProjectionMatrix(projectionMatrix);
		shader.loadTextures();
		shader.stop();

		setUpVAO(loader);
	}

	public void update() {
		time += ANIMATION_SPEED;

		// Wraps at 100 to keep the value small: after 200,000 updates it passes 100 and drops back
		// near 0.
		if (time > 100) {
			time -= 100;
		}
	}

	/**
	 * Every tile shares the one quad, scaled by 500 and placed at its x, height and z;
	 * prepareRender starts the shader before the loop and unbind stops it after.
	 */
	public void render(ArrayList<WaterTile> water, WaterFrameBuffers waterFrameBuffers, ArrayList<Light> lights, Camera camera) {
		prepareRender(camera, waterFrameBuffers, lights);
		for (WaterTile tile : water) {

			Matrix4f scaleMatrix = new Matrix4f().scale(500.0f, 500.0f, 500.0f);
			Matrix4f translationmatrix = new Matrix4f().translate(tile.getX(), tile.getHeight(), tile.getZ());
			Matrix4f modelMatrix = scaleMatrix.multipy(translationmatrix);

			shader.loadModelMatrix(modelMatrix);
			glDrawArrays(GL_TRIANGLES, 0, quad.getVertexCount());
		}
		unbind();
	}

	private void prepareRender(Camera camera, WaterFrameBuffers waterFrameBuffers, ArrayList<Light> lights) {
		shader.start();

		shader.loadViewMatrix(camera.getViewMatrix());
		shader.loadTime(time);
		shader.loadLights(lights);

		glEnable(GL11.GL_BLEND);
		glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		glBindVertexArray(quad.getVaoID());
		glEnableVertexAttribArray(0);
		// Texture units 0 to 4 hold reflection, refraction, refraction depth, DuDv and normal map
		// in that order; the shader's samplers must use the same units.
		glActiveTexture(GL_TEXTURE0);
		glBindTexture(GL_TEXTURE_2D, waterFrameBuffers.getReflectionTexture());
		glActiveTexture(GL_TEXTURE1);
		glBindTexture(GL_TEXTURE_2D, waterFrameBuffers.getRefractionTexture());
		glActiveTexture(GL_TEXTURE2);
		glBindTexture(GL_TEXTURE_2D, waterFrameBuffers.getRefractionDepthTexture());
		glActiveTexture(GL_TEXTURE3);
		glBindTexture(GL_TEXTURE_2D, dudvMapID);
		glActiveTexture(GL_TEXTURE4);
		glBindTexture(GL_TEXTURE_2D, normalMapID);
	}

	private void unbind() {
		glDisableVertexAttribArray(0);
		glBindVertexArray(0);
		glDisable(GL_BLEND);
		shader.stop();
	}

	private void setUpVAO(Loader loader) {

		// Just x and y vertex positions here, in normalized device coords
		float[] vertices = { -1, -1, -1, 1, 1, -1, 1, -1, -1, 1, 1, 1 };
		// Six x, y pairs forming two triangles that cover the square from -1 to 1, drawn with
		// GL_TRIANGLES.
		quad = loader.loadGuiModel(vertices);
	}

}
