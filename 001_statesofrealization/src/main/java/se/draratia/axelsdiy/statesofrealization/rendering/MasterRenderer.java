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

import se.draratia.axelsdiy.statesofrealization.Camera;
import se.draratia.axelsdiy.statesofrealization.Light;
import se.draratia.axelsdiy.statesofrealization.Sky;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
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
 * Draws one frame in a fixed order: terrain, then entities batched by model, then the sky.
 * Entities must be queued again before every render call, because render empties the queue when it
 * finishes.
 */
public class MasterRenderer {

	// Screen size, taken from the primary display on init
	private static int width = 0;
	private static int height = 0;

	/**
	 * Kept in static fields so the LWJGL callback objects stay strongly referenced while GLFW can
	 * still call them; cleanUp releases them.
	 */
	public static GLFWErrorCallback errorCallback;
	public static GLFWKeyCallback keyCallback;
	public static GLFWCursorPosCallback coursorPosCallback;
	public static GLFWMouseButtonCallback mouseButtonCallback;

	private StaticShader entityShader = new StaticShader();
	private EntityRenderer entityRenderer = new EntityRenderer(entityShader);

	private TerrainShader terrainShader = new TerrainShader();
	private TerrainRenderer terrainRenderer = new TerrainRenderer(terrainShader);

	private SkyShader skyShader = new SkyShader();
	private SkyRenderer skyRenderer = new SkyRenderer(skyShader);

	private int numberOfEntitiesRendering;

	private Map<TexturedModel, List<Entity>> entitiesMap = new HashMap<TexturedModel, List<Entity>>();

	// TODO make it its own class!!!
	public static long initLWJGL() {
		// Until this runs, width and height are 0, so a projection built earlier divides by zero
		// and gets non-finite values.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		width = (int) screenSize.getWidth();
		height = (int) screenSize.getHeight();

		// Init
		GLFW.glfwSetErrorCallback(errorCallback = Callbacks.errorCallbackPrint(System.err));

		GLFW.glfwInit();

		// Window hints
		GLFW.glfwDefaultWindowHints();
		// Hints only affect windows created after them, so they must come before glfwCreateWindow.
		GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GL11.GL_FALSE);
		GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GL11.GL_TRUE);

		// Fullscreen window on the primary monitor
		long context = GLFW.glfwCreateWindow(width, height, Settings.GAME_TITLE,
				GLFW.glfwGetPrimaryMonitor(), 0);

		// Make the OpenGL context current
		GLFW.glfwMakeContextCurrent(context);
		// Create capabilities
		GLContext.createFromCurrent();

		GLFW.glfwSetKeyCallback(context, keyCallback = new MyKeyCallback());
		GLFW.glfwSetCursorPosCallback(context, coursorPosCallback = new MyCursorPosCallback());
		GLFW.glfwSetMouseButtonCallback(context, mouseButtonCallback = new MyMouseButtonCallback());

		// 1 waits for one screen refresh per buffer swap, 0 swaps as fast as possible. It acts on
		// the current context, so it must come after glfwMakeContextCurrent. Settings.update flips
		// it the same way.
		GLFW.glfwSwapInterval(Settings.limitFPS ? 1 : 0);

		GL11.glClearColor(0.5f, 0.6f, 0.8f, 1f); // change background/sky
		GL11.glCullFace(GL11.GL_BACK); // backface culling
		GL11.glEnable(GL11.GL_CULL_FACE); // enable face culling

		GL11.glDepthFunc(GL11.GL_LESS); // set depth function to less => draw
										// everything that comes from closer
		// Enable depth testing
        GL11.glEnable(GL11.GL_DEPTH_TEST);

        // Hide and capture the cursor so the mouse isn't in the way
		GLFW.glfwSetInputMode(context, GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_DISABLED);

		return context;
	}

	/**
	 * Returns 0 until initLWJGL has run.
	 */
	public static int getScreenWidth() {
		return MasterRenderer.width;
	}

	public static int getScreenHeight() {
		return MasterRenderer.height;
	}

	public static Matrix4f getPerspectiveProjectionMatrix(Camera camera) {
		// Height over width, e.g. 1920x1080 gives 0.5625. With near 0.1 and fov 30, xRange = 0.1 *
		// sin(30°) = 0.05 and yRange is about 0.028.
		float aspectRatio = (float) MasterRenderer.height / (float) MasterRenderer.width;
		float nearPlane = camera.getNearClip();
		float farPlane = camera.getFarClip();

		// Half extents of the view frustum at the near plane
		float xRange = nearPlane * (float) Math.sin(Math.toRadians(camera.getFov()));
		float yRange = xRange * aspectRatio;

		Matrix4f perspectiveProjection = new Matrix4f();
		perspectiveProjection.perspectivePorjection(-xRange, xRange, -yRange, yRange, nearPlane, farPlane);
		return perspectiveProjection;
	}

    /**
     * Groups entities by model so the entity renderer gets one list per model. Adding the same
     * entity twice puts it in its list twice.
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
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
	}

	public void render(World world, Sky sky, Light light, Camera camera) {
		// Depth state is set again at the start of every frame. GL clamps both range values to [0,
		// 1].
		GL11.glDepthRange(camera.getFarClip(), camera.getNearClip());
		GL11.glDepthFunc(GL11.GL_LESS);
        GL11.glEnable(GL11.GL_DEPTH_TEST);

		// Start / Render Terrain
		terrainShader.start();
		// Load the settings for this frame
		terrainShader.loadLight(light);
		// Each call builds a new projection matrix, so one frame builds three, all from the same
		// screen size and camera clip values.
		terrainShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		terrainShader.loadViewMatrix(camera.getViewMatrix());
		terrainShader.loadFogColor(sky.getFogColor());
		// Upload the images used by the shader to draw the world
		terrainShader.loadTexturePack();
		// Render the world
		terrainRenderer.render(world, light, camera);
		// Stop using the terrain shader
		terrainShader.stop();


		// Start / Render all 3D static entities
		entityShader.start();
		// Load the settings that have changed
		entityShader.loadLight(light);
		entityShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		entityShader.loadViewMatrix(camera.getViewMatrix());
		entityShader.loadFogColor(sky.getFogColor());
		// Only the entity shader gets the animation timer.
		entityShader.setTime(sky.getAnimationTimer());
		// Render all entities, batched by model
		entityRenderer.render(entitiesMap);
		// Stop using this shader
		entityShader.stop();

		// Start / Render the sky
		skyShader.start();
		// The sky is drawn last with depth testing still on, so whether it covers earlier geometry
		// depends on the depth its shader writes.
		skyShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		skyShader.loadViewMatrix(camera.getViewMatrix());
		skyShader.loadFogColor(sky.getFogColor());
		// Render the sky cube
		skyRenderer.render(sky);
		// Stop using the sky shader
		skyShader.stop();

        // TODO post processing
        // TODO Gaussian blur post processing effect.

        // Stat's etc.
        this.numberOfEntitiesRendering = entitiesMap.size();
        // Clear all entities
        entitiesMap.clear();
	}

	/**
	 * Unboxes context, so null throws a NullPointerException. Input callbacks fire inside
	 * glfwPollEvents, after the swap.
	 */
	public void swapBuffers(Long context) {
		GLFW.glfwSwapBuffers(context);
		GLFW.glfwPollEvents();
	}

	/**
	 * Needs initLWJGL to have run first; otherwise the static callback fields are null and release
	 * throws.
	 */
	public void cleanUp() {
		terrainShader.cleanUp();
		entityShader.cleanUp();
		skyShader.cleanUp();
		// Free the window callbacks
		keyCallback.release();
		coursorPosCallback.release();
		mouseButtonCallback.release();
		// Release the GLFWerrorfun
		errorCallback.release();
	}

    // ##################### Getters, setters and kin #####################

	public int getNumberOfEntitiesRendering() {
		// Counts models (batches) from the last render, not entities. Ten entities sharing one
		// model count as 1.
		return numberOfEntitiesRendering;
	}

}
