/*
 * Holds a point light's position, attenuation and a color that eases toward a target each time
 * update runs. It orders lights by Manhattan distance to a camera, so sorting puts the nearest
 * first. setColor only changes the target, while getColor returns the eased current value.
 */
package se.draratia.axelsdiy.statesofrealization;

import se.draratia.axelsdiy.statesofrealization.math.Vector3f;

public class Light implements Comparable<Light>{
	private Vector3f position;
	private Vector3f currentColor;
	private Vector3f targetColor;
	private Vector3f attenuation;
	private float distanceToCamera;
	
	public Light(Vector3f possition, Vector3f color) {
		this(possition, color, new Vector3f(1, 0, 0));
	}
	
	public Light(Vector3f possition, Vector3f color, Vector3f attenuation) {
		this.position = possition;
		this.targetColor = color;
		// Current and target start as the same vector object, so update changes nothing until
		// setColor assigns a new target.
		this.currentColor = color;
		this.attenuation = attenuation;
		setDistanceToCamera(0);
	}
	
	public void update() {
		//How smoothly set color change is made.
		final float smoothness = 0.005f;
		// Each call closes 0.5% of the remaining gap: with a target of 0.65 and a current value of
		// 0, one call gives 0.00325.
		currentColor.x1 +=(targetColor.x1 - currentColor.x1)*smoothness;
		currentColor.x2 +=(targetColor.x2 - currentColor.x2)*smoothness;
		currentColor.x3 +=(targetColor.x3 - currentColor.x3)*smoothness;
	}

	public Vector3f getPosition() {
		return position;
	}

	public void setPosition(Vector3f position) {
		this.position = position;
	}

	public Vector3f getColor() {
		return currentColor;
	}

	public void setColor(Vector3f color) {
		this.targetColor = color;
	}

	public Vector3f getAttenuation() {
		return attenuation;
	}

	/**
	 * Used to attenuate (restrict/shadow) a specific light source. 
	 * @param attenuation - usually represented like follows: x1 - constant attenuation, x2 - linear attenuation, x3 - quadratic attenuation 
	 */
	public void setAttenuation(Vector3f attenuation) {
		this.attenuation = attenuation;
	}

	public float getDistanceToCamera() {
		return distanceToCamera;
	}

	public void setDistanceToCamera(float distanceToCamera) {
		this.distanceToCamera = distanceToCamera;
	}

	public void setDistanceToCamera(Camera camera) {
		// Manhattan distance: a camera at (0,0,0) and a light at (3,-4,5) give 12.
		this.distanceToCamera = Math.abs(camera.getxPos() - this.position.x1) + 
								Math.abs(camera.getyPos() - this.position.x2) +
								Math.abs(camera.getzPos() - this.position.x3);
	}

	@Override
	public int compareTo(Light other) {
		if(other.getDistanceToCamera()<distanceToCamera)
			return 1;
		else if (other.getDistanceToCamera()>distanceToCamera)
			return -1;
		else 
			return 0;
	}
}
