/*
 * Sets up the fullscreen GLFW window and fixed-function OpenGL state. It offers two projection
 * setups the game switches between: orthographic for the GUI and perspective driven by the camera.
 * Screen size is static state in both pixels and map units, and textures and model display lists
 * are cached by path. initLWJGL must run first, because the other methods need its current GL
 * context and the unit sizes it computes.
 */
package se.draratia.axelsdiy.tileworld3.util;

import static org.lwjgl.opengl.GL11.*;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GLContext;
import org.lwjgl.system.glfw.ErrorCallback;
import org.lwjgl.system.glfw.GLFW;
import org.lwjgl.system.glfw.WindowCallback;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureLoader;
import org.newdawn.slick.util.ResourceLoader;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.settings.Settings;

public class LWJGLutil {

	// Screen size in map units, 48 pixels per unit

	private static float screenWidthUnits = 0.0f, screenHeightUnits = 0.0f;
	private static int screenWidthPixels = 0, screenHeightPixels = 0;

	private static HashMap<String, Texture> textures = new HashMap<String, Texture>();
	private static HashMap<String, Integer> objects = new HashMap<String, Integer>();

	private static long window = 0;

	public static long initLWJGL() {

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Get fullscreen resolution

		screenWidthPixels = (int) dim.getWidth();
		screenHeightPixels = (int) dim.getHeight();

		// Integer division happens before conversion to float, so a 1920 by 1080 screen gives 40
		// by 22 units, not 22.5.
		screenWidthUnits = screenWidthPixels / 48;
		screenHeightUnits = screenHeightPixels / 48;

		GLFW.glfwSetErrorCallback(ErrorCallback.Util.getDefault());

		if (GLFW.glfwInit() != GL_TRUE)
			throw new IllegalStateException("Unable to initialize GLFW");

		GLFW.glfwDefaultWindowHints();

		// The window starts hidden and is shown only after all the GL state below is set.
		GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GL_FALSE);
		GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GL_TRUE);

		// Passing the primary monitor makes GLFW open the window fullscreen at the desktop's pixel
		// size.
		window = GLFW.glfwCreateWindow(screenWidthPixels, screenHeightPixels, "TIleWorld3",
				GLFW.glfwGetPrimaryMonitor(), 0L);

		if (window == 0L)
			throw new RuntimeException("Failed to create the GLFW window");

		WindowCallback.set(window, new MyCallbackAdapter());

		GLFW.glfwMakeContextCurrent(window);

		// GL calls need a context that is current and bound to LWJGL, so these two steps must come
		// before prepareForGUIrender.
		GLContext.createFromCurrent();

		GLFW.glfwSwapInterval(Settings.limitFPS ? 1 : 0);

		prepareForGUIrender();

		glEnable(GL_TEXTURE_2D);
		glEnable(GL_DEPTH_TEST);
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

		glEnable(GL_POLYGON_SMOOTH);
		glHint(GL_POLYGON_SMOOTH_HINT, GL_NICEST);
		glHint(GL_PERSPECTIVE_CORRECTION_HINT, GL_NICEST);
		glEnable(GL_LIGHT0);

		// A w of 1 makes this a positional light; its position goes through the modelview matrix,
		// which prepareForGUIrender has just reset to identity.
		glLight(GL_LIGHT0, GL_POSITION, floatBuffer(0, -30f, 0, 1));
		glLight(GL_LIGHT0, GL_DIFFUSE, floatBuffer(.7f, .7f, .7f, 1));
		glLight(GL_LIGHT0, GL_AMBIENT, floatBuffer(.3f, .3f, .3f, 1));

		glLightModeli(GL_LIGHT_MODEL_TWO_SIDE, GL_TRUE);

		glEnable(GL_COLOR_MATERIAL);
		// With colour material on, glColor sets the ambient and diffuse material, so vertex
		// colours take part in lighting.
		glColorMaterial(GL_FRONT_AND_BACK, GL_AMBIENT_AND_DIFFUSE);

		// Linear fog rises from none at distance 10 to full at 40, in the same sky blue as the
		// clear colour; the density value only affects the exponential modes.
		glFogi(GL_FOG_MODE, GL_LINEAR);
		glFog(GL_FOG_COLOR, floatBuffer(.7f, .8f, 1.0f, 1.0f));
		glFogf(GL_FOG_DENSITY, .1f);
		glHint(GL_FOG_HINT, GL_DONT_CARE);
		glFogf(GL_FOG_START, 10.0f);
		glFogf(GL_FOG_END, 40.0f);
		glEnable(GL_FOG);

		// Add some blue color
		glClearColor(0.7f, .8f, 1.0f, 1.0f);

		GLFW.glfwSetInputMode(window, GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_DISABLED);

		GLFW.glfwShowWindow(window);

		return window;
	}

	private static FloatBuffer floatBuffer(float a, float b, float c, float d) {
		float[] x = { a, b, c, d };
		FloatBuffer fb = BufferUtils.createFloatBuffer(x.length);
		fb.put(x);
		fb.flip();
		return fb;
	}

	public static void prepareForGUIrender() {
		glDisable(GL_DEPTH_TEST);
		glMatrixMode(GL_PROJECTION);
		glLoadIdentity();
		// A box centred on the origin: on a 40 by 22 unit screen, x runs from -20 to 20, y from
		// -11 to 11 and depth from -100 to 100.
		glOrtho(-getScreenWidthUnits() / 2, getScreenWidthUnits() / 2, -getScreenHeightUnits() / 2,
				getScreenHeightUnits() / 2, -100, 100);

		glMatrixMode(GL_MODELVIEW);
		glLoadIdentity();

		glDisable(GL_LIGHTING);
	}

	public static void prepareFor3Drender(Camera cam) {

		glEnable(GL_DEPTH_TEST);

		// Initialize the projection matrix
		glMatrixMode(GL_PROJECTION);
		glLoadIdentity();

		float pan = cam.getPanAngle();
		float tilt = cam.getTiltAngle();

		float aspectRatio = ((float) screenWidthPixels) / ((float) screenHeightPixels);

		// Apply a cute little projection transform
		float WIDTH = aspectRatio * 0.1f, HEIGHT = 0.1f, DEPTH = 0.2f;
		// A near plane of 0.2 and a half-height of 0.1 give a vertical field of view of about 53
		// degrees; the half-width is scaled by the aspect ratio so pixels stay square. The far
		// plane is at 80.
		glFrustum(-WIDTH, WIDTH, -HEIGHT, HEIGHT, DEPTH, 80);

		// Initialize the modelview matrix
		glMatrixMode(GL_MODELVIEW);
		glLoadIdentity();

		// Orient the camera
		glRotatef((float) Math.toDegrees(tilt), 1, 0, 0); // First tilt up and
															// down
		glRotatef((float) Math.toDegrees(pan), 0, 1, 0); // Then turn left and
															// right
		glTranslatef(-cam.getXpos(), -cam.getYpos(), -cam.getZpos()); // Counter
																		// translate
																		// camera
		// system to origin

		glEnable(GL_LIGHTING);

	}

	/**
	 * Draws a cube from -1 to 1 on each axis, 2 units wide, with one normal per face.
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

	public static Texture loadTex(String path) {

		// Check if already loaded

		if (textures.get(path) != null) {
			return textures.get(path);
		}

		Texture txt = null;

		try {
			txt = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream(path));
		} catch (Exception e) {
			ErrorHandler.print("Failed to load texture: " + path, true);
		}
		textures.put(path, txt); // Save texture for faster reloading
		return txt;
	}

	/**
	 * Releases every cached texture and removes each entry through the iterator, so a later
	 * loadTex reads the file again.
	 */
	public static void releseTextures() {
		Iterator<Map.Entry<String, Texture>> ittr = textures.entrySet().iterator();
		Map.Entry<String, Texture> entry;
		Texture txt;
		while (ittr.hasNext()) {
			entry = ittr.next();
			System.out.println("Releaseing texture: " + entry.getKey());
			txt = entry.getValue();
			txt.release();
			ittr.remove();
		}
	}

	/**
	 * Returns a display list id, built with OBJloader only on the first request for a path; it
	 * needs a current GL context.
	 */
	public static int loadObj(String path) {

		if (objects.get(path) != null) {
			return objects.get(path);
		}

		OBJloader lodr = new OBJloader();

		lodr.load(path);
		int list = lodr.renderToList();
		objects.put(path, list);
		return list;
	}

	public static float getScreenWidthUnits() {
		return screenWidthUnits;
	}

	public static void setScreenWidthUnits(float screenWidthUnits) {
		LWJGLutil.screenWidthUnits = screenWidthUnits;
	}

	public static float getScreenHeightUnits() {
		return screenHeightUnits;
	}

	public static void setScreenHeightUnits(float screenHeightUnits) {
		LWJGLutil.screenHeightUnits = screenHeightUnits;
	}

	public static int getScreenWidthPixels() {
		return screenWidthPixels;
	}

	public static void setScreenWidthPixels(int screenWidthPixels) {
		LWJGLutil.screenWidthPixels = screenWidthPixels;
	}

	public static int getScreenHeightPixels() {
		return screenHeightPixels;
	}

	public static void setScreenHeightPixels(int screenHeightPixels) {
		LWJGLutil.screenHeightPixels = screenHeightPixels;
	}

}
