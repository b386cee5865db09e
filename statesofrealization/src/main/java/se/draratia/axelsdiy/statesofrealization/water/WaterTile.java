package se.draratia.axelsdiy.statesofrealization.water;

/**
 * A water plane, centred at (x, z) at the given height.
 */
public class WaterTile {
	
	private float x;
	private float z;
	private float height;
	
	/**
	 * The values are kept as given, with no range check; the tile's size is not stored here.
	 */
	public WaterTile(float x, float z, float height) {
		this.x = x;
		this.z = z;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public float getZ() {
		return z;
	}

	public float getHeight() {
		return height;
	}

}
