package se.draratia.axelsdiy.statesofrealization.terrain;

import java.awt.image.BufferedImage;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.textures.ModelTexture;

/**
 * Extends Entity
 * Represents a square terrain peace 32x32 units to allow for using frustum culling
 * to only render parts of the world map
 *
 *    l             l
 *    l             l
 *    l Chunk Chunk l
 *    l Chunk Chunk l
 *    l             l
 *    l             l
 */
public class TerrainChunk extends Entity {

    // The number of units the edge of a chunk should have
    public static final int SIZE = 32;
    // The number of vertex's per chunk edge
    public static final int VERTEX_COUNT = (SIZE + 1);
    // a pixel can have one of 2^24 values (from -> 0x00000 to 0xFFFFFF)
    private static final int MAX_PIXEL_COLOR = 256 * 256 * 256;
    // translates to the max hight on a map (Measured in units)
    private static final float MAX_HEIGHT = 8;
    // the height map used for generating this chunk
    private BufferedImage chunkHeightMap;
    // the original large height map covering the whole map
    private BufferedImage worldHeightMap;

    public TerrainChunk(Loader loader, BufferedImage worldHeightMap, int x, int z) {
        super(x, z);
        this.worldHeightMap = worldHeightMap;

        // extracts the chunks part of the whole map
        int xStart = x / SIZE * SIZE;
        int yStart = z / SIZE * SIZE;
        int subImageSize = VERTEX_COUNT;
        // getSubimage throws unless the 33x33 square fits inside the world image. Each chunk takes
        // SIZE + 1 pixels so neighbouring chunks share their edge row and column and meet without
        // gaps. Example: x = 70 gives xStart = 64 and pixels 64 to 96.
        chunkHeightMap = worldHeightMap.getSubimage(xStart, yStart, subImageSize, subImageSize);

        // generates the model for this chunk
        RawModel rawModel = generateTerrain(loader, chunkHeightMap);
        ModelTexture texture = new ModelTexture(loader.loadTexture("textures/grassy2.png"));
        this.model = new TexturedModel(rawModel, texture);
    }

    // Helper method to create a flat plane of vertex's ,normals, textures and indices
    // to create a model to represent the terrain
   private RawModel generateTerrain(Loader loader, BufferedImage heightMap){

        // 33 * 33 = 1089 vertices.
        int count = VERTEX_COUNT * VERTEX_COUNT; // tot number of vertexErs
        float[] vertices = new float[count * 3]; // a 3d plane of vertex's
        float[] normals = new float[count * 3]; // normal vectors for each vertex
        float[] textureCoords = new float[count * 2]; // 2d coordinates for each vertex location
        int[] indices = new int[6*(VERTEX_COUNT-1)*(VERTEX_COUNT-1)]; // rendering instruction for drawing triangles correctly

        int vertexPointer = 0;
        for(int z = 0; z < VERTEX_COUNT; z++){
            for(int x = 0; x < VERTEX_COUNT; x++) {
                float height = getHeight(x, z);
                // VERTEX_COUNT - 1 equals SIZE, so xCoord equals x: one unit per pixel, local to
                // the chunk.
                float xCoord = (((float) x) / ((float) VERTEX_COUNT - 1)) * SIZE;
                float zCoord = (((float) z) / ((float) VERTEX_COUNT - 1)) * SIZE;
                vertices[vertexPointer * 3] = xCoord;
                vertices[vertexPointer * 3 + 1] = height;
                vertices[vertexPointer * 3 + 2] = zCoord;

                Vector3f normal = getNormal(x, z);
                normals[vertexPointer * 3] = normal.x1;
                normals[vertexPointer * 3 + 1] = normal.x2;
                normals[vertexPointer * 3 + 2] = normal.x3;

                // each chunk is offset by its position on the texture blend map
                // sets that up here
                float xOffset = (xPos / 31.0F);
                float zOffset = (zPos / 31.0F);
                float localXcoordinate = ((float) x / (VERTEX_COUNT -1));
                float localZcoordinate = ((float) z / (VERTEX_COUNT -1));
                float xTexCoord = xOffset + (localXcoordinate / 31.0F);
                float zTexCoord = zOffset + (localZcoordinate / 31.0F);
                textureCoords[vertexPointer * 2] = xTexCoord; // u-coordinate
                textureCoords[vertexPointer * 2 + 1] = zTexCoord; // v-coordinate
                vertexPointer++;
            }
        }

        int pointer = 0;
        for(int z = 0; z < SIZE; z++){
            for(int x = 0; x < SIZE; x++){
                // Vertices are stored row by row, VERTEX_COUNT per row. Each of the 32x32 cells
                // becomes two triangles with the same winding, which fills all 6144 indices.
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

    // returns the height of a given point inside this chunk
    public float getHeight(int x, int z){
        // Gets x and z in the "world maps" coordinates
        int imageX = (((int) (this.xPos / (float)SIZE)) * SIZE) + x;
        int imageY = (((int) (this.zPos / (float)SIZE)) * SIZE) + z;

        // Returns 0 if out side the actual map
        if(imageX < 0 || imageX >= worldHeightMap.getWidth() || imageY < 0 || imageY >= worldHeightMap.getHeight()){
            // Outside the image the ground is flat at height 0, not at -MAX_HEIGHT.
            return 0;
        }
        // getRGB returns packed ARGB, so a fully opaque pixel is negative, from -2^24 to -1.
        // Adding and dividing by 2^23 maps that to [-1, 1), and the result to [-8, 8): opaque
        // black gives -8 and opaque white almost 8.
        double height = worldHeightMap.getRGB(imageX, imageY);
        height += MAX_PIXEL_COLOR / 2f;
        height /= MAX_PIXEL_COLOR / 2f;
        height *= MAX_HEIGHT;
        return (float) height;
    }

    /**
     * @param entity some entity to find the Manhattan distance to
     * @return the Manhattan distance (the sum of the absolute values of the differences between
     * the components of the vectors.)
     */
    @Override
    public float manhattanDistanceTo(Entity entity){
        return Math.abs(entity.getxPos() - xPos + SIZE / 2) +
                Math.abs(entity.getyPos() - yPos + SIZE / 2) +
                Math.abs(entity.getzPos() - zPos + SIZE / 2);
    }

    // returns the normal vector at the point in this map chunk
    public Vector3f getNormal(int x, int z){
        // x - 1 and x + 1 may leave 0..32. getHeight then reads the neighbouring chunk's pixels,
        // so normals match across chunk borders. Only outside the world image is 0 used.
        float heightVest = getHeight(x-1, z);
        float heightEast = getHeight(x+1, z);
        float heightSouth = getHeight(x, z-1);
        float heightNorth = getHeight(x, z+1);
        // Neighbours are 2 units apart, hence the 2 for y. A slope rising to the east tips the
        // normal towards -x.
        Vector3f normal = new Vector3f(heightVest-heightEast, 2f, heightSouth- heightNorth);
        normal.normalize();
        return normal;
    }
}
