/*
 * One leaf cluster at a fixed offset in its tree's space. It sways on a small looping path as
 * ticks advance a per-leaf counter.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import org.lwjgl.opengl.GL11;

import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class TreeLeaf {
	
	private float 	xPos = 0, yPos = 0, zPos = 0;
	private float 	xOfset = 0, yOfset = 0, zOfset = 0;
	private float	rotation = 0;
	
	private int leafObjectIndex = 0;
	
	private float counter = 0, speed;
	
	public TreeLeaf(float x, float y, float z) {
		xPos = x;
		yPos = y;
		zPos = z;
		
		leafObjectIndex = LWJGLutil.loadObj("/models/treeLeafs.obj");
		
		counter = (float) Math.random();
		// Step per tick is 0.005 to 0.013. At 144 ticks per second, a step of 0.01 completes a
		// loop in about 4.4 s.
		speed = 0.005f+(float) (Math.random()*0.008);
		rotation = (float) (Math.random()*Math.PI*2);
	}
	
	
	
	public void tick() {
		counter += speed;
		// Sway amplitudes are 0.05 on x, 0.02 on y and 0.1 on z.
		xOfset = (float) (Math.cos(counter)*0.05f);
		yOfset = (float) (Math.sin(counter)*0.02f);
		zOfset = (float) (Math.sin(counter)*0.1f);
	}
	
	
	
	public void render() {
        GL11.glPushMatrix();
        GL11.glTranslatef(xPos, yPos, zPos);
		GL11.glTranslatef(xOfset, yOfset, zOfset);
		GL11.glRotatef((float)Math.toDegrees(rotation), 0, -1, 0);
		GL11.glCallList(leafObjectIndex);
        GL11.glPopMatrix();
	}
	
}
