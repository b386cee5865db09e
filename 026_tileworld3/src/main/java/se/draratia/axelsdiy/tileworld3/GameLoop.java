/*
 * Creates the window and runs the render loop on its own thread, builds the game world, and tears
 * everything down once the window closes. The constructor only opens the console and starts a
 * thread. run() creates the window, calls initGame(), then calls render() until GLFW reports the
 * window should close, counting frames per second along the way. initGame() fills a single
 * entities list and passes it to the map, to every entity and to the UpdateLoop, so all of them
 * share one collection. render() draws the 3D scene with the player's camera, then the GUI and
 * text, then swaps buffers.
 */
package se.draratia.axelsdiy.tileworld3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.lwjgl.Sys;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

import se.draratia.axelsdiy.tileworld3.console.MyConsole;
import se.draratia.axelsdiy.tileworld3.entities.Button;
import se.draratia.axelsdiy.tileworld3.entities.Collectable;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.FlyingToaster;
import se.draratia.axelsdiy.tileworld3.entities.Player;
import se.draratia.axelsdiy.tileworld3.input.JoystickHandler;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.settings.Settings;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.MyOpenGLfont;

/**
 * Main game loop, the main game that and initializes the game and runs the rendering and input loops. 
 *
 */
public class GameLoop implements Runnable {
    
    /**
     * Handle from LWJGLutil.initLWJGL(), set at the start of run(); it stays 0 until then, and
     * render() and the loop condition both use it.
     */
    public static long window;

    /**
     * Both fonts stay null until initGame() runs, so text can only be drawn after it.
     */
    static public MyOpenGLfont smallFont = null;
    static public MyOpenGLfont largeFont = null;
    
    /**
     * Frames counted over the last full second, written by run() and shown in the debug overlay.
     */
    private int framesPerSek = 0;
    /**
     * Nanoseconds the last render() call took; the debug overlay divides it by 1000000 to show
     * milliseconds.
     */
    private long timeToRender = 0;
    /**
     * Set once in initGame() as a year-month-day string, then shown in the footer text.
     */
    static public String currentDate = "";
    
    // Used game objects
    private TileMap map = null;
    private Player player = null;
    private SkyBox skyBox = null;
    /**
     * The same list object is passed to the map, every entity and the UpdateLoop, so an entity
     * added here is seen by all of them.
     */
    private ArrayList<Entity> entities = new ArrayList<Entity>();
    private UpdateLoop updateLoop = null;
    private CrossHair crossHair = null;
    private MyConsole console = null;
    
    /**
     * Creates a new game window the initializes all the graphics library and starts the main game logic.
     */
    public GameLoop() { 
    	
    	console = new MyConsole("Tile World 3 - console");
    	System.out.println("Using LWJGL " + Sys.getVersion());
    	System.out.println("Using " + System.getProperty("sun.arch.data.model") + " bit Java version");
    	
    	// The constructor returns at once; every GL call happens in run() on this thread, after
    	// initLWJGL().
    	Thread mainThread = new Thread(this);
    	mainThread.setName("MainGameThread");
		mainThread.start();
		
	}
    
    public void run() {
    	
    	int frames = 0;
        long lastTimer = System.currentTimeMillis();
        
    	window = LWJGLutil.initLWJGL();
    	JoystickHandler.listJoysticks();
        initGame();
    	
    	// Attribute arrays 0 to 2 are enabled once for the whole session; CrossHair, for one, sets
    	// pointers for attributes 0 and 2 while drawing.
    	GL20.glEnableVertexAttribArray(0);
    	GL20.glEnableVertexAttribArray(1);
    	GL20.glEnableVertexAttribArray(2);
    	
        while (GLFW.glfwWindowShouldClose(window) == GL11.GL_FALSE) {
        	frames++;
        	render();
            // lastTimer moves ahead by exactly 1000 rather than being reset to the current time,
            // so lateness does not pile up: a check at 1003 ms still closes the next window at
            // 2000 ms.
            if (System.currentTimeMillis() - lastTimer >= 1000) {
                lastTimer += 1000;
                framesPerSek = frames;
                frames = 0;
            }
        }
        // Disable vertex attribute arrays.
    	GL20.glDisableVertexAttribArray(0);
    	GL20.glDisableVertexAttribArray(1);
    	GL20.glDisableVertexAttribArray(2);
    	
    	// The update loop is stopped and textures released while the window still exists, and only
    	// then is GLFW shut down.
    	updateLoop.stop();
    	LWJGLutil.releseTextures();
    	
        GLFW.glfwDestroyWindow(window);
        GLFW.glfwTerminate();
        console.destroy();
    }
    
    /**
     * Initializes the game
     */
    private void initGame(){
    	
    	
    	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    	Date date = new Date();
    	currentDate = new String(dateFormat.format(date));

    	
    	
    	// Fonts
    	largeFont = new MyOpenGLfont(LWJGLutil.loadTex("fonts/default.png"), 0.6f);
    	smallFont = new MyOpenGLfont(LWJGLutil.loadTex("fonts/default.png"), 0.33333333f);
    	
    	// Create game objects
    	map = new TileMap(entities);
    	skyBox = new SkyBox();
    	crossHair = new CrossHair();
    	
    	// The player goes into the list first, so it is ticked and rendered together with the
    	// other entities.
    	player = new Player((float)(230), (float)(65), entities, map);
    	entities.add(player);
    	
    	// Fifty buttons, each placed at a random offset in [0, 30) from 230 and from 50.
    	for(int i = 0; i < 50; i++){
    		entities.add(new Button((float)(230 + Math.random()*30), (float)(50 + Math.random()*30), entities, map));
    	}
    	
    	for(int i = 0; i < 2; i++){
    		entities.add(new FlyingToaster((float)(230 + Math.random()*150), (float)(50 + Math.random()*150), entities, map));
    	}
    	
    	// Small models
    	entities.add(new Collectable(230, 50, entities, map));
    	// Near models
    	entities.add(new Collectable(270, 200, entities, map));
    	entities.add(new Collectable(275, 200, entities, map));
    	
    	// Air models
    	entities.add(new Collectable(210, 225, entities, map));
    	entities.add(new Collectable(210, 230, entities, map));
    	entities.add(new Collectable(210, 235, entities, map));
    	
    	// Water models
    	entities.add(new Collectable(201, 225, entities, map));
    	entities.add(new Collectable(220, 225, entities, map));
    	
    	// Start update loop
    	updateLoop = new UpdateLoop(map, player, entities);
    	
    	// With the player, 50 buttons, 2 toasters and 8 collectables, this prints 61.
    	System.out.println("Number of entities in the game: " + entities.size());
    }
    	

    /**
     * Render the game
     */
    private void render(){
    	
    	long timeStart = System.nanoTime();
    	
    	// Clear screen.
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        
        // Render 3D
        LWJGLutil.prepareFor3Drender(player.getCamera());
        // The sky box is drawn first with its own shader, then the terrain and the entities each
        // with the shader that is current at that point.
        LWJGLutil.getSkyboxShaderProgram().use();
        skyBox.render(player.getCamera());
        
        LWJGLutil.getTerrainShaderProgram().use();
        map.render(player.getCamera());
        
        // An index loop that reads size() on every pass.
        for(int i = 0; i < entities.size(); i++){
        	Entity e = entities.get(i);
        	e.render(player.getCamera());
        }
        
        
        // Render 2D
        LWJGLutil.prepareForGUIrender();
        crossHair.render();
        
        // The "/8" matches the eight Collectable entities placed in initGame().
        largeFont.renderCenterd("Collected Torus Knots: " + player.getCollectables().size() + "/8", 0, 10);
        smallFont.renderCenterd("\"Tile World 3\" is a LWJGL 3.0 demo by Jane Doe, www.demo-site.example, " + GameLoop.currentDate, 0, -10.5f);
        
        if(Settings.debugMode) renderDebugInfo();
        
        // Swap window buffers.
    	GLFW.glfwSwapBuffers(window);
        // Input events are polled once per frame, after the swap.
        GLFW.glfwPollEvents();

        // Calculate time to render.
    	timeToRender = System.nanoTime() - timeStart;
    	
    }
    
    /**
     * Draws one line per value at x = -20, starting at y = 10.5 and stepping down by 0.5.
     */
    private void renderDebugInfo(){
    	
    	
    	// Render some debug info
        smallFont.render(updateLoop.getUpdatesPerSek() + " UPS, Update time: " + updateLoop.getUpdateTime()/1000000L + " ms" , -20, 10.5f);
        smallFont.render(framesPerSek + " FPS, Render time: " + timeToRender/1000000L + " ms" , -20, 10f);
        smallFont.render("GPU:" + GL11.glGetString(GL11.GL_RENDERER) + ", and " + System.getProperty("sun.arch.data.model") + " bit Java", -20, 9.5f);
    	
        smallFont.render("Player collision with tile: " + player.getCollisionTile(), -20, 8.5f);
        smallFont.render("Player collision with entity: " + player.getCollisionEntity(), -20, 8);
        smallFont.render("Player x-value: " + format(player.getxPos()), -20, 7.5f);
        smallFont.render("Player y-value: " + format(player.getyPos()), -20, 7);
        smallFont.render("Player z-value: " + format(player.getzPos()), -20, 6.5f);
        smallFont.render("Camera pan = " + format(player.getCamera().getPanAngle()), -20, 6);
        smallFont.render("Camera tilt = " + format(player.getCamera().getTiltAngle()), -20, 5.5f);
        smallFont.render("Camera roll = " + format(player.getCamera().getRollAngle()), -20, 5);
        smallFont.render("Player facing direction: " + player.getFacingName(), -20, 4.5f);
        smallFont.render("In air: " + player.isInAir(), -20, 4);
        smallFont.render("Swiming: " + player.isSwiming(), -20, 3.5f);
        smallFont.render("Sprinting: " + player.isSprinting(), -20, 3);
        smallFont.render("Sneaking: " + player.isSneaking(), -20, 2.5f);
        smallFont.render("Moving: " + player.isMoving(), -20, 2f);
    	
    }
		
    
    /**
     * Rounds to two decimals using the default locale, so 3.14159 becomes "3.14" (some locales
     * print "3,14").
     */
    private String format(float f){
    	return String.format("%.2f", f);
    }
    
	
    
}
