/*
 * Holds one integer texture handle, fixed at construction and readable afterwards.
 */
package se.draratia.axelsdiy.statesofrealization.textures;

public class BasicTexture {
	
	private int textureID;
	
	public BasicTexture(int textureID){
		this.textureID = textureID;
	}
	
	public int getTextureID(){
		return this.textureID;
	}
	
}
