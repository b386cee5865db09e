/*
 * Runs the game on its own thread: the constructor prints environment info and starts a thread
 * whose run method builds the window, GL context, world, fonts, player, light and ten thousand
 * ferns, then loops until the window is asked to close. Each pass first catches up on logic
 * updates at a fixed 144 per second, then renders one frame at an uncapped rate, culling entities
 * through the player's camera and drawing help and debug text. Update and frame counts are sampled
 * once a second into fields that the debug overlay reads. After the loop, fonts, renderer and
 * loader are cleaned up before the window is destroyed and GLFW terminated.
 */
package se.draratia.axelsdiy.statesofrealization;

import java.util.ArrayList;

import org.lwjgl.Sys;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

import se.draratia.axelsdiy.statesofrealization.entities.Camera;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.entities.Fern;
import se.draratia.axelsdiy.statesofrealization.entities.Light;
import se.draratia.axelsdiy.statesofrealization.entities.Player;
import se.draratia.axelsdiy.statesofrealization.gui.Font;
import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.rendering.MasterRenderer;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class GameLoop implements Runnable {
	
	/**
	 * GLFW window handle from initLWJGL, passed to World, Settings, swapBuffers and the loop
	 * condition.
	 */
	private static long context;
	private MasterRenderer masterRenderer;
	private Loader loader;
	
	private Player player;
	private Light light;
	private Font largeFont, normalFont, smallFont;
	private World world;
	private ArrayList<Entity> entities;
	
	private int updatesPerSek = 0;
	private int framesPerSek = 0;
	/**
	 * Nanoseconds spent in the most recent logic update, shown in milliseconds by renderDebugInfo.
	 */
	private long timeToUpdate;
	
	public GameLoop() {
		System.out.println("States of Realization, version: SoRv3");
		System.out.println("Using LWJGL " + Sys.getVersion());
		System.out.println("Using " + System.getProperty("sun.arch.data.model") 
				+ " bit Java version " + System.getProperty("java.version"));
		
		// initGame runs inside run on this new thread, so the GL context is created on the same
		// thread that renders; the constructor returns as soon as the thread starts.
		Thread mainThread = new Thread(this);
		mainThread.setName("MainGameThread");
		mainThread.start();
	}
	
	/**
	 * Setup everything before the renderloop starts.
	 */
	private void initGame() {
		// Must come first, since the GL11 queries below need a current OpenGL context.
		context = MasterRenderer.initLWJGL();
		
		System.out.println("Using GPU: " + GL11.glGetString(GL11.GL_RENDERER));
		System.out.println("Maximum supported texture size: " + GL11.glGetInteger(GL11.GL_MAX_TEXTURE_SIZE) + "x" +
				GL11.glGetInteger(GL11.GL_MAX_TEXTURE_SIZE) + " pixels");
		
		loader = new Loader();
		world = new World(loader, context);
		
		masterRenderer 	= new MasterRenderer();
		
		//Default gui font
		largeFont = new Font(loader, 0.15f);
		normalFont = new Font(loader, 0.05f);
		smallFont = new Font(loader, 0.016f);
		
		player		= new Player(null, world);
		JoystickHandler.prepare();
		
		light = new Light(new Vector3f(world.getMapXsizeUnits() / 2f, 500, world.getMapZsizeUnits() / 2f),
				new Vector3f(0.95f, 0.95f, 0.95f));
		
		entities = new ArrayList<Entity>();
		
		for (int i = 0; i < 10000; i++) {
			// 5 + random * (size - 10) keeps each fern at least 5 units inside every map edge; a
			// 1000-unit map gives x in [5, 995).
			float xPos = 5 + (float) (Math.random() * (world.getMapXsizeUnits() - 10));
			float zPos = 5 + (float) (Math.random() * (world.getMapZsizeUnits() - 10));
			entities.add(new Fern(world, loader, xPos, zPos));
		}
	}

	private void UpdateGameLogic() {
		long timeStart = System.nanoTime();
		Settings.update(context);
		JoystickHandler.update();
		
		player.update();
		
		timeToUpdate = System.nanoTime() - timeStart;
	}
	
	@Override
	public void run() {
		initGame();
		
		long lastTime = System.nanoTime();
		// One tick lasts about 6,944,444 ns.
		double nsPerTick = 1000000000D / 144D;
		int ticks = 0;
		int frames = 0;
		long lastTimer = System.currentTimeMillis();
		double delta = 0;
		System.out.println("Everything loaded, starting rendering loop...");
		
		//Gameloop
		while(GLFW.glfwWindowShouldClose(context) == GL11.GL_FALSE) {
			
			//Check if it's time to update
			 long now = System.nanoTime();
			 // delta counts elapsed time in ticks; a 20 ms gap adds about 2.88, so two updates run
			 // below and 0.88 carries over to the next pass.
			 delta += (now - lastTime) / nsPerTick;
			 lastTime = now;
			//Can be more than one update if it's behind
			while(delta >= 1){
				//Game update here (144 times/sek)
				ticks++;
				UpdateGameLogic();
				delta--;
			}
			
			//Render here at uncapped FPS
			
			frames++;
			
			// Entities that pass the camera's check are queued in the renderer before render draws
			// them.
			Camera cam = player.getPlayerCam();
			
			cam.update();
			for (Entity entity: entities) {
				if (cam.shuldRender(entity)) {
					masterRenderer.addEntiyForRendering(entity);
				}
			}
			
			masterRenderer.clearBits();
			masterRenderer.render(world, light, player.getPlayerCam());
			
			//----- Debug -------
			if (!Settings.screenshootMode) {
				smallFont.renderRight("F1: screenshot mode", 0.99f, 0.96f);
				smallFont.renderRight("F2: Vsync", 0.99f, 0.92f);
				smallFont.renderRight("F3: debug mode", 0.99f, 0.88f);
				smallFont.renderRight("F10: wireframe", 0.99f, 0.84f);
				if (Settings.debugMode) {
					renderDebugInfo();
				}
			}
							
			//Swap buffers
			masterRenderer.swapBuffers(context);
			
			//report FPS and UPS
			if (System.currentTimeMillis() - lastTimer >= 1000) {
				// Advancing by exactly 1000 rather than resetting to the current time keeps the
				// one-second windows aligned when a check runs late.
				lastTimer += 1000;
				updatesPerSek = ticks;
				framesPerSek = frames;
				frames = 0;
				ticks = 0;
			}
		}
		
		
		//clean up
		largeFont.cleanUp();
		normalFont.cleanUp();
		smallFont.cleanUp();
		masterRenderer.cleanUp();
		loader.cleanUp();
		GLFW.glfwDestroyWindow(context);
		GLFW.glfwTerminate();
	}
	
	private void renderDebugInfo() {
		smallFont.render("GPU:" + GL11.glGetString(GL11.GL_RENDERER) + ", and " + System.getProperty("sun.arch.data.model") 
				+ " bit Java verson " + System.getProperty("java.version"), -0.99f, 0.96f);
		// Divides nanoseconds by 1,000,000 to get milliseconds; 1,500,000 ns prints as "1.5 ms".
		smallFont.render(updatesPerSek + " UPS, Update time:" + String.format("%.1f", (float) timeToUpdate / 1000000) + " ms",
				-0.99f, 0.92f);
		smallFont.render(framesPerSek + " FPS, Render time:" + String.format("%.1f", (float) masterRenderer.getRenderNanoTime() / 1000000f) + " ms",
				-0.99f, 0.88f);
		smallFont.render("Rendering " + masterRenderer.getNumberOfEntitiesRendering() + " entities", -0.99f, 0.84f);
		smallFont.render(player.toString(), -0.99f, 0.80f);
		smallFont.render(player.getPlayerCam().toString(), -0.99f, 0.76f);
	}
	
}
