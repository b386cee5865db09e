/*
 * Adds two float values, shine dampener and reflectance, plus a transparency flag to the inherited
 * handle; all three can be changed after construction.
 */
package se.draratia.axelsdiy.statesofrealization.textures;

public class ModelTexture extends BasicTexture{
	
	/**
	 * Stays 1 and reflectance stays 0 unless the three-argument constructor or a setter changes
	 * them.
	 */
	private float shineDampener = 1f;
	private float reflectance = 0;
	
	/**
	 * Protected, so subclasses can change it directly without the setter.
	 */
	protected boolean isTransparent = false;
			
	
	public ModelTexture(int textureID) {
		super(textureID);
	}
	
	public ModelTexture(int textureID, float shineDampener, float reflectance){
		super(textureID);
		this.shineDampener = shineDampener;
		this.reflectance = reflectance;
	}
	
	public float getShineDampener() {
		return shineDampener;
	}

	public void setShineDampener(float shineDampener) {
		this.shineDampener = shineDampener;
	}

	public float getReflectance() {
		return reflectance;
	}

	public void setReflectance(float reflectance) {
		this.reflectance = reflectance;
	}
	
	public boolean isTransparent() {
		return isTransparent;
	}

	public void setTransparent(boolean isTransparent) {
		this.isTransparent = isTransparent;
	}

}
