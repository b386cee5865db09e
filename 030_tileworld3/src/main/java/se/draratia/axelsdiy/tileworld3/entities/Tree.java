/*
 * Scenery entity: a trunk with random height scale and spin, plus four leaf clumps that sway
 * through their own tick. Drawing is skipped when the camera reports the tree out of range.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import static org.lwjgl.opengl.GL11.*;

import java.util.ArrayList;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class Tree extends Entity {
	
	private float						length = 1.0f;
	private float						randomRotation = 0.0f;
	private Texture						treeTex = null;
	private Texture						leafTex = null;
	private int 						treeObjectIndex= 0;
	private TreeLeaf[]					leafs = new TreeLeaf[4];
	
	public Tree(float xPos, float yPos, ArrayList<Entity> entities, TileMap map) {
		super(xPos, yPos, entities, map);
		// Overwrites the random start chosen by the Entity constructor, so the tree sits exactly
		// at the given point.
		this.xPos = xPos;
		this.yPos = yPos;

		this.length = (float) (0.5f + Math.random()*0.5f);
		this.randomRotation = (float) (Math.PI * 2 * Math.random());
		this.treeTex = LWJGLutil.loadTex("textures/treeTex.png");
		this.leafTex = LWJGLutil.loadTex("textures/treeLeafTex.png");
		this.treeObjectIndex = LWJGLutil.loadObj("/models/tree2.obj");
		
		for (int i = 0; i < leafs.length; i++) {
			float leafX = (float) (Math.random())*3f-1.5f;
			float leafY = (float) (Math.random())*3f-1.5f;
			// Leaf height follows trunk length: for length 0.75 the clumps sit between 3.0 and
			// 3.375.
			float leafZ = 4*this.length+(float) (Math.random())*0.5f*this.length;
			leafs[i] = new TreeLeaf(leafX, leafY, leafZ);
		}
	}

	@Override
	public void tick(Camera cam) {
		for (int i = 0; i < leafs.length; i++) {
			leafs[i].tick();
		}
	}

	@Override
	public void render(Camera cam) {
		if (cam.isVisible(this.xPos, yPos)) {
			glPushMatrix();
				// Leaves are drawn after only this translation, so the trunk's rotation and height
				// scale below do not move them.
				glTranslatef(this.xPos, this.yPos, 0);
	
				// Render the leaves
				leafTex.bind();
				// Nearest filtering is set after each bind because the setting belongs to the
				// bound texture.
				glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
				glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
				for (int i = 0; i < leafs.length; i++) {
					leafs[i].render();
				}
				
				// Render tree trunk
				glColor4f(1, 1, 1, 1.0f);
				glRotatef((float) Math.toDegrees(randomRotation),0f,0f,1f);
				glScalef(1, 1, length);
				treeTex.bind();
				glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
				glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
				glCallList(treeObjectIndex);
			glPopMatrix();
		}
	}
}
