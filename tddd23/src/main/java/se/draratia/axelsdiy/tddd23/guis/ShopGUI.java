/*
 * Abstract base for shop panels: it holds the player, two fonts, the panel size, the shown name
 * and an active flag, and draws the common frame of background panel, title plaque with name and
 * corner icon through renderBackground. Subclasses implement update and render and must check
 * active themselves. setActive(true) calls the keyboard adapter's pressedReset when the panel
 * opens. closeGUI deactivates, plays a click and re-enables player movement.
 */
package se.draratia.axelsdiy.tddd23.guis;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.GUIbackground;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

/**
 * Abstract shop GUI class.
 *
 */
public abstract class ShopGUI {

    protected GUIbackground background;
    protected GUIbackground titleBackground;
    protected String name = "Name of this GUI";
    protected boolean active = false;
    protected Player player;

    protected BitmapFont normalFont;
    protected BitmapFont largeFont;

    /**
     * Defaults used by the constructor; subclasses may reassign them later because
     * renderBackground re-applies them each call.
     */
    protected int height = 580;
    protected int width = 720;

    private Sprite ecsIcon;

    public ShopGUI(Player player) {
        this.player = player;
        this.background = new GUIbackground(0, 0, this.width, this.height, 10, "res/sprites/lightOrangeGUI.png");
        // Initial title y = 580 / 2 - 100 = 190; renderBackground later moves and resizes it.
        this.titleBackground = new GUIbackground(0, (this.height / 2) - 100, 600, 120, 30, "res/sprites/titleBackground.png");

        this.normalFont = FontCreator.getStandardGUIfont(22);
        this.largeFont = FontCreator.getStandardGUIfont(30);
        this.ecsIcon = Res.getSprite("res/sprites/GUIs.png", 8, 5, 4);
    }

    /**
     * Update this GUI.
     * @param deltaTime Time difference from last frame update.
     */
    public abstract void update(float deltaTime);

    /**
     * Render this GUI.
     * @param batch The batch to render to.
     */
    public abstract void render(SpriteBatch batch);

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        if(this.active) {
            // pressedReset runs only when activating, not when closing.
            KeybordAdapter.pressedReset();
        }
    }

    /**
     * Close GUI
     */
    public void closeGUI() {
        this.setActive(false);
        Res.playSound("res/soundEffects/button2.wav", 0.01f, Res.Soundtype.PLAY_SOUNDEFFECT);
        // Static call, so it re-enables movement for the player class as a whole.
        Player.setMovmentEnabled(true);
    }

    /**
     * Render the shops background to the given batch
     * @param batch Sprite batch to render to
     */
    protected void renderBackground(SpriteBatch batch) {
        int middlePosX = Settings.width / 2;
        int middlePosY = Settings.height / 2;

        this.background.updatePos(0, 0, this.width, this.height);
        this.background.render(batch);

        // Plaque sits 60 above centre-relative half height, e.g. height 540 gives y = 210, sized
        // 400x80.
        this.titleBackground.updatePos(0, (this.height / 2) - 60, 400, 80);
        this.titleBackground.render(batch);

        TextUtilitis.renderCenter(Settings.width / 2, middlePosY + (this.height / 2) - 40, largeFont, name, batch);
        // Icon near the top-right corner, e.g. width 550 and height 540 give x = centre + 200 and
        // y = centre + 193.
        ecsIcon.setPosition(middlePosX + (this.width / 2) - 75, middlePosY + (this.height / 2) - 77);
        ecsIcon.draw(batch);
    }
}
