package se.draratia.axelsdiy.tileworld3.map;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.settings.Settings;
import se.draratia.axelsdiy.tileworld3.util.ErrorHandler;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

/**
 * Holds the world's chunks plus a flat grid of every tile. The map is as many tiles wide and deep
 * as the world image has pixels, and each 16 by 16 block becomes one chunk.
 */
public class TileMap {

    // constants
    public static final int EAST = 0, NORTH_EAST = 1, NORTH = 2, NORTH_WEST = 3, WEST = 4, SOUTH_WEST = 5, SOUTH = 6, SOUTH_EAST = 7;

    // chunks and tiles of the map
    private static Chunk[][] chunks;
    private static Tile[][] tiles;

    // the map size
    private int mapXsizeTiles = 0;
    private int mapZsizeTiles = 0;
    private int mapXsizeChunks = 0;
    private int mapZsizeChunks = 0;

    // instance hold the entities in this map
    private ArrayList<Entity> entities = new ArrayList<Entity>();

    private Texture texture = null;

    /**
     * @param mapEntities
     * The entities located in this map
     */
    public TileMap(ArrayList<Entity> mapEntities) {
        // store the entities and get the texture
        entities = mapEntities;
        // Textures are cached by path in LWJGLutil, so this object is shared with anything else
        // that loads the same path.
        texture = LWJGLutil.loadTex(Settings.WORLD_TEXTURE_PATH);

        System.out.println("inside world generation thread");

        long start = System.currentTimeMillis();

        // load the world
        loadWorld();
        long loaded = System.currentTimeMillis();

        // update all tiles
        for (int x = 0; x < mapXsizeTiles; x++) {
            // Runs only after loadWorld has placed every tile, so no tile is updated while others
            // are still missing.
            for (int y = 0; y < mapZsizeTiles; y++) {
                tiles[x][y].updateTextures();
            }
        }

        long update = System.currentTimeMillis();
        System.out.println("Time to load the world-file and create all chunks and tiles: " + (loaded - start) + " ms");
        System.out.println("Time to update the textures on all tiles based on neigbors: " + (update - loaded) + " ms");
    }

    public void tick(Camera cam) {
        for (int x = 0; x < mapXsizeChunks; x++) {
            for (int z = 0; z < mapZsizeChunks; z++) {
                chunks[x][z].tick(cam);
            }
        }
    }

    public void render(Camera cam) {
        // Bound once before the loop, so every chunk is drawn with this texture.
        LWJGLutil.bindTexture(texture);
        for (int x = 0; x < mapXsizeChunks; x++) {
            for (int z = 0; z < mapZsizeChunks; z++) {
                chunks[x][z].render(cam);
            }
        }
    }

    private void loadWorld() {
        // setup the image
        BufferedImage worldMapImage = null;

        // try to read the image
        try {
            worldMapImage = ImageIO.read(this.getClass().getResource(Settings.WORLD_PATH));
        }
        catch (Exception e) {
            ErrorHandler.print("Error while loading world map file, the \ngame can not run without this file, the game will exit", true);
        }

        // set the tile map size and chunk map size
        mapXsizeTiles = worldMapImage.getWidth();
        mapZsizeTiles = worldMapImage.getHeight();
        // Integer division keeps only full 16-tile blocks: a 40-pixel-wide image gives 2 chunks,
        // covering tiles 0 to 31.
        mapXsizeChunks = mapXsizeTiles / 16;
        mapZsizeChunks = mapZsizeTiles / 16;

        // create the chunk and tile arrays
        chunks = new Chunk[mapXsizeChunks + 1][mapZsizeChunks + 1];
        tiles = new Tile[mapXsizeTiles + 1][mapZsizeTiles + 1];

        // create all chunks and collect their tiles
        for (int x = 0; x < mapXsizeChunks; x++) {
            for (int z = 0; z < mapZsizeChunks; z++) {
                // get the subimage from big image.
                BufferedImage chunkImage = worldMapImage.getSubimage(x * 16, z * 16, 16, 16);

                // create the chunk
                chunks[x][z] = new Chunk(x, z, chunkImage, entities, this);

                // loop the tiles in the chunk and put a reference in the big tile array
                for (int x2 = 0; x2 < 16; x2++) {
                    for (int z2 = 0; z2 < 16; z2++) {
                        Tile temp = chunks[x][z].getTile(x2, z2);
                        int tileX = temp.getxPos();
                        int tileZ = temp.getzPos();
                        // Each tile goes into the grid at the position it reports itself, so the
                        // grid relies on the chunk giving world coordinates rather than
                        // chunk-local ones.
                        tiles[tileX][tileZ] = temp;
                    }
                }
            }
        }
    }

    public int getXsize() {
        return mapXsizeTiles;
    }

    public int getZsize() {
        return mapZsizeTiles;
    }

    /**
     * Rounds to the nearest tile by adding 0.5 and truncating: 2.49 gives 2 and 2.5 gives 3.
     * Truncation goes toward zero, so -0.7 gives 0.
     */
    public Tile getTile(float x, float y) {
        return getTile((int) (x + 0.5f), (int) (y + 0.5f));
    }

    /**
     * Out-of-range coordinates are clamped to the nearest edge tile, so (-3, 5) returns tile (0,
     * 5).
     */
    public Tile getTile(int x, int z) {
        // check if outside map bounderies
        if (x > mapXsizeTiles - 1)
            x = mapXsizeTiles - 1;
        if (x < 0)
            x = 0;
        if (z > mapZsizeTiles - 1)
            z = mapZsizeTiles - 1;
        if (z < 0)
            z = 0;

        return tiles[x][z];
    }

    public boolean isOccupied(float x, float z) {
        return isOccupied((int) (x + 0.5f), (int) (z + 0.5f));
    }

    /**
     * True as soon as any entity, rounded the same way as the float overload, sits on the tile.
     * The entity's y position is compared with z. An empty entity list gives false.
     */
    public boolean isOccupied(int x, int z) {
        // loop through all entities and check their positions
        for (Entity e : entities) {
            // convert form float pos to int pos (on tile map)
            int xi = (int) (e.getxPos() + 0.5f);
            int zi = (int) (e.getyPos() + 0.5f);

            if (xi == x && zi == z) {
                return true;
            }

        }

        return false;
    }
    
    /**
     * Entries are indexed by the direction constants: east is x+1, north is z-1 and south is z+1.
     * Because getTile clamps, a tile on the map edge gets edge tiles, or itself, repeated in place
     * of the missing sides.
     */
    public Tile[] getNeighbors (Tile tile) {
        Tile[] neighbors = new Tile[8];
        
        neighbors[EAST] = getTile(tile.getXint() + 1, tile.getZint());
        neighbors[NORTH_EAST] = getTile(tile.getXint() + 1, tile.getZint() - 1);
        neighbors[NORTH] = getTile(tile.getXint(), tile.getZint() - 1);
        neighbors[NORTH_WEST] = getTile(tile.getXint() - 1, tile.getZint() - 1);
        neighbors[WEST] = getTile(tile.getXint() - 1, tile.getZint());
        neighbors[SOUTH_WEST] = getTile(tile.getXint() - 1, tile.getZint() + 1);
        neighbors[SOUTH] = getTile(tile.getXint(), tile.getZint() + 1);
        neighbors[SOUTH_EAST] = getTile(tile.getXint() + 1, tile.getZint() + 1);
        
                                
        return neighbors;
                                
    }

}
