/*
 * Owns the render thread. The constructor starts a thread that opens the window, builds the world
 * and draws frames until the window is asked to close, then stops the update thread and releases
 * textures and the window. World objects, including the entity list, are created here and handed
 * to UpdateLoop, whose own thread ticks them while this one draws them. The window handle, fonts
 * and date string are static so other classes can reach them.
 */
package se.draratia.axelsdiy.tileworld3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.lwjgl.opengl.GL11;
import org.lwjgl.system.glfw.GLFW;

import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Player;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.DayNightCycle;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OpenGLfont;

public class GameLoop implements Runnable {
	
	public static long window = 0;
	
	public static OpenGLfont smallFont = null;
	public static OpenGLfont largeFont = null;
	public static String currentDate = "";
	
	private int framesPerSek = 0;
	private long timeToRender = 0;
	
	private TileMap map = null;
	private Player player = null;
	private DayNightCycle dayNightCycle = null;
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	private UpdateLoop updateLoop = null;
	
	
	
	/**
	 * Returns at once; all window and GL calls run on the new thread.
	 */
	public GameLoop() {
		Thread mainThread = new Thread(this);
        mainThread.setName("MainGameThread");
        mainThread.start();
	}
	
	
	
	@Override
	public void run() {		
		int frames = 0;
		long lastTimer = System.currentTimeMillis();

		window = LWJGLutil.initLWJGL();
		
		initGame();

		while ( GLFW.glfwWindowShouldClose(window) == GL11.GL_FALSE ) {
			frames++;
			render();
			
			// Advancing lastTimer by exactly 1000, instead of setting it to now, keeps each count
			// on whole-second boundaries.
			if(System.currentTimeMillis()-lastTimer >= 1000) {
				lastTimer+=1000;
				framesPerSek = frames;
				frames = 0;
			}
		}
		
		// Ticking is stopped before textures and the window are freed.
		updateLoop.stop();

		LWJGLutil.releseTextures();

		GLFW.glfwDestroyWindow(window);

		GLFW.glfwTerminate();
	}
	
	
	
	private void initGame() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date date = new Date();
		currentDate = new String(dateFormat.format(date));
		
		largeFont = new OpenGLfont(LWJGLutil.loadTex("fonts/ascii.png"), 1.5f);
		smallFont = new OpenGLfont(LWJGLutil.loadTex("fonts/ascii.png"), 1f/3f);
		
		// The map gets the shared list first and the player is added after. UpdateLoop is built
		// last because its constructor starts ticking at once.
		map = new TileMap(entities);		
		dayNightCycle = new DayNightCycle();
		
		player = new Player(128, 128, entities, map);		
		entities.add(player);
		
		System.out.println("Number of entities: "+entities.size());		
		updateLoop = new UpdateLoop(map, player, dayNightCycle, entities);
	}
	
	
	
	private void render() {
		long timeStart = System.nanoTime();
		
		GL11.glClear( GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT );

		LWJGLutil.prepareFor3Drender(player.getCamera(), dayNightCycle);
		
		map.render(player.getCamera());
		
		for(Entity e : entities)
			e.render(player.getCamera());

		LWJGLutil.prepareForGUIrender();
        
		// Nanosecond timings are divided by 1,000,000 to show whole milliseconds. timeToRender is
		// set at the end of render, so the figure shown is the previous frame's.
		smallFont.render(updateLoop.getUpdatesPerSek()+" UPS", -20, 10.3f);
        smallFont.render(framesPerSek+" FPS", -20, 9.8f);
        smallFont.render("Update time: "+(int)(updateLoop.getUpdateTime()/1000000l)+" ms", -20, 9.3f);
        smallFont.render("Redner time: "+(int)(timeToRender/1000000l)+" ms", -20, 8.8f);
        smallFont.renderCenterd("\"TileWorld3\" is a LWJGL 3.0 demo by Sample Author, www.demo-site.example, "+currentDate, 0, -10.2f);
        
        GLFW.glfwSwapBuffers(window); 
        GLFW.glfwPollEvents();
        
        timeToRender = System.nanoTime()-timeStart;
	}
}
