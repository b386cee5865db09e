/*
 * World builds a terrain made of TerrainChunk objects. It sizes the chunk grid from a height map
 * image and builds each chunk while it draws a loading percentage to the given GLFW window. After
 * construction it answers height, normal and ground-texture queries. Each query clamps the world
 * coordinate to the map, finds the owning chunk by integer division, and passes the local offset
 * to that chunk. The float overloads blend the four surrounding integer samples. Construction
 * issues OpenGL and GLFW calls, so the GL context must be current.
 */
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

public class World {

	/**
	 * All four sizes stay zero until generateChunks sets them; the unit sizes are the chunk counts
	 * times TerrainChunk.SIZE.
	 */
	private int mapXsizeUnits = 0;
	private int mapZsizeUnits = 0;
	private int mapXsizeChunks = 0;
	private int mapZsizeChunks = 0;
	
	private Loader loader;
	private TerrainChunk[][] chunks;
	private BufferedImage worldHeightMapImage;
	private BufferedImage blendMapImage;
	private Font loadingScreenFont;
	private long OpenGLcontext;
	
	private TerrainTexturePack texturePack;
	private TerrainTexture blendMap;
	
	/**
	 * These are the codes getTextureType returns, one for each blend-map channel and one for the
	 * background.
	 */
	public static final int BACKGROUND = 0;
	public static final int RED = 1;
	public static final int GREEN = 2;
	public static final int BLUE = 3;
		
	
	public World(Loader loader , long OpenGLcontext) {
		this.loader = loader;
		this.OpenGLcontext = OpenGLcontext;
		
		// Load texture pack
		TerrainTexture background = new TerrainTexture(loader.loadTexture("textures/ground/grass.png"));
		TerrainTexture red = new TerrainTexture(loader.loadTexture("textures/ground/grassFlowers.png"));
		TerrainTexture green = new TerrainTexture(loader.loadTexture("textures/ground/sand.png"));
		TerrainTexture blue = new TerrainTexture(loader.loadTexture("textures/ground/paving.png"));
		texturePack = new TerrainTexturePack(background, red, green, blue);
		blendMap = new TerrainTexture(loader.loadTexture("datamaps/blendmap.png"));
		
		try {
			// If loading fails, only a message is printed and blendMapImage stays null.
			blendMapImage = ImageIO.read(getClass().getResource("/datamaps/blendmap.png"));
		} catch (Exception e) {
			System.out.println("Error while loading world texture blend map");
		}
		
		// The font must exist before generateChunks runs, because DisplayLoadingScreen draws with
		// it.
		this.loadingScreenFont = new Font(loader, 0.05f);
		
		// generate Chunks
		generateChunks();
		
	}
	
	/**
	 * Adds every built chunk to the caller's list, column by column, so it is only meaningful
	 * after construction.
	 */
	public void addChunkEntities(ArrayList<Entity> entities) {
		for(int x = 0; x < mapXsizeChunks; x++) {
			for(int z = 0; z < mapZsizeChunks; z++) {
				entities.add(chunks[x][z]);
			}
		}
		
	}
	
	private void generateChunks() {
		
		// Load data Map
		try {
			worldHeightMapImage = ImageIO.read(getClass().getResource("/datamaps/heightmap.png"));
		} catch (Exception e) {
			System.out.println("Error while loading world height map");
		}
		

		// One pixel is removed before the integer division and any leftover pixels are dropped; if
		// SIZE were 64, a 257-pixel-wide map would give 256/64 = 4 chunks.
		mapXsizeChunks =  ((worldHeightMapImage.getWidth() - 1) / (TerrainChunk.SIZE));
		mapZsizeChunks =  ((worldHeightMapImage.getHeight() - 1) / (TerrainChunk.SIZE));
		System.out.println("map size in Chunks: " + mapXsizeChunks + "x" + mapZsizeChunks);
		
		mapXsizeUnits = (mapXsizeChunks * TerrainChunk.SIZE);
		mapZsizeUnits = (mapZsizeChunks * TerrainChunk.SIZE);
		System.out.println("map size in Units: " + mapXsizeUnits + "x" + mapZsizeUnits   );
		

				
		// The arrays have one extra slot per axis, but the loops fill only mapXsizeChunks by
		// mapZsizeChunks entries, so the last row and column stay null.
		chunks = new TerrainChunk[mapXsizeChunks +1][mapZsizeChunks +1];
		// Generate chunks
		for(int x = 0; x < mapXsizeChunks; x++) {
			for(int z = 0; z < mapZsizeChunks; z++) {
				chunks[x][z] = new TerrainChunk(loader, worldHeightMapImage, x*TerrainChunk.SIZE , z*TerrainChunk.SIZE);
			}
			// The progress is reported after each column and truncated to an int; with 4 columns
			// the reports are 0, 25, 50 and 75.
			DisplayLoadingScreen((int)(100.0f*x / mapXsizeChunks));
		}
	}
	
	/**
	 * The position is scaled to blend-map pixels; e.g. a 512-pixel map over 256 units gives a
	 * multiplier of 2, so x = 10.3 reads pixel round(20.6) = 21.
	 */
	public int getTextureType(float x , float z) {
		
		x = contrainXposWorldCoordinate(x);
		z = contrainZposWorldCoordinate(z);
		
		// Scale to match map size
		float multiplier = (float) blendMapImage.getWidth() / getMapXsizeUnits();
		
		// Read pixel
		int xCoord = Math.min(Math.round(x * multiplier), blendMapImage.getWidth() - 1);
		// The z axis reuses the width-based multiplier, and Math.min keeps a rounded-up index
		// inside the image.
		int yCoord = Math.min(Math.round(z * multiplier), blendMapImage.getHeight() - 1);
		Color color = new Color(blendMapImage.getRGB(xCoord, yCoord));
		float red = color.getRed()/256f;
		
		float green  = color.getGreen()/256f;
		float blue = color.getBlue()/256f;

		
		// Convert to alpa
		float background = 1 - (red + green + blue);
		
		// Compare Alhpas to find the stronges texture avalable at the given coordinates.
		if(red > green  && red > blue && red > background) { return RED; }
		if(green > red  && green > blue && green > background) { return GREEN; }
		if(blue > red  && blue > green && blue > background) { return BLUE; }
		return BACKGROUND;
		
	}
	
	// Return the normal vector for a given world coordinate.
	public Vector3f getNormal(int x, int z) {
		
		x = (int)contrainXposWorldCoordinate(x);
		z = (int)contrainZposWorldCoordinate(z);

		// If SIZE were 64, x = 130 would select chunk 2 with local offset 2.
		TerrainChunk temp = chunks[x / TerrainChunk.SIZE][z / TerrainChunk.SIZE];
		if(temp != null) {
			return temp.getNormal(x % TerrainChunk.SIZE, z % TerrainChunk.SIZE);
		}
		else {
			// An upward normal is the default when no chunk is stored at that index.
			return new Vector3f(0, 1, 0);
		}
	}
	
	// Return the normal vector for a given world coordinate. A relative coordinate works to. E.g 32.5f
	public Vector3f getNormal(float x, float z) {
		// When a coordinate is whole, floor and ceil match, so the paired samples are identical.
		Vector3f northWestNormal = getNormal((int)Math.floor(x), (int)Math.floor(z));
		Vector3f northEastNormal = getNormal((int)Math.ceil(x), (int)Math.floor(z));
		Vector3f southWestNormal = getNormal((int)Math.floor(x), (int)Math.ceil(z));
		Vector3f southEastNormal = getNormal((int)Math.ceil(x), (int)Math.ceil(z));
		
		// For a non-negative coordinate, % 1 keeps the fractional part, e.g. 32.5 gives 0.5.
		float westEastMix = x % 1;
		float southNorthMix = z % 1;
		
		Vector3f temp1 = Vector3f.mix(northWestNormal, northEastNormal, westEastMix);
		Vector3f temp2 = Vector3f.mix(southWestNormal, southEastNormal, westEastMix);
		Vector3f normal = Vector3f.mix(temp1, temp2, southNorthMix);
		return normal;
	}
	
	// Return the height for a given world coordinate.
	public float getHeight(int x, int z) {
		
		x = (int)contrainXposWorldCoordinate(x);
		z = (int)contrainZposWorldCoordinate(z);

		TerrainChunk temp = chunks[x / TerrainChunk.SIZE][z / TerrainChunk.SIZE];
		if(temp != null) {
			return temp.getHeight(x % TerrainChunk.SIZE, z % TerrainChunk.SIZE);
		}
		else {
			return 0;
		}
	}
	
	// Return the height for a given world coordinate. A relative coordinate works to. E.g 32.5f
	public float getHeight(float x, float z) {
		float northWestHeight = getHeight((int)Math.floor(x), (int)Math.floor(z));
		float northEastHeight = getHeight((int)Math.ceil(x), (int)Math.floor(z));
		float southWestHeight = getHeight((int)Math.floor(x), (int)Math.ceil(z));
		float southEastHeight = getHeight((int)Math.ceil(x), (int)Math.ceil(z));
		
		float westEastMix = x % 1;
		float southNorthMix = z % 1;
		
		// The blend is bilinear; with NW 10, NE 20, SW 30, SE 40, an x fraction of 0.5 and a z
		// fraction of 0.25, the rows give 15 and 35, and the result is 15*0.75 + 35*0.25 = 20.
		float temp1 = (northWestHeight * (1-westEastMix)) + (northEastHeight * (westEastMix));
		float temp2 = (southWestHeight * (1-westEastMix)) + (southEastHeight * (westEastMix));
		float height = (temp1 * (1-southNorthMix)) + (temp2 * (southNorthMix));
		return height;
	}
	
	public int getMapXsizeUnits() {
		return mapXsizeUnits;
	}

	public int getMapZsizeUnits() {
		return mapZsizeUnits;
	}
	
	/**
	 * Each built chunk is tested with camera.shuldRender, and a new list is returned on every
	 * call.
	 */
	public ArrayList<TerrainChunk> getChunksToRender(Camera camera) {
		ArrayList<TerrainChunk> list = new ArrayList<>();
		for(int x = 0; x < mapXsizeChunks; x++) {
			for(int z = 0; z < mapZsizeChunks; z++) {
				TerrainChunk currentChunk = chunks[x][z];
				if(camera.shuldRender(currentChunk)) {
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
	
	private void DisplayLoadingScreen(int procent) {
			
        // Each call draws one full frame: clear, centered text, then a buffer swap.
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        
        // Render text
 		this.loadingScreenFont.renderCenter("Loading: " + procent + "%", 0, 0);
 		
        GLFW.glfwSwapBuffers(OpenGLcontext); // Swap color buffer
        
	}
	
	/**
	 * Clamps x to the range 0 to mapXsizeUnits-1; if the map has zero units, the first test gives
	 * -1 and the second raises it to 0.
	 */
	private float contrainXposWorldCoordinate(float x) {
		if(x > mapXsizeUnits-1) {
			x = mapXsizeUnits-1;
		}
		if(x < 0) {
			x = 0;
		}
		return x;
	}
	
	private float contrainZposWorldCoordinate(float z) {
		if(z > mapZsizeUnits-1) {
			z = mapZsizeUnits-1;
		}
		if(z < 0) {
			z = 0;
		}
		return z;
	}
	

}
