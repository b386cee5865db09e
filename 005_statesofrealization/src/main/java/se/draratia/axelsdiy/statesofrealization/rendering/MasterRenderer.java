/*
 * Sets up the GLFW window and OpenGL state, then draws frames in passes through separate shader
 * and renderer pairs for terrain, entities, sky and visual effects. initLWJGL must run first, as
 * it creates the context and stores the screen size that every projection matrix is built from;
 * initShaders follows, since the shaders need a current context. Visible entities are grouped by
 * model in entitiesMap, drawn by renderScene and cleared at its end; renderEffects draws the
 * effects, and swapBuffers presents the frame and polls input. cleanUp frees the terrain, entity
 * and sky shaders and the callbacks held in static fields.
 */
package se.draratia.axelsdiy.statesofrealization.rendering;

import static org.lwjgl.glfw.GLFW.*;
import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.system.MemoryUtil.NULL;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.glfw.Callbacks;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;

import se.draratia.axelsdiy.statesofrealization.Camera;
import se.draratia.axelsdiy.statesofrealization.Light;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.Sky;
import se.draratia.axelsdiy.statesofrealization.Sun;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.input.MyCursorPosCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyMouseButtonCallback;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector4f;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.shaders.EntityShader;
import se.draratia.axelsdiy.statesofrealization.shaders.SkyShader;
import se.draratia.axelsdiy.statesofrealization.shaders.TerrainShader;
import se.draratia.axelsdiy.statesofrealization.shaders.VisualEffectsShader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;
import se.draratia.axelsdiy.statesofrealization.visualeffects.VisualEffect;

public class MasterRenderer {

	/**
	 * Screen size in pixels, filled by initLWJGL; both stay 0 until then, and the projection
	 * matrix divides by width.
	 */
	private static int width = 0;
	private static int height = 0;

	private EntityShader entityShader;
	private EntityRenderer entityRenderer;

	private TerrainShader terrainShader;
	private TerrainRenderer terrainRenderer;

	private SkyShader skyShader;
	private SkyRenderer skyRenderer;

	private VisualEffectsShader visualEffectsShader;
	private VisualEffectsRenderer visualEffectsRenderer;

	private int numberOfEntitiesRendering;

	// Callbacks
	public static GLFWErrorCallback errorCallback;
	/**
	 * The callbacks are kept in static fields so they stay referenced while GLFW uses them, until
	 * cleanUp releases them.
	 */
	public static GLFWKeyCallback keyCallback;
	public static GLFWCursorPosCallback coursorPosCallback;
	public static GLFWMouseButtonCallback mouseButtonCallback;

	// Map of lists with the static models and their entities holding the instanced and transformation information of models
	private Map<TexturedModel, List<Entity>> entitiesMap = new HashMap<TexturedModel, List<Entity>>();

	/**
	 * Reads the screen resolution through AWT, opens a window of that size, makes its OpenGL
	 * context current, installs the input callbacks and sets culling and depth state, then returns
	 * the GLFW window handle.
	 */
	public static long initLWJGL() {

		// Setting up
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		width = (int) screenSize.getWidth();
		height = (int) screenSize.getHeight();

		glfwSetErrorCallback(errorCallback = Callbacks.errorCallbackPrint(System.err));
		glfwInit();

		// Configure our window
		glfwDefaultWindowHints();// optional, the current window hints are
									// already the default
		glfwWindowHint(GLFW_VISIBLE, GL11.GL_FALSE);
		glfwWindowHint(GLFW_RESIZABLE, GL11.GL_FALSE);
		// Passing the primary monitor makes this a full-screen window; with the hints above it
		// starts hidden and cannot be resized.
		long window = glfwCreateWindow(width, height, " Realization Engine", glfwGetPrimaryMonitor(), NULL);

		// Loading OpenGL
		glfwMakeContextCurrent(window);
		// Binds LWJGL's GL functions to the context made current on the line before, so no GL call
		// may come earlier.
		GLContext.createFromCurrent();
		glfwSetKeyCallback(window, keyCallback = new MyKeyCallback());
		glfwSetCursorPosCallback(window, coursorPosCallback = new MyCursorPosCallback());
		glfwSetMouseButtonCallback(window, mouseButtonCallback = new MyMouseButtonCallback());

		// 1 waits for one vertical refresh per swap, capping the frame rate; 0 swaps as soon as a
		// frame is done.
		glfwSwapInterval((Settings.limitFPS) ? 1 : 0); // vsync

		glClearColor(0.0f, 0.0f, 0.0f, 1.0f); // black background

		// Back faces are dropped and nearer fragments win the depth test; EntityRenderer changes
		// culling again per model.
		glCullFace(GL_BACK);
		glEnable(GL_CULL_FACE);

		glDepthFunc(GL_LESS);
		glEnable(GL_DEPTH_TEST);

		return window;
	}

	/**
	 * Needs the current OpenGL context from initLWJGL; the loader is used here only to build the
	 * quad for visual effects.
	 */
	public void initShaders(Loader loader) {
		entityShader = new EntityShader();
		entityRenderer = new EntityRenderer(entityShader);

		terrainShader = new TerrainShader();
		terrainRenderer = new TerrainRenderer(terrainShader);

		skyShader = new SkyShader();
		skyRenderer = new SkyRenderer(skyShader);

		visualEffectsShader = new VisualEffectsShader();
		visualEffectsRenderer = new VisualEffectsRenderer(loader, visualEffectsShader);
	}

	public static int getScreenWidth() {
		return width;
	}

	public static int getScreenHeight() {
		return height;
	}

	/**
	 * Builds a frustum from half-extents on the near plane: horizontal = near * sin(fov), vertical
	 * = horizontal * height / width. With near 0.1, fov 30 and a 1920x1080 screen, horizontal =
	 * 0.05 and vertical = 0.05 * 0.5625 = 0.028125.
	 */
	public static Matrix4f getPerspectiveProjectionMatrix(Camera camera) {

		float aspectRatio = (float) height / (float) width;

		float nearClipPlane = camera.getNearClip();
		float farClipPlane = camera.getFarClip();

		float horizontalFov = nearClipPlane * (float) Math.sin(Math.toRadians(camera.getFov()));
		float verticalFov = horizontalFov * aspectRatio;

		Matrix4f projectionMatrix = new Matrix4f();

		projectionMatrix.perspectivePorjection(-horizontalFov, horizontalFov, -verticalFov, verticalFov, nearClipPlane, farClipPlane);

		return projectionMatrix;

	}

	/**
	 * Groups entities by model so each model's VAO and texture are bound once per frame; adding
	 * the same entity twice draws it twice, and a null model becomes a null key that
	 * EntityRenderer skips.
	 */
	public void addEntiyForRendering(Entity entitiy) {

		TexturedModel entityModel = entitiy.getModel();

		List<Entity> batch = entitiesMap.get(entityModel);

		if (batch != null) {
			batch.add(entitiy);
		} else {
			List<Entity> newBatch = new ArrayList<Entity>();
			newBatch.add(entitiy);
			entitiesMap.put(entityModel, newBatch);
		}
	}

	public void clearColorAndDepthBits() {
		glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
	}

	/**
	 * Expects initShaders to have run. Only entities the camera accepts are batched; terrain,
	 * entities and then sky are drawn, each shader getting its own projection and view matrices,
	 * and the clipping plane reaches only the terrain and entity shaders.
	 */
	public void renderScene(World world, Sky sky, Sun sun, ArrayList<Light> lights, ArrayList<Entity> entities, ArrayList<VisualEffect> visualEffects, Camera camera,
			Vector4f clippingPlane) {

		for (Entity entity : entities) {
			if (camera.shuldRender(entity)) {
				addEntiyForRendering(entity);
			}
		}

		// Enable depth test
		GL11.glDepthRange(camera.getFarClip(), camera.getNearClip());
		GL11.glDepthFunc(GL11.GL_LESS);
		GL11.glEnable(GL11.GL_DEPTH_TEST);

		/*
		 * Render Terrain
		 */

		terrainShader.start();

		terrainShader.loadClippingPlane(clippingPlane);
		terrainShader.loadLights(lights);
		terrainShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		terrainShader.loadViewMatrix(camera.getViewMatrix());
		terrainShader.loadFogColor(sky.getFogColor());
		terrainShader.loadSunColor(sun.getLight().getColor());
		terrainShader.loadTexturePack();

		terrainRenderer.render(world, camera);

		terrainShader.stop();

		/*
		 * Render Entities
		 */

		entityShader.start();

		entityShader.loadClippingPlane(clippingPlane);
		entityShader.loadLights(lights);
		entityShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		entityShader.loadViewMatrix(camera.getViewMatrix());
		entityShader.loadFogColor(sky.getFogColor());
		entityShader.loadSunColor(sun.getLight().getColor());
		entityShader.setTime(sky.getAnimationTimer());

		entityRenderer.render(entitiesMap);

		entityShader.stop();

		/*
		 * Render Sky
		 */

		skyShader.start();

		skyShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		skyShader.loadViewMatrix(camera.getViewMatrix());
		skyShader.loadFogColor(sky.getFogColor());
		skyShader.loadSunColor(sun.getLight().getColor());

		skyRenderer.render(sky);

		skyShader.stop();

		// Counts map keys, so this is the number of distinct models drawn this pass, not the
		// number of entities.
		numberOfEntitiesRendering = entitiesMap.size();

		// Emptying the batches keeps entities from piling up across frames, since each call adds
		// the visible ones again.
		entitiesMap.clear();

	}

	public void renderEffects(ArrayList<Entity> entities, ArrayList<VisualEffect> visualEffects, Camera camera) {

		/*
		 * Render Effects
		 */

		// Limit the visual effects list to the last 100 effects
		List<VisualEffect> effectsToRender;
		// subList is a view on the caller's list, so that list must not change size during
		// rendering; with 130 effects the view covers indices 30 to 129.
		if (visualEffects.size() > 100) {
			effectsToRender = visualEffects.subList(visualEffects.size() - 100, visualEffects.size());
		} else {
			effectsToRender = visualEffects;
		}

		visualEffectsShader.start();

		visualEffectsShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		visualEffectsShader.loadViewMatrix(camera.getViewMatrix());

		visualEffectsRenderer.render(effectsToRender);

		visualEffectsShader.stop();

	}

	/**
	 * Presents the finished frame, then polls events so the key, cursor and mouse callbacks run.
	 */
	public void swapBuffers(Long window) {
		glfwSwapBuffers(window);
		glfwPollEvents();
	}

	/**
	 * Frees the terrain, entity and sky shader programs and releases the four GLFW callbacks; call
	 * it once, after the last frame.
	 */
	public void cleanUp() {
		terrainShader.cleanUp();
		entityShader.cleanUp();
		skyShader.cleanUp();

		keyCallback.release();
		coursorPosCallback.release();
		mouseButtonCallback.release();
		errorCallback.release();
	}

	public int getNumberOfEntitiesRendering() {
		return numberOfEntitiesRendering;
	}

}
