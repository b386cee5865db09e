package se.draratia.axelsdiy.statesofrealization;

import java.util.ArrayList;
import java.util.Collections;

import org.lwjgl.Version;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

import se.draratia.axelsdiy.statesofrealization.entities.Barrel;
import se.draratia.axelsdiy.statesofrealization.entities.BridgeElement;
import se.draratia.axelsdiy.statesofrealization.entities.Bush;
import se.draratia.axelsdiy.statesofrealization.entities.Campfire;
import se.draratia.axelsdiy.statesofrealization.entities.CollidableEntity;
import se.draratia.axelsdiy.statesofrealization.entities.Crate;
import se.draratia.axelsdiy.statesofrealization.entities.DynamicEntity;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.entities.Fern;
import se.draratia.axelsdiy.statesofrealization.entities.Fir;
import se.draratia.axelsdiy.statesofrealization.entities.Flower;
import se.draratia.axelsdiy.statesofrealization.entities.Grass;
import se.draratia.axelsdiy.statesofrealization.entities.Lamppost;
import se.draratia.axelsdiy.statesofrealization.entities.Monolith;
import se.draratia.axelsdiy.statesofrealization.entities.Oak;
import se.draratia.axelsdiy.statesofrealization.entities.Player;
import se.draratia.axelsdiy.statesofrealization.entities.Stone;
import se.draratia.axelsdiy.statesofrealization.gui.Font;
import se.draratia.axelsdiy.statesofrealization.gui.Menu;
import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.input.MyCursorPosCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.math.Vector4f;
import se.draratia.axelsdiy.statesofrealization.rendering.MasterRenderer;
import se.draratia.axelsdiy.statesofrealization.rendering.WaterRenderer;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.shaders.WaterShader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;
import se.draratia.axelsdiy.statesofrealization.visualeffects.LightHalo;
import se.draratia.axelsdiy.statesofrealization.visualeffects.ParticleSystem;
import se.draratia.axelsdiy.statesofrealization.visualeffects.VisualEffect;
import se.draratia.axelsdiy.statesofrealization.water.WaterFrameBuffers;
import se.draratia.axelsdiy.statesofrealization.water.WaterTile;

public class GameLoop implements Runnable {
	/**
	 * The unique ID of this applications GLFW context/window.
	 */
	private static long context;
	/**
	 * The masterRenderer that works as a layer between the game and the rendering.
	 */
	private MasterRenderer masterRenderer;
	/**
	 * The loader that has the upload methods for models and textures.
	 */
	private Loader loader;
	/**
	 * The player object that contains the camera and user specific data.
	 */
	private Player player;
	/**
	 * The camera that is used when in the main menu
	 */
	private Camera menuCamera;
	/**
	 * This list contains all lights, the sun light first
	 */
	private ArrayList<Light> lights;
	/**
	 * The suns behavior and lighting
	 */
	private Sun sun;
	/**
	 * The largest font size.
	 */
	private Font largeFont;
	/**
	 * The intermediate font size.
	 */
	private Font normalFont;
	/**
	 * The smallest font size.
	 */
	private Font smallFont;
	/**
	 * The world (terrain) object.
	 */
	private World world;
	/**
	 * The sky object
	 */
	private Sky sky;
	/**
	 * The main menu object.
	 */
	private Menu menu;
	/**
	 * A list containing all entities that is to be rendered.
	 */
	private ArrayList<Entity> entities;
	/**
	 * A List that contains all entities that should be considered when moving the player.
	 * All entities that should collide with the player should be added to this list.
	 */
	private ArrayList<CollidableEntity> collidableEntities;
	/**
	 * All water tiles (water planes) in this world.
	 */
	private ArrayList<WaterTile> waterTiles;
	/**
	 * All visual effects, including the particle systems.
	 */
	private ArrayList<VisualEffect> visualEffects;
	/**
	 * All particle systems are added to this list.
	 */
	private ArrayList<ParticleSystem> particleSystems;
	/**
	 * The creator and owner of the water frame buffers
	 */
	private WaterFrameBuffers waterFrameBuffers;
	/**
	 * The shader that will be used when drawing water
	 */
	private WaterShader waterShader;
	/**
	 * The WaterRenderer used to render all water tiles.
	 */
	private WaterRenderer waterRenderer;
	/**
	 * Alternates every rendered game frame.
	 */
	private boolean frameToRender = true;
	/**
	 * Updates during the last second
	 */
	private int updatesPerSek = 0;
	/**
	 * Frames during the last second
	 */
	private int framesPerSek = 0;
	/**
	 * The time used for the last update
	 */
	private long timeToUpdate;
	/**
	 * The time used to render the last frame
	 */
	private long timeToRender;
	
	/**
	 * Constructor that sets the game into motion.
	 * (makes a new thread and starts it)
	 */
	public GameLoop() {
		System.out.println(" Realization Engine, version: SoRv14");
		System.out.println("Using LWJGL " + Version.getVersion());
		System.out.println("Using " + System.getProperty("sun.arch.data.model") + " bit Java version " + System.getProperty("java.version"));
		Thread mainThread = new Thread(this);
		mainThread.setName("MainGameThread");
		mainThread.start();
	}
	/**
	 * Displays the loading screen with the progress of the entity generation.
	 * 
	 * @param procent 0 to 100 to know how much of the work you have done.
	 */
	private void DisplayLoadingScreen(int procent) {
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		normalFont.renderCenter("Generating entities: " + procent + "%", 0, 0);
		GLFW.glfwSwapBuffers(context);
	}
	/**
	 * Method that initiates everything.
	 * Loads the world, renderers, fonts and generates the entities.
	 */
	private void initGame() {
		context = MasterRenderer.initLWJGL();
		System.out.println("Using GPU: " + GL11.glGetString(GL11.GL_RENDERER));
		System.out.println("Maximum supported texture size: " + GL11.glGetInteger(GL11.GL_MAX_TEXTURE_SIZE) + "x" + GL11.glGetInteger(GL11.GL_MAX_TEXTURE_SIZE) + " pixels");
		loader = new Loader();
		world = new World(loader, context);
		sky = new Sky(loader);
		menu = new Menu(loader);
		masterRenderer = new MasterRenderer();
		masterRenderer.initShaders(loader);
		largeFont = new Font(loader, 0.15f);
		normalFont = new Font(loader, 0.05f);
		smallFont = new Font(loader, 0.016f);
		entities = new ArrayList<Entity>();
		collidableEntities = new ArrayList<CollidableEntity>();
		player = new Player(null, collidableEntities, world);
		menuCamera = new Camera(player.getxPos(), 20f, player.getzPos(), 0f, 0f, 0.6f);
		sky.update(menuCamera);
		JoystickHandler.prepare();
		sun = new Sun(loader);
		lights = new ArrayList<Light>();
		lights.add(sun.getLight());
		waterShader = new WaterShader();
		waterRenderer = new WaterRenderer(loader, waterShader, MasterRenderer.getPerspectiveProjectionMatrix(player.getPlayerCam()));
		waterTiles = new ArrayList<WaterTile>();
		waterTiles.add(new WaterTile(500, 500, 0f));
		waterFrameBuffers = new WaterFrameBuffers();
		visualEffects = new ArrayList<VisualEffect>();
		particleSystems = new ArrayList<ParticleSystem>();
		collidableEntities.add(player);
		DisplayLoadingScreen(0);
		int NUMBER_OF_ENTITIS = 15000;
		for (int i = 0; i < NUMBER_OF_ENTITIS; i++) {
			float xPos = 5 + (float) (Math.random() * (world.getMapXsizeUnits() - 10));
			float zPos = 5 + (float) (Math.random() * (world.getMapZsizeUnits() - 10));
			if (world.getHeight(xPos, zPos) > -0.6f) {
				int textureType = world.getTextureType(xPos, zPos);
				if (textureType == 1) {
					if (Math.random() < 0.2f) {
						entities.add(new Flower(world, loader, xPos, zPos));
					}	
				}
				if (textureType == 3) {
					if (Math.random() < 0.1f) {
						if (Math.random() > 0.1) {
							Lamppost lamppost = new Lamppost(world, loader, xPos, zPos);
							collidableEntities.add(lamppost);
							lights.add(lamppost.getLight());
							visualEffects.add(new LightHalo(xPos, lamppost.getyPos() + 3.7f, zPos, loader));
						} else if (Math.random() > 0.5f){
							collidableEntities.add(new Crate(world, loader, collidableEntities, xPos, zPos));
						} else {
							collidableEntities.add(new Barrel(world, loader, collidableEntities, xPos, zPos));
						}
					}
				}
				if (textureType == 0) {
					if (Math.random() > 0.15) {
						entities.add(new Grass(world, loader, xPos, zPos));
					} else {
						if (Math.random() > 0.2) {
							if (xPos > world.getMapXsizeUnits() / 2) {
								collidableEntities.add(new Oak(world, loader, xPos, zPos));
							} else {
								collidableEntities.add(new Fir(world, loader, xPos, zPos));
							}
						} else {
							if (Math.random() > 0.5f) {
								Campfire campfire = new Campfire(world, loader, xPos, zPos);
								collidableEntities.add(campfire);
								lights.add(campfire.getLight());
								particleSystems.add(campfire.getFire());
							} else {
								if (Math.random() > 0.3) {
									collidableEntities.add(new Bush(world, loader, xPos, zPos));
								} else if (Math.random() > 0.5f){
									collidableEntities.add(new Stone(world, loader, xPos, zPos));
								} else {
									collidableEntities.add(new Fern(world, loader, xPos, zPos));
								}
							}
						}
					}
				}
			}
			if (i % (NUMBER_OF_ENTITIS / 25) == 0) {
				DisplayLoadingScreen((int) (100f * i / NUMBER_OF_ENTITIS));
			}
		}
		collidableEntities.add(new Monolith(world, loader, 330, 335));
		for (int i = 480; i > 425; i -= 5) {
			collidableEntities.add(new BridgeElement(world, loader, i, 3.7f, 490));
			if (i % 10 == 0) {
				Lamppost lamppost = new Lamppost(world, loader, i, 3.8f, 491.2f);
				collidableEntities.add(lamppost);
				lights.add(lamppost.getLight());
				visualEffects.add(new LightHalo(lamppost.getxPos(), lamppost.getyPos() + 3.7f, lamppost.getzPos(), loader));
			}
		}
		entities.addAll(collidableEntities);
		visualEffects.addAll(particleSystems);
	}
	
	/**
	 * Updates the game logic without rendering the objects. The values calculated will be used when rendering.
	 */
	private void UpdateGameLogic() {
		long timeStart = System.nanoTime();
			Settings.update(context);
			JoystickHandler.update();
			sun.update(player.getPlayerCam());
			menu.update(context, sun);
			if (!menu.isActive()) {
				if (MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_F5)) {
					sun.setColor(new Vector3f(0.35f, 0.2f, 0.15f));
				}
				if (MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_F6)) {
					sun.setColor(new Vector3f(0.65f, 0.65f, 0.68f));
				}
				if (MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_F7)) {
					sun.setColor(new Vector3f(0.32f, 0.32f, 0.41f));
				}
				if (MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_F8)) {
					sun.setColor(new Vector3f(0.05f, 0.05f, 0.09f));
				}
				waterRenderer.update();
				if (!MyCursorPosCallback.isCursorHidden()) {
					MyCursorPosCallback.setHide(true, context);
				}
				if (MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_ESCAPE) || JoystickHandler.getButton(6)) {
					menu.makeActive();
				}
				//Game specific updates
				for (CollidableEntity entity : collidableEntities) {
					if (entity instanceof DynamicEntity) {
						if (entity.manhattanDistanceTo(player) < 150) {
							((DynamicEntity) entity).update();
						}
					}
				}
				Collections.sort(lights);
				lights.remove(sun.getLight()); //Only update the non sun lights. It takes care of it self
				for (Light light : lights) {
					light.setDistanceToCamera(player.getPlayerCam());
					light.update();
				}
				lights.add(0, sun.getLight());
				for (VisualEffect effect : visualEffects) {
					effect.setDistanceToCamera(player.getPlayerCam());
				}
				Collections.sort(visualEffects);
				for (ParticleSystem system : particleSystems) {
					system.update(player.getPlayerCam());
				}
				sky.update(player.getPlayerCam());
			} else {
				if (MyCursorPosCallback.isCursorHidden()) {
					MyCursorPosCallback.setHide(false, context);
				}
				sky.update(menuCamera);
			}
			timeToUpdate = System.nanoTime() - timeStart;
	}
	
	/**
	 * The GLFW loop that runs the 3D rendering
	 */
	@Override
	public void run() {
		initGame();
		long lastTime = System.nanoTime();
		double nsPerTick = 1000000000.0D / 144;
		
		int ticks = 0;
		int frames = 0;
		
		long lastTimer = System.currentTimeMillis();
		double delta = 0.0D;
		
		System.out.println("Everything loaded, starting rendering loop...");
		while (!GLFW.glfwWindowShouldClose(context)) {
			long now = System.nanoTime();
			delta += (now - lastTime) / nsPerTick;
			lastTime = now;
			while (delta >= 1) {
				ticks++;
				UpdateGameLogic();
				delta -= 1;
			}
			frames++;
			// RENDERS THE WORLD: ----------------------------------------
			long timeStart = System.nanoTime();
			masterRenderer.clearColorAndDepthBits();
			if (menu.isActive()) {
				masterRenderer.clearColorAndDepthBits();
				masterRenderer.renderScene(world, sky, sun, lights, visualEffects, menuCamera, new Vector4f(0.0f, -1.0f, 0.0f, 1000), false);
			} else {
				GL11.glEnable(GL30.GL_CLIP_DISTANCE0);
				float WATER_HIGHT = 0f;
				frameToRender = !frameToRender;
				masterRenderer.addEntitiesForRendering(entities, player.getPlayerCam());
					//Render reflection texture
					waterFrameBuffers.bindReflectionFrameBuffer();
						float distance = 2 * (player.getPlayerCam().getyPos() - WATER_HIGHT);
						player.getPlayerCam().moveYpos(-distance);
						player.getPlayerCam().invertTilt();
						masterRenderer.clearColorAndDepthBits();
						masterRenderer.renderScene(world, sky, sun, lights, visualEffects, player.getPlayerCam(), new Vector4f(0.0f, 1.0f, 0.0f, 0.0f), true);
					player.getPlayerCam().moveYpos(distance);
					player.getPlayerCam().invertTilt();
					//Render refraction texture
					waterFrameBuffers.bindRefractionFrameBuffer();
						masterRenderer.clearColorAndDepthBits();
						masterRenderer.renderScene(world, sky, sun, lights, visualEffects, player.getPlayerCam(), new Vector4f(0.0f, -1.0f, 0.0f, 0.2f), true);
					waterFrameBuffers.unbindCurrentFrameBuffer();
				GL11.glDisable(GL30.GL_CLIP_DISTANCE0);
				//Entire scene
				masterRenderer.renderScene(world, sky, sun, lights, visualEffects, player.getPlayerCam(), new Vector4f(0.0f, -1.0f, 0.0f, 1000), true);
				waterRenderer.render(waterTiles, waterFrameBuffers, lights, player.getPlayerCam());
				//Render effects
				masterRenderer.renderEffects(visualEffects, sun, sky, player.getPlayerCam());
				masterRenderer.clearEntityRenderingList();
			}
			menu.render();
			if (!Settings.screenshootMode && Settings.debugMode) {
				smallFont.setColor(new Vector4f(1.0f, 1.0f, 1.0f, 1.0f));
				smallFont.renderRight("F1: screenshot mode: " + Settings.screenshootMode, 0.99f, 0.96f);
				smallFont.renderRight("F2: Vsync: " + Settings.limitFPS, 0.99f, 0.92f);
				smallFont.renderRight("F3: debug mode: " + Settings.debugMode, 0.99f, 0.88f);
				smallFont.renderRight("F10: wireframe: " + Settings.wireFrame, 0.99f, 0.84f);
				renderDebugInfo();
			}
			timeToRender = System.nanoTime() - timeStart;
			Benchmarker.saveFrame(timeToRender);
			masterRenderer.swapBuffers(context);
			if (System.currentTimeMillis() - lastTimer >= 1000) {
				lastTimer += 1000;
				updatesPerSek = ticks;
				framesPerSek = frames;
				frames = 0;
				ticks = 0;
			}
		}
		waterShader.cleanUp();
		waterFrameBuffers.cleanUp();
		largeFont.cleanUp();
		normalFont.cleanUp();
		smallFont.cleanUp();
		masterRenderer.cleanUp();
		loader.cleanUp();
		GLFW.glfwDestroyWindow(context);
		GLFW.glfwTerminate();
	}
	
	/**
	 * Renders/prints information about the state of the game. This is suppressed when screenshot mode is on.
	 */
	private void renderDebugInfo() {
		smallFont.render("GPU:" + GL11.glGetString(GL11.GL_RENDERER) + ", and " + System.getProperty("sun.arch.data.model") + " bit Java verson " + System.getProperty("java.version"), -0.99f, 0.96f);
		smallFont.render(updatesPerSek + " UPS, Update time:" + String.format("%.1f", timeToUpdate / 1000000f) + " ms", -0.99f, 0.92f);
		smallFont.render(framesPerSek + " FPS, Render time:" + String.format("%.1f", timeToRender / 1000000f) + " ms", -0.99f, 0.88f);
		smallFont.render("Rendering " + masterRenderer.getNumberOfEntitiesRendering() + " entities", -0.99f, 0.84f);
		smallFont.render(player.toString(), -0.99f, 0.80f);
		smallFont.render(Benchmarker.getInfo(), -0.99f, 0.76f);
	}
	
}
