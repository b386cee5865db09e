package se.draratia.axelsdiy.statesofrealization;

import static org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_F5;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_F6;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_F7;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_F8;
import static org.lwjgl.glfw.GLFW.glfwDestroyWindow;
import static org.lwjgl.glfw.GLFW.glfwSwapBuffers;
import static org.lwjgl.glfw.GLFW.glfwTerminate;
import static org.lwjgl.glfw.GLFW.glfwWindowShouldClose;
import static org.lwjgl.opengl.GL11.GL_CLIP_PLANE0;
import static org.lwjgl.opengl.GL11.GL_COLOR_BUFFER_BIT;
import static org.lwjgl.opengl.GL11.GL_DEPTH_BUFFER_BIT;
import static org.lwjgl.opengl.GL11.GL_FALSE;
import static org.lwjgl.opengl.GL11.GL_MAX_TEXTURE_SIZE;
import static org.lwjgl.opengl.GL11.GL_RENDERER;
import static org.lwjgl.opengl.GL11.glClear;
import static org.lwjgl.opengl.GL11.glDisable;
import static org.lwjgl.opengl.GL11.glEnable;
import static org.lwjgl.opengl.GL11.glGetInteger;
import static org.lwjgl.opengl.GL11.glGetString;

import java.util.ArrayList;
import java.util.Collections;

import org.lwjgl.Sys;

import se.draratia.axelsdiy.statesofrealization.entities.Barrel;
import se.draratia.axelsdiy.statesofrealization.entities.BridgeElement;
import se.draratia.axelsdiy.statesofrealization.entities.Bush;
import se.draratia.axelsdiy.statesofrealization.entities.CollidableEntity;
import se.draratia.axelsdiy.statesofrealization.entities.Crate;
import se.draratia.axelsdiy.statesofrealization.entities.DynamicEntity;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.entities.Fern;
import se.draratia.axelsdiy.statesofrealization.entities.Fir;
import se.draratia.axelsdiy.statesofrealization.entities.Flower;
import se.draratia.axelsdiy.statesofrealization.entities.Grass;
import se.draratia.axelsdiy.statesofrealization.entities.Lamppost;
import se.draratia.axelsdiy.statesofrealization.entities.Monolith;
import se.draratia.axelsdiy.statesofrealization.entities.Oak;
import se.draratia.axelsdiy.statesofrealization.entities.Player;
import se.draratia.axelsdiy.statesofrealization.entities.Stone;
import se.draratia.axelsdiy.statesofrealization.gui.Font;
import se.draratia.axelsdiy.statesofrealization.gui.Menu;
import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.input.MyCursorPosCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.math.Vector4f;
import se.draratia.axelsdiy.statesofrealization.rendering.MasterRenderer;
import se.draratia.axelsdiy.statesofrealization.rendering.WaterRenderer;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.shaders.WaterShader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;
import se.draratia.axelsdiy.statesofrealization.visualeffects.LightHalo;
import se.draratia.axelsdiy.statesofrealization.visualeffects.VisualEffect;
import se.draratia.axelsdiy.statesofrealization.water.WaterFrameBuffers;
import se.draratia.axelsdiy.statesofrealization.water.WaterTile;

public class GameLoop implements Runnable {
	
	private static long context; // The window handle. 
	
	private MasterRenderer masterRenderer; //Render orders.
	private Loader loader; //Loads models to graphics card.
	
	private Player player; //Player character.
	private Camera menuCamera; //Camera used while the menu is active.
	private ArrayList<Light> lights; //Numerous light sources in the world.
	private Sun sun;
	
	private Font largeFont; //GUI font, used for titles.
	private Font normalFont; //GUI font, used for menues etc.
	private Font smallFont; //Used for debug info.
	
	private World world;
	private Sky sky; //Sky background.
	
	private Menu menu; //Main menu.
	
	private ArrayList<Entity> entities; //Entities.
	private ArrayList<CollidableEntity> collidableEntities; //CollidableEntities.
	private ArrayList<WaterTile> waterTiles; //Water.
	private ArrayList<VisualEffect> visualEffects; //Special effects.
	
	private WaterFrameBuffers waterFrameBuffers; //Renders the water.
	private WaterShader waterShader; //Renders the water. 
	private WaterRenderer waterRenderer; //Renders the water.
	
	private boolean frameToRender = true; //Flipflops every frame.
	
	//Debugging values.
	private int updatesPerSek = 0;
	private int framesPerSek = 0;
	private long timeToUpdate;
	private long timeToRender;
	
	public GameLoop() {
		System.out.println(" Realization Engine, version: SoRv" + 13);
		
		//Display LWJGL version in console.
		System.out.println("Using LWJGL " + Sys.getVersion());
		
		//Display architecture and Java version in console (i.e.: "Using 64 bit Java version 1.7.0")
		System.out.println("Using " + System.getProperty("sun.arch.data.model") + " bit Java version " + System.getProperty("java.version"));
		
		Thread mainThread = new Thread(this); 
		mainThread.setName("MainGameThread");
		mainThread.start(); //Enters this.run();
	}

	private void initGame() {
		context = MasterRenderer.initLWJGL();
		
		//Some info on used hardware.
		System.out.println("Using GPU: " + glGetString(GL_RENDERER));
		System.out.println("Maximum supported texture size: " + glGetInteger(GL_MAX_TEXTURE_SIZE) + "x" + glGetInteger(GL_MAX_TEXTURE_SIZE) + " pixels");
		
		loader = new Loader();
		
		world = new World(loader, context);
		sky = new Sky(loader);
		
		menu = new Menu(loader);
		
		masterRenderer = new MasterRenderer();
		masterRenderer.initShaders(loader);
		
		largeFont = new Font(loader, 0.15f);
		normalFont = new Font(loader, 0.05f);
		smallFont = new Font(loader, 0.016f);
		
		entities = new ArrayList<Entity>();
		collidableEntities = new ArrayList<CollidableEntity>();
		
		player = new Player(null, collidableEntities, world);
		
		menuCamera = new Camera(player.getxPos(), 20, player.getzPos(), 0, 0, 0.6f);
		sky.update(menuCamera);
		
		JoystickHandler.prepare();
		
		sun = new Sun();
		lights = new ArrayList<Light>();
		lights.add(sun.getLight());
		
		waterShader = new WaterShader();
		waterRenderer = new WaterRenderer(loader, waterShader, MasterRenderer.getPerspectiveProjectionMatrix(player.getPlayerCam()));
		waterTiles = new ArrayList<WaterTile>();
		waterTiles.add(new WaterTile(500, 500, 0));
		waterFrameBuffers = new WaterFrameBuffers();
		
		visualEffects = new ArrayList<VisualEffect>();
		
		collidableEntities.add(player);

		//Populates the world with different entities.
		glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
		normalFont.renderCenter("Generating entities...", 0, 0);
		glfwSwapBuffers(context);
		int amonunt = 40000;
		for(int i = 0; i < amonunt; i++ ) {
			float xPos = 5 + (float) (Math.random() * (world.getMapXsizeUnits() - 10));
			float zPos = 5 + (float) (Math.random() * (world.getMapZsizeUnits() - 10));
			if( world.getHeight(xPos, zPos) > -0.6f) {
				int textureType = world.getTextureType(xPos, zPos);
				if(textureType == 1 && Math.random() < 0.2f) //TODO: Add better noise funktion. 
					entities.add(new Flower(world, loader, xPos, zPos));
				if(textureType == 3 && Math.random() < 0.1f) {
					if(Math.random() > 0.1){
						Lamppost lamppost = new Lamppost(world, loader, xPos, zPos);
						collidableEntities.add(lamppost);
						lights.add(lamppost.getLight());
						visualEffects.add(new LightHalo(xPos, lamppost.getyPos() + 3.7f, zPos, loader));
					}else 
						if(Math.random() > 0.5)
							collidableEntities.add(new Crate(world, loader, collidableEntities, xPos, zPos));
						else
							collidableEntities.add(new Barrel(world, loader, collidableEntities, xPos, zPos));						
				}
				if(textureType == 0){
					if(Math.random() > 0.15)
						entities.add(new Grass(world, loader, xPos, zPos));
					else 
						if(Math.random() > 0.2)//TODO: hight should affect: trees and rocks vs fern and bushes.
							if(xPos > world.getMapXsizeUnits()/2)
								collidableEntities.add(new Oak(world, loader, xPos, zPos));
							else 
								collidableEntities.add(new Fir(world, loader, xPos, zPos));
						else
							if(Math.random() > 0.3)
								collidableEntities.add(new Bush(world, loader, xPos, zPos));
							else
								if(Math.random() > 0.5)
									collidableEntities.add(new Stone(world, loader, xPos, zPos));
								else
									collidableEntities.add(new Fern(world, loader, xPos, zPos));
				}
			}
		}
		
		//Test monolith.
		collidableEntities.add(new Monolith(world, loader, 330,335));;
		
		for(int i = 480; i > 425; i -=5.0f){ //Builds the bridge over the water, with a lamppost on every other element.
			collidableEntities.add(new BridgeElement(world, loader, i, 3.7f, 490));
				if(i %10 == 0) {
					Lamppost lamppost = new Lamppost(world, loader, i, 3.8f, 491.2f);
					collidableEntities.add(lamppost);
					lights.add(lamppost.getLight());
					visualEffects.add(new LightHalo(lamppost.getxPos(), lamppost.getyPos() + 3.7f, lamppost.getzPos(), loader));
				}
		}
					
		entities.addAll(collidableEntities);
	}
	
	/**
	 * Game logics is done inside this method with a frequency of 144 times/sec.
	 */
	private void UpdateGameLogic() {
		long timeStart =System.nanoTime();
		
		Settings.update(context);
		JoystickHandler.update();
		
		sun.update();
		
		menu.update(context, sun);
		
		if(!menu.isActive()) {
			if (MyKeyCallback.keyWasPressed(GLFW_KEY_F5)) //Debug keys; change the sun color.
				sun.setColor(new Vector3f(0.35f,0.2f, 0.15f));
			if (MyKeyCallback.keyWasPressed(GLFW_KEY_F6))
				sun.setColor(new Vector3f(0.65f,0.65f, 0.68f));
			if (MyKeyCallback.keyWasPressed(GLFW_KEY_F7))
				sun.setColor(new Vector3f(0.32f,0.32f, 0.41f));
			if (MyKeyCallback.keyWasPressed(GLFW_KEY_F8))
				sun.setColor(new Vector3f(0.05f,0.05f, 0.09f));
			
			waterRenderer.update();
			
			if ( ! MyCursorPosCallback.isCursorHidden() )
				MyCursorPosCallback.setHide(true, context);
			
			if (MyKeyCallback.keyWasPressed(GLFW_KEY_ESCAPE) || JoystickHandler.getButton(6)) //TODO: I guess button 6 = "start".
				menu.makeActive();
			
			for (CollidableEntity entity: collidableEntities)
				if (entity instanceof DynamicEntity && entity.manhattanDistanceTo(player) < 150)
					((DynamicEntity) entity).update();
			
			//Sorting VisualEffects and Lights by the distance of camera.
			for(Light light: lights) 
				light.setDistanceToCamera(player.getPlayerCam());
			Collections.sort(lights);
			lights.remove(sun.getLight());
			lights.add(0, sun.getLight()); //Keeps the sun first in the list.
			
			for(VisualEffect effect: visualEffects) 
				effect.setDistanceToCamera(player.getPlayerCam());
			Collections.sort(visualEffects);
			
			//Updating sky (background) to follow the moving player camera.
			sky.update(player.getPlayerCam());
		} else {
			if ( MyCursorPosCallback.isCursorHidden() )
				MyCursorPosCallback.setHide(false, context);
			sky.update(menuCamera); // TODO: smoothly move camera and background sky.
		}
		
		timeToUpdate =System.nanoTime() - timeStart;
	}

	@Override
	public void run() {
		initGame();
		
		//These lines runs the main game loop and controlls the 
		//game logic frequency of 144 hertz.
		long lastTime = System.nanoTime();
		final double nsPerTick = 1000000000.0 / 144.0; //TODO: connect the tick rate to framerate?
		
		int ticks = 0; //Game logic update frames per second.
		int frames = 0; //Render updates (frames) per second.
		
		long lastTimer = System.currentTimeMillis();
		double delta = 0;
		
		System.out.println("Everything loaded, starting rendering loop...");
		
		while (glfwWindowShouldClose(context) == GL_FALSE ) {
			long now = System.nanoTime();
			delta += (now - lastTime) / nsPerTick;
			lastTime = now;
			
			while (delta >= 1) { //Game logic is done/run from here.

				ticks++;
				UpdateGameLogic();
				delta -= 1;
			} //End game logic

			frames++;
			long timeStart =System.nanoTime();
			
			//Executes clear configurations on all renderers.
			masterRenderer.clearColorAndDepthBits();
			
			if( menu.isActive()) {//Menu is shown.
				
				masterRenderer.clearColorAndDepthBits();
				masterRenderer.renderScene(world, sky, sun, lights, entities, visualEffects, menuCamera, new Vector4f(0.0f, -1.0f, 0.0f, 1000.0f));
				
			} else { //Player is playing. 
				
					glEnable(GL_CLIP_PLANE0);
					final int WATER_HIGHT = 0;
					frameToRender = ! frameToRender;
					
					//Renders reflection.
					waterFrameBuffers.bindReflectionFrameBuffer(); 
					float distance = 2 * (player.getPlayerCam().getyPos() - WATER_HIGHT);
					player.getPlayerCam().moveYpos(-distance);
					player.getPlayerCam().invertTilt();
					masterRenderer.clearColorAndDepthBits();
					masterRenderer.renderScene(world, sky, sun, lights, entities, visualEffects, player.getPlayerCam(), new Vector4f(0.0f, 1.0f, 0.0f, WATER_HIGHT));
					masterRenderer.renderEffects(entities, visualEffects, player.getPlayerCam());
					player.getPlayerCam().moveYpos(+distance);
					player.getPlayerCam().invertTilt();
	
					//Renders refraction.
					waterFrameBuffers.bindRefractionFrameBuffer();
					masterRenderer.clearColorAndDepthBits();
					masterRenderer.renderScene(world, sky, sun, lights, entities, visualEffects, player.getPlayerCam(), new Vector4f(0.0f, -1.0f, 0.0f, WATER_HIGHT));
				waterFrameBuffers.unbindCurrentFrameBuffer();
				glDisable(GL_CLIP_PLANE0);
				masterRenderer.renderScene(world, sky, sun, lights, entities, visualEffects, player.getPlayerCam(), new Vector4f(0.0f, -1.0f, 0.0f, 1000.0f));
				waterRenderer.render( waterTiles, waterFrameBuffers, lights, player.getPlayerCam());
				
				masterRenderer.renderEffects(entities, visualEffects, player.getPlayerCam());
			
			}
			
			//Draws the menu.
			menu.render();
			
			//Draws debug info to screen.
			if (Settings.screenshootMode == false && Settings.debugMode == true) {
				smallFont.setColor(new Vector4f(1.0f, 1.0f, 1.0f, 1.0f));
				smallFont.renderRight("F1: screenshot mode: " + Settings.screenshootMode, .99f, .96f);	
				smallFont.renderRight("F2: Vsync: " + Settings.limitFPS, .99f, .92f);
				smallFont.renderRight("F3: debug mode: " + Settings.debugMode, .99f, .88f);
				smallFont.renderRight("F10: wireframe: " + Settings.wireFrame, .99f, .84f);
			
				renderDebugInfo();
			}
			
			timeToRender =System.nanoTime() - timeStart;
			
			Benchmarker.saveFrame(timeToRender);
			
			masterRenderer.swapBuffers(context);
			
			//Counts updates (ticks) and frames per second & collects renderer info.
			if (System.currentTimeMillis() - lastTimer >= 1000) {
				lastTimer += 1000;
				updatesPerSek = ticks;
				framesPerSek = frames;
				frames = 0;
				ticks = 0;
			}	
		} // End game loop.

		//Post run cleaning up.
		waterShader.cleanUp();
		waterFrameBuffers.cleanUp();
		largeFont.cleanUp();
		normalFont.cleanUp();
		smallFont.cleanUp();
		masterRenderer.cleanUp();
		loader.cleanUp();
		glfwDestroyWindow(context);
		glfwTerminate();
	}
	
	
	/**
	 * Renders debug information in the top left corner.
	 */
	private void renderDebugInfo() {
		//Graphical card model and architecture info.
		smallFont.render("GPU:"+ glGetString(GL_RENDERER) + ", and " + System.getProperty("sun.arch.data.model") + " bit Java verson " + System.getProperty("java.version"), -.99f, .96f);
		
		//Display info on update rate and update time.	
		smallFont.render(updatesPerSek + " UPS, Update time:"+ String.format("%.1f", timeToUpdate / 1000000.f) + " ms" , -.99f, .92f);
		
		//Display info on frame rate and render time.	
		smallFont.render(framesPerSek + " FPS, Render time:"+ String.format("%.1f", timeToRender / 1000000.f) + " ms" , -.99f, .88f);
		
		//Display info on entities rendered.	
		smallFont.render("Rendering "+ masterRenderer.getNumberOfEntitiesRendering() +" entities", -.99f, .84f);
		
		//Display player info.	
		smallFont.render(player.toString(), -.99f, .80f);	
		
		//Render compactly Benchmarking info.
		smallFont.render(Benchmarker.getInfo(), -.99f, .76f);	
	}
}
