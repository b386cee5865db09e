/*
 * Static tree entity with a random height scale, a random yaw and four leaf objects placed
 * relative to the trunk. Each tick advances the leaves. When the camera circle contains the tree,
 * render draws the leaves first, then applies the trunk's rotation and scale, then draws the trunk
 * model.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class Tree extends Entity {
	
	private float length=1;
	private float randomRotation=0;
	private Texture treeTex=null;
	private Texture leafTex=null;
	private int treeObjectIndex=0;
	private TreeLeaf[] leafs= new TreeLeaf[4];
	
	public Tree(float x, float z, ArrayList<Entity> entities,TileMap map) {
		super(x,z, entities, map);
		// Overrides the random spawn offset from the base constructor, so the tree stands exactly
		// at the given x and z.
		this.xPos=x;
		this.zPos=z;
		this.length=(float) (0.5+Math.random()*0.5);
		this.randomRotation=(float)(Math.PI*2*Math.random());
		this.treeTex=LWJGLutil.loadTex("textures/treeTex.png");
		this.leafTex=LWJGLutil.loadTex("textures/treeLeafTex.png");
		this.treeObjectIndex=LWJGLutil.loadObj("/models/tree2.obj");
		//The position of the leafs is dependent of the length of the tree
		for(int i=0;i<leafs.length;i++){
		 // Leaves lie within ±1.5 horizontally and between 4 and 4.5 times the length up. At
		 // length 0.5 that is a height of 2 to 2.25.
		 float leafX = (float) Math.random()*3-1.5f;
		 float leafY = 4*length+(float)Math.random()*0.5f*length;
		 float leafZ = (float) Math.random()*3-1.5f;
		 leafs[i]=new TreeLeaf(leafX,leafY,leafZ);
		}
	}
	
	@Override
	public void tick(Camera cam){
		for(int i=0;i<leafs.length;i++){
			leafs[i].tick();
		}
	}
	

	@Override
	public void render(Camera cam) {
		if(cam.isVisible(xPos, zPos))
		{
		GL11.glPushMatrix();
			GL11.glTranslatef(xPos,0,zPos);
			
			leafTex.bind();
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST );
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER,GL11.GL_NEAREST );
			for(int i=0;i<leafs.length;i++){
				leafs[i].render();
			}
		
		
			// The leaves are drawn before the rotate and scale, so they are not stretched by
			// length.
			GL11.glColor4f(1, 1, 1, 1);
			GL11.glRotatef((float) Math.toDegrees(randomRotation),0,1,0);
			GL11.glScalef(1,length,1);
			
			treeTex.bind();
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST );
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER,GL11.GL_NEAREST );
			GL11.glCallList(treeObjectIndex);
			
		GL11.glPopMatrix();
		}
	}
	
}
