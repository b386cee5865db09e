/*
 * Base for positioned, textured effects. The constructor loads the texture through the Loader and
 * builds a translation-only model matrix from the position. A camera distance, refreshed with
 * setDistanceToCamera(Camera), drives the natural ordering, which puts farther effects first when
 * a list is sorted.
 */
package se.draratia.axelsdiy.statesofrealization.visualeffects;

import se.draratia.axelsdiy.statesofrealization.Camera;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.textures.BasicTexture;

public abstract class VisualEffect implements Comparable<VisualEffect>{

    protected float xPos, yPos, zPos;
    protected float scale;
    protected float distanceToCamera;
    protected BasicTexture texture;
    /**
     * Starts as a fresh Matrix4f and is replaced by updateModelMatrix during construction.
     */
    protected Matrix4f modelMatrix = new Matrix4f();

    public VisualEffect(float xPos, float yPos, float zPos, float scale, Loader loader, String texturePath){
        this.xPos = xPos;
        this.yPos = yPos;
        this.zPos = zPos;
        this.scale = scale;
        texture = new BasicTexture(loader.loadTexture(texturePath));
        updateModelMatrix();
    }

    /**
     * Builds only a translation; scale is not applied here. The position setters leave the matrix
     * as it is, so it reflects the position at the last call of this method.
     */
    protected void updateModelMatrix(){
        Matrix4f translationMatrix = new Matrix4f().translate(xPos, yPos, zPos);
        modelMatrix = translationMatrix;
    }

    public float getDistanceToCamera() {
        return distanceToCamera;
    }

    public void setDistanceToCamera(float distanceToCamera) {
        this.distanceToCamera = distanceToCamera;
    }

    /**
     * The offset points from the effect to the camera; it goes with the camera's view vector to
     * Vector3f.toPointDistanceParallelToLine, and that result is stored.
     */
    public void setDistanceToCamera(Camera camera){
        Vector3f toCamera = new Vector3f(camera.getxPos() - xPos, camera.getyPos() - yPos, camera.getzPos() - zPos);
        distanceToCamera = Vector3f.toPointDistanceParallelToLine(toCamera, camera.getViewVector());
    }

    /**
     * Reversed comparison: the effect with the greater distance compares as smaller, so sorting
     * effects at distances 2 and 5 puts the one at 5 first. Equal distances return 0.
     */
    @Override
    public int compareTo(VisualEffect other) {
        if(other.getDistanceToCamera() < distanceToCamera){
            return -1;
        }else if(other.getDistanceToCamera() > distanceToCamera){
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
