/*
 * Draws a textured, optionally rotated rectangle over the scene. Each constructor loads a
 * four-vertex quad and a texture through the Loader and creates its own GuiShader. It then folds
 * scale, rotation, translation and a screen aspect correction into one transformation matrix.
 * render binds that quad and texture, sets the polygon, depth and blend state needed for overlay
 * drawing, and hands the stored matrix to the shader.
 */
package se.draratia.axelsdiy.statesofrealization.gui;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.rendering.MasterRenderer;
import se.draratia.axelsdiy.statesofrealization.shaders.GuiShader;
import se.draratia.axelsdiy.statesofrealization.textures.BasicTexture;

public class Label {
    private float xPos, yPos;
    private float width, height;
    private float rotation;

    /**
     * Quad corners spanning -1..1 on both axes, ordered for a triangle strip so that four vertices
     * form two triangles. Scaling by half the width and height makes the finished quad width by
     * height units across.
     */
    private final float[] positions = {
            -1,  1,
            -1, -1,
             1,  1,
             1, -1
    };

    private BasicTexture texture;
    private RawModel quad;
    private Matrix4f transformationMatrix = new Matrix4f();
    private GuiShader shader;

    /**
     * Builds a label from a texture id that is already loaded. Unlike the path constructors,
     * rotation is always 0 and the aspect correction is always applied.
     */
    public Label(float x, float y, float size, int textureID, Loader loader) {
        this(x, y, size, size, textureID, loader);
    }
    public Label(float x, float y, float width, float height, int textureID, Loader loader) {
        this.xPos = x;
        this.yPos = y;
        this.width = width;
        this.height = height;
        this.rotation = 0;

        quad = loader.loadGuiModel(positions);

        this.texture = new BasicTexture(textureID);

        shader = new GuiShader();

        // Screen height over width shrinks the x extent so that a square label stays square on a
        // wide screen. For 1920x1080 the multiplier is 0.5625, so a size of 0.8 gives an x
        // half-extent of 0.8 / 2 * 0.5625 = 0.225, against 0.4 on y.
        float aspectRatioMultiplier = (float)MasterRenderer.getScreenHeight() / MasterRenderer.getScreenWidth();
        Matrix4f scaleMatrix = new Matrix4f().scale(width / 2 * aspectRatioMultiplier, height / 2, 0);
        Matrix4f translationMatrix = new Matrix4f().translate(xPos, yPos, 0);
        Matrix4f rotationMatrix = new Matrix4f().rotationZ(-rotation);

        // The matrix is built only in the constructors. The setters further down change the fields
        // but leave this matrix, and so the drawn label, as it was.
        transformationMatrix = rotationMatrix.multipy(scaleMatrix).multipy(translationMatrix);
    }

    /**
     * The path overloads chain down to the last constructor, filling in height = width = size,
     * rotation 0 and keepAspectRatio true where they are not given.
     */
    public Label(float x, float y, float size, String texturePath, Loader loader) {
        this(x, y, size, size, 0, texturePath, loader);
    }
    public Label (float x, float y, float size, float rotation, String texturePath, Loader loader) {
        this(x, y, size, size, rotation, texturePath, loader);
    }
    public Label(float x, float y, float width, float height, float rotation, String texturePath, Loader loader) {
        this(x, y, width, height, rotation, true, texturePath, loader);
    }
    public Label(float x, float y, float width, float height, float rotation, boolean keepAspectRatio, String texturePath, Loader loader) {
        this.xPos = x;
        this.yPos = y;
        this.width = width;
        this.height = height;
        this.rotation = rotation;

        quad = loader.loadGuiModel(positions);

        this.texture = new BasicTexture(loader.loadTexture(texturePath));

        shader = new GuiShader();

        // With keepAspectRatio false the width is used as given, so the label stretches with the
        // window's shape.
        float aspectRatioMultiplier = 1;
        if (keepAspectRatio) {
            aspectRatioMultiplier = (float) MasterRenderer.getScreenHeight() / MasterRenderer.getScreenWidth();
        }
        Matrix4f scaleMatrix = new Matrix4f().scale(width / 2 * aspectRatioMultiplier, height / 2, 0);
        Matrix4f translationMatrix = new Matrix4f().translate(xPos, yPos, 0);
        Matrix4f rotationMatrix = new Matrix4f().rotationZ(-rotation);

        transformationMatrix = rotationMatrix.multipy(scaleMatrix).multipy(translationMatrix);
    }

    public void render() {
        shader.start();

        // Fill mode is forced so that a wireframe polygon mode left by scene rendering does not
        // draw the label as outlines. Culling and depth testing are turned off so the quad shows
        // whatever its winding and whatever depth the scene left behind.
        GL11.glPolygonMode(GL11.GL_FRONT_AND_BACK, GL11.GL_FILL);

        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glDisable(GL11.GL_DEPTH_TEST);

        GL30.glBindVertexArray(quad.getVaoID());
        GL20.glEnableVertexAttribArray(0);


        // Alpha blending lets transparent texture pixels show the scene behind the label.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        GL13.glActiveTexture(GL13.GL_TEXTURE0);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture.getTextureID());

        shader.loadTransformationMatrix(this.transformationMatrix);
        // quad.getVertexCount vertices are drawn as a strip, with the transformation matrix
        // already loaded into the shader.
        GL11.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, quad.getVertexCount());

        // Unbinding clears attribute 0 and the VAO before the shader is stopped.
        GL20.glDisableVertexAttribArray(0);
        GL30.glBindVertexArray(0);

        shader.stop();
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

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
