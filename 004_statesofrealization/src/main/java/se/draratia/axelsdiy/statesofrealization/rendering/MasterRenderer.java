/*
 * Sets up a full-screen GLFW window with an OpenGL context and input callbacks, then draws each
 * frame in three passes: terrain, batched entities and the sky. initLWJGL fills the static window
 * state (screen size and callbacks). The projection helper reads that state and cleanUp releases
 * it, so initLWJGL has to run first. Each frame the caller clears the buffers, queues entities
 * with addEntiyForRendering and calls render, which draws and then empties the queue. It then
 * calls swapBuffers, which shows the image and polls input.
 */
package se.draratia.axelsdiy.statesofrealization.rendering;

import static org.lwjgl.glfw.Callbacks.errorCallbackPrint;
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
import se.draratia.axelsdiy.statesofrealization.shaders.EntityShader;
import se.draratia.axelsdiy.statesofrealization.shaders.SkyShader;
import se.draratia.axelsdiy.statesofrealization.shaders.TerrainShader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class MasterRenderer
{
	/**
	 * Filled from the desktop size in initLWJGL. Until then both stay 0, and the aspect ratio in
	 * the projection helper would be 0f/0f, which is NaN.
	 */
	private static int width = 0;
	private static int height = 0;
	/**
	 * Kept in static fields so the callback objects stay referenced while GLFW holds them; cleanUp
	 * releases each one.
	 */
	public static GLFWErrorCallback errorCallback;
	public static GLFWKeyCallback keyCallback;
	public static GLFWCursorPosCallback coursorPosCallback;
	public static GLFWMouseButtonCallback mouseButtonCallback;
	private EntityShader entityShader = new EntityShader();
	private EntityRenderer entityRenderer = new EntityRenderer(entityShader);
	private TerrainShader terrainShader = new TerrainShader();
	private TerrainRenderer terrainRenderer = new TerrainRenderer(terrainShader);
	private SkyShader skyShader = new SkyShader();
	private SkyRenderer skyRenderer = new SkyRenderer(skyShader);
	private int numberOfEntitiesRendering;
	
	/**
	 * Entities queued for the current frame, grouped under their model as the key; render empties
	 * it after drawing.
	 */
	private Map<TexturedModel, List<Entity>> entitiesMap = new HashMap<TexturedModel, List<Entity>>();
	
	public static long initLWJGL()
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		width = (int) screenSize.getWidth();	
		height = (int) screenSize.getHeight();
		glfwSetErrorCallback(errorCallback = errorCallbackPrint(System.err));
	
		glfwInit();
		glfwDefaultWindowHints();
	
		glfwWindowHint(GLFW_VISIBLE, GL_FALSE);
		glfwWindowHint(GLFW_RESIZABLE, GL_TRUE);

		// Passing the primary monitor makes this a full-screen window at the desktop resolution
		// read above. The returned handle is the context used for swapping and callbacks.
		long context = glfwCreateWindow(width, height, Settings.GAME_TITLE, glfwGetPrimaryMonitor(), NULL);
		glfwMakeContextCurrent(context);
		GLContext.createFromCurrent();
	
		glfwSetKeyCallback(context, keyCallback = new MyKeyCallback());	
		glfwSetCursorPosCallback(context, coursorPosCallback = new MyCursorPosCallback());
		glfwSetMouseButtonCallback(context, mouseButtonCallback = new MyMouseButtonCallback());

		// 1 waits for vertical sync on each swap, 0 swaps at once. Settings.update changes this
		// later when F2 toggles limitFPS.
		glfwSwapInterval(Settings.limitFPS ? 1 : 0);
	
		glClearColor(0.5f, 0.6f, 0.8f, 1.0f);
		
		glCullFace(GL_BACK);
		glEnable(GL_CULL_FACE);
		
		glDepthFunc(GL_LESS);
		glEnable(GL_DEPTH_TEST);
		
		return context;
	}
	
	public static int getScreenWidth()
	{
		return width;
	}
	
	public static int getScreenHeight()
	{
		return height;
	}
	
	public static Matrix4f getPerspectiveProjectionMatrix(Camera camera)
	{
		// Worked example: a 1920x1080 screen with near 0.1 and fov 90 gives an aspect of 0.5625.
		// The half-width at the near plane is 0.1*sin(90°)=0.1 and the half-height is 0.05625, and
		// these become the frustum bounds below.
		float aspectRatio = (float) height / (float) width;
		float nearClipPlane = camera.getNearClip();
		float farClipPlane = camera.getFarClip();
		
		float horizontalFov = (nearClipPlane * (float) Math.sin(Math.toRadians(camera.getFov())));
		float verticalFov = horizontalFov * aspectRatio;	
		
		Matrix4f projectionMatrix = new Matrix4f();	
		projectionMatrix.perspectivePorjection(-horizontalFov, horizontalFov, -verticalFov, verticalFov, nearClipPlane, farClipPlane);
		
		return projectionMatrix;
	}
	
	/**
	 * Appends the entity to the list kept for its model and creates that list on first use.
	 * Grouping depends on TexturedModel's equals and hashCode, as HashMap uses them.
	 */
	public void addEntiyForRendering(Entity entitiy)
	{
		TexturedModel entityModel = entitiy.getModel();
		List<Entity> batch = entitiesMap.get(entityModel);
		if (batch != null)
		{
			batch.add(entitiy);
		}
		else
		{
			List<Entity> newBatch = new ArrayList<Entity>();
			newBatch.add(entitiy);
			entitiesMap.put(entityModel, newBatch);
		}
		
	}
	
	public void clearColorAndDepthBits()
	{
		glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
	}

	/**
	 * Draws terrain first, then queued entities, then the sky, each under its own shader with
	 * projection, view and fog loaded fresh. Only the terrain and entity shaders get lights. The
	 * queue is cleared at the end, so entities must be queued again before every call.
	 */
	public void render(World world, Sky sky, ArrayList<Light> lights, Camera camera)
	{
		glDepthRange(camera.getFarClip(), camera.getNearClip());
		glDepthFunc(GL_LESS);
		glEnable(GL_DEPTH_TEST);
		terrainShader.start();
		terrainShader.loadLights(lights);
		terrainShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		terrainShader.loadViewMatrix(camera.getViewMatrix());
		terrainShader.loadFogColor(sky.getFogColor());
		terrainShader.loadTexturePack();
		terrainRenderer.render(world, camera);
		terrainShader.stop();
		
		entityShader.start();
		entityShader.loadLights(lights);
		entityShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		entityShader.loadViewMatrix(camera.getViewMatrix());		
		entityShader.loadFogColor(sky.getFogColor());
		entityShader.setTime(sky.getAnimationTimer());
		entityRenderer.render(entitiesMap);
		entityShader.stop();		
		
		skyShader.start();
		skyShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		skyShader.loadViewMatrix(camera.getViewMatrix());
		skyShader.loadFogColor(sky.getFogColor());
		skyRenderer.render(sky);
		skyShader.stop();

		// Counts map keys, which are the distinct models batched this frame, not single entities.
		// It is stored before the clear so the getter reports the last frame.
		numberOfEntitiesRendering = entitiesMap.size();	
		entitiesMap.clear();
	}
	
	/**
	 * Shows the drawn frame, then handles pending events, which is when the key, cursor and mouse
	 * callbacks run. A null context fails on unboxing.
	 */
	public void swapBuffers(Long context)
	{
		glfwSwapBuffers(context);
		glfwPollEvents();
	}

	/**
	 * The static callbacks are set only by initLWJGL, so calling this without it throws a
	 * NullPointerException.
	 */
	public void cleanUp()
	{
		terrainShader.cleanUp();
		entityShader.cleanUp();
		skyShader.cleanUp();
		keyCallback.release();
		coursorPosCallback.release();
		mouseButtonCallback.release();	
		errorCallback.release();
	}
	
	public int getNumberOfEntitiesRendering()
	{
		return numberOfEntitiesRendering;
	}
}
