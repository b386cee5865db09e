package se.draratia.axelsdiy.tileworld3.entities.pathfinding;

import java.util.ArrayList;
import java.util.Collections;

import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.ErrorHandler;

/**
 * A* search for one entity on its own daemon thread. findPath queues a request; the caller polls
 * isDone, then reads getPath.
 */
public class PathFinder implements Runnable {

    private ArrayList<Node> closed = new ArrayList<>();
    private ArrayList<Node> open = new ArrayList<>();
	/**
	 * A search stops once any node is this many steps from the start, so long routes come back
	 * null.
	 */
	private static int MAX_DISTANCE = 200;

	/**
	 * One node per tile, indexed [x][y], created once and reused by every search.
	 */
	private Node[][] nodes;
	private boolean allowDiagMovement = true;
	private static Heuristic heuristic;



    /**
     * Starts true so isDone reports nothing pending before the first request.
     */
    private volatile boolean done = true ;
    private volatile boolean doCalculation = false;

    private volatile Path path = null;
    private Entity e;

    private volatile int startX;
    private volatile int startY;
    private volatile int targetX;
    private volatile int targetY;

    private Thread thread = null;
    private TileMap map = null;

	public PathFinder(Entity e, TileMap map) {

        this.map = map;

		nodes = new Node[map.getXsize()][map.getZsize()];
		for (int x=0;x<map.getXsize();x++) {
			for (int y=0;y<map.getZsize();y++) {
				nodes[x][y] = new Node(x,y);
			}
		}



		heuristic = new ClosestHeuristic();

        thread = new Thread(this);
        thread.setName("PathFinder:" + "\"(" + e + ")" + "\"");
        // Daemon so the JVM can exit while this endless loop is running.
        thread.setDaemon(true);

        thread.start();
        System.out.println(thread + " started...");
    }

    public void run() {

        while (true){
            try {
                // Checks for a new request about once per millisecond.
                Thread.sleep(1);
            } catch (InterruptedException e){
                ErrorHandler.print("Faild in thread: " + thread + " while beeing idle", true);
                e.printStackTrace();
                // Restores the interrupt flag and ends the loop; no later request is served.
                Thread.currentThread().interrupt();
                return;
            }

            if (doCalculation) {

                // Cleared before the search, so a findPath call made meanwhile sets it again and
                // runs on the next pass.
                doCalculation = false;

                if (map.getTile(targetX, targetY).isSolid()) {
                    path = null;
                }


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

                while ((maxDepth < MAX_DISTANCE) && (open.size() != 0)) {
                    // pull out the first node in our open list, this is determined to
                    // be the most likely to be the next step based on our heuristic
                    Node current = open.get(0);
                    // The search ends when the cheapest open node is the target, before it is
                    // expanded.
                    if (current == nodes[targetX][targetY]) {
                        break;
                    }

                    open.remove(current);
                    closed.add(current);

                    for (int x = -1; x < 2; x++) {
                        for (int y = -1; y < 2; y++) {
                            // not a neighbour, its the current tile
                            if ((x == 0) && (y == 0)) {
                                continue;
                            }

                            // if we're not allowing diagonal movement then only 
                            // one of x or y can be set
                            if (!allowDiagMovement) {
                                if ((x != 0) && (y != 0)) {
                                    continue;
                                }
                            }

                            // determine the location of the neighbour and evaluate it
                            int xp = x + current.getX();
                            int yp = y + current.getY();

                            // Only tiles that are neither solid nor occupied are entered. A
                            // straight step costs 1 and a diagonal step about 1.414.
                            if (!map.getTile(xp, yp).isSolid() && !map.isOccupied(xp, yp)) {
                                // the cost to get to this node is cost the current plus the movement
                                // cost to reach this node. Note that the heursitic value is only used
                                // in the sorted open list
                                float nextStepCost = (float) (current.getCost() + Math.sqrt((current.getX() - xp) * (current.getX() - xp) + (current.getY() - yp) * (current.getY() - yp)));
                                Node neighbour = nodes[xp][yp];

                                // A cheaper route takes the node out of both lists, so it is
                                // re-added below with the new cost and parent.
                                if (nextStepCost < neighbour.getCost()) {
                                    if (open.contains(neighbour)) {
                                        open.remove(neighbour);
                                    }
                                    if (closed.contains(neighbour)) {
                                        closed.remove(neighbour);
                                    }
                                }

                                // if the node hasn't already been processed and discarded then
                                // reset it's cost to our current cost and add it as a next possible
                                // step (i.e. to the open list)
                                if (!open.contains(neighbour) && !(closed.contains(neighbour))) {
                                    neighbour.setCost(nextStepCost);
                                    neighbour.setHeuristic(heuristic.getCost(e, startX, startY, targetX, targetY));
                                    // Tracks the longest parent chain so far, which the loop limit
                                    // compares with MAX_DISTANCE.
                                    maxDepth = Math.max(maxDepth, neighbour.setParent(current));
                                    open.add(neighbour);
                                    // Sorting after each insert keeps the cheapest (cost +
                                    // heuristic) node at index 0.
                                    Collections.sort(open);
                                }
                            }
                        }
                    }
                }

                // walk back from the target through the parents to build the path
                Path tempPath = new Path();
                // A null parent means the open list ran out or MAX_DISTANCE was hit first.
                if (nodes[targetX][targetY].getParent() != null) {

                    Node target = nodes[targetX][targetY];

                    // Follows parents back to the start, which is added last below, so step 0 is
                    // the start tile.
                    while (target != nodes[startX][startY]) {
                        tempPath.prependStep(target.getX(), target.getY());
                        target = target.getParent();
                    }

                    tempPath.prependStep(startX, startY);
                    path = tempPath;
                } else {
                    path = null;
                }

                // Set only after path, so a caller that sees done reads this search's result.
                done = true;
            }
        }
    }

    /**
     * Returns at once; the search runs on the finder thread.
     */
    public void findPath(int startX, int startY, int targetX, int targetY){

        // Cleared first so isDone stays false until this request is finished.
        done = false;
        this.startX = startX;
        this.startY = startY;
        this.targetX = targetX;
        this.targetY = targetY;

        // Set last, after the coordinates, so the thread sees a complete request.
        doCalculation = true;

    }

    /**
     * Null before any search succeeds and after a search fails.
     */
    public Path getPath() {
        return path;
    }

    public boolean isDone() {
        return done;
    }
}
