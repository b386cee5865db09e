/*
 * Player entity that turns keyboard and mouse state into movement each tick. It owns the camera
 * that the rest of the game draws and culls with, and it sets that camera's eye height, roll and
 * field of view. Its render draws no model; it only places GL light 0 above the player.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.lwjgl.system.glfw.GLFW;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.Tile;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.MyCallbackAdapter;

public class Player extends Entity {
	private Camera camera = null;
	private boolean sneaking = false;
	private boolean sprinting = false;
	private float walkingCounter = 0;
	public static boolean useFlashlight = false;
	
	public Player(float x, float y, ArrayList<Entity> entities, TileMap map) {
		super(x, y, entities, map);
		speed = 0.03f;
		
		camera = new Camera();
	}

	
	
	@Override
	public void tick(Camera cam) {
		dx = 0;
		dz = 0;
		setSprinting(false);
		setSneaking(false);
		float leftRight = 0, forwardBackward = 0;
		
		// Read before this tick's mouse input and taken from the eased pan, so walking follows the
		// view the camera actually shows.
		float angle = camera.getPanAngle();
		
		camera.tilt(MyCallbackAdapter.getMouseDy());
		camera.rotate(MyCallbackAdapter.getMouseDx());
				
		if(MyCallbackAdapter.keyWasPressed(GLFW.GLFW_KEY_F))
			useFlashlight = !useFlashlight;

		if(MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_A)) leftRight = -1;
		if(MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_D)) leftRight = 1;
		if(MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_S)) forwardBackward = -1;
		if(MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_W)) forwardBackward = 1;
		
		// Sprint multiplies only forward input, by 1.7. Sneak scales both axes by 0.4 and is
		// skipped while sprinting.
		if(forwardBackward > 0 && MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL)) {
			forwardBackward *= 1.7f;
			setSprinting(true);
		}
		
		if(!sprinting)
			if(MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)) {
				forwardBackward *= 0.4f;
				leftRight *= 0.4f;
				setSneaking(true);
			}
		
		// Diagonal input is scaled by 0.7 on each axis, so W plus D moves about 0.99 times
		// straight speed.
		if(forwardBackward != 0 && leftRight != 0) {
			forwardBackward *= 0.7;
			leftRight *= 0.7;
		}
		
		walkingCounter += forwardBackward*speed;
		walkingCounter += leftRight*speed;
		
		// The pan angle turns input into world axes: forward is (sin, -cos) and strafe right is
		// (cos, sin).
		dx += (speed*leftRight*Math.cos(angle)+speed*forwardBackward*Math.sin(angle));
		dz += (speed*leftRight*Math.sin(angle)-speed*forwardBackward*Math.cos(angle));
		
		// Each axis is checked on its own, so a move blocked by a wall still slides along the free
		// axis.
		if(!CheckCollision(dx, 0))
			xPos += dx;
		
		if(!CheckCollision(0, dz)) 
			zPos += dz;
		
		if(forwardBackward == 0)
			cam.roll(0);
		
		// Bob height runs between 0 and 0.08 as walkingCounter grows with movement.
		float viewBobbing = (float) Math.abs(Math.sin(this.walkingCounter*1.2))*0.08f;
		cam.roll((float) Math.cos(this.walkingCounter*1.2)*0.005f);
		
		Tile temp = map.getTile(xPos, zPos);
		yPos = temp.getHeight()+1.8f+viewBobbing;
		// speed is set after the move, so the constructor's 0.03 applies only to the first tick.
		// Later ticks use 0.024, or 0.01 in liquid.
		speed = 0.024f;
		
		// In liquid the eye drops to 0.4 above the tile, movement slows and the flashlight turns
		// off.
		if(temp.isLiquid()) {
			yPos = temp.getHeight()+0.4f;
			speed = 0.01f;
			useFlashlight = false;
		}		
		
		if(sneaking)
			yPos -= 0.2;
		
		if(sprinting && this.isMoving())
			camera.setFOV(90);
		else
			camera.setFOV(60);
			
		
		camera.follow(xPos, yPos, zPos);	
	}
	
	
	public Camera getCamera() {
		return camera;
	}

	
	
	@Override
	public void render(Camera cam) {
		GL11.glPushMatrix();
		GL11.glTranslatef(xPos, yPos, zPos);
		// A w of 1 makes this a positional light, 30 units above the player in the translated
		// matrix.
		GL11.glLight(GL11.GL_LIGHT0,  GL11.GL_POSITION, LWJGLutil.floatBuffer(0, 30, 0, 1));
        GL11.glPopMatrix();
	}



	public boolean isSprinting() {
		return sprinting;
	}



	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}



	public boolean isSneaking() {
		return sneaking;
	}



	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}
}
