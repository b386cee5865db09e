/*
 * Nine-slice panel: splits one texture into four corners, four edges and a centre, then stretches
 * the edges and centre so the panel fills any width and height while the corners keep their size.
 * Position is kept as the bottom-left corner relative to the screen centre and turned into screen
 * pixels at each render, so panels follow Settings.width and Settings.height.
 */
package se.draratia.axelsdiy.tddd23;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Res;

public class GUIbackground {
	private int xPos = 0;
	private int yPos = 0;
	private int width = 100;
	private int height = 100;
	
	private int border = 10;
	
	private Texture tex;
	private TextureRegion center;
	private TextureRegion top;
	private TextureRegion bottom;
	private TextureRegion left;
	private TextureRegion right;
	private TextureRegion topleft;
	private TextureRegion topright;
	private TextureRegion bottomleft;
	private TextureRegion bottomright;
	
	public GUIbackground(int border, String texturePath) {
		this(0, 0, 100, 100, border, texturePath);
	}
	
	/**
	 * The texture must be at least 2 * border pixels in each dimension, or the edge and centre
	 * regions get negative sizes; region y counts from the image's top row, so top starts at row
	 * 0.
	 */
	public GUIbackground(int centerPixelXpos, int CenterPixelYpos, int width, int height, int border, String texturePath) {
		updatePos(centerPixelXpos, CenterPixelYpos, width, height);
		this.border = border;
		
		tex = Res.getTexture(texturePath);
		
		top = new TextureRegion(tex, border, 0, tex.getWidth() - 2 * border, border);
		bottom = new TextureRegion(tex, border, tex.getHeight() - border, tex.getWidth() - 2 * border, border);
		left = new TextureRegion(tex, 0, border, border, tex.getHeight() - 2 * border);
		right = new TextureRegion(tex, tex.getWidth() - border, border, border, tex.getHeight() - 2 * border);
		
		topleft = new TextureRegion(tex, 0, 0, border, border);
		topright = new TextureRegion(tex, tex.getWidth() - border, 0, border, border);
		bottomleft = new TextureRegion(tex, 0, tex.getHeight() - border, border, border);
		bottomright = new TextureRegion(tex, tex.getWidth() - border, tex.getHeight() - border, border, border);
		
		center = new TextureRegion(tex, border, border, tex.getWidth() - 2 * border, tex.getHeight() - 2 * border);
	}
	
	/**
	 * Converts a centre point to the bottom-left corner: centre (0, 0) with size 200 x 60 gives
	 * xPos -100 and yPos -30, drawn at (300, 270) on an 800 x 600 screen.
	 */
	public void updatePos(int centerPixelXpos, int CenterPixelYpos, int width, int height) {
		xPos = centerPixelXpos - width / 2;
		yPos = CenterPixelYpos - height / 2;
		
		this.width = width;
		this.height = height;
	}
	
	public void render(SpriteBatch spriteBatch) {
		int actualXpos = Settings.width / 2 + xPos;
		int actualYpos = Settings.height / 2 + yPos;
		
		// Each edge stretches along one axis only; with border 10 and size 200 x 60, top and
		// bottom are drawn 180 x 10 and left and right 10 x 40.
		spriteBatch.draw(top, actualXpos + border, actualYpos + height - border, width - 2 * border, border);
		spriteBatch.draw(bottom, actualXpos + border, actualYpos, width - 2 * border, border);
		spriteBatch.draw(left, actualXpos, actualYpos + border, border, height - 2 * border);
		spriteBatch.draw(right, actualXpos + width - border, actualYpos + border, border, height - 2 * border);
		
		spriteBatch.draw(topleft, actualXpos, actualYpos + height - border);
		spriteBatch.draw(topright, actualXpos + width - border, actualYpos + height - border);
		spriteBatch.draw(bottomleft, actualXpos, actualYpos);
		spriteBatch.draw(bottomright, actualXpos + width - border, actualYpos);

		//Limit how far the center region's texture coordinates reach
		int textureRegionWidth = tex.getWidth() - (2 * (border));
		int textureRegionHeight = tex.getHeight() - (2 * (border));
		// Example: a 64-pixel-wide texture with border 10 has a 44-pixel middle; width 200 gives
		// 200 / 44 ≈ 4.5, which is capped to 0.9, so U2 becomes 0.9.
		float UscaleRatio = Math.min(width/(float)textureRegionWidth, 0.9f);
		float VscaleRatio = Math.min(height/(float)textureRegionHeight, 0.8f);
		
		center.setU2(UscaleRatio);
		center.setV2(VscaleRatio);
		
		spriteBatch.draw(center, actualXpos + border, actualYpos + border, width - 2 * border, height - 2 * border);
	}
}
