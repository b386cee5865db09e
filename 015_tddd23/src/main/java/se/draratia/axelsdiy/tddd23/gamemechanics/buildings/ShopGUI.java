package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.settings.Settings;

/**
 *  The base class of all building GUIs;
 *  		
 *        FuelStationGUI
 *        MiningMarketGUI
 *        RepairShopGUI
 *        UpgradeShopGUI
 * 
 *
 */
public abstract class ShopGUI {

	// -------------------- Variables -------------------- //
	
	protected Sprite backgroundSprite;
	/**
	 * Starts closed. Building.update opens it and closeGUI closes it.
	 */
	protected boolean active = false;
	
	// -------------------- Methods -------------------- //
	
	/**
	 * Getter for GUI state.
	 * @return True if active, else false.
	 */
	public boolean isActive(){
		return active;
	}
	
	/**
	 * Setter for GUI state.
	 */
	public void setActive(boolean active){
		this.active = active;
	}
	
	/**
	 * Abstract update method, all subclasses must implement this
	 * @param deltaTime - The time difference.
	 */
	public abstract void update(float deltaTime);
	
	
	/**
	 * Abstract render method, all subclasses must implement this
	 * @param spriteBatch   - The SpriteBatch to use for rendering.
	 */
	public abstract void render(SpriteBatch spriteBatch);
	
	/***
	 * Centers the background sprite on the screen.
	 */
	protected void centerSprite(){
		// Sets the lower-left corner so the sprite's middle lands on the screen's middle. For
		// example, a width of 1280 and an 800-wide sprite give x = 240.
		backgroundSprite.setPosition(Settings.width /2 - backgroundSprite.getWidth() / 2.0f ,Settings.height /2 - backgroundSprite.getHeight() / 2.0f);
	}
	
	/**
	 * Closes the GUI and gives the control back to the player.
	 */
	protected void closeGUI(){
		setActive(false);
		// Undoes the Player.setMovmentEnabled(false) made when Building.update opened the GUI.
		Player.setMovmentEnabled(true);
	}
	
}
