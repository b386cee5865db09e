/*
 * Owns the window and the 3D entity pass. The static initLWJGL creates a fullscreen GLFW window
 * the size of the screen, registers the input callbacks, sets base GL state and stores the screen
 * size that Font and the cursor callback read. Each frame, addForRendering queues entities into
 * lists keyed by their model. render then draws them through EntityRenderer with the static shader
 * and empties the map, so entities must be queued again every frame, and swapBuffers presents the
 * frame and polls input.
 */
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

public class MasterRenderer {
	/**
	 * Zero until initLWJGL runs, then set from the AWT default toolkit's screen size.
	 */
	private static int screenWidthPixels = 0;
	private static int screenHeightPixels = 0;
	/**
	 * Each registered callback is also kept in a static field, so it stays referenced from Java
	 * after registration.
	 */
	public static GLFWErrorCallback errorCallback;
	public static GLFWKeyCallback	keyCallback;
	public static GLFWCursorPosCallback coursorPosCallback;
	public static GLFWMouseButtonCallback mouseButtonCallback;
	private StaticShader shader = new StaticShader();
	private EntityRenderer renderer = new EntityRenderer(shader);
	long timeToRender;

	private Map<TexturedModel, List<Entity>> entitiesMap = new HashMap<TexturedModel, List<Entity>>();

	public static long initLWJGL() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		screenWidthPixels = (int) screenSize.getWidth();
		screenHeightPixels = (int) screenSize.getHeight();
		GLFW.glfwSetErrorCallback(errorCallback = Callbacks.errorCallbackPrint(System.err));
		GLFW.glfwInit();
		GLFW.glfwDefaultWindowHints();
		GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GL11.GL_FALSE);
		GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GL11.GL_TRUE);
		// Passing the primary monitor makes the window fullscreen at the screen's resolution.
		long context = GLFW.glfwCreateWindow(screenWidthPixels, screenHeightPixels, "TIleWorld3",
				GLFW.glfwGetPrimaryMonitor(), 0);
		GLFW.glfwMakeContextCurrent(context);
		GLContext.createFromCurrent();

		// Set the keyCallback to hande input
		GLFW.glfwSetKeyCallback(context, keyCallback = new MyKeyCallback());
		GLFW.glfwSetCursorPosCallback(context, coursorPosCallback = new MyCursorPosCallback());
		GLFW.glfwSetMouseButtonCallback(context, mouseButtonCallback = new MyMouseButtonCallback());
		// Set Swap interval, vsync
		GLFW.glfwSwapInterval(Settings.limitFPS ? 1 : 0);

		// OpenGl stuff
		GL11.glClearColor(0.5f, 0.6f, 0.8f, 1.0f);
		GL11.glCullFace(GL11.GL_BACK);
		GL11.glEnable(GL11.GL_CULL_FACE);
		GL11.glDepthFunc(GL11.GL_LESS);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		// The cursor starts hidden and captured; MyCursorPosCallback.setHide can switch it later.
		GLFW.glfwSetInputMode(context, GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_DISABLED);
		return context;
	}

	public static int getScreenWidth() {
		return screenWidthPixels;
	}

	public static int getScreenHeight() {
		return screenHeightPixels;
	}

	public Matrix4f getPerspectiveProjectionMatrix(Camera camera) {
		float aspectRatio = (float) screenHeightPixels / screenWidthPixels;
		float nearClipPlane = camera.getNearClip();
		float farClipPlane = camera.getFarClip();
		// Half-extent of the near plane is near times the sine of the fov in degrees, e.g. near
		// 0.1 and fov 30 give 0.05, and at 1920x1080 the vertical one is 0.05 * 0.5625 = 0.028125;
		// both are passed as symmetric bounds.
		float horizontalFov = nearClipPlane * (float) Math.sin(Math.toRadians(camera.getFov()));
		float verticalFov = horizontalFov * aspectRatio;
		Matrix4f projectionMatrix = new Matrix4f();
		projectionMatrix.perspectivePorjection(-horizontalFov, horizontalFov, -verticalFov, verticalFov, nearClipPlane,
				farClipPlane);
		return projectionMatrix;
	}

	public void clearBits() {
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
	}

	public void render(Light light, Camera camera) {
		// Depth testing is set up again on every call because Font.render turns it off.
		GL11.glDepthRange(camera.getFarClip(), camera.getNearClip());
		GL11.glDepthFunc(GL11.GL_LESS);
		GL11.glEnable(GL11.GL_DEPTH_TEST);

		long timeStart = System.nanoTime();

		shader.start();
		shader.loadLight(light);
		shader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		shader.loadViewMatrix(camera.getViewMatrix());

		renderer.render(entitiesMap);

		shader.stop();

		// Wall-clock time of the shader setup and entity draw calls only, read back through
		// getRenderNanoTime.
		timeToRender = System.nanoTime() - timeStart;

		// Emptying the map means each frame draws only entities queued since the last render.
		entitiesMap.clear();
	}

	public void swapBuffers(Long context) {
		GLFW.glfwSwapBuffers(context);
		// GLFW runs the key, cursor and mouse button callbacks during this poll.
		GLFW.glfwPollEvents();
	}

	public void addForRendering(Entity entitiy) {
		TexturedModel entityModel = entitiy.getModel();
		// Entities sharing a model go into one list so the renderer can take them as a batch;
		// adding the same entity twice stores it twice.
		List<Entity> batch = entitiesMap.get(entityModel);
		if (batch != null) {
			batch.add(entitiy);
		} else {
			List<Entity> newBatch = new ArrayList<Entity>();
			newBatch.add(entitiy);
			entitiesMap.put(entityModel, newBatch);
		}
	}

	public long getRenderNanoTime() {
		return timeToRender;
	}

	public void cleanUp() {
		shader.cleanUp();
	}
}
