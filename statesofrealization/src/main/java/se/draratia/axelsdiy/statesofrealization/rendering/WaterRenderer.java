/*
 * Draws water tiles as scaled quads, sampling the reflection, refraction and depth textures of
 * WaterFrameBuffers plus a DuDv and a normal map. The projection matrix is loaded only in the
 * constructor, so a later projection change never reaches this shader. update advances an
 * animation clock that render passes to the shader. render wraps all tile draws between
 * prepareRender and unbind.
 */
package se.draratia.axelsdiy.statesofrealization.rendering;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

import se.draratia.axelsdiy.statesofrealization.Camera;
import se.draratia.axelsdiy.statesofrealization.Light;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.shaders.WaterShader;
import se.draratia.axelsdiy.statesofrealization.water.WaterFrameBuffers;
import se.draratia.axelsdiy.statesofrealization.water.WaterTile;

public class WaterRenderer {

	private RawModel quad;
	private WaterShader shader;
	private int dudvMapID;
	private int normalMapID;
	/**
	 * Animation clock kept at or below 100 by update.
	 */
	private float time = 0;
	
	private static final float ANIMATION_SPEED = 0.0002f*2;
	
	/**
	 * loadProjectionMatrix and loadTextures run while the shader is started, since uniforms are
	 * set only on the active program.
	 */
	public WaterRenderer(Loader loader, WaterShader shader, Matrix4f projectionMatrix){
		this.shader = shader;
		this.dudvMapID = loader.loadTexture("/datamaps/waterdudv.png");
		this.normalMapID = loader.loadTexture("/datamaps/waternormalmap.png");
		shader.start();
		shader.loadProjectionMatrix(projectionMatrix);
		shader.loadTextures();
		shader.stop();
		setUpVAO(loader);
	}
	
	/**
	 * Adds 0.0004 per call and subtracts 100 once past 100, so 100.0002 becomes 0.0002.
	 */
	public void update(){
		time += ANIMATION_SPEED;
		if(time > 100){
			time -= 100;
		}
		
	}
	
	public void render(ArrayList<WaterTile> water, WaterFrameBuffers waterFrameBuffers, ArrayList<Light> lights, Camera camera){
		prepareRender(camera, waterFrameBuffers, lights);
		for(WaterTile tile :water){
			// Each tile combines a uniform scale of 500 with a translation to its x, height and z,
			// and its quad is drawn as two triangles.
			Matrix4f scaleMatrix = new Matrix4f().scale(500f, 500f, 500f);
			Matrix4f translationmatrix = new Matrix4f().translate(tile.getX(), tile.getHeight(), tile.getZ());
			Matrix4f modelMatrix = scaleMatrix.multipy(translationmatrix);
			shader.loadModelMatrix(modelMatrix);
			GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, quad.getVertexCount());
		}
		unbind();
	}
	
	private void prepareRender(Camera camera, WaterFrameBuffers waterFrameBuffers, ArrayList<Light> lights) {
		shader.start();
		shader.loadViewMatrix(camera.getViewMatrix());
		shader.loadTime(time);
		shader.loadLights(lights);

		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		
		GL30.glBindVertexArray(quad.getVaoID());
		GL20.glEnableVertexAttribArray(0);

		// Units 0 to 4 hold reflection, refraction, refraction depth, DuDv and normal map in that
		// order; the shader's samplers must use the same units.
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, waterFrameBuffers.getReflectionTexture());
		GL13.glActiveTexture(GL13.GL_TEXTURE1);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, waterFrameBuffers.getRefractionTexture());
		GL13.glActiveTexture(GL13.GL_TEXTURE2);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, waterFrameBuffers.getRefractionDepthTexture());
		GL13.glActiveTexture(GL13.GL_TEXTURE3);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, dudvMapID);
		GL13.glActiveTexture(GL13.GL_TEXTURE4);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, normalMapID);
	}
	private void unbind(){	
		GL20.glDisableVertexAttribArray(0);
		GL30.glBindVertexArray(0);
		GL11.glDisable(GL11.GL_BLEND);
		shader.stop();
	}
	
	private void setUpVAO(Loader loader){
		// Six 2D points forming two separate triangles, matching the GL_TRIANGLES draw in render.
		float[] vertices ={-1,-1,-1,1,1,-1,1,-1,-1,1,1,1};
		quad = loader.loadGuiModel(vertices);
	}
	

}
