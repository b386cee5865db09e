package se.draratia.axelsdiy.tileworld3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.lwjgl.opengl.GL11;
import org.lwjgl.system.glfw.GLFW;

import se.draratia.axelsdiy.tileworld3.entities.Cheesoid;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Player;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OpenGLfont;

/* Main game loop. */

public class GameLoop implements Runnable {
	
	
	public static long window; // pointer used by the OpenGl to handel the window.
	
	public static OpenGLfont smallFont = null;
	public static OpenGLfont largeFont = null;
	
	public static String currentDate = "";
	
	
	private int updatesPerSek = 0;
	private int framesPerSek = 0;
	private long timeToRender = 0;
	private long timeToUpdate = 0;
	
	private TileMap map = null;
	private Player player = null;
	
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	
	
	/* Constructor, a simple version that only statrs the game directly. */
	public GameLoop() {
		// The constructor returns at once. run() does the window setup, game init and loop on this
		// new thread.
		Thread mainThread = new Thread(this);
		mainThread.setName("MainGameThread");
		mainThread.start();
	}
	
	
	@Override
	public void run() {
		

		/* Game loop code that will try to update and render the game on an consats 144 UPS (updates per second). */
		long lastTime = System.nanoTime();
		// About 6,944,444 ns per tick.
		double nsPerTick = 1000000000D / 144D;
		
		int ticks = 0;
		int frames = 0;
		
		long lastTimer = System.currentTimeMillis();
		double delta = 0;
		
		window = LWJGLutil.initLWJGL(); // initiates LWJGL, also save the window pointer for later use.
		
		initGame();
		
		while (GLFW.glfwWindowShouldClose(window) == GL11.GL_FALSE) { // the loop will try to update the game, the counter delta := the number of updates that should have happend since lastTime.

			long now = System.nanoTime(); 
			// delta keeps fractional ticks, e.g. a 14 ms frame adds about 2.02, giving two ticks
			// and carrying 0.02.
			delta += (now - lastTime) / nsPerTick;
			lastTime = now;
			
			// After a slow frame, several ticks run before the next render. The count has no cap.
			while (delta >= 1) { 
				ticks++;
				tick();
				delta -= 1;
			}

			frames++;
			render();
			
			if ((System.currentTimeMillis() - lastTimer) >= 1000) { // show (and reset values) UPS and FPS every 1000 millisecond.
				
				// Adding 1000 rather than resetting to the current time keeps each one-second
				// window from drifting.
				lastTimer += 1000;
				updatesPerSek = ticks;
				framesPerSek = frames;
				frames = 0;
				ticks = 0;
			}
			
		}
		
		// Textures are released before the window is destroyed and GLFW terminated.
		LWJGLutil.releseTextures();
		
		GLFW.glfwDestroyWindow(window);
		GLFW.glfwTerminate();
	}
	
	
	

	private void initGame() {
		
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		// Captured once at startup and not refreshed.
		currentDate = new String(dateFormat.format(date));
		
		
		largeFont = new OpenGLfont(LWJGLutil.loadTex("fonts/ascii.png"), 1.5f);
		// 0.5 * 2/3 = 1/3, so the large font is 4.5 times the small one.
		smallFont = new OpenGLfont(LWJGLutil.loadTex("fonts/ascii.png"), (0.5f * (2f/3f)));
		
		
		// The map receives the same list that is ticked and rendered each frame.
		map = new TileMap(entities);
		
		player = new Player(120,120, entities, map);
		entities.add(player);
		
		for(int i = 0; i < 0; i++){
			entities.add(new Cheesoid(60,40,entities,map));
		}
	}
	
	private void tick() {
	
		long timeStart = System.nanoTime();
		// The map ticks before the entities, and all of them use the player's camera.
		map.tick(player.getCamera());
		
		// The for-each loop throws ConcurrentModificationException if an entity changes the list
		// during its tick.
		for(Entity e: entities) {
			e.tick(player.getCamera());
		}
		
		
		// Holds only the last tick's duration, not the sum for the frame.
		timeToUpdate = System.nanoTime() - timeStart; // store the time (in nanosecs.) that it took to run all update functions above.
	}
	
	private void render() {
		
		long timeStart = System.nanoTime();
		
		// ------------------------------------------------------------------------- 3d rendering
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		
		LWJGLutil.prepareFor3Drender(player.getCamera()); 
		
		map.render(player.getCamera());
		
		for(Entity e: entities) {
			e.render(player.getCamera());
		}
		
		/*
		 *   ---------------------------------------------------------------------- 2d (screen space) rendering
		 * 
		 * 	All text gets rendered with the current fond bitmap, all "0-9", "A-Z", "!@#$" and ect. must exist in the font texture.
		 * 	The following function is called one time every frame
		 */ 
		LWJGLutil.prepareForGUIrender();
		
		smallFont.render(updatesPerSek + " UPS", -20, 10.3f);
		smallFont.render(framesPerSek + " FPS", -20, 9.8f);
		
		// Integer division truncates to whole milliseconds, so anything under 1 ms shows 0.
		smallFont.render("Update time: " + (int)(timeToUpdate / 1000000) + " ms", -20, 9.3f);
		smallFont.render("Redner time: " + (int)(timeToRender / 1000000) + " ms", -20, 8.8f); 
		
		smallFont.renderCenterd("\"TileWorld3\" is a LWJGL 3.0 demo by Sam Maker, www.demo-site.example, " + 
						currentDate, 0, -10.2f);
		
		
		// The render time measured below includes the buffer swap and event polling.
		GLFW.glfwSwapBuffers(window);// Swap the color buffers
		// Input is polled once per frame, after rendering, so the ticks of the next frame see it.
		GLFW.glfwPollEvents(); // Poll for window events:
		
		timeToRender = System.nanoTime() - timeStart; // store the time (in nanosecs.) that it took to run all render functions above.

	}
}
