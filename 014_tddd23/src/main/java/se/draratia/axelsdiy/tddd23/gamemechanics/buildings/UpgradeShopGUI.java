/*
 * Shows the upgrade window for six pieces of ship equipment: drill, engine, fuel tank, thrusters,
 * cargo bay and hull. Each update refreshes the six button labels with prices or "Max Level",
 * moves selectionCounter with UP and DOWN, and on SPACE tries to buy the selected upgrade through
 * the player's wallet. render draws a current-versus-next table, picking icons from the equipment
 * sprite sheet by equipment row and level, then draws the buttons. selectionCounter is the shared
 * state linking the arrow keys, the buttons' update calls and the purchase branch.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import se.draratia.axelsdiy.tddd23.Button;
import se.draratia.axelsdiy.tddd23.InfoAiraBackground;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.states.PlayState;
import se.draratia.axelsdiy.tddd23.utilities.InfoText;
import se.draratia.axelsdiy.tddd23.utilities.Res;

/**
 * The UpgradeShopGUI class is a graphical interface for a UpgradeShop.
 */
public class UpgradeShopGUI extends ShopGUI{
    /**
     * Passed to Res.getTexture as the sheet size when loading the equipment icons; render reads
     * rows 1 to 6 and columns up to level+2.
     */
    public final static int EQUIPMET_SPRITE_SHEET_SIZE = 8;
    private Button drillButton;
    private Button engineButton;
    private Button FuelTankButton;
    private Button thrustersButton;
    private Button cargoBayButton;
    private Button hullButton;
    /**
     * Selection index of each row, matching the index each button is built with and the order in
     * which their y arguments decrease.
     */
    private int DRILL_UPGRADE = 0;
    private int ENGINE_UPGRADE = 1;
    private int FUEL_UPGRADE = 2;
    private int THRUSTER_UPGRADE = 3;
    private int CARGO_UPGRADE = 4;
    private int HULL_UPGRADE = 5;
    private InfoAiraBackground infoAiraBackground;
    private Texture titleBackground;

    private static final int NUMBER_OF_BUTTONS = 6;
    /**
     * Index of the selected row, kept within 0..NUMBER_OF_BUTTONS-1 by the arrow-key handling in
     * update.
     */
    private int selectionCounter = 0;
    private int heightAdjust = -32;


    /**
     * Indexed [equipment row][level column] and filled from the sheet in the constructor.
     */
    private TextureRegion[][] equipmentSprites;
    protected BitmapFont smallFont;

    public UpgradeShopGUI(Player player){
        super(player);

        titleBackground = Res.getTexture("res/sprites/buttonNormal.png");

        // Smaller font used only for the equipment names and stats in the table.
        smallFont = Res.getStandardGUIfont(14);
        // The info area and the six buttons include heightAdjust in their y arguments. The buttons
        // are spaced 60 apart (150, 90, ... -150, each minus 30), the same offsets render uses for
        // the row labels.
        infoAiraBackground =new InfoAiraBackground(-105, 0+heightAdjust-10, 600, 410);
        equipmentSprites = Res.getTexture("res/sprites/equipment.png", EQUIPMET_SPRITE_SHEET_SIZE);
        drillButton = new Button(300, 150+heightAdjust-30, 200, 50, 0, "Drill");
        engineButton = new Button(300, 90 +heightAdjust-30, 200, 50, 1, "Engine");
        FuelTankButton = new Button(300, 30+heightAdjust-30, 200, 50, 2, "Fueltank");
        thrustersButton = new Button(300, -30+heightAdjust-30, 200, 50, 3, "Thrusters");
        cargoBayButton = new Button(300, -90+heightAdjust-30, 200, 50, 4, "Cargo bay");
        hullButton = new Button(300, -150+heightAdjust-30, 200, 50, 5, "Hull");
        // Set after super so it replaces ShopGUI's 720; renderBackground then draws a 940-wide
        // window and places the close hint relative to its right edge.
        width = 940; // longer than the standard window
    }

    @Override
    public void update(float deltaTime) {
        if(active){
            // Every button gets the same selectionCounter each frame, alongside the index it was
            // built with.
            drillButton.update(deltaTime, selectionCounter);
            engineButton.update(deltaTime, selectionCounter);
            FuelTankButton.update(deltaTime, selectionCounter);
            thrustersButton.update(deltaTime, selectionCounter);
            cargoBayButton.update(deltaTime, selectionCounter);
            hullButton.update(deltaTime, selectionCounter);

            // Level 4 is treated as the top level. Below it, the label shows the upgrade cost
            // truncated to whole dollars (a cost of 249.9 shows "Drill: 249$"); otherwise it shows
            // "Max Level". The same rule repeats for the other five rows.
            if(player.getDrill().getLevel() < 4)
                drillButton.changeText("Drill: "+(int)player.getDrill().getUpgradeCost()+"$");
            else
                drillButton.changeText("Max Level");

            if(player.getEngine().getLevel() < 4)
                engineButton.changeText("Engine: "+(int)player.getEngine().getUpgradeCost()+"$");
            else
                engineButton.changeText("Max Level");

            if(player.getFuelTank().getLevel() < 4)
                FuelTankButton.changeText("Fuel Tank: "+(int)player.getFuelTank().getUpgradeCost()+"$");
            else
                FuelTankButton.changeText("Max Level");

            if(player.getThrusters().getLevel() < 4)
                thrustersButton.changeText("Thrusters: "+(int)player.getThrusters().getUpgradeCost()+"$");
            else
                thrustersButton.changeText("Max Level");

            if(player.getCargoBay().getLevel() < 4)
                cargoBayButton.changeText("Cargo bay: "+(int)player.getCargoBay().getUpgradeCost()+"$");
            else
                cargoBayButton.changeText("Max Level");

            if(player.getHull().getLevel() < 4)
                hullButton.changeText("Hull: "+(int)player.getHull().getUpgradeCost()+"$");
            else
                hullButton.changeText("Max Level");

            // UP stops at the first row: from 0 the decrement gives -1, which is reset to 0.
            if(KeybordAdapter.keyWasPressed(Input.Keys.UP)){
                selectionCounter--;
                if(selectionCounter < 0){
                    selectionCounter = 0;
                }
            }

            // DOWN stops at the last row: from 5 the increment gives 6, equal to
            // NUMBER_OF_BUTTONS, which is reset to 5.
            if(KeybordAdapter.keyWasPressed(Input.Keys.DOWN)){
                selectionCounter++;
                if(selectionCounter == NUMBER_OF_BUTTONS){
                    selectionCounter = NUMBER_OF_BUTTONS-1;
                }
            }
            // The six constants are distinct, so at most one branch runs per SPACE press. Each
            // branch reads the cost before levelling up and acts only when pull returns true.
            if(KeybordAdapter.keyWasPressed(Input.Keys.SPACE)){

                if(selectionCounter == DRILL_UPGRADE) {
                    float cost = player.getDrill().getUpgradeCost();
                    if(player.getWallet().pull(cost)){
                        player.getDrill().levelUp();
                        Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        // The floating text shows the float cost, so a cost of 150 appears as
                        // "-150.0$" while the button label shows "150$".
                        PlayState.addHUDinfoText(new InfoText(drillButton.getxPos(), drillButton.getyPos(), "-"+cost + "$", Color.RED, false));
                    }
                }
                if(selectionCounter == ENGINE_UPGRADE) {
                    float cost = player.getEngine().getUpgradeCost();
                    if(player.getWallet().pull(cost)){
                        player.getEngine().levelUp();
                        Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        PlayState.addHUDinfoText(new InfoText(engineButton.getxPos(), engineButton.getyPos(), "-"+cost + "$", Color.RED, false));
                    }
                }
                if(selectionCounter == FUEL_UPGRADE) {
                    float cost = player.getFuelTank().getUpgradeCost();
                    if(player.getWallet().pull(cost)){
                        player.getFuelTank().levelUp();
                        Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        PlayState.addHUDinfoText(new InfoText(FuelTankButton.getxPos(), FuelTankButton.getyPos(), "-"+cost + "$", Color.RED, false));
                    }
                }
                if(selectionCounter == THRUSTER_UPGRADE) {
                    float cost = player.getThrusters().getUpgradeCost();
                    if(player.getWallet().pull(cost)){
                        player.getThrusters().levelUp();
                        Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        PlayState.addHUDinfoText(new InfoText(thrustersButton.getxPos(), thrustersButton.getyPos(), "-"+cost + "$", Color.RED, false));
                    }
                }
                if(selectionCounter == CARGO_UPGRADE) {
                    float cost = player.getCargoBay().getUpgradeCost();
                    if(player.getWallet().pull(cost)){
                        player.getCargoBay().levelUp();
                        Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        PlayState.addHUDinfoText(new InfoText(cargoBayButton.getxPos(), cargoBayButton.getyPos(), "-"+cost + "$", Color.RED, false));
                    }
                }
                if(selectionCounter == HULL_UPGRADE) {
                    float cost = player.getHull().getUpgradeCost();
                    if(player.getWallet().pull(cost)){
                        player.getHull().levelUp();
                        Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        PlayState.addHUDinfoText(new InfoText(hullButton.getxPos(), hullButton.getyPos(), "-"+cost + "$", Color.RED, false));
                    }
                }
            }
        }
    }

    @Override
    public void render(SpriteBatch spriteBatch) {
        renderBackground(spriteBatch);

        int centerX = Settings.width / 2;
        int centerY = Settings.height / 2;
        int titleH = 80;
        int titleW = 400;
        spriteBatch.draw(titleBackground, centerX - titleW/2, centerY + 170, titleW, titleH);

        largeFont.draw(spriteBatch, "UPGRADE SHOP", centerX - 115, centerY + 222);


        // The title background and text are drawn before this shift, so heightAdjust moves only
        // the table below them.
        centerY += heightAdjust;

        // The info area is drawn before the text so the text appears on top of it.
        infoAiraBackground.render(spriteBatch);

        normalFont.draw(spriteBatch, "Current", centerX-180, centerY+170);
        normalFont.draw(spriteBatch, "Next avalible", centerX+10, centerY+170);

        // The row labels sit 30 lower than the icon rows, and centerY is restored right after, so
        // the icon and text offsets below are measured from the unshifted value.
        centerY -= 30;

        normalFont.draw(spriteBatch, "Drill: ", centerX-370, centerY+150);
        normalFont.draw(spriteBatch, "Engine: ", centerX-370, centerY+90);
        normalFont.draw(spriteBatch, "FuelTank: ", centerX-370, centerY+30);
        normalFont.draw(spriteBatch, "Thrusters: ", centerX-370, centerY-30);
        normalFont.draw(spriteBatch, "Cargo bay: ", centerX-370, centerY-90);
        normalFont.draw(spriteBatch, "Hull: ", centerX-370, centerY-150);

        centerY += 30;

        // Draw drill status

        int level  = player.getDrill().getLevel();
        // Sprite-sheet rows follow the equipment order (1 for drill through 6 for hull). The
        // current icon is column level+1 and the next is column level+2; for example, drill level
        // 2 uses [1][3] now and [1][4] next.
        spriteBatch.draw(equipmentSprites[1][level + 1], centerX-230, centerY + 90-0);
        // Name and stat lines are drawn 50 and 30 pixels above the icon's y, to its right at x
        // offset -172 for the current column or +20 for the next.
        smallFont.draw(spriteBatch, player.getDrill().getName(level),centerX - 172, centerY + 140-0);
        smallFont.draw(spriteBatch, player.getDrill().getStat(level),centerX - 172, centerY + 120-0);


        // The next-level column is drawn only below level 4, matching the "Max Level" labels in
        // update; at level 4 only the current icon, column 5, is shown.
        if(level < 4){
            spriteBatch.draw(equipmentSprites[1][level + 2], centerX-40, centerY + 90-0);
            smallFont.draw(spriteBatch, player.getDrill().getName(level+1),centerX + 20, centerY + 140-0);
            smallFont.draw(spriteBatch, player.getDrill().getStat(level+1),centerX + 20, centerY + 120-0);
        }

        // Draw engine status

        level = player.getEngine().getLevel();
        // Each following equipment block sits 60 pixels lower than the one above, through the -60,
        // -120, ... -300 terms.
        spriteBatch.draw(equipmentSprites[2][level + 1], centerX-230, centerY + 90-60);
        smallFont.draw(spriteBatch, player.getEngine().getName(level),centerX - 172, centerY + 140-60);
        smallFont.draw(spriteBatch, player.getEngine().getStat(level),centerX - 172, centerY + 120-60);


        if(level < 4){
            spriteBatch.draw(equipmentSprites[2][level + 2], centerX-40, centerY + 90-60);
            smallFont.draw(spriteBatch, player.getEngine().getName(level+1),centerX + 20, centerY + 140-60);
            smallFont.draw(spriteBatch, player.getEngine().getStat(level+1),centerX + 20, centerY + 120-60);

        }

        // Draw Fuel tank status

        level = player.getFuelTank().getLevel();
        spriteBatch.draw(equipmentSprites[3][level + 1], centerX-230, centerY + 90-120);
        smallFont.draw(spriteBatch, player.getFuelTank().getName(level),centerX - 172, centerY + 140-120);
        smallFont.draw(spriteBatch, player.getFuelTank().getStat(level),centerX - 172, centerY + 120-120);


        if(level < 4){
            spriteBatch.draw(equipmentSprites[3][level + 2], centerX-40, centerY + 90-120);
            smallFont.draw(spriteBatch, player.getFuelTank().getName(level+1),centerX + 20, centerY + 140-120);
            smallFont.draw(spriteBatch, player.getFuelTank().getStat(level+1),centerX + 20, centerY + 120-120);

        }

        // Draw Thruster status

        int thrustlvl = player.getThrusters().getLevel();
        // Thrusters, cargo bay and hull use their own level variables but the same column rule as
        // above.
        spriteBatch.draw(equipmentSprites[4][thrustlvl + 1], centerX-230, centerY + 90-180);
        smallFont.draw(spriteBatch, player.getThrusters().getName(thrustlvl),centerX - 172, centerY + 140-180);
        smallFont.draw(spriteBatch, player.getThrusters().getStat(thrustlvl),centerX - 172, centerY + 120-180);


        if(thrustlvl < 4){
            spriteBatch.draw(equipmentSprites[4][thrustlvl + 2], centerX-40, centerY + 90-180);
            smallFont.draw(spriteBatch, player.getThrusters().getName(thrustlvl+1),centerX + 20, centerY + 140-180);
            smallFont.draw(spriteBatch, player.getThrusters().getStat(thrustlvl+1),centerX + 20, centerY + 120-180);

        }

        // Draw Cargo bay status

        int cargoLvl = player.getCargoBay().getLevel();
        spriteBatch.draw(equipmentSprites[5][cargoLvl + 1], centerX-230, centerY + 90-240);
        smallFont.draw(spriteBatch, player.getCargoBay().getName(cargoLvl),centerX - 172, centerY + 140-240);
        smallFont.draw(spriteBatch, player.getCargoBay().getStat(cargoLvl),centerX - 172, centerY + 120-240);


        if(cargoLvl < 4){
            spriteBatch.draw(equipmentSprites[5][cargoLvl + 2], centerX-40, centerY + 90-240);
            smallFont.draw(spriteBatch, player.getCargoBay().getName(cargoLvl+1),centerX + 20, centerY + 140-240);
            smallFont.draw(spriteBatch, player.getCargoBay().getStat(cargoLvl+1),centerX + 20, centerY + 120-240);
        }

        // Draw Hull status

        int hullLevel = player.getHull().getLevel();
        // Hull icons come from sprite row 6, with the same level+1 and level+2 columns.
        spriteBatch.draw(equipmentSprites[6][hullLevel + 1], centerX-230, centerY + 90-300);
        smallFont.draw(spriteBatch, player.getHull().getName(hullLevel),centerX - 172, centerY + 140-300);
        smallFont.draw(spriteBatch, player.getHull().getStat(hullLevel),centerX - 172, centerY + 120-300);


        if(hullLevel < 4){
            spriteBatch.draw(equipmentSprites[6][hullLevel + 2], centerX-40, centerY + 90-300);
            smallFont.draw(spriteBatch, player.getHull().getName(hullLevel+1),centerX + 20, centerY + 140-300);
            smallFont.draw(spriteBatch, player.getHull().getStat(hullLevel+1),centerX + 20, centerY + 120-300);
        }

        // Buttons are drawn last so they appear above the table and the info area.
        engineButton.render(spriteBatch);
        cargoBayButton.render(spriteBatch);
        thrustersButton.render(spriteBatch);
        FuelTankButton.render(spriteBatch);

        drillButton.render(spriteBatch);
        hullButton.render(spriteBatch);


    }
}
