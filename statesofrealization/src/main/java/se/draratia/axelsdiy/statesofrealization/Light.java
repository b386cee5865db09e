package se.draratia.axelsdiy.statesofrealization;

import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;

public class Light implements Comparable<Light> {
	protected Vector3f position;
	protected Vector3f currentColor;
	protected Vector3f targetColor;
	protected Vector3f attenuation;
	protected float distanceToCamera;
	
	/**
	 * Creates a point light with the attenuation (1, 0, 0).
	 * 
	 * @param possition The world position of the light.
	 * @param color The color of the light.
	 */
	public Light(Vector3f possition, Vector3f color) {
		this(possition, color, new Vector3f(1, 0, 0));
	}
	/**
	 * 
	 * @param possition The world position of the light.
	 * @param color The color of the light.
	 * @param attenuation The attenuation factors of the light.
	 */
	public Light(Vector3f possition, Vector3f color, Vector3f attenuation) {
		position = possition;
		targetColor = color;
		// Both colors start as the same vector, so update() has nothing to fade until setColor()
		// gives a new target. After that, update() writes into this vector.
		currentColor = color;
		this.attenuation = attenuation;
		setDistanceToCamera(0);
	}
	
	/**
	 * Slowly shifts the current color towards the target color, if the light is within render distance.
	 * Make sure you call setDistanceToCamera() with an up to date position.
	 */
	public void update() {
		// Lights at or beyond render distance keep their current color.
		if (distanceToCamera < Settings.renderDistance) {
			// Each call closes 0.5% of the remaining gap, so about 139 calls halve it (0.995^139 ≈
			// 0.5).
			currentColor.x1 += (targetColor.x1 - currentColor.x1) * 0.005f; //Red color shift
			currentColor.x2 += (targetColor.x2 - currentColor.x2) * 0.005f; //Green color shift
			currentColor.x3 += (targetColor.x3 - currentColor.x3) * 0.005f; //Blue color shift
		}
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
	public void setAttenuation(Vector3f attenuation) {
		this.attenuation = attenuation;
	}
	public float getDistanceToCamera() {
		return distanceToCamera;
	}
	public void setDistanceToCamera(float distanceToCamera) {
		this.distanceToCamera = distanceToCamera;
	}
	/**
	 * Sets the distance to camera. This should be updated every frame.
	 * Uses Manhattan length simplification, will work good for comparisson.
	 * 
	 * @param camera The player's camera.
	 */
	public void setDistanceToCamera(Camera camera) {
		// Manhattan length is never shorter than the straight distance. An offset of (3, 4, 0)
		// gives 7, not 5.
		this.distanceToCamera = Math.abs(camera.getxPos() - position.x1) +
			Math.abs(camera.getyPos() - position.x2) +
			Math.abs(camera.getzPos() - position.x3);
	}
	@Override
	public int compareTo(Light other) {
		// Nearer lights sort first.
		if (other.getDistanceToCamera() < distanceToCamera) {
			return 1;
		} else if (other.getDistanceToCamera() > distanceToCamera) {
			return -1;
		} else {
			return 0;
		}
	}
}
