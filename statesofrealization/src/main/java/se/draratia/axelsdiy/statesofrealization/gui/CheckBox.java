/*
 * Toggle control. update hit-tests the cursor against a 0.1 square centred on its position and
 * flips the selected state when the left button is reported pressed inside it. render draws the
 * box, the check mark only while selected, and the caption to its right, with 1.06× enlarged
 * images on hover. Call update before render so the hover state matches this frame's cursor.
 */
package se.draratia.axelsdiy.statesofrealization.gui;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.input.MyMouseButtonCallback;
import se.draratia.axelsdiy.statesofrealization.math.Vector4f;

public class CheckBox {
	
	private static final float HOVER_ENLARGEMENT = 1.06f;

	private float xPos;
	private float yPos;
	
	private float width;
	private float height;
	
	private float normalFontSize;
	
	private Label backgroundImage;
	private Label CheckBoxImage;
	
	private Label hoverBackgroundImage;
	private Label hoverCheckBoxImage;
	
	private String text;
	private Font font;
	/**
	 * The constructor's state argument replaces this default.
	 */
	private boolean selected = true;
	private boolean hover = false;

	public CheckBox(float x, float y, boolean state, Font font, String text, Loader loader) {
		this.xPos = x;
		this.yPos = y;
		this.width = 0.1f;
		this.height = 0.1f;
		this.selected = state;
		this.text = text;
		this.font = font;
		normalFontSize = font.getFontSize();
		
		backgroundImage = new Label(this.xPos, this.yPos, height, height, 0, true, "/textures/gui/checkBox.png", loader);
		CheckBoxImage = new Label(this.xPos, this.yPos, height, height, 0, true, "/textures/gui/checkMark.png", loader);
		
		// Hover images share the same centre and are 0.106 on a side.
		hoverBackgroundImage = new Label(xPos, this.yPos, height * HOVER_ENLARGEMENT, height * HOVER_ENLARGEMENT, 0, true, "/textures/gui/checkBox.png", loader);
		hoverCheckBoxImage = new Label(this.xPos, this.yPos, height * HOVER_ENLARGEMENT, height * HOVER_ENLARGEMENT, 0, true, "/textures/gui/checkMark.png", loader);
		
	}

	public void update(float mouseX, float mouseY) {
		if (mouseX > xPos - (width/2) && mouseX < xPos + (width/2) && mouseY > yPos - (height/2)
				&& mouseY < yPos + (height/2)) {
			hover = true;

			if (MyMouseButtonCallback.leftButtonPressed()) {
				// Flips on every update call for which leftButtonPressed returns true with the
				// cursor inside; whether a click toggles only once depends on how that callback
				// reports presses.
				selected = !selected;
			}
		} else
			hover = false;
	}
	
	public void render() {
		if (hover) {
			hoverBackgroundImage.render();
			if(selected) {
				hoverCheckBoxImage.render();
			}
		}
		else {
			backgroundImage.render();
			if(selected) {
				CheckBoxImage.render();
			}
		}
		// Restores the size read at construction, since Font keeps whatever size was last set on
		// it. The caption starts one fontSize right of the box centre and half a fontSize below
		// it.
		font.setFontSize(normalFontSize);
		font.setColor(new Vector4f(0.1f, 0.3f, 0.2f, 1f));
		font.render(text, xPos+font.getFontSize(), yPos-font.getFontSize()/2);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isHover() {
		return hover;
	}

	public void setHover(boolean hover) {
		this.hover = hover;
	}
	
	
	
}
