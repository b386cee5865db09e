/*
 * Lays out the upgrade shop screen. Update moves a clamped selection over six component buttons
 * with UP and DOWN while active; no other key is read. Render draws a header row, one label per
 * component, and a current and a next sprite for each row cut from an equipment sprite sheet,
 * followed by the buttons.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import se.draratia.axelsdiy.tddd23.Button;
import se.draratia.axelsdiy.tddd23.InfoAiraBackground;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Res;

public class UpgradeShopGUI extends ShopGUI{

    /**
     * Passed to Res.getTexture to split the equipment sheet into the grid indexed in render.
     */
    public static final int EQUIPMET_SPRITE_SHEET_SIZE = 8;

    private Button engineButton, cargoBayButton, thrustersButton, FuelTankButton, drillButton, hullButton;

    private InfoAiraBackground infoAiraBackground;
    private Texture titleBackground;

    private TextureRegion[][] equipmentSprites;

    private static final int NUMBER_OF_BUTTONS = 6;
    /**
     * Index of the current button, clamped to 0..5. Ids run drill 0, engine 1, fuel tank 2,
     * thrusters 3, cargo bay 4 and hull 5, from top to bottom.
     */
    private int selectionCounter = 0;

    private int heightAdjust = -32;

    public UpgradeShopGUI(Player player) {
        super(player);

        titleBackground = Res.getTexture("res/sprites/buttonNormal.png");

        // A wider 600 by 410 panel, shifted left so it spans the label, current and next columns.
        infoAiraBackground = new InfoAiraBackground(-105,0 + heightAdjust - 10, 600, 410);

        equipmentSprites = Res.getTexture("res/sprites/equipment.png", EQUIPMET_SPRITE_SHEET_SIZE);

        // Buttons are 60 pixels apart, matching the 60 pixel spacing of the row labels and sprites
        // in render.
        drillButton = new Button(      300, 150 + heightAdjust - 30,200,50, 0,"Drill");
        engineButton = new Button(     300, 90  + heightAdjust - 30,200,50, 1,"Engine");
        FuelTankButton = new Button(   300, 30  + heightAdjust - 30,200,50, 2,"Fueltank");
        thrustersButton = new Button(  300, -30 + heightAdjust - 30,200,50, 3,"Thrusters");
        cargoBayButton = new Button(   300,-90  + heightAdjust - 30,200,50, 4,"Cargo bay");
        hullButton = new Button(       300, -150+ heightAdjust - 30,200,50, 5,"Hull");

        // Assigns 900 to the inherited width field after the buttons are built.
        width = 900;
    }

    @Override
    public void update(float deltaTime) {
        if(active){
            //Traverse UI with UP and DOWN
            if(KeybordAdapter.keyWasPressed(Input.Keys.UP)){
                selectionCounter--;
                // UP on the top button keeps the counter at 0.
                if(selectionCounter < 0){
                    selectionCounter = 0;
                }
            }

            if(KeybordAdapter.keyWasPressed(Input.Keys.DOWN)){
                selectionCounter++;
                // DOWN past the hull button returns the counter to 5.
                if(selectionCounter == NUMBER_OF_BUTTONS){
                    selectionCounter = NUMBER_OF_BUTTONS - 1;
                }
            }

            engineButton.update(deltaTime,selectionCounter);
            cargoBayButton.update(deltaTime,selectionCounter);
            thrustersButton.update(deltaTime,selectionCounter);
            FuelTankButton.update(deltaTime,selectionCounter);
            drillButton.update(deltaTime,selectionCounter);
            hullButton.update(deltaTime,selectionCounter);
        }


    }

    @Override
    public void render(SpriteBatch spriteBatch) {

        renderBackground(spriteBatch);

        int centerX = Settings.width/2;
        int centerY = Settings.height/2;

        int titleH = 80;
        int titleW = 400;
        spriteBatch.draw(titleBackground,centerX- titleW/2, centerY + 170,titleW,titleH);
        largeFont.draw(spriteBatch, "UPGRADE SHOP", centerX - 115, centerY + 222);

        // Shifts everything below the title down by heightAdjust.
        centerY += heightAdjust;

        infoAiraBackground.render(spriteBatch);

        normalFont.draw(spriteBatch,"Component",centerX - 370, centerY + 170);
        normalFont.draw(spriteBatch,"Current",centerX - 180, centerY + 170);
        normalFont.draw(spriteBatch,"Next avalible",centerX + 10, centerY + 170);
        // Row labels are drawn 30 pixels lower than their raw offsets; the shift is undone before
        // the sprite loop.
        centerY -= 30;

        normalFont.draw(spriteBatch,"Drill: ",centerX - 370, centerY + 150);
        normalFont.draw(spriteBatch,"Engine: ",centerX - 370, centerY + 90);
        normalFont.draw(spriteBatch,"FuelTank: ",centerX - 370, centerY + 30);
        normalFont.draw(spriteBatch,"Thrusters: ",centerX - 370, centerY - 30);
        normalFont.draw(spriteBatch,"Cargo bay: ",centerX - 370, centerY - 90);
        normalFont.draw(spriteBatch,"Hull: ",centerX - 370, centerY - 150);


        // Restores centerY so sprite positions are computed from the same base as the header row.
        centerY += 30;
        //Draw the current equiptment and next level of that equiptment
        for(int i = 0; i < 6; i++){

            // level is fixed at 0, so each row shows sheet column 1 as current and column 2 as
            // next.
            int level = 0;

            // Sheet row i + 1 is used, so sheet row 0 is never drawn. The loop's six rows follow
            // the label order, drill through hull.
            Sprite sprite = new Sprite(equipmentSprites[i + 1][level + 1]);
            // Each row sits 60 pixels below the previous one: the drill sprites at centerY + 90
            // and the hull sprites at centerY - 210.
            sprite.setPosition(centerX - 230, centerY + 90 - i * 60);

            sprite.draw(spriteBatch);

            // A new Sprite wraps the next-level region, so its position is set independently of
            // the current-level sprite.
            sprite = new Sprite(equipmentSprites[i + 1][level + 2]);
            sprite.setPosition(centerX - 40, centerY + 90 - i * 60);

            sprite.draw(spriteBatch);

        }

        // Buttons draw after the panel and sprites, so they appear on top.
        engineButton.render(spriteBatch);
        cargoBayButton.render(spriteBatch);
        thrustersButton.render(spriteBatch);
        FuelTankButton.render(spriteBatch);
        drillButton.render(spriteBatch);
        hullButton.render(spriteBatch);
    }
}
