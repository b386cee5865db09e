/*
 * Ore market: the building at sheet frame (0,1) opens a MiningMarketGUI for the player. Its update
 * and drawing are only the shared sensor, GUI and sprite steps, with no extra animation.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;

import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.physics.MyContactListener;
import se.draratia.axelsdiy.tddd23.utilities.Res;

public class MiningMarket extends Building {

	public MiningMarket(int xWorldCoord, World world, Player player, MyContactListener contactListener) {
		
		super(xWorldCoord, world, contactListener);
		
		// Rendering
		buildingSprite = Res.getSprite("res/sprites/buildings.png", 2, 0, 1);

		// Must be set here, because Building.updateSensorStatus uses gui without a null check.
		gui = new MiningMarketGUI(player);
	}

	@Override
	public void update(float deltaTime) {

		updateSensorStatus(deltaTime);

	}

	@Override
	public void renderBuilding(SpriteBatch spriteBatch, OrthographicCamera mainCamera) {

		// Sets the world projection before begin, then draws the sprite with the prompt text over
		// it.
		spriteBatch.setProjectionMatrix(mainCamera.combined);
		spriteBatch.begin();
		buildingSprite.draw(spriteBatch);

		renderSensorText(spriteBatch);

		spriteBatch.end();

	}
}
