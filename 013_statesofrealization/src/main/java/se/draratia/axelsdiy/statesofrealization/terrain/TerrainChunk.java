/*
 * Builds one square piece of terrain mesh from a shared height-map image and keeps it as an
 * entity. The constructor snaps its position to the SIZE grid, and generateTerrain emits a 33 by
 * 33 vertex grid whose heights and normals come from getHeight and getNormal. Those two read the
 * whole world image, so edge vertices sample the neighbouring chunk's pixels.
 */
package se.draratia.axelsdiy.statesofrealization.terrain;

import java.awt.image.BufferedImage;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.textures.ModelTexture;

public class TerrainChunk extends Entity {

	public static final int SIZE = 32;
	/**
	 * VERTEX_COUNT is SIZE + 1, so a chunk's last vertex row lies on the same line as the next
	 * chunk's first row.
	 */
	public static final int VERTEX_COUNT = 33;
	
	private static final int MAX_PIXEL_COLOR = 256 * 256 * 256;
	private static final float MAX_HEIGHT = 8;
	
	private BufferedImage chunkHeightMap;
	private BufferedImage worldHeightMap;

	
	public TerrainChunk(Loader loader, BufferedImage worldHeightMap , int x , int z) {
		super(x, z);
		
		this.worldHeightMap = worldHeightMap;

		// Integer division snaps the start down to a multiple of SIZE; for example, x = 70 gives
		// 64. getSubimage throws if the resulting 33-pixel square leaves the image.
		int xStart = (x/SIZE) *SIZE;
		int yStart = (z/SIZE) *SIZE;
		int subImageSize = SIZE+ 1;

		chunkHeightMap = worldHeightMap.getSubimage(xStart, yStart, subImageSize , subImageSize);
		
		RawModel rawModel = generateTerrain(loader , chunkHeightMap );
		ModelTexture texture = new ModelTexture(loader.loadTexture("textures/ground/grass.png"));
		
		model = new TexturedModel(rawModel, texture);
	}
	
	private RawModel generateTerrain(Loader loader, BufferedImage heightMap) {
		int count = VERTEX_COUNT * VERTEX_COUNT;
		float[] vertices = new float[count * 3];
		float[] normals = new float[count * 3];
		float[] textureCoords = new float[count * 2];
		int[] indices = new int[6 * (VERTEX_COUNT -1) * (VERTEX_COUNT-1)];
		
		int vertexPointer = 0;
		for (int z = 0; z < VERTEX_COUNT; z++) {
			for (int x = 0; x < VERTEX_COUNT; x++) {
				float height = getHeight(x , z);
				// With 33 vertices over 32 units the spacing is exactly one unit, so xCoord equals
				// x; for example, x = 32 gives 32.
				float xCoord = ((float)x / ((float)VERTEX_COUNT - 1)) * SIZE;
				float zCoord = ((float)z / ((float)VERTEX_COUNT - 1)) * SIZE;
				
				vertices[vertexPointer * 3] = xCoord;
				vertices[vertexPointer * 3 + 1] = height;
				vertices[vertexPointer * 3 + 2] = zCoord;
				
				Vector3f normal = getNormal(x, z);
				normals[vertexPointer * 3] = normal.x1;
				normals[vertexPointer * 3 + 1] = normal.x2;
				normals[vertexPointer * 3 + 2] = normal.x3;
				
				float xOffset = (xPos / 31.0F);
				float zOffset = (zPos / 31.0F) ;

				
				float localXcoordinate = ((float)x / ((float)VERTEX_COUNT -1));
				float localZcoordinate = ((float)z / ((float)VERTEX_COUNT -1));

				
				float xTexCoord = xOffset + localXcoordinate / 31.0F;
				float zTexCoord = zOffset + localZcoordinate / 31.0F;
				
				textureCoords[vertexPointer * 2] = xTexCoord;
				textureCoords[vertexPointer * 2 + 1] = zTexCoord;
				
				vertexPointer++;
			}
		}
		
		int pointer = 0;
		// Each of the 32 by 32 cells becomes two triangles, filling 6144 indices. Both triangles
		// list their corners in the same turning order around the shared topRight to bottomLeft
		// edge.
		for (int z = 0; z < VERTEX_COUNT -1; z++) {
			for (int x = 0; x < VERTEX_COUNT -1; x++) {
				int topLeft = (z * VERTEX_COUNT) + x;
				int topRight = topLeft + 1;
				int bottomLeft = ((z + 1) * VERTEX_COUNT) + x;
				int bottomRight = bottomLeft + 1;
				
				indices[pointer++] = topLeft;
				indices[pointer++] = bottomLeft;
				indices[pointer++] = topRight;
				
				indices[pointer++] = topRight;
				indices[pointer++] = bottomLeft;
				indices[pointer++] = bottomRight;
			}
		}
		
		return loader.loadModel(vertices, textureCoords, normals, indices);
	}
	
	// retrieves values from the height map image. Only supports colors ranging from 0x000000 to 0xFFFFFF.
	public float getHeight(int x , int z) {
				
		int imageX = ((int)(xPos/SIZE))*SIZE + x;
		int imageY = ((int)(zPos/SIZE))*SIZE + z;
		
		// if Height map read is out of bounds, return 0
		if(imageX < 0 || imageX >= worldHeightMap.getWidth() ||
			imageY < 0 || imageY >= worldHeightMap.getHeight())
		{
			return 0;
		}
		
		// getRGB returns packed ARGB as a signed int, so an opaque pixel lies between -16777216
		// (black) and -1 (white). Adding and dividing by 8388608 maps that to -1 up to just under
		// 1, and MAX_HEIGHT scales the result to -8 up to almost 8.
		double height = worldHeightMap.getRGB(imageX, imageY);
			
			
		height += MAX_PIXEL_COLOR/2;
		height /=  MAX_PIXEL_COLOR /2;
		height *= MAX_HEIGHT;
		return (float)height;
	}
	
	// is only for finding chunk level world entity distance. therfor thers a SIZE/2 correction;
	@Override
	public float manhattanDistanceTo(Entity entity) {
		return Math.abs(entity.getxPos() - this.xPos + SIZE/2) + Math.abs(entity.getyPos() - this.yPos+ SIZE/2) + Math.abs(entity.getzPos() - this.zPos + SIZE/2);
	}
	
	public Vector3f getNormal(int x, int z) {
		
		// Heights of the four neighbouring points
		float heightVest = getHeight(x-1 , z);
		float heightEast = getHeight(x+1 , z);
		float heightSouth = getHeight(x , z-1);
		float heightNorth = getHeight(x , z+1);
		
		// This is a central difference over two one-unit steps, and the 2 is that horizontal
		// distance. A flat spot gives (0, 2, 0) before normalizing to (0, 1, 0), and neighbours
		// past the image edge read as 0.
		Vector3f normal = new Vector3f(heightVest - heightEast, 2, heightSouth - heightNorth );
		normal.normalize();
		
		return normal;
	}
}
