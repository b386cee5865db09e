/*
 * Keeps a first-person camera that eases its position, angles and field of view toward targets,
 * and decides which points are near enough to draw or update. Input methods only move targets.
 * Each follow call moves the live values part of the way and recomputes two circle centres ahead
 * of the view, which shouldRender and shouldUpdate test against.
 */
package se.draratia.axelsdiy.tileworld3;

public class Camera {
	
	private float	xPos = 0, yPos = 0, zPos = 0;
	private float	targetX = 0, targetY = 0, targetZ = 0;
	private float 	panAngle = 0, tiltAngle = 0, rollAngle = 0;
	private float	targetPanAngle = 0, targetTiltAngle = 0, targetRollAngle = 0;
	private float 	fieldOfView = 10;
	private float 	targetFieldOfView = 60;
	private float 	mouseRotationSpeed = 0.008f;
	private float	targetFollowSpeed = 0.2f;
	private float	fovFollowSpeed = 0.1f;
	
	private float renderCenterXpos1 = 0, renderCenterZpos1 = 0;
	private float renderCenterXpos2 = 0, renderCenterZpos2 = 0;
	float renderDistance = 80;

	public void follow(float x, float y, float z) {
		targetX = x;
		targetY = y;
		targetZ = z;
		
		// Each call closes 20% of the gap, so with xPos 0 and target 10, xPos becomes 2 and then
		// 3.6. Field of view eases at 10%, so from 10 toward 60 it goes 15, then 19.5.
		xPos += (targetX-xPos)*targetFollowSpeed;
		yPos += (targetY-yPos)*targetFollowSpeed;
		zPos += (targetZ-zPos)*targetFollowSpeed;
		panAngle += (targetPanAngle-panAngle)*targetFollowSpeed;
		tiltAngle += (targetTiltAngle-tiltAngle)*targetFollowSpeed;
		rollAngle += (targetRollAngle-rollAngle)*targetFollowSpeed;
		fieldOfView += (targetFieldOfView-fieldOfView)*fovFollowSpeed;
		
		// Forward is (sin pan, -cos pan). With renderDistance 80 the near centre sits 16 units
		// ahead and the far one 88 units ahead.
		renderCenterXpos1 = (float) (xPos+Math.sin(panAngle)*(renderDistance*0.4-16));
		renderCenterZpos1 = (float) (zPos-Math.cos(panAngle)*(renderDistance*0.4-16));
		
		renderCenterXpos2 = (float) (xPos+Math.sin(panAngle)*(renderDistance*1.3-16));
		renderCenterZpos2 = (float) (zPos-Math.cos(panAngle)*(renderDistance*1.3-16));
	}
	
	public void rotate(float angle) {
		targetPanAngle += angle*mouseRotationSpeed;
	}
	
	public void tilt(float angle) {
		targetTiltAngle += angle*mouseRotationSpeed;
		// Keeps the target between straight down and straight up (±π/2 radians); pan has no such
		// limit.
		targetTiltAngle = (float) Math.max(targetTiltAngle, -Math.PI/2); //POV limit down
		targetTiltAngle = (float) Math.min(targetTiltAngle, Math.PI/2); //POV limit up
	}
	
	public void roll(float angle) {
		rollAngle = angle;
	}

	public void setFOV(float fov) {
		targetFieldOfView = fov;
	}
	
	/**
	 * True inside the near circle (radius renderDistance/3, about 26.7) or the far circle (radius
	 * 80). Comparing squared distances avoids a square root.
	 */
	public boolean shouldRender(float x, float z) {
		if((x-renderCenterXpos1)*(x-renderCenterXpos1) + (z-renderCenterZpos1)*(z-renderCenterZpos1) < (renderDistance/3)*(renderDistance/3))
			return true;
		
		if((x-renderCenterXpos2)*(x-renderCenterXpos2) + (z-renderCenterZpos2)*(z-renderCenterZpos2) < renderDistance*renderDistance)
			return true;
		
		return false;
	}
	
	/**
	 * Tests only the near centre against 2·renderDistance², a radius of about 113 units.
	 */
	public boolean shouldUpdate(float x, float z) {
		if((x-renderCenterXpos1)*(x-renderCenterXpos1) + (z-renderCenterZpos1)*(z-renderCenterZpos1) < renderDistance*renderDistance*2)
			return true;
				
		return false;
	}
	
	public float getPanAngle() { return panAngle; }
	public float getTiltAngle() { return tiltAngle; }
	public float getRollAngle() { return rollAngle; }

	public float getXpos() { return xPos; }
	public float getYpos() { return yPos; }
	public float getZpos() { return zPos; }
	
	public float getFOV() { return fieldOfView; }
}
