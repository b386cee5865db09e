/*
 * One leaf cluster at a fixed world position. Its texture and models are loaded and a randomly
 * rotated model matrix is built once in the constructor. Render then only uploads that matrix,
 * binds the texture and draws.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class TreeLeaf {

	/**
	 * World position, already offset from the owning tree by the caller.
	 */
	private float xPos = 0;
	private float yPos = 0;
	private float zPos = 0;
	
	private float randomRotation = 0; // in radians
	
	private Texture leafTex = null;
	private OBJmodel leafModel;
	private OBJmodel lowResLeafModel;
	
	private float[] modelMatrix = new float[16];

	public TreeLeaf(float x, float y, float z) {
		xPos = x;
		yPos = y;
		zPos = z;
		
		leafTex = LWJGLutil.loadTex("textures/treeLeafTex.png");
		lowResLeafModel = LWJGLutil.loadObj("/models/treeLeafsLowRes.obj");
		
		// Math.random() is in [0, 1), so leafType is an integer from 1 to 8 and exactly one case
		// loads a model.
		int leafType = (int) (1 + Math.random() * 8);
		switch(leafType) {
		case 1: leafModel = LWJGLutil.loadObj("/models/treeLeafsType1.obj"); break;
		case 2: leafModel = LWJGLutil.loadObj("/models/treeLeafsType2.obj"); break;
		case 3: leafModel = LWJGLutil.loadObj("/models/treeLeafsType3.obj"); break;
		case 4: leafModel = LWJGLutil.loadObj("/models/treeLeafsType4.obj"); break;
		case 5: leafModel = LWJGLutil.loadObj("/models/treeLeafsType5.obj"); break;
		case 6: leafModel = LWJGLutil.loadObj("/models/treeLeafsType6.obj"); break;
		case 7: leafModel = LWJGLutil.loadObj("/models/treeLeafsType7.obj"); break;
		case 8: leafModel = LWJGLutil.loadObj("/models/treeLeafsType8.obj"); break;
		}
		
		// A full-circle angle chosen apart from the tree's, so clusters face independent
		// directions.
		randomRotation = (float) (Math.PI * Math.random() * 2);
		
		// create model matrix
		float[] translation = new float[16];
		float[] rotation = new float[16];
		LWJGLutil.mat4rotateY(rotation, randomRotation);
		LWJGLutil.mat4translate(translation, xPos, yPos, zPos);
		// translate x, y and z, then rotate
		LWJGLutil.multipyMat4(rotation, translation, modelMatrix);
	}
	
	public void render() {
		// Overwrites the shared modelMatrix uniform; the caller sets animationMode before this is
		// called.
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
		LWJGLutil.bindTexture(leafTex); // bind leaf tex
		
		lowResLeafModel.render(); // draw tree-leafs
	}
}
