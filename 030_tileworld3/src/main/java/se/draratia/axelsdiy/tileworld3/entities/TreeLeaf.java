/*
 * One leaf clump at a fixed offset from its tree, swaying on a small periodic path driven by a
 * counter that tick advances.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import static org.lwjgl.opengl.GL11.*;

import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class TreeLeaf {

	private float xPos = 0;
	private float yPos = 0;
	private float zPos = 0;
	private float xOfset = 0;
	private float yOfset = 0;
	private float zOfset = 0;
	private float rotation = 0;
	private int leafObjectIndex = 0;
	private float counter = 0;
	private float speed;
	
	public TreeLeaf(float x, float y, float z) {
		this.xPos = x;
		this.yPos = y;
		this.zPos = z;
		this.leafObjectIndex = LWJGLutil.loadObj("/models/treeLeafs.obj");
		// Step of 0.005 to 0.013 per tick, so one sway cycle takes about 480 to 1260 ticks.
		this.speed =  0.005f+(float) (Math.random()*0.008);
		this.rotation = (float) (Math.random()*Math.PI*2);
	}
	
	public void tick() {
		this.counter += speed;
		this.xOfset = (float) (Math.cos(this.counter)*0.05f);
		this.yOfset = (float) (Math.sin(this.counter)*0.1f);
		this.zOfset = (float) (Math.sin(this.counter)*0.02f);
	}
	
	public void render() {
		glPushMatrix();
		glTranslatef(this.xPos, this.yPos, this.zPos);
		glTranslatef(this.xOfset, this.yOfset, this.zOfset);
		// Rotating after both translations spins the clump about its own centre, not the tree's.
		glRotatef((float) Math.toDegrees(this.rotation),0f,0f,-1f);
		glScalef(1.7f, 1.7f, 1f);
		glCallList(this.leafObjectIndex);
		glPopMatrix();
	}
}
