/*
 * Upgrade shop building with an UpgradeShopGUI for the player and five smoke plumes but no gears.
 * Each update places the plumes relative to the building's anchor and then runs the shared sensor
 * and GUI logic. renderBuilding draws the sprite, then the smoke, then the prompt, in one batch
 * pass.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;

import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.guis.UpgradeShopGUI;
import se.draratia.axelsdiy.tddd23.physics.MyContactListener;
import se.draratia.axelsdiy.tddd23.utilities.BetterParticleEffect;
import se.draratia.axelsdiy.tddd23.utilities.Res;

public class UpgradeShop extends Building{

    private BetterParticleEffect smoke1, smoke2, smoke3, smoke4, smoke5;


    public UpgradeShop(int xWorldCoord, World world, Player player, MyContactListener contactListener) {
        super(xWorldCoord, world, contactListener);
        // Uses the same sheet as the other buildings but a different region.
        this.buildingSprite = Res.getSprite("res/sprites/buildings.png", 2, 1, 1);
        this.gui = new UpgradeShopGUI(player);

        // Five independent instances of the same effect, each set active before the first update.
        this.smoke1 = new BetterParticleEffect("res/effects/buildingSmoke.p");
        this.smoke1.setActive(true);
        this.smoke2 = new BetterParticleEffect("res/effects/buildingSmoke.p");
        this.smoke2.setActive(true);
        this.smoke3 = new BetterParticleEffect("res/effects/buildingSmoke.p");
        this.smoke3.setActive(true);
        this.smoke4 = new BetterParticleEffect("res/effects/buildingSmoke.p");
        this.smoke4.setActive(true);
        this.smoke5 = new BetterParticleEffect("res/effects/buildingSmoke.p");
        this.smoke5.setActive(true);

    }

    @Override
    public void update(float deltaTime) {

        // The first two plumes sit 470 pixels above the anchor, higher than any plume on the other
        // buildings.
        this.smoke1.update(pixelXpos - 110, pixelYpos + 470, 0, deltaTime, true);
        this.smoke2.update(pixelXpos - 90, pixelYpos + 470, 0, deltaTime, true);
        this.smoke3.update(pixelXpos + 170, pixelYpos + 395, 0, deltaTime, true);
        this.smoke4.update(pixelXpos + 190, pixelYpos + 378, 0, deltaTime, true);
        this.smoke5.update(pixelXpos + 210, pixelYpos + 360, 0, deltaTime, true);

        // Called after the smoke, so the GUI and sprite position are updated last in the frame.
        updateSensorStatus(deltaTime);
    }

    @Override
    public void renderBuilding(SpriteBatch spriteBatch, OrthographicCamera mainCamera) {
        spriteBatch.setProjectionMatrix(mainCamera.combined);
        spriteBatch.begin();
        // With no gears, the sprite is drawn first and every plume is layered in front of it.
        buildingSprite.draw(spriteBatch);
        smoke1.render(spriteBatch);
        smoke2.render(spriteBatch);
        smoke3.render(spriteBatch);
        smoke4.render(spriteBatch);
        smoke5.render(spriteBatch);
        renderSensorText(spriteBatch);
        spriteBatch.end();
    }
}
