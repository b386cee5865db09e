/*
 * Mining market building with a MiningMarketGUI for the player, decorated with three gears and
 * five smoke plumes that follow the building's anchor. update advances and re-places the
 * decorations before running the shared sensor and GUI logic. renderBuilding layers one gear
 * behind the building sprite, two gears and the smoke in front, and the prompt text last, all
 * within one batch pass.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;

import se.draratia.axelsdiy.tddd23.gamemechanics.Gear;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.guis.MiningMarketGUI;
import se.draratia.axelsdiy.tddd23.physics.MyContactListener;
import se.draratia.axelsdiy.tddd23.utilities.BetterParticleEffect;
import se.draratia.axelsdiy.tddd23.utilities.Res;

public class MiningMarket extends Building{

    private Gear gear1, gear2, gear3;
    private BetterParticleEffect smoke1, smoke2, smoke3, smoke4, smoke5;


    public MiningMarket(int xWorldCoord, World world, Player player, MyContactListener contactListener) {
        super(xWorldCoord, world, contactListener);
        // Uses a different region of the shared buildings sheet than FuelStation and UpgradeShop.
        this.buildingSprite = Res.getSprite("res/sprites/buildings.png", 2, 0, 1);
        this.gui = new MiningMarketGUI(player);

        // gear1 and gear3 start at the same point but are moved apart by moveTo on the first
        // update.
        this.gear1 = new Gear(pixelXpos - 155, pixelYpos + 55, 25f, 3);
        this.gear2 = new Gear(pixelXpos - 205, pixelYpos + 120, -60f, 0);
        this.gear3 = new Gear(pixelXpos - 155, pixelYpos + 55, -25f, 3);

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

        // Gears advance before being moved, and the shared sensor check comes last, after the
        // decorations.
        this.gear1.update(deltaTime);
        this.gear2.update(deltaTime);
        this.gear3.update(deltaTime);

        this.gear1.moveTo(pixelXpos + 60, pixelYpos + 40);
        // Places gear2 directly above the anchor, at x offset zero and 20 pixels up.
        this.gear2.moveTo(pixelXpos + 0, pixelYpos + 20);
        this.gear3.moveTo(pixelXpos - 130, pixelYpos + 150);

        // Five plumes, each placed relative to the anchor on every update.
        this.smoke1.update(pixelXpos - 190, pixelYpos + 155, 0, deltaTime, true);
        this.smoke2.update(pixelXpos - 218, pixelYpos + 130, 0, deltaTime, true);
        this.smoke3.update(pixelXpos + 102, pixelYpos + 275, 0, deltaTime, true);
        this.smoke4.update(pixelXpos + 130, pixelYpos + 265, 0, deltaTime, true);
        this.smoke5.update(pixelXpos + 175, pixelYpos + 230, 0, deltaTime, true);

        // Opens the market GUI on input and positions the building sprite.
        updateSensorStatus(deltaTime);
    }

    @Override
    public void renderBuilding(SpriteBatch spriteBatch, OrthographicCamera mainCamera) {
        spriteBatch.setProjectionMatrix(mainCamera.combined);
        spriteBatch.begin();
        // Only gear3 is drawn before the sprite and so appears behind it; gear1 and gear2 are
        // drawn after and overlap the building.
        gear3.render(spriteBatch);
        buildingSprite.draw(spriteBatch);
        gear1.render(spriteBatch);
        gear2.render(spriteBatch);
        smoke1.render(spriteBatch);
        smoke2.render(spriteBatch);
        smoke3.render(spriteBatch);
        smoke4.render(spriteBatch);
        smoke5.render(spriteBatch);
        // Drawn last so the entry prompt is not covered by smoke.
        renderSensorText(spriteBatch);
        spriteBatch.end();
    }
}
