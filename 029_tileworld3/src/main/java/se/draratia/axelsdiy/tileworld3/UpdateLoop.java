package se.draratia.axelsdiy.tileworld3;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Player;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.DayNightCycle;

/**
 *
 * This loop is used for update all entities in the game (Running beside the render-loop)
 *
 */
public class UpdateLoop implements Runnable{
	
	private TileMap map = null;
	private Player player = null;
	private DayNightCycle dayNightCycle = null;			//Handle night n'day 
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	/**
	 * Volatile so that stop(), called from the render thread, is seen by this loop.
	 */
	private volatile boolean running = true;
	private int updatesPerSek;
	private long timeToUpdate;                  //Time it takes to update
	/**
	 * Static, so any class can read it through getAngleCounter() without a reference to this loop.
	 */
	private static float angleCounter = 0.0f; 	//Used to wobble diffrent stuff
	
	public UpdateLoop(TileMap map, Player player, DayNightCycle dayNightCycle, ArrayList<Entity> entities){
		this.map = map;
		this.player = player;
		this.dayNightCycle = dayNightCycle;
		this.entities = entities;
		
		//To start the main updateThread we start a new thread for ourself
		Thread mainThread = new Thread(this);
		mainThread.setName("GameUpdateThread");
		mainThread.start();
	}

	@Override
	public void run() {
		//Use constant game update speed
		long lastTime = System.nanoTime();
		// 1e9 / 144 is about 6,944,444 ns, so the target is 144 ticks per second.
		double nsPerTick = 1000000000D / 144D;
		int ticks = 0;
		long lastTimer = System.currentTimeMillis();
		double delta = 0;

		while(running == true){
		
			long now = System.nanoTime();
			delta += (now - lastTime) / nsPerTick;
			lastTime = now;
			// Delta keeps fractional ticks between passes. After a 20 ms stall, delta is about
			// 2.9, so two ticks run at once and 0.9 carries over.
			while(delta >= 1){
				ticks++;
				tick();
				delta -= 1;
			}
			
			if(System.currentTimeMillis() - lastTimer >= 1000){
				lastTimer += 1000;
				updatesPerSek = ticks;
				ticks = 0;
			}
		}
	}

	public void tick(){
                //Used to measure how long it takes to update all entity's
                long timeStart = System.nanoTime();
		
		//Update angleCounter (from 0.0f to 20*PI)
                angleCounter += 0.03;
                // 20*PI is about 62.83. At 0.03 per tick that is about 2094 ticks, or roughly 14.5
                // s at 144 UPS, before it restarts at 0.
                if(angleCounter > 20 * Math.PI){
                	angleCounter = 0.0f;
                }                

                //Update map and all entities
		map.tick(player.getCamera());
		for(Entity e:entities){
                    
                    //Only update the player (0f distance from camera) and nearby entities...
                    if( (e instanceof Player) || player.getCamera().shouldUpdate(e.getxPos(), e.getzPos() ) ){
			e.tick(player.getCamera());
                    }
		}
		dayNightCycle.tick();

                //Calculate time to process all update events (in nano seconds)
                timeToUpdate = System.nanoTime() - timeStart;

	}
	
	public int getUpdatesPerSek(){
		return updatesPerSek;
	}
	
        public long getUpdateTime(){
		return timeToUpdate;
	}
        
	public static float getAngleCounter(){
		return angleCounter;
	}
	public void stop(){
		running = false;
	}
}
