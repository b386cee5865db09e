package se.draratia.axelsdiy.tileworld3.entities;

import static org.lwjgl.opengl.GL11.*;

import java.awt.Point;
import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.entities.pathfinding.Path;
import se.draratia.axelsdiy.tileworld3.entities.pathfinding.PathFinder;
import se.draratia.axelsdiy.tileworld3.map.Tile;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

/**
 * Walks back and forth between two fixed waypoints using the path finder, and wanders randomly
 * whenever no path is available.
 */
public class Cheesoid extends Entity {

	PathFinder		pathFinder = null;
	Path			path = null; 
	private Point	wayPoint1 =	new Point(70, 28);
	private Point	wayPoint2 =	new Point(52, 30);
	private Point	current =	wayPoint1;
	
	public Cheesoid(float x, float y, ArrayList<Entity> entities, TileMap map) {
		super(x, y, entities, map);
		this.pathFinder = new PathFinder(this, map);
	}

	@Override
	public void tick(Camera cam) {
		move();
	}

	private void move() {
		// A new search starts only when the finder reports done; getPath() may still give null or
		// an empty path, which falls to the wander branch.
		if (pathFinder.isDone() == true) {
			pathFinder.findPath((int) this.xPos, (int) this.yPos, current.x, current.y);
		}
		
		this.path = pathFinder.getPath();
		if (this.path != null && this.path.getLength() > 0) {
			// once the entity finds a path it follows this path direction
			this.setMovingDir((float) path.directioTo(this.xPos, this.yPos, 1));
			this.dx = (float) (Math.sin(this.getMovingDir())*speed);
			this.dy = (float) (Math.cos(this.getMovingDir())*speed);
			// X and Y are tested separately, so a blocked axis still lets the entity slide along a
			// wall.
			if (!CheckCollision(dx, 0)) this.xPos += dx;
			if (!CheckCollision(0, dy)) this.yPos += dy;
			
			// check if the entity is nearing the end of the path
			if (this.path.getLength() < 4) {
				if (current == wayPoint1) {
					this.path = null;
					current = wayPoint2;
				} else if (current == wayPoint2) {
					this.path = null;
					current = wayPoint1;
				}				
			}
		} else {// if no path is avabel go in a randem direction
			this.dx = (float) (Math.sin(this.getMovingDir())*speed);
			this.dy = (float) (Math.cos(this.getMovingDir())*speed);
			// If you hit a wall change direction
			if (CheckCollision(dx, dy)) {
				// Position was not advanced, so this steps one move backward before picking a
				// random heading in [0, 2π).
				this.xPos -= dx;
				this.yPos -= dy;
				this.setMovingDir((float) (Math.random() * Math.PI * 2));
			} else {// if no walls are in the way continue in the same direction
				this.xPos += dx;
				this.yPos += dy;
			}
		}
		
		// check what tytpe of tile the entity currently stands on
		// Water will reduce the entities walking speed
		Tile temp = map.getTile(this.xPos, this.yPos);
		// Liquid sinks the body 0.3 below the tile height and slows it from 0.02 to 0.008 per
		// tick.
		if (temp.isLiquid()) {
			this.zPos = temp.getHeight()-0.3f;
			speed = 0.008f;
		} else {
			this.zPos = temp.getHeight();
			speed = 0.02f;
		}
	}

	public void render() {
		// display the path the entity is currently following
		if (path != null) {
			for (int i = 0; i < path.getLength(); i++) {
				glPushMatrix();
					glScalef(0.2f, 0.2f, 1.0f);
					glTranslatef(path.getStep(i).getX(), path.getStep(i).getY(), 0f);
					LWJGLutil.renderUnitCude();
				glPopMatrix();
			}
		}

		// render the entity
		glPushMatrix();
		glTranslatef(this.xPos, this.yPos, this.zPos+0.2f);
		glRotatef((float) Math.toDegrees(this.getMovingDir()), 0f, 0f, -1f);
		glScalef(0.4f, 0.6f, 0.4f);
		LWJGLutil.renderUnitCude();
		glPopMatrix();
	}
	
}
