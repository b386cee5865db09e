package se.draratia.axelsdiy.tileworld3;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.system.glfw.GLFW.*;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.entities.Cheesoid;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Player;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.MyCallbackAdapter;
import se.draratia.axelsdiy.tileworld3.util.OpenGLfont;

/**
 * The constructor starts run() on a new thread; window setup, loading, ticking and rendering all
 * happen there.
 */
public class GameLoop implements Runnable {
	
	public static long				window;
	public static OpenGLfont		smallFont = null;
	public static OpenGLfont		largeFont = null;
	private int						updatesPerSek = 0;
	private int						framesPerSek = 0;
	private long					timeToRender = 0;
	private long					timeToUpdate = 0;
	private TileMap					map = null;
	private Camera					mainCamera = null;
	private Player					player = null;
	private ArrayList<Entity> 		entities = new ArrayList<Entity>();
			
	public GameLoop() {
		// Returns at once; window and the static fonts stay unset until run() has initialised
		// them.
		Thread mainThread = new Thread(this);
		mainThread.setName("MainGameThread");
		mainThread.start();
	}

	@Override
	public void run() {	
		//main loop
		long lastTime = System.nanoTime();
		// One tick is about 6.94 ms; delta counts how many ticks real time still owes.
		double nsPerTick = 1000000000D / 144D; //144 updates per second
		int ticks = 0;
		int frames = 0;
		long lastTimer = System.currentTimeMillis();
		double delta = 0;
		
    	// Must come before initGame(), which loads textures and models through the window created
    	// here.
    	window = LWJGLutil.initLWJGL();//initialize LWJGL and GLFW
		initGame();
    	
		while ( glfwWindowShouldClose(window) == GL_FALSE ) {	        
	        long now = System.nanoTime();//compute fps
	        delta += (now - lastTime) / nsPerTick;
	        lastTime = now;
	        
	        // Runs every owed tick before drawing once, so game speed does not depend on frame
	        // rate; a 20 ms frame runs 2 ticks and carries about 0.88 over.
	        while (delta >= 1) {
	        	ticks++;
	        	tick();
	        	delta -= 1;
	        }
	        
	        frames++;
	        render();
			
            if (System.currentTimeMillis() - lastTimer >= 1000) {//Display FPS
                // Adding 1000 rather than resetting to now keeps the one-second windows from
                // drifting.
                lastTimer += 1000;
                this.updatesPerSek = ticks;
                this.framesPerSek = frames;
                frames = 0;
                ticks = 0;
            }
		}
		// Teardown order: textures first, then the window, then GLFW itself.
		LWJGLutil.releseTextures();
	    glfwDestroyWindow(window);// Free the window callbacks and destroy the window
	    glfwTerminate();// Terminate GLFW and free the GLFW callbacks
	}

	private void initGame() {
		// Create OpenGL fonts
		largeFont = new OpenGLfont(LWJGLutil.loadTex("fonts/ascii.png"), 1.5f);
		smallFont = new OpenGLfont(LWJGLutil.loadTex("fonts/ascii.png"), 1f/3f);
		
		// create the tile map
		map = new TileMap(entities);
		
		//Create a new camera for the player to move around in the map
		mainCamera = new Camera();
		
		//create the player
		player = new Player(50f, 30f, this.entities, map);
		entities.add(player);
		
		// spawn cheesoids (currently none)
		for (int i = 0; i < 0; i++) {
			entities.add(new Cheesoid(60f, 40f, this.entities, map));
		}
		
	}

	private void tick() {
		long timeStart = System.nanoTime();
		this.map.tick(mainCamera);
		
		for (Entity e : this.entities) {
			e.tick(mainCamera);
		}
		
		// Follows after the entities have ticked, so the camera chases the player's position from
		// this tick.
		this.mainCamera.follow(player.getxPos(), player.getyPos());
		timeToUpdate = System.nanoTime() - timeStart;
		if (MyCallbackAdapter.isKeyDown(GLFW_KEY_LEFT)) {
			mainCamera.rotateLeft();
		}
		if (MyCallbackAdapter.isKeyDown(GLFW_KEY_RIGHT)) {
			mainCamera.rotateRight();
		}
		// Mouse deltas only move the target angles; the camera eases toward them on the next
		// follow().
		mainCamera.tilt(MyCallbackAdapter.getMouseDy());
		mainCamera.rotate(MyCallbackAdapter.getMouseDx());			
	}

	private void render() {
		long timeStart = System.nanoTime();
	    // clear the framebuffer
	    glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
		// Projection and rotation first, then the world shifted by the negative camera position so
		// that point lands at the origin.
		LWJGLutil.prepareFor3Drender(mainCamera.getOrbitAngle(), 0);//Rotate around the Z axis
	    glTranslatef(-mainCamera.getXpos() , -mainCamera.getYpos(), 0f);// Move camera to the right spot
	    map.render(mainCamera);// Render the map
	    
	    for (Entity e : this.entities) {// render all entities
	    	e.render(mainCamera);
	    }
	    
		LWJGLutil.prepareForGUIrender();// setup for rendering the GUI		
		smallFont.render(updatesPerSek+" UPS", -20f, 10.3f);
		smallFont.render(framesPerSek+" FPS", -20f, 9.8f);
		smallFont.render("Update time: "+(int) (timeToUpdate/1000000)+" ms", -20f, 9.3f);
		smallFont.render("Redner time: "+(int) (timeToRender/1000000)+" ms", -20f, 8.8f);	
		smallFont.renderCenterd("\"TileWorld3\" is a LWJGL 3.0 demo by Jane Doe, www.demo-site.example, 2014-12-10", 0, -10.2f);
		
	    // Events are polled after the swap, so key states read in tick() come from the previous
	    // frame's poll; the measured render time includes the swap.
	    glfwSwapBuffers(window);// Swap buffers and poll Input events
	    glfwPollEvents();
	    timeToRender = System.nanoTime() - timeStart;
	}
}
