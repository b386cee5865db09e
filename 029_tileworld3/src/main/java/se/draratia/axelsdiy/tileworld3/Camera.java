/*
 * Tracks a camera that jumps straight to the point passed to follow while easing its pan, tilt,
 * roll and field of view toward targets set by rotate, tilt and setFOV. Each follow call also
 * recomputes a render center ahead of the camera along the pan direction. shouldRender and
 * shouldUpdate test distance from that center in the x-z plane, so their results only reflect the
 * latest follow call.
 */
package se.draratia.axelsdiy.tileworld3;

/**
 *
 * A simple camera unit used in the 'TileWorld3D' OpenGL game
 *
 */
public class Camera {

	private float 	xPos = 0.0f,
			yPos = 0.0f,
			zPos = 0.0f,
			targetX = 0.0f,
			targetY = 0.0f,
			targetZ = 0.0f,
			panAngle = 0.0f,
			tiltAngle = 0.0f,
			rollAngle = 0.0f,
			targetPanAngle = 0.0f,
			targetTiltAngle = 0.0f,
			targetRollAngle = 0.0f,
			fieldOfView = 10.0f,
			targetFieldOfView = 60.0f,
			mouseRotationSpeed = 0.008f,
			targetFollowSpeed = 0.2f,
			fovFollowSpeed = 0.1f,
			renderCenterXpos = 0.0f,
			renderCenterZpos = 0.0f,
			renderDistance = 120.0f;
	                

	public void follow(float targetX, float targetY, float targetZ){
		this.targetX = targetX;
		this.targetY = targetY;
		this.targetZ = targetZ;
		
		// Adding the difference sets the position equal to the target in one step, so position has
		// no easing, unlike the angles below.
		xPos += targetX - xPos;
		yPos += targetY - yPos ;
		zPos += targetZ - zPos;
		
		// Each call closes a fifth of the remaining gap (targetFollowSpeed 0.2); for example, pan
		// moving from 0 toward a target of 1 becomes 0.2, then 0.36.
		panAngle += (targetPanAngle - panAngle) * targetFollowSpeed;
		tiltAngle += (targetTiltAngle - tiltAngle) * targetFollowSpeed;
		rollAngle += (targetRollAngle - rollAngle) * targetFollowSpeed;
		
		// With fovFollowSpeed 0.1, the initial value of 10 heading toward 60 becomes 15 after the
		// first call.
		fieldOfView += (targetFieldOfView - fieldOfView) * fovFollowSpeed;
                
                // The center sits renderDistance - 16 = 104 units ahead along the pan direction,
                // so the circle covers mostly what lies in front of the camera.
                renderCenterXpos = (float)(xPos + Math.sin(panAngle) * (renderDistance - 16));
                renderCenterZpos = (float)(zPos - Math.cos(panAngle) * (renderDistance - 16));
	}
	
	public void rotate(float mouseX){
		targetPanAngle += mouseX * mouseRotationSpeed;
		
		//Keep angle withing PI2, so 0->PI2
		if(targetPanAngle > Math.PI*2){
			targetPanAngle -= Math.PI*2;
			// Shifting panAngle by the same 2π keeps its gap to the target unchanged, so the
			// easing in follow does not swing the long way round.
			panAngle -= Math.PI*2;
		}
		if(targetPanAngle < 0){
			targetPanAngle += Math.PI*2;
			panAngle += Math.PI*2;
		}
	}
	
	public void tilt(float mouseY){
		targetTiltAngle += mouseY * mouseRotationSpeed;
		
		// Tilt is clamped to the range -π/2 to π/2.
		targetTiltAngle = Math.max(targetTiltAngle, (float)(-Math.PI/2));
		targetTiltAngle = Math.min(targetTiltAngle,  (float)(Math.PI/2));
	}
	
	//Roll angle kept constant sp far
	public void roll(float rollAngle){
		this.rollAngle = rollAngle;
	}
	
	public void setFOV(float fieldOfView){
		this.targetFieldOfView = fieldOfView;
	}
        
        public boolean shouldRender(float entityXpos, float entityZpos){
             // Comparing squared distances avoids a square root; with renderDistance 120 the limit
             // is 14400.
             if( ((entityXpos - renderCenterXpos) * (entityXpos - renderCenterXpos)) +
                 ((entityZpos - renderCenterZpos) * (entityZpos - renderCenterZpos)) < 
                 (renderDistance * renderDistance) ){
                     return true;
             }
             else{
                 return false;
             }
        }
        
        public boolean shouldUpdate(float entityXpos, float entityZpos){
            // A limit of 28800 means a radius of about 170 units around the render center.
            if( ((entityXpos - renderCenterXpos) * (entityXpos - renderCenterXpos)) +
                ((entityZpos - renderCenterZpos) * (entityZpos - renderCenterZpos)) <
                (renderDistance * renderDistance * 2) ){            //Two times the squared renderDistance
                    return true;
            }
            else{
                return false;
            }
       }
        
	
	/*GETTERS*/
	
	public float getPanAngle() {
		return panAngle;
	}
	
	public float getTiltAngle() {
		return tiltAngle;
	}
	
	public float getRollAngle() {
		return rollAngle;
	}
	
	public float getXpos(){
		return xPos;
	}
	
	public float getYpos() {
		return yPos;
	}
	
	public float getZpos() {
		return zPos;
	}
	
	public float getFOV(){
		return fieldOfView;
	}
}
