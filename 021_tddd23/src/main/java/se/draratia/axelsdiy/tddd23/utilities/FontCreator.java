/*
 * Builds libGDX bitmap fonts from TrueType files loaded as internal assets. Every overload and
 * preset ends in the six-argument createFont, filling in black for any missing colour and the
 * given or default shadow and outline sizes. The presets fix the font file, size and colours,
 * taking some colours from Settings.
 */
package se.draratia.axelsdiy.tddd23.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class FontCreator {
	
	/**
	 * Plain black text with no shadow or outline, since both sizes are passed as 0.
	 */
	public static BitmapFont createFont(String relativePath, int size) {
		return createFont(relativePath, size, Color.BLACK, Color.BLACK, 0, 0);
	}
	
	public static BitmapFont createFont(String relativePath, int size, Color color) {
		return createFont(relativePath, size, color, Color.BLACK, 0, 0);
	}
	
	public static BitmapFont createFont(String relativePath, int size, int shadowLength, int outlineSize) {
		return createFont(relativePath, size, Color.BLACK, Color.BLACK, shadowLength, outlineSize);
	}
	
	public static BitmapFont createFont(String relativePath, int size, Color textColor, int shadowLength, int outlineSize){
		return createFont(relativePath, size, textColor, Color.BLACK, shadowLength, outlineSize);
	}
	
	/**
	 * The second colour serves both the shadow and the outline, so a font with both gets them in
	 * the same colour. A size of 0 leaves that effect at the parameter's defaults.
	 */
	public static BitmapFont createFont(String relativePath, int size, Color textColor, Color otherColor, int shadowLength, int outlineSize){
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(relativePath));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		
		parameter.size = size;
		parameter.color = textColor;
		if(shadowLength != 0) {
			parameter.shadowColor = otherColor;
			// The same length is used on both axes, so a shadow length of 4 offsets the shadow 4
			// pixels on x and on y.
			parameter.shadowOffsetX = shadowLength;
			parameter.shadowOffsetY = shadowLength;
		}
		if(outlineSize != 0) {
			parameter.borderColor = otherColor;
			parameter.borderWidth = outlineSize;
		}
		
		BitmapFont font = generator.generateFont(parameter);
		// The generator is only needed to rasterise the glyphs, so it is disposed as soon as the
		// font exists; the returned font stays usable and belongs to the caller.
		generator.dispose();
		
		return font;
	}
	
	public static BitmapFont getStandardGUIfont(int size) {
		// Nearly black with a slight red tint, used as the outline colour: the shadow length is 0
		// and the outline is 1 pixel.
		Color black = new Color(0.1f, 0, 0, 1);
		Color yellow = new Color(0.99f, 0.9f, 0.3f, 1);
		return createFont("res/fonts/cardigan titling rg.ttf", size, yellow, black, 0, 1);
	}
	
	public static BitmapFont getSelectedStandardGUIfont(int size) {
		Color black = new Color(0.1f, 0, 0, 1);
		Color grey = new Color(0.2f, 0.2f, 0.1f, 1);
		return createFont("res/fonts/cardigan titling rg.ttf", size, grey, black, 0, 1);
	}
	
	public static BitmapFont getTitlefont(){
		return createFont("res/fonts/arial.ttf", 70, Settings.TITLE_TEXT_COLOR, 4, 2);
	}
	public static BitmapFont getSubTitlefont(){
		return createFont("res/fonts/arial.ttf", 56, Settings.TITLE_TEXT_COLOR, 3, 2);
	}
	public static BitmapFont getMenufont(){
		return createFont("res/fonts/arial.ttf", 32, Settings.MENU_TEXT_COLOR, 0, 1);
	}
	public static BitmapFont getMenufont(int size){
		return createFont("res/fonts/arial.ttf", size, Settings.MENU_TEXT_COLOR, 0, 1);
	}
		
	public static BitmapFont getMenuSelectedfont(){
		// Unlike getMenufont, the outline here is a dark brown instead of black.
		return createFont("res/fonts/arial.ttf", 32, Settings.MENU_SELECTED_COLOR, new Color(0.5f, 0.2f, 0, 1), 0, 1);
	}

}
