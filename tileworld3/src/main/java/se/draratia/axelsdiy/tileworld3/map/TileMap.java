/*
 * Builds the whole terrain from a world map image on the classpath. loadWorld cuts the image into
 * 16×16 blocks, makes a Chunk for each block and copies the chunk's tiles into a global grid
 * indexed by tile coordinates. The constructor then calls updateTexture on every tile; this needs
 * the full grid because tiles query their neighbours through getNeighbors and the clamped getTile.
 * render binds the shared atlas once and draws each chunk, and isOccupied tests the shared entity
 * list against rounded positions.
 */
package se.draratia.axelsdiy.tileworld3.map;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.util.ErrorHandler;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class TileMap {
	
	/**
	 * Direction indexes into the array from getNeighbors, counter-clockwise from east, with north
	 * at z - 1.
	 */
	public static final int EAST = 0, NORTH_EAST = 1, NORTH = 2, NORTH_WEST = 3, WEST = 4, 
							SOUTH_WEST = 5, SOUTH = 6, SOUTH_EAST = 7;
	
	/**
	 * Static, so every TileMap shares one grid and a later loadWorld replaces it.
	 */
	private static Chunk[][] chunks;
	private static Tile[][] tiles;
	
	private int mapXsizeTiles = 0;
	private int mapZsizeTiles = 0;
	
	private int mapXsizeChunks = 0;
	private int mapZsizeChunks = 0;
	
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	
	private Texture texture = null;
	
	/**
	 * The entity list is kept by reference, so entities added later are seen by isOccupied.
	 */
	public TileMap(final ArrayList<Entity> entities) {
		this.entities = entities;
		this.texture = LWJGLutil.loadTex("textures/worldTextures.png", true);
		System.out.println("Loading world file: " + "textures/worldTextures.png" + "...");
		long startLoading = System.currentTimeMillis();
		loadWorld();
		long doneLoading = System.currentTimeMillis();
		
		// Must follow loadWorld, because each updateTexture reads neighbours from the filled grid.
		for (int x = 0; x < mapXsizeTiles; x++) {
			for (int y = 0; y < mapZsizeTiles; y++) {
				tiles[x][y].updateTexture();
			}
		}
		long doneUpdate = System.currentTimeMillis();
		System.out.println("Time to load the world-file and create all chunks and tiles: " + (doneLoading - startLoading) + " ms");
		System.out.println("Time to update the textures on all tiles based on neigbors: " + (doneUpdate - doneLoading) + " ms");
	}
	
	public void render(Camera cam) {
		// Shader uniforms and the atlas are set once before the loop, so every chunk draws with
		// the same model matrix and texture.
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", new Matrix4f());
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 1);
		
		LWJGLutil.bindTexture(this.texture);

		for (int x = 0; x < mapXsizeChunks; x++) {
			for (int z = 0; z < mapZsizeChunks; z++) {
				chunks[x][z].render(cam);
			}
		}
	}
	
	
	private void loadWorld() {
		BufferedImage worldMapImage = null;

			try {
				worldMapImage = ImageIO.read(getClass().getResource("/worlds/world8.png"));
			} catch (Exception e) {
				ErrorHandler.print("Error while loading world map file, the \ngame can not run without this file, the game will exit", true);
			}
			mapXsizeTiles = worldMapImage.getWidth();
			mapZsizeTiles = worldMapImage.getHeight();
			// Integer division: a 100-pixel-wide image gives 6 chunks covering 96 columns, so
			// width and height must be multiples of 16 for every tile the constructor visits to
			// exist.
			mapXsizeChunks = mapXsizeTiles / 16;
			mapZsizeChunks = mapZsizeTiles / 16;
			// Both arrays get one spare row and column that loadWorld never fills.
			chunks = new Chunk[mapXsizeChunks + 1][mapZsizeChunks + 1];
			tiles = new Tile[mapXsizeTiles + 1][mapZsizeTiles + 1];
			for (int x = 0; x < mapXsizeChunks; x++) {
				for (int z = 0; z < mapZsizeChunks; z++) {
					BufferedImage chunkImage = worldMapImage.getSubimage(x * 16, z * 16, 16, 16);
					chunks[x][z] = new Chunk(x, z, chunkImage, this.entities, this);
					for (int x2 = 0; x2 < 16; x2++) {
						for (int z2 = 0; z2 < 16; z2++) {
							// Each tile is stored under the coordinates it reports itself, so its
							// global index depends on how Chunk positions its tiles.
							final Tile temp = chunks[x][z].getTile(x2, z2);
							int tileX = temp.getxPos();
							int tileZ = temp.getzPos();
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
	
	// Offsets by half a tile before truncating to tile indices
	public Tile getTile(final float x, final float y) {
		// For example, 3.4 becomes 3.9 and then 3, and 3.6 becomes 4.1 and then 4; -0.7 truncates
		// toward zero to 0.
		return getTile((int) (x + 0.5f), (int) (y + 0.5f));
	}
	
	public Tile getTile(int x, int z) {
		// Out-of-range indexes are clamped to the border, so x = -3 returns column 0 and lookups
		// outside the map never throw.
		if (x > mapXsizeTiles - 1) x = mapXsizeTiles - 1;
		if (x < 0) x = 0;
		if (z > mapZsizeTiles - 1) z = mapZsizeTiles - 1;
		if (z < 0) z = 0;
		return tiles[x][z];
	}
	
	// Offsets by half a tile before truncating to tile indices
	public boolean isOccupied(final float x, final float z) {
		return isOccupied((int) (x + 0.5f), (int) (z + 0.5f));
	}
	
	public boolean isOccupied(final int x, final int z) {
		// Linear scan of every entity on each call; the entity's getyPos is compared with z after
		// the same half-unit rounding.
		for (Entity e : entities) {
			if ((int) (e.getxPos() + 0.5f) == x) {
				if ((int) (e.getyPos() + 0.5f) == z) return true;
			}
		}
		return false;
	}

	public Tile[] getNeighbors(Tile tile) {
		// Because getTile clamps, border tiles get border tiles or themselves as neighbours; for
		// the tile at (0,0), WEST and NORTH are that same tile.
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
