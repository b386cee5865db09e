/*
 * Creates the fullscreen GLFW window and sets up OpenGL, then draws each frame in three passes:
 * terrain, entities batched by model, then sky. Each pass uses its own shader, loaded with the
 * light, projection and view matrices and fog color. Entities are queued with addEntiyForRendering
 * and the queue is emptied at the end of render, so they must be queued again every frame. The
 * screen size and input callbacks are static; initLWJGL fills them and must run before the
 * projection math and cleanUp. Per frame the order is clearColorAndDepthBits, render, swapBuffers.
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

public class MasterRenderer {
	//screen properties
	private static int width = 0, height = 0;
	
	//callbacks
	public static GLFWErrorCallback errorCallback;
	/**
	 * The callbacks are held in static fields so that cleanUp can release them.
	 */
	public static GLFWKeyCallback keyCallback;
	public static GLFWCursorPosCallback coursorPosCallback;
	public static GLFWMouseButtonCallback mouseButtonCallback;
	
	//Entity stuff
	private EntityShader entityShader = new EntityShader();
	private EntityRenderer entityRenderer = new EntityRenderer(entityShader);
	
	//Terrain stuff
	private TerrainShader terrainShader = new TerrainShader();
	private TerrainRenderer terrainRenderer = new TerrainRenderer(terrainShader);
	
	
	//Sky and fog stuff
	private SkyShader skyShader = new SkyShader();
	private SkyRenderer skyRenderer = new SkyRenderer(skyShader);
	//Stats
	private int numberOfEntitiesRendering;
	//Rendering list
	private Map<TexturedModel, List<Entity>> entitiesMap = new HashMap<TexturedModel, List<Entity>>();
	
	/**
	 * Returns the window handle that Menu.update and swapBuffers take as context.
	 */
	public static long initLWJGL(){
		//get the current screen resolution
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The AWT screen size gives both the window size and the aspect ratio used by
		// getPerspectiveProjectionMatrix.
		width = (int) screenSize.getWidth();
		height = (int) screenSize.getHeight();
		//create the error callback
		GLFW.glfwSetErrorCallback(errorCallback = Callbacks.errorCallbackPrint(System.err));
		//initialize
		GLFW.glfwInit();
		//Set the window hints
		GLFW.glfwDefaultWindowHints();
		// The window is created hidden (GLFW_VISIBLE false) and resizable.
		GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GL11.GL_FALSE);
		GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GL11.GL_TRUE);
		//create fullscreen window on the primary monitor
		long context = GLFW.glfwCreateWindow(width, height, " Realization Engine", GLFW.glfwGetPrimaryMonitor(), 0);
	    // The context must be current before GLContext.createFromCurrent and before any GL11 call
	    // below.
	    GLFW.glfwMakeContextCurrent(context);
	    //This line is critical for LWJGL's interoperation with GLFW's OpenGL
	    GLContext.createFromCurrent();
	    //create the key and coursor position callback
	    GLFW.glfwSetKeyCallback(context, keyCallback = new MyKeyCallback());
	    GLFW.glfwSetCursorPosCallback(context, coursorPosCallback = new MyCursorPosCallback());
	    GLFW.glfwSetMouseButtonCallback(context, mouseButtonCallback = new  MyMouseButtonCallback());
		//request swap interval
		GLFW.glfwSwapInterval(Settings.limitFPS ? 1 : 0);
		//settings
		GL11.glClearColor(0.5f, 0.6f, 0.8f, 1f);
		// Back faces are culled and nearer fragments win the depth test (GL_LESS).
		GL11.glCullFace(GL11.GL_BACK);
		GL11.glEnable(GL11.GL_CULL_FACE);
		GL11.glDepthFunc(GL11.GL_LESS);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
	    return context;
	}
	public static int getScreenWidth(){
		return width;
	}
	public static int getScreenHeight(){
		return height;
	}
	/**
	 * initLWJGL must run first so width and height are nonzero.
	 */
	public static Matrix4f getPerspectiveProjectionMatrix(Camera camera){
		float aspectRatio = (float)height/(float)width;
		float nearClip = camera.getNearClip();
		float farClip = camera.getFarClip();
		// xSize is half the near-plane width: for near 0.1 and fov 30, sin 30° = 0.5 gives xSize
		// 0.05. At 1920x1080 the ratio 0.5625 gives ySize 0.028125.
		float xSize = nearClip * (float) Math.sin(Math.toRadians(camera.getFov()));
		float ySize = xSize * aspectRatio; 
		Matrix4f projectionMatrix = new Matrix4f();
		projectionMatrix.perspectivePorjection(-xSize, xSize, -ySize, ySize, nearClip, farClip);
		return projectionMatrix;
	}
	/**
	 * Entities that share a model key go into one list, so each model's entities are drawn as one
	 * batch; a new model starts a new list.
	 */
	public void addEntiyForRendering(Entity entitiy){
		TexturedModel entityModel = entitiy.getModel();
		List<Entity> batch = entitiesMap.get(entityModel);
		if(batch!= null){
			batch.add(entitiy);
		} else{
			List<Entity> newBatch = new ArrayList<Entity>();
			newBatch.add(entitiy);
			entitiesMap.put(entityModel, newBatch);
		}
	}
	public void clearColorAndDepthBits(){
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
	}
	public void render(World world, Sky sky, Light light, Camera camera){
		// Depth state is set again at the start of each render call. The camera's far clip is
		// passed as the first glDepthRange argument and its near clip as the second.
		GL11.glDepthRange(camera.getFarClip(), camera.getNearClip());
		GL11.glDepthFunc(GL11.GL_LESS);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		//render terrain
		terrainShader.start();
		terrainShader.loadLight(light);
		terrainShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		terrainShader.loadViewMatrix(camera.getViewMatrix());
		terrainShader.loadFogColor(sky.getFogColor());
		terrainShader.loadTexturePack();
		terrainRenderer.render(world, light, camera);
		terrainShader.stop();
		//render entities
		entityShader.start();
		entityShader.loadLight(light);
		entityShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		entityShader.loadViewMatrix(camera.getViewMatrix());
		entityShader.loadFogColor(sky.getFogColor());
		// The sky's animation timer drives the time value in the entity shader.
		entityShader.setTime(sky.getAnimationTimer());
		entityRenderer.render(entitiesMap);
		entityShader.stop();
		
		// The sky pass goes last, after terrain and entities have filled the depth buffer.
		skyShader.start();
		skyShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		skyShader.loadViewMatrix(camera.getViewMatrix());
		skyShader.loadFogColor(sky.getFogColor());
		skyRenderer.render(sky);
		skyShader.stop();
		// This counts distinct models, that is batches, not individual entities.
		numberOfEntitiesRendering = entitiesMap.size();
		// Clearing the map here empties the queue, so every entity must be added again before the
		// next render.
		entitiesMap.clear();
	}
	//Should be called after all rendering
	public void swapBuffers( Long context){
		//swap buffers and poll events
		GLFW.glfwSwapBuffers(context);
		// Polling runs the key, cursor and mouse button callbacks, which the input classes read on
		// the next update.
		GLFW.glfwPollEvents();
	}
	//Should be called last
	public void cleanUp(){
		//shaders
		terrainShader.cleanUp();
		entityShader.cleanUp();
		skyShader.cleanUp();
		//callbacks
		keyCallback.release();
		coursorPosCallback.release();
		mouseButtonCallback.release();
		errorCallback.release();
	}
	//Statistics
	public int getNumberOfEntitiesRendering(){
		// Returns the batch count from the last render call.
		return numberOfEntitiesRendering;
	}
}
