package se.draratia.axelsdiy.statesofrealization.terrain;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

import se.draratia.axelsdiy.statesofrealization.Camera;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.gui.Font;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.textures.TerrainTexture;
import se.draratia.axelsdiy.statesofrealization.textures.TerrainTexturePack;

/**
 * The world consists of a number of terrain chunks. Each pixel in the world height map
 * corresponds to one world unit.
 */
public class World {

	private int mapXsizeUnits = 0;
	private int mapZsizeUnits = 0;
	private int mapXsizeChunks = 0;
	private int mapZsizeChunks = 0;

	// Lookup table
	private TerrainChunk[][] chunks;

	private BufferedImage worldHeightMapImage;
	private BufferedImage blendMapImage;
	/**
	 * The text displayed when loading terrain takes place
	 */
	private Font loadingScreenFont;
	/**
	 * The ground textures blended over the terrain
	 */
	private TerrainTexturePack texturePack;
	private TerrainTexture blendMap;

	public static final int BACKGROUND = 0;
	public static final int RED = 1;
	public static final int GREEN = 2;
	public static final int BLUE = 3;

	/**
	 * Creates the terrain used in the world
	 *
	 * @param loader
	 *            To load the terrain, and its effects, into the GPU
	 * @param OpenGLcontext
	 *            The context to swap the screen when displaying text
	 */
	public World(Loader loader, long OpenGLcontext) {
		this.loader = loader;
		this.OpenGLcontext = OpenGLcontext;

		// Texture scattering
		TerrainTexture background = new TerrainTexture(loader.loadTexture("/textures/ground/grass.png"));
		TerrainTexture red = new TerrainTexture(loader.loadTexture("/textures/ground/grassFlowers.png"));
		TerrainTexture green = new TerrainTexture(loader.loadTexture("/textures/ground/sand.png"));
		TerrainTexture blue = new TerrainTexture(loader.loadTexture("/textures/ground/paving.png"));
		texturePack = new TerrainTexturePack(background, red, green, blue);
		blendMap = new TerrainTexture(loader.loadTexture("/datamaps/blendmap.png"));
		
		try {
			blendMapImage = ImageIO.read(getClass().getResource("/datamaps/blendmap.png"));
		} catch (Exception e) {
			System.out.println("Error while loading world texture blend map");
		}

		// Text setup
		loadingScreenFont = new Font(loader, 0.05f);

		// Actual generation
		generateChunks();
	}

	/**
	 * Adds all generated chunks in the terrain to the entities
	 *
	 * @param entities
	 *            A reference list to a collection of entities
	 */
	public void addChunkEntities(ArrayList<Entity> entities) {
		for (int x = 0; x < mapXsizeChunks; x++) {
			for (int z = 0; z < mapZsizeChunks; z++) {
				entities.add(chunks[x][z]);
			}
		}
	}

	/**
	 * Generates all sub chunks of the terrain
	 */
	private void generateChunks() {
		// Load the height map for the world
		try {
			worldHeightMapImage = ImageIO.read(getClass().getResource("/datamaps/heightmap.png"));
		} catch (Exception e) {
			System.out.println("Error while loading world height map");
		}
		// Calculate size in units and chunks
		mapXsizeChunks = (worldHeightMapImage.getWidth() - 1) / TerrainChunk.SIZE;
		mapZsizeChunks = (worldHeightMapImage.getHeight() - 1) / TerrainChunk.SIZE;

		System.out.println("map size in Chunks: " + mapXsizeChunks + "x" + mapZsizeChunks);
		mapXsizeUnits = mapXsizeChunks * TerrainChunk.SIZE;
		mapZsizeUnits = mapZsizeChunks * TerrainChunk.SIZE;
		System.out.println("map size in Units: " + mapXsizeUnits + "x" + mapZsizeUnits);
		// Refresh chunks array
		chunks = new TerrainChunk[mapXsizeChunks + 1][mapZsizeChunks + 1];
		// Fill with "real" chunks until the map is filled
		for (int x = 0; x < mapXsizeChunks; x++) {
			for (int z = 0; z < mapZsizeChunks; z++) {
				chunks[x][z] = new TerrainChunk(loader, worldHeightMapImage, x * TerrainChunk.SIZE, z * TerrainChunk.SIZE);
			}
			DisplayLoadingScreen((int) (100f * x / mapXsizeChunks));
		}
	}

	/**
	 * Gets the type of texture needed at a specified point in the terrain
	 * 
	 * @param x
	 *            The position on the x axis
	 * @param z
	 *            The position on the z axis
	 * @return The type of texture needed at the above coordinates
	 */
	public int getTextureType(float x, float z) {
		x = contrainXposWorldCoordinate(x);
		z = contrainZposWorldCoordinate(z);
		float multiplier = (float) blendMapImage.getWidth() / worldHeightMapImage.getWidth();			
		int xCoord = (int) (x*multiplier);
        int yCoord = (int) (z*multiplier);
        Color color = new Color(blendMapImage.getRGB(xCoord, yCoord));
        float red = color.getRed() / 256f;
		float green = color.getGreen() / 256f;
		float blue = color.getBlue() / 256f;
		float background = 1 - (red + green + blue);
		if(red > green && red > blue && red > background) {
			return RED;
		} else if(green > red && green > blue && green > background) {
			return GREEN;
		} else if(blue > red && blue > green && blue > background) {
			return BLUE;
		} else {
			return BACKGROUND;
		}
	}

	/**
	 * Gives the normal vector of the 3d terrain at the selected point
	 * 
	 * @param x
	 *            x coordinate of the point on the terrain
	 * @param z
	 *            z coordinate of the point on the terrain
	 * @return The normal vector of the terrains surface at the selected point
	 */
	public Vector3f getNormal(int x, int z) {
		x = (int) contrainXposWorldCoordinate(x);
		z = (int) contrainZposWorldCoordinate(z);
		TerrainChunk temp = chunks[(int) (x / TerrainChunk.SIZE)][(int) (z / TerrainChunk.SIZE)];
		if (temp != null) {
			return temp.getNormal(x % TerrainChunk.SIZE, z % TerrainChunk.SIZE);
		} else {
			return new Vector3f(0, 1, 0);
		}
	}

	/**
	 * Gives the normal vector of the 3d terrain at the selected point
	 * 
	 * @param x
	 *            x coordinate of the point on the terrain
	 * @param z
	 *            z coordinate of the point on the terrain
	 * @return The normal vector of the terrains surface at the selected point
	 */
	public Vector3f getNormal(float x, float z) {
		Vector3f nW = getNormal((int) Math.floor(x), (int) Math.floor(z));
		Vector3f nE = getNormal((int) Math.ceil(x), (int) Math.floor(z));
		Vector3f sW = getNormal((int) Math.floor(x), (int) Math.ceil(z));
		Vector3f sE = getNormal((int) Math.ceil(x), (int) Math.ceil(z));
		float dX = x % 1;
		float dZ = z % 1;
		Vector3f temp1 = Vector3f.mix(nW, nE, dX);
		Vector3f temp2 = Vector3f.mix(sW, sE, dX);
		Vector3f normal = Vector3f.mix(temp1, temp2, dZ);
		return normal;
	}

	/**
	 * Gives a world 3d coordinates of the terrain at the selected point
	 * 
	 * @param x
	 *            x coordinate of the point on the terrain
	 * @param z
	 *            z coordinate of the point on the terrain
	 * @return The height of the terrain at the selected point
	 */
	public float getHeight(int x, int z) {
		x = (int) contrainXposWorldCoordinate(x);
		z = (int) contrainZposWorldCoordinate(z);
		TerrainChunk temp = chunks[(int) (x / TerrainChunk.SIZE)][(int) (z / TerrainChunk.SIZE)];
		if (temp != null) {
			return temp.getHeight(x % TerrainChunk.SIZE, z % TerrainChunk.SIZE);
		} else {
			return 0;
		}
	}

	/**
	 * Gives a world 3d coordinates of the terrain at the selected point
	 *
	 * @param x
	 *            x coordinate of the point on the terrain
	 * @param z
	 *            z coordinate of the point on the terrain
	 * @return The height of the terrain at the selected point
	 */
	public float getHeight(float x, float z) {
		float nW = getHeight((int) Math.floor(x), (int) Math.floor(z));
		float nE = getHeight((int) Math.ceil(x), (int) Math.floor(z));
		float sW = getHeight((int) Math.floor(x), (int) Math.ceil(z));
		float sE = getHeight((int) Math.ceil(x), (int) Math.ceil(z));
		float dX = x % 1;
		float dZ = z % 1;
		float temp1 = nW * (1 - dX) + nE * dX;
		float temp2 = sW * (1 - dX) + sE * dX;
		float height = temp1 * (1 - dZ) + temp2 * dZ;
		return height;
	}

	public int getMapXsizeUnits() {
		return mapXsizeUnits;
	}

	public int getMapZsizeUnits() {
		return mapZsizeUnits;
	}

	/**
	 * Returns a list of Terrain chunks that should be rendered due to occlusion culling
	 * 
	 * @param camera
	 *            The camera from which perspective the occlusion culling is taking place
	 * @return An array list of chunks to render
	 */
	public ArrayList<TerrainChunk> getChunksToRender(Camera camera) {
		ArrayList<TerrainChunk> list = new ArrayList<TerrainChunk>();
		for (int x = 0; x < mapXsizeChunks; x++) {
			for (int z = 0; z < mapZsizeChunks; z++) {
				TerrainChunk currentChunk = chunks[x][z];
				if (camera.shuldRender(currentChunk)) {
					list.add(currentChunk);
				}
			}
		}
		return list;
	}

	public TerrainTexturePack getTexturePack() {
		return texturePack;
	}

	public TerrainTexture getBlendMap() {
		return blendMap;
	}

	/**
	 * Clears the screen and displays a loading message
	 * 
	 * @param procent
	 *            The current degree of completeness
	 */
	private void DisplayLoadingScreen(int procent) {
		GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_COLOR_BUFFER_BIT);
		loadingScreenFont.renderCenter("Loading: " + procent + "%", 0, 0);
		GLFW.glfwSwapBuffers(OpenGLcontext);
	}

	/**
	 * Constrains the input x coordinate in world units to the maximum values supported by
	 * the height map image. (0 to width of image)
	 * 
	 * @param x
	 *            x coordinate in world units
	 * @return The constrained x coordinate in world values
	 */
	private float contrainXposWorldCoordinate(float x) {
		if (x > worldHeightMapImage.getWidth() - 1) {
			x = worldHeightMapImage.getWidth() - 1;
		}
		if (x < 0) {
			x = 0;
		}
		return x;
	}

	/**
	 * Constrains the input z coordinate in world units to the maximum values supported by
	 * the height map image. (0 to length of image)
	 * 
	 * @param z
	 *            z coordinate in world units
	 * @return The constrained z coordinate in world values
	 */
	private float contrainZposWorldCoordinate(float z) {
		if (z > worldHeightMapImage.getHeight() - 1) {
			z = worldHeightMapImage.getHeight() - 1;
		}
		if (z < 0) {
			z = 0;
		}
		return z;
	}

	/**
	 * Used by the loading screen
	 */
	private long OpenGLcontext;
	/**
	 * Used when creating model instances
	 */
	private Loader loader;
}
