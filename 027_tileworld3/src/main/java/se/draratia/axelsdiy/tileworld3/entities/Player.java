/*
 * Drives the player from keyboard and mouse each tick. Mouse deltas turn the player's own camera,
 * WASD builds a move vector relative to its pan angle, and sprint, sneak and diagonal factors
 * scale that vector. Each axis is applied only if it does not collide. The tile under the new
 * position then sets eye height and speed, and the camera follows the result.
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
	
	private boolean sneaking=false;
	private boolean sprinting=false;
	
	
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
		
		camera.tilt(MyCallbackAdapter.getMouseDy());
		camera.rotate(MyCallbackAdapter.getMouseDx()); 
		
		
		if (MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_A)) {
			// The move is built from the camera pan angle: at pan 0, W gives dz = -speed and D
			// gives dx = +speed, matching the camera's forward direction along negative z.
			dx = (float) (dx - speed*Math.cos(camera.getPanAngle())); 
			dz = (float) (dz - speed*Math.sin(camera.getPanAngle()));
		}
		if (MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_D)) {
			dx = (float) (dx + speed*Math.cos(camera.getPanAngle()));
			dz = (float) (dz + speed*Math.sin(camera.getPanAngle()));
		}
		if (MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_S)) {
			dx = (float) (dx - speed*Math.sin(camera.getPanAngle()));
			dz = (float) (dz + speed*Math.cos(camera.getPanAngle()));
		}
		if (MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_W)) {
			dx = (float) (dx + speed*Math.sin(camera.getPanAngle()));
			dz = (float) (dz - speed*Math.cos(camera.getPanAngle()));
		}
		if (MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL)) {
			// Sprint and sneak multiply together, so holding both gives 1.7 times 0.4 = 0.68 of
			// the base step.
			dx = dx*1.7f;
			dz = dz*1.7f;
			setSprinting(true);
		}
		if (MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)) {
			dx = dx*0.4f;
			dz = dz*0.4f;
			setSneaking(true);
		}
		
		//normalize speed to prevent diagonal movement from being fastest
		if( (MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_A) || MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_D)) && 
		    (MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_S) || MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_W)) ) {
			// 0.7 is close to 1/sqrt(2), so a diagonal step of length speed*sqrt(2) shrinks back
			// to about speed.
			dx =(float) (dx*0.7);
			dz =(float) (dz*0.7);
		}
		
		
		
		//x axes
		if(!CheckCollision(dx,0)){ 
			// Each axis is checked and applied on its own, so when one axis is blocked the player
			// still slides along the other.
			xPos = xPos + dx;
        }
		// z axes
		if(!CheckCollision(0,dz)){
			zPos = zPos + dz;
		}
		
	
		
		
		//***HEIHGTMAP***
		Tile temp = map.getTile(xPos, zPos);
		if(temp.isLiquid()){
			yPos = temp.getHeight() + 0.4f;
			// The new speed only takes effect on the next tick, because this tick's move is
			// already applied.
			this.speed=0.01f;
		}else{
			yPos = temp.getHeight() + 1.9f;
			this.speed=0.03f;
		}
		
		if (sneaking==true){
			yPos = (float) (yPos - 0.2);
		}
		
		//***fov***
		if(sprinting == true && isMoving()){
			camera.setFOV(90);
		}
		else{
			camera.setFOV(60);
		}
		
		
		// Follow runs last so the camera eases toward the position and height set during this
		// tick.
		camera.follow(xPos, yPos, zPos);
		
	}

	public Camera getCamera() {
		return camera;
	}

	@Override
	public void render(Camera cam) {
		
		GL11.glPushMatrix();
		GL11.glTranslatef(xPos, yPos, zPos);
		
		// The light position is transformed by the current matrix, so it ends up 30 units above
		// the player; the push and pop keep this translation from affecting later drawing.
		GL11.glLight(GL11.GL_LIGHT0, GL11.GL_POSITION, LWJGLutil.floatBuffer(0, 30, 0, 1));
		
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
