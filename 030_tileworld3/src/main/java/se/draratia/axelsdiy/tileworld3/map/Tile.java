package se.draratia.axelsdiy.tileworld3.map;

import static org.lwjgl.opengl.GL11.*;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.entities.CollisionBox;

/**
 * This class represents a tile in the map. It holds all the information and includes methods to render the tile.
 *
 */
public class Tile {

    /**
     * When true, solid tiles are drawn a second time one unit lower in render, which extends their
     * sides further down.
     */
    public static final boolean DRAW_SIDES = true;						//Should tiles draw sides?

    //RGB values for the pixels in the source map that will translate into tiles
    public static final int GRASS_RGB_MAP = 0xff00ff00;
    public static final int WATER_RGB_MAP = 0xff0000ff;
    public static final int STONE_RGB_MAP = 0xffc0c0c0;
    public static final int DARK_STONE_RGB_MAP = 0xff808080;
    public static final int SAND_RGB_MAP = 0xffffff00;
    public static final int WOOD_1_RGB_MAP = 0xff502800;
    public static final int WOOD_2_RGB_MAP = 0xff643200;
    public static final int WOOD_3_RGB_MAP = 0xff783c00;
    public static final int WOOD_4_RGB_MAP = 0xff8c4600;
    public static final int OLD_WOOD_RGB_MAP = 0xff804000;
    public static final int BRICK_WALL_RGB_MAP = 0xffff8000;
    public static final int STONE_BRICK_WALL_RGB_MAP = 0xff000000;
    public static final int TREE_RGB_MAP = 0xff008000;

    //Coordinates on the tile texture sheet where the different textures are
    public static final int GRASS_TEX_X_POS = 1;
    public static final int MUD_TEX_X_POS = 2;
    public static final int STONE_TEX_X_POS = 3;
    public static final int DARK_STONE_TEX_X_POS = 4;
    public static final int WOOD_TEX_X_POS = 5;
    public static final int SAND_TEX_X_POS = 6;
    public static final int WATER_TEX_X_POS = 7;
    public static final int SAND_GRASS_MIX_TEX_X_POS = 8;
    public static final int BRICKS_TEX_X_POS = 9;
    public static final int STONE_BRICKS_TEX_X_POS = 10;
    public static final int OLD_PLANKS_TEX_X_POS = 11;

    //Map position
    private int xPos = 0;
    private int yPos = 0;
    //Height for the tile, used to model transitions and different heights of tiles such as walls and water
    private float height = 0;
    private Texture texture = null;     //The texture sheet that the textures for this tile are contained in
    private TileMap map = null;     //The tilemap that this tile is part of

    private float textureXpos = 0;      //The position of the tile textures's left edge on the texture sheet
    private float textureYpos = 0;      //The position of the tile textures's top edge on the texture sheet
    private float textureRotation = 0;  //Sprites are rotated randomly, this is the rotation in radians
    /**
     * The source-map pixel colour. tick compares it to WATER_RGB_MAP to decide whether this tile
     * animates.
     */
    private int rgbValue = 0;
    private boolean isSolid = false;
    private boolean isLiquid = false;

    /**
     * Advances on every tick, even while the tile is off screen, so the wave phase stays
     * continuous when it comes back into view.
     */
    private int waterWave = 0;

    //The vertex and texture coordinate data for this tile
    FloatBuffer vertexBuffer = BufferUtils.createFloatBuffer(20 * 3);
    FloatBuffer textureBuffer = BufferUtils.createFloatBuffer(20 * 2);
    FloatBuffer normalBuffer = BufferUtils.createFloatBuffer(20 * 3);

    /**
     * Constructs a tile with the specified data
     *
     * @param x         X-position of tile
     * @param y         Y-position of tile
     * @param rgbMap    The pixel color in the source map file
     * @param tex       The texture sheet that the textures for this tile are contained in
     * @param map       The tilemap that this tile is part of
     */
    public Tile(int x, int y, int rgbMap, Texture tex, TileMap map) {
        this.xPos = x;
        this.yPos = y;
        this.texture = tex;
        this.rgbValue = rgbMap;
        this.map = map;
        determineData(rgbValue);

    }



    /**
     * Must run only after the whole map exists, because it reads neighbour tiles. It also builds
     * the render buffers, so a tile is not drawable until this has been called.
     */
    public void updateTextures() {
        // Neighbours are checked in array order, so if a grass tile touches both sand and water,
        // the last matching neighbour decides the texture and height. Neighbours already processed
        // show column 8 or 2, not 6 or 7, so transitions do not spread tile to tile.
        if(textureXpos == 1) {      //Grass tiles will check for neighboring tiles with the type sand or water and switch to the correct texture if such a neighbor is found
            Tile[] neighbors = map.getNeighbors(this);
            for(int i = 0; i < neighbors.length; i++) {
                if(neighbors[i] != null) {
                    if(neighbors[i].textureXpos == 6) {
                        textureXpos = 8;        //Tile transition sand <--> grass
                        height = -0.1f;
                    }
                    if(neighbors[i].textureXpos == 7) {
                        textureXpos = 2;     //Tile transition grass <--> water (looks like mud)
                        height = -0.2f;
                    }
                }
            }
        }
        // These only act if the tile still shows grass (column 1), which the loop above has
        // already ruled out whenever a sand or water neighbour exists.
        uppdateSpritesBasedOnNeighbors(1, 8, 6);    //Grass to grass/sand transition
        uppdateSpritesBasedOnNeighbors(1, 2, 7);    //Grass to mud/water transition

        generateBuffers();
    }

    private void uppdateSpritesBasedOnNeighbors(int replaceThis, int withThis, int ifThisNeighbor) {
        if(textureXpos == replaceThis) {   //If this tile has the correct texture
            Tile[] neighbors = map.getNeighbors(this);
            for(int i = 0; i < neighbors.length; i++) {
                if(neighbors[i] != null && neighbors[i].textureXpos == ifThisNeighbor) {
                    textureXpos = withThis;        //Use the new texture
                }
            }
        }
    }

    /**
     * Ticks the tile (water animations)
     */
    public void tick(Camera cam) {
        waterWave++;
        // Only visible water gets a new texture or height, so off-screen water keeps its last
        // height.
        if (cam.isVisible(xPos, yPos)) {
            if (rgbValue == WATER_RGB_MAP) {
                // About a 3% chance per tick to pick another sheet row (0-3) and a rotation of 0
                // or pi.
                if (Math.random() < 0.03) {
                    textureYpos = (int)(Math.random() * 4);
                    textureRotation = (float) ((int)(Math.random() * 2) * Math.PI);
                }
                // Height stays between -0.48 and -0.32. The x and y offsets shift the phase across
                // the map. Example: waterWave 0, x 5, y 0 gives sin(2) * 0.08 - 0.4, about -0.33.
                height = (float)(Math.sin(waterWave * 0.03f + xPos / 2.5f + yPos) * 0.08 - 0.4);
            }
        }
    }


    /**
     * Renders the tile
     *
     * @param cam The current camera
     */
    public void render(Camera cam) {
        glPushMatrix();
        glTranslatef(xPos, yPos, height);

        // The square is rotated about its own centre. Rotations are multiples of 90 degrees, so
        // only the texture orientation changes, not the covered area.
        glRotatef((float)Math.toDegrees(textureRotation), 0, 0, -1);

        // Strides are in bytes: 2 floats * 4 = 8 and 3 floats * 4 = 12.
        glTexCoordPointer(2, 8, textureBuffer);
        glVertexPointer(3, 12, vertexBuffer);
        glNormalPointer(12, normalBuffer);
        glDrawArrays(GL_QUADS, 0, 20);      //Draw this tile

        //Draw the sides of the tile
        if(DRAW_SIDES && isSolid) {
            // Solid tiles sit at height 1 with sides one unit deep. The repeat one unit lower
            // continues the sides down to z = -1.
            glTranslatef(0, 0, -1);
            glDrawArrays(GL_QUADS, 0, 20);      //Draw the sides of the tile
        }

        glPopMatrix();
    }

    private void determineData(int rgbMap) {
        switch(rgbMap) {
            // A tree colour produces a grass tile; the Tree entity itself is created by TileMap.
            case TREE_RGB_MAP:      //Trees stand on grass
            case GRASS_RGB_MAP:
                textureXpos = GRASS_TEX_X_POS;
                // Random sheet row 0-3 and a rotation of 0, 90, 180 or 270 degrees vary the look
                // of repeated ground.
                textureYpos = (int)(Math.random() * 4);
                textureRotation = (float) ((int)(Math.random() * 4) * Math.PI / 2);
                height = 0f;
                break;

            case WATER_RGB_MAP:
                textureXpos = WATER_TEX_X_POS;
                textureYpos = (int)(Math.random() * 4);
                // Water uses only 0 or pi rotations. Its height is left at 0 here and is set by
                // tick once the tile is visible.
                textureRotation = (float) ((int)(Math.random() * 2) * Math.PI);
                isLiquid = true;
                break;

            case SAND_RGB_MAP:
                textureXpos = SAND_TEX_X_POS;
                textureYpos = (int)(Math.random() * 4);
                textureRotation = (float) ((int)(Math.random() * 4) * Math.PI / 2);
                height = -0.2f;
                break;

            case STONE_RGB_MAP:
                textureXpos = STONE_TEX_X_POS;
                textureYpos = (int)(Math.random() * 4);
                textureRotation = (float) ((int)(Math.random() * 4) * Math.PI / 2);
                height = 0.1f;
                break;

            case DARK_STONE_RGB_MAP:
                textureXpos = DARK_STONE_TEX_X_POS;
                textureYpos = (int)(Math.random() * 4);
                textureRotation = (float) ((int)(Math.random() * 4) * Math.PI / 2);
                height = 0.2f;
                break;

            case WOOD_1_RGB_MAP:
                textureXpos = WOOD_TEX_X_POS;
                // Each wood colour maps to a fixed sheet row (0-3) rather than a random one.
                textureYpos = 0;
                textureRotation = 0;
                height = 1;
                isSolid = true;
                break;

            case WOOD_2_RGB_MAP:
                textureXpos = WOOD_TEX_X_POS;
                textureYpos = 1;
                textureRotation = 0;
                height = 1;
                isSolid = true;
                break;

            case WOOD_3_RGB_MAP:
                textureXpos = WOOD_TEX_X_POS;
                textureYpos = 2;
                textureRotation = 0;
                height = 1;
                isSolid = true;
                break;

            case WOOD_4_RGB_MAP:
                textureXpos = WOOD_TEX_X_POS;
                textureYpos = 3;
                textureRotation = 0;
                height = 1;
                isSolid = true;
                break;

            case OLD_WOOD_RGB_MAP:
                textureXpos = OLD_PLANKS_TEX_X_POS;
                textureYpos = (int)(Math.random() * 4);
                textureRotation = 0;
                height = 1;
                isSolid = true;
                break;

            case BRICK_WALL_RGB_MAP:
                textureXpos = BRICKS_TEX_X_POS;
                textureYpos = (int)(Math.random() * 4);
                textureRotation = 0;
                height = 1;
                isSolid = true;
                break;

            case STONE_BRICK_WALL_RGB_MAP:
                textureXpos = STONE_BRICKS_TEX_X_POS;
                textureYpos = (int)(Math.random() * 4);
                textureRotation = 0;
                height = 1;
                isSolid = true;
                break;

            default:
                // Any colour not listed becomes a solid, height-1 tile using sheet column 0.
                textureXpos = 0;
                textureYpos = 0;
                textureRotation = 0;
                height = 1;
                isSolid = true;
                break;
        }
    }

    private void generateBuffers() {
        float renderSize = 1;
        // Liquid tiles flare their sides out to 3 units wide at depth -1, so the edges reach under
        // neighbouring tiles.
        float renderSizeBottom = 3;

        //The coordinates for the top of the tile
        vertexBuffer.put(-(renderSize) / 2).put((renderSize) / 2).put(0);
        vertexBuffer.put((renderSize) / 2).put((renderSize) / 2).put(0);
        vertexBuffer.put((renderSize) / 2).put(-(renderSize) / 2).put(0);
        vertexBuffer.put(-(renderSize) / 2).put(-(renderSize) / 2).put(0);
        for(int i = 0; i < 4; i++) {
            normalBuffer.put(0).put(0).put(-1);
        }
        //The coordinates for the bottom and sides of the tile
        if(isLiquid) {
            vertexBuffer.put(-(renderSize) / 2).put(-(renderSize) / 2).put(0);
            vertexBuffer.put(-(renderSizeBottom) / 2).put(-(renderSizeBottom) / 2).put(-1);
            vertexBuffer.put(-(renderSizeBottom) / 2).put((renderSizeBottom) / 2).put(-1);
            vertexBuffer.put(-(renderSize) / 2).put((renderSize) / 2).put(0);

            vertexBuffer.put(-(renderSize) / 2).put((renderSize) / 2).put(0);
            vertexBuffer.put(-(renderSizeBottom) / 2).put((renderSizeBottom) / 2).put(-1);
            vertexBuffer.put((renderSizeBottom) / 2).put((renderSizeBottom) / 2).put(-1);
            vertexBuffer.put((renderSize) / 2).put((renderSize) / 2).put(0);

            vertexBuffer.put((renderSize) / 2).put((renderSize) / 2).put(0);
            vertexBuffer.put((renderSizeBottom) / 2).put((renderSizeBottom) / 2).put(-1);
            vertexBuffer.put((renderSizeBottom) / 2).put(-(renderSizeBottom) / 2).put(-1);
            vertexBuffer.put((renderSize) / 2).put(-(renderSize) / 2).put(0);

            vertexBuffer.put((renderSize) / 2).put(-(renderSize) / 2).put(0);
            vertexBuffer.put((renderSizeBottom) / 2).put(-(renderSizeBottom) / 2).put(-1);
            vertexBuffer.put(-(renderSizeBottom) / 2).put(-(renderSizeBottom) / 2).put(-1);
            vertexBuffer.put(-(renderSize) / 2).put(-(renderSize) / 2).put(0);

            for(int i = 0; i < 16; i++) {
                normalBuffer.put(0).put(0).put(-1);
            }

        } else {

            vertexBuffer.put(-(renderSize) / 2).put(-(renderSize) / 2).put(0);
            vertexBuffer.put(-(renderSize) / 2).put(-(renderSize) / 2).put(-1);
            vertexBuffer.put(-(renderSize) / 2).put((renderSize) / 2).put(-1);
            vertexBuffer.put(-(renderSize) / 2).put((renderSize) / 2).put(0);
            for(int i = 0; i < 4; i++) {
                normalBuffer.put(-1).put(0).put(0);
            }
            vertexBuffer.put(-(renderSize) / 2).put((renderSize) / 2).put(0);
            vertexBuffer.put(-(renderSize) / 2).put((renderSize) / 2).put(-1);
            vertexBuffer.put((renderSize) / 2).put((renderSize) / 2).put(-1);
            vertexBuffer.put((renderSize) / 2).put((renderSize) / 2).put(0);
            for(int i = 0; i < 4; i++) {
                normalBuffer.put(0).put(1).put(0);
            }
            vertexBuffer.put((renderSize) / 2).put((renderSize) / 2).put(0);
            vertexBuffer.put((renderSize) / 2).put((renderSize) / 2).put(-1);
            vertexBuffer.put((renderSize) / 2).put(-(renderSize) / 2).put(-1);
            vertexBuffer.put((renderSize) / 2).put(-(renderSize) / 2).put(0);
            for(int i = 0; i < 4; i++) {
                normalBuffer.put(1).put(0).put(0);
            }
            vertexBuffer.put((renderSize) / 2).put(-(renderSize) / 2).put(0);
            vertexBuffer.put((renderSize) / 2).put(-(renderSize) / 2).put(-1);
            vertexBuffer.put(-(renderSize) / 2).put(-(renderSize) / 2).put(-1);
            vertexBuffer.put(-(renderSize) / 2).put(-(renderSize) / 2).put(0);
            for(int i = 0; i < 4; i++) {
                normalBuffer.put(0).put(-1).put(0);
            }
        }
        // Flip sets the limit to what was written (60 floats each), which is what the pointers in
        // render read.
        vertexBuffer.flip();
        normalBuffer.flip();

        //The texture coordinates for the tile
        float left = textureXpos / 16f;
        float top = textureYpos / 16f;
        float right = textureXpos / 16f + 1f / 16f;
        float bottom = textureYpos / 16f + 1f / 16f;
        textureBuffer.put(left).put(top);
        textureBuffer.put(right).put(top);
        textureBuffer.put(right).put(bottom);
        textureBuffer.put(left).put(bottom);
        //Filler texture data
        for(int i = 0; i < 4; i++) {    //Dummy texture coordinates for tile sides, more wasteful in memory but keeps the code simpler
            textureBuffer.put(left).put(bottom);
            textureBuffer.put(left).put(top);
            textureBuffer.put(right).put(top);
            textureBuffer.put(right).put(bottom);
        }
        textureBuffer.flip();
    }

    public CollisionBox getCollisionBox() {
        // The tile is centred on its integer position, so the unit box starts half a tile lower
        // and further left.
        return new CollisionBox(xPos - 0.5f, yPos - 0.5f, 1, 1);
    }

    /**
     * @return The x position of the tile
     */
    public int getXint() {
        return xPos;
    }
    /**
     * @return The y position of the tile
     */
    public int getYint() {
        return yPos;
    }

    public int getxPos() {
        return xPos;
    }

    public void setxPos(int xPos) {
        this.xPos = xPos;
    }

    public int getyPos() {
        return yPos;
    }

    public void setyPos(int yPos) {
        this.yPos = yPos;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public Texture getTexture() {
        return texture;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public int getRgbValue() {
        return rgbValue;
    }

    public void setRgbValue(int rgbValue) {
        this.rgbValue = rgbValue;
    }

    public boolean isSolid() {
        return isSolid;
    }

    public void setSolid(boolean isSolid) {
        this.isSolid = isSolid;
    }

    public boolean isLiquid() {
        return isLiquid;
    }

    public void setLiquid(boolean isLiquid) {
        this.isLiquid = isLiquid;
    }
}
