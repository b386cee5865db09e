package se.draratia.axelsdiy.statesofrealization.terrain;

import java.awt.image.BufferedImage;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.textures.ModelTexture;

/**
 * A square part of a larger map, rendered as its own entity so it can be culled.
 */
public class TerrainChunk extends Entity {

	/**
	 * The number of world units in the x and z direction. World units can be queried in
	 * {@link se.draratia.axelsdiy.statesofrealization.terrain.World World} like elevation,
	 * texture data, normal etc.
	 */
	public static final int SIZE = 32;
	/**
	 * Terrains vertex count in the x and z direction (is therefore 33x33)
	 */
	public static final int VERTEX_COUNT = SIZE + 1;

	/**
	 * 2^24, the number of distinct 24-bit RGB values.
	 */
	private static final int MAX_PIXEL_COLOR = 256 * 256 * 256;
	/**
	 * Heights fall in [-8, 8) after the mapping in getHeight.
	 */
	private static final float MAX_HEIGHT = 8;

	private BufferedImage chunkHeightMap;
	private BufferedImage worldHeightMap;

	/**
	 * Constructs a square 3d {@link se.draratia.axelsdiy.statesofrealization.terrain.TerrainChunk
	 * TerrainChunk} using the 3d coordinates of the corner of the chunk and a height map
	 * texture as concrete reference.
	 *
	 * @param loader
	 *            To load textures and models model into the GPU
	 * @param worldHeightMap
	 *            A reference heightmap of the world in which the chunk is located for reference
	 * @param xPos
	 *            The chunk's world x coordinate
	 * @param zPos
	 *            The chunk's world z coordinate
	 */
	public TerrainChunk(Loader loader, BufferedImage worldHeightMap, int xPos, int zPos) {
		super(xPos, zPos);
		this.worldHeightMap = worldHeightMap;
		// Rounds down to a multiple of SIZE for non-negative positions; for example, 70 becomes
		// 64.
		int xStart = (xPos / SIZE) * SIZE;
		int yStart = (zPos / SIZE) * SIZE;
		// The crop is VERTEX_COUNT wide, one pixel past the chunk, so the image needs at least
		// xStart + 33 columns. Otherwise getSubimage throws.
		chunkHeightMap = worldHeightMap.getSubimage(xStart, yStart, VERTEX_COUNT, VERTEX_COUNT);
		// Terrain specific
		RawModel rawModel = generateTerrain(loader, chunkHeightMap);
		ModelTexture texture = new ModelTexture(loader.loadTexture("/textures/ground/grass.png"));
		model = new TexturedModel(rawModel, texture);
	}

	/**
	 * Generates terrain based on a height map
	 * 
	 * @param loader
	 *            A loader to load the terrain into the GPU
	 * @return A processed model with position, normal, texture coordinates and indices
	 */
	private RawModel generateTerrain(Loader loader, BufferedImage heightMap) {

		int count = VERTEX_COUNT * VERTEX_COUNT;
		// Arrays
		float[] vertices = new float[count * 3];
		float[] normals = new float[count * 3];
		float[] textureCoords = new float[count * 2];
		// 6144 = 6 indices x 32 x 32 quads, exactly what the index loop writes.
		int[] indices = new int[3072 * 2];

		// Counters
		int vertexPointer = 0;

		// Fill in vertex, texture, and normal data
		for (int z = 0; z < VERTEX_COUNT; z++) {
			for (int x = 0; x < VERTEX_COUNT; x++) {
				float height = getHeight(x, z);
				// Spacing is SIZE / (VERTEX_COUNT - 1) = 1 world unit per vertex.
				float xCoord = ((float) x / ((float) VERTEX_COUNT - 1)) * SIZE;
				float zCoord = ((float) z / ((float) VERTEX_COUNT - 1)) * SIZE;
				vertices[vertexPointer * 3] = xCoord;
				vertices[vertexPointer * 3 + 1] = height;
				vertices[vertexPointer * 3 + 2] = zCoord;
				// Normal vector
				Vector3f normal = getNormal(x, z);
				normals[vertexPointer * 3] = normal.x1;
				normals[vertexPointer * 3 + 1] = normal.x2;
				normals[vertexPointer * 3 + 2] = normal.x3;
				// Texture coordinates
				float xOffset = (float) xPos / (float) (VERTEX_COUNT - 2);
				float zOffset = (float) zPos / (float) (VERTEX_COUNT - 2);
				float localXcoordinate = (float) x / (float) SIZE;
				float localZcoordinate = (float) z / (float) SIZE;
				float xTexCoord = xOffset + localXcoordinate / (float) (VERTEX_COUNT - 2);
				float zTexCoord = zOffset + localZcoordinate / (float) (VERTEX_COUNT - 2);
				textureCoords[vertexPointer * 2] = xTexCoord;
				textureCoords[vertexPointer * 2 + 1] = zTexCoord;
				vertexPointer++;
			}
		}

		// Fill indices
		int pointer = 0;
		// SIZE quads per side, each made of two triangles with the same winding.
		for (int z = 0; z < SIZE; z++) {
			for (int x = 0; x < SIZE; x++) {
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

	public float getHeight(int x, int z) {
		// x and z are local and may be -1 or SIZE + 1 (from getNormal). Reading the world map
		// rather than the crop lets those lookups reach the neighbouring chunk's pixels.
		int imageX = (int) (xPos / SIZE) * SIZE + x;
		int imageY = (int) (zPos / SIZE) * SIZE + z;
		if ((imageX >= 0 && imageX < worldHeightMap.getWidth() && imageY >= 0 && imageY < worldHeightMap.getHeight())) {
			// Opaque pixels give negative ARGB ints, mapped to [-1, 1) and then scaled by 8.
			// Opaque black gives -8; 0xFF800000 (-8388608) gives 0.
			double height = worldHeightMap.getRGB(imageX, imageY);
			height += (MAX_PIXEL_COLOR / 2f);
			height /= (MAX_PIXEL_COLOR / 2f);
			height *= MAX_HEIGHT;
			return (float) height;
		} else {
			return 0;
		}
	}
	
	/**
	 * Manhattan distance to the point half a chunk in from the corner on every axis, including y.
	 */
	@Override
	public float manhattanDistanceTo(Entity entity) {
		float halfSize = (float) SIZE / 2f;
		return Math.abs(entity.getxPos() - xPos - halfSize) +
				Math.abs(entity.getyPos() - yPos - halfSize) +		
				Math.abs(entity.getzPos() - zPos - halfSize);
	}

	/**
	 * Gets a vector with the normal information of a vertex
	 * 
	 * @param x
	 *            X-coordinate of the vertex in the terrain
	 * @param z
	 *            Z-coordinate of the vertex in the terrain
	 * @return A vector3f of the terrain at the specified image coordinates. Keep in mind
	 *         that this x and z are not world coordinates.
	 */
	public Vector3f getNormal(int x, int z) {
		// Neighbours outside the world map count as height 0.
		float heightVest = getHeight(x - 1, z);
		float heightEast = getHeight(x + 1, z);
		float heightSouth = getHeight(x, z - 1);
		float heightNorth = getHeight(x, z + 1);
		// Central difference with neighbours 2 units apart, hence y = 2. Flat ground gives (0, 1,
		// 0).
		Vector3f normal = new Vector3f(heightVest - heightEast, 2f, heightSouth - heightNorth);
		normal.normalize();
		return normal;
	}

}
