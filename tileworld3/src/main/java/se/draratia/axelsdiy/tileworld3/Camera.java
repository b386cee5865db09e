/*
 * Tracks a point and an orientation each frame and turns them into the view and projection
 * matrices plus a render center used for distance culling. The input methods and target setters
 * only move target values. follow() then pulls the current values toward those targets and
 * rebuilds both matrices and the render center, so the getters and the two distance tests reflect
 * the most recent follow() call. follow() is meant to run once per frame before rendering.
 */
package se.draratia.axelsdiy.tileworld3;

import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.settings.Settings;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class Camera {

	/**
	 * Passed as the near value to the projection and also scales the frustum width in follow().
	 */
	public final static float NEAR_CLIP_PLANE = -0.2f;
	public final static float FAR_CLIP_PLANE = 300f;
	
	private float xPos = 0;
	private float yPos = 0;
	private float zPos = 0;
	private float targetX = 0;
	private float targetY = 0;
	private float targetZ = 0;
	
	private float panAngle = 0;		//around Y
	private float tiltAngle = 0;	//around X
	private float rollAngle = 0;	//around Z
	private float targetPanAngle = 0;
	private float targetTiltAngle = 0;
	private float targetRollAngle = 0;
	
	/**
	 * Starts far below its target of 60, so the view widens over the first frames as follow()
	 * interpolates it.
	 */
	private float fieldOfView = 10;			//FOV i grader
	private float targetFieldOfView = 60;
	
	private float mouseRotationSpeed = 0.005f;
	private float targetFollowSpeed = 0.2f;	//kamerans hastighet nar man foljer ett objekt
	private float fovFollowSpeed = 0.1f;	//hur snabbt FOV andras mot target FOV
	
	/**
	 * Center of the culling circle on the XZ plane, recomputed in follow() and read by
	 * shouldRender and shouldUpdate.
	 */
	private float renderCenterXpos = 0;
	private float renderCenterZpos = 0;
	private Matrix4f viewMatrix = new Matrix4f();
	private Matrix4f perspectiveMatrix = new Matrix4f();
	

	public Camera() {}
	
	public void follow(float xPlayerPosition, float yPlayerPosition, float zPlayerPosition) {
		
		targetX = xPlayerPosition;
		targetY = yPlayerPosition;
		targetZ = zPlayerPosition;
		
		// The position takes the full step to the target on each call, with no follow speed
		// applied.
		xPos = xPos + (targetX - xPos);
		yPos = yPos + (targetY - yPos);
		zPos = zPos + (targetZ - zPos);
		
		// Each call closes a fixed fraction of the gap: 20% for angles and 10% for FOV. A FOV
		// starting at 10 with target 60 becomes 15, then 19.5, and so on. A roll set through
		// roll() is pulled back toward targetRollAngle the same way.
		panAngle = panAngle + (targetPanAngle - panAngle) * targetFollowSpeed;
		tiltAngle = tiltAngle + (targetTiltAngle - tiltAngle) * targetFollowSpeed;
		rollAngle = rollAngle + (targetRollAngle - rollAngle) * targetFollowSpeed;
		fieldOfView = fieldOfView + (targetFieldOfView - fieldOfView) * fovFollowSpeed;
		
		//Render center placed in front of the camera
		renderCenterXpos = (float) (xPos + Math.sin(panAngle) * (Settings.renderDictance - 16));
		// At pan 0 the center lies renderDictance - 16 units along -Z from the camera.
		renderCenterZpos = (float) (zPos - Math.cos(panAngle) * (Settings.renderDictance - 16));
		
		Matrix4f tiltMatrix = new Matrix4f().rotationX(tiltAngle);
		Matrix4f rollMatrix = new Matrix4f().rotationZ(rollAngle);
		Matrix4f panMatrix = new Matrix4f().rotationY(-panAngle);
		Matrix4f camPosTranslationMatrix = new Matrix4f().translate(-xPos, -yPos, -zPos);
		Matrix4f headOffsetTranslationMatrix = new Matrix4f().translate(0, 0, 0.8f);
		// The multiplication order fixes how translation, pan, roll, tilt and the 0.8 head offset
		// combine, so reordering them changes the view.
		viewMatrix = camPosTranslationMatrix.multipy(panMatrix).multipy(rollMatrix).multipy(tiltMatrix).multipy(headOffsetTranslationMatrix);
	
		//Create projection matrix:
		float aspectRatio = LWJGLutil.getScreenHeightPixels() / (float) LWJGLutil.getScreenWidthPixels();
		// With FOV 60, sin gives about 0.866, so the value is about -0.173. fovY scales it by
		// height/width, for example 0.5625 at 1920x1080, giving about -0.097.
		float halfFOVrad = NEAR_CLIP_PLANE * (float) Math.sin( Math.toRadians( fieldOfView ) );
		float fovY = halfFOVrad * aspectRatio;
		Matrix4f projectionMatrix = new Matrix4f();
		projectionMatrix.perspectivePorjection(-halfFOVrad, halfFOVrad, -fovY, fovY, NEAR_CLIP_PLANE, FAR_CLIP_PLANE);
		perspectiveMatrix = projectionMatrix;
	
	}
	
	/*
	 * Haller target-vinkeln inom 0 till 2*pi och flyttar den aktuella vinkeln lika mycket,
	 * sa att interpoleringen inte roterar den langa vagen runt.
	 */
	public void rotate(float newAngle) {
		// Scales raw input by 0.005, so a delta of 100 adds 0.5 radians.
		targetPanAngle += (newAngle * mouseRotationSpeed);		
		if(targetPanAngle > Math.PI * 2) {
			targetPanAngle -= (Math.PI * 2);
			panAngle -= (Math.PI * 2);
		}
		if(targetPanAngle < 0) {
			targetPanAngle += (Math.PI * 2);
			panAngle += (Math.PI * 2);
		}
	}
	
	public void tilt(float newAngle) {
		targetTiltAngle += (newAngle * mouseRotationSpeed);
		// Clamps the target to plus or minus pi/2.
		targetTiltAngle = (float) Math.max(targetTiltAngle, -(Math.PI / 2));
		targetTiltAngle = (float) Math.min(targetTiltAngle, (Math.PI / 2));
	}
	
	public void roll(float newAngle) {
		// Sets the current roll rather than the target, so the change only lasts until follow()
		// interpolates it away.
		rollAngle = newAngle;
	}
	
	public void setFOV(float newFOV){targetFieldOfView = newFOV;}

	
	public Matrix4f getPerspectiveMatrix() {return perspectiveMatrix;}
	public Matrix4f getViewMatrix() {return viewMatrix;}
	
	public boolean shouldRender(float x, float z) {
		// Compares squared distances, which avoids a square root. A point is inside when it is
		// closer than renderDictance to the render center.
		if((x - renderCenterXpos) * (x - renderCenterXpos) + (z - renderCenterZpos) * (z - renderCenterZpos) < Settings.renderDictance * Settings.renderDictance) return true;
		else return false;
	}
	public boolean shouldUpdate(float x, float z) {
		// The squared limit is doubled, so the update radius is about 1.41 times the render
		// distance.
		if((x - renderCenterXpos) * (x - renderCenterXpos) + (z - renderCenterZpos) * (z - renderCenterZpos) < Settings.renderDictance * Settings.renderDictance * 2) return true;
		else return false;
	}
	
	
	//Metoder for intro camera motion
	public void setTargetPanAngle(float targetPanAngle) {this.targetPanAngle = targetPanAngle;}
	public void setTargetTiltAngle(float targetTiltAngle) {this.targetTiltAngle = targetTiltAngle;}
	public void setTargetRollAngle(float targetRollAngle) {this.targetRollAngle = targetRollAngle;}
	/**
	 * These return the current interpolated values, not the targets.
	 */
	public float getPanAngle() {return panAngle;}
	public float getTiltAngle() {return tiltAngle;}
	public float getRollAngle() {return rollAngle;}
	public float getXpos() {return xPos;}
	public float getYpos() {return yPos;}
	public float getZpos() {return zPos;}
	public float getFOV() {return fieldOfView;}
	
}
