/*
 * Models a tree with a random trunk height and rotation and four leaves scattered around its
 * crown. Ticks advance the leaves, and rendering draws them and a scaled trunk model only when the
 * camera's visibility circle contains the tree.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class Tree extends Entity {

	
	private float length = 1.0f;
	private float randomRotation = 0.0f;
	
	private Texture treeTex = null;
	private Texture leafTex = null;
	
	private int treeObjectIndex = 0;
	
	private TreeLeaf[] leafs = new TreeLeaf[4];
	
	
	
	public Tree(float x, float z, ArrayList<Entity> entities, TileMap map) {
		super(x, z, entities, map);
		
		xPos = x;
		zPos = z;
		
		// The trunk scale lies in [0.5, 1.0) and the rotation in [0, 2π) radians.
		length = (float) (0.5 + (Math.random() * 0.5));
		randomRotation = (float) (Math.PI * 2 * Math.random()); 
		
		treeTex = LWJGLutil.loadTex("textures/treeTex.png");
		leafTex = LWJGLutil.loadTex("textures/treeLeafTex.png");
		treeObjectIndex = LWJGLutil.loadObj("/models/tree2.obj");
		
		for(int i = 0; i < leafs.length; i++) {
			
			float leafX = (float) Math.random() * 3 - 1.5f; 
			// Leaves sit within 1.5 units of the trunk on x and z; with length 0.8 their height
			// falls between 3.2 and 3.6.
			float leafY = (4 * length) + (float) Math.random() * 0.5f * length; // fix this later so length affects X and Z aswell!
			float leafZ = (float) Math.random() * 3 - 1.5f;
			
			leafs[i] = new TreeLeaf(leafX, leafY, leafZ);
		}
	}

	
	@Override
	public void tick(Camera cam) {
		
		for(int i = 0; i < leafs.length; i++) {
			leafs[i].tick();
		}
		
	}

	@Override
	public void render(Camera cam) {
		
		if(cam.isVisible(xPos, zPos)) {
			GL11.glPushMatrix();
			GL11.glTranslatef(xPos, 0, zPos);
			
			LWJGLutil.bindTexture(leafTex);
			
			for(int i = 0; i < leafs.length; i++) {
				// Leaves are drawn before the rotation and height scale are applied, so neither
				// affects them.
				leafs[i].render();
			}
			
			GL11.glColor4f(1, 1, 1, 1);
			GL11.glRotatef((float)Math.toDegrees(randomRotation), 0, 1, 0);
			// Only the y axis is scaled, which stretches the trunk model to its random length.
			GL11.glScalef(1, length, 1);
			
			LWJGLutil.bindTexture(treeTex);
			GL11.glCallList(treeObjectIndex);
			
			GL11.glPopMatrix();
			
		}
	}
	
}
