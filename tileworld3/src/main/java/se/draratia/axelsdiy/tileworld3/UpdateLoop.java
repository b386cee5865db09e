package se.draratia.axelsdiy.tileworld3;

import java.util.ArrayList;

import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.FlyingToaster;
import se.draratia.axelsdiy.tileworld3.entities.Player;
import se.draratia.axelsdiy.tileworld3.input.JoystickHandler;
import se.draratia.axelsdiy.tileworld3.input.MyKeyCallback;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.settings.Settings;

/**
 * Utility game update loop.
 * 
 *
 */
public class UpdateLoop implements Runnable {
	
	private TileMap map = null;
	private Sun sun = null;
	private SkyBox skyBox = null;
	private Player player = null;
	private ArrayList<Entity> entities = new ArrayList<Entity>();

	// Written by the render thread through stop().
	private volatile boolean running = true;
	private int updatesPerSek;
	private long timeToUpdate;
	
	private static float angleCounter = 0.0f;
	
	/**
	 * Start new update loop.
	 * 
	 * @param map
	 * @param sun
	 * @param skyBox
	 * @param player
	 * @param entities
	 */
	public UpdateLoop(TileMap map, Sun sun, SkyBox skyBox, Player player, ArrayList<Entity> entities) {
		
		this.map = map;
		this.sun = sun;
		this.skyBox = skyBox;
		this.player = player;
		this.entities = entities;
    	
    	// The thread starts inside the constructor, so every field must be assigned before this
    	// line.
    	Thread mainThread = new Thread(this);
    	mainThread.setName("GameUpdateThread");
		mainThread.start();
		
	}
	
	/**
	 * Run the update loop.
	 * Tries to run at a fixed updates per second(UPS).
	 */
	@Override
	public void run() {
		
		long lastTime = System.nanoTime();
        // 1e9 / 144 gives about 6,944,444 ns per tick, which is 144 updates per second.
        double nsPerTick = 1000000000D / 144;

        int ticks = 0;
        long lastTimer = System.currentTimeMillis();
        double delta = 0;
      
        while(running) {
        	
        		long now = System.nanoTime();
                // Elapsed time is measured in ticks, with the fraction carried over. For example,
                // 13.9 ms adds about 2.0, so two ticks run to catch up.
                delta += (now - lastTime) / nsPerTick;
                lastTime = now;
        		
                while (delta >= 1) {
                    ticks++;
                    synchronized (this) { // whole ticks only: other threads read the game between two ticks
                    tick();
                    }
                    delta -= 1;
               } 

                // Same aligned one-second window as the frame counter in GameLoop.
                if (System.currentTimeMillis() - lastTimer >= 1000) {
                    lastTimer += 1000;
                    updatesPerSek = ticks;
                    ticks = 0;
                
                }
        }
	}
	
	
	/**
	 * Updates the entities and map.
	 */
	public void tick(){
		
		// Monitor time to update.
		long timeStart = System.nanoTime();
		
		// Do animation stuff.
		angleCounter += 0.03;
		// The counter wraps after about 62.83 / 0.03 ≈ 2094 ticks, which is roughly 14.5 s at 144
		// UPS. It is static, so all readers share it.
		if(angleCounter > 20*Math.PI) angleCounter=0;
		
		// Update joystick state.
		JoystickHandler.tick();
		
		// Update sun, sky and settings.
    	sun.tick(player.getCamera());
    	skyBox.tick();
    	// While a key is held, the GUI scale changes by 0.002 per tick, which is 0.288 per second.
    	// It is clamped to [0.5, 2.0].
    	if(MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_F5) && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)) Settings.guiScale = Math.min(Settings.guiScale + 0.002f, 2.0f);
    	if(MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_F6) && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)) Settings.guiScale = Math.max(Settings.guiScale - 0.002f, 0.5f);
    	// Render distance changes by 0.25 per tick, clamped to [16, 300]. Fog density changes by
    	// 0.00002 per tick, clamped to [0, 0.05].
    	if(MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_F7) && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)) Settings.renderDictance = Math.max(Settings.renderDictance - 0.25f, 16);
    	if(MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_F8) && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)) Settings.renderDictance = Math.min(Settings.renderDictance + 0.25f, 300);
    	if(MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_F9) && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)) Settings.fogDencity = Math.min(Settings.fogDencity + 0.00002f, 0.05f);
    	if(MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_F10) && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)) Settings.fogDencity = Math.max(Settings.fogDencity - 0.00002f, 0);
    	
    	// Update entities
    	int numberOfToasters = 0;
    	// size() is re-read on every pass, so entities added during this tick are also reached.
    	for(int i = 0; i < entities.size(); i++){
    		
    		Entity e = entities.get(i);
    		
    		// Count number of flying toasters.
    		if(e instanceof FlyingToaster) numberOfToasters++;
    		
    		// Update entity position
    		e.tick(player.getCamera());
    		
    		// Remove entities that are far away to save processor power.
    		if(player.manhattanDistanceTo(e.getxPos(), e.getyPos(), e.getzPos()) > 400) e.kill();
    	}
    	
    	// Respawn some flying toasters
    	for(; numberOfToasters < 50; numberOfToasters++){
    		
	    	// Spawn some flying toasters at random position.
	    	float spawnDirection = (float)(Math.random()*2*Math.PI);
	    	float spawnDistance = 200;
	    	float spawnX = (float)(player.getxPos() + Math.cos(spawnDirection)*spawnDistance);
	    	float spawnZ = (float)(player.getzPos() + Math.sin(spawnDirection)*spawnDistance);
	    	entities.add(new FlyingToaster(spawnX, spawnZ, entities, map));
    	}
    		
    			
    	// Remove dead entities
    	for(int i = 0; i < entities.size(); i++){
    		
    		Entity e = entities.get(i);
    		// The player is never removed from the list.
    		if (!(e instanceof Player)) {
    			if(e.isDead()) entities.remove(i);
        	}
    	}
    	
    	timeToUpdate = System.nanoTime() - timeStart;
    	
	}

	public int getUpdatesPerSek(){
		return updatesPerSek;
	}
	
	public long getUpdateTime(){
		return timeToUpdate;
	}
	
    public static float getAngleCounter() {
		return angleCounter;
	}
	
	/**
	 * Called from the render thread. The loop exits after finishing its current pass.
	 */
	public void stop(){
		running = false;
	}

	
	
}
