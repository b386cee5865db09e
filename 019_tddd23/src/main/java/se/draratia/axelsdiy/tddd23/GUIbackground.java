/*
 * Draws a resizable panel whose position is stored relative to the screen centre. The constructor
 * cuts the texture from Res into nine regions once. updatePos turns a centre point and a size into
 * a lower-left offset. render adds half of the current Settings.width and Settings.height to that
 * offset on every call, so the panel stays centred after the window is resized.
 */
package se.draratia.axelsdiy.tddd23;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Res;

// a rectangular background, useful for making menus in the GUI.
// the texture is cut into a center, four edges and four corners.
// the center and the borders will be streatched according to the given width 
// and height as long as they are greater than 2*borderwidth.
public class GUIbackground {
	/**
	 * These are offsets of the lower-left corner from the screen centre, not absolute pixels.
	 */
	private int xPos=0, yPos=0;
	private int width=100, height=100;
	/**
	 * The same pixel count is used to cut the texture and as the drawn border thickness, so the
	 * corners are never scaled.
	 */
	private int border=10; // height and width border
	private Texture tex;
	private TextureRegion center, top, bottom, left, right, topleft, topright, bottomleft, bottomright;
	
	public GUIbackground(int border, String texturePath){
		this(0,0,100,100,border, texturePath);
	}
	
	public GUIbackground(int centerPixelXpos, int CenterPixelYpos, int width , int height, int border, String texturePath){
		
		updatePos(centerPixelXpos, CenterPixelYpos, width, height);
		this.border = border;
		
		tex = Res.getTexture(texturePath);
		
		// Region y counts down from the texture's top row, so top starts at y 0 and bottom starts
		// at height-border; for a 64x64 texture with border 10, center is the 44x44 block at 10,10
		// and bottom starts at y 54.
		center     = new TextureRegion(tex, border		    , border        , tex.getWidth()-2*border , tex.getHeight()-2*border);
		top        = new TextureRegion(tex, border        	, 0             , tex.getWidth()-2*border , border);
		bottom     = new TextureRegion(tex, border     	    , tex.getHeight()-border, tex.getWidth()-2*border , border);
		left       = new TextureRegion(tex, 0          	    , border        , border                 , tex.getHeight()-2*border);
		right      = new TextureRegion(tex, tex.getWidth()-border , border        , border                 , tex.getHeight()-2*border);
		topleft    = new TextureRegion(tex, 0          	    , 0          	, border, border);
		topright   = new TextureRegion(tex, tex.getWidth()-border , 0          	, border, border);
		bottomleft = new TextureRegion(tex, 0          	    , tex.getHeight()-border, border, border);
		bottomright= new TextureRegion(tex, tex.getWidth()-border , tex.getHeight()-border, border, border);
	}
	
	public void updatePos(int centerPixelXpos, int CenterPixelYpos, int width , int height){
		// Example: centre 0,0 with size 200x100 gives xPos -100 and yPos -50.
		xPos = centerPixelXpos-width/2;
		yPos = CenterPixelYpos-height/2;
		this.width = width;
		this.height = height;
	}

	public void render(SpriteBatch spriteBatch) {

		// Example: in an 800x600 window with xPos -100 and yPos -50, the panel's lower-left corner
		// lands at pixel 300,250.
		int actualXpos = Settings.width/2 + xPos;
		int actualYpos = Settings.height/2 + yPos;
		
		spriteBatch.draw(center, actualXpos + border , actualYpos +  border , width - 2*border, height - 2*border);

		// Batch y grows upward, so the top strip goes at the panel's highest row even though its
		// region was cut from the texture's first rows.
		spriteBatch.draw(top   	 , actualXpos + border        , actualYpos + height - border, width - 2*border, border);
		spriteBatch.draw(bottom	 , actualXpos + border        , actualYpos                 , width - 2*border, border);
		spriteBatch.draw(left  	 , actualXpos                 , actualYpos + border        , border          , height - 2*border);
		spriteBatch.draw(right 	 , actualXpos + width - border, actualYpos + border        , border          , height - 2*border);
			
		spriteBatch.draw(topleft	 , actualXpos             , actualYpos + height - border, border, border);
		spriteBatch.draw(topright	 , actualXpos + width - border, actualYpos + height - border, border, border);
		spriteBatch.draw(bottomleft	 , actualXpos             , actualYpos                 , border, border);
		spriteBatch.draw(bottomright , actualXpos + width - border, actualYpos                 , border, border);
	}
	
	public int getyPos() {
		return yPos;
	}
	/**
	 * Unlike updatePos, the setters take the corner offset directly, not a centre point.
	 */
	public void setyPos(int yPos) {
		this.yPos = yPos;
	}
	public int getxPos() {
		return xPos;
	}
	public void setxPos(int xPos) {
		this.xPos = xPos;
	}
	public int getWidth() {
		return width;
	}
	/**
	 * Changing the width leaves xPos alone, so the panel grows to the right from a fixed left edge
	 * instead of staying centred.
	 */
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
}
