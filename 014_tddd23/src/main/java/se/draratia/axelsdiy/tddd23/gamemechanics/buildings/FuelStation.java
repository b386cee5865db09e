/*
 * Fuel station: the building at sheet frame (0,0) opens a FuelStationGUI bound to the player and
 * animates two Gear decorations placed relative to the building's anchor. Gears update after the
 * shared sensor and GUI step and are drawn over the building sprite.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;

import se.draratia.axelsdiy.tddd23.gamemechanics.Gear;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.physics.MyContactListener;
import se.draratia.axelsdiy.tddd23.utilities.Res;

public class FuelStation extends Building {

	private Gear gear1;
	private Gear gear2;

	public FuelStation(int xWorldCoord, World world, Player player, MyContactListener contactListener) {
		
		super(xWorldCoord, world, contactListener);
		
		// Rendering
		buildingSprite = Res.getSprite("res/sprites/buildings.png", 2, 0, 0);

		gui = new FuelStationGUI(player);

		//Add gears
		gear1 = new Gear(pixelXpos - 155, pixelYpos + 55, 30, 3);
		// Both gears are offset left of the building anchor, so they move with it if xWorldCoord
		// changes.
		gear2 = new Gear(pixelXpos - (155 + 50), pixelYpos + 120, -61, 2);
	}

	@Override
	public void update(float deltaTime) {

		// Handles opening and updating the GUI and places the sprite before the gears animate.
		updateSensorStatus(deltaTime);

		//Update gears
		gear1.update(deltaTime);
		gear2.update(deltaTime);
	}

	@Override
	public void renderBuilding(SpriteBatch spriteBatch, OrthographicCamera mainCamera) {

		// The world camera's projection is set before begin so the sprite, the gears and the
		// prompt text all share world coordinates. The order here sets what is drawn on top.
		spriteBatch.setProjectionMatrix(mainCamera.combined);
		
		spriteBatch.begin();
		buildingSprite.draw(spriteBatch);
		
		//Render gears
		gear1.render(spriteBatch);
		gear2.render(spriteBatch);

		renderSensorText(spriteBatch);
		spriteBatch.end();
	}
}
