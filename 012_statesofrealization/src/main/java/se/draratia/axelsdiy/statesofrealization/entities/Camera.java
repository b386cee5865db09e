package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.terrain.TerrainChunk;

/**
 * Entity with no model that follows the player. Its angles ease toward targets, and the culling
 * circle is kept ahead of the view direction.
 */
public class Camera extends Entity {
	
	//For smooth following pan, tilt and roll
	private static final float FOLLOW_SPEED = 0.2f;
	
	private float pan = 0;
	private float tilt = 0;
	private float roll = 0;
	
	private float targetPan = 0;
	private float targetTilt = 0;
	private float targetRoll = 0;
	
	//Just hold the view matrix to send it later to the renderers.
	//Dynamicly generated in generateViewMatrix().
	protected Matrix4f viewMatrix;
	
	//FOV and clipping planes
	private float fov = 80;
	private float nearClip = 0.1f;
	private float farClip = 500;
	
	private int renderCircleCenterX = 0;
	private int renderCircleCenterZ = 0;
	
	public Camera() {
		this(0, 0, 0, 0, 0, 0);
	}
	
	/**
	 * x, y, z, pan (left/right), roll, tilt (up/down)
	 */
	public Camera(float xPos, float yPos, float zPos, float pan, float roll, float tilt) {
		super(null, xPos, zPos);
		//Entity constructor leaves yPos at 0, so set it here.
		this.yPos = yPos;
		this.pan = pan;
		this.roll = roll;
		this.tilt = tilt;
		
		// Built here so the view matrix exists before anything outside calls generateViewMatrix.
		generateViewMatrix();
	}
	
	public void generateViewMatrix() {
		
		//TODO: Rewrite this to use turn and tilt from entityes
		
		//First rotate view, then move back to origo
		Matrix4f tiltMatrix = new Matrix4f().rotationX(tilt);
		Matrix4f rollMatrix = new Matrix4f().rotationZ(roll);
		Matrix4f panMatrix = new Matrix4f().rotationY(-pan);
		Matrix4f camPosTranslationMatrix = new Matrix4f().translate(-xPos, -yPos, -zPos);
		//Eyes are about 0.8 units in front of head center
		Matrix4f headOffsetTranslationMatrix = new Matrix4f().translate(0, 0, 0.8f);
		
		viewMatrix = camPosTranslationMatrix.multipy(panMatrix)
				.multipy(rollMatrix)
				.multipy(tiltMatrix)
				.multipy(headOffsetTranslationMatrix);
		
	}
	
	public void update() {
		// Each call closes 20% of the gap to the target, so after 10 calls about 0.8^10, roughly
		// 11%, remains. The setters change the current angle only, so the next call pulls it back
		// toward the target.
		pan 	+= (targetPan 	- pan) 	* FOLLOW_SPEED;
		tilt 	+= (targetTilt 	- tilt) * FOLLOW_SPEED;
		roll 	+= (targetRoll 	- roll) * FOLLOW_SPEED;
		
		// For example, renderDistanceSquared 16384 gives 128, so the circle centre lies 96 units
		// ahead.
		int renderDistance = (int) Math.sqrt(Settings.renderDistanceSquared);
		
		//Center the render circle ahead of the camera in the looking direction
		renderCircleCenterX = (int) (xPos + Math.sin(pan) * (renderDistance - 32));
		renderCircleCenterZ = (int) (zPos - Math.cos(pan) * (renderDistance - 32));
	}
	
	/**
	 * Adds a rotation value in radians to the current pan value (left right rotation).
	 * @param angle
	 */
	public void rotate(float angle) {
		targetPan += angle;
	}
	
	/**
	 * Adds a rotation value in radians to the current tilt value (up down rotation).
	 * Gets clamped between + - (pi/2).
	 * @param angle
	 */
	public void tilt(float angle) {
		// The clamp applies to the target only, and setTilt can still set any value.
		targetTilt += angle;
		
		if (targetTilt >  Math.PI / 2f) {
			targetTilt =  (float) (Math.PI / 2f); 
		}
		if (targetTilt < -Math.PI / 2f) {
			targetTilt = (float) -(Math.PI / 2f); 
		}
	}
	
	public boolean shuldRender(Entity entity) {
		
		int distance = 0;
		
		if (entity instanceof TerrainChunk) {
			//Subtract 16 (half with of chunk in units) to get quicker culling of chunks
			//Making the circle look like a rectangle... TODO start over with the maths. :/
			distance = (int) entity.distanceSquaredTo(renderCircleCenterX - 16, renderCircleCenterZ - 16);
		} else {
			distance = (int) entity.distanceSquaredTo(renderCircleCenterX, renderCircleCenterZ);
		}

		if ((entity instanceof TerrainChunk) && distance < Settings.renderDistanceSquared) {
			return true;
		} 
		//Other entities use a smaller render radius than terrain chunks
		if (distance < Settings.renderDistanceSquared * 0.6f) {
			return true;
		}
		return false;
	}
	
	public Matrix4f getViewMatrix() {
		return viewMatrix;
	}
	
	public void setViewMatrix(Matrix4f viewMatrix) {
		this.viewMatrix = viewMatrix;
	}

	public float getPan() {
		return pan;
	}

	public void setPan(float pan) {
		this.pan = pan;
	}

	public float getTilt() {
		return tilt;
	}

	public void setTilt(float tilt) {
		this.tilt = tilt;
	}

	public float getRoll() {
		return roll;
	}

	public void setRoll(float roll) {
		this.roll = roll;
	}

	public float getFov() {
		return fov;
	}

	public void setFov(float fov) {
		this.fov = fov;
	}

	public float getNearClip() {
		return nearClip;
	}

	public void setNearClip(float nearClip) {
		this.nearClip = nearClip;
	}

	public float getFarClip() {
		return farClip;
	}

	public void setFarClip(float farClip) {
		this.farClip = farClip;
	}
	
	
	
}
