/*
 * Builds and queries a tiled terrain. The constructor loads four ground textures and a blend map.
 * generateChunks then reads a height map image, cuts it into 32-unit TerrainChunk tiles and draws
 * a progress screen after each column. Height and normal lookups clamp coordinates to the map,
 * find the chunk by dividing by 32 and ask it for the local sample; the float versions blend the
 * four surrounding integer samples. getTextureType samples the blend map pixel under a position.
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

public class World{
	
	//METADATA
	private int mapXsizeUnits=0; //amount of raw mesh units
	private int mapZsizeUnits=0; //in x and z direction
	private int mapXsizeChunks=0; //amount of chunks
	private int mapZsizeChunks=0; //in x and z direction
	
	private Loader loader;
	private TerrainChunk[][] chunks;
	
	//TEXTURES
	private TerrainTexturePack texturePack;
	private TerrainTexture blendMap;
	
	//IMAGE DATA MAPS
	private BufferedImage worldHeightMapImage;
	private BufferedImage blendMapImage;
	
	//INFORMATION FOR LOADIN SCREEN
	private Font loadingScreenFont;
	/**
	 * GLFW window handle whose buffers are swapped to show loading progress.
	 */
	private long OpenGLcontext; 
	
	//Constants
	public static final int BACKGROUND = 0;
	public static final int RED = 1;
	public static final int GREEN = 2;
	public static final int BLUE = 3;
	
	public World(Loader loader,long OpenGLcontext) {
		this.loader = loader;
		this.OpenGLcontext = OpenGLcontext;
		
		TerrainTexture background = new TerrainTexture(loader.loadTexture("/textures/ground/grass.png"));
		TerrainTexture red = new TerrainTexture(loader.loadTexture("/textures/ground/grassFlowers.png"));
		TerrainTexture green = new TerrainTexture(loader.loadTexture("/textures/ground/sand.png"));
		TerrainTexture blue = new TerrainTexture(loader.loadTexture("/textures/ground/paving.png"));
		texturePack = new TerrainTexturePack(background, red, green, blue);
		
		blendMap =  new TerrainTexture(loader.loadTexture("/datamaps/blendmap.png"));
		
		try{
			// Kept as a CPU image as well as a texture so getTextureType can read pixels; a failed
			// read only prints a message and leaves the field null.
			blendMapImage = ImageIO.read(getClass().getResource("/datamaps/blendmap.png"));
		} catch (Exception e) {
			System.out.println("Error while loading world texture blend map");
		}
		
		loadingScreenFont = new Font(loader, 0.05f);
		// Runs last because chunk generation draws with this font.
		generateChunks();
	}
	
	public void addChunkEntities(ArrayList<Entity> entities){
		for(int x=0;x<mapXsizeChunks;x++){
			for(int z=0;z<mapZsizeChunks;z++){
				entities.add(chunks[x][z]);
			}
		}
	}
	
	private void generateChunks(){
		try{
			worldHeightMapImage = ImageIO.read(getClass().getResource("/datamaps/heightmap.png"));
		}catch (Exception e) {
			System.out.println("Error while loading world height map");
		}
		
		// A 257-pixel-wide map gives (257-1)/32 = 8 chunks and 8*32 = 256 units, while a 256-pixel
		// map gives only 7, since integer division drops any partial chunk.
		mapXsizeChunks = (worldHeightMapImage.getWidth()-1)/32;
		mapZsizeChunks = (worldHeightMapImage.getHeight()-1)/32;
		System.out.println("map size in Chunks: "+mapXsizeChunks+"x"+mapZsizeChunks);
		
		mapXsizeUnits = mapXsizeChunks*32;
		mapZsizeUnits = mapZsizeChunks*32;
		System.out.println("map size in Units: "+mapXsizeUnits+"x"+mapZsizeUnits);
		
		// Only indices below the chunk counts are filled; the extra row and column stay null.
		chunks = new TerrainChunk[mapXsizeChunks+1][mapZsizeChunks+1];
		
		for(int x=0;x<mapXsizeChunks;x++){
			for(int z=0;z<mapZsizeChunks;z++){
				chunks[x][z] = new TerrainChunk(loader, worldHeightMapImage, x*32, z*32);
			}
			// Progress counts finished columns: with 8 columns the screens show 0, 12, 25 … 87
			// percent.
			DisplayLoadingScreen((int)(100f*x/mapXsizeChunks));
		}
	}
	
	public int getTextureType(float x,float z){
		x=contrainXposWorldCoordinate(x);
		z=contrainZposWorldCoordinate(z);
		
		// Scales world units to blend map pixels by the ratio of image widths. A 512-pixel blend
		// map over a 257-pixel height map gives about 1.99, so x = 100 reads pixel 199.
		float multiplier = (float)blendMapImage.getWidth()/worldHeightMapImage.getWidth();
		
		int xCoord = (int) (x*multiplier);
		int yCoord = (int) (z*multiplier);
				
		Color color = new Color(blendMapImage.getRGB(xCoord, yCoord));
		float red = color.getRed()/256f;
		float green = color.getGreen()/256f;
		float blue = color.getBlue()/256f;
		// Whatever weight the three channels leave goes to the background layer, so black gives a
		// background of 1.
		float background = 1-(red+green+blue);
				
		// Strict comparisons send any tie to BACKGROUND. A pure red pixel gives red about 0.996
		// against background about 0.004, so the result is RED.
		if(red>green && red>blue && red>background){
			return RED;
		}
				
		if(green>red && green>blue && green>background){
			return GREEN;
		}
				
		if(blue>red && blue>green && blue>background){
			return BLUE;
		}else{
			return BACKGROUND;
		}
	}
	
	public Vector3f getNormal(int x, int z){
		x = (int)contrainXposWorldCoordinate(x);
		z = (int)contrainZposWorldCoordinate(z);
		
		// Splits the clamped coordinates into chunk and local sample, e.g. x = 70 is chunk 2,
		// local 6; an absent chunk yields a straight-up normal.
		TerrainChunk temp = chunks[x/32][z/32];
		if(temp != null){
			return temp.getNormal(x%32,z%32);
		}else{
			return new Vector3f(0,1,0);
		}
	}
	
	public Vector3f getNormal(float x, float z){
		Vector3f northWestNormal = this.getNormal((int)Math.floor(x), (int)Math.floor(z));
		Vector3f northEastNormal = this.getNormal((int)Math.ceil(x), (int)Math.floor(z));
		Vector3f southWestNormal = this.getNormal((int)Math.floor(x), (int)Math.ceil(z));
		Vector3f southEastNormal = this.getNormal((int)Math.ceil(x), (int)Math.ceil(z));
		
		// The fractional parts weight the east and south samples; on whole numbers floor and ceil
		// match and the mix is 0.
		float westEastMix = x%1f;
		float southNorthMix = z%1f;
		
		// Blends the two north samples, then the two south ones, then those two rows, in the same
		// pattern as getHeight(float, float).
		Vector3f temp1 = Vector3f.mix(northWestNormal, northEastNormal, westEastMix);
		Vector3f temp2 = Vector3f.mix(southWestNormal, southEastNormal, westEastMix);
		
		Vector3f normal = Vector3f.mix(temp1, temp2, southNorthMix);
		
		return normal;
	}
	
	public float getHeight(int x, int z){
		x=(int)contrainXposWorldCoordinate(x);
		z=(int)contrainZposWorldCoordinate(z);
		
		TerrainChunk temp = chunks[x/32][z/32];
		if(temp != null){
			return temp.getHeight(x%32,z%32);
		}else{
			// An absent chunk reads as height 0.
			return 0;
		}
	}
	
	public float getHeight(float x,float z){
		float northWestHeight = this.getHeight((int)Math.floor(x), (int)Math.floor(z));
		float northEastHeight = this.getHeight((int)Math.ceil(x), (int)Math.floor(z));
		float southWestHeight = this.getHeight((int)Math.floor(x), (int)Math.ceil(z));
		float southEastHeight = this.getHeight((int)Math.ceil(x), (int)Math.ceil(z));
		
		float westEastMix = x%1f;
		float southNorthMix = z%1f;
		
		// Bilinear blend, e.g. x = 3.25 weights column 3 by 0.75 and column 4 by 0.25; the two
		// rows are then mixed by the fraction of z.
		float temp1 = (northWestHeight*(1f-westEastMix))+(northEastHeight*(westEastMix));
		float temp2 = (southWestHeight*(1f-westEastMix))+(southEastHeight*(westEastMix));
		
		float height = (temp1*(1f-southNorthMix))+(temp2*(southNorthMix));
		
		return height;
	}
	
	public int getMapXsizeUnits() {
		return mapXsizeUnits;
	}
	
	public int getMapZsizeUnits() {
		return mapZsizeUnits;
	}
	
	public ArrayList<TerrainChunk> getChunksToRender(Camera camera){
		ArrayList<TerrainChunk> list = new ArrayList<TerrainChunk>();
		
		for(int x=0;x<mapXsizeChunks;x++){
			for(int z=0;z<mapZsizeChunks;z++){
				TerrainChunk currentChunk = chunks[x][z];
					
					if(camera.shuldRender(currentChunk)){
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
	
	private void DisplayLoadingScreen(int procent){
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		
		loadingScreenFont.renderCenter("Loading world: "+procent+"%", 0f, 0f);
		
		// The swap presents the freshly drawn text at once, while chunk generation continues on
		// this thread.
		GLFW.glfwSwapBuffers(OpenGLcontext);
	}
	
	private float contrainXposWorldCoordinate(float x){
		// Clamps to the last valid unit, mapXsizeUnits-1, so the divide-by-32 lookups stay within
		// the generated chunks.
		if(x>mapXsizeUnits-1){
			x=mapXsizeUnits-1;
		}
		
		if(x<0){
			x=0;
		}
		return x;
	}
	
	private float contrainZposWorldCoordinate(float z){
		if(z>mapZsizeUnits-1){
			z=mapZsizeUnits-1;
		}
		
		if(z<0){
			z=0;
		}
		return z;
	}

}
