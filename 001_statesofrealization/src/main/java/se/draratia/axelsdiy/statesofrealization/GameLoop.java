/*
 * Runs the whole game on a thread of its own. The constructor starts that thread, and its run
 * method first builds the window and GL context, the world, sky, fonts and a randomly scattered
 * set of entities, then loops until the window is asked to close. Each pass of the loop runs as
 * many fixed-rate logic ticks as the elapsed time calls for, then draws one frame of the entities
 * the player's camera accepts, with an overlay of setting toggles. The two entity lists are filled
 * once in initGame, then read by both the update and render paths.
 */
package se.draratia.axelsdiy.statesofrealization;

import java.util.ArrayList;

import org.lwjgl.Sys;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

import se.draratia.axelsdiy.statesofrealization.entities.Barrel;
import se.draratia.axelsdiy.statesofrealization.entities.Bush;
import se.draratia.axelsdiy.statesofrealization.entities.CollidableEntity;
import se.draratia.axelsdiy.statesofrealization.entities.Crate;
import se.draratia.axelsdiy.statesofrealization.entities.DynamicEntity;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.entities.Fern;
import se.draratia.axelsdiy.statesofrealization.entities.Flower;
import se.draratia.axelsdiy.statesofrealization.entities.Grass;
import se.draratia.axelsdiy.statesofrealization.entities.Monolith;
import se.draratia.axelsdiy.statesofrealization.entities.Player;
import se.draratia.axelsdiy.statesofrealization.entities.Stone;
import se.draratia.axelsdiy.statesofrealization.gui.Font;
import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.rendering.MasterRenderer;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class GameLoop implements Runnable {

	/**
	 * GLFW window handle returned by initLWJGL, used for the close check, settings polling and
	 * buffer swaps.
	 */
	private static long context;
	private MasterRenderer masterRenderer;
	private Loader loader;
	private Player player;
	private Light light;
	private Font largeFont;
	private Font normalFont;
	private Font smallFont;
	private World world;
	private Sky sky;
	private ArrayList<Entity> entities;
	private ArrayList<CollidableEntity> collidableEntities;
	/**
	 * Results of the last full second and the last measured update and render times, shown only by
	 * the debug overlay.
	 */
	private int updatesPerSek = 0;
	private int framesPerSek = 0;
	private long timeToUpdate;
	private long timeToRender;
	
	public GameLoop() {
		System.out.println("States of Realization, version: SoRv8");
		System.out.println("Using LWJGL " + Sys.getVersion());
		System.out.println("Using " + System.getProperty("sun.arch.data.model") + " bit Java version " + System.getProperty("java.version"));
		// initGame runs inside run on this new thread, so the GL context is created and used on
		// the same thread throughout.
		Thread mainThread = new Thread(this);
		mainThread.setName("MainGameThread");
		mainThread.start();
	}
	
	private void initGame() {
		context = MasterRenderer.initLWJGL();
		System.out.println("Using GPU: " + GL11.glGetString(GL11.GL_RENDERER));
		System.out.println("Maximum supported texture size: " + GL11.glGetInteger(GL11.GL_MAX_TEXTURE_SIZE)
		+ "x" + GL11.glGetInteger(GL11.GL_MAX_TEXTURE_SIZE) + " pixels");
		loader = new Loader();
		world = new World(loader, context);	
		sky = new Sky(loader);
		masterRenderer = new MasterRenderer();	
		largeFont = new Font(loader, 0.15f);
		normalFont = new Font(loader, 0.05f);
		smallFont = new Font(loader, 0.016f);
		entities = new ArrayList<Entity>();
		collidableEntities = new ArrayList<CollidableEntity>();
		// The player gets the collidable list while it is still empty and so sees every entity
		// added to it below.
		player = new Player(null, collidableEntities, world);
		sky.update(player);
		JoystickHandler.prepare();
		light = new Light(new Vector3f(world.getMapXsizeUnits()/2f,1000f,world.getMapZsizeUnits()/3f), new Vector3f(0.95f, 0.95f, 0.95f));		
		collidableEntities.add(player);
		// Clearing and swapping once before generation puts the loading message on screen while
		// the 80000 placement attempts run.
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		normalFont.renderCenter("Generating entities...", 0f, 0f);
		GLFW.glfwSwapBuffers(context);
		float xPos, zPos;
		int textureType;
		for (int i = 0; i < 80000; i++) {
			// Each coordinate keeps a 5-unit margin from the map edges, falling between 5 and size
			// minus 5.
			xPos = 5f + (float)(Math.random() * (world.getMapXsizeUnits() - 10));
			zPos = 5f + (float)(Math.random() * (world.getMapZsizeUnits() - 10));
			textureType = world.getTextureType(xPos, zPos);		
			if (textureType == 0) {
				// Every branch draws a fresh random number, so on texture type 0 the odds are
				// grass 75%, bush 0.25 × 0.7 = 17.5%, and stone and fern 3.75% each.
				if (Math.random() > 0.25) {
					entities.add(new Grass(world, loader, xPos, zPos));
				} else if (Math.random() > 0.3) {
					collidableEntities.add(new Bush(world, loader, xPos, zPos));
				} else if (Math.random() > 0.5) {
					collidableEntities.add(new Stone(world, loader, xPos, zPos));
				} else {
					collidableEntities.add(new Fern(world, loader, xPos, zPos));
				}
			}
			if (textureType == 1 && Math.random() < 0.2f) entities.add(new Flower(world, loader, xPos, zPos));				
			if (textureType == 3 && Math.random() < 0.05f) {
				if (Math.random() > 0.5) {
					collidableEntities.add(new Crate(world, loader, collidableEntities, xPos, zPos));
				} else {
					collidableEntities.add(new Barrel(world, loader, collidableEntities, xPos, zPos));
				}
			}
			
		}
		collidableEntities.add(new Monolith(world, loader, 280f, 200f));
		// All collidables, including the player, are also put in the render list, so the draw loop
		// walks a single list.
		entities.addAll(collidableEntities);
	}
	
	private void UpdateGameLogic() {
		long timeStart = System.nanoTime();
		Settings.update(context);
		JoystickHandler.update();
		//updating nearby entities
		for (CollidableEntity entity : collidableEntities) {
			// Only dynamic entities closer than 150 by manhattanDistanceTo are updated each tick,
			// so far-off ones stay frozen.
			if (entity instanceof DynamicEntity && entity.manhattanDistanceTo(player)<150) {
				((DynamicEntity)entity).update();
			}
		}
		sky.update(player);
		// Holds the duration of the latest tick only, not the sum over a frame.
		timeToUpdate = System.nanoTime() - timeStart;
	}

	@Override
	public void run() {
		initGame();
		long lastTime = System.nanoTime();
		// 144 ticks per second, about 6,944,444 ns per tick.
		double nsPerTick = 1000000000D/144D;
		int ticks = 0;
		int frames = 0;
		long lastTimer = System.currentTimeMillis();
		double delta = 0;
		long now;
		Camera cam;
		long timeStart;
		System.out.println("Everything loaded, starting rendering loop...");
		while(GLFW.glfwWindowShouldClose(context) == 0) {
			now = System.nanoTime();
			// Elapsed time is counted in ticks. If 20 ms pass, delta grows by about 2.88, two
			// ticks run and 0.88 carries into the next pass.
			delta += (now - lastTime)/nsPerTick;
			lastTime = now;			
			while (delta >= 1) {
				ticks++;
				UpdateGameLogic();
				delta -= 1;
			}				
			frames++;
			timeStart = System.nanoTime();
			cam = player.getPlayerCam();
			// The visible entities are handed to the renderer again on every frame before it
			// draws.
			for (Entity entity : entities) {
				if (cam.shuldRender(entity)) {
					masterRenderer.addEntiyForRendering(entity);
				}
			}
			masterRenderer.clearColorAndDepthBits();
			masterRenderer.render(world, sky, light, player.getPlayerCam());			
			if (!Settings.screenshootMode) {
				smallFont.renderRight("F1: screenshot mode: " + Settings.screenshootMode, 0.99f, 0.96f);
				smallFont.renderRight("F2: Vsync: " + Settings.limitFPS, 0.99f, 0.92f);
				smallFont.renderRight("F3: debug mode: " + Settings.debugMode, 0.99f, 0.88f);
				smallFont.renderRight("F10: wireframe: " + Settings.wireFrame, 0.99f, 0.84f);
				if (Settings.debugMode) renderDebugInfo();
			}
			// Measured before the buffer swap, so time spent waiting in the swap is not counted.
			timeToRender = System.nanoTime() - timeStart;
			masterRenderer.swapBuffers(context);			
			if (System.currentTimeMillis() - lastTimer >= 1000) {
				// Advancing by 1000 instead of resetting to the current time keeps the counting
				// windows exactly one second apart.
				lastTimer += 1000;
				updatesPerSek = ticks;
				framesPerSek = frames;
				frames = 0;
				ticks = 0;
			}
		}
		// Shutting down
		largeFont.cleanUp();
		normalFont.cleanUp();
		smallFont.cleanUp();
		masterRenderer.cleanUp();
		loader.cleanUp();
		// Quitting
		GLFW.glfwDestroyWindow(context);
		GLFW.glfwTerminate();	
	}
	
	private void renderDebugInfo() {
		smallFont.render("GPU:"+GL11.glGetString(GL11.GL_RENDERER) + ", and " + 	System.getProperty("sun.arch.data.model") + " bit Java verson " + System.getProperty("java.version"), -0.99f, 0.96f);		
		// Nanosecond timings are divided by 1e6 to show milliseconds with one decimal.
		smallFont.render("" + updatesPerSek + " UPS, " + "Update time:" + String.format("%.1f", timeToUpdate/(1e6f)) + " ms", -0.99f, 0.92f);
		smallFont.render("" + framesPerSek + " FPS, " + "Render time:" + String.format("%.1f", timeToRender/(1e6f)) + " ms", -0.99f, 0.88f);
		smallFont.render("Rendering " + masterRenderer.getNumberOfEntitiesRendering() + " entities", -0.99f, 0.84f);
		smallFont.render(player.toString(), -0.99f, 0.8f);
	}	
}
