/*
 * Opens a fullscreen GLFW window with an OpenGL context and input callbacks, then draws each
 * frame's terrain, batched entities, sky and visual effects, each with its own shader. The static
 * initLWJGL must run first, because it makes the context current and records the screen size that
 * every projection matrix uses; initShaders must follow before any rendering. Each frame, entities
 * are added to a map batched by model. Then renderScene and renderEffects draw, swapBuffers
 * presents, and clearEntityRenderingList empties the batches. cleanUp releases the shaders and
 * frees the stored callbacks.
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
import org.lwjgl.opengl.GL;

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
import se.draratia.axelsdiy.statesofrealization.shaders.ParticleShader;
import se.draratia.axelsdiy.statesofrealization.shaders.SkyShader;
import se.draratia.axelsdiy.statesofrealization.shaders.TerrainShader;
import se.draratia.axelsdiy.statesofrealization.shaders.VisualEffectsShader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;
import se.draratia.axelsdiy.statesofrealization.visualeffects.VisualEffect;

public class MasterRenderer {

	/**
	 * Screen size in pixels, set by initLWJGL; until then both are 0, and a 0 width makes the
	 * aspect ratio in getPerspectiveProjectionMatrix infinite or NaN.
	 */
	private static int width = 0;
	private static int height = 0;

	/**
	 * Kept in static fields so cleanUp can free these native callback objects.
	 */
	public static GLFWErrorCallback errorCallback;
	public static GLFWKeyCallback keyCallback;
	public static GLFWCursorPosCallback coursorPosCallback;
	public static GLFWMouseButtonCallback mouseButtonCallback;

	private EntityShader entityShader;
	private EntityRenderer entityRenderer;
	private TerrainShader terrainShader;
	private TerrainRenderer terrainRenderer;

	private SkyShader skyShader;
	private SkyRenderer skyRenderer;

	private VisualEffectsShader visualEffectsShader;
	private VisualEffectsRenderer visualEffectsRenderer;
	private ParticleShader particleShader;
	
	

	/**
	 * Written at the end of renderScene.
	 */
	private int numberOfEntitiesRendering;
	
	/**
	 * Groups entities by model so each model's entities are drawn together; keys depend on
	 * TexturedModel equality, and contents persist across frames until clearEntityRenderingList
	 * runs.
	 */
	private Map<TexturedModel, List<Entity>> entitiesMap = new HashMap<>();
	
	public static long initLWJGL(){
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		width = (int) screenSize.getWidth();
		height = (int) screenSize.getHeight();
		
		
		GLFW.glfwSetErrorCallback(errorCallback = GLFWErrorCallback.createPrint(System.err));
		GLFW.glfwInit();
		GLFW.glfwDefaultWindowHints();
		// The window is created hidden and non-resizable; passing the primary monitor to
		// glfwCreateWindow makes it fullscreen.
		GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GL11.GL_FALSE);
		GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GL11.GL_FALSE);

		long context = GLFW.glfwCreateWindow(width, height, " Realization Engine", GLFW.glfwGetPrimaryMonitor(), 0);
		
		// The context must be current before createCapabilities, and every later GL call here
		// depends on both.
		GLFW.glfwMakeContextCurrent(context);
		GL.createCapabilities();
		GLFW.glfwSetKeyCallback(context, keyCallback = new MyKeyCallback());
		GLFW.glfwSetCursorPosCallback(context, coursorPosCallback = new MyCursorPosCallback());
		GLFW.glfwSetMouseButtonCallback(context, mouseButtonCallback = new MyMouseButtonCallback());
		
		
		// Interval 1 waits for vertical sync when Settings.limitFPS is set; 0 presents as fast as
		// possible.
		GLFW.glfwSwapInterval(Settings.limitFPS ? 1 : 0);
		
		// Back-face culling and a less-than depth test are the defaults that renderScene reasserts
		// each frame.
		GL11.glClearColor(0f, 0f, 0f, 1f);
		GL11.glCullFace(GL11.GL_BACK);
		GL11.glEnable(GL11.GL_CULL_FACE);
		GL11.glDepthFunc(GL11.GL_LESS);
		GL11.glEnable(GL11.GL_DEPTH_TEST);

		return context;
	}
	
	
	/**
	 * Needs the GL context made current by initLWJGL; the Loader only goes to
	 * VisualEffectsRenderer, which also receives the particle shader rather than it having its own
	 * renderer.
	 */
	public void initShaders(Loader loader){

		entityShader = new EntityShader();
		entityRenderer = new EntityRenderer(entityShader);
		terrainShader = new TerrainShader();
		terrainRenderer = new TerrainRenderer(terrainShader);
		skyShader = new SkyShader();
		skyRenderer = new SkyRenderer(skyShader);
		particleShader = new ParticleShader();
		visualEffectsShader = new VisualEffectsShader();
		visualEffectsRenderer = new VisualEffectsRenderer(loader, visualEffectsShader, particleShader);
		
	}
	
	public static int getScreenWidth(){
		return width;
	}
	
	public static int getScreenHeight(){
		return height;
	}
	
	/**
	 * The frustum's half-width is near times the sine of the camera field of view, and the
	 * half-height scales it by height/width: near 0.1, fov 30 on 1920x1080 gives half-width 0.05
	 * and half-height about 0.028.
	 */
	public static Matrix4f getPerspectiveProjectionMatrix(Camera camera) {

		float aspectRatio = (float) height / width;

		float nearClipPlane = camera.getNearClip();
		float farClipPlane = camera.getFarClip();

		float horizontalFov = nearClipPlane * (float) Math.sin(Math.toRadians(camera.getFov()));
		float verticalFov = horizontalFov * aspectRatio;

		Matrix4f projectionMatrix = new Matrix4f();
		projectionMatrix.perspectivePorjection(-horizontalFov, horizontalFov, -verticalFov, verticalFov, nearClipPlane,
				farClipPlane);

		return projectionMatrix;
	}
	
	/**
	 * Appends to the entity's model list, creating that list the first time the model is seen;
	 * adding the same entity twice puts it in the list twice.
	 */
	public void addEntiyForRendering(Entity entitiy){
		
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
	
	public void clearColorAndDepthBits(){
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
	}
	
	/**
	 * A null list adds nothing; each entity is kept only if the camera's shuldRender accepts it.
	 */
	public void addEntitiesForRendering(ArrayList<Entity> entities, Camera camera){
		
		if (entities != null) {
			for (Entity entity : entities) {
				if (camera.shuldRender(entity)) {
					addEntiyForRendering(entity);
				}
			}
		}
		
	}
	

	
	/**
	 * Draws terrain, then entities only if renderEntities is set, then the sky, all with
	 * projection and view from the same camera; clippingPlane reaches the terrain and entity
	 * shaders but not the sky shader.
	 */
	public void renderScene(World world, Sky sky, Sun sun, ArrayList<Light> lights, ArrayList<VisualEffect> effects, Camera camera,Vector4f clippingPlane, boolean renderEntities){
		
		GL11.glDepthRange(camera.getFarClip(),camera.getNearClip());
		GL11.glDepthFunc(GL11.GL_LESS);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		
		// Uniforms are loaded between start and stop because they can only be set while that
		// shader is active.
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
		
		if(renderEntities){
			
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
				
		}


		skyShader.start();
		skyShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		skyShader.loadViewMatrix(camera.getViewMatrix());
		skyShader.loadFogColor(sky.getFogColor());
		skyShader.loadSunColor(sun.getLight().getColor());
		skyRenderer.render(sky);	
		skyShader.stop();	
	
		
		// Counts the map's keys, meaning distinct models, not individual entities.
		numberOfEntitiesRendering = entitiesMap.size();

		
	}
	
	/**
	 * Must be called each frame after rendering, or entities added next frame join the old batches
	 * and old ones are drawn again.
	 */
	public void clearEntityRenderingList(){
		entitiesMap.clear();
	}
	
	/**
	 * Only the last 50 effects are drawn; with 70, indices 20 to 69 remain. Both shaders get
	 * projection and view up front since a program keeps its uniforms after stop, ready for
	 * VisualEffectsRenderer to start it again.
	 */
	public void renderEffects(ArrayList<VisualEffect> effects, Sun sun, Sky sky, Camera camera){
		
		List<VisualEffect> effectsToRender;
		if(effects.size() > 50){
			effectsToRender = effects.subList(effects.size()-50, effects.size());
		}else{
			effectsToRender = effects;
		}
		
		visualEffectsShader.start();
		visualEffectsShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		visualEffectsShader.loadViewMatrix(camera.getViewMatrix());
		visualEffectsShader.stop();
		
		particleShader.start();
		particleShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
		particleShader.loadViewMatrix(camera.getViewMatrix());
		particleShader.stop();
		
		visualEffectsRenderer.render(effectsToRender, sun, sky);
		
	}
	
	/**
	 * Presents the finished frame, then polls events, which is when the callbacks registered in
	 * initLWJGL run.
	 */
	public void swapBuffers(Long context){
		GLFW.glfwSwapBuffers(context);
		GLFW.glfwPollEvents();
	}

	/**
	 * Assumes initLWJGL and initShaders have both run; otherwise the shader or callback fields are
	 * null.
	 */
	public void cleanUp(){
		
		terrainShader.cleanUp();
		entityShader.cleanUp();
		skyShader.cleanUp();
		visualEffectsShader.cleanUp();
		particleShader.cleanUp();
		keyCallback.free();
		coursorPosCallback.free();
		mouseButtonCallback.free();
		errorCallback.free();
	}


	public int getNumberOfEntitiesRendering(){
		return numberOfEntitiesRendering;
	}
	
}
