/*
 * Holds a first-person camera's position and pan, tilt and roll angles, and builds its view matrix
 * from them. The rotate and tilt methods only move target angles; each update call eases the real
 * angles toward those targets, recomputes the view direction and moves several ground points ahead
 * of and behind the camera. shuldRender uses these points to cull entities by distance and by
 * angle. update never rebuilds the matrix, so generateViewMatrix must be called after update or
 * after moving the camera.
 */
package se.draratia.axelsdiy.statesofrealization;

import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.entities.GroundDecorationEntity;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.terrain.TerrainChunk;

/**
 * @desc Represents a first person camera object. Holds the view matrix
 * used by the rendering engine and decides which entities are close
 * enough and in view to be rendered.
 */

public class Camera {
    /**
     * Fraction of the remaining angle gap closed per update: a pan gap of 1 rad shrinks to 0.8
     * after one update and 0.64 after two.
     */
    private static final float FOLLOW_SPEED = 0.2F;

    private float xPos = 0;
    private float yPos = 0;
    private float zPos = 0;
    private float pan = 0;
    private float tilt = 0;
    private float roll = 0;

    /**
     * Written by rotate, tilt and setRoll, and eased into the real angles by update.
     */
    private float targetPan = 0;
    private float targetTilt = 0;
    private float targetRoll = 0;

    protected Matrix4f viewMatrix;

    private float fov  = 60;
    private float nearClip = 0.02f;
    private float farClip = 500;

    /**
     * Ground points placed ahead of the camera along its pan, so each render area is a circle
     * pushed forward instead of centred on the camera.
     */
    private int terrainRenderCenterX = 0;
    private int terrainRenderCenterZ = 0;

    private int entityRenderCenterX = 0;
    private int entityRenderCenterZ = 0;

    private int groundDecorationRenderCenterX = 0;
    private int groundDecorationRenderCenterZ = 0;

    /**
     * A point 25 units behind the camera; angles to entities are measured from here, so objects
     * beside the camera still give small angles.
     */
    private int behindCameraX = 0;
    private int behindCameraZ = 0;

    /**
     * Half-width in radians of the view cone used by shuldRender; set in update.
     */
    private float errorLimit = 0;

    /**
     * Points along x until calculateViewVector first runs.
     */
    private Vector3f viewDir = new Vector3f(1,0,0);

    /**
     * Creates a camera at the origin with no rotation.
     */
    public Camera() {
        this(0, 0, 0, 0, 0, 0);
    }

    /**
     * Creates a camera at a specified point facing a specific direction.
     *
     * @param xPos  x position.
     * @param yPos  y position
     * @param zPos  z position,
     * @param pan   rotation around the y axis.
     * @param roll  rotation around the z axis.
     * @param tilt  rotation around the x axis.
     */
    public Camera(float xPos, float yPos, float zPos, float pan, float roll, float tilt) {
        this.xPos = xPos;
        this.yPos = yPos;
        this.zPos = zPos;
        this.pan = pan;
        this.roll = roll;
        this.tilt = tilt;

        generateViewMatrix();
    }

    /**
     * Generates a view matrix specifying what the camera sees.
     */
    public void generateViewMatrix() {
        Matrix4f tiltMatrix = new Matrix4f().rotationX(tilt);
        Matrix4f rollMatrix = new Matrix4f().rotationZ(roll);
        Matrix4f panMatrix = new Matrix4f().rotationY(-pan);
        // The camera position is negated so the world moves the opposite way to the camera.
        Matrix4f camPosTranslationMatrix = new Matrix4f().translate(-xPos, -yPos, -zPos);
        Matrix4f headOffsetTranslationMatrix = new Matrix4f().translate(0, 0, 0.6f);

        viewMatrix = camPosTranslationMatrix.multipy(panMatrix).multipy(rollMatrix).multipy(tiltMatrix).multipy(headOffsetTranslationMatrix);
    }

    /*
    Eases the camera angles towards their targets and updates the render centers.
     */
    public void update() {
        pan += (targetPan - pan) * FOLLOW_SPEED;
        tilt += (targetTilt - tilt) * FOLLOW_SPEED;
        // Roll eases ten times slower, closing 2% of its gap per update.
        roll += (targetRoll - roll) * FOLLOW_SPEED * 0.1f;

        calculateViewVector();

        // With fov 60 this is 30 * 1.4 = 42 degrees, about 0.733 rad.
        errorLimit = (float) Math.toRadians((fov/2f) * 1.4f);
        // Truncated square root: a renderDistanceSquared of 10000 gives 100.
        int renderDistance = ((int) Math.sqrt(Settings.renderDistanceSquared));
        // (sin pan, -cos pan) is the view direction on the ground. With a distance of 100 and pan
        // 0, the centre is 68 units ahead toward -z, then shifted 16 down in both x and z.
        terrainRenderCenterX = ((int)(xPos + Math.sin(pan) * (renderDistance - 32) - 16.0));
        terrainRenderCenterZ = ((int)(zPos - Math.cos(pan) * (renderDistance - 32) - 16.0));
        entityRenderCenterX = ((int)(xPos + Math.sin(pan) * (renderDistance - 12)));
        entityRenderCenterZ = ((int)(zPos - Math.cos(pan) * (renderDistance - 12)));
        // Integer division: 100 / 3 = 33, so decorations centre 21 units ahead.
        groundDecorationRenderCenterX = ((int)(xPos + Math.sin(pan) * (renderDistance / 3 - 12)));
        groundDecorationRenderCenterZ = ((int)(zPos - Math.cos(pan) * (renderDistance / 3 - 12)));
        // The negative factor puts this point 25 units behind the camera.
        behindCameraX = ((int)(xPos + Math.sin(pan) * -25));
        behindCameraZ = ((int)(zPos - Math.cos(pan) * -25));
        }

    /**
     * Consumes input to rotate the camera around the y axis.
     * @param angle angle in radians. *
     */
    public void rotate(float angle) {

        // Keeps targetPan in 0 to 2π. pan is shifted by the same lap, so the gap that update eases
        // stays the same and the camera does not spin a full turn.
        targetPan += angle;

        float oneEntireLap = (float) (2 * Math.PI);

        if (targetPan > oneEntireLap) {
            targetPan -= oneEntireLap;
            pan -= oneEntireLap;
        }
        if (targetPan < 0) {
            targetPan += oneEntireLap;
            pan += oneEntireLap;
        }
    }

    /**
     * Consumes input to tilt the camera up and down.
     * @param angle angle in radians. *
     */
    public void tilt(float angle) {
        // Clamped to ±π/2 so the view cannot pitch past straight up or straight down.
        targetTilt += angle;

        if (targetTilt > Math.PI / 2) {
            targetTilt = (float) (Math.PI / 2);
        }
        if (targetTilt < -Math.PI / 2) {
            targetTilt = (float) (-Math.PI / 2);
        }

    }

    /**
     * Terrain chunks are tested only by squared distance to the terrain centre. Ground decorations
     * use a third of the squared range, and all other entities use the full range. Both of these
     * then also need their angle from the behind-camera point to fall within errorLimit. Distances
     * are truncated to int before the comparison.
     */
    public boolean shuldRender(Entity entity) {
        if(entity instanceof TerrainChunk) {
            int distance = (int) entity.distanceSquaredTo(terrainRenderCenterX, terrainRenderCenterZ);
            if (distance < Settings.renderDistanceSquared) {
                return true;
            }
        }else if(entity instanceof GroundDecorationEntity){
            int distance = (int) entity.distanceSquaredTo(groundDecorationRenderCenterX, groundDecorationRenderCenterZ);
            if (distance < Settings.renderDistanceSquared / 3) {
                // For example, an angle of 6.2 with pan 0.1 gives 6.1, which is above π, so it
                // becomes about -0.18 and passes the errorLimit test.
                float error = Math.abs(entity.angleToThisFrom(behindCameraX, behindCameraZ) - pan);

                if (error > Math.PI) {
                    error -= Math.PI * 2;
                }
                if (error < -Math.PI) {
                    error += Math.PI * 2;
                }

                if(error < errorLimit){
                    return true;
                }
            }
        } else {
            int distance = (int) entity.distanceSquaredTo(entityRenderCenterX, entityRenderCenterZ);
            if (distance < Settings.renderDistanceSquared) {

                float error = Math.abs(entity.angleToThisFrom(behindCameraX, behindCameraZ) - pan);

                if (error > Math.PI) {
                    error -= Math.PI * 2;
                }
                if (error < -Math.PI) {
                    error += Math.PI * 2;
                }

                if(error < errorLimit){
                    return true;
                }
            }
        }
        return false;
    }

    public Vector3f getViewVector() {
        return viewDir;
    }


    /**
     * Uses the eased angles. Pan 0 and tilt 0 give (0, 0, -1), and pan π/2 gives (1, 0, 0). The
     * vector has unit length for any angles.
     */
    public void calculateViewVector() {
        float panAngle = getPan();
        float tiltAngle = getTilt();
        viewDir = new Vector3f(
            (float)(Math.sin(panAngle) * Math.cos(tiltAngle)),
            (float)Math.sin(tiltAngle),
            (float)(-Math.cos(panAngle) * Math.cos(tiltAngle))
        );
    }

    /**
     * Returns the camera's generated view matrix.
     *
     * @return camera matrix.
     */
    public Matrix4f getViewMatrix() {
        return viewMatrix;
    }


    public void setViewMatrix(Matrix4f viewMatrix) {
        this.viewMatrix = viewMatrix;
    }

    public void moveYpos(float amount) {
        yPos += amount;
    }

    /**
     * Mirrors the tilt and roll of the camera and regenerates the view matrix.
     */
    public void invertTilt(){
        // Flipping both the target and the current value mirrors the easing too, and the matrix is
        // rebuilt at once because update does not rebuild it.
        targetTilt = -targetTilt;
        tilt = -tilt;
        targetRoll = -targetRoll;
        roll = -roll;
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

    public void setRoll(float roll) {
        targetRoll = roll;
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
