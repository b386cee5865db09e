/*
 * Runs the game on a dedicated thread: the constructor prints environment details and starts that
 * thread, whose run method builds the window context, loader, world, renderer, fonts, player,
 * light and ten thousand ferns. The main loop keeps a fixed-step accumulator aiming at 144 logic
 * updates per second, while it renders once per pass. Each frame, entities accepted by the
 * camera's shuldRender check are queued, the scene is drawn, help and optional debug text are
 * overlaid and buffers are swapped. Once the window's close flag is set, fonts, renderer and
 * loader are cleaned up and GLFW is shut down.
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
	 * Window handle returned by MasterRenderer.initLWJGL; every GLFW call in the loop and in
	 * Settings.update uses it.
	 */
	private static long context;
	private MasterRenderer masterRenderer;
	private Loader loader;
	private Player player;
	private Light light;
	private Font largeFont, normalFont, smallFont;
	private World world;
	private ArrayList<Entity> entities;

	//Debugging values
	private int updatesPerSek = 0;
	private int framesPerSek = 0;
	/**
	 * Nanoseconds spent in the most recent UpdateGameLogic call, shown by the debug overlay.
	 */
	private long timeToUpdate;


	public GameLoop()
	{	
		System.out.println("States of Realization, version: SoRv1");
		System.out.println("Using LWJGL "+Sys.getVersion());
		System.out.println("Using "+System.getProperty("sun.arch.data.model")+" bit Java version "+System.getProperty("java.version"));
		// The constructor returns right after start; all initialization, updating and rendering
		// happen on this new thread.
		Thread mainThread = new Thread(this);
		mainThread.setName("MainGameThread");
		mainThread.start();
	}

	private void initGame() {
		context = MasterRenderer.initLWJGL();

		System.out.println("Using GPU: "+GL11.glGetString(GL11.GL_RENDERER));
		System.out.println("Maximum supported texture size: "+GL11.glGetInteger(GL11.GL_MAX_TEXTURE_SIZE)+"x"+GL11.glGetInteger(GL11.GL_MAX_TEXTURE_SIZE)+" pixels");


		loader = new Loader();
		world = new World(loader,context);
		masterRenderer = new MasterRenderer();
		largeFont = new Font(loader, 0.15f);
		normalFont = new Font(loader, 0.05f);
		smallFont = new Font(loader, 0.016f);

		player = new Player(null, world);
		JoystickHandler.prepare();

		// The light sits above the map's centre at height 500.
		light = new Light(new Vector3f(world.getMapXsizeUnits()/2.0f,500, world.getMapZsizeUnits()/2.0f), new Vector3f(0.95f,0.95f,0.95f));

		//Setup ten thousand ferns, texture and mesh
		entities = new ArrayList<>();
		for(int i = 0; i < 10000; i++)
		{
			// Keeps ferns 5 units inside each edge; a map 100 units wide gives x between 5 and 95.
			float xPos = 5+(float)(Math.random()*((world.getMapXsizeUnits()-10)));
			float zPos = 5+(float)(Math.random()*((world.getMapZsizeUnits()-10)));
			entities.add(new Fern(world,loader,xPos,zPos));
		}
	}

	private void UpdateGameLogic()
	{
		long timeStart = System.nanoTime();
		Settings.update(context);
		JoystickHandler.update();
		player.update();
		player.getPlayerCam().update();
		timeToUpdate = System.nanoTime()-timeStart;
	}


	@Override
	public void run() {
		initGame();
		long lastTime = System.nanoTime();
		// One tick lasts about 6,944,444 ns at 144 ticks per second.
		double nsPerTick = 1000000000.0/144;
		int ticks = 0;
		int frames = 0;
		long lastTimer = System.currentTimeMillis();
		double delta = 0;

		System.out.println("Everything loaded, starting rendering loop...");

		//Main loop
		while(GLFW.glfwWindowShouldClose(context) == 0)
		{
			long now = System.nanoTime();
			// delta counts elapsed time in ticks; 14 ms since the last pass adds about 2.02, so
			// two updates run below and about 0.02 carries over.
			delta = delta + (now-lastTime)/nsPerTick;
			lastTime = now;

			//Update game logic
			while(delta >= 1){
				ticks++;
				UpdateGameLogic();
				delta--;
			}


			frames++;

			//Render graphics
			Camera cam = player.getPlayerCam();
			// Refreshes the camera after the logic updates, so a frame with no pending tick still
			// draws from a current view.
			cam.update();
			for(Entity entity : entities){if(cam.shuldRender(entity)){masterRenderer.addEntiyForRendering(entity);}};

			masterRenderer.clearBits();

			//Renderer renders the world and entities around the given camera
			masterRenderer.render(world, light, player.getPlayerCam());

			if(!Settings.screenshootMode){

				smallFont.renderRight("F1: screenshot mode",0.99f, 0.96f);
				smallFont.renderRight("F2: Vsync", 0.99f, 0.92f);
				smallFont.renderRight("F3: debug mode", 0.99f, 0.88f);
				smallFont.renderRight("F10: wireframe", 0.99f, 0.84f);
				if(Settings.debugMode){renderDebugInfo();}
			}

			masterRenderer.swapBuffers(context);
			// Adding 1000 to lastTimer instead of setting it to the current time keeps the
			// one-second windows from drifting.
			if(System.currentTimeMillis() - lastTimer >= 1000)
			{
				lastTimer += 1000;
				updatesPerSek = ticks;
				framesPerSek = frames;
				frames = 0;
				ticks = 0;
			}
		}
		// Resources are released on this thread, which created the context.
		largeFont.cleanUp();
		normalFont.cleanUp();
		smallFont.cleanUp();
		masterRenderer.cleanUp();
		loader.cleanUp();
		GLFW.glfwDestroyWindow(context);
		GLFW.glfwTerminate();
	}

	private void renderDebugInfo()
	{
		smallFont.render("GPU:" + GL11.glGetString(GL11.GL_RENDERER)+", and "+ System.getProperty("sun.arch.data.model")+" bit Java verson "+System.getProperty("java.version"), -0.99f, 0.96f);
		// Dividing by 1,000,000 converts nanoseconds to milliseconds; 2,345,678 ns shows as 2.3
		// ms.
		smallFont.render(updatesPerSek+" UPS, Update time:" + String.format("%.1f", (float) timeToUpdate/1000000)+" ms",-0.99f, 0.92f);
		smallFont.render(framesPerSek+" FPS, Render time:" + String.format("%.1f", (float) masterRenderer.getRenderNanoTime()/1000000)+" ms",-0.99f, 0.88f);
		smallFont.render("Rendering "+masterRenderer.getNumberOfEntitiesRendering()+" entities",-0.99f, 0.84f);
		smallFont.render("Player pos: "+player,-0.99f, 0.80f);
	}

}
