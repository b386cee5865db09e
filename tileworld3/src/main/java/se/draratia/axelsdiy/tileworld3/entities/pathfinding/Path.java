package se.draratia.axelsdiy.tileworld3.entities.pathfinding;

import java.util.ArrayList;

/**
 * A path found by the PathFinder, a list of tile steps from the start to the target.
 */
public class Path {

	private ArrayList<Step> steps = new ArrayList<Step>();

	public Path() {}

	public int getLength() {
		return steps.size();
	}

	public Step getStep(int index) {
		return steps.get(index);
	}

	public void prependStep(int x, int y) {
		// The finder walks back from the target, so every step is inserted at the front.
		steps.add(0, new Step(x, y));
	}

	/**
	 * @return the angle from (x, y) to the step at index, (dx = sin, dy = cos)
	 */
	public double directioTo(float x, float y, int index) {
		// An index past the end aims at the last step; an empty path throws.
		if (index > steps.size() - 1) index = steps.size() - 1;
		Step step = steps.get(index);
		// With dx first, angle 0 points toward +y and angles grow toward +x.
		return Math.atan2(step.getX() - x, step.getY() - y);
	}

	public class Step {

		private int x;
		private int y;

		public Step(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public int getX() { return x; }
		public int getY() { return y; }
	}
}
