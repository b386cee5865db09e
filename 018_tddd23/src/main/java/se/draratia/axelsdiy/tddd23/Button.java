/*
 * A selectable menu button whose position is stored as an offset from the screen centre and turned
 * into screen pixels from Settings.width and Settings.height whenever it is read or drawn. Callers
 * pass the currently selected index to update each step, which sets hover; render then draws the
 * hover or normal background, the label, and when hovered a "Press [Space]" hint.
 */
package se.draratia.axelsdiy.tddd23;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public class Button {

	protected boolean hover = false;
	protected String text = "";
	protected int yPos = 0;
	protected int xPos = 0;
	protected int width = 0;
	protected int height = 0;
	protected BitmapFont font, smallFont;
	protected int index = 0;
	protected GUIbackground normalBackground, hoverBackground, disabledBackground;
	
	public Button(int pixelXpos, int pixelYpos,int width,int height, int index,String text){
		
		font = Res.getStandardGUIfont(22);
		smallFont = Res.getStandardGUIfont(14);
		
		xPos = pixelXpos;
		yPos = pixelYpos;
		this.width = width;
		this.height = height;
		this.text = text;
		this.index = index;
		
		
		normalBackground = new GUIbackground(xPos,yPos,width,height,10,"res/sprites/buttonNormal.png");
		hoverBackground = new GUIbackground(xPos,yPos,width,height,10,"res/sprites/buttonHover.png");
		disabledBackground = new GUIbackground(xPos,yPos,width,height,10,"res/sprites/buttonDisabled.png");
		
	}
	/**
	 * Converts the centre-relative x offset to screen pixels, e.g. a width of 1280 and an xPos of
	 * 170 give 810; the shops use this to place floating text at the button.
	 */
	public int getxPos(){
		return (Settings.width/2)+xPos;
	}
	
	public int getyPos(){
		return (Settings.height/2)+yPos;
	}
	
	public void changeText(String text){
		this.text = text;
	}
	
	/**
	 * Hover is true only while this button's index equals the selected index, so when the indices
	 * in a group differ, at most one button is highlighted.
	 */
	public void update(float deltaTime, int selectedIndex){
		if(index == selectedIndex){
			hover = true;
		}else
			hover=false;
	}
	
	public void render(SpriteBatch spriteBatch){
		int actualXpos = (Settings.width/2)+xPos;
		int actualYpos= (Settings.height/2)+yPos;
		
		if(!hover)
			this.normalBackground.render(spriteBatch);
		else{
			this.hoverBackground.render(spriteBatch);
			TextUtilitis.renderCenter(actualXpos, actualYpos-5, smallFont, "Press [Space]", spriteBatch);
		}
		
		TextUtilitis.renderCenter(actualXpos, actualYpos+20, this.font, this.text, spriteBatch);
	}
	
}
