/*
 * Draws a slowly spinning sky cylinder centered on the camera. The constructor loads the texture
 * and model once. tick() advances the shared rotation angle, and render() positions the model at
 * the camera, applies that rotation and draws it with the terrain shader.
 */
package se.draratia.axelsdiy.tileworld3;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class SkyBox {
	
	/**
	 * Radians per tick, so a full turn takes about 209,440 ticks.
	 */
	private static final float ROTATION_SPEED = 0.00003f;
	private OBJmodel skyBoxModel = null;
	private Texture skyBoxTexture = null;
	private Matrix4f modelMatrix = new Matrix4f();
	private float rotation = 0;

	public SkyBox() {
		skyBoxTexture = LWJGLutil.loadTex("textures/skyFlip.png", false);				//no mipmaping
		skyBoxModel = LWJGLutil.loadObj("/models/skyCylinder.obj");
	}

	public void tick() {
		
		rotation += ROTATION_SPEED;
		if(rotation > Math.PI * 2) {
			// Wraps back to 0 once the angle passes 2 pi.
			rotation = 0;
		}
	}
	
	//tar in kamera posistionen (det man far genom player.getCamera())
	public void render(Camera cam) {
		
		modelMatrix.translate(cam.getXpos(), cam.getYpos(), cam.getZpos());
		modelMatrix = new Matrix4f().rotationY(rotation).multipy(modelMatrix);
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
		// Mode 0 is passed to the terrain shader before drawing the sky.
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 0);
		LWJGLutil.bindTexture(skyBoxTexture);
		skyBoxModel.render();
	}
	
}
