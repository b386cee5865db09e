/*
 * Repair shop screen that charges the player for restoring the hull. Each active update asks the
 * hull for its full repair cost, shows it on the repair button and disables the button when the
 * cost is 0. On a space press with a nonzero cost it pulls that cost from the wallet. Only when
 * the pull succeeds does it fully repair the hull, play two sounds and queue a red "-N$" HUD text.
 * render draws the shared shop frame plus a hull panel (damage, percentage, level, icon and name)
 * positioned around the screen centre.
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
import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.Hull;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.states.PlayState;
import se.draratia.axelsdiy.tddd23.utilities.InfoText;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

/**
 * Shop used to repair player damages.
 *
 */
public class RepairShopGUI extends ShopGUI {
    private Button repair;
    private GUIbackground infoAiraBackground;

    /**
     * Shared vertical shift for widget placement and render text, e.g. button y = -190 - 32 + 40 =
     * -182.
     */
    private int heightAdjust = -32;
    private TextureRegion equipmentSprites[][] = Res.getTexture("res/sprites/equipment.png", 8);

    public RepairShopGUI(Player player) {
        super(player);

        this.infoAiraBackground = new GUIbackground(0, 0 + heightAdjust + 50, 300, 280, 10, "res/sprites/woodGUI.png");
        this.repair = new Button(0, -190 + heightAdjust + 40, 330, 80, 0, "Full repair");
        this.name = "REPAIR SHOP";
    }

    /**
     * Update status.
     * @param deltaTime Delta time
     */
    @Override
    public void update(float deltaTime) {
        if(active) {
            // Reassigned every active update; renderBackground sizes the frame from these, so the
            // base 720x580 applies until then.
            this.width = 550;
            this.height = 540;

            // Read once so the label, the charge and the HUD amount agree within a frame.
            float cost = player.getHull().getFullRepairCost();

            if (cost != 0) {
                // Cast truncates, e.g. a cost of 149.9 is labelled 149 $ and later charged as the
                // full 149.9.
                this.repair.changeText("Full repair: " + (int)cost + " $");
                this.repair.setDisabled(false);
            } else {
                this.repair.changeText("No damage to repair");
                this.repair.setDisabled(true);
            }
            // Updated after its text and disabled flag are set, so it sees this frame's state.
            this.repair.update(deltaTime, 0);

            if (KeybordAdapter.keyWasPressed(Input.Keys.SPACE)
                    && cost != 0
                    && player.getWallet().pull(cost)) {

                player.getHull().fullRepair();

                Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                Res.playSound("res/soundEffects/repair.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);

                // Display HUD information
                PlayState.addHUDinfoText(
                        new InfoText(
                                this.repair.getxPos(),
                                this.repair.getyPos() ,
                                "-" + (int)cost + "$", Color.RED,
                                false)
                );

                player.getCargoBay().consoleDump(); // For debugging
            }

        }
    }

    /**
     * Render repair shop.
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
            this.repair.render(batch);


            // Render information about the hull
            Hull hull = player.getHull();

            String itemName = hull.getName(hull.getLevel());
            // The HP line shows damage over max damage, e.g. 30 damage of 100 gives "30 / 100 HP".
            int itemMaxCapacity = (int)hull.getMaxDamage();
            int itemCurrentcapacity = (int)hull.getDamage();
            int itemCapacityProcentage = hull.getDamageProcentage();
            int itemLevel = hull.getLevel();

            String headText = "Hull status";
            BitmapFont headFont = largeFont;

            String subText1 = itemCurrentcapacity + " / " + itemMaxCapacity + " HP";
            BitmapFont subFont1 = normalFont;

            String subText2 = itemCapacityProcentage + " %";
            BitmapFont subFont2 = normalFont;

            String subText3 = "Hull level: " + itemLevel;
            BitmapFont subFont3 = normalFont;

            String subText4 = "Type: ";
            BitmapFont subFont4 = normalFont;

            int leftSideSpacing = 120;
            int headlineStartHeight = 30;

            // Heading at centre - 90; body lines at centre - 120, 30 pixels apart from +120 down
            // to +30.
            headFont.draw(batch, headText, middlePosX - leftSideSpacing + headlineStartHeight, middlePosY + 165);
            subFont1.draw(batch, subText1, middlePosX - leftSideSpacing, middlePosY + 120);
            subFont2.draw(batch, subText2, middlePosX - leftSideSpacing, middlePosY + 90);
            subFont3.draw(batch, subText3, middlePosX - leftSideSpacing, middlePosY + 60);
            subFont4.draw(batch, subText4, middlePosX - leftSideSpacing, middlePosY + 30);

            // First index 6 selects hull icons; column level + 1, so level 0 uses column 1.
            batch.draw(this.equipmentSprites[6][itemLevel + 1], middlePosX - 32, middlePosY - 38);
            TextUtilitis.renderCenter(middlePosX - 0, middlePosY - 42, normalFont, itemName, batch);
        }
    }
}
