/*
 * Loads the world height map from the classpath, cuts it into Chunk entities spaced SIZE units
 * apart, and answers height queries over the whole map. The constructor builds every chunk at
 * once, and addChunkEntities appends them to a caller's entity list. getHeight(float, float)
 * blends four getHeight(int, int) samples, which clamp to the image and delegate to the owning
 * chunk.
 */
package se.draratia.axelsdiy.statesofrealization.terrain;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;

public class Map {

	private int mapXsizeUnits = 0;
	private int mapZsizeUnits = 0;

	private int mapXsizeChunks = 0;
	private int mapZsizeChunks = 0;

	private Loader loader;
	private Chunk[][] chunks;
	private BufferedImage worldMapImage;

	public Map(Loader loader) {
		this.loader = loader;
		generateChunks();
	}

	public void addChunkEntities(ArrayList<Entity> entities) {
		for (int x = 0; x < mapXsizeChunks; x++) {
			for (int z = 0; z < mapZsizeChunks; z++) {
				entities.add(chunks[x][z]);
			}
		}
	}

	private void generateChunks() {
		try {
			// If loading fails, only a message is printed; worldMapImage stays null and the next
			// line throws a NullPointerException.
			worldMapImage = ImageIO.read(this.getClass().getResource(Settings.TERRAIN_HEIGHT_MAP_PATH));
		} catch (Exception e) {
			System.out.println("Error while loading world height map");
		}
		// The chunk count divides by VERTEX_COUNT, not SIZE: a 256-pixel-wide map gives 7 chunks
		// and 224 units.
		mapXsizeChunks = (worldMapImage.getWidth()) / Chunk.VERTEX_COUNT;
		mapZsizeChunks = (worldMapImage.getHeight()) / Chunk.VERTEX_COUNT;
		System.out.println("map size Chunks: " + mapXsizeChunks);
		mapXsizeUnits = (mapXsizeChunks * Chunk.SIZE);
		mapZsizeUnits = (mapZsizeChunks * Chunk.SIZE);
		System.out.println("map size Chunks: " + mapXsizeUnits);
		// One spare row and column stay null. getHeight(int, int) returns 0 for them, e.g. x = 255
		// on that 256-wide map lands in index 7.
		chunks = new Chunk[mapXsizeChunks + 1][mapZsizeChunks + 1];

		for (int x = 0; x < mapXsizeChunks; x++) {
			for (int z = 0; z < mapZsizeChunks; z++) {
				chunks[x][z] = new Chunk(loader, worldMapImage, (x * Chunk.SIZE), (z * Chunk.SIZE));
			}
			System.out.println("Loading world: " + (int) (100f * (x + 0) / ((float) mapXsizeChunks)) + " %");
		}
		System.out.println("Loading world: " + 100 + " %");
	}

	public float getHeight(int x, int z){
		//Avoid ArrayIndexOutOfBoundsException
		if (x > worldMapImage.getWidth()-1){
			x = worldMapImage.getWidth()-1;
		}
		if (x < 0){
			x = 0;
		}
		if (z > worldMapImage.getHeight()-1){
			z = worldMapImage.getHeight()-1;
		}
		if (z < 0){
			z = 0;
		}

		// Chunk index and local offset, e.g. x = 70 gives chunk 2 at local 6, which that chunk
		// reads back as image column 70.
		Chunk temp = chunks[x / Chunk.SIZE][z / Chunk.SIZE];
		if (temp != null) {
			return temp.getHeight(x % Chunk.SIZE, z % Chunk.SIZE);
		}
		return 0;
	}

	/*
	 * Height is bilinear interpolate to make a smooth ride
	 */
	public float getHeight(float x, float z){
		float northWestHeight = getHeight((int)Math.floor(x), (int)Math.floor(z));
		float northEastHeight = getHeight((int)Math.ceil(x), (int)Math.floor(z));
		float southWestHeight = getHeight((int)Math.floor(x), (int)Math.ceil(z));
		float southEastHeight = getHeight((int)Math.ceil(x), (int)Math.ceil(z));

		// Fractional parts weight the corners: x = 10.25 gives 0.25 to the east samples and 0.75
		// to the west. At whole numbers floor and ceil agree and the mix is 0.
		float westEastMix = (x%1);
		float southNorthMix = (z%1);

		float temp1 = (1-westEastMix) * northWestHeight + westEastMix * northEastHeight;
		float temp2 = (1-westEastMix) * southWestHeight + southEastHeight * westEastMix;
		float height = (1-southNorthMix) * temp1 + southNorthMix * temp2;
		return height;
	}
	public int getMapXsizeUnits() {
		return mapXsizeUnits;
	}
	public int getMapZsizeUnits() {
		return mapZsizeUnits;
	}
}
