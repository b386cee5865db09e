package se.draratia.axelsdiy.statesofrealization.rendering;

import static org.lwjgl.glfw.Callbacks.*;
import static org.lwjgl.glfw.GLFW.*;
import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.system.MemoryUtil.NULL;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;
import org.lwjgl.opengl.GLContext;

import se.draratia.axelsdiy.statesofrealization.Sky;
import se.draratia.axelsdiy.statesofrealization.entities.Camera;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.entities.Light;
import se.draratia.axelsdiy.statesofrealization.input.MyCursorPosCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyMouseButtonCallback;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.shaders.SkyShader;
import se.draratia.axelsdiy.statesofrealization.shaders.StaticShader;
import se.draratia.axelsdiy.statesofrealization.shaders.TerrainShader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

/**
 * The MasterRenderer handles rendering and the OpenGL context.
 * MasterRenderer creates all rendering classes, sets all shaders and registers
 * the mouse and keyboard callbacks. Entities are batched by their textured model.
 */
public class MasterRenderer {

	private static int screenWidthPixels = 0;
	private static int screenHeightPixels = 0;

	public static GLFWErrorCallback errorCallback;
	public static GLFWKeyCallback keyCallback;
	public static GLFWCursorPosCallback coursorPosCallback;
	public static GLFWMouseButtonCallback mouseButtonCallback;

	/**
	 * Each shader is declared before its renderer, so it is already constructed when passed in.
	 */
	private StaticShader entityShader = new StaticShader();
	private EntityRenderer entityRenderer = new EntityRenderer(entityShader);

	private TerrainShader terrainShader = new TerrainShader();
	private TerrainRenderer terrainRenderer = new TerrainRenderer(terrainShader);

	private SkyShader skyShader = new SkyShader();
	private SkyRenderer skyRenderer = new SkyRenderer(skyShader);

	private int numberOfEntitiesRendering;
	long timeToRender;

	/**
	 * Filled through addEntiyForRendering and emptied at the end of every render call.
	 */
	private Map<TexturedModel, List<Entity>> entitiesMap = new HashMap<TexturedModel, List<Entity>>();

	/**
	 * Creates a fullscreen window with an OpenGL context and registers all the callbacks.
	 * @return Handle of the created window.
	 */
	public static long initLWJGL() {

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		screenWidthPixels = (int) dim.getWidth();
		screenHeightPixels = (int) dim.getHeight();

		// Set before glfwInit so errors raised during initialisation are reported too.
		errorCallback = errorCallbackPrint(System.err);
		glfwSetErrorCallback(errorCallback);

		glfwInit();

		glfwDefaultWindowHints(); // optional, the current window hints are
									// already the default

		glfwWindowHint(GLFW_VISIBLE, GL_FALSE);
		glfwWindowHint(GLFW_RESIZABLE, GL_TRUE);

		// Passing the primary monitor makes the window fullscreen, at the AWT screen size read
		// above.
		long mainWindow = glfwCreateWindow(screenWidthPixels, screenHeightPixels, "TIleWorld3", glfwGetPrimaryMonitor(), NULL);

		// The context must be current before GLContext.createFromCurrent and before any gl call
		// below.
		glfwMakeContextCurrent(mainWindow);

		GLContext.createFromCurrent();

		// Kept in static fields so cleanUp can release them later.
		glfwSetKeyCallback(mainWindow, keyCallback = new MyKeyCallback());
		glfwSetCursorPosCallback(mainWindow, coursorPosCallback = new MyCursorPosCallback());
		glfwSetMouseButtonCallback(mainWindow, mouseButtonCallback = new MyMouseButtonCallback());

		//Limits to refresh rate
		glfwSwapInterval(Settings.limitFPS ? 1 : 0);

		glClearColor(0.5f, 0.6f, 0.8f, 1.0f);

		// Back faces are culled, so models must wind front faces counter-clockwise, the OpenGL
		// default.
		glCullFace(GL_BACK);
		glEnable(GL_CULL_FACE);

		glDepthFunc(GL_LESS);
		glEnable(GL_DEPTH_TEST);

		// Hides and captures the cursor, so mouse movement is not stopped by the screen edges.
		glfwSetInputMode(mainWindow, GLFW_CURSOR, GLFW_CURSOR_DISABLED);

		return mainWindow;
	}

	/**
	 * Returns 0 until initLWJGL has run.
	 */
	public static int getScreenWidth() {
		return screenWidthPixels;
	}

	public static int getScreenHeight() {
		return screenHeightPixels;
	}

	/**
	 * Creates a Perspective Projection Matrix from the camera's field of view and clip planes.
	 */
	public static Matrix4f getPerspectiveProjectionMatrix(Camera camera) {

		// Height over width, so a 1920x1080 screen gives 0.5625. Before initLWJGL both sizes are 0
		// and the ratio is NaN.
		float aspectRatio = (float) screenHeightPixels / (float) screenWidthPixels;

		float nearClipPlane = camera.getNearClip();
		float farClipPlane = camera.getFarClip();

		// Half-width of the near plane, in degrees converted to radians: near 0.1 and fov 90 give
		// 0.1 * sin(90°) = 0.1, and vertical becomes 0.1 * 0.5625 = 0.05625.
		float horizontalFov = nearClipPlane * (float) Math.sin(Math.toRadians(camera.getFov()));
		float verticalFov = horizontalFov * aspectRatio;

		Matrix4f projectionMatrix = new Matrix4f();

		// Bounds are symmetric, so the view centre stays on the camera axis.
		projectionMatrix.perspectivePorjection(-horizontalFov, horizontalFov, -verticalFov, verticalFov, nearClipPlane, farClipPlane);

		return projectionMatrix;
	}

	/**
	 * Adds the entity to a map, grouped by its TexturedModel.
	 */
	public void addEntiyForRendering(Entity entitiy) {

		// Entities share a batch only when their models are equal map keys. Adding the same entity
		// twice puts it in the batch twice.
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

	public void clearBits() {
		glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
	}

	/**
	 * Renders the terrain, the queued entities and the sky.
	 * @param world The entire world to be rendered.
	 * @param sky The sky shape
	 * @param light The light source
	 * @param camera The camera supplying the view and projection.
	 */
	public void render(World world, Sky sky, Light light, Camera camera) {

		glDepthRange(camera.getFarClip(), camera.getNearClip());
		// Depth state is restated every frame before the terrain, entity and sky passes.
		glDepthFunc(GL_LESS);
		glEnable(GL_DEPTH_TEST);

		// Measures only this method; clearing and buffer swapping are outside it.
		long timeStart = System.nanoTime();

		// Uniforms are loaded between start and stop, while this program is the bound one.
		terrainShader.start();

		terrainShader.loadLight(light);
		terrainShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		terrainShader.loadViewMatrix(camera.getViewMatrix());
		terrainShader.loadTexturePack();

		terrainRenderer.render(world, light, camera);

		terrainShader.stop();

		entityShader.start();

		entityShader.loadLight(light);
		entityShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		entityShader.loadViewMatrix(camera.getViewMatrix());

		entityRenderer.render(entitiesMap);

		entityShader.stop();

		skyShader.start();
		skyShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		skyShader.loadViewMatrix(camera.getViewMatrix());
		skyRenderer.render(sky);
		skyShader.stop();

		timeToRender = System.nanoTime() - timeStart;
		// This counts map keys, that is distinct models, not single entities. It must be read
		// before the clear below, or it would always be 0.
		numberOfEntitiesRendering = entitiesMap.size();

		//Entities have to be added again for every frame.
		entitiesMap.clear();
	}

	/**
	 * Input callbacks run during glfwPollEvents. A null window throws on unboxing.
	 */
	public void swapBuffers(Long window) {

		glfwSwapBuffers(window);
		glfwPollEvents();

	}

	public long getRenderNanoTime() {
		return timeToRender;
	}

	/**
	 * Call only after initLWJGL, or the callback fields are still null.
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
