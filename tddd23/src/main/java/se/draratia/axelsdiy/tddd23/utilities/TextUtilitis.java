/*
 * Draws text centred on a point: it measures the text with a GlyphLayout, then subtracts half the
 * width from x and half the height from y before drawing.
 */
package se.draratia.axelsdiy.tddd23.utilities;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class TextUtilitis {
	public static void renderCenter(float x, float y, BitmapFont font, String text, SpriteBatch spriteBatch){
		GlyphLayout glyphLayout = new GlyphLayout();
		glyphLayout.setText(font, text);
		//Centering the text
		x -= glyphLayout.width/2;
		y -= glyphLayout.height/2;
		font.draw(spriteBatch, text, x, y);
	}
}
