package se.draratia.axelsdiy.tileworld3.map;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.entities.CollisionBox;

/**
 * This class handles all rendering and translating of the individual tiles found at a specific
 * location in the tile map (if you think about it as an 2d array of objects). This tile will
 * contain all data invoved for that tile and for rendering them as well.
 *
 */
public class Tile {
	
	//Color constants to use while reading the map.
	public static final int GRASS_RGB_MAP = 0xFF00FF00;
	public static final int WATER_RGB_MAP = 0xFF0000FF;
	public static final int STONE_RGB_MAP = 0xFFC0C0C0;
	public static final int DARK_STONE_RGB_MAP = 0xFF808080;
	public static final int SAND_RGB_MAP = 0xFFFFFF00;
	public static final int WOOD_FENCE_RGB_MAP = 0xFF804000;
	public static final int STONE_WALL_RGB_MAP = 0xFF000000;
	public static final int TREE_RGB_MAP = 0xFF008000;
	
	private int xPos = 0;
	private int yPos = 0;
	private float height = 0;
	private Texture texture = null;
	
	private float textureXpos = 0;
	private float textureYpos  = 0;
	private float textureRotation = 0.0f;
	
	private int rgbValue = 0x000000;
	private boolean isSolid = false;
	private boolean isLiquid = false;
	
	/**
	 * Sized for 5 quads (the top and four sides) of 4 vertices each: 60 floats for positions and
	 * normals (3 per vertex) and 40 for texture coordinates (2 per vertex).
	 */
	FloatBuffer vertexBuffer = BufferUtils.createFloatBuffer(5*4*3);
	FloatBuffer textureBuffer = BufferUtils.createFloatBuffer(5*4*2);
	FloatBuffer normalBuffer = BufferUtils.createFloatBuffer(5*4*3);
	
	/**
	 * Creates the tile at a specific position in the tile map. The rgb value
	 * from that same x,y position inside the tile map decides the tile type,
	 * and some randomized textures will be chosen for the tile.
	 * @param xPos the x value of this tile in the tile map
	 * @param yPos the y value of this tile in the tile map
	 * @param rgbMap an hexadecimal value to determine what type of tile that will be at this x,y position in the tile map
	 * @param texture used to determine what tile texture that will be used at this x,y in the tile map
	 */
	public Tile(int xPos, int yPos, int rgbMap, Texture texture) {
		this.xPos = xPos;
		this.yPos = yPos;
		this.texture = texture;
		this.rgbValue = rgbMap;
		
		float renderSize = 1.0f;
		
		// Must run before the texture coordinates below are built, because they read textureXpos
		// and textureYpos set here.
		determineData(rgbValue);
		
		// Top face: a unit quad at z = 0 centred on the origin, so after translation it spans
		// xPos-0.5 to xPos+0.5. This matches getCollisionBox.
		vertexBuffer.put(-renderSize/2.0f).put(renderSize/2.0f).put(0.0f);
		vertexBuffer.put(renderSize/2.0f).put(renderSize/2.0f).put(0.0f);
		vertexBuffer.put(renderSize/2.0f).put(-renderSize/2.0f).put(0.0f);
		vertexBuffer.put(-renderSize/2.0f).put(-renderSize/2.0f).put(0.0f);
		
		for(int i = 0; i < 4; i++) {
			normalBuffer.put(0.0f).put(0.0f).put(1.0f);
		}
		
		// The side quads drop one unit below the top. After render translates by height, a tile of
		// height 1.0 has walls reaching down to z = 0.
		vertexBuffer.put(-renderSize/2.0f).put(-renderSize/2.0f).put(0.0f);
		vertexBuffer.put(-renderSize/2.0f).put(-renderSize/2.0f).put(-1.0f);
		vertexBuffer.put(-renderSize/2.0f).put(renderSize/2.0f).put(-1.0f);
		vertexBuffer.put(-renderSize/2.0f).put(renderSize/2.0f).put(0.0f);
		
		for(int i = 0; i < 4; i++) {
			normalBuffer.put(1.0f).put(0.0f).put(0.0f);
		}
		
		vertexBuffer.put(-renderSize/2.0f).put(renderSize/2.0f).put(0.0f);
		vertexBuffer.put(-renderSize/2.0f).put(renderSize/2.0f).put(-1.0f);
		vertexBuffer.put(renderSize/2.0f).put(renderSize/2.0f).put(-1.0f);
		vertexBuffer.put(renderSize/2.0f).put(renderSize/2.0f).put(0.0f);
		
		for(int i = 0; i < 4; i++) {
			normalBuffer.put(0.0f).put(-1.0f).put(0.0f);
		}
		
		vertexBuffer.put(renderSize/2.0f).put(renderSize/2.0f).put(0.0f);
		vertexBuffer.put(renderSize/2.0f).put(renderSize/2.0f).put(-1.0f);
		vertexBuffer.put(renderSize/2.0f).put(-renderSize/2.0f).put(-1.0f);
		vertexBuffer.put(renderSize/2.0f).put(-renderSize/2.0f).put(0.0f);
		
		for(int i = 0; i < 4; i++) {
			normalBuffer.put(-1.0f).put(0.0f).put(0.0f);
		}
		
		vertexBuffer.put(renderSize/2.0f).put(-renderSize/2.0f).put(0.0f);
		vertexBuffer.put(renderSize/2.0f).put(-renderSize/2.0f).put(-1.0f);
		vertexBuffer.put(-renderSize/2.0f).put(-renderSize/2.0f).put(-1.0f);
		vertexBuffer.put(-renderSize/2.0f).put(-renderSize/2.0f).put(0.0f);
		
		for(int i = 0; i < 4; i++) {
			normalBuffer.put(0.0f).put(1.0f).put(0.0f);
		}
		
		// Flip so drawing starts at position 0 and stops at the 60 floats written.
		vertexBuffer.flip();
		normalBuffer.flip();
		
		// The atlas is a 16 by 16 grid of cells, with textureXpos as the column and textureYpos as
		// the row. For example, column 7 and row 2 give u = 0.4375, v = 0.125, and a cell width of
		// 0.0625.
		float xIndex = textureXpos / 16;
		float yIndex = textureYpos / 16;
		float textureSize = 1.0f / 16.0f;
		
		textureBuffer.put(xIndex).put(yIndex);
		textureBuffer.put(xIndex + textureSize).put(yIndex);
		textureBuffer.put(xIndex + textureSize).put(yIndex + textureSize);
		textureBuffer.put(xIndex).put(yIndex + textureSize);
		
		// All four sides use the same cell, with the corners in a different order from the top
		// face.
		for(int i = 0; i < 4; i++) {
			textureBuffer.put(xIndex).put(yIndex + textureSize);
			textureBuffer.put(xIndex).put(yIndex);
			textureBuffer.put(xIndex + textureSize).put(yIndex);
			textureBuffer.put(xIndex + textureSize).put(yIndex + textureSize);
		}
		
		textureBuffer.flip();		
	}
	
	/**
	 * Animates water tiles: they randomly change texture and rotation and
	 * move up and down a little (like waves).
	 */
	public void tick() {
		// Only water animates. The test uses rgbValue rather than isLiquid, so it follows
		// setRgbValue.
		if(rgbValue == WATER_RGB_MAP) {
			if(Math.random() < 0.03) {
				textureYpos = (int) (Math.random() * 4);
				// The rotation is either 0 or π, a half turn.
				textureRotation = (float)((int)(Math.random() * 2) * Math.PI);
			}
			// Each tick moves the height by at most ±0.005, then clamps it to the range -0.3 to
			// -0.25.
			height += (Math.random() - 0.5) * 0.01;
			if(height > -0.25f) height = -0.25f;
			if(height < -0.3) height = -0.3f;
		}
	}
	
	/**
	 * This method will send all render data to the graphics card so this tile can be 
	 * displayed on the screen at the right place, texture and orientation. 
	 */
	public void render() {
		GL11.glPushMatrix();
		GL11.glTranslatef(xPos, yPos, height);
		// The rotation is stored in radians, but glRotatef takes degrees.
		GL11.glRotatef((float)Math.toDegrees(textureRotation),0,0,-1);
		
		// The strides are 8 and 12 bytes, which is exactly 2 and 3 floats, so the buffers are
		// tightly packed.
		GL11.glTexCoordPointer(2,8,textureBuffer);
		GL11.glVertexPointer(3,12,vertexBuffer);
		GL11.glNormalPointer(12,normalBuffer);
		// 20 vertices make 5 quads. This relies on the caller having bound the texture and enabled
		// the vertex, normal and texture-coordinate arrays.
		GL11.glDrawArrays(GL11.GL_QUADS, 0, 5*4);
		
		GL11.glPopMatrix();
		
	}
	
	/**
	 * This sets the texture, rotation, height and solidity for the individual tile.
	 * @param rgbMap consists of the color value to use which then identifies it as a specific tile
	 */
	private void determineData(int rgbMap) {
		// isSolid and isLiquid are only ever set to true here, never cleared.
		switch(rgbMap) {
		case WATER_RGB_MAP:
			textureXpos = 7;
			textureYpos = (int) (Math.random() * 4);
			textureRotation = (float)((int)(Math.random() * 2) * Math.PI);
			height = -0.3f;
			isLiquid = true;
			break;
		case GRASS_RGB_MAP:
			textureXpos = 1;
			textureYpos = (int) (Math.random() * 4);
			// The rotation is a random quarter turn: 0, 1, 2 or 3 times π/2.
			textureRotation = (float)((int)(Math.random() * 4) * Math.PI / 2.0);
			height = 0;
			break;
		// Trees get the same ground as grass. The tree itself is added separately as an entity by
		// TileMap.
		case TREE_RGB_MAP:
			textureXpos = 1;
			textureYpos = (int) (Math.random() * 4);
			textureRotation = (float)((int)(Math.random() * 4) * Math.PI / 2.0);
			height = 0;
			break;
		case STONE_RGB_MAP:
			textureXpos = 3;
			textureYpos = (int) (Math.random() * 4);
			textureRotation = (float)((int)(Math.random() * 4) * Math.PI / 2.0);
			height = 0.1f;
			break;
		case DARK_STONE_RGB_MAP:
			textureXpos = 4;
			textureYpos = (int) (Math.random() * 4);
			textureRotation = (float)((int)(Math.random() * 4) * Math.PI / 2.0);
			height = 0.2f;
			break;
		case WOOD_FENCE_RGB_MAP:
			textureXpos = 5;
			textureYpos = 1;
			textureRotation = 0;
			height = 1.0f;
			isSolid = true;
			break;
		case STONE_WALL_RGB_MAP:
			textureXpos = 10;
			textureYpos = (int) (Math.random() * 4);
			textureRotation = 0;
			height = 1.0f;
			isSolid = true;
			break;
		case SAND_RGB_MAP:
			textureXpos = 6;
			textureYpos = (int) (Math.random() * 4);
			textureRotation = (float)((int)(Math.random() * 4) * Math.PI / 2.0);
			height = -0.1f;
			break;
		// Any colour not listed becomes a solid, full-height block using atlas cell 0,0.
		default: 
			textureXpos = 0;
			textureYpos = 0;
			textureRotation = 0;
			height = 1.0f;
			isSolid = true;
			break;
		}
		
	}

	/**
	 * Used to able to calculate collisions with 
	 * this tile when colliding with entities in a game.
	 * @return the CollisionBox representing this tile
	 */
	public CollisionBox getCollisionBox() {
		// A 1 by 1 box centred on the tile position, matching the rendered top quad.
		return new CollisionBox(xPos - 0.5f, yPos - 0.5f, 1.0f, 1.0f);
	}
	
	/**
	 * 
	 * @return the x tile location in the tile map
	 */
	public int getxPos() {
		return xPos;
	}

	/**
	 * 
	 * @param xPos sets x tile location in the tile map
	 */
	public void setxPos(int xPos) {
		this.xPos = xPos;
	}

	/**
	 * 
	 * @return the y tile location in the tile map
	 */
	public int getyPos() {
		return yPos;
	}

	/**
	 * 
	 * @param yPos sets the y tile location in the tile map
	 */
	public void setyPos(int yPos) {
		this.yPos = yPos;
	}

	/**
	 * 
	 * @return height of the tile
	 */
	public float getHeight() {
		return height;
	}

	/**
	 * 
	 * @param height the height to set
	 */
	public void setHeight(float height) {
		this.height = height;
	}

	/**
	 * 
	 * @return the texture
	 */
	public Texture getTexture() {
		return texture;
	}

	/**
	 * 
	 * @param texture the texture to set
	 */
	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	/**
	 * 
	 * @return the rgb value
	 */
	public int getRgbValue() {
		return rgbValue;
	}

	/**
	 * 
	 * @param rgbValue sets the rgb value
	 */
	public void setRgbValue(int rgbValue) {
		this.rgbValue = rgbValue;
	}

	/**
	 * 
	 * @return true is solid
	 */
	public boolean isSolid() {
		return isSolid;
	}

	/**
	 * 
	 * @param isSolid the isSolid to set
	 */
	public void setSolid(boolean isSolid) {
		this.isSolid = isSolid;
	}

	/**
	 * 
	 * @return the isLiquid
	 */
	public boolean isLiquid() {
		return isLiquid;
	}

	/**
	 * 
	 * @param isLiquid the isLiquid to set
	 */
	public void setLiquid(boolean isLiquid) {
		this.isLiquid = isLiquid;
	}

}
