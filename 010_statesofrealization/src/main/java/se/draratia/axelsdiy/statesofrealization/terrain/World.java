/*
 * Builds a grid of TerrainChunk objects from a height map image and answers terrain queries
 * against it. The constructor loads four ground textures and a blend map, then generateChunks
 * reads the height map, sizes the grid in 32-unit chunks and creates each chunk, drawing a loading
 * percentage after each column. Height and normal lookups clamp world coordinates to the map, pick
 * a chunk by dividing by 32 and query it with the remainder. getTextureType samples the blend map
 * image at a scaled position, and chunks go to the renderer either all at once or filtered by the
 * camera.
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

public class World 
{
	private int mapXsizeUnits = 0;//Size of the map in units
	private int mapZsizeUnits = 0;
	private int mapXsizeChunks = 0;//Size of the map in chunks
	private int mapZsizeChunks = 0;
	
	private Loader loader;
	/**
	 * Indexed [x][z] by chunk; it is allocated one larger in each direction than generateChunks
	 * fills, so the extra row and column stay null.
	 */
	private TerrainChunk chunks[][];
	
	private BufferedImage worldHeightMapImage;
	
	private BufferedImage blendMapImage;
	
	private Font loadingScreenFont;//Used to render text during loading
	private long OpenGLcontext;
	
	private TerrainTexturePack texturePack;
	private TerrainTexture blendMap;
	
	/**
	 * Return values of getTextureType, in the same order the textures are passed to the texture
	 * pack.
	 */
	public static final int BACKGROUND = 0;
	public static final int RED = 1;
	public static final int GREEN = 2;
	public static final int BLUE = 3;
	
	public World(Loader loader, long OpenGLcontext)
	{
		this.loader = loader;
		this.OpenGLcontext = OpenGLcontext;
		
		TerrainTexture background = new TerrainTexture(loader.loadTexture("textures/ground/grass.png"));
		TerrainTexture red = new TerrainTexture(loader.loadTexture("textures/ground/grassFlowers.png"));
		TerrainTexture green = new TerrainTexture(loader.loadTexture("textures/ground/sand.png"));
		TerrainTexture blue = new TerrainTexture(loader.loadTexture("textures/ground/paving.png"));
		
		texturePack = new TerrainTexturePack(background, red, green, blue);
		blendMap = new TerrainTexture(loader.loadTexture("datamaps/blendmap.png"));
		
		try
		{
			// A failed read is only printed, leaving blendMapImage null.
			blendMapImage = ImageIO.read(getClass().getResource("/datamaps/blendmap.png"));
		}
		catch (Exception e)
		{
			System.out.println("Error while loading world texture blend map");
		}
		
		loadingScreenFont = new Font(loader, 0.05f);
		// Must run after loader and loadingScreenFont are set, since generation creates chunks
		// with the loader and draws the loading screen with the font.
		generateChunks();
	}
	
	/**
	 * Appends every filled chunk to the caller's list as an Entity, looping x outer and z inner.
	 */
	public void addChunkEntities(ArrayList<Entity> entities)
	{
		for(int x=0;x<mapXsizeChunks;x++)
		{
			for(int z=0;z<mapZsizeChunks;z++)
			{
				entities.add(chunks[x][z]);
			}
		}
	}
	
	private void generateChunks()
	{
		//Load map file
		try 
		{
			worldHeightMapImage = ImageIO.read(getClass().getResource("/datamaps/heightmap.png"));
		}
		catch (Exception e)
		{
			System.out.println("Error while loading world height map");
		}
		
		//Calculate how many chunks needed for map (each chunk spans 32 units, 33 height map pixels)
		mapXsizeChunks = (worldHeightMapImage.getWidth()-1)/32;
		// Integer division drops pixels beyond the last full chunk, e.g. a height map 129 or 140
		// pixels wide both give (width-1)/32 = 4 chunks.
		mapZsizeChunks = (worldHeightMapImage.getHeight()-1)/32;
		System.out.println("map size in Chunks: "+mapXsizeChunks+"x"+mapZsizeChunks);
		
		//Calculate total world map size in units
		mapXsizeUnits = mapXsizeChunks*32;
		mapZsizeUnits = mapZsizeChunks*32;
		System.out.println("map size in Units: "+mapXsizeUnits+"x"+mapZsizeUnits);
		
		chunks = new TerrainChunk[mapXsizeChunks+1][mapZsizeChunks+1];
		
		//Generate chunks
		for(int x=0;x<mapXsizeChunks;x++)
		{
			for(int z=0;z<mapZsizeChunks;z++)
			{
				// Each chunk starts at pixel offset x*32, z*32 and spans 33 pixels, so
				// neighbouring chunks share their border pixel row.
				chunks[x][z] = new TerrainChunk(loader, worldHeightMapImage, x*32, z*32);
			}
			// Progress is drawn after each column, so 4 columns show 0, 25, 50 and 75 percent.
			DisplayLoadingScreen((int)((100f * x) / mapXsizeChunks));
		}
	}
	
	public int getTextureType(float x, float z) //returns a integer representing texture channel (0 for background, 1 for red, 2 for green, 3 for blue)
	{
		x = contrainXposWorldCoordinate(x);
		z = contrainZposWorldCoordinate(z);
		// Blend map pixels per world unit, e.g. a 256-pixel map over 128 units gives 2, so x =
		// 10.3 samples pixel round(20.6) = 21; the min keeps rounding at the far edge inside the
		// image.
		float multiplier = (float)blendMapImage.getWidth()/(float)getMapXsizeUnits();
		int xCoord = Math.min(Math.round((float)x*multiplier), blendMapImage.getWidth()-1);
		int yCoord = Math.min(Math.round((float)z*multiplier), blendMapImage.getHeight()-1);
		
		Color color = new Color(blendMapImage.getRGB(xCoord, yCoord));
		
		// Dividing by 256 keeps each channel in [0, 1); the background weight is what is left of 1
		// and goes negative when the channels sum past it.
		float red = color.getRed()/256f;
		float green = color.getGreen()/256f;
		float blue = color.getBlue()/256f;
		float background = 1 - (red + green + blue);
		
		// A channel wins only when strictly larger than all three others, so a tie such as red 200
		// and green 200 returns BACKGROUND.
		if(red > green && red > blue && red > background)
		{
			return RED;
		}
		else if(green > red && green > blue && green > background)
		{
			return GREEN;
		}
		else if(blue > red && blue > green && blue > background)
		{
			return BLUE;
		}
		
		return BACKGROUND;
	}
	
	public Vector3f getNormal(int x, int z)
	{
		x = (int)contrainXposWorldCoordinate(x);//set x inside world bounds
		z = (int)contrainZposWorldCoordinate(z);//set z inside world bounds
		// After clamping, x/32 picks a filled chunk and x%32 the local point 0 to 31, e.g. x = 70
		// gives chunk 2, local 6; a null chunk yields a straight-up normal.
		TerrainChunk temp = chunks[x/32][z/32];//Currant chunk
		
		if(temp != null)
		{
			return temp.getNormal(x%32, z%32);
		}
		return new Vector3f(0, 1, 0);
		
	}

	public float getHeight(int x, int z)
	{
		x = (int)contrainXposWorldCoordinate(x);//set x inside world bounds
		z = (int)contrainZposWorldCoordinate(z);//set z inside world bounds
		TerrainChunk temp = chunks[x/32][z/32];//Currant chunk
		
		if(temp != null)
		{
			return temp.getHeight(x%32, z%32);
		}
		
		return 0;
	}
	
	public float getHeight(float x, float z)
	{
		// Bilinear interpolation between the four integer grid points surrounding (x, z).
		float northWestHeight = getHeight((int)Math.floor(x), (int)Math.floor(z));//get height of north western corner of current point
		float northEastHeight = getHeight((int)Math.ceil(x), (int)Math.floor(z));//get height of north eastern corner of current point
		float southWestHeight = getHeight((int)Math.floor(x), (int)Math.ceil(z));//get height of south western corner of current point
		float southEastHeight = getHeight((int)Math.ceil(x), (int)Math.ceil(z));//get height of south eastern corner of current point
		
		// Fractional parts used as weights, e.g. x = 5.25 gives 0.25, so corners 2 and 6 blend to
		// 2*0.75 + 6*0.25 = 3.
		float westEastMix = x % 1;
		float southNorthMix = z % 1;
		
		float temp1 = (northWestHeight * (1 - westEastMix)) + (northEastHeight * westEastMix);
		float temp2 = (southWestHeight * (1 - westEastMix)) + (southEastHeight * westEastMix);
		
		float height = (temp1 * (1 - southNorthMix)) + (temp2 * southNorthMix);
		
		return height;
	}

	public int getMapXsizeUnits() 
	{
		return mapXsizeUnits;
	}


	public int getMapZsizeUnits() 
	{
		return mapZsizeUnits;
	}
	
	/**
	 * Builds a new list of only the chunks the camera's shuldRender accepts, in x-then-z order.
	 */
	public ArrayList<TerrainChunk> getChunksToRender(Camera camera)
	{
		ArrayList<TerrainChunk> list = new ArrayList<TerrainChunk>();
		
		for(int x=0;x<mapXsizeChunks;x++)
		{
			for(int z=0;z<mapZsizeChunks;z++)
			{
				TerrainChunk currentChunk = chunks[x][z];
				
				if(camera.shuldRender(currentChunk))
				{
					list.add(currentChunk);
				}
			}
		}
		
		return list;
	}

	public TerrainTexturePack getTexturePack() 
	{
		return texturePack;
	}

	public TerrainTexture getBlendMap() 
	{
		return blendMap;
	}
	
	private void DisplayLoadingScreen(int procent)
	{
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		loadingScreenFont.renderCenter("Loading: "+procent+"%", 0, 0);
		// Swapping buffers shows each progress frame at once while chunk generation is still
		// running.
		GLFW.glfwSwapBuffers(OpenGLcontext);
	}
	
	
	/**
	 * Clamps to [0, mapXsizeUnits-1]; with the upper check first, a map of size 0 still ends at 0.
	 */
	private float contrainXposWorldCoordinate(float x)
	{
		if(x>(mapXsizeUnits-1))
		{
			x = mapXsizeUnits-1;
		}
		
		if(x<0)
		{
			x = 0;
		}
		
		return x;
	}
	
	private float contrainZposWorldCoordinate(float z)
	{
		if(z>(mapZsizeUnits-1))
		{
			z = mapZsizeUnits-1;
		}
		
		if(z<0)
		{
			z = 0;
		}
		
		return z;
	}
}
