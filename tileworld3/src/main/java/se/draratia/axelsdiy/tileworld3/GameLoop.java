/*
 * Starts a thread that opens the window, builds the game world and renders frames until the window
 * is asked to close, then tears everything down. The constructor creates the console and starts
 * that thread, and run() does the rest on it. In run(), LWJGLutil creates the window, then
 * initGame creates the fonts, map, player, bird, sun, sky box and the UpdateLoop. After that,
 * run() counts the collectables once and calls render() once per frame. The entity list is shared
 * with UpdateLoop, and both sides lock on the updateLoop object while walking it.
 */
package se.draratia.axelsdiy.tileworld3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.lwjgl.Version;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

import se.draratia.axelsdiy.tileworld3.console.MyConsole;
import se.draratia.axelsdiy.tileworld3.entities.Bird;
import se.draratia.axelsdiy.tileworld3.entities.Collectable;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Player;
import se.draratia.axelsdiy.tileworld3.input.JoystickHandler;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.settings.Settings;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.MyOpenGLfont;

public class GameLoop implements Runnable {

	/**
	 * Public and static so other classes can reach the window and fonts. The handle is set in
	 * run() and stays 0 until then.
	 */
	public static long window;												//Window handle
	public static MyOpenGLfont smallFont = null, largeFont = null, megaFont = null;
	public static String currentDate="";
	/**
	 * Holds the frames counted in the last full second, not a running average.
	 */
	private int framesPerSek=0;
	/**
	 * Holds the nanoseconds spent in the latest render() call, shown in milliseconds by
	 * renderDebugInfo.
	 */
	private long timeToRender=0;
	
	private TileMap map = null;
	private Player player = null;
	private SkyBox skyBox = null;
	/**
	 * The same list object is handed to TileMap, Player, Bird and UpdateLoop, so all of them add
	 * to and read one collection.
	 */
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	private UpdateLoop updateLoop = null;
	
	private CrossHair crossHair = null;
	private Sun sun = null;
	private Camera testCamera = new Camera();
	private MyConsole console = null;
	
	/**
	 * Holds the number of Collectable entities counted once after initGame. When the player's
	 * collected list reaches this size, the congratulation text is drawn; with zero collectables
	 * that is true from the first frame.
	 */
	private int antalLoggor = 0;
	
	public GameLoop() {

		console = new MyConsole("Tile World 3 tw3v13 - console");
		
		System.out.println("Tile World 3, version: tw3v13");
		System.out.println("Using LWJGL " + Version.getVersion());
		System.out.println("Using " + System.getProperty("sun.arch.data.model") + " bit Java version");
			
		//Start up a seperat thread for the game
		Thread mainThread = new Thread(this);
		mainThread.setName("MainGameThread");
		// The constructor returns at once, and all window and OpenGL work happens on this new
		// thread.
		mainThread.start();
	}
	
	public void run() {
		
		//FPS beraknings variabler
		int frames = 0;
		long lastTimer = System.currentTimeMillis();
		
		//Initiera/skapa LWJGL fonstret
		window = LWJGLutil.initLWJGL();
		// Joysticks are listed only after the window exists.
		JoystickHandler.listJoysticks();
		
		//Initiera all game values.
		initGame();
		
		//Rakna antalet collectables
		synchronized (updateLoop) { // the update thread adds and removes entities during its ticks
			for(Entity e : entities) {
				if(e instanceof Collectable) antalLoggor++;
			}
		}
		
		// Attribute slots 0 to 2 stay enabled for the whole loop and are disabled only after it
		// ends.
		GL20.glEnableVertexAttribArray(0);	//positions
		GL20.glEnableVertexAttribArray(1);	//normals
		GL20.glEnableVertexAttribArray(2);	//texture coordinats
		
		//run the rendering loop until the window should close
		while (!GLFW.glfwWindowShouldClose(window)) {
			frames++;
			render();

			//check if one sec has passed
			if(System.currentTimeMillis() - lastTimer >= 1000) {
				// Advancing by exactly 1000 instead of resetting to the current time keeps the
				// windows aligned. For example, a check at 1003 ms sets lastTimer to 1000, not
				// 1003, so lateness does not pile up over time.
				lastTimer += 1000;
				framesPerSek = frames;
				frames = 0;
			}
		}

		GL20.glDisableVertexAttribArray(0);
		GL20.glDisableVertexAttribArray(1);
		GL20.glDisableVertexAttribArray(2);
		// The update thread is stopped before textures are released and the window is destroyed.
		updateLoop.stop();
		LWJGLutil.releseTextures();
		GLFW.glfwDestroyWindow(window);	//Release window
        GLFW.glfwTerminate();		//Terminate GLFW
        if(console != null) console.destroy();		//terminate console window IF it has been created
	}
	
	private void initGame() {
		
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		// The date is in yyyy-MM-dd form and is taken once at start-up for the footer line.
		currentDate = new String(dateFormat.format(date));
		
		//Skapa fonterna
		megaFont = new MyOpenGLfont(LWJGLutil.loadTex("fonts/default.png", false), 1.4f);
		largeFont = new MyOpenGLfont(LWJGLutil.loadTex("fonts/default.png", false), 0.7f);
		smallFont = new MyOpenGLfont(LWJGLutil.loadTex("fonts/default.png", false), 0.4f);

		//Create the objects
		map = new TileMap(entities);
		player = new Player(56, 134, entities, map);		//skapa player efter map
		entities.add(player);
		sun = new Sun();
		skyBox = new SkyBox();
		crossHair = new CrossHair();
		// The bird starts at the player's x and z position.
		entities.add(new Bird(player.getxPos(), player.getzPos(), entities, map));	//create a Bird 
		
		//Start Update thread/loop
		updateLoop = new UpdateLoop(map, sun, skyBox, player, entities);
		

		//Cinematic intro camera motion
		testCamera.setTargetPanAngle(0);
		testCamera.setTargetRollAngle(0);
		// A tilt of -π/6 radians is -30 degrees.
		testCamera.setTargetTiltAngle(-((float)Math.PI) / 6);
		
	}
	
	private void render() {
		
		long timeStart = System.nanoTime();

		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);	//Viktigt rensa den gamla renderade framen

		// testCamera copies the player's pan each frame and follows the player at height 50, while
		// every render call below uses the player's own camera.
		testCamera.setTargetPanAngle(player.getCamera().getPanAngle());
		testCamera.follow(player.getxPos(), 50, player.getzPos());
		
		LWJGLutil.prepareFor3Drender(player.getCamera());
		LWJGLutil.getTerrainShaderProgram().use();
		
		//renderar alla renderbara object
		sun.render(player.getCamera());
		skyBox.render(player.getCamera());
		map.render(player.getCamera());
		
		// Uses an index loop under the same lock the update thread uses, so the list cannot change
		// while it is being walked.
		synchronized (updateLoop) {
			for (int i = 0 ; i < entities.size() ; i++) {
				Entity e = entities.get(i);
				e.render(player.getCamera());
			}
		}

		
		
		// Screenshot mode skips the whole GUI pass: crosshair, texts and debug panel.
		if(!Settings.screenshootMode) {
			
			LWJGLutil.prepareForGUIrender();
			
			//Render GUI objects
			crossHair.render();
			
			if(player.getSelectedEntity() != null) largeFont.renderCenterd("Looking at: " + player.getSelectedEntity(), 0, 10);
			// Compares counts only, so the message shows once the player holds as many
			// collectables as were counted at start.
			if(player.getCollectables().size() == antalLoggor) {
				megaFont.renderCenterd("Grattis, du hittade alla ACME logotyper!", 0, 1);
				smallFont.renderCenterd("Press ESCAPE to exit the game, and please restart it again afterwards", 0, (-1) * (1));
				smallFont.renderCenterd("I haven't programmed any game reset functionality yet.", 0, (-1.8f) * (1));
			}
			// The footer sits at y -10.5, the lowest text line used here.
			smallFont.renderCenterd("tw3v13, a demo by Demo Author, www.demo-site.example, " + currentDate, 0, (-10.5f) * (1));
			
			
			
			if(Settings.debugMode) {
				renderDebugInfo();
			} else {
				//render text info on how to open debug already when starting the game
				smallFont.render("F3 for debug info", ((-21.0f) + 0.8f), 10.4f);
			}
		}
		
		// The measured time covers the swap and the event poll.
		GLFW.glfwSwapBuffers(window);	//Swap the color buffers (everything I just drew now is visable in the window object)
		GLFW.glfwPollEvents();			//Poll for window events.
		timeToRender = System.nanoTime() - timeStart;
	}

	private void renderDebugInfo() {
		
		// Integer division by 1,000,000 turns nanoseconds into whole milliseconds, truncating the
		// rest; 16,700,000 ns shows as 16 ms.
		smallFont.render(updateLoop.getUpdatesPerSek() + " UPS, Update time: " + (int)(updateLoop.getUpdateTime() / 1000000) + " ms", -20.0f, 10.5f);
		smallFont.render(framesPerSek + " FPS, Render time: " + (int)(timeToRender / 1000000) + " ms", -20.0f, 10.0f);
		// Queries the renderer string from OpenGL on every frame the panel is shown.
		smallFont.render("GPU:" + GL11.glGetString(GL11.GL_RENDERER) + ", and " + System.getProperty("sun.arch.data.model") + " bit Java", -20.0f, 9.5f);
		
		smallFont.render("Player collision with tile: " + player.getCollisionTile(), -20.0f, 8.5f);
		smallFont.render("Player collision with entity: " + player.getCollisionEntity(), -20.0f, 8.0f);
		
		smallFont.render("Player x-value: " + format(player.getxPos()), -20.0f, 7.5f);
		smallFont.render("Player y-value: " + format(player.getyPos()), -20.0f, 7.0f);
		smallFont.render("Player z-value: " + format(player.getzPos()), -20.0f, 6.5f);
		
		smallFont.render("Camera pan = " + format(player.getCamera().getPanAngle()), -20.0f, 6.0f);
		smallFont.render("Camera tilt = " + format(player.getCamera().getTiltAngle()), -20.0f, 5.5f);
		smallFont.render("Camera roll = " + format(player.getCamera().getRollAngle()), -20.0f, 5.0f);
		
		smallFont.render("Player facing direction: " + player.getFacingName(), -20.0f, 4.5f);
		smallFont.render("In air: " + player.isInAir(), -20.0f, 4.0f);
		smallFont.render("Swiming: " + player.isSwiming(), -20.0f, 3.5f);
		smallFont.render("Sprinting: " + player.isSprinting(), -20.0f, 3.0f);
		smallFont.render("Sneaking: " + player.isSneaking(), -20.0f, 2.5f);
		smallFont.render("Moving: " + player.isMoving(), -20.0f, 2.0f);
		
		smallFont.render("Player is looking at: " + player.getSelectedEntity(), -20.0f, 1.5f);
		
		// Reads the list size without taking the update lock.
		smallFont.render("Number of entities: " + entities.size(), -20.0f, -3.0f);
		
		smallFont.render("Render distance: " + format(Settings.renderDictance), -20.0f, -3.5f);
		smallFont.render("Fog dencity: " + String.format("%.4f", Settings.fogDencity), -20.0f, -4.0f);
		
		// Key help goes in a right-hand column at x 6.0, while status lines sit at x -20.0.
		smallFont.render("ESC: exit", 6.0f, -0.0f);
		smallFont.render("F1: hide GUI", 6.0f, -0.5f);
		smallFont.render("F2: toggle FPS limit", 6.0f, -1.0f);
		smallFont.render("F3: toggle this debug information text", 6.0f, -1.5f);
		smallFont.render("F5 and L-SHIFT: make GUI smaller", 6.0f, -2.0f);
		smallFont.render("F6 and L-SHIFT: make GUI larger", 6.0f, -2.5f);
		
		smallFont.render("F7 and L-SHIFT: decrease render distance", 6.0f, -3.0f);
		smallFont.render("F8 and L-SHIFT: increase render distance", 6.0f, -3.5f);
		smallFont.render("F9 and L-SHIFT: increase fog dencity", 6.0f, -4.0f);
		smallFont.render("F10 and L-SHIFT: decrease fog dencity", 6.0f, -4.5f);
		smallFont.render("F11 and L-SHIFT: fast reverse time", 6.0f, -5.0f);
		smallFont.render("F12 and L-SHIFT: fast forward time", 6.0f, -5.5f);
		
	}
	
	//formatterar till bara 2 decimaler
	private String format(float f) {
		// Rounds to two decimals with the default locale's separator; 3.14159 becomes "3.14".
		return  String.format("%.2f", f);
	}
}
