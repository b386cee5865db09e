/*
 * Represents one square map cell. At construction its colour key picks an atlas cell, a height,
 * and the solid and liquid flags. updateTextures then turns grass next to sand or water into edge
 * textures and builds the vertex, normal and texture-coordinate buffers. tick animates visible
 * water, and render draws the buffered quads at the tile position, stacking extra copies under
 * solid tiles. TileMap supplies neighbours and Camera supplies visibility. render draws from
 * buffers that only updateTextures fills, so updateTextures must run first.
 */
package se.draratia.axelsdiy.tileworld3.map;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.entities.CollisionBox;

public class Tile {

	/**
	 * Colour keys that determineData compares against the rgbMap value given to the constructor.
	 */
	public static final int GRASS_RGB_MAP = 0xFF00FF00;
	public static final int WATER_RGB_MAP = 0xFF0000FF;
	public static final int STONE_RGB_MAP = 0xFFC0C0C0;
	public static final int DARK_STONE_RGB_MAP = 0xFF808080;
	public static final int SAND_RGB_MAP = 0xFFFFFF00;
	public static final int WOOD_1_RGB_MAP = 0xFF502800;
	public static final int WOOD_2_RGB_MAP = 0xFF643200;
	public static final int WOOD_3_RGB_MAP = 0xFF783C00;
	public static final int WOOD_4_RGB_MAP = 0xFF8C4600;
	public static final int OLD_WOOD_RGB_MAP = 0xFF804000;
	public static final int BRICK_WALL_RGB_MAP = 0xFFFF8000;
	public static final int STONE_BRICK_WALL_RGB_MAP = 0xFF000000;
	public static final int TREE_RGB_MAP = 0xFF008000;
	
	/**
	 * Column indices in a texture atlas of 16 by 16 cells; generateBuffers divides them by 16 to
	 * get UV coordinates.
	 */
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
	
	private int xPos = 0;
	private int zPos = 0;

	private float height = 0;

	private Texture texture = null;

	private TileMap map = null;

	private float textureXpos = 0;
	private float textureYpos = 0;
	private float textureRotation = 0;

	private int rgbValue = 0;

	private boolean isSolid = false;
	private boolean isLiquid = false;
	
	/**
	 * Counter that drives the water height wave; it grows on every tick of every tile, visible or
	 * not.
	 */
	private int waterWave = 0;

	/**
	 * 5 quads × 4 vertices × 3 floats: a top face plus four side faces, the 20 vertices that
	 * render draws.
	 */
	FloatBuffer tileVertexBuffer = BufferUtils.createFloatBuffer(3 * 4 * 5);
	FloatBuffer tileNormalBuffer = BufferUtils.createFloatBuffer(3 * 4 * 5);
	/**
	 * 5 quads × 4 vertices × 2 UV floats.
	 */
	FloatBuffer textureBuffer = BufferUtils.createFloatBuffer(2 * 4 * 5);

	public Tile(int x, int z, int rgbMap, Texture tex, TileMap map) {
		this.xPos = x;
		this.zPos = z;
		this.texture = tex;
		this.rgbValue = rgbMap;
		this.map = map;
		determineData(rgbValue);

	}


	public void updateTextures() {
		
		// Grass next to sand becomes the sand-grass mix at height -0.1, and grass next to water
		// becomes mud at -0.2. The scan continues after a match, so when both border the tile, the
		// later neighbour in getNeighbors order decides. Only grass changes, and the new values
		// are neither sand nor water, so the result does not depend on the order in which tiles
		// are updated.
		if(textureXpos == GRASS_TEX_X_POS) {
			Tile[] neighbors =  map.getNeighbors(this);	
			
			for(int i = 0; i < neighbors.length; i++) {
				if(neighbors[i] != null) {
					if(neighbors[i].textureXpos == SAND_TEX_X_POS) {
						textureXpos = SAND_GRASS_MIX_TEX_X_POS;
						height = -0.1f;
					}
					
					if(neighbors[i].textureXpos == WATER_TEX_X_POS) {
						textureXpos = MUD_TEX_X_POS;
						height = -0.2f;
					}
				}
			}
		}
		
		uppdateSpritesBasedOnNeighbors(GRASS_TEX_X_POS, SAND_GRASS_MIX_TEX_X_POS, SAND_TEX_X_POS);
		uppdateSpritesBasedOnNeighbors(GRASS_TEX_X_POS, MUD_TEX_X_POS, WATER_TEX_X_POS);
		
		generateBuffers();
	}
	/**
	 * Swaps textureXpos from replaceThis to withThis when any non-null neighbour shows
	 * ifThisNeighbor. Unlike the block in updateTextures, it leaves height alone.
	 */
	private void uppdateSpritesBasedOnNeighbors(int replaceThis, int withThis, int ifThisNeighbor) {
		if(textureXpos == replaceThis) {
			Tile[] neighbors =  map.getNeighbors(this);	
			
			for(int i = 0; i < neighbors.length; i++) {
				if(neighbors[i] != null) {
					if(neighbors[i].textureXpos == ifThisNeighbor) {
						textureXpos = withThis;
					}
				}
			}
		}else {
			return;
		}
	}






	public void tick(Camera cam) {
		waterWave++;
		
		if(cam.isVisible(xPos, zPos) && rgbValue == WATER_RGB_MAP ) {
			
			// On about 3% of ticks, re-picks the atlas row (0 to 3) and a rotation of 0 or π.
			if(Math.random() < 0.03){
				textureYpos = (int) (Math.random() * 4);
				textureRotation = (float) ((int) (Math.random() * 2) * Math.PI);
			}
			// The wave has amplitude 0.08 around -0.4, so water sits between -0.48 and -0.32.
			// Adding x/2.5 and z to the phase shifts neighbouring tiles. At waterWave 0, x 0 and z
			// 0 the height is exactly -0.4.
			height = (float) (Math.sin( (float)(waterWave * 0.03f) + (float)(xPos/2.5f) + zPos) *0.08 - 0.4);
		}
	}


	public void render(Camera cam) {

		GL11.glPushMatrix();
		GL11.glTranslatef(xPos, height, zPos);
		// Ground tiles use quarter turns about Y, which change the texture's orientation but keep
		// the square footprint.
		GL11.glRotatef((float) Math.toDegrees(textureRotation), 0,-1, 0);
	
		// Strides of 8 and 12 bytes are tightly packed entries of 2 and 3 floats.
		GL11.glTexCoordPointer(2, 8,textureBuffer);
		GL11.glVertexPointer(3, 12, tileVertexBuffer);
		GL11.glNormalPointer(12, tileNormalBuffer);
		
		GL11.glDrawArrays(GL11.GL_QUADS, 0, 20);
		
		// Solid tiles draw copies one unit lower each while the remaining height is above zero.
		// Height 3 gives copies at 2, 1 and 0 under the top at 3; height 1 gives one copy at 0.
		if(isSolid) {
			float tempHeight = height;
			while(tempHeight > 0f ) {
				tempHeight--;
				GL11.glTranslatef(0, -1,0);
				GL11.glDrawArrays(GL11.GL_QUADS, 0, 20);
			}
		}
		
		
		GL11.glPopMatrix();
	
		
	}

	private void determineData(int rgbMap) {

		// Each case sets the atlas cell, a random row where used, a rotation, a height and the
		// flags. The cases only ever set flags to true and rely on their false defaults.
		switch (rgbMap) {
		
		case STONE_BRICK_WALL_RGB_MAP:
			this.textureXpos = STONE_BRICKS_TEX_X_POS;
			this.textureYpos = (int)(Math.random() * 4);
			this.textureRotation = 0;
			this.height = 3f;
			isSolid = true;
			break;
			
		case WATER_RGB_MAP:
			this.textureXpos = WATER_TEX_X_POS;
			this.textureYpos = (int)(Math.random() * 4);
			// Water only turns by 0 or π.
			this.textureRotation = (float) ((int) (Math.random() * 2) * Math.PI);
			isLiquid = true;
			break;
			
		// Tree cells get grass ground, and nothing here marks them solid.
		case TREE_RGB_MAP:
		case GRASS_RGB_MAP:
			this.textureXpos = GRASS_TEX_X_POS;
			this.textureYpos = (int)(Math.random() * 4);
			// A quarter turn of 0, π/2, π or 3π/2.
			this.textureRotation = (float) ((int) (Math.random() * 4)  * Math.PI / 2);
			this.height = 0f;
			break;
			
		case WOOD_1_RGB_MAP:
			this.textureXpos = WOOD_TEX_X_POS;
			this.textureYpos = 0;
			this.textureRotation = 0;
			this.height = 1;
			isSolid = true;
			break;
		
		case WOOD_2_RGB_MAP:
			this.textureXpos = WOOD_TEX_X_POS;
			this.textureYpos = 1;
			this.textureRotation = 0;
			this.height = 1;
			isSolid = true;
			break;
			
		case WOOD_3_RGB_MAP:
			this.textureXpos = WOOD_TEX_X_POS;
			this.textureYpos = 2;
			this.textureRotation = 0;
			this.height = 1;
			isSolid = true;
			break;
			
		case WOOD_4_RGB_MAP:
			this.textureXpos = WOOD_TEX_X_POS;
			this.textureYpos = 3;
			this.textureRotation = 0;
			this.height = 1;
			isSolid = true;
			break;
			
		case OLD_WOOD_RGB_MAP:
			this.textureXpos = OLD_PLANKS_TEX_X_POS;
			this.textureYpos = (int)(Math.random() * 4);
			this.textureRotation = 0;
			this.height = 1f;
			isSolid = true;
			break;
		
		case DARK_STONE_RGB_MAP:
			this.textureXpos = DARK_STONE_TEX_X_POS;
			this.textureYpos = (int)(Math.random() * 4);
			this.textureRotation = (float) ((int) (Math.random() * 4)  * Math.PI / 2);
			this.height = 0.2f;
			break;
			
		case STONE_RGB_MAP:
			this.textureXpos = STONE_TEX_X_POS;
			this.textureYpos = (int)(Math.random() * 4);
			this.textureRotation = (float) ((int) (Math.random() * 4)  * Math.PI / 2);
			this.height = 0.1f;
			break;
			
		case BRICK_WALL_RGB_MAP:
			this.textureXpos = BRICKS_TEX_X_POS;
			this.textureYpos = (int)(Math.random() * 4);
			this.textureRotation = 0;
			this.height = 1f;
			isSolid = true;
			break;
			
		case SAND_RGB_MAP:
			this.textureXpos = SAND_TEX_X_POS;
			this.textureYpos = (int)(Math.random() * 4);
			this.textureRotation = (float) ((int) (Math.random() * 4)  * Math.PI / 2);
			this.height = -0.2f;
			break;
		
		// Any unknown colour becomes a solid block one unit high using atlas column 0.
		default:
			this.textureXpos = 0;
			this.textureYpos = 0;
			this.textureRotation = 0;
			this.height = 1;
			isSolid = true;
			break;
			
		}

	}


	/**
	 * Appends to the buffers from their current positions and then flips them. The vertex order
	 * and count must match the normal and texture buffers and the 20 vertices render draws.
	 */
	private void generateBuffers() {

		float renderSize = 1f;


		// Top face: a unit square centred on the tile origin at local y 0; render lifts it to the
		// tile height.
		tileVertexBuffer.put(-renderSize/2).put(0).put(renderSize/2);
		tileVertexBuffer.put(renderSize/2).put(0).put(renderSize/2);
		tileVertexBuffer.put(renderSize/2).put(0).put(-renderSize/2);
		tileVertexBuffer.put(-renderSize/2).put(0).put(-renderSize/2);

		for(int i = 0; i < 4; i++){
			tileNormalBuffer.put(0).put(-1).put(0);
		}
		
		// Liquid tiles replace the vertical sides with four sloped faces that run from the 1-wide
		// top edge down one unit to a 3-wide square.
		if(isLiquid) {
			float renderSizeBottom = 3f;
			
			
			tileVertexBuffer.put(-renderSize/2).put(0).put(-renderSize/2);
			tileVertexBuffer.put(-renderSizeBottom/2).put(-1).put(-renderSizeBottom/2);
			tileVertexBuffer.put(-renderSizeBottom/2).put(-1).put(renderSizeBottom/2);
			tileVertexBuffer.put(-renderSize/2).put(0).put(renderSize/2);
			
			tileVertexBuffer.put(-renderSize/2).put(0).put(renderSize/2);
			tileVertexBuffer.put(-renderSizeBottom/2).put(-1).put(renderSizeBottom/2);
			tileVertexBuffer.put(renderSizeBottom/2).put(-1).put(renderSizeBottom/2);
			tileVertexBuffer.put(renderSize/2).put(0).put(renderSize/2);
			tileVertexBuffer.put(renderSize/2).put(0).put(renderSize/2);
			tileVertexBuffer.put(renderSizeBottom/2).put(-1).put(renderSizeBottom/2);
			tileVertexBuffer.put(renderSizeBottom/2).put(-1).put(-renderSizeBottom/2);
			tileVertexBuffer.put(renderSize/2).put(0).put(-renderSize/2);
			tileVertexBuffer.put(renderSize/2).put(0).put(-renderSize/2);
			tileVertexBuffer.put(renderSizeBottom/2).put(-1).put(-renderSizeBottom/2);
			tileVertexBuffer.put(-renderSizeBottom/2).put(-1).put(-renderSizeBottom/2);
			tileVertexBuffer.put(-renderSize/2).put(0).put(-renderSize/2);

			// 16 normals, one for each sloped-face vertex.
			for(int i = 0; i < 4*4; i++){
				tileNormalBuffer.put(0).put(-1).put(0);
			}
			
		}else {
			
			
			// Non-liquid sides are four vertical faces from y 0 to -1, with normals along -x, +z,
			// +x and -z in that order.
			tileVertexBuffer.put(-renderSize/2).put(0).put(-renderSize/2);
			tileVertexBuffer.put(-renderSize/2).put(-1).put(-renderSize/2);
			tileVertexBuffer.put(-renderSize/2).put(-1).put(renderSize/2);
			tileVertexBuffer.put(-renderSize/2).put(0).put(renderSize/2);

			for(int i = 0; i < 4; i++){
				tileNormalBuffer.put(-1).put(0).put(0);
			}
			
			tileVertexBuffer.put(-renderSize/2).put(0).put(renderSize/2);;
			tileVertexBuffer.put(-renderSize/2).put(-1).put(renderSize/2);
			tileVertexBuffer.put(renderSize/2).put(-1).put(renderSize/2);
			tileVertexBuffer.put(renderSize/2).put(0).put(renderSize/2);

			for(int i = 0; i < 4; i++){
				tileNormalBuffer.put(0).put(0).put(1);
			}

			tileVertexBuffer.put(renderSize/2).put(0).put(renderSize/2);
			tileVertexBuffer.put(renderSize/2).put(-1).put(renderSize/2);
			tileVertexBuffer.put(renderSize/2).put(-1).put(-renderSize/2);
			tileVertexBuffer.put(renderSize/2).put(0).put(-renderSize/2);

			for(int i = 0; i < 4; i++){
				tileNormalBuffer.put(1).put(0).put(0);
			}

			tileVertexBuffer.put(renderSize/2).put(0).put(-renderSize/2);
			tileVertexBuffer.put(renderSize/2).put(-1).put(-renderSize/2);
			tileVertexBuffer.put(-renderSize/2).put(-1).put(-renderSize/2);
			tileVertexBuffer.put(-renderSize/2).put(0).put(-renderSize/2);

			for(int i = 0; i < 4; i++){
				tileNormalBuffer.put(0).put(0).put(-1);
			}
			
		}
		
		
		// flip sets each limit to what was written and rewinds to the start, so the GL pointer
		// calls read from the first vertex.
		tileVertexBuffer.flip();
		tileNormalBuffer.flip();

		
		// Example: column 7 (water) with row 2 gives left 0.4375, top 0.125, right 0.5 and bottom
		// 0.1875.
		float left = textureXpos / 16f;
		float top = textureYpos / 16f;
		float right = left + 1/16f;
		float bottom = top + 1/16f;

		textureBuffer.put(left).put(top);
		textureBuffer.put(right).put(top);
		textureBuffer.put(right).put(bottom);
		textureBuffer.put(left).put(bottom);
		
		// All four side quads reuse the top's atlas cell, with corners ordered to follow the side
		// vertices.
		for(int i = 0; i < 4; i++) {
			
			textureBuffer.put(left).put(bottom);
			textureBuffer.put(left).put(top);
			textureBuffer.put(right).put(top);
			textureBuffer.put(right).put(bottom);
		}
		
		textureBuffer.flip();

	}
	
	public CollisionBox getCollisionBox(){
		
		// A square of side 1 starting half a unit below xPos and zPos, matching the rendered
		// footprint centred on the tile position.
		return new CollisionBox(xPos - 0.5f,zPos - 0.5f,1f,1f);
	}
	
	public int getXint(){
		return this.xPos;
	}
	
	public int getZint(){
		return this.zPos;
	}


	public int getxPos() {
		return xPos;
	}


	public void setxPos(int xPos) {
		this.xPos = xPos;
	}


	public int getzPos() {
		return zPos;
	}


	public void setyPos(int zPos) {
		this.zPos = zPos;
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
