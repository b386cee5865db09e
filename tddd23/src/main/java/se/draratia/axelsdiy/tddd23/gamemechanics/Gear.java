/*
 * Rotating gear sprite. Its position is set either in pixels or in units of 64 pixels. update
 * turns it by speed degrees per second of deltaTime, and addOffset turns it by an angle given in
 * radians. The sprite is taken from the gear sheet by type and drawn at twice its size.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.utilities.Res;

public class Gear {
	
	private int xPixelPos = 0;
	private int yPixelPos = 0;
	private float speed = 1f;
	
	private Sprite sprite;

	/**
	 * Int arguments select this pixel overload: new Gear(0, 0, 100f, 2) lands here, not in the
	 * unit version.
	 */
	public Gear(int xPixel, int yPixel, float speed, int type) {
		this.xPixelPos = xPixel;
		this.yPixelPos = yPixel;
		
		this.speed = speed;
		
		this.sprite = getSprite(type);
		
		sprite.setPosition(this.xPixelPos, this.yPixelPos);
	}
	
	/**
	 * Units are multiplied by 64 and truncated: (1.5f, 0.3f) becomes pixel (96, 19).
	 */
	public Gear(float xUnits, float yUnits, float speed, int type) {
		this.xPixelPos = (int)(xUnits * 64f);
		this.yPixelPos = (int)(yUnits * 64f);
		
		this.speed = speed;
		
		this.sprite = getSprite(type);
		
		sprite.setPosition(this.xPixelPos, this.yPixelPos);
	}
	
	public void moveTo(int xPixel, int yPixel) {
		this.xPixelPos = xPixel;
		this.yPixelPos = yPixel;

		sprite.setPosition(this.xPixelPos, this.yPixelPos);
	}
	
	public void moveTo(float xUnits, float yUnits) {
		this.xPixelPos = (int)(xUnits * 64f);
		this.yPixelPos = (int)(yUnits * 64f);
		
		sprite.setPosition(this.xPixelPos, this.yPixelPos);
	}

	public void update(float deltaTime) {
		// At the fixed 1/60 s step a speed of 100 turns the gear about 1.67 degrees per update; a
		// negative speed turns it the other way.
		sprite.rotate(deltaTime * speed);

	}
	
	/**
	 * Example: Math.PI / 2 radians adds 90 degrees to the sprite's current angle.
	 */
	public void addOffset(float radians) {
		float amount = (float)Math.toDegrees(radians);
		
		sprite.rotate(amount);
	}
	
	public void render(SpriteBatch spriteBatch) {
		sprite.draw(spriteBatch);
	}
	
	private Sprite getSprite(int type) {
		Sprite sprite;
		
		switch (type) {
		case 0:
			sprite = Res.getSprite("res/sprites/gears.png", 16, 0, 0);
			break;
		case 1:
			sprite = Res.getSprite("res/sprites/gears.png", 16, 0, 1);
			break;
		case 2:
			sprite = Res.getSprite("res/sprites/gears.png", 16, 0, 2);
			break;
		case 3:
			sprite = Res.getSprite("res/sprites/gears.png", 8, 1, 0);
			break;
		case 4:
			sprite = Res.getSprite("res/sprites/gears.png", 8, 2, 0);
			break;
		case 5:
			sprite = Res.getSprite("res/sprites/gears.png", 8, 3, 0);
			break;
		case 6:
			sprite = Res.getSprite("res/sprites/gears.png", 4, 0, 1);
			break;
		case 7:
			sprite = Res.getSprite("res/sprites/gears.png", 4, 0, 2);
			break;
		case 8:
			sprite = Res.getSprite("res/sprites/gears.png", 4, 0, 3);
			break;
		case 9:
			sprite = Res.getSprite("res/sprites/gears.png", 16, 1, 0);
			break;
		case 10:
			sprite = Res.getSprite("res/sprites/gears.png", 16, 1, 1);
			break;
		case 11:
			sprite = Res.getSprite("res/sprites/gears.png", 16, 1, 2);
			break;
		// Unknown types fall back to the same sheet cell as type 0.
		default:
			sprite = Res.getSprite("res/sprites/gears.png", 16, 0, 0);
			break;
		}
		
		sprite.setScale(2);
		
		return sprite;
	}

}
