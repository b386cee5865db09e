/*
 * Builds a tree entity on a tile, sunk slightly below ground and turned to a random angle around
 * the vertical axis. The constructor computes the stem's model matrix once and creates leaf
 * clusters placed a few units above the base. Each render is skipped when the camera culls the
 * tree. Otherwise it uploads the matrix, binds the stem texture, and draws either the full or the
 * low-resolution stem and leaves, depending on camera distance.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class Tree extends Entity {

	/**
	 * Radians in [0, 2π), since Math.random() returns a value in [0, 1).
	 */
	private float randomRotation = 0;
	
	private Texture treeTex = null;
	private OBJmodel treeModel;
	private OBJmodel lowResTreeModel;
	
	/**
	 * The array length alone sets how many leaf clusters the constructor creates; currently one.
	 */
	private TreeLeaf[] leafs = new TreeLeaf[1];
	
	public Tree(float xPos, float zPos, ArrayList<Entity> entities, TileMap map) {
		super(xPos, zPos, entities, map);
		
		this.xPos = xPos;
		// The base is fixed at -0.2 whatever tile height lies beneath.
		this.yPos = -0.2f;
		this.zPos = zPos;
		randomRotation = (float) (2*Math.PI*Math.random());
		
		treeTex = LWJGLutil.loadTex("textures/treeStemTex.png");
		
		treeModel = LWJGLutil.loadObj("/models/treeStremType1.obj");
		lowResTreeModel = LWJGLutil.loadObj("/models/treeStremLowRes.obj");

		for (int i = 0; i < leafs.length; i++) {
			// x and z offsets fall in [-0.5, 0.5) and y in [3, 4); with the base at -0.2 a leaf
			// lands between 2.8 and 3.8 high, within half a unit of the trunk.
			float leafX = (float) Math.random()*1.0f - 0.5f;
			float leafY = 3.0f + (float) (Math.random()*1.0f);
			float leafZ = (float) Math.random()*1.0f - 0.5f;
			leafs[i] = new TreeLeaf(this.xPos + leafX, this.yPos + leafY, this.zPos + leafZ);
		}
		
		float[] translation = new float[16];
		float[] rotation = new float[16];
		
		// The matrix is built only here, so render reuses it every frame.
		LWJGLutil.mat4rotateY(rotation, randomRotation);
		LWJGLutil.mat4translate(translation, this.xPos, this.yPos, this.zPos);
		LWJGLutil.multipyMat4(rotation, translation, modelMatrix);
	}
	
	@Override
	public void render(Camera cam) {
		if (cam.shouldRender(xPos, zPos)) {
			
			LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
			// The stem is drawn with animationMode 2; the leaves switch it to 3 before they draw.
			LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 2);
		
			LWJGLutil.bindTexture(treeTex);
			
			// The Manhattan distance decides the level of detail: a camera 100 units away in x and
			// 60 in z at the same height sums to 160, so the low-resolution models are used.
			if(this.manhattanDistanceTo(cam.getXpos(), cam.getYpos(), cam.getZpos()) < 150.0f) {
				treeModel.render();
				LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 3);
				for (int i = 0; i < leafs.length; i++) {
					leafs[i].render();
				}
			} else {
				lowResTreeModel.render();
				LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 3);
				for (int i = 0; i < leafs.length; i++) {
					leafs[i].renderLowRes();
				}
			}
		}
	}
	
	@Override
	public CollisionBox getCollisionBox(float deltaXpos, float deltaYpos, float deltaZpos) {
		// The box uses offsets of 0.6 in x and z and 0.4 down from the base, with size 1.2 by 5 by
		// 1.2; the deltas let a caller test the tree displaced by a tentative move.
		return new CollisionBox(	xPos-0.6f + deltaXpos,
									yPos-0.4f + deltaYpos,
									zPos-0.6f + deltaZpos,
									1.2f,
									5.0f,
									1.2f);
	}

}
