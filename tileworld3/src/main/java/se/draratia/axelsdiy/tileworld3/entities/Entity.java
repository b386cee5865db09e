package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.Tile;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.math.Vector3f;

/**
 * Base class for all game objects. The default collision box reaches 1.8 below yPos and 0.1 above
 * it.
 */
public class Entity {

	/**
	 * This is the same list object passed in, shared with both loops, not a copy.
	 */
	protected ArrayList<Entity> entities = new ArrayList<Entity>(); // pointer to the maps entity list
	protected TileMap map;

	// position
	protected float xPos = 0f;
	protected float yPos = 0f;
	protected float zPos = 0f;

	protected float speed = 0.01f;

	// movement direction
	protected float dx = 0f;
	protected float dy = 0f;
	protected float dz = 0f;

	// whether a name should be displayed for the entity
	protected boolean displayName = false;

	// for entities that has a special type of horizontal facing direction
	protected float facingDir = 0f; // angle in radians

	// direction used by path following entities
	protected float movingDir = 1.0f;

	// whether the player is looking at this entity, and whether it has left the game
	protected boolean selected = false;
	protected boolean dead = false;

	protected Matrix4f modelMatrix = new Matrix4f();

	/**
	 * Entity constructor. (Note that you will want to initialize a texture in the extended classes constructors.)
	 * @param x starting position (change dx, dy, dz to move)
	 * @param z starting position (change dx, dy, dz to move)
	 * @param entities pointer to the maps entity list, (required for inter-entity collision, etc)
	 * @param map pointer to the map, (required for collision)
	 */
	public Entity(float x, float z, ArrayList<Entity> entities, TileMap map) {
		// spawn runs before entities and map are assigned, so it must not use them.
		spawn(x, z, 5); // randomly, with a 5 unit radius around the spawn-point
		this.entities = entities;
		this.map = map;
	}

	/**
	 * called to update this entity, many things, like growth, movement and so on can be done here
	 * @param cam camera, important for calculations that are player specific
	 */
	public void tick(Camera cam) {
		// this method is empty by default, but child classes can override it
	}

	/**
	 * called once each frame, if the entity can be seen, rendering should be done here.
	 * @param cam the camera that is currently used.
	 */
	public void render(Camera cam) {
		// this method is empty by default, but child classes can override it
	}

	public CollisionBox getCollisionBox() {
		return getCollisionBox(0, 0, 0); // this will get the collision box at the current position. (calling the next method with no movement)
	}

	/**
	 * calculate and return this entities collision box based on the given movement.
	 * note that if you want to only get the collision box based on your current position, use the method with no arguments, instead.
	 * @param dx difference along x-axis.
	 * @param dy difference along y-axis.
	 * @param dz difference along z-axis.
	 * @return the calculated collision box.
	 */
	public CollisionBox getCollisionBox(float dx, float dy, float dz) {
		// width 0.8, height 1.9, length 0.8
		return new CollisionBox(xPos - 0.4f + dx, yPos - 1.8f + dy, zPos - 0.4f + dz, 0.8f, 1.9f, 0.8f);
	}

	/**
	 * checks if this entity is moving (length of movement is above a threshold, decided through speed.
	 * @return true if is moving, false if not.
	 */
	public boolean isMoving() {
		// With the default speed of 0.01 the threshold is 0.001. The entity counts as moving if
		// |dx| or |dz| reaches it. dy is ignored, so falling alone does not count.
		double MOVING_THRESHOLD = speed / 10f;
		return !(-MOVING_THRESHOLD < dx && dx < MOVING_THRESHOLD && -MOVING_THRESHOLD < dz && dz < MOVING_THRESHOLD);
	}

	/**
	 * Returns the first tile the moved box overlaps that the current box does not. Tiles already
	 * overlapped are ignored, so an entity inside one can still move out.
	 */
	protected Tile CheckTileCollision(float dx, float dy, float dz) {
		float newX = xPos + dx;
		float newZ = zPos + dz;

		CollisionBox currentBox = getCollisionBox();
		CollisionBox newBox = getCollisionBox(dx, dy, dz);

		// only check the tiles around the new position:
		for (int x = (int)(newX - 2); x < (int)(newX + 3); x++) {
			for (int z = (int)(newZ - 2); z < (int)(newZ + 3); z++) {
				Tile temp = map.getTile(x, z);
				if(newBox.collidingWith(temp.getCollisionBox()) && !currentBox.collidingWith(temp.getCollisionBox())) {
					return temp;
				}
			}
		}
		return null;
	}

	protected boolean CheckCollision(float dx, float dz) {
		// dy is fixed at 0, so only horizontal movement is checked.
		return CheckTileCollision(dx, 0, dz) != null || CheckEntityCollision(dx, 0, dz) != null;
	}

	protected Entity CheckEntityCollision(float dx, float dy, float dz) {
		CollisionBox currentBox = getCollisionBox();
		CollisionBox newBox = getCollisionBox(dx, dy, dz);

		for (int i = 0; i < entities.size(); i++) { // loop entity-list
			// The entity is in this list itself, but its current box always overlaps itself, so
			// the first test excludes it. Anything already overlapping is also skipped.
			if(!currentBox.collidingWith(entities.get(i).getCollisionBox()) && newBox.collidingWith(entities.get(i).getCollisionBox())) {
				return entities.get(i);
			}
		}

		return null;
	}

	/**
	 * checks if the player looks at this entity, (the view ray passes within 0.2 units of a point 1 unit above its feet).
	 * @param p the player
	 * @return true if the entity is within 8 units (manhattan) in front of the player and the view ray hits it.
	 */
	public boolean isLookedAt(Player p) {
		// Cheap rejections come before the vector math: the player itself, dead entities, and
		// anything more than 8 Manhattan units away.
		if(this == p || dead || manhattanDistanceTo(p) > 8) {
			return false;
		}
		Vector3f n = p.getViewVector();
		// Vector from the player's eye to a point 1 unit above this entity's yPos.
		Vector3f u = new Vector3f(xPos - p.getxPos(), yPos + 1.0f - (p.getyPos() + Player.EYE_HEIGHT), zPos - p.getzPos());
		// dot > 0 keeps only targets in front of the player. The ray must pass within 0.2 units of
		// the point.
		return u.dot(n) > 0 && Vector3f.pointLineDistance(u, n) < 0.2f;
	}

	public float manhattanDistanceTo(float x, float y, float z) {
		return Math.abs(x - xPos) + Math.abs(y - yPos) + Math.abs(z - zPos);
	}

	public float manhattanDistanceTo(Entity e) {
		return manhattanDistanceTo(e.getxPos(), e.getyPos(), e.getzPos());
	}

	/**
	 * sets this entities position based on a given location and a radius, distances from the center of the radius, to the entity-center-point, will be randomly generated based on this radius size.
	 * @param x the center x-coordinate of the randomizer-radius.
	 * @param z the center z-coordinate of the randomizer-radius.
	 * @param radius the radius in which the center-point of the entity can be positioned in.
	 */
	protected void spawn(double x, double z, double radius) {
		int numberOfTrys = 0;
		if((++numberOfTrys) == 20) {
			numberOfTrys = 0;
			radius += 1;
		}

		double angle = 2 * Math.PI * Math.random(); // angle in radians
		// The distance is uniform in [0, radius), so points land near the center more often than
		// an even spread over the disc would give.
		double randomRadius = radius * Math.random();
		xPos = (float)(x + Math.cos(angle) * randomRadius);
		yPos = 5; // lets have the entity "fall" down from a height of 5 units until if collides with something
		zPos = (float)(z + Math.sin(angle) * randomRadius);
	}

	//
	// ***** Things below this comment is just get/set methods ***** //
	//

	public float getxPos() { return xPos; }
	public void setxPos(float xPos) { this.xPos = xPos; }
	public float getyPos() { return yPos; }
	public void setyPos(float yPos) { this.yPos = yPos; }
	public float getzPos() { return zPos; }
	public void setzPos(float zPos) { this.zPos = zPos; }

	public float getSpeed() { return speed; }
	public void setSpeed(float speed) { this.speed = speed; }

	public float getDx() { return dx; }
	public void setDx(float dx) { this.dx = dx;	}

	public float getDy() { return dy; }
	public void setDy(float dy) { this.dy = dy;	}

	public float getDz() { return dz; }
	public void setDz(float dz) { this.dz = dz;	}

	public boolean isDisplayName() { return displayName; }
	public void setDisplayName(boolean displayName) { this.displayName = displayName; }

	public float getMovingDir() { return movingDir; }
	public void setMovingDir(float movingDir) { this.movingDir = movingDir; }

	public void setSelected(boolean selected) { this.selected = selected; }

	/**
	 * This only marks the entity. UpdateLoop removes dead entities other than the player at the
	 * end of a tick.
	 */
	public void kill() { dead = true; }
	public boolean isDead() { return dead; }

	public float getFacingDir() { return facingDir; }
	public void setFacingDir(float facingDir) { this.facingDir = facingDir; }

	/**
	 * Expects facingDir in [0, 2π). Exact multiples of π/4 and values outside that range give
	 * North. For example, π/2 gives East, and 2.5π gives North.
	 */
	public String getFacingName() {
		String temp = "North (Negative Z)";
		if(Math.PI / 4 < facingDir && facingDir < Math.PI * 3 / 4) {
			temp = "East (Positive X)";
		}
		if(Math.PI * 3 / 4 < facingDir && facingDir < Math.PI * 5 / 4 ) {
			temp = "South (Positive Z)";
		}
		if(Math.PI * 5 / 4 < facingDir && facingDir < Math.PI * 7 / 4 ) {
			temp = "West  (Negative X)";
		}
		return temp;
	}
}
