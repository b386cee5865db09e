package se.draratia.axelsdiy.tileworld3;

import static org.lwjgl.glfw.GLFW.glfwPollEvents;
import static org.lwjgl.glfw.GLFW.glfwSwapBuffers;
import static org.lwjgl.opengl.GL11.GL_COLOR_BUFFER_BIT;
import static org.lwjgl.opengl.GL11.GL_DEPTH_BUFFER_BIT;
import static org.lwjgl.opengl.GL11.GL_RENDERER;
import static org.lwjgl.opengl.GL11.glClear;
import static org.lwjgl.opengl.GL11.glGetString;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

import se.draratia.axelsdiy.tileworld3.entities.Collectable;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Player;
import se.draratia.axelsdiy.tileworld3.entities.Tree;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.DayNightCycle;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.MyOpenGLfont;
import se.draratia.axelsdiy.tileworld3.util.SkyBox;

/**
 *
 * The Game's render-loop
 *
 */
public class GameLoop implements Runnable{
	
	/**
	 * Static so that other classes can reach the window and fonts. They are set only once run()
	 * has started.
	 */
	public static long window;							//The applications main-window
	public static MyOpenGLfont smallFont = null;		//Debug font
	public static MyOpenGLfont largeFont = null;		//A pretty large font
	public static String currentDate = "";
	
	private int framesPerSek = 0;						//Fps
	private long timeToRender = 0;                      //Time to render all Entities and Tiles 
	private TileMap map = null;							//The Tile map
	private Player player = null;						//The player
	private DayNightCycle dayNightCycle = null;			//Handle night n'day 
	private SkyBox skyBox = null;			            //SkyBox beckground        
	private ArrayList<Entity> entities = new ArrayList<Entity>();	//Entities in our game (The map is not an entity...)
	private UpdateLoop updateLoop = null;				      //Updates entitys in the 'entities' ArrayList above
        
	
	/**
	 * The render thread is started here. The window and its GL context are made inside run() on
	 * that thread, so all GL calls must stay on it.
	 */
	public GameLoop(){
		
		//To start the main render thread we start a new thread for ourself
		Thread mainThread = new Thread(this);
		mainThread.setName("MainGameThread");
		mainThread.start();
	}
	
	@Override
	public void run() {
		//Used to calculate fps
		int frames = 0;
		long lastTimer = System.currentTimeMillis();
                
		//Initiate the game
		window = LWJGLutil.initLWJGL();		
		// Runs after the window is set up. The fonts and textures loaded here come after the LWJGL
		// init.
		initGame();
		
		//Check for presents of joy-sticks
		if(GLFW.glfwJoystickPresent(GLFW.GLFW_JOYSTICK_1) == GL11.GL_TRUE){
			System.out.println("Joystick 1 is avalible: " + GLFW.glfwGetJoystickName(GLFW.GLFW_JOYSTICK_1));
		}
		else{
			System.out.println("Joystick 1 not avalible");
		}
		if(GLFW.glfwJoystickPresent(GLFW.GLFW_JOYSTICK_2) == GL11.GL_TRUE){
			System.out.println("Joystick 2 is avalible: " + GLFW.glfwGetJoystickName(GLFW.GLFW_JOYSTICK_2));
		}
		else{
			System.out.println("Joystick 2 not avalible");
		}
		if(GLFW.glfwJoystickPresent(GLFW.GLFW_JOYSTICK_3) == GL11.GL_TRUE){
			System.out.println("Joystick 3 is avalible: " + GLFW.glfwGetJoystickName(GLFW.GLFW_JOYSTICK_3));
		}
		else{
			System.out.println("Joystick 3 not avalible");
		}
		if(GLFW.glfwJoystickPresent(GLFW.GLFW_JOYSTICK_4) == GL11.GL_TRUE){
			System.out.println("Joystick 4 is avalible: " + GLFW.glfwGetJoystickName(GLFW.GLFW_JOYSTICK_4));
		}
		else{
			System.out.println("Joystick 4 not avalible");
		}
		
                //To use VBO's in a 'modern' way...
 		GL20.glEnableVertexAttribArray(0);
                GL20.glEnableVertexAttribArray(1);
                GL20.glEnableVertexAttribArray(2);

		//The main render-loop
                while(GLFW.glfwWindowShouldClose(window) == GL11.GL_FALSE){

                    	render();
        	    	
                	frames++;
                	
                	//Again, used to calculate fps ;)
                	if(System.currentTimeMillis() - lastTimer >= 1000){
                		// Step the timer by exactly one second instead of resetting it to now, so
                		// the one-second windows do not drift.
                		lastTimer += 1000;
                		framesPerSek = frames;
                		frames = 0;
                	}
                }
                GL20.glDisableVertexAttribArray(0);
                GL20.glDisableVertexAttribArray(1);
                GL20.glDisableVertexAttribArray(2);
                
                //Remember to stop the updateLoop
                updateLoop.stop();
                
                //Remove all textures
                LWJGLutil.releseTextures();
                
                //clean up
                 GLFW.glfwDestroyWindow(window);
                 GLFW.glfwTerminate();
	}
	
	private void initGame(){
            
                //Fetch todays date (used in the signature text...)
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); 
		Date date = new Date();
                currentDate = new String(dateFormat.format(date)); 
                
                //load fonts
		largeFont = new MyOpenGLfont(LWJGLutil.loadTex("fonts/ascii.png"),0.8f);
		smallFont = new MyOpenGLfont(LWJGLutil.loadTex("fonts/ascii.png"),0.33333334f);
	        
                //Generate map, day-night-cycle and skybox
		map = new TileMap(entities);
		dayNightCycle = new DayNightCycle();
		skyBox = new SkyBox();
                
                //Create the player
		player = new Player(340,210,entities,map);
		// The player is in the list too, but the render loop below draws only trees and
		// collectables.
		entities.add(player);
                System.out.println("Number of entities in the game: " + entities.size());
                
                //Let's add torus knots
                entities.add(new Collectable(280,210,entities,map));
                entities.add(new Collectable(270,200,entities,map));
                entities.add(new Collectable(275,200,entities,map));

                entities.add(new Collectable(210,225,entities,map));
                entities.add(new Collectable(210,230,entities,map));
                entities.add(new Collectable(210,235,entities,map));
                entities.add(new Collectable(201,225,entities,map));
                entities.add(new Collectable(220,225,entities,map));
                
                //Start the update and logic looop
		updateLoop = new UpdateLoop(map,player,dayNightCycle,entities);
	}
	
	private void render(){
                //Used to measure render time
                long timeStart = System.nanoTime();
            
		// Both buffers are cleared every frame. Otherwise depth left over from the last frame
		// would hide new geometry.
		glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
		
		//Render stuff
		LWJGLutil.prepareFor3Drender(player.getCamera(), dayNightCycle);
                
		// The skybox is drawn before the terrain, each with its own shader program.
		LWJGLutil.getSkyboxShaderProgram().use();
		skyBox.render(player.getCamera());
		
		LWJGLutil.getTerrainShaderProgram().use();
                map.render(player.getCamera());
 	
                //Render only the trees and collectables...
		for(Entity e:entities){
			if(e instanceof Tree || e instanceof Collectable){
				e.render(player.getCamera());
			}
		}
		
		//Switch to GUI
		LWJGLutil.prepareForGUIrender();
		
                //Let's get some HUD text
		smallFont.render("" + updateLoop.getUpdatesPerSek() + " UPS, Update time: " + (int)(updateLoop.getUpdateTime()/1000000) + " ms",-20,10.5f);
                smallFont.render("" + framesPerSek + " FPS, Render time: " + (int)(timeToRender/1000000) + " ms",-20,10.0f);
                smallFont.render("GPU:" + glGetString(GL_RENDERER),-20,9.5f);
		
		smallFont.render("Player collision with tile: " +player.getCollisionTile(),-20,8.5f);
		smallFont.render("Player collision with entity: " +player.getCollisionEntity(),-20,8.0f);
		smallFont.render("Player x-value: " +player.getxPos(),-20,7.5f);
		smallFont.render("Player y-value: " +player.getyPos(),-20,7.0f);
		smallFont.render("Player z-value: " +player.getzPos(),-20,6.5f);
		smallFont.render("Camera pan = " +player.getCamera().getPanAngle(),-20,6.0f);
		smallFont.render("Camera tilt = " +player.getCamera().getTiltAngle(),-20,5.5f);
		smallFont.render("Camera roll = " +player.getCamera().getRollAngle(),-20,5.0f);
		smallFont.render("Player facing direction: " +player.getFacingName(),-20,4.5f);
		smallFont.render("In air: " +player.isInAir(),-20,4.0f);
		smallFont.render("Swiming: " +player.isSwiming(),-20,3.5f);
		smallFont.render("Sprinting: " +player.isSprinting(),-20,3.0f);
		smallFont.render("Sneaking: " +player.isSneaking(),-20,2.5f);
		smallFont.render("Moving: " +player.isMoving(),-20,2.0f);
		
                //Some info text centered on the screen
		smallFont.renderCenterd("\"TileWorld3\" is a LWJGL 3.0 demo by Sam Rowe, www.demo-site.example, " + currentDate,0,-10);
		largeFont.renderCenterd("Collected Torus Knots: " + player.getCollectables().size() ,0,9.5f);
                
                //Swap Buffers and get user input
		glfwSwapBuffers(window);
		glfwPollEvents();
                
                //Count time to render this frame
                timeToRender = System.nanoTime() - timeStart;
	}
}
