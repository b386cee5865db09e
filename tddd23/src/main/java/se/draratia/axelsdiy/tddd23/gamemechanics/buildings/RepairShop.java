/*
 * Building at sheet frame (1,0) that opens a RepairShopGUI from the guis package, bound to the
 * player. Its update and rendering follow the same pattern as the market: the shared sensor and
 * GUI step, then the sprite and prompt text.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;

import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.guis.RepairShopGUI;
import se.draratia.axelsdiy.tddd23.physics.MyContactListener;
import se.draratia.axelsdiy.tddd23.utilities.Res;

/**
 * 
 * Represents a repair shop building. Its gui is a RepairShopGUI.
 * 
 */

public class RepairShop extends Building {
		
	public RepairShop(int xWorldCoord, World world, Player player, MyContactListener contactListener) {
		
		super(xWorldCoord, world, contactListener);
		
		// Rendering
		buildingSprite = Res.getSprite("res/sprites/buildings.png", 2, 1, 0);
		
		//GUI
		gui = new RepairShopGUI(player);
	}

	@Override
	public void update(float deltaTime) {
		
		// The base class does all the work: it opens the repair screen on input, updates it and
		// places the sprite.
		updateSensorStatus(deltaTime);
		
	}
	
	@Override
	public void renderBuilding(SpriteBatch spriteBatch, OrthographicCamera mainCamera) {

		// The projection is set before begin so the sprite and the prompt text are drawn in world
		// coordinates.
		spriteBatch.setProjectionMatrix(mainCamera.combined);
		spriteBatch.begin();
		buildingSprite.draw(spriteBatch);

		renderSensorText(spriteBatch);
		spriteBatch.end();
		
	}
}
