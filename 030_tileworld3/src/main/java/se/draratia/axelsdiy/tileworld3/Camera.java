/*
 * Keeps a smoothed view position and orbit and tilt angles that ease toward targets set by input
 * and by the followed point, and tells whether a point lies within a circular draw range. The
 * rotate and tilt methods only move the targets; follow must run each tick to advance the real
 * values and refresh the look-ahead point that isVisible tests against.
 */
package se.draratia.axelsdiy.tileworld3;

public class Camera {

	private float							xPos = 0;
	private float							yPos = 0;
	private float							targetX = 0;
	private float							targetY = 0;
	private float							orbitAngle = 0;
	private float							tiltAngle = 0;
	private float							targetOrbitAngle = 0;
	private float							targetTiltAngle = 0;
	private float							speed = 0.02f;	
	private float							renderxPos = 0;
	private float							renderyPos = 0;

	/*
	 * Aligns the camera so that the player is in the center of the screen
	 */
	public void follow(float targetX, float targetY) {
		this.targetX = targetX;
		this.targetY = targetY;
		// Each call closes 2% of the remaining gap, e.g. going from 0 toward 10 gives 0.2, then
		// 0.396.
		xPos += (this.targetX - xPos) * speed;
		yPos += (this.targetY - yPos) * speed;
		orbitAngle += (this.targetOrbitAngle - orbitAngle) * speed;
		tiltAngle += (this.targetTiltAngle - tiltAngle) * speed;
		// the aprox. position where the camera lookes
		renderxPos = (float) (xPos + 15 * Math.sin(orbitAngle));
		renderyPos = (float) (yPos + 15 * Math.cos(orbitAngle));

	}

	public float getXpos() {
		return xPos;
	}

	public float getYpos() {
		return yPos;
	}

	public void rotateLeft() {
		this.targetOrbitAngle -= 0.005;
	}

	public void rotateRight() {
		this.targetOrbitAngle += 0.005;
	}

	public void rotate(float delta) {
		this.targetOrbitAngle +=  0.001 * delta;
	}
	
	public void tilt(float delta) {
		this.targetTiltAngle += 0.001 * delta;
	}
	
	public float getOrbitAngle() {
		return orbitAngle;
	}

	public float getTiltAngle() {
		return tiltAngle;
	}

	public boolean isVisible(float xPos, float yPos) {
	    float renderDistance = 800.0f;
	    // Squared distance is compared with 800, so the draw radius is about 28.3 units around the
	    // look-ahead point set in follow.
	    if ((xPos - this.renderxPos) *(xPos - this.renderxPos) + 
	    		(yPos - this.renderyPos)*(yPos - this.renderyPos) > renderDistance) {
	    	return false;
	    } else {
	    	return true;
	    }
	}
	
}
