/*
 * Fuel station building with a FuelStationGUI for the player, decorated with three gears and four
 * smoke plumes placed relative to the building's anchor. Each frame update first handles the shop
 * sensor, then moves and advances the decorations, and renderBuilding draws them in layers within
 * one batch pass.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;

import se.draratia.axelsdiy.tddd23.gamemechanics.Gear;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.guis.FuelStationGUI;
import se.draratia.axelsdiy.tddd23.physics.MyContactListener;
import se.draratia.axelsdiy.tddd23.utilities.BetterParticleEffect;
import se.draratia.axelsdiy.tddd23.utilities.Res;

public class FuelStation extends Building{

    private Gear gear1, gear2, gear3;
    private BetterParticleEffect smoke1, smoke2, smoke3, smoke4;


    public FuelStation(int xWorldCoord, World world, Player player, MyContactListener contactListener) {
        super(xWorldCoord, world, contactListener);
        // Picks a region from the shared buildings sheet; UpgradeShop and MiningMarket use other
        // index arguments on the same sheet.
        this.buildingSprite = Res.getSprite("res/sprites/buildings.png", 2, 0, 0);
        this.gui = new FuelStationGUI(player);

        // The start positions are replaced every frame by moveTo in update, so only the values
        // there decide where the gears show.
        this.gear1 = new Gear(pixelXpos - 155, pixelYpos + 55, 30f, 3);
        this.gear2 = new Gear(pixelXpos - 205, pixelYpos + 120, -60f, 2);
        this.gear3 = new Gear(pixelXpos - 155, pixelYpos + 55, -30f, 3);

        // Four separate effect instances from the same file, so each plume runs its own particles
        // at its own position.
        this.smoke1 = new BetterParticleEffect("res/effects/buildingSmoke.p");
        this.smoke1.setActive(true);
        this.smoke2 = new BetterParticleEffect("res/effects/buildingSmoke.p");
        this.smoke2.setActive(true);
        this.smoke3 = new BetterParticleEffect("res/effects/buildingSmoke.p");
        this.smoke3.setActive(true);
        this.smoke4 = new BetterParticleEffect("res/effects/buildingSmoke.p");
        this.smoke4.setActive(true);
    }

    @Override
    public void update(float deltaTime) {

        // Runs before the decorations here, while MiningMarket and UpgradeShop call it last.
        updateSensorStatus(deltaTime);

        this.gear1.update(deltaTime);
        this.gear2.update(deltaTime);
        this.gear3.update(deltaTime);

        // Re-anchors the gears each frame relative to pixelXpos and pixelYpos, keeping them tied
        // to the building.
        this.gear1.moveTo(pixelXpos - 140, pixelYpos + 110);
        this.gear2.moveTo(pixelXpos - 205, pixelYpos + 150);
        this.gear3.moveTo(pixelXpos + 110, pixelYpos + 80);

        // Each plume is re-positioned relative to the anchor on every update.
        this.smoke1.update(pixelXpos - 225, pixelYpos + 170, 0, deltaTime, true);
        this.smoke2.update(pixelXpos - 240, pixelYpos + 135, 0, deltaTime, true);
        this.smoke3.update(pixelXpos - 15, pixelYpos + 300, 0, deltaTime, true);
        this.smoke4.update(pixelXpos - 35, pixelYpos + 300, 0, deltaTime, true);
    }

    @Override
    public void renderBuilding(SpriteBatch spriteBatch, OrthographicCamera mainCamera) {
        spriteBatch.setProjectionMatrix(mainCamera.combined);

        spriteBatch.begin();
        // Gears are drawn before the building sprite, so they sit behind it; smoke and the prompt
        // come after and draw on top.
        gear1.render(spriteBatch);
        gear2.render(spriteBatch);
        gear3.render(spriteBatch);
        buildingSprite.draw(spriteBatch);
        smoke1.render(spriteBatch);
        smoke2.render(spriteBatch);
        smoke3.render(spriteBatch);
        smoke4.render(spriteBatch);
        renderSensorText(spriteBatch);
        spriteBatch.end();
    }
}
