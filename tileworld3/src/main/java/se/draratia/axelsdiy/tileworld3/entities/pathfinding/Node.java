package se.draratia.axelsdiy.tileworld3.entities.pathfinding;

/**
 * One tile position in the path finders search.
 */
public class Node implements Comparable<Node> {

	private int x;
	private int y;
	/**
	 * Cost is the path length from the start so far; heuristic is the estimate added to it for
	 * ordering.
	 */
	private float cost;
	private float heuristic;
	private int depth;
	private Node parent;

	public Node(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * @param parent the node this one is reached from, (null for none)
	 * @return the new search depth of this node
	 */
	public int setParent(Node parent) {
		this.parent = parent;
		// Depth counts steps from the start; the finder caps the search with it.
		depth = parent == null ? 0 : parent.depth + 1;
		return depth;
	}

	public Node getParent() { return parent; }

	public int getX() { return x; }
	public int getY() { return y; }

	public float getCost() { return cost; }
	public void setCost(float cost) { this.cost = cost; }

	public void setHeuristic(float heuristic) { this.heuristic = heuristic; }

	/**
	 * Used for the start node, which has no parent to derive depth from.
	 */
	public void setDepth(int depth) { this.depth = depth; }

	// cheapest (cost + heuristic) first
	public int compareTo(Node other) {
		return Float.compare(cost + heuristic, other.cost + other.heuristic);
	}
}
