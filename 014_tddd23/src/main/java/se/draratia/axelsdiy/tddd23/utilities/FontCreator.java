/*
 * Builds a BitmapFont from a TrueType file at the given pixel size and colour, optionally with a
 * black shadow and a black border.
 */
package se.draratia.axelsdiy.tddd23.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

public class FontCreator
{
	public static BitmapFont createFont(String path,int size, Color color,int shadow,int border)
	{
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(path));
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = size;
		parameter.color = color;
		// Zero means no shadow; otherwise the same value is used on both axes, so shadow 2 gives
		// offsets of 2 on X and Y.
		if(shadow!=0)
		{
			parameter.shadowColor =Color.BLACK;
			parameter.shadowOffsetX = shadow;
			parameter.shadowOffsetY = shadow;
		}
		if(border!=0)
		{
			parameter.borderColor = Color.BLACK;
			parameter.borderWidth = border;
		}

		BitmapFont font = generator.generateFont(parameter);

		// The font is generated before this call, so it is still returned after the generator is
		// freed.
		generator.dispose(); // don't forget to dispose to avoid memory leaks!

		return font;
	}
}
