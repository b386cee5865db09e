/*
 * Holds a smoothed camera pose. Each follow call moves the position and the pan and tilt angles a
 * fixed fraction toward their targets, then re-centres a visibility circle ahead of the camera
 * along its pan direction. The input methods only change the target angles, so their effect builds
 * up over the next follow calls. isVisible uses the circle from the latest follow call.
 */
package se.draratia.axelsdiy.tileworld3;

public class Camera {
	
	private float xPos=0.0f, yPos=0.0f, zPos=0.0f;
	private float targetX=0.0f, targetY=0.0f, targetZ=0.0f;
	private float panAngle = 0.0f, tiltAngle = 0.0f;
	private float targetPanAngle = 0.0f, targetTiltAngle = 0.0f;
	private float speed = 0.2f;

	private float renderCenterXpos=0.0f, renderCenterZpos=0.0f;
	float renderDistance = 30.0f;
	

	public void follow(float x,float y, float z){
		this.targetX = x;
		this.targetY = y;
		this.targetZ = z;
		// Eases 20% of the remaining gap per call: moving from 0 toward 10 gives 2, then 3.6, then
		// 4.88.
		this.xPos+=(targetX-xPos)*speed;
		this.yPos+=(targetY-yPos)*speed;
		this.zPos+=(targetZ-zPos)*speed;
		
		this.panAngle += (targetPanAngle-panAngle) * speed;
		this.tiltAngle += (targetTiltAngle-tiltAngle) * speed;
		
		// The centre sits renderDistance-1 ahead along the pan direction. At pan 0 it is 29 units
		// toward negative z, so most of the radius-30 circle lies in front of the camera.
		renderCenterXpos = (float)(xPos+Math.sin(panAngle)*(renderDistance-1));
		renderCenterZpos = (float)(zPos-Math.cos(panAngle)*(renderDistance-1));
	}

	
	public float getXpos() {
		return xPos;
	}


	public float getYpos() {
		return yPos;
	}


	public float getZpos() {
		return zPos;
	}


	public void rotateLeft() {
		this.targetPanAngle -= 0.005;
	}
	
	public void rotateRight() {
		this.targetPanAngle += 0.005;
	}
	
	public void rotate(float dx) {
		this.targetPanAngle += dx*0.008;
		
	}

	public void tilt(float dy) {
		this.targetTiltAngle += dy*0.008;
		// Clamps the target tilt to between -π/2 and π/3, however large dy is.
		this.targetTiltAngle = (float) Math.max(targetTiltAngle, -Math.PI/2);
		this.targetTiltAngle = (float)		    Math.min(targetTiltAngle, +Math.PI/3);
	
		
	}
	
	public float getPanAngle() {
		return panAngle;
	}

	public float getTiltAngle() {
		return tiltAngle;
	}
	
	/**
	 * @param x
	 * @param z
	 * @return true if given point should be visible from the camera's location
	 */
	public boolean isVisible(float x, float z) {
		if((x-renderCenterXpos)*(x-renderCenterXpos)+(z-renderCenterZpos)*(z-renderCenterZpos)>renderDistance*renderDistance){
			return false;
		}else return true;
	}



	
}
