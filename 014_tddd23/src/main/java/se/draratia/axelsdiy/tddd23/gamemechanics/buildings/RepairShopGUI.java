/*
 * Shows the hull repair window. While it is active, each update lets SPACE buy a full repair of
 * the player's hull. render draws the title, the single "Full repair" button and the hull's damage
 * and level, read fresh from the player each frame. The active flag, player, fonts and background
 * come from ShopGUI, whose constructor runs first, so they exist before the textures and widgets
 * here are built.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.Button;
import se.draratia.axelsdiy.tddd23.InfoAiraBackground;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.Hull;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.states.PlayState;
import se.draratia.axelsdiy.tddd23.utilities.InfoText;
import se.draratia.axelsdiy.tddd23.utilities.Res;

/**
 * The class RepairShopGUI is a graphical interface for a repairshop
 */
public class RepairShopGUI extends ShopGUI{
    private Button repair;
    private InfoAiraBackground infoAiraBackground;
    private Texture titleBackground;
    /**
     * Vertical offset for everything below the title. It is added into the y arguments of the info
     * area and the button, and to centerY in render, so changing it moves the panel and its text
     * together.
     */
    private int heightAdjust = -32;

    public RepairShopGUI(Player player) {
        super(player);
        titleBackground = Res.getTexture("res/sprites/buttonNormal.png");
        infoAiraBackground = new InfoAiraBackground(0,0+heightAdjust+50,300, 280);
        repair = new Button(0,-190+heightAdjust+40, 300, 80, 0, "Full repair");
    }

    @Override
    public void update(float deltaTime) {
        if(active){
            // The button is built with index 0 and is always given 0 as the selection, since it is
            // the only choice in this window.
            repair.update(deltaTime, 0);

            if(KeybordAdapter.keyWasPressed(Input.Keys.SPACE)){
                // A zero cost skips the purchase entirely: && short-circuits, so pull is not
                // called and no sound or "-0.0$" text appears.
                float cost=player.getHull().getFullRepairCost();
                if(cost != 0 && player.getWallet().pull(cost)){
                    player.getHull().fullRepair();
                    Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                    PlayState.addHUDinfoText(new InfoText(repair.getxPos(), repair.getyPos(), "-"+cost + "$", Color.RED, false));
                    player.getCargoBay().consoleDump();
                }
            }
        }
    }

    @Override
    public void render(SpriteBatch spriteBatch) {
        if(active) {
            renderBackground(spriteBatch);

            int centerX = Settings.width / 2;
            int centerY = Settings.height / 2;
            int titleH = 80;
            int titleW = 400;
            spriteBatch.draw(titleBackground, centerX - titleW/2, centerY + 170, titleW, titleH);

            largeFont.draw(spriteBatch, "REPAIR SHOP", centerX - 100, centerY + 222);


            // The shift comes after the title is drawn, so the title stays fixed while the status
            // text moves by heightAdjust; for example, -32 puts "Hull status" at centerY+138.
            centerY += heightAdjust;

            infoAiraBackground.render(spriteBatch);
            repair.render(spriteBatch);

            Hull hull = player.getHull();
            String name = hull.getName(hull.getLevel());
            int durability = (int) hull.getMaxDamage();
            int damage = (int) hull.getDamage();
            int procentage = hull.getDamageProcentage();
            int level = hull.getLevel();

            largeFont.draw(spriteBatch, "Hull status", centerX - 120, centerY + 170);
            normalFont.draw(spriteBatch, damage + " / " + durability+" HP", centerX - 110, centerY + 130);
            normalFont.draw(spriteBatch, procentage + " %", centerX - 110, centerY + 100);

            largeFont.draw(spriteBatch, "Hull info", centerX-120, centerY+60);
            normalFont.draw(spriteBatch, "level: "+level, centerX-110, centerY+20);
            normalFont.draw(spriteBatch, "Type: ", centerX-110, centerY+10-20);
            normalFont.draw(spriteBatch, name, centerX-90, centerY-10-30);
        }
    }
}
