/*
 * Places a tree at tile coordinates, sunk to y -0.2, with a random Y rotation baked once into its
 * model matrix since the tree never moves. Leaf clusters are scattered around its top. When the
 * camera allows rendering, render draws the stem with animation mode 2 and the leaves with mode 3.
 * It picks full or low-res models by Manhattan distance from the camera.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class Tree extends Entity {

		
	private float randomRotation = 0;
	
	
	private Texture treeTex = null;
	private OBJmodel treeModel;
	private OBJmodel lowResTreeModel;
	/**
	 * Holds one leaf cluster. The loops below handle any array length.
	 */
	private TreeLeaf[] leafs = new TreeLeaf[1];
	
	
			
	public Tree(float xTile, float zTile, ArrayList<Entity> entities, TileMap map) {
		super(xTile, zTile, entities, map);
		this.xPos = xTile;
		this.yPos = -0.2f;
		this.zPos = zTile;
		
		// A random angle in [0, 2π) so neighbouring trees do not look identical.
		randomRotation = (float) (Math.PI * 2 * Math.random());
		
		treeTex = LWJGLutil.loadTex("textures/treeStemTex.png", true);  
		treeModel = LWJGLutil.loadObj("/models/treeStremType1.obj");
		lowResTreeModel = LWJGLutil.loadObj("/models/treeStremLowRes.obj");
		
		for(int i = 0; i < leafs.length; i++) {
			
			// Each leaf is offset by a value in [-0.5, 0.5) on x and z and placed 3 to 4 units
			// above the tree's base.
			float leafX = (float)Math.random() * 1 - 0.5f;  
			float leafY = 3 + (float) Math.random() * 1;;
			float leafZ = (float)Math.random() * 1 - 0.5f;;
			 
			leafs[i] = new TreeLeaf(this.xPos + leafX, this.yPos + leafY, this.zPos + leafZ);
		}
		
		

		Matrix4f translation = new Matrix4f().translate(this.xPos, this.yPos, this.zPos);
		Matrix4f rotation = new Matrix4f().rotationY(randomRotation);
		
		this.modelMatrix = rotation.multipy(translation);
		
	}
	
	@Override
	public void render(Camera cam) {
		
		if (cam.shouldRender(xPos, zPos)) {
			
			
			LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
			LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 2);
		
			
			LWJGLutil.bindTexture(treeTex);
			
			// Within a Manhattan distance of 150 the full-detail stem and leaves are drawn, and
			// beyond that the low-res ones.
			if (manhattanDistanceTo(cam.getXpos(), cam.getYpos(), cam.getZpos()) < 150) {
				treeModel.render();	
				// The animation mode is switched after the stem is drawn, so the stem uses mode 2
				// and every leaf uses mode 3.
				LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 3);	
				for(int i = 0; i < leafs.length; i++) {
					leafs[i].render();
				}		
			} else {
				this.lowResTreeModel.render();
				LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 3);	
				
				for(int i = 0; i < leafs.length; i++) {
					leafs[i].renderLowRes();
				}	
				
			}

		}

	}
	
	@Override
	public CollisionBox getCollisionBox(float dx, float dy, float dz) {
		// The collision box is 1.2 wide, centered on the trunk, starts 0.4 below yPos and is 5
		// tall, covering most of the tree.
		return new CollisionBox(this.xPos - 0.6f  + dx, this.yPos - 0.4f + dy, this.zPos - 0.6f + dz, 1.2f, 5, 1.2f);
	}
}
