/*
 * Shop screen whose only service is a full hull repair, drawn inside the shared ShopGUI frame.
 * While active, update reads the hull's full repair cost when SPACE is pressed and repairs only if
 * the wallet pull succeeds. render draws the frame, a wooden info panel, the single button and the
 * hull's HP, percentage, level and type name.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.Button;
import se.draratia.axelsdiy.tddd23.GUIbackground;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.Hull;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.states.PlayState;
import se.draratia.axelsdiy.tddd23.utilities.InfoText;
import se.draratia.axelsdiy.tddd23.utilities.Res;

public class RepairShopGUI extends ShopGUI{



    //BUTTONS
    private Button repair;

    private GUIbackground infoAiraBackground;

    private int heightAdjust = -32;

    public RepairShopGUI(Player p){
        super(p);
        infoAiraBackground = new GUIbackground(0, 0+heightAdjust+50, 300, 280, 10, "res/sprites/woodGUI.png");
        repair = new Button(0, -190+heightAdjust + 40, 300, 80, 0, "Full repair");


        name = "REPAIR SHOP";
    }


    @Override
    public void update(float deltaTime) {
        if(active)
        {
            // Passes 0 as the selection, which is the id the button was built with, because it is
            // the screen's only button.
            repair.update(deltaTime, 0);

            if(KeybordAdapter.keyWasPressed(Input.Keys.SPACE))
            {
                float cost = player.getHull().getFullRepairCost();
                // A zero cost is skipped, so no charge, sound or floating "-0.0$" text is
                // produced.
                if(cost != 0) {
                    if (player.getWallet().pull(cost)) {
                        player.getHull().fullRepair();
                        Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        // cost is a float, so a cost of 150 appears as "-150.0$" at the button.
                        PlayState.addHUDinfoText(new InfoText(repair.getxPos(), repair.getyPos(), "-" + cost + "$", Color.RED, false));
                        player.getCargoBay().consoleDump();
                    }
                }
            }
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        if (active)
        {
            renderBackground(batch);
            int midwidth = Settings.width/2;
            int midHeight = Settings.height/2;
            // Example: with Settings.height 600, midHeight becomes 300 - 32 = 268, and "Hull
            // status" is drawn at y 438.
            midHeight+= heightAdjust;

            infoAiraBackground.render(batch);


            repair.render(batch);


            Hull hull = player.getHull();
            // This local shadows the inherited title field, which renderBackground has already
            // drawn, so only the hull type line uses it.
            String name = hull.getName(hull.getLevel());
            int durability = (int) hull.getMaxDamage();
            int damage = (int) hull.getDamage();
            int procentage = hull.getDamageProcentage();
            int level = hull.getLevel();

            largeFont.draw(batch, "Hull status", midwidth  -120, midHeight + 170);
            normalFont.draw(batch, damage + " / " + durability + " HP", midwidth - 110, midHeight + 130);
            normalFont.draw(batch, procentage + " %", midwidth - 110, midHeight + 100);

            largeFont.draw(batch, "Hull info", midwidth -120, midHeight + 60);
            normalFont.draw(batch, "level: " + level, midwidth -110, midHeight + 20);
            normalFont.draw(batch, "Type: ", midwidth -110, midHeight -10);
            normalFont.draw(batch, name, midwidth -90, midHeight - 40);




        }
    }


}
