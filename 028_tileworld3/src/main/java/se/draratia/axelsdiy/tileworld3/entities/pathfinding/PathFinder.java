/*
 * Finds grid paths on a background thread, one thread per instance. findPath stores a request
 * under the object lock and raises flags. The worker polls every millisecond, copies the request
 * under the same lock, and runs a cost-ordered search over a Node grid sized to the map. It then
 * walks parent links back from the target to build a Path and publishes it. Callers poll isDone
 * and then read getPath.
 */
package se.draratia.axelsdiy.tileworld3.entities.pathfinding;

import java.util.ArrayList;
import java.util.Collections;

import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.ErrorHandler;

public class PathFinder implements Runnable {

	private ArrayList<Node> closed = new ArrayList<Node>();
	private ArrayList<Node> open = new ArrayList<Node>();
	/**
	 * The search runs only while the largest value returned by setParent stays under this limit.
	 */
	private static  int MAX_DISTANCE = 200;
	private Node[][] nodes;
	private boolean allowDiagMovement = true;
	/**
	 * Static, so every PathFinder shares one heuristic, and each constructor replaces it.
	 */
	private static Heuristic heuristic;
	/**
	 * These are volatile because the caller's thread reads them while the worker thread writes
	 * them.
	 */
	private volatile boolean done = true;
	private volatile boolean doCalculation = false;
	private volatile Path path = null;
	private Entity entity;

	private int startX;
	private int startY;
	private int targetX;
	private int targetY;

	private Thread thread = null;

	private TileMap map = null;

	public PathFinder(Entity entity, TileMap map) {
		this.map = map;

		// One Node per map cell, indexed [x][z] and reused by every search.
		nodes = new Node[map.getXsize()][map.getZsize()];
		for (int x = 0; x < map.getXsize(); x++) {
			for (int y = 0; y < map.getZsize(); y++) {
				nodes[x][y] = new Node(x, y); 
			}
		}
		heuristic = new ClosestHeuristic();
		
		thread  = new Thread(this);
		thread.setName("PathFinder:\"" + entity.getName() + "(" + entity + ")" + "\"");
		thread.start();
		System.out.println(thread + " started...");
	}
	
	@Override
	public void run() {
		while(true){
			try{
				Thread.sleep(1);
			}catch(InterruptedException e){
				ErrorHandler.print("Faild in thread: " + thread + " while beeing idle", true);
				e.printStackTrace();
			}
			if(doCalculation){
				int startX, startY, targetX, targetY;
				// Copies the request under the lock findPath holds, so start and target always
				// come from one call. Clearing doCalculation here lets a newer request be seen on
				// a later pass.
				synchronized(this){
					doCalculation = false;
					startX = this.startX;
					startY = this.startY;
					targetX = this.targetX;
					targetY = this.targetY;
				}
				

				if(map.getTile(targetX,targetY).isSolid()) path = null;

				done = false;
				
				nodes[startX][startY].setCost(0);
				nodes[startX][startY].setDepth(0);
				closed.clear();
				open.clear();
				open.add(nodes[startX][startY]);
				
				// Clearing the target's parent lets the check after the loop tell whether this
				// search reached it.
				nodes[targetX][targetY].setParent(null);
				
				int maxDepth = 0;
				
				// Each pass expands open.get(0). The Collections.sort after each insertion keeps
				// open ordered by Node's comparison.
				while((maxDepth < MAX_DISTANCE) && (open.size() != 0)){
					
					Node current = open.get(0);
					
					if (current == nodes[targetX][targetY]) {
						break;
					}
					
					open.remove(current);
					closed.add(current);
					
					for(int x = -1; x < 2; x++){
						for(int y = -1; y < 2; y++){
							
							if((x == 0) && (y == 0)) continue;
							if((!allowDiagMovement)&&(x != 0)&&(y != 0)) continue;
							
							
							int xp = x + current.getX();
							int yp = y + current.getY();
							
							if(map.getTile(xp, yp).isSolid() || map.isOccupied(xp, yp)) continue;
							
							// Step cost is Euclidean: 1 for a straight move and √2 ≈ 1.414 for a
							// diagonal, e.g. (3,4) to (4,5) adds sqrt(1+1).
							float nextStepCost = (float) (current.getCost() + Math.sqrt(((current.getX() - xp)*(current.getX() - xp))+((current.getY() - yp)*(current.getY() - yp))));
							Node neighbour = nodes[xp][yp];
							
							// A cheaper route to a known node drops it from both lists, so the
							// block below re-adds it with the new cost and parent.
							if (nextStepCost < neighbour.getCost()) {
								if (open.contains(neighbour)) {
									open.remove(neighbour);
								}
								if (closed.contains(neighbour)) {
									closed.remove(neighbour);
								}
							}
							
							
							if (!open.contains(neighbour) && !(closed.contains(neighbour))) {
								neighbour.setCost(nextStepCost);
								neighbour.setHeuristic(heuristic.getCost(entity, startX, startY, targetX, targetY));
								maxDepth = Math.max(maxDepth, neighbour.setParent(current));
								open.add(neighbour);
								Collections.sort(open);
							}
							
						}
					}
				}
				Path tempPath = new Path();
				
				if (nodes[targetX][targetY].getParent()!= null) {
					Node target = nodes[targetX][targetY];
					
					// Follows parents back from the target, prepending each cell, so the path runs
					// from start to target inclusive.
					while (target != nodes[startX][startY]) {
						tempPath.prependStep(target.getX(), target.getY());
						target = target.getParent();
					}
					tempPath.prependStep(startX, startY);
				} else {
					path = null;
				}
				
				// done stays false if findPath was called during the search, so callers keep
				// waiting for the newer result.
				synchronized(this){
					path = tempPath;
					if(!doCalculation) done = true;
				}
			}
		}
	}

	/**
	 * Returns at once. Setting done false here keeps a caller from seeing a stale true before the
	 * worker takes the request.
	 */
	public synchronized void findPath(int startX, int startY, int targetX, int targetY){
		done = false;
		this.startX = startX;
		this.startY = startY;
		this.targetX = targetX;
		this.targetY = targetY;
		doCalculation = true;
	}
	public Path getPath(){
		return path;
	}
	public boolean isDone(){
		return done;
	}

}
