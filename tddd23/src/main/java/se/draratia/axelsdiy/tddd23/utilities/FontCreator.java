/*
 * Generates BitmapFonts from TrueType files through FreeType. Every overload leads into the
 * six-argument createFont, with text and border colours defaulting to black and shadow and border
 * staying off when given 0. The predefined getters fix the font file, size and colours. Each call
 * builds a new font with its own generator, so the caller owns the returned font and must dispose
 * it.
 */
package se.draratia.axelsdiy.tddd23.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class FontCreator {
	
	public static BitmapFont createFont(String path, int size){
		return createFont(path, size, Color.BLACK, Color.BLACK, 0, 0);
	}
	
	public static BitmapFont createFont(String path, int size, Color color){
		return createFont(path, size, color, Color.BLACK, 0, 0);
	}
	
	public static BitmapFont createFont(String path, int size, int shadow, int border){
		return createFont(path, size, Color.BLACK, Color.BLACK, shadow, border);
	}
	
	public static BitmapFont createFont(String path, int size, Color color, int shadow, int border){
		return createFont(path, size, color, Color.BLACK, shadow, border);
	}

	/**
	 * A single borderColor serves as both the shadow colour and the outline colour.
	 */
	public static BitmapFont createFont(String path, int size, Color textColor, Color borderColor, int shadow, int border){
		FreeTypeFontGenerator generator =  new FreeTypeFontGenerator(Gdx.files.internal(path));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = size;
		parameter.color = textColor;
		//Setting shadow
		if(shadow != 0){
			parameter.shadowColor = borderColor;
			parameter.shadowOffsetX = shadow;
			parameter.shadowOffsetY = shadow;
		}
		//Setting border
		if(border != 0){
			parameter.borderColor = borderColor;
			parameter.borderWidth = border;
		}
		//Creating the font
		BitmapFont font = generator.generateFont(parameter);
		//Disposing temporary generator
		generator.dispose();
		
		return font;
	}
	
	//Predefined fonts
	public static BitmapFont getStandardGUIfont(int size){
		Color border = new Color(0.1f, 0f, 0f, 1f);
		Color text = new Color(0.99f, 0.9f, 0.3f, 1f);
		return createFont("res/fonts/cardigan titling rg.ttf", size, text, border, 0, 1);
	}
	
	public static BitmapFont getSelectedStandardGUIfont(int size){
		Color border = new Color(0.1f, 0f, 0f, 1f);
		Color text = new Color(0.2f, 0.2f, 0.1f, 1f);
		return createFont("res/fonts/cardigan titling rg.ttf", size, text, border, 0, 1);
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
		// Sizes above 25 get the menu colour with a 1 pixel border. Sizes of 25 or less get plain
		// black with no border, so size 20 yields an unbordered black font.
		if(size > 25){
			return createFont("res/fonts/arial.ttf", size, Settings.MENU_TEXT_COLOR, 0, 1);
		}else{
			return createFont("res/fonts/arial.ttf", size, Color.BLACK, 0, 0);
		}
	}
	public static BitmapFont getMenuSelectedfont(){
		// Unlike getMenufont, this passes its own border colour instead of the default black.
		return createFont("res/fonts/arial.ttf", 32, Settings.MENU_SELECTED_COLOR, new Color(0.5f, 0.2f, 0f, 1f), 0, 1);
	}
}
