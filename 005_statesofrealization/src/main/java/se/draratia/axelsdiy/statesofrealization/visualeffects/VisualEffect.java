package se.draratia.axelsdiy.statesofrealization.visualeffects;

import se.draratia.axelsdiy.statesofrealization.Camera;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.textures.BasicTexture;

/**
 * Natural order is by stored distance to the camera, farthest first; refresh distances with
 * setDistanceToCamera before sorting, since compareTo never recomputes them.
 */
public abstract class VisualEffect implements Comparable<VisualEffect> {

    protected float xPos;
    protected float yPos;
    protected float zPos;
    protected float scale;

    /**
     * Holds 0 until one of the setDistanceToCamera methods is called.
     */
    private float distanceToCamera;
    protected BasicTexture texture;
    protected Matrix4f modelMatrix = new Matrix4f(); // The model matrix holds the position of the object in the world.

    public VisualEffect(float xPos, float yPos, float zPos, float scale, Loader loader,
                                                                                   String texturePath) {
        this.xPos = xPos;
        this.yPos = yPos;
        this.zPos = zPos;
        this.scale = scale;
        this.texture = new BasicTexture(loader.loadTexture(texturePath));
        // Built once here; the position setters do not rebuild it, so call updateModelMatrix after
        // moving the effect.
        updateModelMatrix();
    }

    protected void updateModelMatrix() {
        Matrix4f translationMatrix = new Matrix4f().translate(xPos, yPos, zPos);
        this.modelMatrix = translationMatrix;
    }

    public float getDistanceToCamera() {
        return distanceToCamera;
    }

    public void setDistanceToCamera(float distanceToCamera) {
        this.distanceToCamera = distanceToCamera;
    }

    /**
     * Straight-line distance from the effect to the camera; effect at (0,0,0) and camera at
     * (3,4,0) give 5.
     */
    public void setDistanceToCamera(Camera camera) {
        // Get vector pointing from the effect to the camera and calculate length.
        Vector3f toCamera = new Vector3f(camera.getxPos() - xPos, camera.getyPos() - yPos,
                camera.getzPos() - zPos);
        distanceToCamera = toCamera.length();
    }

    /**
     * compareTo method implementation to allow VisualEffect objects to be sorted by distance to the camera,
     * farthest first.
     *
     * @param other Other VisualEffect
     * @return -1 if the parameter VisualEffect is closer to the camera than the current one, 1 if it is
     * farther away, otherwise 0.
     */
    @Override
    public int compareTo(VisualEffect other) {
        // Comparing other against this reverses the usual order, giving descending distance; equal
        // distances, or a NaN on either side, return 0.
        if (other.getDistanceToCamera() < this.distanceToCamera) {
            return -1;
        } else if (other.getDistanceToCamera() > this.distanceToCamera) {
            return 1;
        } else {
            return 0;
        }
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

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public BasicTexture getTexture() {
        return texture;
    }

    public void setTexture(BasicTexture texture) {
        this.texture = texture;
    }

    public Matrix4f getModelMatrix() {
        return modelMatrix;
    }

    public void setModelMatrix(Matrix4f modelMatrix) {
        this.modelMatrix = modelMatrix;
    }
}
