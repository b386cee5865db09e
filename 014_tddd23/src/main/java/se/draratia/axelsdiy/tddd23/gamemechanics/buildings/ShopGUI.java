/*
 * Base for the building shop windows. It holds the shared player, fonts, window size and active
 * flag, and draws the common centred background with the close hint. Subclasses implement update
 * and render and check active themselves; this constructor runs before theirs, so the fonts and
 * background exist during their set-up.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Res;

/**
 * The ShopGUI class contains the common properties for a GUI window.
 */
public abstract class ShopGUI {
    protected Texture backgroundTexture;
    protected boolean active = false;
    protected Player player;
    protected BitmapFont normalFont;
    protected BitmapFont largeFont;
    /**
     * Window size in pixels used by renderBackground. Subclasses may overwrite it in their
     * constructor after super, as UpgradeShopGUI does with width.
     */
    protected int height = 580;
    protected int width = 720;

    public ShopGUI(Player player){
        this.player = player;
        backgroundTexture =Res.getTexture("res/sprites/GUIbackground.png");
        normalFont = Res.getStandardGUIfont(22);
        largeFont = Res.getStandardGUIfont(30);
    }

    public abstract void update(float deltaTime);
    public abstract void render(SpriteBatch spriteBatch);

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        // The keyboard reset happens only when opening, not when closing.
        if(active){
            KeybordAdapter.pressedReset();
        }
    }

    public void closeGUI(){
        setActive(false);
        Res.playSound("res/soundEffects/button17.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
        Player.setMovmentEnabled(true);
    }

    /**
     * Renders the background of the GUI.
     * @param spriteBatch - The spritebatch where the GUI will be rendered onto.
     */
    protected void renderBackground(SpriteBatch spriteBatch){
        int centerX = Settings.width/2;
        int centerY = Settings.height/2;
        // The window is centred on the screen: for a 1280x720 screen and a 720x580 window it spans
        // x 280..1000 and y 70..650.
        spriteBatch.draw(backgroundTexture, centerX - width /2, centerY - height /2, width, height);
        normalFont.draw(spriteBatch, "[escape]", centerX+width/2 - 123, centerY +height/2 - 25);
        normalFont.draw(spriteBatch, "to close", centerX+width/2 - 130, centerY + height/2 - 45);
    }
}
