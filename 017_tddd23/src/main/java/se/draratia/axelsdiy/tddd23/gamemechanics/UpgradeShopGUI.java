/*
 * Upgrade shop overlay, behaving like the repair shop but using a different cell of the background
 * sheet: while active it recentres and closes on Escape or gamepad button 3.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.input.GamepadAdapter;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.utilities.Res;

public class UpgradeShopGUI extends ShopGUI {

    public UpgradeShopGUI() {
        backgroundSprite = Res.getSprite("res/sprites/GUIbackgrounds.png",2, 1, 1);

    }

    @Override
    public void update(float deltaTime) {
        if(active){
            centerSprite();
            // Checking the controller for null keeps keyboard-only play working.
            if (KeybordAdapter.keyWasPressed(Input.Keys.ESCAPE) || (GamepadAdapter.getController() != null && GamepadAdapter.getController().getButton(3))){
               closeGUI();
            }
        }

    }

    @Override
    public void render(SpriteBatch spriteBatch) {
        if(active)
            backgroundSprite.draw(spriteBatch);
    }
}
