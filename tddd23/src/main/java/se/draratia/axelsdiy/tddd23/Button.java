/*
 * Draws a menu button on a nine-slice background chosen by its state, with a label and two
 * counter-rotating gears near its right edge. Positions are offsets from the screen centre. The
 * backgrounds take them as their centre. The gears and label add half of Settings.width and
 * Settings.height on every call, so a resize moves the whole button. A menu calls update with the
 * selected index each step, which sets hover, and render then picks the disabled, normal or hover
 * background and font from that state.
 */
package se.draratia.axelsdiy.tddd23;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.gamemechanics.Gear;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public class Button {
	protected boolean hover = false;
	protected boolean disabled = false;
	protected String text = "";
	protected int yPos = 0;
	protected int xPos = 0;
	protected int width = 0;
	protected int height = 0;
	protected BitmapFont font;
	protected BitmapFont smallFont;
	protected BitmapFont selectedFont;
	protected int index = 0;
	private Gear gear1;
	private Gear gear2;
	private boolean mainMenuButton = false;
	
	protected GUIbackground normalBackground;
	protected GUIbackground hoverBackground;
	protected GUIbackground disabledBackground;

	/**
	 * Main-menu variant: after the shared setup it swaps in larger selected and small fonts (26
	 * and 18 instead of 22 and 14), and render draws its label without the 20-pixel left shift;
	 * the normal font stays at 22.
	 */
	public Button(int pixelXpos, int pixelYpos, int width, int height, int index, String text, boolean mainMenuButton) {
		this(pixelXpos, pixelYpos, width, height, index, text);
		
		this.mainMenuButton = mainMenuButton;
		
		if (mainMenuButton) {
			selectedFont = FontCreator.getSelectedStandardGUIfont(26);
			smallFont = FontCreator.getSelectedStandardGUIfont(18);
		}
	}

	public Button(int pixelXpos, int pixelYpos, int width, int height, int index, String text) {
		font = FontCreator.getStandardGUIfont(22);
		selectedFont = FontCreator.getSelectedStandardGUIfont(22);
		smallFont = FontCreator.getSelectedStandardGUIfont(14);
		
		xPos = pixelXpos;
		yPos = pixelYpos;
		
		this.width = width;
		this.height = height;
		
		this.text = text;
		
		this.index = index;
		
		// Both gears start at (0, 0) with opposite speeds of 100 and stay there until the first
		// update moves them.
		gear1 = new Gear(0, 0, 100f, 2);
		gear2 = new Gear(0, 0, -100f, 2);
		
		normalBackground = new GUIbackground(xPos, yPos, width, height, 10, "res/sprites/buttonNormal.png");
		hoverBackground = new GUIbackground(xPos, yPos, width, height, 10, "res/sprites/buttonHover.png");
		disabledBackground = new GUIbackground(xPos, yPos, width, height, 10, "res/sprites/buttonDisabled.png");
	}
	
	public int getxPos() {
		return Settings.width / 2 + xPos;
	}

	public int getyPos() {
		return Settings.height / 2 + yPos;
	}
	
	public boolean isHover() {
		return hover;
	}

	public void setHover(boolean hover) {
		this.hover = hover;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public void changeText(String text) {
		this.text = text;
	}

	public void update(float deltaTime, int i) {
		int centerX = Settings.width / 2;
		int centerY = Settings.height / 2;
		
		// Example: screen width 800, xPos 0 and width 200 give gear1 x = 400 + 100 - 40 = 460 and
		// gear2 x = 500, 25 pixels lower.
		gear1.moveTo(centerX + xPos + width / 2 - 40, centerY + yPos - 0);
		gear2.moveTo(centerX + xPos + width / 2 - 0, centerY + yPos - 25);
		
		// Rotation reads hover as the previous call left it, because hover is reassigned below; a
		// disabled button's gears stop turning.
		if (hover) {
			gear1.update(deltaTime);
			gear2.update(deltaTime);
		}

		// Disabled wins over selection: a disabled button never hovers, even when its index equals
		// i.
		if (disabled) {
			hover = false;
		} else if (index == i) {
			hover = true;
		} else {
			hover = false;
		}
		
	}

	public void render(SpriteBatch spriteBatch) {
		int actualXpos = Settings.width / 2 + xPos;
		int actualYpos = Settings.height / 2 + yPos;
		
		int offset = 20;
		if (mainMenuButton)
			offset = 0;
		
		if (disabled) {
            disabledBackground.render(spriteBatch);
            TextUtilitis.renderCenter(actualXpos - offset, actualYpos + 18, font, text, spriteBatch);
		} else if (!hover){
            normalBackground.render(spriteBatch);
            TextUtilitis.renderCenter(actualXpos - offset, actualYpos + 18, font, text, spriteBatch);
		} else {
            hoverBackground.render(spriteBatch);
            TextUtilitis.renderCenter(actualXpos - offset, actualYpos + 18, selectedFont, text, spriteBatch);
		}
		
		gear1.render(spriteBatch);
		gear2.render(spriteBatch);
	}
}
