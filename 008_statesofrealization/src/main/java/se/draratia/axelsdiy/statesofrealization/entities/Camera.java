/*
 * Holds a viewpoint position plus pan, tilt and roll angles, and turns them into the view matrix
 * the renderer reads. Input calls rotate and tilt to change the angles, and callers set the
 * position through Entity's setters. generateViewMatrix must then run to bring the matrix up to
 * date, since neither the angle methods nor the setters rebuild it.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;

public class Camera extends Entity{

	private float pan = 0;
	private float tilt = 0;
	private float roll = 0;

	/**
	 * Changes only through generateViewMatrix or a full replacement by setViewMatrix.
	 */
	protected Matrix4f viewMatrix;

	/**
	 * Projection values are stored for callers; nothing in this class reads them.
	 */
	private float fov = 80;
	private float nearClip = 0.1f;
	private float farClip = 500;

	/**
	 * The angle parameters come in pan, roll, tilt order. y is assigned after super because the
	 * two-coordinate Entity constructor sets it to 0.
	 */
	public Camera(float xPos, float yPos, float zPos, float pan, float roll, float tilt){
		super(null, xPos, zPos);
		this.yPos = yPos;
		this.pan = pan;
		this.roll = roll;
		this.tilt = tilt;

		generateViewMatrix();
	}


	/**
	 * Chains the negated position translation, the negated pan about Y, roll about Z, tilt about X
	 * and a fixed 0.8 offset along Z, in that call order. The result replaces viewMatrix.
	 */
	public void generateViewMatrix() {
		Matrix4f tiltMatrix = new Matrix4f().rotationX(tilt);
		Matrix4f rollMatrix = new Matrix4f().rotationZ(roll);
		Matrix4f panMatrix = new Matrix4f().rotationY(-pan);
		Matrix4f camPosTranslationMatrix = new Matrix4f().translate(-xPos, -yPos, -zPos);
		Matrix4f headOffsetTranslationMatrix = new Matrix4f().translate(0, 0, 0.8f);
		viewMatrix = camPosTranslationMatrix.multipy(panMatrix).multipy(rollMatrix).multipy(tiltMatrix).multipy(headOffsetTranslationMatrix);
	}

	/**
	 * Scales input by 0.01, so a mouse step of 10 adds 0.1 to pan. Pan is neither wrapped nor
	 * clamped.
	 */
	public void rotate(float angle){
		pan += angle*0.01f;
	}

	/**
	 * After scaling, tilt is clamped to ±π/2 (about ±1.571), so the view can reach straight up or
	 * down but never go past it.
	 */
	public void tilt(float angle){
		tilt += angle*0.01f;

        if(tilt>Math.PI/2){
            tilt = (float) (Math.PI / 2);
        }

        if(tilt<-Math.PI/2){
            tilt = (float) (-Math.PI / 2);
        }

	}

	public Matrix4f getViewMatrix() {
		return viewMatrix;
	}

	public void setViewMatrix(Matrix4f viewMatrix) {
		this.viewMatrix = viewMatrix;
	}

	public float getPan() { return pan;	}

	public void setPan(float pan) { this.pan = pan;	}

	public float getTilt() { return tilt; }

	public void setTilt(float tilt) { this.tilt = tilt;	}

	public float getRoll() { return roll;	}

	public void setRoll(float roll) { this.roll = roll;	}

	public float getFov() {	return fov;	}

	public void setFov(float fov) { this.fov = fov; }

	public float getNearClip() { return nearClip; }

	public void setNearClip(float nearClip) { this.nearClip = nearClip; }

	public float getFarClip() {	return farClip;	}

	public void setFarClip(float farClip) {	this.farClip = farClip;	}
}
