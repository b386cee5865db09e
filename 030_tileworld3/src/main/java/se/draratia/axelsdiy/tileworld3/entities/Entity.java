/*
 * Base game object with a map position, a per-tick velocity and a heading, drawn by default as a
 * scaled sphere when the camera says it is in range. Subclasses set dx and dy in tick and call
 * CheckCollision before moving. CheckCollision tests the moved box against solid tiles near the
 * target and against every entity in the list shared with the rest of the world. The constructor
 * picks a random start within radius 5 of the given point.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import static org.lwjgl.opengl.GL11.*;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.Tile;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class Entity {
	protected float 					xPos = 0;
	protected float 					yPos = 0;
	protected float						zPos = 0;
	protected float 					speed = 0.01f;
	protected float						dx = 0;
	protected float						dy = 0;
	/**
	 * Heading in radians; movers take sin for the x part and cos for the y part, so 0 points along
	 * +y.
	 */
	protected float						movingDir = 1; //radians 
	protected int						sphereIndex = 0;
	protected String					name = "Entity";
	protected boolean					displayName = false;
	private ArrayList<Entity>			entities = new ArrayList<Entity>();
	protected TileMap					map;
	
	public Entity(float xPos, float yPos,ArrayList<Entity> entities,TileMap map) {
		spawn(xPos, yPos, 5.0);
		this.entities = entities;
		this.map = map;
		this.sphereIndex = LWJGLutil.loadObj("/models/sphere.obj");
	}

	public void tick(Camera cam) {
	}

	public void render(Camera cam) {
		if (cam.isVisible(this.xPos, yPos)) {
			glPushMatrix();
			glTranslatef(this.xPos, this.yPos, this.zPos+0.5f);
			glScalef(0.8f, 0.8f, 0.8f);
			glCallList(sphereIndex);
			glPopMatrix();
		}
	}

	public CollisionBox getCollisionBox() {
		return getCollisionBox(0, 0);
	}

	/**
	 * Box is 0.8 wide, centred on the position and shifted by the tentative move; at (10,10) with
	 * dx 0.1 it spans x 9.7 to 10.5.
	 */
	public CollisionBox getCollisionBox(float dx, float dy) {
		return new CollisionBox(xPos-0.4f+dx, yPos-0.4f+dy, 0.8f, 0.8f);
	}

	public boolean isMoving() {
		// Threshold is a tenth of speed, so with speed 0.03 any component of 0.003 or more counts
		// as moving.
		double MOVING_THRESHOLD = speed/10f;
		if (-MOVING_THRESHOLD < this.dx && this.dx < MOVING_THRESHOLD && 
				-MOVING_THRESHOLD < this.dy && this.dy < MOVING_THRESHOLD) {
			return false;
		} else {
			return true;
		}
	}
	
	protected boolean CheckCollision(float dx, float dy) {// return false if there is no collision
		float newX = this.xPos+dx;
		float newY = this.yPos+dy;
		CollisionBox currentBox = getCollisionBox();
		CollisionBox newBox = getCollisionBox(dx, dy);
		
		//Check tile collisions
		for (int x = (int)(newX-2); x < (int)(newX+3); x++) {
			for (int y = (int)(newY-2); y < (int)(newY+3); y++) {
				Tile temp = this.map.getTile(x, y);
				if (temp.isSolid()) {
					// A blocker counts only if the new box touches it and the current box does
					// not, so an entity already overlapping something can still move.
					if (newBox.collidingWith(temp.getCollisionBox()) &&
							!currentBox.collidingWith(temp.getCollisionBox())) return true;
				}
			}
		}
		// check Entity collisions
		for (int i = 0; i < this.entities.size(); i++) {
			if (!currentBox.collidingWith(this.entities.get(i).getCollisionBox()) && 
					newBox.collidingWith(this.entities.get(i).getCollisionBox())) return true;
		}
		return false;
	}
	
	protected void spawn(double x, double y, double radius) {
		int numberOfTrys = 0;
		numberOfTrys++;
		if (numberOfTrys == 20) {
			numberOfTrys = 0;
			radius += 1;
		}
		double angle = 2 * Math.PI * Math.random();
		// Radius times a uniform random number, so start points cluster toward the centre rather
		// than spreading evenly over the disc.
		double randomRadius = radius * Math.random();

		this.xPos = (float) (x + Math.cos(angle) * randomRadius);
		this.yPos = (float) (y + Math.sin(angle) * randomRadius);
	}
	
	/* Getters and setters */
	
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
		return dy;
	}

	public void setDy(float dy) {
		this.dy = dy;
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
