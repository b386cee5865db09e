/*
 * Represents one leaf cluster at a fixed world position with its own random rotation around the
 * vertical axis. The constructor picks one of eight detailed models at random and always loads the
 * same low-resolution model. It also builds the model matrix once. Both render methods upload that
 * matrix, bind the leaf texture and draw; the caller sets the animation mode first.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class TreeLeaf {

	private float xPos = 0.0f;
	private float yPos = 0.0f;
	private float zPos = 0.0f;
	private float randomRotation = 0;
	
	private Texture leafTex = null;
	private OBJmodel leafModel;
	private OBJmodel lowResLeafModel;
	
	/**
	 * World transform for this cluster, filled once in the constructor.
	 */
	private float[] modelMatrix = new float[16];
	
	public TreeLeaf(float xPos, float yPos, float zPos) {
		this.xPos = xPos;
		this.yPos = yPos;
		this.zPos = zPos;
		
		leafTex = LWJGLutil.loadTex("textures/treeLeafTex.png");
		
		lowResLeafModel = LWJGLutil.loadObj("/models/treeLeafsLowRes.obj");
		
		// Math.random() is in [0, 1), so 1 + r*8 lies in [1, 9) and truncates to 1..8, each
		// matched by a case; r = 0.99 gives 8.92, so 8.
		int leafType = (int) (1.0 + Math.random()*8);
		
		switch (leafType) {
		case 1:
			leafModel = LWJGLutil.loadObj("/models/treeLeafsType1.obj");
			break;
		case 2:
			leafModel = LWJGLutil.loadObj("/models/treeLeafsType2.obj");
			break;
		case 3:
			leafModel = LWJGLutil.loadObj("/models/treeLeafsType3.obj");
			break;
		case 4:
			leafModel = LWJGLutil.loadObj("/models/treeLeafsType4.obj");
			break;
		case 5:
			leafModel = LWJGLutil.loadObj("/models/treeLeafsType5.obj");
			break;
		case 6:
			leafModel = LWJGLutil.loadObj("/models/treeLeafsType6.obj");
			break;
		case 7:
			leafModel = LWJGLutil.loadObj("/models/treeLeafsType7.obj");
			break;
		case 8:
			leafModel = LWJGLutil.loadObj("/models/treeLeafsType8.obj");
			break;
		}
		
		// Angle in radians in [0, 2π).
		randomRotation = (float) (Math.random()*Math.PI*2.0f);
		
		float[] translation = new float[16];
		float[] rotation = new float[16];
		
		LWJGLutil.mat4rotateY(rotation, randomRotation);
		LWJGLutil.mat4translate(translation, this.xPos, this.yPos, this.zPos);
		LWJGLutil.multipyMat4(rotation, translation, modelMatrix);
	}
	
	/**
	 * Used by Tree beyond distance 150; same matrix and texture as render, only the coarser model.
	 */
	public void renderLowRes() {
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
		LWJGLutil.bindTexture(leafTex);
		lowResLeafModel.render();
	}
	
	public void render() {
		// Set again here because the stem uploaded its own modelMatrix just before, and every leaf
		// must overwrite it.
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
		LWJGLutil.bindTexture(leafTex);
		leafModel.render();
	}
	
	
}
