/*
 * Shows the ore market screen and sells the whole cargo bay in one action. While active, update
 * refreshes the single sell button and, on SPACE, credits the wallet with the cargo bay's total
 * value, then empties the bay. Render draws the title, two panels, the button and cargo statistics
 * read from the player's CargoBay every frame.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.Button;
import se.draratia.axelsdiy.tddd23.InfoAiraBackground;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.CargoBay;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.states.PlayState;
import se.draratia.axelsdiy.tddd23.utilities.InfoText;
import se.draratia.axelsdiy.tddd23.utilities.Res;

public class MiningMarketGUI extends ShopGUI{
    private Button sellAll;
    private InfoAiraBackground infoAiraBackground;
    private InfoAiraBackground oreListBackground;
    private Texture titleBackground;

    private int heightAdjust = -32;

    public MiningMarketGUI(Player player) {
        super(player);

        titleBackground = Res.getTexture("res/sprites/buttonNormal.png");
        // The stats panel sits left of centre. The item panel sits right of centre, 50 pixels
        // higher and 100 pixels shorter.
        infoAiraBackground = new InfoAiraBackground(-170,0 + heightAdjust, 300, 380);
        oreListBackground = new InfoAiraBackground(170,0 + heightAdjust + 50, 300, 280);
        // The button id 0 matches the constant 0 passed to its update every frame.
        sellAll = new Button(170,-190 + heightAdjust + 40, 300, 80 , 0, "Sell all items");
    }

    @Override
    public void update(float deltaTime) {
        if(active){
            sellAll.update(deltaTime,0);

            if(KeybordAdapter.keyWasPressed(Input.Keys.SPACE)){
                // A total value of zero skips the sale, so no deposit, sound or floating text is
                // produced.
                float value = player.getCargoBay().getTotalValue();
                if(value != 0){
                    // The bay is emptied only after push returns true, so a refused deposit keeps
                    // the cargo.
                    if(player.getWallet().push(value)){
                        player.getCargoBay().dumpAll();
                        Res.playSound("res/soundEffects/Cha_Ching2.wav",0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        // The credited value is captured before dumpAll and reused here for the
                        // green floating text.
                        PlayState.addHUDinfoText(new InfoText(sellAll.getxPos(), sellAll.getyPos(), "+"+value+"$", Color.GREEN,true));
                        player.getCargoBay().consoleDump();
                    }
                }
            }
        }
    }

    @Override
    public void render(SpriteBatch spriteBatch) {
        if(active){
            renderBackground(spriteBatch);

            int centerX = Settings.width/2;
            int centerY = Settings.height/2;

            int titleH = 80;
            int titleW = 400;
            spriteBatch.draw(titleBackground,centerX - titleW/2, centerY + 170,titleW,titleH);
            largeFont.draw(spriteBatch, "ORE MARKET", centerX - 100, centerY + 222);

            // Panels, button and statistics drawn after this line shift down by heightAdjust,
            // while the title keeps its place.
            centerY += heightAdjust;

            infoAiraBackground.render(spriteBatch);
            oreListBackground.render(spriteBatch);
            sellAll.render(spriteBatch);

            CargoBay cargobay = player.getCargoBay();

            String name = cargobay.getName();
            int capacity = (int)cargobay.getTotalCapacity();
            int used = (int) cargobay.getUsedCapacity();
            // Counts are cast to int for display, so fractional kilograms are truncated.
            int procentage = cargobay.getUsedCapacityProcentage();
            int level = (int) cargobay.getLevel();

            largeFont.draw(spriteBatch,"Cargo",centerX - 300, centerY + 130);
            normalFont.draw(spriteBatch,used + " / " + capacity + " Kg", centerX - 290, centerY + 90);
            normalFont.draw(spriteBatch,procentage + " %", centerX - 290, centerY + 60);
            largeFont.draw(spriteBatch,"Cargo bay info",centerX - 300, centerY + 0);
            normalFont.draw(spriteBatch,"level: " + level, centerX - 290, centerY - 40);
            normalFont.draw(spriteBatch,"Type: ", centerX - 290, centerY - 70);
            normalFont.draw(spriteBatch,name, centerX - 270, centerY - 100);

            // Heading for the right-hand item panel, placed near its top edge.
            largeFont.draw(spriteBatch,"Items",centerX + 122, centerY + 172);
        }
    }
}
