/*
 * Keeps the game's window, GL state, shader programs and loaded-asset caches in static fields
 * shared by the whole program. initLWJGL must run first: it creates the window and GL context,
 * sets fixed GL state, and builds both shader programs that the prepare methods and getters later
 * hand out. Each frame, a renderer calls prepareFor3Drender with the camera to load the terrain
 * program's uniforms, and prepareForGUIrender before drawing flat UI. loadTex and loadObj fill
 * path-keyed caches so each file is read once, and releseTextures empties the texture cache.
 */
package se.draratia.axelsdiy.tileworld3.util;

import static org.lwjgl.glfw.GLFW.*;
import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL30.*;
import static org.lwjgl.system.MemoryUtil.NULL;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.lwjgl.glfw.Callbacks;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureLoader;
import org.newdawn.slick.util.ResourceLoader;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.UpdateLoop;
import se.draratia.axelsdiy.tileworld3.input.MyCursorPosCallback;
import se.draratia.axelsdiy.tileworld3.input.MyKeyCallback;
import se.draratia.axelsdiy.tileworld3.input.MyMouseButtonCallback;
import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.math.Vector4f;
import se.draratia.axelsdiy.tileworld3.settings.Settings;

/**
 * Utility to handle LWJGL objects
 */
public class LWJGLutil {

    /**
     * Both unit sizes stay 0 until initLWJGL runs, so GUI projections built before then collapse
     * to a zero-sized box.
     */
    private static float screenWidthUnits = 0;
    private static float screenHeightUnits = 0;
    private static int screenWidthPixels = 0;
    private static int screenHeightPixels = 0;

    /**
     * Path-keyed caches filled by loadTex and loadObj; entries live until releseTextures
     * (textures) or for the whole run (models).
     */
    private static HashMap<String, Texture> textures = new HashMap<String, Texture>();
    private static HashMap<String, OBJmodel> objects = new HashMap<String, OBJmodel>();

    private static ShaderProgram terrainShaderProgram;
    private static ShaderProgram guiShaderProgram;

    /**
     * Public so the callback objects created in initLWJGL stay reachable after the window is
     * created.
     */
    public static GLFWErrorCallback errorCallback;
    public static GLFWKeyCallback keyCallback;
    public static GLFWCursorPosCallback coursorPosCallback;
    public static GLFWMouseButtonCallback mouseButtonCallback;

    /**
     * GLFW handle of the single window; NULL until initLWJGL succeeds.
     */
    private static long window = NULL;

    public static float phi = 0f;

    // slick-util calls LWJGL 2's glGetInteger(int, IntBuffer), which LWJGL 3 does not have
    private static class Lwjgl3SGL extends org.newdawn.slick.opengl.renderer.ImmediateModeOGLRenderer {
        /**
         * Forwards to LWJGL 3's glGetIntegerv, which writes the queried value into ret at its
         * current position.
         */
        @Override
        public void glGetInteger(int id, java.nio.IntBuffer ret) { org.lwjgl.opengl.GL11.glGetIntegerv(id, ret); }
    }

    /**
     * Initiate LWJGL
     *
     * @return new window id
     */
    public static long initLWJGL() {

        // Must be set before any slick-util texture load so slick's integer queries go through the
        // override above.
        org.newdawn.slick.opengl.renderer.Renderer.setRenderer(new Lwjgl3SGL());

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        screenWidthPixels = (int) screenSize.getWidth();
        screenHeightPixels = (int) screenSize.getHeight();
        // 48 screen pixels per game unit
        screenWidthUnits = screenWidthPixels / 48;
        // Integer division happens before the float store, so fractions are dropped: 1920x1080
        // gives 40 by 22 units, not 22.5.
        screenHeightUnits = screenHeightPixels / 48;

        glfwSetErrorCallback(errorCallback = GLFWErrorCallback.createPrint(System.err));

        if (!glfwInit()) {
            ErrorHandler.print("Unable to initialize GLFW", true);
        }

        glfwDefaultWindowHints();
        glfwWindowHint(GLFW_VISIBLE, GL_FALSE);
        glfwWindowHint(GLFW_RESIZABLE, GL_TRUE);

        // Passing the primary monitor makes this a fullscreen window at the desktop's pixel size.
        window = glfwCreateWindow(screenWidthPixels, screenHeightPixels, "TIleWorld3", glfwGetPrimaryMonitor(), 0);
        if (window == NULL) {
            ErrorHandler.print("Failed to create the GLFW window", true);
        }
        glfwSetKeyCallback(window, keyCallback = new MyKeyCallback());
        glfwSetCursorPosCallback(window, coursorPosCallback = new MyCursorPosCallback());
        glfwSetMouseButtonCallback(window, mouseButtonCallback = new MyMouseButtonCallback());

        // The context must be current, and capabilities created, before any gl call below or in
        // the shader programs.
        glfwMakeContextCurrent(window);
        GL.createCapabilities();

        // A swap interval of 1 waits for vertical sync on every buffer swap; 0 swaps at once.
        glfwSwapInterval(Settings.limitFPS ? 1 : 0);
        glEnable(GL_TEXTURE_2D);

        glCullFace(GL_BACK);
        glEnable(GL_CULL_FACE);

        glEnable(GL_DEPTH_TEST);
        glDepthFunc(GL_LESS);
       
        // TODO: FIX THESE OR CHECK IF THEY REALY EXIST IN THE shader.glsl FORM!!!!
        glAlphaFunc(GL_GREATER,0.99f);
        // With the alpha test on, fragments whose alpha is not above 0.99 are discarded, so partly
        // transparent texels vanish instead of blending.
        glEnable(GL_ALPHA_TEST);

        // A disabled cursor is hidden and unbounded, so cursor-position events keep arriving
        // however far the mouse moves.
        glfwSetInputMode(window, GLFW_CURSOR, GLFW_CURSOR_DISABLED);

        glEnable(GL_TEXTURE_2D);

        System.out.println("Using GPU: " + glGetString(GL_RENDERER));
        // Shader programs are compiled only after the context is current; the getters return null
        // before this point.
        terrainShaderProgram = new ShaderProgram(Settings.TERRAIN_VERTEX_SHADER_PATH, Settings.TERRAIN_FARGMENT_SHADER_PATH);
        guiShaderProgram = new ShaderProgram(Settings.GUI_VERTEX_SHADER_PATH, Settings.GUI_FARGMENT_SHADER_PATH);

        System.out.println("Max texture size: " + glGetInteger(GL_MAX_TEXTURE_SIZE));

        return window;
    }

    /**
     * Prepares for rendering when using 2D UI and text
     */
    public static void prepareForGUIrender() {
        // An orthographic box centred on the origin, scaled by the GUI scale: 40 units wide with
        // guiScale 1 spans -20 to 20.
        Matrix4f projectionMatrix = new Matrix4f().paralellPorjection(-screenWidthUnits / 2 * Settings.guiScale,
                screenWidthUnits / 2 * Settings.guiScale,
                -screenHeightUnits / 2 * Settings.guiScale,
                screenHeightUnits / 2 * Settings.guiScale,
                1, -1);

        // With depth testing off, UI is drawn in call order over whatever 3D scene is already in
        // the buffer.
        glDisable(GL_DEPTH_TEST);

        guiShaderProgram.use();
        guiShaderProgram.setUniformVariable("projectionMatrix", projectionMatrix);
        guiShaderProgram.setUniformVariable("viewMatrix", new Matrix4f());
        guiShaderProgram.setUniformVariable("modelMatrix", new Matrix4f());
    }

    /**
     * Prepares for rendering in 3D
     *
     * @param cam camera to render from
     */
    public static void prepareFor3Drender(Camera cam) {
        // Matrixes
        float screenRatio = (float) screenHeightPixels / (float) screenWidthPixels;
        // With near negative, the half-extent below is negative too: FOV 45 gives -0.2 times
        // 0.7071, about -0.141, and with a 1080/1920 ratio of 0.5625 a half height of about
        // -0.080.
        float near = -0.2f;
        float far = 300;

        float halfScreenWidthFOV = near * (float) Math.sin(Math.toRadians(cam.getFOV()));
        float halfScreenHeightFOV = halfScreenWidthFOV * screenRatio;
        Matrix4f projectionMatrix = new Matrix4f();
        projectionMatrix.perspectivePorjection(-halfScreenWidthFOV,
                halfScreenWidthFOV,
                -halfScreenHeightFOV,
                halfScreenHeightFOV,
                near,
                far);
        // OpenGL clamps both glDepthRange arguments to 0 through 1, so this becomes (1, 0) and
        // maps the near plane to the far end of the depth buffer.
        glDepthRange(far, near);

        // Re-enabled here because prepareForGUIrender turns depth testing off.
        glEnable(GL_DEPTH_TEST);

        Matrix4f modelMatrix = new Matrix4f();
        Vector4f fogColor = new Vector4f(0.3359375f, 0.54296875f, 0.7578125f, 1);

        terrainShaderProgram.use();
        terrainShaderProgram.setUniformVariable("projectionMatrix", projectionMatrix);
        terrainShaderProgram.setUniformVariable("viewMatrix", cam.getViewMatrix());
        terrainShaderProgram.setUniformVariable("modelMatrix", modelMatrix);
        // Every frame reloads all uniforms, so the shader sees the current time, camera and fog
        // settings.
        terrainShaderProgram.setUniformVariable("currentTime", UpdateLoop.getAngleCounter());
        terrainShaderProgram.setUniformVariable("screenHeight", screenHeightPixels);
        terrainShaderProgram.setUniformVariable("screenWidth", screenWidthPixels);
        terrainShaderProgram.setUniformVariable("fogDencity", Settings.fogDencity);
        terrainShaderProgram.setUniformVariable("fogColor", fogColor);

    }

    /**
     * Bindes the given texture to gpu
     *
     * @param tex texture to bind, nulls wont be bind
     */
    public static void bindTexture(Texture tex) {
        if (tex != null) {
            tex.bind();
        }
    }

    /**
     * Loads a texture from the given path if it isnt allready loaded and return
     * the loaded texture
     *
     * @param path of the texture
     * @param nearestNeighbor if nearest neighbor interpoleation should be used.
     * Will jsut take linear otherwise
     * @return a loaded texture form the given path, returns null on error
     */
    public static Texture loadTex(String path, boolean nearestNeighbor) {

        // Only non-null entries count as hits, so a path whose load failed is retried on the next
        // call.
        if (textures.get(path) != null) {
            return textures.get(path);
        }

        Texture tex = null;
        try {
            tex = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream(path), true);

            // glTexParameter and glGenerateMipmap act on the bound texture, so the new texture is
            // bound before they run.
            bindTexture(tex);

            if (nearestNeighbor) {
                // Minifying with nearest mipmap linear needs mipmap levels; without the
                // glGenerateMipmap call below the texture would be incomplete.
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST_MIPMAP_LINEAR);
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
                // A maximum level of detail of 4 stops sampling past mip level 4, so distant
                // pixel-art textures stay less blurred.
                glTexParameterf(GL_TEXTURE_2D, GL12.GL_TEXTURE_MAX_LOD, 4.0f);
            } else {
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_LINEAR);
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
            }
            glGenerateMipmap(GL_TEXTURE_2D);

            textures.put(path, tex);

            System.out.println("Loaded texture: " + path + "  (" + tex.getTextureWidth() + "x" + tex.getTextureHeight() + ")");
            return tex;

        } catch (Exception e) {
            // Failures are reported and the method falls through to return null without caching
            // anything.
            ErrorHandler.print("Failed to load texture: " + path, false);
        }

        return null;
    }

    /**
     * Releases all loaded textures
     */
    public static void releseTextures() {

        // Removing through the iterator empties the map while walking it without a
        // ConcurrentModificationException; afterwards loadTex reloads from disk.
        for (Iterator<Map.Entry<String, Texture>> it = textures.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, Texture> entry = it.next();
            System.out.println("Releaseing texture: " + entry.getKey());
            Texture tex = entry.getValue();
            tex.release();
            it.remove();
        }
    }

    /**
     * Loads a obj from the given path if it isnt allready loaded and returns
     * the loaded obj
     *
     * @param path of the .obj fill
     * @return a loaded finished obj from the given path
     */
    public static OBJmodel loadObj(String path) {
        // Models are never removed from this cache, so the same instance is returned for a path
        // for the rest of the run.
        if (objects.get(path) != null) {
            return objects.get(path);
        }
        OBJmodel model = new OBJmodel();

        model.load(path);

        objects.put(path, model);
        return model;
    }

    /**
     * Draws a cube from -1 to 1 on each axis, side length 2, in immediate mode with one normal per
     * face; the vertex order of each face decides which side back-face culling removes.
     */
    public static void renderUnitCude() {

        glBegin(GL_QUADS);

        glNormal3f(0, 1, 0); // Top
        glVertex3f(1, 1, -1);
        glVertex3f(-1, 1, -1);
        glVertex3f(-1, 1, 1);
        glVertex3f(1, 1, 1);

        glNormal3f(0, -1, 0); // Bottom
        glVertex3f(1, -1, 1);
        glVertex3f(-1, -1, 1);
        glVertex3f(-1, -1, -1);
        glVertex3f(1, -1, -1);

        glNormal3f(0, 0, 1); // Front
        glVertex3f(1, 1, 1);
        glVertex3f(-1, 1, 1);
        glVertex3f(-1, -1, 1);
        glVertex3f(1, -1, 1);

        glNormal3f(0, 0, -1); // Back
        glVertex3f(1, -1, -1);
        glVertex3f(-1, -1, -1);
        glVertex3f(-1, 1, -1);
        glVertex3f(1, 1, -1);

        glNormal3f(-1, 0, 0); // Left
        glVertex3f(-1, 1, 1);
        glVertex3f(-1, 1, -1);
        glVertex3f(-1, -1, -1);
        glVertex3f(-1, -1, 1);

        glNormal3f(1, 0, 0); // Right
        glVertex3f(1, 1, -1);
        glVertex3f(1, 1, 1);
        glVertex3f(1, -1, 1);
        glVertex3f(1, -1, -1);

        glEnd();
    }

    /**
     * @return width of the screen in game units (RW pixles)
     */
    public static float getScreenWidthUnits() {
        // A whole number stored as a float, because of the truncating division in initLWJGL.
        return screenWidthUnits;
    }

    /**
     * @return height of the screen in game units (RW pixles)
     */
    public static float getScreenHeightUnits() {
        return screenHeightUnits;
    }

    /**
     * @return width of the screen in screen pixles
     */
    public static int getScreenWidthPixels() {
        return screenWidthPixels;
    }

    /**
     * @return height of the screen in screen pixles
     */
    public static int getScreenHeightPixels() {
        return screenHeightPixels;
    }

    /**
     * @return main gpu program
     */
    public static ShaderProgram getTerrainShaderProgram() {
        return terrainShaderProgram;
    }

    /**
     * @return gui gpu program
     */
    public static ShaderProgram getGuiShaderProgram() {
        return guiShaderProgram;
    }

}
