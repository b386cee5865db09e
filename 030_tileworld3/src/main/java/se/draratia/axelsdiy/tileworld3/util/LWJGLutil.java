/*
 * Sets up a fullscreen GLFW window with an OpenGL context and fixed-function lighting, then
 * switches the projection between a flat 2D overlay and a tilted 3D camera for each frame.
 * initLWJGL must run first: it fills the static screen sizes that both projection methods read,
 * and it makes current the context that every other GL call here needs. Textures and OBJ results
 * are cached per path in static maps, so repeated loads reuse the same object.
 */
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
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;
import org.lwjgl.system.glfw.ErrorCallback;
import org.lwjgl.system.glfw.WindowCallback;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureLoader;
import org.newdawn.slick.util.ResourceLoader;

import se.draratia.axelsdiy.tileworld3.settings.Settings;

public class LWJGLutil {
	/**
	 * Units form a coarser coordinate space for the 2D projection, one unit per 48 pixels; all
	 * four sizes stay zero until initLWJGL runs.
	 */
	private static float screenWidthUnits = 0;
	private static float screenHeightUnits = 0;	
	private static int screenWidthPixels = 0;
	private static int screenHeightPixels = 0;
	
	private static HashMap<String, Texture> textures = new HashMap<String, Texture>();
	private static HashMap<String, Integer> objects = new HashMap<>();
	private static long window = 0L;
	
	public static long initLWJGL() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		screenWidthPixels = (int) screenSize.getWidth();
		screenHeightPixels = (int) screenSize.getHeight();
		// Integer division truncates before widening to float: 1920x1080 gives 40 by 22 units, not
		// 22.5.
		screenWidthUnits = screenWidthPixels / 48;
		screenHeightUnits = screenHeightPixels / 48;

		glfwSetErrorCallback(ErrorCallback.Util.getDefault());
		if (glfwInit() != GL11.GL_TRUE) {
			throw new IllegalStateException("Unable to initialize GLFW");
		}
		glfwDefaultWindowHints();
		// The window stays hidden until all the GL state below is set, and is shown at the end.
		glfwWindowHint(GLFW_VISIBLE, GL11.GL_FALSE);
		glfwWindowHint(GLFW_RESIZABLE, GL11.GL_TRUE);

		// Passing the primary monitor makes the window fullscreen at the desktop resolution.
		window = glfwCreateWindow(screenWidthPixels, screenHeightPixels, "TIleWorld3", glfwGetPrimaryMonitor(), 0);
		if (window == 0) {
			throw new RuntimeException("Failed to create the GLFW window");
		}
		WindowCallback.set(window, new MyCallbackAdapter());
		glfwMakeContextCurrent(window);
		// GL functions become callable only after the context is current and this binding step
		// runs, so every GL call below must follow it.
		GLContext.createFromCurrent();
		// Interval 1 waits for vertical sync, which caps the frame rate; 0 swaps immediately.
		glfwSwapInterval(Settings.limitFPS ? 1 : 0);

		// This turns depth testing off, but the enable a few lines down still leaves it on as the
		// initial state.
		prepareForGUIrender();
		// Config OpenGL
		glEnable(GL_TEXTURE_2D);
		glEnable(GL_DEPTH_TEST);
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		glEnable(GL_POLYGON_SMOOTH);
		glHint(GL_POLYGON_SMOOTH_HINT, GL_NICEST);
		glHint(GL_PERSPECTIVE_CORRECTION_HINT, GL_NICEST);
		glEnable(GL_LIGHT0);

		// A w component of 1 makes this a positional light rather than a directional one.
		glLight(GL_LIGHT0, GL_POSITION, floatBuffer(0f, -20, 30, 1));
		glLight(GL_LIGHT0, GL_DIFFUSE, floatBuffer(0.7F, 0.7F, 0.7F, 1));
		glLight(GL_LIGHT0, GL_AMBIENT, floatBuffer(0.3F, 0.3F, 0.3F, 1));

		glLightModeli(GL_LIGHT_MODEL_TWO_SIDE, GL11.GL_TRUE);
		glEnable(GL_COLOR_MATERIAL);
		// With color material on, glColor sets the ambient and diffuse colour of both faces, so
		// meshes need no separate material calls.
		glColorMaterial(GL_FRONT_AND_BACK, GL_AMBIENT_AND_DIFFUSE);
		glfwShowWindow(window);
		return window;
	}

	private static FloatBuffer floatBuffer(float r, float g, float b, float a) {
		float[] data = new float[] { r, g, b, a };
		FloatBuffer fb = BufferUtils.createFloatBuffer(data.length);
		fb.put(data);
		// The flip sets the limit to 4 and the position to 0, so GL reads the four values just
		// written.
		fb.flip();
		return fb;
	}

	public static void prepareForGUIrender() {
		glDisable(GL_DEPTH_TEST);
		glMatrixMode(GL_PROJECTION);
		glLoadIdentity();
		// The orthographic box is centred: on a 40 by 22 unit screen, x runs from -20 to 20 and y
		// from -11 to 11, with the origin at the screen centre.
		glOrtho(-screenWidthUnits / 2, screenWidthUnits / 2, -screenHeightUnits / 2, screenHeightUnits / 2, -100, 100);
		glMatrixMode(GL_MODELVIEW);
		glLoadIdentity();
		glDisable(GL_LIGHTING);
	}

	public static void prepareFor3Drender(float pan, float tilt) {
		// ----3D
		glEnable(GL_DEPTH_TEST);
		glMatrixMode(GL_PROJECTION);
		glLoadIdentity();
		float aspectRatio = ((float) screenWidthPixels) / ((float) screenHeightPixels);
		// The horizontal extent scales by the aspect ratio so units look square; depth is clipped
		// to the range 1 to 80.
		glFrustum(-0.50f * aspectRatio, 0.50f * aspectRatio, -0.5, 0.5, 1.0, 80.0);
		// These steps apply to vertices in reverse order: the world is first turned by pan around
		// z, then moved 10 up and 10 away, then tipped 45 degrees so the camera looks down on it.
		glRotatef(-45, 1, 0, 0);
		float distance = 10.0f;
		float offest = 10.0f;
		glTranslatef(0.0f, offest, -distance);

		// pan is given in radians.
		glRotatef((float) Math.toDegrees(pan), 0, 0, 1);

		glMatrixMode(GL_MODELVIEW);
		glLoadIdentity();
		glEnable(GL_LIGHTING);
	}

	public static void renderUnitCude() {
		// A half-size of 1 gives a cube from -1 to 1 on each axis, centred at the origin; each
		// face carries its outward normal for lighting.
		float d = 1;
		glBegin(GL_QUADS);
		glNormal3f(0, 1, 0);
		glVertex3f(d, d, -d);
		glVertex3f(-d, d, -d);
		glVertex3f(-d, d, d);
		glVertex3f(d, d, d);

		glNormal3f(0, -1, 0);
		glVertex3f(d, -d, d);
		glVertex3f(-d, -d, d);
		glVertex3f(-d, -d, -d);
		glVertex3f(d, -d, -d);

		glNormal3f(0, 0, 1);
		glVertex3f(d, d, d);
		glVertex3f(-d, d, d);
		glVertex3f(-d, -d, d);
		glVertex3f(d, -d, d);

		glNormal3f(0, 0, -1);
		glVertex3f(d, -d, -d);
		glVertex3f(-d, -d, -d);
		glVertex3f(-d, d, -d);
		glVertex3f(d, d, -d);

		glNormal3f(-1, 0, 0);
		glVertex3f(-d, d, d);
		glVertex3f(-d, d, -d);
		glVertex3f(-d, -d, -d);
		glVertex3f(-d, -d, d);

		glNormal3f(1, 0, 0);
		glVertex3f(d, d, -d);
		glVertex3f(d, d, d);
		glVertex3f(d, -d, d);
		glVertex3f(d, -d, -d);
		glEnd();
	}

	public static Texture loadTex(String path) {
		// A cache hit returns the same Texture object; a failed load caches null, so a later call
		// for that path tries again.
		if (textures.get(path) != null) {
			return textures.get(path);
		}
		Texture tex = null;
		try {
			tex = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream(path));
		} catch (Exception e) {
			ErrorHandler.print("Failed to load texture: " + path, true);
		}
		textures.put(path, tex);
		return tex;
	}

	public static void releseTextures() {
		Iterator<Map.Entry<String, Texture>> it = textures.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Texture> entry = it.next();

			System.out.println("Releaseing texture: " + entry.getKey());
			Texture tex = entry.getValue();
			tex.release();
			// Removing through the iterator avoids a ConcurrentModificationException and leaves
			// the cache empty for later loads.
			it.remove();
		}
	}

	public static int loadObj(String path) {
		if (objects.get(path) != null) {
			return objects.get(path);
		}
		OBJloader loader = new OBJloader();
		loader.load(path);
		// The int from renderToList is cached per path, so each OBJ file is parsed only once.
		int list = loader.renderToList();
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
