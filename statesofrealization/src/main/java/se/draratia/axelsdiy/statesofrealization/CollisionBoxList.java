/*
 * Keeps collision boxes in insertion order, duplicates allowed, behind add, clear, size and get,
 * which CollisionBox.collidingWith uses.
 */
package se.draratia.axelsdiy.statesofrealization;

import java.util.ArrayList;

public class CollisionBoxList {
    private ArrayList<CollisionBox> collisionBoxes = new ArrayList<>();

    public void add(CollisionBox box) {
        collisionBoxes.add(box);
    }

    public void clear() {
        collisionBoxes.clear();
    }

    public int size() {
        return collisionBoxes.size();
    }

    /**
     * An index outside 0 to size()-1 makes ArrayList throw IndexOutOfBoundsException.
     */
    public CollisionBox get(int index) {
        return collisionBoxes.get(index);
    }

}
