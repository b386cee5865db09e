/*
 * Shows a short floating text label that drifts away from a point and expires: the constructor
 * centres it horizontally and offsets it 32 units, update moves and ages it once per call, and
 * render draws it until kill disposes its own font.
 */
package se.draratia.axelsdiy.tddd23.utilities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class InfoText {
	
	private float xPos = 0F;
	private float yPos = 0F;

	private int timer = 0;
	private int timeOut = 61;
	
	private String text = "";
	private boolean dead = false;
	private boolean direction = true;
	
	private BitmapFont font;
	
	public InfoText(float xPos, float yPos, String text,Color color, boolean direction) {
		this.text = text;
		this.direction = direction;
		this.font = FontCreator.createFont("res/fonts/arial.ttf", 22, color, 1, 0);
		
		GlyphLayout glyphLayout = new GlyphLayout();
		glyphLayout.setText(font, text);
		
		this.xPos = xPos - glyphLayout.width / 2F;
		
		if (direction) {
			this.yPos = yPos + 32F;
		} else {
			this.yPos = yPos - 32F;
		}
	}

	public void update() {
		// Speed grows with age, so over the 62 calls before expiry the label drifts 0/25 + 1/25 +
		// ... + 61/25 = 75.64 units in total.
		float speed = timer/25F;
		
		if (direction) {
			yPos += speed;
		} else {
			yPos -= speed;
		}
		
		timer++;
		if (timer > timeOut) {
			kill();
		}
	}
	
	public void render(SpriteBatch batch) {
		if (dead) {
			return;
		}
		font.draw(batch, text, xPos, yPos);
	}
	
	public boolean isDead() {
		return dead;
	}

	public void kill() {
		if (!dead) {
			font.dispose();
		}
		dead = true;
	}
}
