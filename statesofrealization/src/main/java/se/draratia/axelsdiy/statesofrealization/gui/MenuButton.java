/*
 * Defines a text button with a fixed 0.3 by 0.1 hit box centered on its position. Check updates a
 * hover flag from the cursor and reports a click, and render colors the shared font by that flag
 * and centers the text on the same point. Check must run before render each frame for the hover
 * color to follow the cursor.
 */
package se.draratia.axelsdiy.statesofrealization.gui;

import se.draratia.axelsdiy.statesofrealization.input.MyMouseButtonCallback;
import se.draratia.axelsdiy.statesofrealization.math.Vector4f;

public class MenuButton {
	private String text;
	private Font font;
	private float xPos;
	private float yPos;
	private float width;
	private float height;
	private boolean hover;
	
	public MenuButton(float x, float y, String text, Font font) {
		this.xPos = x;
		this.yPos = y;
		this.width = 0.3f;
		this.height = 0.1f;
		this.text = text;
		this.font = font;
	}
	
	public boolean Check(float mouseX, float mouseY) {
		// The bounds are strict, so a cursor exactly on an edge misses; a button at y 0.3 accepts
		// only y inside (0.25, 0.35).
		if (mouseX > xPos - width/2.0f && mouseX < xPos + width/2.0f && mouseY > yPos - height/2.0f && mouseY < yPos + height/2.0f) {
			hover = true;
			// With the cursor inside and no left press, this returns false but hover stays true.
			if (MyMouseButtonCallback.leftButtonPressed()) return true;
		} else {
			hover = false;
		}
		return false;
	}
	
	
	public void render() {
		if (hover) {
			font.setColor(new Vector4f(0.8f, 0.3f, 0.0f, 1.0f));
		} else {
			font.setColor(new Vector4f(0.1f, 0.3f, 0.2f, 1.0f));
		}
		font.renderCenter(text, xPos, yPos);
	}

	public float getxPos() {
		return xPos;
	}

	public void setxPos(float xPos) {
		this.xPos = xPos;
	}

	public float getyPos() {
		return yPos;
	}

	public void setyPos(float yPos) {
		this.yPos = yPos;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}
	
	public boolean isHovredOver() { return hover; }
	
}
