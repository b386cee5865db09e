package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

/**
 * The base entity class
 *
 */
public class Entity {

    /**
     * yPos stays 0 unless a constructor or setter sets it.
     */
    protected float xPos = 0, yPos = 0, zPos = 0;
    protected float xRot = 0, yRot = 0, zRot = 0, xScale = 1, yScale = 1, zScale = 1;
    protected TexturedModel model;
    protected Matrix4f modelMatrix;

    public Entity(float xPos, float zPos) {
        this.xPos = xPos;
        yPos = 0;
        this.zPos = zPos;
        generateModelMatrix();
    }

    public Entity(TexturedModel model, float xPos, float zPos) {
        this(xPos, zPos);
        this.model = model;
        // The matrix is rebuilt after each constructor step. An override of generateModelMatrix
        // runs before the subclass's own fields are assigned.
        generateModelMatrix();
    }

    public Entity(TexturedModel model, float xPos, float yPos, float zPos) {
        this(model, xPos, zPos);
        this.yPos = yPos;
        generateModelMatrix();
    }

    /**
     * Generates a model matrix holding only the translation. Override this
     * method to add rotations.
     */
    protected void generateModelMatrix() {
        // Only the translation is used. Rotation and scale fields take effect only through
        // updateModelMatrix.
        modelMatrix = new Matrix4f();
        modelMatrix.translate(xPos, yPos, zPos);
    }

    /**
     * Generates a model matrix from the scale, the rotations (y, x, z) and the position.
     */
    protected void updateModelMatrix() {
        Matrix4f scaleMatrix = new Matrix4f().scale(xScale, yScale, zScale);
        Matrix4f yRotMatrix = new Matrix4f().rotationY(yRot);
        Matrix4f xRotMatrix = new Matrix4f().rotationX(xRot);
        Matrix4f zRotMatrix = new Matrix4f().rotationZ(zRot);
        Matrix4f translationmatrix = new Matrix4f().translate(xPos, yPos, zPos);
        // Built in the order scale, y, x, z, translation. Reordering the multiplications changes
        // the result.
        modelMatrix = scaleMatrix.multipy(yRotMatrix).multipy(xRotMatrix).multipy(zRotMatrix).multipy(translationmatrix);
    }

    /**
     * Tilts the entity so it follows the slope of the terrain where it stands.
     */
    protected void matchTerrainRotation(World world) {
        Vector3f normal = world.getNormal(xPos, zPos);
        // Normal components are used directly as angles. A normal of (0, 1, 0) gives no tilt. The
        // matrix is not rebuilt here.
        xRot = -normal.x3;
        zRot = normal.x1;
    }

    public float manhattanDistanceTo(Entity entity) {
        // Offsets (3, 4, 0) give 7, not 5. The sum is never below the straight-line distance.
        return Math.abs(entity.getxPos() - xPos) + Math.abs(entity.getyPos() - yPos) + Math.abs(entity.getzPos() - zPos);
    }

    /**
     * Ignores height and skips the square root. Compare against a squared range.
     */
    public float distanceSquaredTo(int x, int z) {
        return (x - xPos) * (x - xPos) + (z - zPos) * (z - zPos);
    }

    @Override
    public String toString() {
        String classname = "";
        // Nested and anonymous classes report the enclosing class. The package is stripped, giving
        // for example "Oak (12.0  3.5  40.0)".
        Class<?> enclosingClass = getClass().getEnclosingClass();
        if (enclosingClass != null) {
            classname = enclosingClass.getName();
        } else {
            classname = getClass().getName();
        }
        return (classname.substring(classname.lastIndexOf(".") + 1) + " ("
                + String.format("%.1f", xPos) + "  "
                + String.format("%.1f", yPos) + "  "
                + String.format("%.1f", zPos) + ")");
    }

    /**
     * The arc tangent result (-PI..PI) is shifted by PI and mirrored so the
     * angle lies in the range 0..2*PI.
     *
     * @return a value suitable for placing a player directly towards another
     * object.
     */
    public float angleToThisFrom(float xPos, float zPos) {
        // A target straight along +z: atan2(0, 5) = 0, giving 6.2831 - 3.1415 = 3.1416.
        return 6.2831f - ((float) Math.atan2(this.xPos - xPos, this.zPos - zPos) + 3.1415f);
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

    public TexturedModel getModel() {
        return model;
    }

    public void setModel(TexturedModel model) {
        this.model = model;
    }

    public Matrix4f getModelMatrix() {
        return modelMatrix;
    }

    public void setModelMatrix(Matrix4f modelMatrix) {
        this.modelMatrix = modelMatrix;
    }

}
