package se.draratia.axelsdiy.statesofrealization.rendering;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.glfw.Callbacks;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;

import se.draratia.axelsdiy.statesofrealization.entities.Camera;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.entities.Light;
import se.draratia.axelsdiy.statesofrealization.input.MyCursorPosCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyMouseButtonCallback;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.shaders.StaticShader;
import se.draratia.axelsdiy.statesofrealization.shaders.TerrainShader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

/**
 * Owns the terrain and entity shader/renderer pairs and collects entities for one frame, grouped
 * by model. Every render call empties that collection.
 */
public class MasterRenderer {

	// we need to save these variables as local members, because we need them during the perspective projection calculations
	private static int screenWidthPixels  = 0;
	private static int screenHeightPixels = 0;

	// we need to save these error callbacks somewehere or we might see crashes since they are garbage collected otherwise.
	public static GLFWErrorCallback       errorCallback;
	public static GLFWKeyCallback         keyCallback;
	public static GLFWCursorPosCallback   coursorPosCallback;
	public static GLFWMouseButtonCallback mouseButtonCallback;

	private StaticShader   entityShader   = new StaticShader();
	private EntityRenderer entityRenderer = new EntityRenderer(entityShader);

	private TerrainShader   terrainShader   = new TerrainShader();
	private TerrainRenderer terrainRenderer = new TerrainRenderer(terrainShader);

	private int  numberOfEntitiesRendering;
	long timeToRender;

	private Map<TexturedModel, List<Entity>> entitiesMap = new HashMap<TexturedModel, List<Entity>>();


	// initiates GLFW and LWJGL, creates the window and returns its context.
	public static long initLWJGL() {

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		screenWidthPixels = (int)screenSize.getWidth();
		screenHeightPixels = (int)screenSize.getHeight();

		// setups an error callback. By default it simply prints the error to System.err
		GLFW.glfwSetErrorCallback(errorCallback = Callbacks.errorCallbackPrint(System.err));

		// initialize GLFW. init is mandatory and most GLFW functions will not work before doing this.
		GLFW.glfwInit();

		// configure GLFW
		GLFW.glfwDefaultWindowHints(); // optional, current window hints are already setup to GLFW defaults
		GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE,   GL11.GL_FALSE);   // window will stay hidden after creation
		GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GL11.GL_TRUE);  // window will be resizable

		// create a fullscreen window on the primary monitor, sized to the screen
		long window = GLFW.glfwCreateWindow(screenWidthPixels, screenHeightPixels, "TIleWorld3", GLFW.glfwGetPrimaryMonitor(), 0);

		// make OpenGL context current
		GLFW.glfwMakeContextCurrent(window);

		// GLFW and LWJGL has to be initiated before we make this call
		GLContext.createFromCurrent();

		// setup the key, cursor position and mouse button callbacks
		GLFW.glfwSetKeyCallback(window, keyCallback           = new MyKeyCallback());
		GLFW.glfwSetCursorPosCallback(window, coursorPosCallback = new MyCursorPosCallback());
		GLFW.glfwSetMouseButtonCallback(window, mouseButtonCallback = new MyMouseButtonCallback());

		// makes the buffer swap interval: limits the FPS to your monitors refresh rate
		GLFW.glfwSwapInterval(Settings.limitFPS ? 1 : 0);

		// a nice colour to appear as the background
		GL11.glClearColor(0.5f, 0.6f, 0.8f, 1.0f);

		// we dont want to render faces that are looking away from us ;)
		GL11.glCullFace(GL11.GL_BACK);
		GL11.glEnable(GL11.GL_CULL_FACE);

		// process and check objects z value when rendering
		GL11.glDepthFunc(GL11.GL_LESS);
		GL11.glEnable(GL11.GL_DEPTH_TEST);

		// cursor is controlled by this application and not by the OS
		GLFW.glfwSetInputMode(window, GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_DISABLED);

		return window;
	}

	public static int getScreenWidth() {
		return screenWidthPixels;
	}

	public static int getScreenHeight() {
		return screenHeightPixels;
	}

	public static Matrix4f getPerspectiveProjectionMatrix(Camera camera) {

		// create matrix which can scale vertex positions to flat screen space
		float aspectRatio = screenHeightPixels / (float)screenWidthPixels; // another way is: 1 / diplayRatio

		float nearClipPlane = camera.getNearClip(); // objects closer to the camera than this value will be ignored
		float farClipPlane  = camera.getFarClip();  // objects further from the camera than this value will be ignored

		// Half-width of the near plane: near 0.1 and fov 70 give 0.1 * sin(70°) ≈ 0.094, and with
		// 0.5625 a half-height of about 0.053.
		float viewX = nearClipPlane * (float)Math.sin(Math.toRadians(camera.getFov()));
		float viewY = viewX * aspectRatio; // vertical extent scaled by height / width

		Matrix4f projectionMatrix = new Matrix4f();

		projectionMatrix.perspectivePorjection(-viewX, viewX, -viewY, viewY, nearClipPlane, farClipPlane);

		return projectionMatrix;
	}

	public void addEntiyForRendering(Entity entitiy) {
		TexturedModel entityModel = entitiy.getModel();

		// Entities that share a model go into one list, keyed by the model's equals/hashCode.
		// Adding the same entity twice draws it twice.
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
		// empty all bits
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
	}

	/**
	 * Draws terrain first, then entities, loading each set of uniforms while that shader is
	 * started. The buffers are not cleared here, so call clearBits beforehand.
	 */
	public void render(World world, Light light, Camera camera) {

		GL11.glDepthRange(camera.getFarClip(), camera.getNearClip());
		GL11.glDepthFunc(GL11.GL_LESS);
		GL11.glEnable(GL11.GL_DEPTH_TEST);

		final long timeStart = System.nanoTime();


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

		// Covers the time until the draw calls return, measured on the monotonic nanoTime clock.
		timeToRender = System.nanoTime() - timeStart;
		// Counts distinct models, not entities, and has to be read before the clear below.
		// Entities must be added again before every frame.
		numberOfEntitiesRendering=entitiesMap.size();
		entitiesMap.clear();
	}

	/**
	 * The handle is a boxed Long, so passing null throws on unboxing. All three input callbacks
	 * fire only inside glfwPollEvents.
	 */
	public void swapBuffers(Long context) {
		// swap the color buffers
		GLFW.glfwSwapBuffers(context);

		// poll for window events. The key callback above will only be invoked during this call.
		GLFW.glfwPollEvents();
	}

	public long getRenderNanoTime() {
		return timeToRender;
	}

	/**
	 * Releases the static callbacks set by initLWJGL. Calling this without that call first throws
	 * a NullPointerException.
	 */
	public void cleanUp() {

		terrainShader.cleanUp();
		entityShader.cleanUp();

		// delete callbacks
		keyCallback.release();
		coursorPosCallback.release();
		mouseButtonCallback.release();
		errorCallback.release();

	}

	public int getNumberOfEntitiesRendering() {
		return numberOfEntitiesRendering;
	}


}
