/*
 * Turns held movement keys into a camera-relative step each tick, applies it per axis with
 * collision checks, then sets height and speed from the tile underfoot. Forward follows the
 * camera's orbit angle, so the same key walks in a different map direction as the view turns.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import static org.lwjgl.system.glfw.GLFW.*;

import java.util.ArrayList;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.Tile;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.MyCallbackAdapter;

public class Player extends Entity {
	
	private Texture						tex = null;
	private int							headIndex = 0;
	private int 						torsoIndex = 0;
	private int 						ArmIndex = 0;
	private int 						LegIndex = 0;

	public Player(float xPos, float yPos, ArrayList<Entity> entities, TileMap map) {
		super(xPos, yPos, entities, map);
		this.speed = 0.03f;
		
		this.tex = LWJGLutil.loadTex("textures/treeLeafTex.png");
		this.headIndex = LWJGLutil.loadObj("/models/mainCharHead.obj");
		this.ArmIndex = LWJGLutil.loadObj("/models/mainCharArm.obj");
		this.LegIndex = LWJGLutil.loadObj("/models/mainCharLeg.obj");
		this.torsoIndex = LWJGLutil.loadObj("/models/mainCharTorso.obj");	
	}

	@Override
	public void tick(Camera cam) {
		// Velocity is rebuilt from scratch each tick, so releasing all keys stops the player at
		// once.
		dx = 0; dy = 0;
		if (MyCallbackAdapter.isKeyDown(GLFW_KEY_A)) {
	    	dx -= speed * Math.cos(cam.getOrbitAngle());
	    	dy += speed * Math.sin(cam.getOrbitAngle());
	    }
	    if (MyCallbackAdapter.isKeyDown(GLFW_KEY_D)) {
	    	dx += speed * Math.cos(cam.getOrbitAngle());
	    	dy -= speed * Math.sin(cam.getOrbitAngle());
	    }
	    if (MyCallbackAdapter.isKeyDown(GLFW_KEY_S)) {
	    	dx -= speed * Math.sin(cam.getOrbitAngle());
	    	dy -= speed * Math.cos(cam.getOrbitAngle());
	    }
	    // Forward is (sin, cos) of the orbit angle; at angle 0 with speed 0.03, W gives dy 0.03,
	    // Ctrl makes it 0.06, and Ctrl with Shift 0.024.
	    if (MyCallbackAdapter.isKeyDown(GLFW_KEY_W)) {
	    	dx += speed * Math.sin(cam.getOrbitAngle());
	    	dy += speed * Math.cos(cam.getOrbitAngle());
	    }
	    if (MyCallbackAdapter.isKeyDown(GLFW_KEY_LEFT_CONTROL)) {
	    	dx *= 2;
	    	dy *= 2;
	    }
	    if (MyCallbackAdapter.isKeyDown(GLFW_KEY_LEFT_SHIFT)) {
	    	dx *= 0.4f;
	    	dy *= 0.4f;
	    }
	    // With no keys held atan2(0,0) is 0, so the heading snaps back to +y.
	    movingDir = (float) Math.atan2(dx, dy);
	    
	    //if this entity is not colliding with a walll on the new dx or dy, the move is allowed
	    if(!CheckCollision(dx, 0)) this.xPos  += dx;
		if(!CheckCollision(0, dy)) this.yPos  += dy;
		
		// check the tile underneath this entity, this will tell how far of the ground its going to be rendered
		Tile temp = map.getTile(this.xPos, this.yPos);
		if (temp.isLiquid()) {
			this.zPos = temp.getHeight()-0.3f;
			// The new speed takes effect in the next tick's step.
			speed = 0.01f;
		} else {
			this.zPos = temp.getHeight();
			speed = 0.03f;
		}

	}

}
