/*
 * Base for shop overlays: subclasses set the background sprite and supply per-frame update and
 * render, which the shown subclasses skip while inactive. closeGUI both deactivates the overlay
 * and restores player steering.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public abstract class ShopGUI {
    protected Sprite backgroundSprite;
    protected boolean active = false;

    public abstract void update(float deltaTime);
    public abstract void render(SpriteBatch spriteBatch);

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }


    protected void centerSprite(){
        // Centres the background using Settings width and height.
        backgroundSprite.setPosition(Settings.width/2 - backgroundSprite.getWidth()/2 , Settings.height/2 - backgroundSprite.getHeight()/2);
    }

    protected void closeGUI(){
        setActive(false);
        // The flag is static, so closing any shop re-enables movement for every Player.
        Player.setMovmentEnabled(true);
    }
}
