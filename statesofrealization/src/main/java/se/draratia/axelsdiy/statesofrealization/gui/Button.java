/*
 * Menu button that hit-tests the cursor against a 0.36 by 0.14 rectangle centred on its position
 * and draws a bordered, centred text label. Check must run before render each frame, because it
 * sets the hover flag that render uses to pick the enlarged border, the hover colour and the 1.03×
 * font size.
 */
package se.draratia.axelsdiy.statesofrealization.gui;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.input.MyMouseButtonCallback;
import se.draratia.axelsdiy.statesofrealization.math.Vector4f;

public class Button {
	
	private static final float HOVER_ENLARGEMENT = 1.03f;

	private String text;
	private Font font;

	private float xPos;
	private float yPos;
	
	private float width;
	private float height;
	
	private boolean hover;
	
	private float normalFontSize;
	private float hoverFontSize;
	
	private Label normalBorder;
	private Label hoverBorder;
	
	private Vector4f hoverColor = new Vector4f(0.8f, 0.3f, 0, 1f);
	private Vector4f normalColor = new Vector4f(0.1f, 0.3f, 0.2f, 1f);

	public Button(float x, float y, String text, Font font, Loader loader) {

		this.xPos = x;
		this.yPos = y;
		this.width = 0.36f;
		this.height = 0.14f;
		
		this.text = text;
		this.font = font;
		
		float borderSize = 0.57f;
		
		normalFontSize = font.getFontSize();
		hoverFontSize = normalFontSize * HOVER_ENLARGEMENT;
		normalBorder = new Label(xPos, yPos, borderSize, 0, "/textures/gui/button.png", loader);
		// Both border labels take the position given here; setxPos and setyPos later move only the
		// hit area and the text.
		hoverBorder = new Label(xPos, yPos, borderSize * HOVER_ENLARGEMENT, 0, "/textures/gui/button.png", loader);
		
	}

	/**
	 * Returns true only when the cursor is strictly inside the rectangle and leftButtonPressed
	 * reports true; points exactly on an edge count as outside.
	 */
	public boolean Check(float mouseX, float mouseY) {
		if (mouseX > xPos - (width/2) && mouseX < xPos + (width/2) && mouseY > yPos - (height/2)
				&& mouseY < yPos + (height/2)) {
			hover = true;

			if (MyMouseButtonCallback.leftButtonPressed()) {
				return true;
			}
		} else
			hover = false;
		return false;
	}
	
	/**
	 * Colour and size are set on every call because the Font object keeps them between calls, so
	 * text drawn next with the same Font inherits this button's last state.
	 */
	public void render() {
		if (hover) {
			font.setColor(hoverColor);
			font.setFontSize(hoverFontSize);
			hoverBorder.render();
		}
		else {
			font.setColor(normalColor);
			font.setFontSize(normalFontSize);
			normalBorder.render();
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

	public boolean isHovredOver() {
		return hover;
	}
	
}
