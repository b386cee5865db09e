package se.draratia.axelsdiy.tddd23.guis;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Res;

/**
 * TODO: Gör denna till en lista korrekt sätt.....
 * GUI for viewing story notes.
 *
 */
public class StoryNotesGUI extends ShopGUI {
    private Sprite note1;
    private Sprite note2;
    private Sprite note3;
    private Sprite note4;
    private Sprite note5;
    private Sprite note6;
    private Sprite note7;

    public StoryNotesGUI(Player player) {
        super(player);
        this.name = "SCHEMATICS";
        this.note1 = Res.getSprite("res/sprites/StoryNotes.png", 4, 0, 0);
        this.note2 = Res.getSprite("res/sprites/StoryNotes.png", 4, 0, 1);
        this.note3 = Res.getSprite("res/sprites/StoryNotes.png", 4, 0, 2);
        this.note4 = Res.getSprite("res/sprites/StoryNotes.png", 4, 0, 3);
        this.note5 = Res.getSprite("res/sprites/StoryNotes.png", 4, 1, 0);
        this.note6 = Res.getSprite("res/sprites/StoryNotes.png", 4, 1, 1);
        this.note7 = Res.getSprite("res/sprites/StoryNotes.png", 4, 1, 2);

        // Set after super(), so the base backgrounds start at 720x580 and take this size on the
        // first renderBackground call.
        this.width = 1400;
        this.height = 800;
    }

    /**
     * Update the Note GUI
     *
     * @param deltaTime Time difference from last frame update.
     */
    @Override
    public void update(float deltaTime) {
        // If active, update
        if(active) {
            // Place all schematics on screen
            int xPos = (int)(Settings.width/2 - this.note1.getWidth() / 2.0f);
            // Centers note1 on screen; every other note is offset from this point, assuming all
            // notes have note1's size.
            int yPos = (int)(Settings.height/2 - this.note1.getHeight() / 2.0f);

            // The layout is three columns, about 420-450 px left of, at, and 420 px right of
            // center. It is recomputed every active frame, so it follows changes to Settings.width
            // and Settings.height.
            this.note1.setPosition(xPos - 450, yPos + 250);
            this.note2.setPosition(xPos - 10, yPos + 150);
            this.note3.setPosition(xPos + 420, yPos + 200);
            this.note4.setPosition(xPos - 420, yPos - 0);
            this.note5.setPosition(xPos - 0, yPos - 80);
            this.note6.setPosition(xPos + 420, yPos - 150);
            this.note7.setPosition(xPos - 420, yPos - 230);
        }
    }

    /**
     * Object needs the HUDcamera that's why this render method.
     * @param batch Spritebatch
     */
    @Override
    public void render(SpriteBatch batch) {}

    /**
     * Render the Note GUI
     *
     * @param batch Spritebatch
     * @param HUDcam Top render camera
     */
    public void render(SpriteBatch batch, OrthographicCamera HUDcam) {
        if(active) {
            // This method begins and ends the batch itself, so it must be called while the batch
            // is not already drawing; SpriteBatch.begin throws IllegalStateException otherwise.
            batch.setProjectionMatrix(HUDcam.combined);
            batch.begin();
            // The background is drawn first so the notes appear on top of it.
            this.renderBackground(batch);
            this.note1.draw(batch);
            this.note2.draw(batch);
            this.note3.draw(batch);
            this.note4.draw(batch);
            this.note5.draw(batch);
            this.note6.draw(batch);
            this.note7.draw(batch);
            batch.end();
        }
    }
}
