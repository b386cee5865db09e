package se.draratia.axelsdiy.tileworld3;

/**
 * A utility camera class.
 * 
 *
 */
public class Camera {
	
	// Camera current position.
	private float xPos = 0;
	private float yPos = 0;
	private float zPos = 0;
	
	// Camera target position.
	private float targetX = 0;
	private float targetY = 0;
	private float targetZ = 0;
	
	// The viewing angle.
		private float panAngle = 0;
		private float tiltAngle = 0;
		private float rollAngle = 0;
		
		// Target angles.
		private float targetPanAngle = 0;
		private float targetTiltAngle = 0;
		private float targetRollAngle = 0;
		
		// Field of view.
		private float fieldOfView = 10f; // Used for zoom effect
		private float targetFieldOfView = 60f;
		
		// Delta values.
		private float mouseRotationSpeed = 0.005f;
		private float targetFollowSpeed = 0.2f;
		private float fovFollowSpeed = 0.1f;
		
		// Render parameters used for occlusion culling.
		private float renderCenterXpos = 0.0f;
		private float renderCenterZpos = 0.0f;
		private float renderDistance = 120;
		
		
		/**
		 * Update camera position and angles to target.
		 * 
		 * @param positionX
		 * @param positionY
		 * @param positionZ
		 */
		public void follow(float positionX, float positionY, float positionZ){
			
			// Set target position.
			targetX = positionX;
			targetY = positionY;
			targetZ = positionZ;
			
			// Swap camera position to target.
			xPos += (targetX - xPos);
			yPos += (targetY - yPos);
			zPos += (targetZ - zPos);
	
			// Swap camera angles to target angles.
			panAngle += (targetPanAngle - panAngle)*targetFollowSpeed;
			tiltAngle += (targetTiltAngle - tiltAngle)*targetFollowSpeed;		
			rollAngle += (targetRollAngle - rollAngle)*targetFollowSpeed;
			
			// FOV starts at 10 and closes 10% of its gap per call, so the first call gives 15.
			// This produces the zoom-out at start.
			fieldOfView += (targetFieldOfView - fieldOfView)*fovFollowSpeed;
			
			// The culling center sits renderDistance-16 = 104 units ahead along the pan direction,
			// so the camera itself stays 16 units inside the 120 radius.
			renderCenterXpos = (float) (xPos + (Math.sin(panAngle)*(renderDistance-16)));
			renderCenterZpos = (float) (zPos - (Math.cos(panAngle)*(renderDistance-16)));
			
		}
		
		/**
		 * Rotate target camera
		 * @param amount
		 */
		public void rotate(float amount){
			
			targetPanAngle += amount*mouseRotationSpeed;
			
			// Wrap angle
			if(targetPanAngle > Math.PI*2) {
				targetPanAngle -= Math.PI*2;
				panAngle -= Math.PI*2;
			}
			if(targetPanAngle < 0) {
				targetPanAngle += Math.PI*2;
				panAngle += Math.PI*2;
			}
		}
		
		/**
		 * Tilt target camera
		 * @param amount
		 */
		public void tilt(float amount){
			targetTiltAngle += amount*mouseRotationSpeed;
			
			// Clamp angle
			targetTiltAngle = (float)Math.max(targetTiltAngle, -Math.PI/2);
			targetTiltAngle = (float)Math.min(targetTiltAngle, Math.PI/2);
		}
		
		/**
		 * Roll camera
		 * @param amount
		 */
		public void roll(float amount){
			// This sets the current angle directly. follow then eases it back toward
			// targetRollAngle, which stays 0 in this class.
			rollAngle = amount;
		}
		
		// Adjust the camera FOV (Field of View).
		public void setFOV(float TargetFOV){
			targetFieldOfView = TargetFOV;
		}
		
		
		/**
		 * Compares the manhattan distance between a given position and the render center
		 * against a fifth of the render distance. Used for world update background processing
		 * @param x
		 * @param z
		 * @return true if the distance is larger than a fifth of the render distance
		 */
		public boolean isNear(float x, float z){
			
			// With renderDistance 120 the Manhattan threshold is 24.
			if(Math.abs(x - renderCenterXpos) + Math.abs(z-renderCenterZpos) > renderDistance*0.2)
				return true;
			else
				return false;
			
		}
		
		/**
		 * Checks if an objects is visible and should be rendered, frustrum like culling effect
		 * @param xPos
		 * @param zPos
		 * @return true if should render
		 */
		public boolean shouldRender(float xPos, float zPos){
			
			// Squared distances avoid a square root. A radius of 120 gives 14400.
			if((xPos - renderCenterXpos)*(xPos - renderCenterXpos) + (zPos-renderCenterZpos)*(zPos-renderCenterZpos) < renderDistance*renderDistance)
				return true;
			else
				return false;
			
		}
		
		public boolean shouldUpdate(float xPos, float zPos){
			
			// Doubling the squared bound gives a radius of 120·√2 ≈ 169.7, so updates reach
			// further than rendering.
			if((xPos - renderCenterXpos)*(xPos - renderCenterXpos)+ (zPos-renderCenterZpos)*(zPos-renderCenterZpos) < renderDistance*renderDistance*2)
				return true;
			else
				return false;
			
		}
		
		
		public float getPanAngle(){
			return panAngle;
		}
		
		public float getTiltAngle(){
			return tiltAngle;
		}
		
		public float getRollAngle(){
			return rollAngle;
		}
		
		// Getters for camera position.
		public float getXpos(){
			return xPos;
		}
		public float getYpos(){
			return yPos;
		}
		public float getZpos(){
			return zPos;
		}
		
		// Get the camera FOV.
		public float getFOV(){
			return fieldOfView;
		}
	
	
	
}
