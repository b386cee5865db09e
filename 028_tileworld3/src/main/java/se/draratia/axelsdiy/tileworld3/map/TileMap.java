/*
 * Builds the game world from a map image: each pixel becomes one tile, and one particular green
 * pixel also spawns a tree in the shared entity list. The constructor loads the image, creates the
 * grid with a black border, then asks every tile to update its textures. After that, tick and
 * render walk the grid each frame, with render limited to a window around the camera. Lookups
 * clamp coordinates, so neighbour searches never index outside the grid.
 */
package se.draratia.axelsdiy.tileworld3.map;

import static org.lwjgl.opengl.GL11.*;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Tree;
import se.draratia.axelsdiy.tileworld3.settings.Settings;
import se.draratia.axelsdiy.tileworld3.util.ErrorHandler;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class TileMap {

	/**
	 * Neighbour directions run counterclockwise from east and are the indices of the array
	 * getNeighbors returns; north means z - 1.
	 */
	public static final int EAST = 0, NORTH_EAST = 1, NORTH = 2, NORTH_WEST = 3, WEST = 4, SOUTH_WEST = 5, SOUTH = 6,
			SOUTH_EAST = 7;

	/**
	 * Static, so every instance shares one grid and a newly built map replaces it.
	 */
	private static Tile[][] tiles;

	private int mapXsize = 0, mapZsize = 0;

	FloatBuffer textureBuffer = BufferUtils.createFloatBuffer(10 * 4);
	FloatBuffer tileVertexBuffer = BufferUtils.createFloatBuffer(5 * 4 * 3);
	FloatBuffer tileNormalBuffer = BufferUtils.createFloatBuffer(5 * 4 * 3);

	private Texture texture = null;

	private ArrayList<Entity> entities = new ArrayList<Entity>();

	/**
	 * The caller's list itself is kept, so trees added during loading appear there and isOccupied
	 * sees later changes to it.
	 */
	public TileMap(ArrayList<Entity> entities) {

		this.entities = entities;

		loadWorldFromFile(); // Load map file and create tiles

		// This runs as a separate pass after loading, so every tile, border tiles included,
		// already exists when any tile updates its textures.
		for (int x = 0; x < mapXsize; x++) {
			for (int z = 0; z < mapZsize; z++) {
				tiles[x][z].updateTextures(); // And update textures
			}
		}
	}

	public void tick(Camera cam) {
		for (int x = 0; x < mapXsize; x++) { // tell all tiles to update
			// themselfs
			for (int z = 0; z < mapZsize; z++) {
				tiles[x][z].tick(cam);
			}
		}
	}

	public void render(Camera cam) {

		glPushMatrix();

		glEnableClientState(GL_TEXTURE_COORD_ARRAY); // Enable the Texture
														// Coordinate Array
		glEnableClientState(GL_VERTEX_ARRAY);
		glEnableClientState(GL_NORMAL_ARRAY);

		texture.bind(); // Bind Ground Texture

		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);

		// Only tiles within 70 units of the camera on each axis are considered, clipped to the
		// grid; a camera at x = 30 on a 128-wide map gives x from 0 to 99.
		int xStart = Math.max((int) (cam.getXpos() - 70f), 0);
		int xEnd = Math.min((int) (cam.getXpos() + 70f), mapXsize);
		int zStart = Math.max((int) (cam.getZpos() - 70f), 0);
		int zEnd = Math.min((int) (cam.getZpos() + 70f), mapZsize);

		glColor3f(1, 1, 1);

		for (int x = xStart; x < xEnd; x++) {
			for (int z = zStart; z < zEnd; z++) {

				if (cam.isVisible(x, z)) {
					tiles[x][z].render(cam);
				}
			}
		}

		glDisableClientState(GL_TEXTURE_COORD_ARRAY); // Disable the Texture
		// Coordinate Array

		glDisableClientState(GL_VERTEX_ARRAY);
		glDisableClientState(GL_NORMAL_ARRAY);

		glPopMatrix();
	}

	private void loadWorldFromFile() {

		texture = LWJGLutil.loadTex(Settings.WORLD_TEXTURE_PATH);

		BufferedImage bufferedImage = null;

		try {
			bufferedImage = ImageIO.read(this.getClass().getResource(Settings.WORLD_PATH));
		} catch (IOException e) {
			ErrorHandler.print("Error while loading world map file, the \ngame can not run without this file, exiting game",
					true);
		}
		
		// Mirrors the image vertically, so pixel row y moves to row height - 1 - y; with height
		// 128, row 0 of the file becomes z = 127.
		AffineTransform tx = AffineTransform.getScaleInstance(1, -1);
		tx.translate(0, -bufferedImage.getHeight(null));
		AffineTransformOp op = new AffineTransformOp(tx,
				AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
		bufferedImage = op.filter(bufferedImage, null);

		mapXsize = bufferedImage.getWidth();
		mapZsize = bufferedImage.getHeight();

		tiles = new Tile[mapXsize + 1][mapZsize + 1];

		for (int x = 0; x < mapXsize; x++) {
			for (int z = 0; z < mapZsize; z++) {

				int pixelColor = bufferedImage.getRGB(x, z);

				tiles[x][z] = new Tile(x, z, pixelColor, texture, this);

				// Opaque ARGB with red 0, green 128 and blue 0 marks a tree; a tile is still
				// created for that pixel.
				if (pixelColor == (255 << (24)) + ((0) << (16)) + ((128) << (8)) + 0) {
					entities.add(new Tree(x, z, entities, this));
				}

			}
		}

		// Replaces the outer ring of tiles with opaque black, whatever colour the image had there.
		for (int x = 0; x < mapXsize; x++) { // create border around map
			tiles[x][0] = new Tile(x, 0, 255 << (24), texture, this);
			tiles[x][mapZsize - 1] = new Tile(x, mapZsize - 1, 255 << (24), texture, this);
		}
		for (int z = 0; z < mapZsize; z++) {
			tiles[0][z] = new Tile(0, z, 255 << (24), texture, this);
			tiles[mapXsize - 1][z] = new Tile(mapXsize - 1, z, 255 << (24), texture, this);
		}
	}

	public int getXsize() {
		return mapXsize;
	}

	public int getZsize() {
		return mapZsize;
	}

	public Tile getTile(float x, float y) {

		// Rounds to the nearest cell by adding 0.5 and truncating, so 3.49 gives 3 and 3.5 gives
		// 4.
		return getTile((int) (x + 0.5f), (int) (y + 0.5f));
	}

	public Tile getTile(int x, int y) {

		// Clamps each coordinate into the grid, so (-3, 200) on a 128 by 128 map returns the tile
		// at (0, 127).
		if (x > mapXsize - 1) {
			x = mapXsize - 1;
		}
		if (x < 0) {
			x = 0;
		}
		if (y > mapZsize - 1) {
			y = mapZsize - 1;
		}
		if (y < 0) {
			y = 0;
		}
		return tiles[x][y];
	}

	public boolean isOccupied(float x, float z) {
		return isOccupied((int) (x + 0.5f), (int) (z + 0.5f));
	}

	public boolean isOccupied(int x, int z) {
		// Scans every entity, comparing its rounded x and y position with the cell; the entity's y
		// position is matched against z.
		for (Entity e : entities) {
			if ((int) (e.getxPos() + 0.5f) == x) {
				if ((int) (e.getyPos() + 0.5f) == z) {
					return true;
				}
			}
		}
		return false;
	}

	public Tile[] getNeighbors(Tile tile) {
		Tile[] neighbors = new Tile[8];

		// Because getTile clamps, an edge tile's outward neighbours are edge tiles; WEST of a tile
		// at x = 0 is that tile itself.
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
