/*
 * Holds one particle's position, speed and age, stepped by update once per tick. The renderer gets
 * a translation-only model matrix rebuilt from the position, plus the age and life time.
 * setDistanceToCamera stores the value compareTo sorts by, so it must run before sorting.
 */
package se.draratia.axelsdiy.statesofrealization.visualeffects;

import se.draratia.axelsdiy.statesofrealization.Camera;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;

/**
 * One particle of a particle system. Moves with its speed, is pulled by gravity
 * (a negative gravity lifts it) and dies when its life time is over.
 */
public class Particle implements Comparable<Particle> {

	private float xPos, yPos, zPos;
	private float xSpeed, ySpeed, zSpeed;
	private float lifeTime;
	private float gravity;
	private float age = 0;
	private float distanceToCamera;
	private Matrix4f modelMatrix;

	public Particle(float xPos, float yPos, float zPos, float xSpeed, float ySpeed, float zSpeed, float lifeTime, float gravity) {
		this.xPos = xPos;
		this.yPos = yPos;
		this.zPos = zPos;
		this.xSpeed = xSpeed;
		this.ySpeed = ySpeed;
		this.zSpeed = zSpeed;
		this.lifeTime = lifeTime;
		this.gravity = gravity;
		modelMatrix = new Matrix4f().translate(xPos, yPos, zPos);
	}

	/**
	 * Moves the particle one update. Should be called every tick.
	 */
	public void update() {
		// Position moves with the speed from before gravity applies: ySpeed 0.1 and gravity 0.01
		// move it up 0.1, then leave ySpeed at 0.09.
		xPos += xSpeed;
		yPos += ySpeed;
		zPos += zSpeed;
		ySpeed -= gravity;
		// Age grows by one update's time, so lifeTime is in the same units; isDead turns true on
		// the update where age reaches it.
		age += Settings.DELTA_UPDATE_TIME;
		// A fresh identity is needed because translate only overwrites the three translation
		// entries.
		modelMatrix = new Matrix4f().translate(xPos, yPos, zPos);
	}

	public void setDistanceToCamera(Camera camera) {
		Vector3f toCamera = new Vector3f(camera.getxPos() - xPos, camera.getyPos() - yPos, camera.getzPos() - zPos);
		distanceToCamera = Vector3f.toPointDistanceParallelToLine(toCamera, camera.getViewVector());
	}

	@Override
	public int compareTo(Particle other) {
		// A larger distance sorts first, so a sorted list runs from far to near.
		if (other.distanceToCamera < distanceToCamera) {
			return -1;
		} else if (other.distanceToCamera > distanceToCamera) {
			return 1;
		} else {
			return 0;
		}
	}

	public boolean isDead() {
		return age >= lifeTime;
	}

	public Matrix4f getModelMatrix() {
		return modelMatrix;
	}

	public float getCurrentTime() {
		return age;
	}

	public float getMaxLifeTime() {
		return lifeTime;
	}

}
