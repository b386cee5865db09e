/*
 * Base class for objects placed on the tile map. It holds a position and a per-tick movement,
 * draws a scaled sphere model when the camera's circle contains it, and tests a proposed move
 * against nearby solid tiles and the shared entity list. Subclasses fill dx and dz in tick and
 * pass them to CheckCollision before moving.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.Tile;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class Entity {
	
	protected float xPos=0, yPos=0, zPos=0;
	protected float speed=0.01f;
	protected float dx=0, dz=0;
	protected float movingDir = 1.0f;
	protected int sphereIndex = 0;
	protected String name="Entity";
	protected boolean displayName = false;
	
	private ArrayList<Entity> entities = new ArrayList<>();
	protected TileMap map;
	
	
	
	public Entity(float x,float z,ArrayList<Entity> entities,TileMap map){
		// Places the entity at a random point within radius 5 of the given x and z, using a
		// uniform angle and a uniform distance up to that radius.
		spawn(x,z,5);
		this.entities=entities;
		this.map=map;
		this.sphereIndex=LWJGLutil.loadObj("/models/sphere.obj");
	}
	
	
	
	public void tick(Camera cam){
			
	}
	
	
	public void render(Camera cam){
	if(cam.isVisible(xPos, zPos))
		{
			GL11.glPushMatrix();
				GL11.glTranslatef(xPos, yPos, zPos);
				GL11.glScalef(0.8f,0.8f,0.8f);
				GL11.glCallList(sphereIndex);
			GL11.glPopMatrix();		
		}
	}
	

	public CollisionBox getCollisionBox(){
		return getCollisionBox(0,0);
	}
	public CollisionBox getCollisionBox(float dx, float dz){
		// The box is 0.8 by 0.8, centred on the position to match the 0.8 render scale. Its second
		// axis is z.
		return new CollisionBox(xPos-0.4f+dx,zPos-0.4f+dz,0.8f,0.8f);
	}
	
	
	public boolean isMoving() {
		// The threshold is a tenth of speed, so with speed 0.01 any component beyond ±0.001 counts
		// as moving.
		double MOVING_THRESHOLD = speed/10f;
		if(!(-MOVING_THRESHOLD<dx && dx<MOVING_THRESHOLD) || !(-MOVING_THRESHOLD<dz && dz<MOVING_THRESHOLD)){
			return true;
		}return false;
	}
	
	protected boolean CheckCollision(float dx,float dz){
		float newX = xPos+dx;
		float newZ = zPos+dz;
		
		CollisionBox currentBox = getCollisionBox();
		CollisionBox newBox = getCollisionBox(dx, dz);
		
		//Tiles
		for(int x=(int)(newX-2);x<(int)(newX+3);x++){
			for(int z=(int)(newZ-2);z<(int)(newZ+3);z++){
				Tile temp = map.getTile(x, z);
				 // A move is blocked only if the new box overlaps a solid tile that the current
				 // box does not already overlap, so an entity already inside a tile can still
				 // move.
				 if( temp.isSolid() 							&& 
					 newBox.collidingWith(temp.getCollisionBox()) 	&& 
					 !currentBox.collidingWith(temp.getCollisionBox())	){
					 return true;
				}
			}
		}
		
		//Other entities
		 for(int i=0;i<entities.size();i++){
		 	 if(!(currentBox.collidingWith(entities.get(i).getCollisionBox())) 	&&
		 		 newBox.collidingWith(entities.get(i).getCollisionBox())){
		 		 return true;
		 		 
			 }
		 }
		 
		return false;
	}

		
	protected void spawn(double x,double z,double radius){
		int numberOfTrys=0;
		if(++numberOfTrys==20){
			numberOfTrys=0;
			radius+=1;
		}
		double angle=2*Math.PI*Math.random();
		double randomRadius=radius*Math.random();
		xPos=(float) (x+Math.cos(angle)*randomRadius);
		zPos=(float) (z+Math.sin(angle)*randomRadius);
	}
	
	public float getxPos() {
		return xPos;
	}

	public void setxPos(float xPos) {
		this.xPos = xPos;
	}

	public float getyPos() {
		return yPos;
	}

	public void setyPos(float yPos) {
		this.yPos = yPos;
	}

	public float getzPos() {
		return zPos;
	}

	public void setzPos(float zPos) {
		this.zPos = zPos;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getDx() {
		return dx;
	}

	public void setDx(float dx) {
		this.dx = dx;
	}

	public float getDy() {
		return dz;
	}

	public void setDy(float dy) {
		this.dz = dy;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public boolean isDisplayName() {
		return displayName;
	}


	public void setDisplayName(boolean displayName) {
		this.displayName = displayName;
	}


	public float getMovingDir() {
		return movingDir;
	}



	public void setMovingDir(float movingDir) {
		this.movingDir = movingDir;
	}
	
}
