/*
 * Wraps one integer texture handle set at construction; it does not extend BasicTexture.
 */
package se.draratia.axelsdiy.statesofrealization.textures;

public class TerrainTexture {
	
	private int texture;
	
	
	public TerrainTexture( int textureID) {
		this.texture = textureID;
	}

	public int getTexture() {
		return this.texture;
	}

}
