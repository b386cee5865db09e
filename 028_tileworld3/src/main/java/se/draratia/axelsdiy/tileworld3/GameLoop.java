/*
 * Runs the game on its own thread. It opens the window through the utility class, builds the map,
 * the player and the entity list, then loops until the window is asked to close. Each pass runs as
 * many fixed 144 Hz ticks as the elapsed time owes, then renders one frame, so updates keep pace
 * with real time while frames come as fast as the loop allows. Once a second the tick and frame
 * counts are copied into the fields shown on screen. The map and every entity receive the player's
 * camera on each tick and render.
 */
package se.draratia.axelsdiy.tileworld3;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.lwjgl.system.glfw.GLFW;

import se.draratia.axelsdiy.tileworld3.entities.Cheesoid;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Player;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OpenGLfont;

public class GameLoop implements Runnable{
	
	public static long window;
	public static OpenGLfont smallFont=null, largeFont=null;
	private int updatesPerSek = 0;
	private int framesPerSek = 0;
	private long timeToRender = 0;
	private long timeToUpdate = 0;
	private TileMap map=null;
	private Player player=null;
	private ArrayList<Entity> entities = new ArrayList<>();
	
	/**
	 * Constructing the object starts the loop. Window creation and all drawing then happen on the
	 * new thread, because run is what calls initLWJGL.
	 */
	public GameLoop(){
		Thread mainThread = new Thread(this);
		mainThread.setName("MainGameThread");
		mainThread.start();
	}


	@Override
	public void run() {

		long lastTime = System.nanoTime();
		double nsPerTick = 1000000000D/144D;
		int ticks = 0;
		int frames = 0;
		long lastTimer = System.currentTimeMillis();
		double delta = 0;
		
		window = LWJGLutil.initLWJGL();
		initGame();
		
		while (	GLFW.glfwWindowShouldClose(window) == 0 ) {
			
			long now = System.nanoTime();
			// delta counts owed ticks in units of one 144th of a second. A 14 ms gap adds about
			// 2.02, so two ticks run and 0.02 carries over to the next pass.
			delta +=  (now - lastTime) / nsPerTick;
			lastTime = now;
			while(delta >= 1){
				ticks++;
				tick();
				delta -= 1;
			}			
			
			frames++;
			render();
			
			if(System.currentTimeMillis() - lastTimer >= 1000)
			{
				// Advancing by exactly 1000 instead of resetting to the current time keeps the
				// one-second windows from drifting.
				lastTimer += 1000;
				updatesPerSek = ticks;
				framesPerSek = frames;
				frames = 0;
				ticks = 0;
			}
		}
		LWJGLutil.releseTextures();
		GLFW.glfwDestroyWindow(window);
		GLFW.glfwTerminate();
	}

	
	private void initGame() {
		largeFont = new OpenGLfont(LWJGLutil.loadTex("fonts/ascii.png"),1.5f);
		smallFont = new OpenGLfont(LWJGLutil.loadTex("fonts/ascii.png"),1/3f);

		
		//Create the map and spawn player at specific coordinates
		map=new TileMap(entities);
		// The player is created with the same list it is then added to, so its own tick and render
		// run inside the entity loops.
		player = new Player(128,128, entities, map);
		entities.add(player);
		
		//Ad some extra entities
		for(int i=0;i<0;i++){
			entities.add(new Cheesoid(60,40,entities,map));
		}
		
	}




	private void tick() {
		long timeStart = System.nanoTime();
		map.tick(player.getCamera());
		for(Entity e:entities){
			e.tick(player.getCamera());
		}
		timeToUpdate = System.nanoTime()-timeStart;
	}


	private void render() {
		long timeStart = System.nanoTime();
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		
		LWJGLutil.prepareFor3Drender(player.getCamera());		
		map.render(player.getCamera());
		
		//Render all entities
		for(Entity e: entities){
			e.render(player.getCamera());
		}
		
		LWJGLutil.prepareForGUIrender();
		
		//Debug info
		smallFont.render(updatesPerSek + " UPS", -20, 10.3f);
		smallFont.render(framesPerSek + " FPS", -20, 9.8f);
	
		smallFont.render("Update time: " + (int)(timeToUpdate/1000000L) + " ms", -20, 9.3f);
		smallFont.render("Redner time: " + (int)(timeToRender/1000000L) + " ms", -20, 8.8f);
		
		smallFont.render("Camera pos x = " + player.getCamera().getXpos() , -20, -7.5f);
		smallFont.render("Camera pos y = " + player.getCamera().getYpos() , -20, -8.0f);
		smallFont.render("Camera pos z = " + player.getCamera().getZpos() , -20, -8.5f);
		smallFont.render("Camera pan = " + player.getCamera().getPanAngle() , -20, -9.5f);
		smallFont.render("Camera tilt = " + player.getCamera().getTiltAngle() , -20, -10.0f);
	
		smallFont.renderCenterd("\"TileWorld3\" is a LWJGL 3.0 demo by Demo Author, www.demo-site.example, 2014-12-10", 0, -10.2f);

		
		
		
		
		GLFW.glfwSwapBuffers(window);
		GLFW.glfwPollEvents();
		
		timeToRender=System.nanoTime()-timeStart;
	}


	
}
