/*
 * A camera entity whose pan, tilt and roll ease toward target angles, and which decides for each
 * entity whether it lies inside a render circle pushed ahead of the camera along its pan
 * direction. Input code moves the targets through rotate and tilt, and update moves the actual
 * angles a fixed fraction toward them. shuldRender reads the current pan and position, and
 * generateViewMatrix builds the view matrix from position and angles.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.terrain.TerrainChunk;

public class Camera extends Entity {

	/**
	 * Fraction of the remaining gap to each target closed per update call.
	 */
	private static final float FOLLOW_SPEED = 0.2f;
	
	private float pan = 0;
	private float tilt = 0;
	private float roll = 0;

	/**
	 * Angles the input asks for; pan, tilt and roll trail them through update.
	 */
	private float targetPan = 0;
	private float targetTilt = 0;
	private float targetRoll = 0;

	protected Matrix4f viewMatrix;
	private float fov = 60;
	private float nearClip = 0.1f;
	private float farClip = 500.0f;

	/**
	 * Scratch values from the latest shuldRender call, overwritten on every call.
	 */
	private int renderCircleCenterX = 0;
	private int renderCircleCenterZ = 0;

	public Camera(float xPos, float yPos, float zPos, float pan, float roll, float tilt) {
		super(null, xPos, zPos);
		this.yPos = yPos;
		this.pan = pan;
		this.roll = roll;
		this.tilt = tilt;
		generateViewMatrix();
	}

	public Camera() {
		this(0, 0, 0, 0, 0, 0);
	}

	/**
	 * Multiplies, in this order, the negated camera position, the negated pan, roll, tilt and a
	 * 0.8 unit offset along z into one matrix.
	 */
	public void generateViewMatrix() {
		Matrix4f tiltMatrix = new Matrix4f().rotationX(tilt);
		Matrix4f rollMatrix = new Matrix4f().rotationZ(roll);
		Matrix4f panMatrix = new Matrix4f().rotationY(-pan);
		Matrix4f camPosTranslationMatrix = new Matrix4f().translate(-xPos, -yPos, -zPos);
		Matrix4f headOffsetTranslationMatrix = new Matrix4f().translate(0, 0, 0.8f);
		viewMatrix = camPosTranslationMatrix.multipy(panMatrix).multipy(rollMatrix).multipy(tiltMatrix).multipy(headOffsetTranslationMatrix);
	}

	public void update() {
		// Exponential easing: with target 1 and pan 0, successive calls give 0.2, 0.36, 0.488; the
		// game loop calls this once per rendered frame.
		pan += ((targetPan - pan) * FOLLOW_SPEED);
		tilt += ((targetTilt - tilt) * FOLLOW_SPEED);
		roll += ((targetRoll - roll) * FOLLOW_SPEED);
	}

	public void rotate(float angle) {
		targetPan += angle;
	}

	public void tilt(float angle) {
		// The target tilt is clamped to plus or minus a quarter turn, so the view cannot pitch
		// past straight up or down; pan has no such limit.
		targetTilt += angle;
		if (targetTilt > Math.PI/2) {
			targetTilt = (float) (Math.PI/2);
		}
		if (targetTilt < -Math.PI/2) {
			targetTilt = (float) (-Math.PI/2);
		}
		
	}

	public boolean shuldRender(Entity entity) {
		// do some kind of culling here.

		int renderDistance = (int) Math.sqrt(entity.getEntityRenderDistance());
		if (entity instanceof TerrainChunk) {
			renderCircleCenterX = (int) (xPos+Math.sin(pan)*(renderDistance-32));
			renderCircleCenterZ = (int) (zPos-Math.cos(pan)*(renderDistance-32));
		} 
		else {
			renderCircleCenterX = (int) (xPos+Math.sin(pan)*(renderDistance-12));
			renderCircleCenterZ = (int) (zPos-Math.cos(pan)*(renderDistance-12));	
			
		}
		
		
		int distance = 0;
		if (entity instanceof TerrainChunk) {
			// Chunks are measured from a point shifted 16 units back on both axes.
			distance = (int) entity.distanceSquaredTo(renderCircleCenterX-16, renderCircleCenterZ-16);
		} 
		else {
			distance = (int) entity.distanceSquaredTo(renderCircleCenterX, renderCircleCenterZ);
		} 

		
		// Chunks pass against the global squared render distance; any entity, chunks included,
		// also passes when it lies inside its own squared render distance from the centre.
		if (entity instanceof TerrainChunk && distance < (Settings.renderDistanceSquared)) {
			return true;
		} 
		if (distance < entity.getEntityRenderDistance()) {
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
