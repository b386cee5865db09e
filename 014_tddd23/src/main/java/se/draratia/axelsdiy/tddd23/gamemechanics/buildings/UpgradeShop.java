/*
 * Places the upgrade shop building in the physics world and pairs it with an UpgradeShopGUI for
 * the given player. Each update only refreshes the sensor state kept by Building, and rendering
 * draws the sprite plus the sensor text in one batch pass.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;

import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.physics.MyContactListener;
import se.draratia.axelsdiy.tddd23.utilities.Res;

/**
 * The UpgradeShop class is a building that uppgrades the playerships equipment when the
 * player presses space.
 */
public class UpgradeShop extends Building{


    public UpgradeShop(int xWorldCoord, World world, Player player, MyContactListener contactListener) {
        super(xWorldCoord, world, contactListener);
        buildingSprite = Res.getSprite("res/sprites/buildings.png", 2, 1,1);
        gui = new UpgradeShopGUI(player);
    }

    @Override
    public void update(float deltaTime) {
        updateSensorStatus(deltaTime);
    }

    @Override
    public void renderBuilding(SpriteBatch spriteBatch, OrthographicCamera mainCamera) {
        // The batch is begun and ended here, so callers must not already be drawing with it;
        // libGDX throws if begin is called while drawing.
        spriteBatch.setProjectionMatrix(mainCamera.combined);
        spriteBatch.begin();

        buildingSprite.draw(spriteBatch);
        renderSensorText(spriteBatch);

        spriteBatch.end();
    }
}
