/*
 * Builds one terrain tile as an Entity: the constructor cuts a 33 by 33 pixel window from the
 * world height map at the chunk's rounded-down origin, generateTerrain turns the area into a grid
 * mesh through Loader, and the mesh is wrapped with a texture into the entity's model. Heights for
 * every vertex and normal come from getHeight, which reads the shared world map through the
 * chunk's own position. Neighbouring chunks therefore sample the same edge pixels, and their
 * borders meet.
 */
package se.draratia.axelsdiy.statesofrealization.terrain;

import java.awt.image.BufferedImage;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.textures.ModelTexture;

public class Chunk extends Entity {
	public static final int SIZE = 32;
	public static final int VERTEX_COUNT = 33;

	private static final int MAX_PIXEL_COLOR = 0x01000000; //256 * 256 * 256
	private static final float MAX_HEIGHT = 20;

	private BufferedImage chunkHeightMap;
	private BufferedImage worldHeightMap;

	public Chunk(Loader loader, BufferedImage worldHeightMap, int x, int z) {
		super(x, z);
		this.worldHeightMap = worldHeightMap;

		// Integer division rounds down to a multiple of SIZE, e.g. x = 70 gives 64; the image
		// needs 33 pixels past that point or getSubimage throws.
		int xStart = (x / SIZE) * SIZE;
		int yStart = (z / SIZE) * SIZE;
		int subImageSize = VERTEX_COUNT;

		chunkHeightMap = worldHeightMap.getSubimage(xStart, yStart, subImageSize, subImageSize);
		RawModel rawModel = generateTerrain(loader, chunkHeightMap);
		ModelTexture texture = new ModelTexture(loader.loadTexture(Settings.GRASS_TERRAIN_TEXTURE_PATH));
		super.model = new TexturedModel(rawModel, texture);
	}

	private RawModel generateTerrain(Loader loader, BufferedImage heightMap) {

		final int count = VERTEX_COUNT * VERTEX_COUNT;
		float[] vertices = new float[count * 3];
		float[] normals = new float[count * 3];
		float[] textureCoords = new float[count * 2];
		int[] indices = new int[6 * VERTEX_COUNT * (VERTEX_COUNT - 1)];
		int vertexPointer = 0;
		for (int z = 0; z < VERTEX_COUNT; z++) {
			for (int x = 0; x < VERTEX_COUNT; x++) {
				float height = getHeight(x, z);
				float xCoord = ((float) x / ((float) VERTEX_COUNT - 1)) * (float) SIZE;
				float zCoord = ((float) z / ((float) VERTEX_COUNT - 1)) * (float) SIZE;
				vertices[vertexPointer * 3] = xCoord;
				vertices[vertexPointer * 3 + 1] = height;
				vertices[vertexPointer * 3 + 2] = zCoord;
				Vector3f normal = getNormal(x, z);
				normals[vertexPointer * 3] = normal.x1;
				normals[vertexPointer * 3 + 1] = normal.x2;
				normals[vertexPointer * 3 + 2] = normal.x3;

				// Texture coordinates run from 0 to 20 across the chunk, so the texture repeats 20
				// times per side; x = 16 gives 10.
				textureCoords[vertexPointer * 2] = (x * 20) / ((float) VERTEX_COUNT - 1);
				textureCoords[vertexPointer * 2 + 1] = (z * 20) / ((float) VERTEX_COUNT - 1);

				vertexPointer++;
			}
		}

		int pointer = 0;
		for (int z = 0; z < VERTEX_COUNT - 1; z++) {
			for (int x = 0; x < VERTEX_COUNT - 1; x++) {
				// Vertex rows are 33 long, so for z = 1, x = 2 the corners are 35, 36, 68 and 69,
				// giving two triangles per cell.
				int topLeft = z * VERTEX_COUNT + x;
				int topRight = topLeft + 1;
				int bottomLeft = (z + 1) * VERTEX_COUNT + x;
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
		//Round pos down to nearest SIZE
		int imageX = ((int) (xPos / SIZE) * SIZE) + x;
		int imageY = ((int) (zPos / SIZE) * SIZE) + z;

		// Pixel not inside height map
		if (imageX < 0 || imageX >= worldHeightMap.getWidth() || imageY < 0 || imageY >= worldHeightMap.getHeight()) {
			return 0;
		}

		// getRGB returns packed ARGB, so an opaque pixel is negative, from -2^24 for black to -1
		// for white. Adding and dividing by 2^23 maps that to -1 up to nearly 1, then MAX_HEIGHT
		// scales it to -20 up to about 20.
		float height = worldHeightMap.getRGB(imageX, imageY);
		height += MAX_PIXEL_COLOR / 2f;
		height /= MAX_PIXEL_COLOR / 2f;
		height *= MAX_HEIGHT;
		return height;
	}

	public float distanceTo(Entity entity) {
		return Math.abs((entity.getxPos() - xPos + SIZE / 2)) + Math.abs((entity.getyPos() - yPos + SIZE / 2)) + Math.abs((entity.getzPos() - zPos + SIZE / 2));
	}

	private Vector3f getNormal(int x, int z) {
		float heightVest = getHeight(x - 1, z);
		float heightEast = getHeight(x + 1, z);
		float heightSouth = getHeight(x, z - 1);
		float heightNorth = getHeight(x, z + 1);
		// Central difference: the two samples are two units apart, hence the 2 in y; flat ground
		// gives (0, 2, 0), which normalizes to (0, 1, 0). Samples outside the world map read as 0.
		Vector3f normal = new Vector3f(heightVest - heightEast, 2f, heightSouth - heightNorth);
		normal.normalize();
		return normal;
	}

}
