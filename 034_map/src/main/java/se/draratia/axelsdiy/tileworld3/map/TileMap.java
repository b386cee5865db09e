package se.draratia.axelsdiy.tileworld3.map;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureLoader;
import org.newdawn.slick.util.ResourceLoader;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Tree;

/**
 * This class is used to read in the map from the world map file
 * and create the tiles from this data. It will then call
 * every individual tile in the map and render them. 
 */
public class TileMap {
	
	/**
	 * Eight directions counter-clockwise from east, in steps of 45 degrees.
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
	 * Static, so every TileMap instance shares one grid, and the last one loaded replaces it.
	 */
	private static Tile[][] tiles;
	private int mapWidth = 0;
	private int mapHeight = 0;
	private Texture texture = null;
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	
	/**
	 * Fetches the world map from file and creates and adds the tiles to the world.
	 * @param entities list that TileMap and its tiles can add new objects into at creation
	 */
	public TileMap(ArrayList<Entity> entities) {
		this.entities = entities;
		loadWorldFromFile();
	}
	
	/**
	 * This method loads the texture data for the tile map and also open up and reads
	 * the map data from a file named world2.png. It then flips the image data upside down
	 * for correct x, y orientation instead of readed by default into correct 3d x, y, z.
	 */
	private void loadWorldFromFile() {
		
		//Using Slick's texture loading
		try {
			texture = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("worldTextures.png"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		//Image Loading and Manipulating
		BufferedImage bufferedImage = null;
		try {
			bufferedImage = ImageIO.read(this.getClass().getResource("/world2.png"));
		} catch (IOException e) {
			System.out.println("Error while loading world map file, the \ngame can not run without this file, exiting game");
		}
		
		//flip the map to correct the axis for 3d
		AffineTransform tx = AffineTransform.getScaleInstance(1, -1);
		tx.translate(0, -bufferedImage.getHeight(null));
		AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
		bufferedImage = op.filter(bufferedImage, null);

		mapWidth = bufferedImage.getWidth();
		mapHeight = bufferedImage.getHeight();
		
		// One spare column and row are allocated but never filled. The loops and the clamping in
		// getTile never reach them.
		tiles = new Tile[mapWidth+1][mapHeight+1];
		
		for(int x = 0; x < mapWidth; x++) {
			for(int y = 0; y < mapHeight; y++) {
				// getRGB returns ARGB. Map pixels must be fully opaque to equal the constants,
				// which all carry alpha 0xFF.
				int rgb = bufferedImage.getRGB(x, y);
				tiles[x][y] = new Tile(x, y, rgb, texture);
				
				//Adding entities
				if(rgb == Tile.TREE_RGB_MAP) {
					// A tree pixel yields both a ground tile and a Tree entity.
					entities.add(new Tree(x, y, entities, this, texture));
				}
			}
		}
	}
	
	/**
	 * This will basically tick for every tile at every x and y location in the map.
	 */
	public void tick() {
		for(int x = 0; x < mapWidth; x++) {
			for(int y = 0; y < mapHeight; y++) {
				tiles[x][y].tick();
			}
		}
	}
	
	/**
	 * Renders every tile that is visible to the camera.
	 * @param camera used to check if tile is inside or beyond the visibility range of the camera.
	 */
	public void render(Camera camera) {	
		GL11.glPushMatrix();
		
		texture.bind();
		
		// Nearest filtering stops neighbouring atlas cells from blending into a tile's edges.
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
		
		// Enabled once around the whole loop, because Tile.render only sets pointers and draws.
		GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		GL11.glEnableClientState(GL11.GL_NORMAL_ARRAY);
		
		for(int x = 0; x < mapWidth; x++) {
			for(int y = 0; y < mapHeight; y++) {
				if(camera.isVisible(x, y)) {
					tiles[x][y].render();
				}
			}
		}
		
		GL11.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		GL11.glDisableClientState(GL11.GL_NORMAL_ARRAY);
		
		GL11.glPopMatrix();
		
	}

	/**
	 * 
	 * @return the map width
	 */
	public int getWidth() {
		return mapWidth;
	}

	/**
	 * 
	 * @return the map height
	 */
	public int getHeight() {
		return mapHeight;
	}
	
	/**
	 * Gets the tile at a global x and y position by rounding it to the
	 * nearest tile position.
	 * @param x the x value as global value
	 * @param y the y value as global value 
	 * @return a tile from requested position set by parameter values.
	 */
	public Tile getTile(float x, float y) {
		// Adding 0.5 before truncating rounds to the nearest tile: 2.4 gives 2 and 2.6 gives 3.
		// Values that would go negative are caught by the clamping below.
		return getTile((int)(x+ 0.5f), (int)(y+0.5f));
	}
	
	/**
	 * Gets the tile at a tile position. Positions outside the map are clamped
	 * to the nearest edge tile.
	 * @param x the local tile value
	 * @param y the local tile value
	 * @return a tile at selected position in local tile positions.
	 */
	public Tile getTile(int x, int y) {
		// Out-of-range coordinates are clamped to the nearest edge tile, so this never indexes
		// outside the filled area.
		if(x > mapWidth - 1) x = mapWidth - 1;
		if(x < 0) x = 0;
		if(y > mapHeight - 1) y = mapHeight - 1;
		if(y < 0) y = 0;
		return tiles[x][y];
	}
}
