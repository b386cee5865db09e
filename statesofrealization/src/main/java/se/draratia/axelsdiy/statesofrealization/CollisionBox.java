/*
 * Describes an axis-aligned box by its minimum corner and a size on each axis, and tests whether
 * it overlaps another box or any box in a CollisionBoxList.
 */
package se.draratia.axelsdiy.statesofrealization;

public class CollisionBox {
    private float xPos = 0.0f;
    private float yPos = 0.0f;
    private float zPos = 0.0f;

    private float xSize = 0.0f;
    private float ySize = 0.0f;
    private float zSize = 0.0f;

    public CollisionBox(){
        this(0.0f,0.0f,0.0f,0.0f,0.0f,0.0f);
    }

    public CollisionBox(float x, float y, float z, float dx, float dy, float dz){
        xPos = x;
        yPos = y;
        zPos = z;

        xSize = dx;
        ySize = dy;
        zSize = dz;
    }


    /**
     * Comparisons are strict, so boxes that only touch do not collide: a box at x 0 with size 1
     * against one at x 1 gives 1 > 1, which is false.
     */
    public boolean collidingWith(CollisionBox other){
        if( xPos+xSize  > other.xPos     && xPos < other.xPos+other.xSize &&
                yPos+ySize  > other.yPos && yPos < other.yPos+other.ySize &&
                zPos+zSize  > other.zPos && zPos < other.zPos+other.zSize){
            return true;
        }
        return false;
    }

    /**
     * Returns at the first hit, and gives false for an empty list.
     */
    public boolean collidingWith(CollisionBoxList list){
        for(int i = 0; i < list.size(); ++i){
            if(this.collidingWith(list.get(i))){
                return true;
            }
        }
        return false;
    }
    @Override
    public String toString(){
        // Casting to int truncates toward zero, so -1.7 prints as -1.
        return "CollisionBox @ "+(int)xPos+","+(int)yPos+","+(int)zPos+" with size: "+(int)xSize+","+(int)ySize+","+(int)zSize;
    }
}
