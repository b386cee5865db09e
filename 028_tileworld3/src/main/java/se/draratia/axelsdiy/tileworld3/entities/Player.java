/*
 * Player-controlled entity. Each tick it turns mouse motion into camera angles, converts the WASD
 * keys into a move relative to the camera pan, and applies that move axis by axis with collision
 * checks. It then sets its height from the tile underneath and makes the camera follow. The camera
 * is owned here and reaches the rest of the game through getCamera.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.lwjgl.system.glfw.GLFW;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.Tile;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.MyCallbackAdapter;

public class Player extends Entity {
	
	private Camera camera=null;
	private boolean sneaking=false;
	private boolean sprinting=false;
	
	public Player(float x, float z, ArrayList<Entity> entities, TileMap map) {
		super(x, z, entities, map);
		speed=0.03f;
		camera=new Camera();
	}
	
	@Override
	public void tick(Camera cam){
		dx=0; 
		dz=0;
		
		setSprinting(false);
		setSneaking(false);
		
		camera.tilt(MyCallbackAdapter.getMouseDy());
		camera.rotate(MyCallbackAdapter.getMouseDx());
		
		if(MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_A)){
			// Strafing uses the perpendicular of the pan direction, (cos, sin). Forward and back
			// use (sin, -cos), which matches the camera's view direction.
			dx-=speed*Math.cos(camera.getPanAngle());
			dz-=speed*Math.sin(camera.getPanAngle());
		}
		if(MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_D)){
			dx+=speed*Math.cos(camera.getPanAngle());
			dz+=speed*Math.sin(camera.getPanAngle());
		}
		if(MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_S)){
			dx-=speed*Math.sin(camera.getPanAngle());
			dz+=speed*Math.cos(camera.getPanAngle());
		}
		if(MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_W)){
			dx+=speed*Math.sin(camera.getPanAngle());
			dz-=speed*Math.cos(camera.getPanAngle());
		}
		
		
		if(MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL)){
			dx*=2;
			dz*=2;
			setSprinting(true);
		}
		if(MyCallbackAdapter.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)){
			dx*=0.4f;
			dz*=0.4f;
			setSneaking(true);
		}
		
		
		// Scales by 0.7 whenever both components are non-zero, which also happens for a single key
		// when the pan angle is off the axes.
		if(dx!=0 && dz!=0){
			dx*=0.7;
			dz*=0.7;
		}
		
		
		//Make sure not to walk into solid blocs
		if(!CheckCollision(dx,0))
			xPos+=dx;
		if(!CheckCollision(0,dz))
			zPos+=dz;
		
		Tile temp = map.getTile(xPos, zPos);
		if(temp.isLiquid()){
			yPos = temp.getHeight()+0.4f;
			speed=0.01f;
			}
		else {
			yPos = temp.getHeight()+1.9f;
			speed=0.03f;
		}
		if(sneaking) yPos=(float)(yPos-0.2);
		camera.follow(xPos,yPos,zPos);
	}

	
	public Camera getCamera(){
		return camera;
	}

	@Override
	public void render(Camera cam) {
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
