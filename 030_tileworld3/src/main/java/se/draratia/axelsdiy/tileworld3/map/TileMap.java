package se.draratia.axelsdiy.tileworld3.map;

import static org.lwjgl.opengl.GL11.*;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Tree;
import se.draratia.axelsdiy.tileworld3.util.ErrorHandler;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

/**
 * A class to hold the game world and all its tiles
 *
 */
public class TileMap {

    /**
     * Indices into the getNeighbors array, going counter-clockwise from east. North is y - 1.
     */
    public static final int EAST = 0;
    public static final int NORTH_EAST = 1;
    public static final int NORTH = 2;
    public static final int NORTH_WEST = 3;
    public static final int WEST = 4;
    public static final int SOUTH_WEST = 5;
    public static final int SOUTH = 6;
    public static final int SOUTH_EAST = 7;

    /**
     * Static, so every TileMap shares one grid; building another map replaces the tiles the first
     * one reads.
     */
    private static Tile[][] tiles;

    private int mapWidth = 0;
    private int mapHeight = 0;

    private Texture texture = null;
    private ArrayList<Entity> entities = new ArrayList<>();


    /**
     * Constructs a map with the specified data
     *
     * @param entities An ArrayList of all the entities in the world
     */
    public TileMap(ArrayList<Entity> entities) {
        this.entities = entities;
        loadWorldFromFile();

        //Textures must be updated after all tiles have been loaded
        for(int x = 0; x < mapWidth; x++) {
            for(int y = 0; y < mapHeight; y++) {
                tiles[x][y].updateTextures();
            }
        }

    }

    /**
     * Ticks the tilemap (and all tiles)
     *
     * @param cam The current camera
     */
    public void tick(Camera cam) {
        for(int x = 0; x < mapWidth; x++) {
            for(int y = 0; y < mapHeight; y++) {
                tiles[x][y].tick(cam);
            }
        }
    }

    /**
     * Renders the tilemap and all visible tiles
     * (tiles outside of the camera's FOV will be culled), using client-side vertex arrays
     *
     * @param cam The current camera
     */
    public void render(Camera cam) {
        glPushMatrix();
        glEnableClientState(GL_TEXTURE_COORD_ARRAY);
        glEnableClientState(GL_VERTEX_ARRAY);
        glEnableClientState(GL_NORMAL_ARRAY);
        texture.bind();	//All the textures used are located on one large texture map

        // Nearest filtering stops samples from blending with adjacent cells on the shared texture
        // sheet.
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);

        // A 100 x 100 window around the camera, clamped to the map, limits how many tiles are
        // tested with isVisible.
        int xStart = Math.max((int)(cam.getXpos() - 50), 0);
        int xEnd = Math.min((int)(cam.getXpos() + 50), mapWidth);
        int yStart = Math.max((int)(cam.getYpos() - 50), 0);
        int yEnd = Math.min((int)(cam.getYpos() + 50), mapHeight);

        for(int x = xStart; x < xEnd; x++) {
            for(int y = yStart; y < yEnd; y++) {
                if(cam.isVisible(x, y)) {
                    tiles[x][y].render(cam);
                }
            }
        }
        glDisableClientState(GL_TEXTURE_COORD_ARRAY);
        glDisableClientState(GL_VERTEX_ARRAY);
        glDisableClientState(GL_NORMAL_ARRAY);
        glPopMatrix();
    }

    //The actual map creation is done here
    private void loadWorldFromFile() {
        texture = LWJGLutil.loadTex("textures/worldTextures.png");

        BufferedImage bufferedImage = null;
        try {
            bufferedImage = ImageIO.read(this.getClass().getResource("/worlds/world2.png"));
        } catch (IOException e) {
            ErrorHandler.print("Error while loading world map file, the \ngame can not run without this file, exiting game", true);
        }
        //Flip the map image vertically
        AffineTransform tx = AffineTransform.getScaleInstance(1, -1);
        tx.translate(0, -bufferedImage.getHeight(null));
        AffineTransformOp op = new AffineTransformOp(tx,
                AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
        bufferedImage = op.filter(bufferedImage, null);

        mapWidth = bufferedImage.getWidth();
        mapHeight = bufferedImage.getHeight();

        // The extra column and row are never filled. getTile clamps to mapWidth - 1 and mapHeight
        // - 1, so they stay unread.
        tiles = new Tile[mapWidth + 1][mapHeight + 1];
        for(int x = 0; x < mapWidth; x++) {
            for(int y = 0; y < mapHeight; y++) {
                int rgb = bufferedImage.getRGB(x, y);
                tiles[x][y] = new Tile(x, y, rgb, texture, this);
                // The tile is built as grass, and the tree is added as a separate entity on it.
                if(rgb == Tile.TREE_RGB_MAP) {
                    entities.add(new Tree(x, y, entities, this));
                }
            }
        }
        //Surround the map with walls
        for(int x = 0; x < mapWidth; x++) {
            tiles[x][0] = new Tile(x, 0, Tile.STONE_BRICK_WALL_RGB_MAP, texture, this);
            tiles[x][mapHeight - 1] = new Tile(x, mapHeight - 1, Tile.STONE_BRICK_WALL_RGB_MAP, texture, this);
        }
        for(int y = 0; y < mapHeight; y++) {
            tiles[0][y] = new Tile(0, y, Tile.STONE_BRICK_WALL_RGB_MAP, texture, this);
            tiles[mapWidth - 1][y] = new Tile(mapWidth - 1, y, Tile.STONE_BRICK_WALL_RGB_MAP, texture, this);
        }
    }

    /**
     * @return The width of the map (measured in number of tiles)
     */
    public int getWidth() {
        return mapWidth;
    }

    /**
     * @return The height of the map (measured in number of tiles)
     */
    public int getHeight() {
        return mapHeight;
    }

    /**
     * Method that returns the bounded tile at the specified location
     *
     * @param x The x-position for the tile
     * @param y	The y-position for the tile
     * @return The tile at the specified position
     */
    public Tile getTile(float x, float y) {
        // Tiles are centred on integers, so adding 0.5 before truncating picks the nearest tile.
        // Example: 3.6 gives 4.
        return getTile((int)(x + 0.5f), (int)(y + 0.5f));
    }

    /**
     * Method that returns the bounded tile at the specified location
     *
     * @param x The x-position for the tile
     * @param y	The y-position for the tile
     * @return The tile at the specified position
     */
    public Tile getTile(int x, int y) {
        // Out-of-range coordinates return the nearest edge tile instead of failing.
        if(x > mapWidth - 1) {
            x = mapWidth - 1;
        }
        if(x < 0) {
            x = 0;
        }
        if(y > mapHeight - 1) {
            y = mapHeight - 1;
        }
        if(y < 0) {
            y = 0;
        }
        return tiles[x][y];
    }

    public boolean isOccupied(float x, float y) {
        // Uses the same rounding as getTile. The check scans every entity, so its cost grows with
        // the entity count.
        return isOccupied((int)(x + 0.5f), (int)(y + 0.5f));
    }

    public boolean isOccupied(int x, int y) {
        for(Entity e : entities) {
            if((int)(e.getxPos() + 0.5f) == x && (int)(e.getyPos() + 0.5f) == y) {
                return true;
            }
        }
        return false;
    }

    public Tile[] getNeighbors(Tile tile) {
        // At the map edge the clamped lookups return edge tiles, possibly this tile itself, so
        // entries can repeat.
        Tile[] neighbors = new Tile[8];
        neighbors[EAST] = getTile(tile.getXint() + 1, tile.getYint());
        neighbors[NORTH_EAST] = getTile(tile.getXint() + 1, tile.getYint() - 1);
        neighbors[NORTH] = getTile(tile.getXint(), tile.getYint() - 1);
        neighbors[NORTH_WEST] = getTile(tile.getXint() - 1, tile.getYint() - 1);
        neighbors[WEST] = getTile(tile.getXint() - 1, tile.getYint());
        neighbors[SOUTH_WEST] = getTile(tile.getXint() - 1, tile.getYint() + 1);
        neighbors[SOUTH] = getTile(tile.getXint(), tile.getYint() + 1);
        neighbors[SOUTH_EAST] = getTile(tile.getXint() + 1, tile.getYint() + 1);
        return neighbors;
    }

}
