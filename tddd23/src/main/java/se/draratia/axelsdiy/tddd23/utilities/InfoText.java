/*
 * Floating text that rises or sinks from a start point while drifting sideways for a fixed number
 * of update calls. After that, isDead reports true so the owner can drop it. Fonts are cached by
 * colour in a static map and shared by all instances.
 */
package se.draratia.axelsdiy.tddd23.utilities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.HashMap;
import java.util.Map;

public class InfoText {
	private float xPos = 0f;
	private float yPos = 0f;
	private int timer = 0;
	/**
	 * The timer starts at 0 and kill runs only once it exceeds 61, so the text lives for 62 update
	 * calls.
	 */
	private int timeOut = 61;
	private String text = "";
	private boolean dead = false;
	private boolean direction = true;
	
	private static final Map<Color, BitmapFont> fonts = new HashMap<Color, BitmapFont>();
	
	private BitmapFont font;
	private float horizontalSpeed;
	
	public InfoText(float xPos, float yPos, String text, Color color, boolean direction){
		this.text = text;
		this.direction = direction;
		font = fonts.get(color);
		if(font == null){
			font = FontCreator.createFont("res/fonts/arial.ttf", 22, color, 1, 0);
			// The key is a copy, so later changes to the caller's mutable Color cannot alter the
			// key of this entry.
			fonts.put(new Color(color), font);
		}
		
		GlyphLayout glyphLayout = new GlyphLayout();
		glyphLayout.setText(font, text);
		
		//Centering the text
		this.xPos = xPos - glyphLayout.width/2;
		//Moving the text up or down starting position
		if(direction){
			this.yPos = yPos + 32;
		}else{
			this.yPos = yPos - 32;
		}
		
		// A random value between -0.5 and 0.5 is subtracted from xPos on every update, so each
		// text drifts its own way.
		horizontalSpeed = (float) (Math.random()-0.5);
	}
	
	
	public void update(){
		// The speed grows with age, from 0 on the first update to 61/25 = 2.44 on the 62nd, so the
		// text accelerates.
		float speed = timer / 25f;
		if(direction){
			yPos += speed;
		}else{
			yPos -= speed;
		}
		xPos -= horizontalSpeed;
		timer++;
		
		if(timer > timeOut){
			kill();
		}
	}
	
	public void render(SpriteBatch spriteBatch){
		font.draw(spriteBatch, text, xPos, yPos);
	}
	
	public boolean isDead(){
		return dead;
	}
	
	public void kill(){
		dead = true;
	}
}
