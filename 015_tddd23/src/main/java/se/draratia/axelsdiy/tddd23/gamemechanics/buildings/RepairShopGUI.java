package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.input.GamepadAdapter;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.utilities.Res;

/**
 * RepairShopGUI. Holds the logic and graphics for the repair shop building.
 * 
 *
 */
public class RepairShopGUI extends ShopGUI{
	
	/**
	 * RepairShopGUI Constructor. 
	 * Loads the background sprite.
	 */
	public RepairShopGUI() {
		// Initializes backgroundSprite.
		backgroundSprite = Res.getSprite("res/sprites/GUIbackgrounds.png", 2, 1, 0);
	}

	/**
	 * Updates the repairShopGUI based on user input.
	 * @param deltaTime - The time difference.
     */
	@Override
	public void update(float deltaTime) {
		// If GUI is activated and escape or the gamepad's exit button is pressed - exit.
		if(active){
			// Centering is redone each active frame, so the background tracks the current screen
			// size.
			centerSprite();
			// Escape or gamepad button 3 closes the shop and re-enables player movement.
			if(KeybordAdapter.keyWasPressed(Keys.ESCAPE) || GamepadAdapter.getButton(3)){
				closeGUI();
			}
		}
		
	}

	/**
	 * Renders the repairShopGUI background.
	 * @param spriteBatch - The SpriteBatch to use for rendering.
	 */
	@Override
	public void render(SpriteBatch spriteBatch) {
		// Draws only while the shop is open.
		if(active){
			backgroundSprite.draw(spriteBatch);	
		}	
	}

}
