/*
 * Keeps a camera's position and pan, tilt and roll angles, builds a view matrix from them, and
 * decides which entities are near enough and within view to be drawn. rotate, tilt and setRoll
 * move only target angles, and each update call moves the live angles part of the way toward those
 * targets. update also recomputes the view direction and the culling centres that shuldRender
 * reads. The view matrix is rebuilt only by generateViewMatrix, which runs from the constructor
 * and invertTilt or when called directly, so it lags update until someone calls it.
 */
package se.draratia.axelsdiy.statesofrealization;

import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.entities.GroundDecorationEntity;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.terrain.TerrainChunk;

public class Camera {
	/**
	 * Fraction of the remaining gap to the target closed on each update, so a jump from 0 to a
	 * target of 1 gives 0.2, then 0.36, then 0.488.
	 */
	private static final float FOLLOW_SPEED = 0.2f;
	
	private float xPos = 0f;
	private float yPos = 0f;
	private float zPos = 0f;
	private float pan = 0f;
	private float tilt = 0f;
	private float roll = 0f;
	private float targetPan = 0f;
	private float targetTilt = 0f;
	private float targetRoll = 0f;
	protected Matrix4f viewMatrix;
	private float fov = 60;
	private float nearClip = 0.02f;
	private float farClip = 500f;
	private int terrainRenderCenterX = 0;
	private int terrainRenderCenterZ = 0;
	private int entityRenderCenterX = 0;
	private int entityRenderCenterZ = 0;
	private int groundDecorationRenderCenterX = 0;
	private int groundDecorationRenderCenterZ = 0;
	private int behindCameraX = 0;
	private int behindCameraZ = 0;
	/**
	 * Half-angle cutoff in radians, set by update from fov/2 widened by 1.4, so a fov of 60 gives
	 * 42 degrees, about 0.733.
	 */
	private float errorLimit = 0;
	private Vector3f viewDir = new Vector3f(1,0,0);
	
	public Camera(){
		this(0f,0f,0f,0f,0f,0f);
	}
	
	public Camera(float xPos, float yPos, float zPos, float pan, float roll, float tilt){
		this.xPos = xPos;
		this.yPos = yPos;
		this.zPos = zPos;
		this.pan = pan;
		this.roll = roll;
		this.tilt = tilt;
		
		generateViewMatrix();
	}
	
	public void generateViewMatrix(){
		Matrix4f tiltMatrix=new Matrix4f().rotationX(tilt);
		Matrix4f rollMatrix=new Matrix4f().rotationZ(roll);
		Matrix4f panMatrix=new Matrix4f().rotationY(-pan);

		Matrix4f camPosTranslationMatrix=new Matrix4f().translate(-xPos, -yPos, -zPos);
		Matrix4f headOffsetTranslationMatrix=new Matrix4f().translate(0,0,0);
		
		// Combines the negated camera position with the pan, roll and tilt rotations, and pan is
		// negated as well; the head offset is a zero translation.
		this.viewMatrix=camPosTranslationMatrix.multipy(panMatrix).multipy(rollMatrix).multipy(tiltMatrix).multipy(headOffsetTranslationMatrix);
	}
	
	public void update(){
		pan=pan+((targetPan-pan)*FOLLOW_SPEED);
		tilt=tilt+((targetTilt-tilt)*FOLLOW_SPEED);
		// Roll eases at a tenth of the pan and tilt rate, 0.02 of the gap per update.
		roll=roll+((targetRoll-roll)*FOLLOW_SPEED*0.1f);
		calculateViewVector();
		
		errorLimit= (float) Math.toRadians(fov/2*1.4f);
		int renderDistance=(int) Math.sqrt(Settings.renderDistanceSquared);
		// Pushes the terrain culling centre ahead along pan, then shifts it by -16 on both axes,
		// so the render circle lies mostly in front; a renderDistanceSquared of 10000 gives a
		// distance of 100 and a centre 68 units ahead.
		terrainRenderCenterX=	(int) (xPos+Math.sin(pan)*(renderDistance-32)-16);
		terrainRenderCenterZ=	(int) (zPos-Math.cos(pan)*(renderDistance-32)-16);
		entityRenderCenterX=	(int) (xPos+Math.sin(pan)*(renderDistance-12));
		entityRenderCenterZ=	(int) (zPos-Math.cos(pan)*(renderDistance-12));
		// Ground decorations use a third of the render distance, so 100 gives a centre about 21
		// units ahead.
		groundDecorationRenderCenterX=	(int) (xPos+Math.sin(pan)*(renderDistance/3-12));
		groundDecorationRenderCenterZ=	(int) (zPos-Math.cos(pan)*(renderDistance/3-12));
		// Point 25 units behind the camera, from which entity angles are measured for the
		// view-cone test.
		behindCameraX=	(int) (xPos+Math.sin(pan)*(-25));
		behindCameraZ=	(int) (zPos-Math.cos(pan)*(-25));
	}
	
	public void rotate(float angle){
		targetPan+=angle;
		float oneEntireLap=(float) (2*Math.PI);
		// Wraps the target into 0..2π and shifts pan by the same lap, so the target-minus-pan gap
		// stays the same and easing does not swing round the long way.
		if(targetPan>oneEntireLap){
			targetPan-=oneEntireLap;
			pan-=oneEntireLap;
		}
		if(targetPan<0){
			targetPan+=oneEntireLap;
			pan+=oneEntireLap;
		}
	}
	
	public void tilt(float angle){
		targetTilt+=angle;
		// Clamps the target tilt to ±π/2, straight up or straight down.
		if(targetTilt>(Math.PI/2))targetTilt=(float) (Math.PI*0.5f);
		if(targetTilt<-(Math.PI/2))targetTilt=(float) (-Math.PI*0.5f);
	}
	
	/**
	 * Terrain chunks pass on distance alone. Decorations must be within a third of the squared
	 * distance and also pass the angle test. All other entities must be within the full squared
	 * distance and pass the angle test.
	 */
	public boolean shuldRender(Entity entity){
		if(entity instanceof TerrainChunk){
			int distance=(int) entity.distanceSquaredTo(terrainRenderCenterX, terrainRenderCenterZ);
			if(distance< Settings.renderDistanceSquared)return true;
			
		}else if(entity instanceof GroundDecorationEntity){
			int distance=(int) entity.distanceSquaredTo(groundDecorationRenderCenterX, groundDecorationRenderCenterZ);
			if(distance< Settings.renderDistanceSquared/3){
				// Wraps gaps above π, so an entity angle of 6.2 with a pan of 0.1 gives 6.1 and
				// then about -0.18, which is below errorLimit.
				float error=Math.abs(entity.angleToThisFrom(behindCameraX, behindCameraZ)-pan);
				if(error>Math.PI)error-=Math.PI*2;
				if(error<-Math.PI)error+=Math.PI*2;
				if(error<errorLimit)return true;
			}
		}else{
			int distance=(int) entity.distanceSquaredTo(entityRenderCenterX, entityRenderCenterZ);
			if(distance< Settings.renderDistanceSquared){
				float error=Math.abs(entity.angleToThisFrom(behindCameraX, behindCameraZ)-pan);
				if(error>Math.PI)error-=Math.PI*2;
				if(error<-Math.PI)error+=Math.PI*2;
				if(error<errorLimit)return true;
			}
		}
		return false;
	}
	
	public Vector3f getViewVector(){
		return viewDir;
	}
	/**
	 * Unit vector from pan and tilt; pan 0 and tilt 0 give (0,0,-1). viewDir stays (1,0,0) until
	 * this first runs.
	 */
	public void calculateViewVector(){
		float panAngle=getPan();
		float tiltAngle=getTilt();
		
		viewDir=new Vector3f((float)(Math.sin(panAngle)*Math.cos(tiltAngle)),(float)Math.sin(tiltAngle),(float)-(Math.cos(panAngle)*Math.cos(tiltAngle)));
	}
	

	public Matrix4f getViewMatrix() {
		return viewMatrix;
	}
	public void setViewMatrix(Matrix4f viewMatrix) {
		this.viewMatrix = viewMatrix;
	}

	public void moveYpos(float amount){
		yPos+=amount;
	}
	
	/**
	 * Flips tilt and roll, both live and target, and rebuilds the matrix at once instead of
	 * waiting for the next generateViewMatrix call.
	 */
	public void invertTilt(){
		targetTilt=-targetTilt;
		tilt=-tilt;
		targetRoll=-targetRoll;
		roll=-roll;
		generateViewMatrix();
	}

	public float getxPos() {
		return xPos;
	}

	public void setxPos(float xPos) {
		this.xPos = xPos;
	}

	public float getyPos() {
		return yPos;
	}

	public void setyPos(float yPos) {
		this.yPos = yPos;
	}

	public float getzPos() {
		return zPos;
	}

	public void setzPos(float zPos) {
		this.zPos = zPos;
	}

	public float getPan() {
		return pan;
	}

	/**
	 * Sets the live pan, not the target, so later update calls ease it back toward targetPan.
	 */
	public void setPan(float pan) {
		this.pan = pan;
	}

	public float getTilt() {
		return tilt;
	}

	public void setTilt(float tilt) {
		this.tilt = tilt;
	}

	public float getRoll() {
		return roll;
	}

	/**
	 * Sets only the target roll; getRoll reflects it gradually through update.
	 */
	public void setRoll(float roll) {
		this.targetRoll = roll;
	}

	public float getFov() {
		return fov;
	}

	public void setFov(float fov) {
		this.fov = fov;
	}

	public float getNearClip() {
		return nearClip;
	}

	public void setNearClip(float nearClip) {
		this.nearClip = nearClip;
	}

	public float getFarClip() {
		return farClip;
	}

	public void setFarClip(float farClip) {
		this.farClip = farClip;
	}
	
}
