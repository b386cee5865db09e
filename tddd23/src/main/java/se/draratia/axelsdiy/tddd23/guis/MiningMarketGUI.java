/*
 * Ore market screen that turns everything in the player's cargo bay into money. Each active update
 * reads the cargo bay's total value once, relabels the sell button and enables or disables it from
 * that value, and on a space press pushes the value into the wallet. Only if the wallet accepts
 * the push does it empty the cargo bay, play a sound and queue a green "+N$" HUD text. render
 * draws the shared shop frame, then a cargo bay panel (capacity, percentage, level, icon and name)
 * laid out around the screen centre. Both methods do nothing while the GUI is inactive.
 */
package se.draratia.axelsdiy.tddd23.guis;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import se.draratia.axelsdiy.tddd23.Button;
import se.draratia.axelsdiy.tddd23.GUIbackground;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.CargoBay;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.states.PlayState;
import se.draratia.axelsdiy.tddd23.utilities.InfoText;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

/**
 * GUI for a shop.
 *
 */
public class MiningMarketGUI extends ShopGUI {
    private Button sellAll;
    private GUIbackground infoAiraBackground;

    /**
     * Vertical offset used both when placing the widgets in the constructor and when laying out
     * the text in render, so the panel and its labels move together.
     */
    private int heightAdjust = -32;
    /**
     * Icon grid from equipment.png: render uses first index 5 for the cargo bay and second index
     * level + 1.
     */
    private TextureRegion equipmentSprites[][] = Res.getTexture("res/sprites/equipment.png", 8);

    public MiningMarketGUI(Player player) {
        super(player);
        // Worked placement: panel y = 0 - 32 + 50 = 18 and button y = -190 - 32 + 40 = -182.
        this.infoAiraBackground = new GUIbackground(0, 0 + heightAdjust + 50, 300, 280, 10, "res/sprites/woodGUI.png");
        this.sellAll = new Button(0, -190 + heightAdjust + 40, 300, 80, 0, "Sell all items");
        // Shown in the title plaque by renderBackground.
        this.name = "ORE MARKET";
    }

    /**
     * Update current state
     * @param deltaTime Delta time
     */
    @Override
    public void update(float deltaTime) {
        if(active) {
            // Set on every update, not in the constructor; renderBackground reads these each
            // frame, so the 550x540 frame applies only once an active update has run.
            this.width = 550;
            this.height = 540;

            this.sellAll.update(deltaTime, 0);

            // Read once so the label, the sell condition and the HUD amount all use the same value
            // within a frame.
            float cargobayTotalValue = player.getCargoBay().getTotalValue();

            // If no items in cargobay, disable sell button.
            if (cargobayTotalValue != 0) {
                this.sellAll.changeText("Sell all items");
                this.sellAll.setDisabled(false);
            } else {
                // A total value of exactly 0 counts as an empty cargo bay.
                this.sellAll.changeText("No items to sell");
                this.sellAll.setDisabled(true);
            }

            // If space is pressed and there is something to sell
            if(KeybordAdapter.keyWasPressed(Input.Keys.SPACE)
                    && cargobayTotalValue != 0
                    && player.getWallet().push(cargobayTotalValue)
                    ) { // If player has room in wallet.
                // Runs only after push returned true; if the wallet refuses, the cargo stays and
                // no sound or text appears. Because of short-circuit order, push is tried only on
                // a space press with a nonzero value.
                player.getCargoBay().dumpAll();
                Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);

                // Display HUD information
                PlayState.addHUDinfoText(
                        new InfoText(
                                this.sellAll.getxPos(),
                                this.sellAll.getyPos() ,
                                "+" + (int)cargobayTotalValue + "$", Color.GREEN,
                                true)
                );

                player.getCargoBay().consoleDump(); // For debugging
            }

        }
    }

    /**
     * Render shop.
     * @param batch SpriteBatch
     */
    @Override
    public void render(SpriteBatch batch){
        if (active) {
            // Render shops background
            this.renderBackground(batch);
            int middlePosX = Settings.width / 2;
            int middlePosY = Settings.height / 2;
            // Shift current height
            middlePosY += heightAdjust;

            // Render buttons
            this.infoAiraBackground.render(batch);
            this.sellAll.render(batch);


            // Render information about the cargobay
            CargoBay cargobay = player.getCargoBay();

            // Casts truncate, e.g. 12.7 Kg used is shown as 12.
            String itemName = cargobay.getName(cargobay.getLevel());
            int itemMaxCapacity = (int)cargobay.getTotalCapacity();
            int itemCurrentcapacity = (int)cargobay.getUsedCapacity();
            int itemCapacityProcentage = cargobay.getUsedCapacityProcentage();
            int itemLevel = cargobay.getLevel();

            String headText = "Cargo bay";
            BitmapFont headFont = largeFont;

            String subText1 = itemCurrentcapacity + " / " + itemMaxCapacity + " Kg";
            BitmapFont subFont1 = normalFont;

            String subText2 = itemCapacityProcentage + " %";
            BitmapFont subFont2 = normalFont;

            String subText3 = "Cargo bay level: " + itemLevel;
            BitmapFont subFont3 = normalFont;

            String subText4 = "Type: ";
            BitmapFont subFont4 = normalFont;

            int leftSideSpacing = 120;
            int headlineStartHeight = 30;

            // Heading x = centre - 120 + 30 = centre - 90; the four body lines share x = centre -
            // 120 and step down 30 pixels from +120 to +30.
            headFont.draw(batch, headText, middlePosX - leftSideSpacing + headlineStartHeight, middlePosY + 165);
            subFont1.draw(batch, subText1, middlePosX - leftSideSpacing, middlePosY + 120);
            subFont2.draw(batch, subText2, middlePosX - leftSideSpacing, middlePosY + 90);
            subFont3.draw(batch, subText3, middlePosX - leftSideSpacing, middlePosY + 60);
            subFont4.draw(batch, subText4, middlePosX - leftSideSpacing, middlePosY + 30);

            // Column is level + 1, so level 0 draws column 1; the name is centred on the screen
            // centre just below the icon.
            batch.draw(this.equipmentSprites[5][itemLevel + 1], middlePosX - 32, middlePosY - 38);
            TextUtilitis.renderCenter(middlePosX - 0, middlePosY - 42, normalFont, itemName, batch);
        }
    }
}
