/*
 * Keeps a smoothed 3D view: callers set targets through rotate, tilt, setFOV and follow, and each
 * follow call moves position, angles and field of view part of the way toward them. It then
 * recomputes a circular visibility area ahead of the view. The getters return the smoothed values,
 * not the targets.
 */
package se.draratia.axelsdiy.tileworld3;

public class Camera {
	
	private float xPos = 0, yPos = 0, zPos = 0;
	private float targetX = 0, targetY = 0, targetZ = 0;
	
	private float panAngle = 0, tiltAngle = 0, rollAngle = 0;
	private float targetPanAngle = 0, targetTiltAngle = 0, targetRollAngle = 0;
	
	/**
	 * The field of view starts at 10 while its target is 60, so at the 0.1 rate it widens over the
	 * first follow calls: 10, 15, 19.5.
	 */
	private float fieldOfView = 10, targetFieldOfView = 60;
	
	
	private float mouseRotationSpeed = 0.008f;
	private float targetFollowSpeed = 0.2f;
	private float fovFollowSpeed = 0.1f;
	
	
	private float renderCenterXpos = 0, renderCenterZpos = 0;
	float renderDistance = 60;
	
	
	public Camera(){}
	
	public void follow(float x, float y, float z) {
		targetX = x;
		targetY = y;
		targetZ = z;
		
		// Each call closes 20% of the gap; from 0 toward 10 the x position goes 2, 3.6, 4.88 and
		// only approaches the target.
		xPos   += (targetX - xPos) 		  * targetFollowSpeed;
		yPos   += (targetY - yPos) 		  * targetFollowSpeed;
		zPos   += (targetZ - zPos) 		  * targetFollowSpeed;
		
		panAngle  += (targetPanAngle  - panAngle)  * targetFollowSpeed;
		tiltAngle += (targetTiltAngle - tiltAngle) * targetFollowSpeed;
		rollAngle += (targetRollAngle - rollAngle) * targetFollowSpeed;
		
		fieldOfView += (targetFieldOfView - fieldOfView) * fovFollowSpeed ;
		
		// center of the visible area lies ahead of the camera in the view direction
		renderCenterXpos = (float) (xPos + Math.sin(panAngle) * (renderDistance - 20));
		// With renderDistance 60 the centre is 40 units ahead, so the circle also reaches 20 units
		// behind the camera.
		renderCenterZpos = (float) (zPos - Math.cos(panAngle) * (renderDistance - 20));
	}
	
	public void rotate(float angle) {
		targetPanAngle += angle * mouseRotationSpeed;
	}
	
	public void tilt(float angle) {
		targetTiltAngle += angle * mouseRotationSpeed; 
		// Clamps the target tilt to plus or minus 90 degrees, expressed in radians.
		targetTiltAngle = (float) Math.max(targetTiltAngle, Math.toRadians(-90));
		targetTiltAngle = (float) Math.min(targetTiltAngle, Math.toRadians(90));
	}
	
	public void roll(float angle) { 
		rollAngle = angle;
	}
	
	public void setFOV(float fov) {
		targetFieldOfView = fov;
	}
	
	public boolean isVisible(float x, float z) {
		// Compares squared distances so no square root is needed; a point exactly on the circle
		// counts as visible.
		if(((x -  renderCenterXpos) * (x -  renderCenterXpos)+ (z -  renderCenterZpos) * (z -  renderCenterZpos)) > (renderDistance * renderDistance)) 
			return false;
		else
			return true;
	}
	
	
	
	public float getPanAngle() { return panAngle;}
	public float getTiltAngle() { return tiltAngle;}
	public float getRollAngle() { return rollAngle;}
	
	public float getXpos() { return xPos; }
	public float getYpos() { return yPos; }
	public float getZpos() { return zPos; }
	public float getFOV() { return fieldOfView; }
	

}
