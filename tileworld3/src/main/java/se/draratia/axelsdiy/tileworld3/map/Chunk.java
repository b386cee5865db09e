/*
 * A 16×16 block of map tiles. Its constructor builds each Tile from one map pixel and adds an
 * entity to the shared list for certain pixel values. Geometry is built lazily: the first render
 * that passes the camera check calls generateVBO, which writes tops, grass tufts and exposed side
 * faces into one GL buffer. Later renders only bind that buffer and draw it as quads.
 */
package se.draratia.axelsdiy.tileworld3.map;

import java.awt.image.BufferedImage;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.entities.Button;
import se.draratia.axelsdiy.tileworld3.entities.Cacti;
import se.draratia.axelsdiy.tileworld3.entities.Collectable;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Fir;
import se.draratia.axelsdiy.tileworld3.entities.Hedge;
import se.draratia.axelsdiy.tileworld3.entities.LargeStone;
import se.draratia.axelsdiy.tileworld3.entities.Oak;
import se.draratia.axelsdiy.tileworld3.util.BetterFloatArray;

public class Chunk {

	/**
	 * These are chunk coordinates; a tile's world position is chunk position × 16 + local index.
	 */
	private int xPos = 0;
	private int zPos = 0;
	
	private Tile[][] tiles;
	
	/**
	 * Stays false until the first visible render builds the buffer.
	 */
	private boolean vboGenerated = false;
	private FloatBuffer buffer;
	/**
	 * Set from array.getSize(); render treats it as a count of floats.
	 */
	private int bufferSize = 0;
	private int glBufferHandle = 0;
	
	public static final int SIZE = 16;
	/**
	 * Each vertex takes 32 bytes: 3 position, 3 normal and 2 texture floats, each 4 bytes.
	 */
	public static final int STRIDE = 32;
	
	/**
	 * Pixels are read at local positions 0 to 15, so this chunk uses the top-left 16×16 block of
	 * mapImage.
	 */
	public Chunk(int xPos, int zPos, BufferedImage mapImage, ArrayList<Entity> entities, TileMap map) {
		this.setxPos(xPos);
		this.setzPos(zPos);
		
		this.tiles = new Tile[16][16];
		
		for (int x = 0; x < SIZE; x++) {
			for (int z = 0; z < SIZE; z++) {
				int rgb = mapImage.getRGB(x, z);
				
				// Chunk (2,3) with local tile (5,7) gives world tile (37,55).
				int tileXpos = this.xPos * 16 + x;
				int tileZpos = this.zPos * 16 + z;
				this.tiles[x][z] = new Tile(tileXpos, tileZpos, rgb, map);
				
				// Each value compared is a whole getRGB int, alpha included. The values differ, so
				// a pixel adds at most one entity besides its tile.
				if (rgb == -16744448) {
					entities.add(new Oak(tileXpos, tileZpos, entities, map));
				}
				if (rgb == -16769024) {
					entities.add(new Fir(tileXpos, tileZpos, entities, map));
				}
				if (rgb == -3618816) {
					entities.add(new Cacti(tileXpos, tileZpos, entities, map));
				}
				if (rgb == -65536) {
					entities.add(new Button(tileXpos, tileZpos, entities, map));
				}
				if (rgb == -32897) {
					entities.add(new Collectable(tileXpos, tileZpos, entities, map));
				}
				if (rgb == -16760832) {
					entities.add(new Hedge(tileXpos, tileZpos, entities, map));
				}
				if (rgb == -12566464) {
					entities.add(new LargeStone(tileXpos, tileZpos, entities, map));
				}
			}
		}
	}
	
	/**
	 * Culling tests the chunk centre, 8 tiles in from its corner. The buffer is built here on
	 * first need, so this must run where the GL context is current.
	 */
	public int render(Camera cam) {
		int chunkCenterWorldCoordX = this.xPos * 16 + 8;
		int chunkCenterWorldCoordZ = this.zPos * 16 + 8;
	
		if (cam.shouldRender(chunkCenterWorldCoordX, chunkCenterWorldCoordZ)) {
			if (!vboGenerated) {
				this.generateVBO();
			}	
			
			GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, glBufferHandle);
			// Attribute 0 is position at byte 0, 1 is the normal at byte 12 and 2 is the texture
			// coordinate at byte 24.
			GL20.glVertexAttribPointer(0, 3, GL11.GL_FLOAT, true, STRIDE, 0);
			GL20.glVertexAttribPointer(1, 3, GL11.GL_FLOAT, true, STRIDE, 12);
			GL20.glVertexAttribPointer(2, 2, GL11.GL_FLOAT, true, STRIDE, 24);	
			// Vertex count is bytes ÷ stride: a chunk holding only one flat top has 32 floats, so
			// 4×32/32 = 4 vertices.
			GL11.glDrawArrays(GL11.GL_QUADS, 0, (4*bufferSize)/STRIDE);
			GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
			
			// Returns twice the vertex count drawn, 8 in the example above, or 0 when culled.
			return ((4*bufferSize)/STRIDE) * 2;
		} else {
			return 0;
		}
	}
	
	/**
	 * Returns the Tile instance at given coordinates inside 0-15 range.
	 * 
	 * @param x Tile's x coordinate. Range: 0-15
	 * @param z Tile's z coordinate. Range: 0-15
	 * @return instance of Tile
	 */
	public Tile getTile(int x, int z) {
		// Out-of-range values are clamped, not rejected: getTile(20, -3) returns tiles[15][0].
		if (x > 15) x = 15;
		if (x < 0) x = 0;
		if (z > 15) z = 15;
		if (z < 0) z = 0;
		return tiles[x][z];
	}
	
	/**
	 * Uploads this chunk buffer to VBO.
	 */
	public void generateVBO() {
		BetterFloatArray array = new BetterFloatArray();
		// A size of 1 makes each quad span ±0.5 around the tile centre.
		float renderSize = 1;
		
		for (int x = 0; x < SIZE; x++) {
			for (int z = 0; z < SIZE; z++) {
				renderSize = 1.0f;
				final Tile tile = tiles[x][z];
				
				boolean renderEastSide = false;
				boolean renderNorthSide = false;
				boolean renderWestSide = false;
				boolean renderSouthSide = false;
				
				// Check east. (if x is 15, then we need to render this side)
				if ((x < 15 && tile.getHeight() > tiles[x + 1][z].getHeight()) || x == 15) {
					// Equal heights add no face, so a shared wall is drawn only by the higher
					// tile. Neighbour chunks are never checked.
					renderEastSide = true;
				}
				
				// Check north. (if z is 15, then we need to render this side)
				if ((z < 15 && tile.getHeight() > tiles[x][z + 1].getHeight()) || z == 15) {
					renderNorthSide = true;
				}
				
				// Check west. (if x is 0, then we need to render this side)
				if ((x > 0 && tile.getHeight() > tiles[x - 1][z].getHeight()) || x == 0) {
					renderWestSide = true;
				}
				
				// Check south. (if z is 0, then we need to render this side)
				if ((z > 0 && tile.getHeight() > tiles[x][z - 1].getHeight()) || z == 0) {
					renderSouthSide = true;
				}
				
				final float textureXpos = tile.getTextureXpos();
				final float textureYpos = tile.getTextureYpos();
				
				float dx = tile.getxPos();
				float dy = tile.getHeight();
				float dz = tile.getzPos();
				
				// Liquid tops are drawn at -0.3 whatever their height, which also stops the solid
				// side loop below from running.
				if (tile.isLiquid()) {
					dy = -0.3f;
				}
				
				// The atlas is 16 cells a side, each 0.0625 wide: cell (3,2) gives left 0.1875,
				// top 0.125, right 0.25 and bottom 0.1875.
				float left = textureXpos/16.0f;
				float top = textureYpos/16.0f;
				float right = left + 0.0625f;
				float bottom = top + 0.0625f;
				
				// Top
				array.put(dx - renderSize/2).put(dy).put(dz + renderSize/2);
				// Each vertex is 8 floats, in the order of the attribute pointers in render.
				array.put(0).put(1).put(0);
				array.put(left).put(top);
				
				array.put(dx + renderSize/2).put(dy).put(dz + renderSize/2);
				array.put(0).put(1).put(0);
				array.put(right).put(top);
				
				array.put(dx + renderSize/2).put(dy).put(dz - renderSize/2);
				array.put(0).put(1).put(0);
				array.put(right).put(bottom);
				
				array.put(dx - renderSize/2).put(dy).put(dz - renderSize/2);
				array.put(0).put(1).put(0);
				array.put(left).put(bottom);				
				
				// Grass
				if (Math.random() > 0.65 && tile.getRgbValue() == -16711936) {
					// About 35 percent of tiles with this exact pixel value get a tuft, offset up
					// to ±0.25. The result is random on each build.
					float xOffset = (float) ((Math.random()) * 0.5 - 0.25);
					float zOffset = (float) ((Math.random()) * 0.5 - 0.25);
					dx += xOffset;
					dz += zOffset;
					
					// grassType 1 to 6 picks atlas columns 1 to 6 in row 4, since 0.25 × 16 = 4;
					// type 3 gives left 0.1875.
					int grassType = 1 + (int) (Math.random() * 6);
					
					float left2 = grassType / 16.0f;
					float top2 = 0.25f;
					float right2 = left2 + 0.0625f;
					float bottom2 = top2 + 0.0625f;
										
					array.put(dx - renderSize/2).put(dy).put(dz - renderSize/2);
					array.put(0).put(1).put(0);
					// The tuft is four one-unit-tall quads, one along each diagonal and the same
					// two again with reversed vertex order, so each diagonal shows from both
					// sides.
					array.put(left2).put(bottom2);
					
					array.put(dx - renderSize/2).put(dy + 1).put(dz - renderSize/2);
					array.put(0).put(1).put(0);
					array.put(left2).put(top2);
					
					array.put(dx + renderSize/2).put(dy + 1).put(dz + renderSize/2);
					array.put(0).put(1).put(0);
					array.put(right2).put(top2);
					
					array.put(dx + renderSize/2).put(dy).put(dz + renderSize/2);
					array.put(0).put(1).put(0);
					array.put(right2).put(bottom2);
					
					array.put(dx + renderSize/2).put(dy).put(dz + renderSize/2);
					array.put(0).put(1).put(0);
					array.put(left2).put(bottom2);
					
					array.put(dx + renderSize/2).put(dy + 1).put(dz + renderSize/2);
					array.put(0).put(1).put(0);
					array.put(left2).put(top2);
					
					array.put(dx - renderSize/2).put(dy + 1).put(dz - renderSize/2);
					array.put(0).put(1).put(0);
					array.put(right2).put(top2);
					
					array.put(dx - renderSize/2).put(dy).put(dz - renderSize/2);
					array.put(0).put(1).put(0);
					array.put(right2).put(bottom2);
					
					array.put(dx - renderSize/2).put(dy).put(dz + renderSize/2);
					array.put(0).put(1).put(0);
					array.put(left2).put(bottom2);
					
					array.put(dx - renderSize/2).put(dy + 1).put(dz + renderSize/2);
					array.put(0).put(1).put(0);
					array.put(left2).put(top2);
					
					array.put(dx + renderSize/2).put(dy + 1).put(dz - renderSize/2);
					array.put(0).put(1).put(0);
					array.put(right2).put(top2);
					
					array.put(dx + renderSize/2).put(dy).put(dz - renderSize/2);
					array.put(0).put(1).put(0);
					array.put(right2).put(bottom2);
					
					array.put(dx + renderSize/2).put(dy).put(dz - renderSize/2);
					array.put(0).put(1).put(0);
					array.put(left2).put(bottom2);
					
					array.put(dx + renderSize/2).put(dy + 1).put(dz - renderSize/2);
					array.put(0).put(1).put(0);
					array.put(left2).put(top2);
					
					array.put(dx - renderSize/2).put(dy + 1).put(dz + renderSize/2);
					array.put(0).put(1).put(0);
					array.put(right2).put(top2);
					
					array.put(dx - renderSize/2).put(dy).put(dz + renderSize/2);
					array.put(0).put(1).put(0);
					array.put(right2).put(bottom2);
					
					// The offset is undone so the side faces stay centred on the tile.
					dx -= xOffset;
					dz -= zOffset;
				}
				
				// West
				if (renderWestSide) {
					// Each side face spans from the top down one unit, on its tile edge, with an
					// outward normal.
					array.put(dx - renderSize/2).put(dy).put(dz - renderSize/2);
					array.put(-1).put(0).put(0);
					array.put(left).put(bottom);
					
					array.put(dx - renderSize/2).put(dy - 1).put(dz - renderSize/2);
					array.put(-1).put(0).put(0);
					array.put(left).put(top);
					
					array.put(dx - renderSize/2).put(dy - 1).put(dz + renderSize/2);
					array.put(-1).put(0).put(0);
					array.put(right).put(top);
					
					array.put(dx - renderSize/2).put(dy).put(dz + renderSize/2);
					array.put(-1).put(0).put(0);
					array.put(right).put(bottom);
				}
				
				// North
				if (renderNorthSide) {
					array.put(dx - renderSize/2).put(dy).put(dz + renderSize/2);
					array.put(0).put(0).put(1);
					array.put(left).put(bottom);
					
					array.put(dx - renderSize/2).put(dy - 1).put(dz + renderSize/2);
					array.put(0).put(0).put(1);
					array.put(left).put(top);
					
					array.put(dx + renderSize/2).put(dy - 1).put(dz + renderSize/2);
					array.put(0).put(0).put(1);
					array.put(right).put(top);
					
					array.put(dx + renderSize/2).put(dy).put(dz + renderSize/2);
					array.put(0).put(0).put(1);
					array.put(right).put(bottom);
				}
				
				// East
				if (renderEastSide) {
					array.put(dx + renderSize/2).put(dy).put(dz + renderSize/2);
					array.put(1).put(0).put(0);
					array.put(left).put(bottom);
					
					array.put(dx + renderSize/2).put(dy - 1).put(dz + renderSize/2);
					array.put(1).put(0).put(0);
					array.put(left).put(top);
					
					array.put(dx + renderSize/2).put(dy - 1).put(dz - renderSize/2);
					array.put(1).put(0).put(0);
					array.put(right).put(top);
					
					array.put(dx + renderSize/2).put(dy).put(dz - renderSize/2);
					array.put(1).put(0).put(0);
					array.put(right).put(bottom);
				}
				
				// South
				if (renderSouthSide) {
					array.put(dx + renderSize/2).put(dy).put(dz - renderSize/2);
					array.put(0).put(0).put(-1);
					array.put(left).put(bottom);
					
					array.put(dx + renderSize/2).put(dy - 1).put(dz - renderSize/2);
					array.put(0).put(0).put(-1);
					array.put(left).put(top);
				
					array.put(dx - renderSize/2).put(dy - 1).put(dz - renderSize/2);
					array.put(0).put(0).put(-1);
					array.put(right).put(top);
					
					array.put(dx - renderSize/2).put(dy).put(dz - renderSize/2);
					array.put(0).put(0).put(-1);
					array.put(right).put(bottom);
				}
				
				// Render the sides below this tile, if it is solid and initial dy > 0
				if (tile.isSolid()) {
					while (dy > 0) {
						// Solid tiles repeat the exposed faces one unit at a time until dy reaches
						// 0. Height 3 gives bands 2–3 before the loop and 1–2, 0–1 and −1–0 inside
						// it.
						dy -= 1;
						
						// West
						if (renderWestSide) {
							array.put(dx - renderSize/2).put(dy).put(dz - renderSize/2);
							array.put(-1).put(0).put(0);
							array.put(left).put(bottom);
							
							array.put(dx - renderSize/2).put(dy - 1).put(dz - renderSize/2);
							array.put(-1).put(0).put(0);
							array.put(left).put(top);
							
							array.put(dx - renderSize/2).put(dy - 1).put(dz + renderSize/2);
							array.put(-1).put(0).put(0);
							array.put(right).put(top);
							
							array.put(dx - renderSize/2).put(dy).put(dz + renderSize/2);
							array.put(-1).put(0).put(0);
							array.put(right).put(bottom);
						}
						
						// North
						if (renderNorthSide) {
							array.put(dx - renderSize/2).put(dy).put(dz + renderSize/2);
							array.put(0).put(0).put(1);
							array.put(left).put(bottom);
							
							array.put(dx - renderSize/2).put(dy - 1).put(dz + renderSize/2);
							array.put(0).put(0).put(1);
							array.put(left).put(top);
							
							array.put(dx + renderSize/2).put(dy - 1).put(dz + renderSize/2);
							array.put(0).put(0).put(1);
							array.put(right).put(top);
							
							array.put(dx + renderSize/2).put(dy).put(dz + renderSize/2);
							array.put(0).put(0).put(1);
							array.put(right).put(bottom);
						}
						
						// East
						if (renderEastSide) {
							array.put(dx + renderSize/2).put(dy).put(dz + renderSize/2);
							array.put(1).put(0).put(0);
							array.put(left).put(bottom);
							
							array.put(dx + renderSize/2).put(dy - 1).put(dz + renderSize/2);
							array.put(1).put(0).put(0);
							array.put(left).put(top);
							
							array.put(dx + renderSize/2).put(dy - 1).put(dz - renderSize/2);
							array.put(1).put(0).put(0);
							array.put(right).put(top);
							
							array.put(dx + renderSize/2).put(dy).put(dz - renderSize/2);
							array.put(1).put(0).put(0);
							array.put(right).put(bottom);
						}
						
						// South
						if (renderSouthSide) {
							array.put(dx + renderSize/2).put(dy).put(dz - renderSize/2);
							array.put(0).put(0).put(-1);
							array.put(left).put(bottom);
							
							array.put(dx + renderSize/2).put(dy - 1).put(dz - renderSize/2);
							array.put(0).put(0).put(-1);
							array.put(left).put(top);
						
							array.put(dx - renderSize/2).put(dy - 1).put(dz - renderSize/2);
							array.put(0).put(0).put(-1);
							array.put(right).put(top);
							
							array.put(dx - renderSize/2).put(dy).put(dz - renderSize/2);
							array.put(0).put(0).put(-1);
							array.put(right).put(bottom);
						}
					}
				}
			}
		}
		
		// The floats collected above become the upload source, and their count is kept for
		// render's vertex count.
		this.buffer = array.getFlippedFloatBuffer();
		this.bufferSize = array.getSize();
		
		// Needs a current GL context. STATIC_DRAW fits data that is uploaded once and then only
		// drawn.
		this.glBufferHandle = GL15.glGenBuffers();
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, glBufferHandle);
		GL15.glBufferData(GL15.GL_ARRAY_BUFFER, buffer, GL15.GL_STATIC_DRAW);

		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
		
		// Render checks this flag and skips regeneration.
		this.vboGenerated = true;
	}

	public int getzPos() {
		return zPos;
	}

	public void setzPos(int zPos) {
		this.zPos = zPos;
	}

	public int getxPos() {
		return xPos;
	}

	public void setxPos(int xPos) {
		this.xPos = xPos;
	}
	
	@Override
	public String toString() {
		// For example "Chunk @ (2,3)".
		return "Chunk @ (" + getxPos() + "," + getzPos() + ")";
	}
}
