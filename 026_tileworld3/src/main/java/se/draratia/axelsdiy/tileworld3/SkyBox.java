package se.draratia.axelsdiy.tileworld3;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

/**
 * Class for rendering a skybox.
 * 
 *
 */

public class SkyBox {
	
	private OBJmodel skyBoxModel = null; // The obj model cylinder to use as skybox
	private Texture skyBoxTexture = null; // The texture used for the sky box
	private float[] modelMatrix = new float[16];
	
	public SkyBox(){
		
		// Load textures and models.
		skyBoxTexture = LWJGLutil.loadTex("textures/skyFlip.png");
		skyBoxModel = LWJGLutil.loadObj("/models/skyCylinder.obj");
		// Identity at construction, so the matrix holds a defined value before the first render.
		LWJGLutil.mat4Identity(modelMatrix); // Set cylinder matrix to identity matrix.
	}
	
	/**
	 * Render the skybox.
	 * @param cam
	 */
	public void render(Camera cam){		
		
		// Move the skybox with the camera
		LWJGLutil.mat4Identity(modelMatrix); // Set cylinder matrix to identity matrix.
		LWJGLutil.mat4translate(modelMatrix, cam.getXpos(), cam.getYpos(), cam.getZpos());

		// Upload matrix to the GPU
		LWJGLutil.getSkyboxShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
		
		// Render the skybox
		LWJGLutil.bindTexture(skyBoxTexture);
		skyBoxModel.render();
	}
	
	
}
