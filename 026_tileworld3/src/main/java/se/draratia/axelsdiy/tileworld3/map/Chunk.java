/*
 * Holds a 16-by-16 block of tiles read from pixel colours of a map image and spawns a Tree on
 * pixels of one specific colour. tick forwards to every tile when the camera reports the chunk
 * needs updating. render builds the vertex buffer lazily on the first frame the chunk is visible,
 * then draws it as quads. generateVBO writes interleaved vertices for each tile's top face and
 * optional grass tufts. It also writes the side faces that face lower ground or the chunk edge,
 * and further wall layers below solid tiles.
 */
package se.draratia.axelsdiy.tileworld3.map;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL15.*;
import static org.lwjgl.opengl.GL20.*;

import java.awt.image.BufferedImage;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Tree;
import se.draratia.axelsdiy.tileworld3.util.BetterFloatArray;

public class Chunk {

	/**
	 * Tiles per chunk side; generateVBO still hard-codes 15 as the last index.
	 */
	public static final int SIZE = 16;
	/**
	 * Equals 8 floats of 4 bytes, the per-vertex size that render writes as the literal 32.
	 */
	public static final int STRIDE = 32;

	/**
	 * Chunk coordinates in chunk units; a tile's world coordinate is this times SIZE plus its
	 * local index.
	 */
	private int xPos = 0;
	private int zPos = 0;

	private Tile[][] tiles;
	
	private boolean vboGenerated = false;
	private FloatBuffer buffer;
	/**
	 * render treats this as a float count: times 4 bytes, divided by 32 bytes per vertex, gives
	 * vertices.
	 */
	private int bufferSize = 0;
	private int glBufferHandle = 0;
	
	public Chunk(int xPos, int zPos, BufferedImage mapImage, ArrayList<Entity> entities, TileMap map) {
		this.setxPos(xPos);
		this.setzPos(zPos);

		tiles = new Tile[SIZE][SIZE];
		
		for (int x = 0; x < SIZE; x++) {
			for (int z = 0; z < SIZE; z++) {
				// The image is sampled at local 0..15, so the caller must pass an image at least
				// 16 by 16 whose origin is this chunk's corner.
				int rgb = mapImage.getRGB(x, z);
				// Chunk (2, 3) with local x=5, z=7 gives tile (37, 55).
				int tileXpos = this.xPos * SIZE + x;
				int tileZpos = this.zPos * SIZE + z;
				tiles[x][z] = new Tile(tileXpos, tileZpos, rgb, map);
				// The tile is still created; the tree is added on top at the same world
				// coordinates.
				if(rgb == 0xFF008000) {
					entities.add(new Tree(tileXpos, tileZpos, entities, map));
				}
			}
		}

	}
	
	public void tick(Camera cam) {
		// The update test uses the chunk's corner, whereas render tests its centre.
		if(cam.shouldUpdate(xPos * SIZE, zPos * SIZE)) {
			for (int x = 0; x < SIZE; x++) {
				for (int z = 0; z < SIZE; z++) {
					tiles[x][z].tick(cam);
				}
			}
		}
	}

	public int render(Camera cam) {
		// Chunk (2, 3) has its centre at (40, 56).
		int chunkCenterWorldCoordX = xPos * SIZE+SIZE/2;
		int chunkCenterWorldCoordZ = zPos * SIZE+SIZE/2;
		
		if(cam.shouldRender(chunkCenterWorldCoordX, chunkCenterWorldCoordZ)) {
			
			// A chunk never on screen never allocates a GL buffer; the build needs the current GL
			// context.
			if(!vboGenerated)
				generateVBO();
			
			glBindBuffer(GL_ARRAY_BUFFER, glBufferHandle);
			// Interleaved layout with a 32-byte stride: position at byte 0, normal at byte 12,
			// texture coordinates from byte 24.
			glVertexAttribPointer(0, 3, GL_FLOAT, true, 32, 0);
			glVertexAttribPointer(1, 3, GL_FLOAT, true, 32, 12);
			glVertexAttribPointer(2, 3, GL_FLOAT, true, 32, 24);
			// Vertex count from the float count, e.g. 8192 floats give 1024 vertices, drawn as 256
			// quads.
			glDrawArrays(GL_QUADS, 0, 4*bufferSize/32);
			glBindBuffer(GL_ARRAY_BUFFER, 0);
			
			// Returns twice the vertex count drawn, e.g. 2048 for 1024 vertices, and 0 when
			// culled.
			return 4*bufferSize/32 * 2;
		}
		
		return 0;
	}

	public Tile getTile(int x, int z) {
		// Out-of-range indices clamp to the nearest edge, e.g. -3 becomes 0 and 20 becomes 15, so
		// any int is accepted.
		if (x > SIZE - 1)
			x = SIZE - 1;
		if (x < 0)
			x = 0;

		if (z > SIZE - 1)
			z = SIZE - 1;
		if (z < 0)
			z = 0;

		return tiles[x][z];
	}
	
	public void generateVBO() {
		
		BetterFloatArray array =new BetterFloatArray();
		
		for (int x = 0; x < SIZE; x++) {
			for (int z = 0; z < SIZE; z++) {
				// Each tile is a unit square centred on its world coordinate.
				float renderSize = 1.0f;
				Tile tile = tiles[x][z];
				boolean renderEastSide=false,renderNorthSide=false,renderWestSide=false,renderSouthSide=false;
				// && binds tighter than ||: a side is drawn when the in-chunk neighbour is lower,
				// or always on the chunk edge, because neighbours in other chunks are not checked.
				if (x < 15 && tile.getHeight()>tiles[x+1][z].getHeight()||x==15)
					renderEastSide=true;
				if (z < 15 && tile.getHeight()>tiles[x][z+1].getHeight()||z==15)
					renderNorthSide=true;
				if (x > 0 && tile.getHeight()>tiles[x-1][z].getHeight()||x==0)
					renderWestSide=true;
				if (z > 0 && tile.getHeight()>tiles[x][z-1].getHeight()||z==0)
					renderSouthSide=true;

				float textureXpos = tile.getTextureXpos();
				float textureYpos = tile.getTextureYpos();
				float dx = tile.getxPos();
				float dy = tile.getHeight();
				float dz = tile.getzPos();
				
				if(tile.isLiquid()) {
					// Liquid tiles are flattened to -0.3 whatever their height; their side faces
					// follow that level.
					dy = -0.3f;
				}
								
				// Top side

				float left = textureXpos / 16f;
				// The atlas is a 16-by-16 grid, each cell 1/16 = 0.0625 wide; cell (3, 2) gives
				// left 0.1875, top 0.125.
				float top = textureYpos / 16f;

				float right = left + 0.0625f;
				float bottom = top + 0.0625f;

				// Each vertex is 8 floats: position, normal, then texture coordinates. The top
				// quad lies at height dy with an upward normal.
				array.put(dx-renderSize/2.0f).put(dy).put(dz+renderSize/2.0f);
				array.put(0).put(1).put(0);
				array.put(left).put(top);

				array.put(dx+renderSize/2.0f).put(dy).put(dz+renderSize/2.0f);
				array.put(0).put(1).put(0);
				array.put(right).put(top);

				array.put(dx+renderSize/2.0f).put(dy).put(dz-renderSize/2.0f);
				array.put(0).put(1).put(0);
				array.put(right).put(bottom);

				array.put(dx-renderSize/2.0f).put(dy).put(dz-renderSize/2.0f);
				array.put(0).put(1).put(0);
				array.put(left).put(bottom);
				
				// Grass tufts
				if (Math.random() > 0.65 && tile.getRgbValue() == 0xFF00FF00) {
					
					// The tuft is shifted by up to ±0.25 in x and z; the shift is undone below
					// before the side faces use dx and dz.
					float xOffset = (float) (Math.random() * 0.5 - 0.25);
					float zOffset = (float) (Math.random() * 0.5 - 0.25);
					
					dx += xOffset;
					dz += zOffset;
					
					// Picks atlas column 1..6 in row 4; type 3 gives left 0.1875, top 0.25.
					int grassType = 1 + (int)(Math.random()*6.0);
					
					float left2 = grassType / 16f;
					float top2 = (float) (4 / 16f);

					float right2 = left2 + 0.0625f;
					float bottom2 = top2 + 0.0625f;
					
					// Two diagonal planes one unit tall, each written twice with opposite winding
					// and normal so they show from both sides.
					array.put(dx-renderSize/2.0f).put(dy).put(dz-renderSize/2.0f);
					array.put(1).put(0).put(-1);
					array.put(left2).put(bottom2);
					
					array.put(dx-renderSize/2.0f).put(dy+1).put(dz-renderSize/2.0f);
					array.put(1).put(0).put(-1);
					array.put(left2).put(top2);

					array.put(dx+renderSize/2.0f).put(dy+1).put(dz+renderSize/2.0f);
					array.put(1).put(0).put(-1);
					array.put(right2).put(top2);

					array.put(dx+renderSize/2.0f).put(dy).put(dz+renderSize/2.0f);
					array.put(1).put(0).put(-1);
					array.put(right2).put(bottom2);
					
					array.put(dx+renderSize/2.0f).put(dy).put(dz+renderSize/2.0f);
					array.put(-1).put(0).put(1);
					array.put(left2).put(bottom2);
					
					array.put(dx+renderSize/2.0f).put(dy+1).put(dz+renderSize/2.0f);
					array.put(-1).put(0).put(1);
					array.put(left2).put(top2);

					array.put(dx-renderSize/2.0f).put(dy+1).put(dz-renderSize/2.0f);
					array.put(-1).put(0).put(1);
					array.put(right2).put(top2);

					array.put(dx-renderSize/2.0f).put(dy).put(dz-renderSize/2.0f);
					array.put(-1).put(0).put(1);
					array.put(right2).put(bottom2);
					
					array.put(dx-renderSize/2.0f).put(dy).put(dz+renderSize/2.0f);
					array.put(-1).put(0).put(-1);
					array.put(left2).put(bottom2);
					
					array.put(dx-renderSize/2.0f).put(dy+1).put(dz+renderSize/2.0f);
					array.put(-1).put(0).put(-1);
					array.put(left2).put(top2);

					array.put(dx+renderSize/2.0f).put(dy+1).put(dz-renderSize/2.0f);
					array.put(-1).put(0).put(-1);
					array.put(right2).put(top2);

					array.put(dx+renderSize/2.0f).put(dy).put(dz-renderSize/2.0f);
					array.put(-1).put(0).put(-1);
					array.put(right2).put(bottom2);
					
					array.put(dx+renderSize/2.0f).put(dy).put(dz-renderSize/2.0f);
					array.put(1).put(0).put(1);
					array.put(left2).put(bottom2);
					
					array.put(dx+renderSize/2.0f).put(dy+1).put(dz-renderSize/2.0f);
					array.put(1).put(0).put(1);
					array.put(left2).put(top2);

					array.put(dx-renderSize/2.0f).put(dy+1).put(dz+renderSize/2.0f);
					array.put(1).put(0).put(1);
					array.put(right2).put(top2);

					array.put(dx-renderSize/2.0f).put(dy).put(dz+renderSize/2.0f);
					array.put(1).put(0).put(1);
					array.put(right2).put(bottom2);
					
					// Restores the tile centre so the side faces are not shifted.
					dx -= xOffset;
					dz -= zOffset;
				}
				
				// West Side

				if(renderWestSide) {
					// Each side face spans from the top at dy down to dy-1 on that edge of the
					// tile.
					array.put(dx-renderSize/2f).put(dy).put(dz-renderSize/2f);
					array.put(-1).put(0).put(0);
					array.put(left).put(bottom);
					
					array.put(dx-renderSize/2f).put(dy-1).put(dz-renderSize/2f);
					array.put(-1).put(0).put(0);
					array.put(left).put(top);
					
					array.put(dx-renderSize/2f).put(dy-1).put(dz+renderSize/2f);
					array.put(-1).put(0).put(0);
					array.put(right).put(top);
					
					array.put(dx-renderSize/2f).put(dy).put(dz+renderSize/2f);
					array.put(-1).put(0).put(0);
					array.put(right).put(bottom);
				}
				
				// North Side

				if(renderNorthSide) {
					array.put(dx-renderSize/2f).put(dy  ).put(dz+renderSize/2f);
					array.put(0).put(0).put(1);
					array.put(left).put(bottom);
					
					array.put(dx-renderSize/2f).put(dy-1).put(dz+renderSize/2f);
					array.put(0).put(0).put(1);
					array.put(left).put(top);

					array.put(dx+renderSize/2f).put(dy-1).put(dz+renderSize/2f);
					array.put(0).put(0).put(1);
					array.put(right).put(top);

					array.put(dx+renderSize/2f).put(dy).put(dz+renderSize/2f);
					array.put(0).put(0).put(1);
					array.put(right).put(bottom);
				}
				
				// East Side

				if(renderEastSide) {
					array.put(dx+renderSize/2f).put(dy  ).put(dz+renderSize/2f);
					array.put(1).put(0).put(0);
					array.put(left).put(bottom);
					
					array.put(dx+renderSize/2f).put(dy-1).put(dz+renderSize/2f);
					array.put(1).put(0).put(0);
					array.put(left).put(top);

					array.put(dx+renderSize/2f).put(dy-1).put(dz-renderSize/2f);
					array.put(1).put(0).put(0);
					array.put(right).put(top);

					array.put(dx+renderSize/2f).put(dy).put(dz-renderSize/2f);
					array.put(1).put(0).put(0);
					array.put(right).put(bottom);
				}
				
				// South Side
				
				if(renderSouthSide) {
					array.put(dx+renderSize/2f).put(dy  ).put(dz-renderSize/2f);
					array.put(0).put(0).put(-1);
					array.put(left).put(bottom);
					
					array.put(dx+renderSize/2f).put(dy-1).put(dz-renderSize/2f);
					array.put(0).put(0).put(-1);
					array.put(left).put(top);

					array.put(dx-renderSize/2f).put(dy-1).put(dz-renderSize/2f);
					array.put(0).put(0).put(-1);
					array.put(right).put(top);

					array.put(dx-renderSize/2f).put(dy).put(dz-renderSize/2f);
					array.put(0).put(0).put(-1);
					array.put(right).put(bottom);
				}
				
				// Below
				
				if(tile.isSolid()) {
					// Repeats the chosen side faces one unit lower while dy > 0: height 2 gets
					// faces 2..1, then 1..0 and 0..-1, then stops. The flags from the top layer
					// are reused for every layer.
					while(dy > 0) {
						dy -= 1;
												
						if(renderWestSide) {
							array.put(dx-renderSize/2f).put(dy).put(dz-renderSize/2f);
							array.put(-1).put(0).put(0);
							array.put(left).put(bottom);
							
							array.put(dx-renderSize/2f).put(dy-1).put(dz-renderSize/2f);
							array.put(-1).put(0).put(0);
							array.put(left).put(top);
							
							array.put(dx-renderSize/2f).put(dy-1).put(dz+renderSize/2f);
							array.put(-1).put(0).put(0);
							array.put(right).put(top);
							
							array.put(dx-renderSize/2f).put(dy).put(dz+renderSize/2f);
							array.put(-1).put(0).put(0);
							array.put(right).put(bottom);
						}
						
						// North Side
			
						if(renderNorthSide) {
							array.put(dx-renderSize/2f).put(dy  ).put(dz+renderSize/2f);
							array.put(0).put(0).put(1);
							array.put(left).put(bottom);
							
							array.put(dx-renderSize/2f).put(dy-1).put(dz+renderSize/2f);
							array.put(0).put(0).put(1);
							array.put(left).put(top);
			
							array.put(dx+renderSize/2f).put(dy-1).put(dz+renderSize/2f);
							array.put(0).put(0).put(1);
							array.put(right).put(top);
			
							array.put(dx+renderSize/2f).put(dy).put(dz+renderSize/2f);
							array.put(0).put(0).put(1);
							array.put(right).put(bottom);
						}
						
						// East Side
			
						if(renderEastSide) {
							array.put(dx+renderSize/2f).put(dy  ).put(dz+renderSize/2f);
							array.put(1).put(0).put(0);
							array.put(left).put(bottom);
							
							array.put(dx+renderSize/2f).put(dy-1).put(dz+renderSize/2f);
							array.put(1).put(0).put(0);
							array.put(left).put(top);
			
							array.put(dx+renderSize/2f).put(dy-1).put(dz-renderSize/2f);
							array.put(1).put(0).put(0);
							array.put(right).put(top);
			
							array.put(dx+renderSize/2f).put(dy).put(dz-renderSize/2f);
							array.put(1).put(0).put(0);
							array.put(right).put(bottom);
						}
						
						// South Side
						
						if(renderSouthSide) {
							array.put(dx+renderSize/2f).put(dy  ).put(dz-renderSize/2f);
							array.put(0).put(0).put(-1);
							array.put(left).put(bottom);
							
							array.put(dx+renderSize/2f).put(dy-1).put(dz-renderSize/2f);
							array.put(0).put(0).put(-1);
							array.put(left).put(top);
			
							array.put(dx-renderSize/2f).put(dy-1).put(dz-renderSize/2f);
							array.put(0).put(0).put(-1);
							array.put(right).put(top);
			
							array.put(dx-renderSize/2f).put(dy).put(dz-renderSize/2f);
							array.put(0).put(0).put(-1);
							array.put(right).put(bottom);
						}
					}
				}
			}
		}
		
		// Uploads once as static data; later renders only rebind the handle.
		buffer = array.getFlippedFloatBuffer();
		bufferSize = array.getSize();
		glBufferHandle = glGenBuffers();
		glBindBuffer(GL_ARRAY_BUFFER, glBufferHandle);
		glBufferData(GL_ARRAY_BUFFER, buffer, GL_STATIC_DRAW);
		glBindBuffer(GL_ARRAY_BUFFER, 0);
		
		// Set last so render skips rebuilding on later frames.
		vboGenerated = true;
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
		
		return "Chunk" + " @ (" + this.getxPos() + "," + this.getzPos() + ")";
		
	}
}
