/*
 * Runs game logic on its own thread at a fixed 144 ticks per second, apart from the frame rate.
 * Each tick advances the map, entities in range and the day-night cycle, using the player's camera
 * for distance tests. It also records ticks per second and the last tick's duration for the
 * overlay.
 */
package se.draratia.axelsdiy.tileworld3;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Player;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.DayNightCycle;

public class UpdateLoop implements Runnable {
	
	private TileMap map = null;
	private Player player = null;
	private DayNightCycle dayNightCycle = null;
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	/**
	 * volatile so that stop, called from the render thread, is seen by this loop.
	 */
	private volatile boolean running = true;
	
	private int updatesPerSek;
	private long timeToUpdate;
	
	
	
	public UpdateLoop(TileMap map, Player player, DayNightCycle dayNightCycle, ArrayList<Entity> entities) {
		this.map = map;
		this.player = player;
		this.dayNightCycle = dayNightCycle;
		this.entities = entities;
		
		Thread mainThread = new Thread(this);
        mainThread.setName("GameUpdateThread");
        mainThread.start();
	}

	
	
	@Override
	public void run() {
		long lastTime = System.nanoTime();
		double nsPerTick = 1000000000D/144D; 	// 144 updates per second
		int ticks = 0;
		long lastTimer = System.currentTimeMillis();
		double delta = 0;

		while ( running ) {
			long now = System.nanoTime();
			// delta counts owed ticks: 10 ms elapsed over about 6.94 ms per tick adds 1.44, so one
			// tick runs and 0.44 carries over.
			delta += (now - lastTime)/nsPerTick;
			lastTime = now;
			
			while (delta >= 1) {
				ticks++;
				tick();
				delta -= 1;
			}
			
			if(System.currentTimeMillis()-lastTimer >= 1000) {
				lastTimer+=1000;
				updatesPerSek = ticks;
				ticks = 0;
			}
		}
	}
	
	
	
	public void tick() {
		long timeStart = System.nanoTime();
		
		map.tick(player.getCamera());
		
		for(Entity e : entities) {
			// The player always ticks, since it moves the camera; other entities tick only within
			// shouldUpdate range.
			if(e instanceof Player || player.getCamera().shouldUpdate(e.getxPos(), e.getzPos()))
				e.tick(player.getCamera());
		}
		
		dayNightCycle.tick();
		
		timeToUpdate = System.nanoTime()-timeStart;
	}
	
	
	
	public int getUpdatesPerSek() {
		return updatesPerSek;
	}
	
	
	
	public long getUpdateTime() {
		return timeToUpdate;
	}
	
	
	
	public void stop() {
		running = false;
	}
}
