/*
 * Drifts a cloud right by a fixed random 0.5 to 1 pixel per update, whatever the frame time. Once
 * it passes the given width it wraps to 512 pixels left of zero. redner draws it with the texture
 * from Res.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.utilities.Res;

public class Cloud {
	
	private float xPos = 0;
	private float yPos = 0;
	private int treshold = 512;
	
	private float xSpeed = 0;
	
	public Cloud(float x, float y) {
		
		xPos = x;
		yPos = y;
		
		xSpeed = (float) (0.5 + Math.random() * 0.5);
		
	}
	
	public void update(float size) {
		float leftSide = -treshold;
		float rightSide = size;
		
		xPos += xSpeed;
		
		if (xPos > rightSide) {
			xPos = leftSide;
		}
		
	}
	
	public void redner(SpriteBatch spriteBatch){
		
		spriteBatch.draw(Res.getTexture("res/sprites/cloud.png"), xPos, yPos);
		
	}

}
