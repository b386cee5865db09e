/*
 * Turns one pixel colour of the world map image into a terrain square. The constructor records
 * grid coordinates and the owning map, then determineData picks an atlas column, a row, a
 * rotation, a height and solid or liquid flags from that colour. Once the map holds every tile,
 * updateTexture lets a grass square look at its eight neighbours through TileMap.getNeighbors and
 * switch to a shoreline look with a lower height. getCollisionBox derives a box from position and
 * height, and the accessors expose this state to the map and to rendering.
 */
package se.draratia.axelsdiy.tileworld3.map;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.entities.CollisionBox;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class Tile {
	
	// Tile colors in the world map image
	public static final int 
		GRASS_RGB_MAP = 	0xff00ff00, 		// Green
		WATER_RGB_MAP = 	0xff0000ff, 		// Blue
		STONE_RGB_MAP = 	0xffc0c0c0,			// Silver
		DARK_STONE_RGB_MAP = 0xff808080,		// Gray
		SAND_RGB_MAP = 		0xffffff00,			// Yellow
		
		WOOD_1_RGB_MAP =	0xff502800,			// WOOD_1
		WOOD_2_RGB_MAP =	0xff643200,			// WOOD_2
		WOOD_3_RGB_MAP =	0xff783c00,			// WOOD_3
		WOOD_4_RGB_MAP = 	0xff8c4600,			// WOOD_4
		OLD_WOOD_RGB_MAP =  0xff804000,			// OLD_WOOD
		
		BRICK_WALL_RGB_MAP =  			0xffff8000,			// WALL
		STONE_BRICK_WALL_RGB_MAP = 		0xff000000,			// STONE_WALL
		
		OAK_RGB_MAP  = 		0xff008000, 		// Oak tree
		FIR_RGB_MAP = 		0xff002000, 		// Fir tree
		CACTI_RGB_MAP = 	0xffc8c800, 		// Cacti
		
		BUTTON_RGB_MAP = 			0xffff0000, // Red button
		COLLECTABLE_RGB_MAP = 		0xffff7f7f, // Collectable
		HEDGE_RGB_MAP = 0xff004000,
		LARGE_STONE_RGB_MAP = 0xff404040;
	
	// Texture positions in texture
	public static final int 
		GRASS_TEX_X_POS = 1,
		MUD_TEX_X_POS = 2,
		STONE_TEX_X_POS = 3,
		DARK_STONE_TEX_X_POS = 4,
		WOOD_TEX_X_POS = 5,
		SAND_TEX_X_POS = 6,
		WATER_TEX_X_POS = 7,
		SAND_GRASS_MIX_TEX_X_POS = 8,
		BRICKS_TEX_X_POS = 9,
		STONE_BRICKS_TEX_X_POS = 10,
		OLD_PLANKS_TEX_X_POS = 11;
	
	/**
	 * Grid column and row; TileMap files each tile under tiles[xPos][zPos], and getNeighbors looks
	 * one step away from these values.
	 */
	private int xPos = 0;
	private int zPos = 0;
	/**
	 * Surface level chosen by the colour: 0 for grass, -0.4 for water, 2 for brick wall, 3 for
	 * stone brick wall; shoreline grass is lowered later by updateTexture.
	 */
	private float height = 0;
	
	private Texture texture = null;
	
	/**
	 * Column and row in the texture atlas, kept as floats; comparing the column with the int
	 * *_TEX_X_POS constants is exact for these small whole numbers. The rotation is in radians.
	 */
	private float textureXpos = 0;
	private float textureYpos = 0;
	private float textureRotation = 0;
	
	/**
	 * Colour the tile was built from; setRgbValue does not rerun determineData, so the look and
	 * flags stay as they were.
	 */
	private int rgbValue = 0;
	
	/**
	 * Set solid for walls, wood and any unmatched colour; set liquid only for water.
	 */
	private boolean isSolid = false;
	private boolean isLiquid = false;
	
	private TileMap map;
	
	/**
	 * Direct buffers of 5*4*3 = 60 and 5*4*2 = 40 floats, allocated separately for every tile.
	 */
	FloatBuffer tileVertexBuffer = BufferUtils.createFloatBuffer(5*4*3);
	FloatBuffer tileNormalBuffer = BufferUtils.createFloatBuffer(5*4*3);
	FloatBuffer textureBuffer = BufferUtils.createFloatBuffer(5*4*2);
	
	/**
	 * determineData runs last because it reads rgbValue; neighbour-based changes wait for
	 * updateTexture, since other tiles may not exist yet.
	 */
	public Tile (final int x, final int z, final int rgbMap, final TileMap map) {	
		this.xPos = x;
		this.zPos = z;
		this.texture = LWJGLutil.loadTex("textures/worldTextures.png", true);
		this.rgbValue = rgbMap;
		this.map = map;
		determineData(rgbValue);
	}
	
	/**
	 * Only tiles that are still grass are examined, and only sand and water neighbours count.
	 */
	public void updateTexture() {
		if (textureXpos == GRASS_TEX_X_POS) {
			Tile[] neighbors = map.getNeighbors(this);
			// The checks keep running after this tile has switched, so the last sand or water
			// neighbour in index order decides; with water at EAST and sand at SOUTH the tile ends
			// with column 8 and height -0.1.
			for (int i = 0; i < neighbors.length; i++ ) {
				// Skips empty slots of the map's tiles array.
				if (neighbors[i] != null) {
					if (neighbors[i].textureXpos == SAND_TEX_X_POS) {
						// The literal 8 equals SAND_GRASS_MIX_TEX_X_POS and 2 equals
						// MUD_TEX_X_POS; since neither is the sand or water column, the order in
						// which the map updates tiles does not change any result.
						this.textureXpos = 8;
						this.height = -0.1f;
					}
					if (neighbors[i].textureXpos == WATER_TEX_X_POS) {
						this.textureXpos = 2;
						this.height = -0.2f;
					}
				}
			}
		}
	}
	
	/**
	 * Matches the full 32-bit colour including alpha, so a pixel that equals no constant falls to
	 * default: a solid block of height 1 using atlas column 0. Tree, button, hedge, large stone
	 * and collectable colours only get a grass floor here, and cacti get sand.
	 */
	private void determineData(int rgbMap) {
		switch (rgbMap) {
			case GRASS_RGB_MAP: 
				textureXpos = GRASS_TEX_X_POS;
				// The row is a random variant from 0 to 3; the rotation is 0, π/2, π or 3π/2, so a
				// draw of 0.6 gives (int) 2.4 = 2 and a rotation of π.
				textureYpos = (int) (Math.random() * 4);
				textureRotation = (float) ((int) (Math.random() * 4) * Math.PI / 2);
				height = 0;
				break;
			case FIR_RGB_MAP: 
				textureXpos = GRASS_TEX_X_POS;
				textureYpos = (int) (Math.random() * 4);
				textureRotation = (float) ((int) (Math.random() * 4) * Math.PI / 2);
				height = 0;
				break;
			case OAK_RGB_MAP:	
				textureXpos = GRASS_TEX_X_POS;
				textureYpos = (int) (Math.random() * 4);
				textureRotation = (float) ((int) (Math.random() * 4) * Math.PI / 2);
				height = 0;
				break;
			case BUTTON_RGB_MAP: 
				textureXpos = GRASS_TEX_X_POS;
				textureYpos = (int) (Math.random() * 4);
				textureRotation = (float) ((int) (Math.random() * 4) * Math.PI / 2);
				height = 0;
				break;
			case HEDGE_RGB_MAP: 
				textureXpos = GRASS_TEX_X_POS;
				textureYpos = (int) (Math.random() * 4);
				textureRotation = (float) ((int) (Math.random() * 4) * Math.PI / 2);
				height = 0;
				break;
			case LARGE_STONE_RGB_MAP: 
				textureXpos = GRASS_TEX_X_POS;
				textureYpos = (int) (Math.random() * 4);
				textureRotation = (float) ((int) (Math.random() * 4) * Math.PI / 2);
				height = 0;
				break;
			case COLLECTABLE_RGB_MAP:
				textureXpos = GRASS_TEX_X_POS;
				textureYpos = (int) (Math.random() * 4);
				textureRotation = (float) ((int) (Math.random() * 4) * Math.PI / 2);
				height = 0;
				break;
			case WATER_RGB_MAP: 
				textureXpos = WATER_TEX_X_POS;
				textureYpos = (int) (Math.random() * 4);
				// Water only flips between 0 and π.
				textureRotation = (int) (Math.random() * 2) * (float) (Math.PI);
				isLiquid = true;
				height = -0.4f;
				break;
			case STONE_RGB_MAP: 
				textureXpos = STONE_TEX_X_POS;
				textureYpos = (int) (Math.random() * 4);
				textureRotation = (float) ((int) (Math.random() * 4) * Math.PI / 2);
				height = 0.1f;
				break;
			case SAND_RGB_MAP: 
				textureXpos = SAND_TEX_X_POS;
				textureYpos = (int) (Math.random() * 4);
				textureRotation = (float) ((int) (Math.random() * 4) * Math.PI / 2);
				height = -0.2f;
				break;
			case CACTI_RGB_MAP: 
				textureXpos = SAND_TEX_X_POS;
				textureYpos = (int) (Math.random() * 4);
				textureRotation = (float) ((int) (Math.random() * 4) * Math.PI / 2);
				height = -0.2f;
				break;
			case BRICK_WALL_RGB_MAP: 
				textureXpos = BRICKS_TEX_X_POS;
				textureYpos = (int) (Math.random() * 4);
				// Walls keep rotation 0, and their random row still varies the brick pattern.
				textureRotation = 0;
				height = 2;
				isSolid = true;
				break;
			case WOOD_1_RGB_MAP: 
				textureXpos = WOOD_TEX_X_POS;
				// Wood rows are fixed by colour rather than random: WOOD_1 to WOOD_4 map to rows 0
				// to 3.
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
				textureYpos = (int) (Math.random() * 4);
				textureRotation = 0;
				height = 1;
				isSolid = true;
				break;
			case STONE_BRICK_WALL_RGB_MAP: 
				textureXpos = STONE_BRICKS_TEX_X_POS;
				textureYpos = (int) (Math.random() * 4);
				textureRotation = 0;
				height = 3;
				isSolid = true;
				break;
			case DARK_STONE_RGB_MAP: 
				textureXpos = DARK_STONE_TEX_X_POS;
				textureYpos = (int) (Math.random() * 4);
				textureRotation = (float) ((int) (Math.random() * 4) * Math.PI / 2);
				height = 0.2f;
				break;
			default: textureXpos = 0;
					 textureYpos = 0;
					 textureRotation = 0;
					 height = 1;
					 isSolid = true;
		}
	}
	
	public CollisionBox getCollisionBox() {
		// The half-unit offsets centre the box on the integer position; vertically it passes
		// height - 10 and 10, so a brick wall of height 2 gives -8 and 10.
		return new CollisionBox(xPos - 0.5f, height - 10, zPos - 0.5f, 1, 10, 1);
	}
	
	/**
	 * Returns the same field as getxPos.
	 */
	public int getXint() {
		return xPos;
	}
	
	public int getZint() {
		return zPos;
	}
	
	public int getxPos() {
		return xPos;
	}
	
	/**
	 * Only the field changes; the tile keeps its old slot in TileMap.tiles, while getNeighbors
	 * would then search around the new value.
	 */
	public void setxPos(int xPos) {
		this.xPos = xPos;
	}
	
	public int getzPos() {
		return zPos;
	}
	
	/**
	 * Writes zPos, the field read by getzPos and getZint; TileMap.tiles is not re-indexed.
	 */
	public void setyPos(int zPos) {
		this.zPos = zPos;
	}
	
	public float getHeight() {
		return height;
	}

	/**
	 * Takes effect in the next getCollisionBox call.
	 */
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
	
	public float getTextureXpos() {
		return textureXpos;
	}
	
	/**
	 * Neighbouring grass reacts to a change to the sand or water column only on its next
	 * updateTexture.
	 */
	public void setTextureXpos(float textureXpos) {
		this.textureXpos = textureXpos;
	}
	
	public float getTextureYpos() {
		return textureYpos;
	}
	
	public void setTextureYpos(float textureYpos) {
		this.textureYpos = textureYpos;
	}
	
	public float getTextureRotation() {
		return textureRotation;
	}
	
	public void setTextureRotation(float textureRotation) {
		this.textureRotation = textureRotation;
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
