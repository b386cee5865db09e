package se.draratia.axelsdiy.tileworld3.util;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.system.glfw.GLFW.*;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GLContext;
import org.lwjgl.system.glfw.ErrorCallback;
import org.lwjgl.system.glfw.WindowCallback;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureLoader;
import org.newdawn.slick.util.ResourceLoader;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.entities.Player;
import se.draratia.axelsdiy.tileworld3.settings.Settings;

/**
 * Static helpers for the GLFW window, fixed-function GL state, and per-path caches of textures and
 * display lists. The GL calls here need the context that initLWJGL makes current.
 */
public class LWJGLutil {

    // holds the screen size in bothe "units" and pixels once initiated
    private static float screenWidthUnits = 0f;
    private static float screenHeightUnits = 0f;
    private static int screenWidthPixels = 0;
    private static int screenHeightPixels = 0;

    // Instance variables for the textures
    private static HashMap<String, Texture> textures = new HashMap<String, Texture>();

    // instance variables for the objects witch can be displayed
    private static HashMap<String, Integer> objects = new HashMap<String, Integer>();

    private static long window = 0l;

    public static long initLWJGL() {
        // get the dimension of the fullscreen window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // set the screen size units
        screenWidthPixels = (int) screenSize.getWidth();
        screenHeightPixels = (int) screenSize.getHeight();
        // Integer division happens before the float store, so 1920x1080 gives 40 by 22 units, not
        // 22.5.
        screenWidthUnits = screenWidthPixels / 48;
        screenHeightUnits = screenHeightPixels / 48;

        // Set before glfwInit so that errors during initialization are also reported.
        glfwSetErrorCallback(ErrorCallback.Util.getDefault());

        // setup windows
        // initialize GLFW
        if (glfwInit() != 1) {
            ErrorHandler.print("Unable to initialize GLFW", true);
        }

        // set the hints for the window
        glfwDefaultWindowHints();
        // set windows to be hidden
        glfwWindowHint(GLFW_VISIBLE, GL_FALSE);
        // set windows to be resizeable
        glfwWindowHint(GLFW_RESIZABLE, GL_TRUE);

        // create a windows
        window = glfwCreateWindow(screenWidthPixels, screenHeightPixels, "TIleWorld3", glfwGetPrimaryMonitor(), 0L);

        // check for errors
        if (window == 0L) {
            ErrorHandler.print("Failed to create the GLFW window", true);
        }

        // set the callback
        WindowCallback.set(window, new MyCallbackAdapter());

        // set the context
        glfwMakeContextCurrent(window);
        // Needs the context made current on this thread first. No GL call may come before it.
        GLContext.createFromCurrent();
        // 1 waits for vertical sync; 0 renders as fast as possible.
        glfwSwapInterval(Settings.limitFPS ? 1 : 0);
        // Loads identity matrices and disables depth test and lighting. The depth test is enabled
        // again just below, and the light positions below are given under this identity modelview.
        prepareForGUIrender();

        // enable texturing, face culling, depth test and blending
        glEnable(GL_TEXTURE_2D);
        glCullFace(GL_BACK);
        glEnable(GL_CULL_FACE);
        glEnable(GL_DEPTH_TEST);
        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

        // setup light
        glEnable(GL_LIGHT0);
        // Light positions are transformed by the modelview current at this call, identity here. So
        // (0, 30, 0) with w = 1 is a point light fixed relative to the viewer, 30 units up.
        glLight(GL_LIGHT0, GL_POSITION, floatBuffer(0, 30, 0, 1));
        glLight(GL_LIGHT0, GL_DIFFUSE, floatBuffer(0.8f, 0.8f, 0.8f, 1));
        glLight(GL_LIGHT0, GL_AMBIENT, floatBuffer(0.3f, 0.3f, 0.3f, 1));

        // setup flashlight
        glLight(GL_LIGHT1, GL_POSITION, floatBuffer(0, 0, 0, 1));
        glLight(GL_LIGHT1, GL_DIFFUSE, floatBuffer(0.9f, 0.6f, 0.5f, 1));
        glLight(GL_LIGHT1, GL_AMBIENT, floatBuffer(0.1f, 0.1f, 0.1f, 1));
        // The flashlight sits at the eye origin and points along -z under the identity modelview,
        // so it follows the view direction. 40 is the cone half-angle in degrees.
        glLightf(GL_LIGHT1, GL_SPOT_CUTOFF, 40);
        glLightf(GL_LIGHT1, GL_SPOT_EXPONENT, 128.0f);
        glLight(GL_LIGHT1, GL_SPOT_DIRECTION, floatBuffer(0.0f, 0.0f, -1.0f, 0));
        glLightModeli(GL_LIGHT_MODEL_TWO_SIDE, GL_TRUE);

        // coluers and such
        glEnable(GL_COLOR_MATERIAL);
        // With color material on, glColor sets ambient and diffuse, so the day/night color tints
        // every lit surface.
        glColorMaterial(GL_FRONT_AND_BACK, GL_AMBIENT_AND_DIFFUSE);
        glShadeModel(GL_SMOOTH);
        glClearColor(1.0f, 1.0f, 1.0f, 1.0f);

        // enable fog
        glFogi(GL_FOG_MODE, GL_EXP2);
        glFog(GL_FOG_COLOR, floatBuffer(1.0f, 1.0f, 1.0f, 1.0f));
        // In GL_EXP2 mode only the density counts, with fog factor exp(-(0.016*d)^2). At distance
        // 50 that is exp(-0.64), about 0.53. Start and end apply only to linear fog.
        glFogf(GL_FOG_DENSITY, 0.016f);
        glHint(GL_FOG_HINT, GL_DONT_CARE);
        glFogf(GL_FOG_START, 0.0f);
        glFogf(GL_FOG_END, 70.0f);
        glEnable(GL_FOG);

        // set the cursor to be locked
        glfwSetInputMode(window, GLFW_CURSOR, GLFW_CURSOR_DISABLED);
        // The window is returned hidden, as the visibility hint also requests, so the caller has
        // to show it.
        glfwHideWindow(window);
        return window;
    }

    /**
     * flip sets the limit to 4 and the position back to 0. Without it, the position would sit at
     * the end and no data would remain to read.
     */
    public static FloatBuffer floatBuffer(float a, float b, float c, float d) {
        // turn the argument floats into an array
        float[] data = new float[] { a, b, c, d };
        FloatBuffer fb = BufferUtils.createFloatBuffer(data.length);
        fb.put(data);
        // reset the buffer pointer
        fb.flip();
        return fb;
    }

    public static FloatBuffer floatBuffer(float a, float b, float c) {
        // turn the argument floats into an array
        float[] data = new float[] { a, b, c };
        FloatBuffer fb = BufferUtils.createFloatBuffer(data.length);
        fb.put(data);
        // reset the buffer pointer
        fb.flip();
        return fb;
    }

    /**
     * Sets an orthographic projection in screen units centred on the origin, with no depth test or
     * lighting. 1920x1080 gives x from -20 to 20 and y from -11 to 11.
     */
    public static void prepareForGUIrender() {
        glMatrixMode(GL_PROJECTION); // choose the projection matrix stack
        glLoadIdentity(); // clear (load) identity matrix
        glOrtho(-screenWidthUnits / 2f, screenWidthUnits / 2f, -screenHeightUnits / 2f, screenHeightUnits / 2f, -1, 1);

        glMatrixMode(GL_MODELVIEW); // choose the modelview matrix stack
        glLoadIdentity(); // clear (load) identity matrix

        glDisable(GL_DEPTH_TEST);
        glDisable(GL_LIGHTING);
    }

    /**
     * This method prepares the rendering engine for 3D rendering with depth test and lighting, using the colors of the day/night cycle.
     * 
     * @param cam
     *            the camera to render the world from
     */
    public static void prepareFor3Drender(Camera cam, DayNightCycle dayNightCycle) {
        // set the projection matrix stack
        glMatrixMode(GL_PROJECTION);
        // setup projection matrix
        glLoadIdentity();

        // read the camera angles in to variables to use them later
        float pan = cam.getPanAngle();
        // Camera angles are in radians, while glRotatef takes degrees, hence the conversions
        // below.
        float tilt = cam.getTiltAngle();
        float roll = cam.getRollAngle();

        // sets up the projection matrix in 3D
        float aspectRatio = (float) screenHeightPixels / (float) screenWidthPixels;
        float nearClipPlane = 0.2f;
        // Half the width of the near plane: a 45 degree FOV gives 0.2 * 0.707, about 0.141.
        // Anything past 200 units is clipped.
        float fovMultiplicator = nearClipPlane * (float) Math.sin(Math.toRadians(cam.getFOV()));
        glFrustum(-fovMultiplicator, fovMultiplicator, -fovMultiplicator * (aspectRatio), fovMultiplicator * (aspectRatio), nearClipPlane, 200f);

        // sets the user view matrix
        glMatrixMode(GL_MODELVIEW);
        // setup view matrix
        glLoadIdentity();

        // apply rotation applying tilt, roll, and pan
        glRotatef((float) Math.toDegrees(tilt), 1.0f, 0.0f, 0.0f);
        // Each GL call multiplies on the right, so vertices get the translation first, then pan,
        // roll, and tilt last. Reordering these calls changes how the angles combine.
        glRotatef((float) Math.toDegrees(roll), 0.0f, 0.0f, 1.0f);
        glRotatef((float) Math.toDegrees(pan), 0.0f, 1.0f, 0.0f);

        // translate the view to the cameras position
        // negative camera direction so it all works
        glTranslatef(-cam.getXpos(), -cam.getYpos(), -cam.getZpos());

        // enable 3D settings
        glEnable(GL_DEPTH_TEST);
        glEnable(GL_LIGHTING);

        // The sky color drives the sun light, the fog and the clear color together. Day sky (0.8,
        // 0.7, 1.0) gives diffuse of about (0.53, 0.47, 0.67) and ambient of (0.16, 0.14, 0.2).
        // Fog matching the clear color lets distant geometry blend into the background.
        Vector3f colorSky = dayNightCycle.getSkyColor();

        glLight(GL_LIGHT0, GL_DIFFUSE, floatBuffer(2 * colorSky.x1 / 3f, 2 * colorSky.x2 / 3f, 2 * colorSky.x3 / 3f, 1));
        glLight(GL_LIGHT0, GL_AMBIENT, floatBuffer(colorSky.x1 / 5f, colorSky.x2 / 5f, colorSky.x3 / 5f, 1));
        glFog(GL_FOG_COLOR, floatBuffer(colorSky.x1, colorSky.x2, colorSky.x3, 1));
        glClearColor(colorSky.x1, colorSky.x2, colorSky.x3, 1.0f);

        // set the colors
        Vector3f color = dayNightCycle.getColor();
        // With color material on, this tints the ambient and diffuse of everything drawn after it.
        glColor3f(color.x1, color.x2, color.x3);

        // enable or disable the flashlight
        if (Player.useFlashlight)
            glEnable(GL_LIGHT1);
        else
            glDisable(GL_LIGHT1);
    }

    /**
     * This method binds the specified texture to the 2D texture space
     * 
     * @param tex
     */
    public static void bindTexture(Texture tex) {
        // Settings are read on every call, so switching them takes effect at the next bind.
        if (Settings.useTextures) {
            // enable tex
            glEnable(GL_TEXTURE_2D);

            // bind the texture
            tex.bind();

            // Filter parameters belong to the bound texture and are set again on each bind.
            // MAX_LOD 4 keeps sampling at mip level 4 or finer, and GENERATE_MIPMAP makes later
            // uploads rebuild the levels.
            if (Settings.useMipMap) {
                // create a mip-map
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST_MIPMAP_LINEAR);
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
                glTexParameterf(GL_TEXTURE_2D, GL12.GL_TEXTURE_MAX_LOD, 4.0f);
                glTexParameteri(GL_TEXTURE_2D, GL14.GL_GENERATE_MIPMAP, GL_TRUE);
            } else {
                // dont use a mip-map
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
                glTexParameteri(GL_TEXTURE_2D, GL14.GL_GENERATE_MIPMAP, GL_FALSE);
            }
        } else {
            glDisable(GL_TEXTURE_2D);
            glColor3f(1.00f, 1.00f, 1.00f);
        }
    }

    /**
     * this method loads a texture and stores it in a the textures hash map, this to avoide loading a texture twice
     * 
     * @param path
     * @return the loaded texture
     */
    public static Texture loadTex(String path) {
        // check if the specified texture is already loaded
        if (textures.get(path) != null) {
            // Cached by the exact path string, so one file reached by two different spellings
            // loads twice.
            return textures.get(path);
        }

        // the returned texture object
        Texture tex = null;

        // try to load the texture
        try {
            tex = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream(path));
            // build the mip-map levels from the uploaded image
            tex.bind();
            // glGenerateMipmap needs an OpenGL 3.0 context and acts on the currently bound
            // texture, which is why bind comes first.
            GL30.glGenerateMipmap(GL_TEXTURE_2D);
        } catch (Exception e) {
            ErrorHandler.print("Failed to load texture: " + path, true);
        }

        textures.put(path, tex);
        return tex;
    }

    /**
     * this method releases all loaded textures and removes them from the textures hash map
     */
    public static void releseTextures() {
        // Removing through the iterator avoids a ConcurrentModificationException. The map ends
        // empty, so a later loadTex loads the file again.
        for (Iterator<Map.Entry<String, Texture>> it = textures.entrySet().iterator(); it.hasNext();) {
            // read the next key
            Map.Entry<String, Texture> entry = it.next();
            System.out.println("Releaseing texture: " + entry.getKey());

            // release the texture
            Texture tex = entry.getValue();
            tex.release();

            // removes the texture from the collection
            it.remove();
        }
    }

    /**
     * this method loads a .obj model and converts it into a int value representing a OpenGL list
     * 
     * @param path
     * @return the OpenGL list
     */
    public static int loadObj(String path) {
        // check if the specified .obj model is already loaded
        if (objects.get(path) != null) {
            // Display list ids are cached per path, so all callers share the same list.
            return objects.get(path);
        }

        // load the .obj model
        OBJloader loader = new OBJloader();
        loader.load(path);

        // convert it into a opengl list
        int list = loader.renderToList();

        objects.put(path, list);
        return list;
    }

    /**
     * @return the screenWidthUnits
     */
    public static float getScreenWidthUnits() {
        return screenWidthUnits;
    }

    /**
     * @param screenWidthUnits
     *            the screenWidthUnits to set
     */
    public static void setScreenWidthUnits(float screenWidthUnits) {
        LWJGLutil.screenWidthUnits = screenWidthUnits;
    }

    /**
     * @return the screenHeightUnits
     */
    public static float getScreenHeightUnits() {
        return screenHeightUnits;
    }

    /**
     * @param screenHeightUnits
     *            the screenHeightUnits to set
     */
    public static void setScreenHeightUnits(float screenHeightUnits) {
        LWJGLutil.screenHeightUnits = screenHeightUnits;
    }

    /**
     * @return the screenWidthPixels
     */
    public static int getScreenWidthPixels() {
        return screenWidthPixels;
    }

    /**
     * @param screenWidthPixels
     *            the screenWidthPixels to set
     */
    public static void setScreenWidthPixels(int screenWidthPixels) {
        LWJGLutil.screenWidthPixels = screenWidthPixels;
    }

    /**
     * @return the screenHeightPixels
     */
    public static int getScreenHeightPixels() {
        return screenHeightPixels;
    }

    /**
     * @param screenHeightPixels
     *            the screenHeightPixels to set
     */
    public static void setScreenHeightPixels(int screenHeightPixels) {
        LWJGLutil.screenHeightPixels = screenHeightPixels;
    }

    /**
     * Spans -1 to 1 on each axis, so edges are 2 units long. Each face's corners run
     * counter-clockwise seen from outside, which back-face culling needs in order to keep the
     * outer faces.
     */
    public static void renderUnitCude() {
        glBegin(GL_QUADS); // Start Drawing A Quads
        {
            // top
            glNormal3f(0.0f, 1.0f, 0.0f);
            glVertex3f(1.0f, 1.0f, -1.0f);
            glVertex3f(-1.0f, 1.0f, -1.0f);
            glVertex3f(-1.0f, 1.0f, 1.0f);
            glVertex3f(1.0f, 1.0f, 1.0f);

            // bottom
            glNormal3f(0.0f, -1.0f, 0.0f);
            glVertex3f(1.0f, -1.0f, 1.0f);
            glVertex3f(-1.0f, -1.0f, 1.0f);
            glVertex3f(-1.0f, -1.0f, -1.0f);
            glVertex3f(1.0f, -1.0f, -1.0f);

            // front
            glNormal3f(0.0f, 0.0f, 1.0f);
            glVertex3f(1.0f, 1.0f, 1.0f);
            glVertex3f(-1.0f, 1.0f, 1.0f);
            glVertex3f(-1.0f, -1.0f, 1.0f);
            glVertex3f(1.0f, -1.0f, 1.0f);

            // back
            glNormal3f(0.0f, 0.0f, -1.0f);
            glVertex3f(1.0f, -1.0f, -1.0f);
            glVertex3f(-1.0f, -1.0f, -1.0f);
            glVertex3f(-1.0f, 1.0f, -1.0f);
            glVertex3f(1.0f, 1.0f, -1.0f);

            // left
            glNormal3f(-1.0f, 0.0f, 0.0f);
            glVertex3f(-1.0f, 1.0f, 1.0f);
            glVertex3f(-1.0f, 1.0f, -1.0f);
            glVertex3f(-1.0f, -1.0f, -1.0f);
            glVertex3f(-1.0f, -1.0f, 1.0f);

            // right
            glNormal3f(1.0f, 0.0f, 0.0f);
            glVertex3f(1.0f, 1.0f, -1.0f);
            glVertex3f(1.0f, 1.0f, 1.0f);
            glVertex3f(1.0f, -1.0f, 1.0f);
            glVertex3f(1.0f, -1.0f, -1.0f);
        }
        glEnd();

    }

}
