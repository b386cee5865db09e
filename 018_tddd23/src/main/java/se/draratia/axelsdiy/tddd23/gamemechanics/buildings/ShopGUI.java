/*
 * Abstract frame shared by the shop screens. It holds the player, an active flag, two fonts and
 * the panel backgrounds, and renderBackground draws the common panel, title box and close hint.
 * Subclasses supply update and render and gate their work on active. setActive and closeGUI are
 * where a screen opens and closes.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.GUIbackground;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public abstract class ShopGUI {

    protected GUIbackground background;
    protected GUIbackground titleBackground;
    protected String name = "Name of this GUI";
    protected boolean active = false;
    protected Player player;
    protected BitmapFont normalFont;
    protected BitmapFont largeFont;

    protected int height = 580;
    /**
     * Subclasses may change these after super returns, because renderBackground reapplies them to
     * the background on every frame.
     */
    protected int width = 720;

    public ShopGUI(Player p){
        player = p;

        background = new GUIbackground(0, 0, width, height, 10, "res/sprites/lightOrangeGUI.png");
        titleBackground = new GUIbackground(0, height/2 - 100, 600, 120, 10, "res/sprites/buttonNormal.png");
        normalFont = Res.getStandardGUIfont(22);
        largeFont = Res.getStandardGUIfont(30);
    }


    public abstract void update(float deltaTime);


    public abstract void render(SpriteBatch batch);

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;

        // Resets KeybordAdapter's pressed state only when opening, before a subclass's update
        // starts reading keyWasPressed.
        if(active)
            KeybordAdapter.pressedReset();
    }

    public void closeGUI(){
        setActive(false);
        //Sound
        Res.playSound("res/soundEffects/button17.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
        Player.setMovmentEnabled(true);

    }

    protected void renderBackground(SpriteBatch batch) {
        int midwidth= Settings.width / 2;
        int midHeight = Settings.height / 2;

        // Resizing on every frame is what lets UpgradeShopGUI's width of 880 replace the 720 used
        // at construction.
        background.updatePos(0, 0, width, height);
        background.render(batch);

        titleBackground.updatePos(0, height/2 - 60, 400, 80);
        titleBackground.render(batch);


        TextUtilitis.renderCenter(Settings.width/2, midHeight + height/2 - 40, largeFont, name , batch);
        // Placed near the panel's top-right corner: with width 720 and Settings.width 800, x is
        // 400 + 360 - 123 = 637.
        normalFont.draw(batch, "[escape]", midwidth + width/2 - 123 , midHeight + height /2 -25);
        normalFont.draw(batch, "to close", midwidth + width/2 - 130 , midHeight + height /2 -45);
    }

}
