/*
 * Runs a shop screen where the player buys upgrades for seven pieces of equipment with the
 * keyboard. The constructor loads the backgrounds and the equipment sprite sheet and stacks seven
 * buttons 70 pixels apart. Each frame while the shop is active, update relabels every button from
 * its part's level and cost, moves the selection with UP and DOWN, and on SPACE charges the wallet
 * and levels up the selected part. render draws two column headers, then one row per part showing
 * the current and next level, then the buttons. The selection index is shared: update hands it to
 * every button, and the SPACE branches compare it with the seven upgrade indices.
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
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.states.PlayState;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.InfoText;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

/**
 * Builds on ShopGUI, from which it uses player, active, width, height, name, normalFont and
 * renderBackground.
 */
public class UpgradeShopGUI extends ShopGUI {

    /**
     * Passed to Res.getTexture when the equipment sheet is split; renderEquapment reads at most
     * row 7 and column 6 from the result.
     */
    public static final int EQUIPMET_SPRITE_SHEET_SIZE = 8;

    // BUTTONS
    private Button drillButton;
    private Button engineButton;
    private Button FuelTankButton;
    private Button thrustersButton;
    private Button cargoBayButton;
    private Button hullButton;
    private Button radiatorButton;

    /**
     * Indices 0 to 6 serve both as the button ids and as the values of selectionCounter that the
     * SPACE branches test. render passes the literals 0 to 6 as row indices rather than these
     * fields, so reordering them here must be mirrored there.
     */
    private int DRILL_UPGRADE = 0;
    private int ENGINE_UPGRADE = 1;
    private int FUEL_UPGRADE = 2;
    private int THRUSTER_UPGRADE = 3;
    private int CARGO_UPGRADE = 4;
    private int HULL_UPGRADE = 5;
    private int RADIATOR_UPGRADE = 6;

    private GUIbackground infoAiraBackground;

    private GUIbackground equipmentBackground;

    private GUIbackground equipmentTitleBackground;

    /**
     * Must match the seven buttons: update clamps the selection to 0..NUMBER_OF_BUTTONS-1, and the
     * wood panel height is derived from it, 70*7+30 = 520.
     */
    private static final int NUMBER_OF_BUTTONS = 7;
    /**
     * Row of the highlighted button, kept within 0..6 by update; it starts on the drill.
     */
    private int selectionCounter = 0;

    /**
     * Vertical offset added to the button positions, the wood panel and every row and header drawn
     * in render.
     */
    private int heightAdjust = 5;

    private TextureRegion[][] equipmentSprites;

    protected BitmapFont smallFont;

    /**
     * Pixel distance between rows; it sets the button spacing, each row's offset in
     * renderEquapment and the panel height.
     */
    private int verticalSpace = 70;


    public UpgradeShopGUI(Player player){
        super(player);
        // Smaller 14-point font for the name and stat lines of each equipment row.
        smallFont = FontCreator.getStandardGUIfont(14);
        // Loads in GUI
        // from res/sprites/woodGUI.png
        infoAiraBackground = new GUIbackground(10, "res/sprites/woodGUI.png");
        // from res/sprites/greyGUI.png
        equipmentBackground = new GUIbackground(10, "res/sprites/greyGUI.png");
        // One title background is reused throughout render: it is repositioned before each draw,
        // for both column headers and for every row title.
        equipmentTitleBackground = new GUIbackground(30, "res/sprites/titleBackground.png");

        //  res/sprites/equipment.png
        equipmentSprites = Res.getTexture("res/sprites/equipment.png", EQUIPMET_SPRITE_SHEET_SIZE);

        // Shared x position of all seven buttons.
        int buttonsPos = 350;

        // Button size and vertical start position
        int buttonWidth = 250;
        int buttonHeight = 64;
        // Start value (int)(3.5*70)-3 = 242. Each button first subtracts 70 and then adds 5-30, so
        // the drill sits at y 147, the engine at 77, and so on down to the radiator at -273.
        int verticalcounter = (int)(3.5*verticalSpace) -3;

        // Create a button
        drillButton = new Button(buttonsPos, (verticalcounter-=verticalSpace)+heightAdjust-30, buttonWidth, buttonHeight,
                                                                DRILL_UPGRADE, "Upgrade");
        engineButton = new Button(buttonsPos, (verticalcounter-=verticalSpace)+heightAdjust-30, buttonWidth, buttonHeight,
                                                                ENGINE_UPGRADE, "Upgrade");
        FuelTankButton = new Button(buttonsPos, (verticalcounter-=verticalSpace)+heightAdjust-30, buttonWidth, buttonHeight,
                                                                FUEL_UPGRADE, "Upgrade");
        thrustersButton = new Button(buttonsPos, (verticalcounter-=verticalSpace)+heightAdjust-30, buttonWidth, buttonHeight,
                                                                THRUSTER_UPGRADE,"Upgrade");
        cargoBayButton = new Button(buttonsPos, (verticalcounter-=verticalSpace)+heightAdjust-30, buttonWidth, buttonHeight,
                                                                CARGO_UPGRADE, "Upgrade");
        hullButton = new Button(buttonsPos, (verticalcounter-=verticalSpace)+heightAdjust-30, buttonWidth, buttonHeight,
                                                                HULL_UPGRADE, "Upgrade");

        radiatorButton = new Button(buttonsPos, (verticalcounter-=verticalSpace)+heightAdjust-30, buttonWidth, buttonHeight,
                                                                RADIATOR_UPGRADE, "Upgrade");


        // Initial size only; every active frame, update overwrites it with 1100 by 700.
        width = 880;
        name = "UPGRADE SHOP";

    }


    @Override
    public void update(float deltaTime) {
        // While inactive nothing runs, including key handling, so keys pressed outside the shop
        // cannot buy anything.
        if(active) {
            width = 1100;
            height = 700;

            //Updates the GUI
            infoAiraBackground.updatePos(-155, 0 + heightAdjust - verticalSpace, 750, (verticalSpace * NUMBER_OF_BUTTONS + 30));


            // Buttons receive the selection before the key handling below changes it, so a move
            // made this frame reaches the buttons only on the next frame.
            drillButton.update(deltaTime, selectionCounter);
            engineButton.update(deltaTime, selectionCounter);
            FuelTankButton.update(deltaTime, selectionCounter);
            thrustersButton.update(deltaTime, selectionCounter);
            cargoBayButton.update(deltaTime, selectionCounter);
            hullButton.update(deltaTime, selectionCounter);
            radiatorButton.update(deltaTime, selectionCounter);


            // Level 4 is the top. Below it, the label shows the cost truncated to an int: a cost
            // of 1250.7 shows "Upgrade: 1250$". At 4, the label reads Max Level and the button is
            // disabled; nothing in this class enables it again.
            if (player.getDrill().getLevel() < 4) {
                drillButton.changeText("Upgrade: " + (int) player.getDrill().getUpgradeCost() + "$");
            } else {
                drillButton.changeText("Max Level");
                drillButton.setDisabled(true);
            }
            if (player.getEngine().getLevel() < 4) {
                engineButton.changeText("Upgrade: " + (int) player.getEngine().getUpgradeCost() + "$");
            } else {
                engineButton.changeText("Max Level");
                engineButton.setDisabled(true);
            }
            if (player.getFuelTank().getLevel() < 4) {
                FuelTankButton.changeText("Upgrade: " + (int)player.getFuelTank().getUpgradeCost() + "$");
            } else {
                FuelTankButton.changeText("Max Level");
                FuelTankButton.setDisabled(true);
            }
            if (player.getThrusters().getLevel() < 4) {
                thrustersButton.changeText("Upgrade: " + (int) player.getThrusters().getUpgradeCost() + "$");
            } else {
                thrustersButton.changeText("Max Level");
                thrustersButton.setDisabled(true);
            }
            if (player.getCargoBay().getLevel() < 4) {
                cargoBayButton.changeText("Upgrade: " + (int) player.getCargoBay().getUpgradeCost() + "$");
            } else {
                cargoBayButton.changeText("Max Level");
                cargoBayButton.setDisabled(true);
            }
            if (player.getHull().getLevel() < 4) {
                hullButton.changeText("Upgrade: " + (int) player.getHull().getUpgradeCost() + "$");
            } else {
                hullButton.changeText("Max Level");
                hullButton.setDisabled(true);
            }

            if (player.getRadiator().getLevel() < 4) {
                radiatorButton.changeText("Upgrade: " + (int) player.getRadiator().getUpgradeCost() + "$");
            } else {
                radiatorButton.changeText("Max Level");
                radiatorButton.setDisabled(true);
            }

            // ***** Get keyboard input *****
            // -- selection --
            if(KeybordAdapter.keyWasPressed(Input.Keys.UP)){
                // UP moves the selection toward the drill row and stops at 0 without wrapping.
                selectionCounter--;
                if(selectionCounter <0){
                    selectionCounter = 0;
                }
            }
            if(KeybordAdapter.keyWasPressed(Input.Keys.DOWN)){
                selectionCounter ++;
                // DOWN stops at the radiator row (6) without wrapping.
                if(selectionCounter ==  NUMBER_OF_BUTTONS){
                    selectionCounter =  NUMBER_OF_BUTTONS -1;
                }

            }
            // -- Getting PRESSES --
            if(KeybordAdapter.keyWasPressed(Input.Keys.SPACE)){
                if(selectionCounter == DRILL_UPGRADE ) {
                    // Cost is read before levelUp, so the floating text shows the amount actually
                    // pulled rather than the next level's cost.
                    float cost = player.getDrill().getUpgradeCost();
                    if (player.getWallet().pull(cost))
                    {
                        player.getDrill().levelUp();
                        playUpgradeSound();
                        // Shows the charged amount as red negative text, for example "-500$", at
                        // the button's position in the HUD.
                        PlayState.addHUDinfoText(new InfoText(drillButton.getxPos(), drillButton.getyPos(),
                                "-" + (int)cost + "$", Color.RED, false));
                    }
                }
                if(selectionCounter == ENGINE_UPGRADE ) {
                    float cost = player.getEngine().getUpgradeCost();
                    if(player.getWallet().pull(cost)) {
                        player.getEngine().levelUp();
                        playUpgradeSound();
                        PlayState.addHUDinfoText(new InfoText(engineButton.getxPos(), engineButton.getyPos(),
                                "-" + (int)cost + "$", Color.RED, false));
                    }
                }
                if(selectionCounter == FUEL_UPGRADE ) {
                    float cost = player.getFuelTank().getUpgradeCost();
                    if(player.getWallet().pull(cost)) {
                        player.getFuelTank().levelUp();
                        playUpgradeSound();
                        PlayState.addHUDinfoText(new InfoText(FuelTankButton.getxPos(), FuelTankButton.getyPos(),
                                "-" + (int)cost + "$", Color.RED, false));
                    }
                }
                if(selectionCounter == THRUSTER_UPGRADE ) {
                    float cost = player.getThrusters().getUpgradeCost();
                    if(player.getWallet().pull(cost)) {
                        player.getThrusters().levelUp();
                        playUpgradeSound();
                        PlayState.addHUDinfoText(new InfoText(thrustersButton.getxPos(), thrustersButton.getyPos(),
                                "-" + (int)cost + "$", Color.RED, false));
                    }
                }
                if(selectionCounter == CARGO_UPGRADE ) {
                    float cost = player.getCargoBay().getUpgradeCost();
                    if(player.getWallet().pull(cost)) {
                        player.getCargoBay().levelUp();
                        playUpgradeSound();
                        PlayState.addHUDinfoText(new InfoText(cargoBayButton.getxPos(), cargoBayButton.getyPos(),
                                "-" + (int)cost + "$", Color.RED, false));
                    }
                }
                if(selectionCounter == HULL_UPGRADE ) {
                    float cost = player.getHull().getUpgradeCost();
                    if(player.getWallet().pull(cost)) {
                        player.getHull().levelUp();
                        playUpgradeSound();
                        PlayState.addHUDinfoText(new InfoText(hullButton.getxPos(), hullButton.getyPos(),
                                "-" + (int)cost + "$", Color.RED, false));
                    }
                }
                if(selectionCounter == RADIATOR_UPGRADE ) {
                    float cost = player.getRadiator().getUpgradeCost();
                    if(player.getWallet().pull(cost)) {
                        player.getRadiator().levelUp();
                        playUpgradeSound();
                        PlayState.addHUDinfoText(new InfoText(radiatorButton.getxPos(), radiatorButton.getyPos(),
                                "-" + (int)cost + "$", Color.RED, false));
                    }
                }
            }
        }
    }

    /**
     * Plays two effects together: the cash sound at volume 0.5 and the repair sound at 0.1.
     */
    private void playUpgradeSound() {
        Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT );
        Res.playSound("res/soundEffects/repair.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT );
    }

    @Override
    public void render(SpriteBatch spriteBatch) {
        // Background goes first so that the headers, rows and buttons are drawn on top of it.
        renderBackground(spriteBatch);

        // Screen centre. The background offsets passed to updatePos are used without it, while the
        // text and sprite positions add it explicitly.
        int centerX = (int)Settings.width/2;
        int centerY = (int)Settings.height/2;
        centerY = centerY + heightAdjust;
        // Header offsets: "Current" at x -205 and "Next avalible" at 72, both at y 214. On a 1280
        // by 720 setting, the Current text lands at (640-205, 5+365+214+10) = (435, 594).
        int currentTitlePos = -205;
        int nextTitlePos = 72;
        int titleYpos = 214;

        // The header background is 230 by 64; its y uses heightAdjust once, while the text y uses
        // centerY, which already includes it.
        equipmentTitleBackground.updatePos(currentTitlePos,  heightAdjust+titleYpos, 230, 64);
        equipmentTitleBackground.render(spriteBatch);
        TextUtilitis.renderCenter(centerX+currentTitlePos,  heightAdjust+centerY+titleYpos+10, normalFont, "Current", spriteBatch);

        equipmentTitleBackground.updatePos(nextTitlePos,  heightAdjust+titleYpos,230,64);
        equipmentTitleBackground.render(spriteBatch);
        TextUtilitis.renderCenter(centerX+nextTitlePos,  heightAdjust+centerY+titleYpos+10, normalFont, "Next avalible", spriteBatch);

        // renders the wood background
        infoAiraBackground.render(spriteBatch);

        // drill
        int drillLevel = player.getDrill().getLevel();
        // Row 0 is the top row. The next-level name and stat are fetched even at level 4, but
        // renderEquapment does not draw them there.
        renderEquapment( spriteBatch,  drillLevel, 0,
                         "Drill",
                         player.getDrill().getName(drillLevel),
                         player.getDrill().getStat(drillLevel),
                         player.getDrill().getName(drillLevel + 1),
                         player.getDrill().getStat(drillLevel + 1));

        // Engine
        int engineLevel = player.getEngine().getLevel();
        renderEquapment( spriteBatch,  engineLevel, 1,
                "Engine",
                player.getEngine().getName(engineLevel),
                player.getEngine().getStat(engineLevel),
                player.getEngine().getName(engineLevel + 1),
                player.getEngine().getStat(engineLevel + 1));
        // Fueltank
        int fuelLevel = player.getFuelTank().getLevel();
        renderEquapment( spriteBatch,  fuelLevel, 2,
                "Fuel tank",
                player.getFuelTank().getName(fuelLevel),
                player.getFuelTank().getStat(fuelLevel),
                player.getFuelTank().getName(fuelLevel + 1),
                player.getFuelTank().getStat(fuelLevel + 1));
        // Thrusters
        int thrustlvl = player.getThrusters().getLevel();
        renderEquapment( spriteBatch,  thrustlvl, 3,
                "Thrusters",
                player.getThrusters().getName(thrustlvl),
                player.getThrusters().getStat(thrustlvl),
                player.getThrusters().getName(thrustlvl + 1),
                player.getThrusters().getStat(thrustlvl + 1));
        // Cargobay
        int cargoLvl = player.getCargoBay().getLevel();
        renderEquapment( spriteBatch,  cargoLvl, 4,
                "Cargo bay",
                player.getCargoBay().getName(cargoLvl),
                player.getCargoBay().getStat(cargoLvl),
                player.getCargoBay().getName(cargoLvl + 1),
                player.getCargoBay().getStat(cargoLvl + 1));
        //Hull
        int hullLevel = player.getHull().getLevel();
        renderEquapment( spriteBatch,  hullLevel, 5,
                "Hull",
                player.getHull().getName(hullLevel),
                player.getHull().getStat(hullLevel),
                player.getHull().getName(hullLevel + 1),
                player.getHull().getStat(hullLevel + 1));



        // Radiator
        int radiatorLevel = player.getRadiator().getLevel();
        renderEquapment( spriteBatch,  radiatorLevel, 6,
                "Radiator",
                player.getRadiator().getName(radiatorLevel),
                player.getRadiator().getStat(radiatorLevel),
                player.getRadiator().getName(radiatorLevel + 1),
                player.getRadiator().getStat(radiatorLevel + 1));

        //Renders the buttons
        engineButton.render(spriteBatch);
        // Buttons are drawn last so they sit over the wood panel and the row backgrounds.
        cargoBayButton.render(spriteBatch);
        thrustersButton.render(spriteBatch);
        FuelTankButton.render(spriteBatch);
        drillButton.render(spriteBatch);
        hullButton.render(spriteBatch);
        radiatorButton.render(spriteBatch);

    }
    // Renders one equipment row: title, current level and next level
    private void renderEquapment(SpriteBatch spriteBatch, int level,int heightIndex,
                                 String title,String name,String stat,String nextName,String nextStat){

        int centerX = (int)Settings.width/2;
        // Text and sprite baseline for the rows: the screen centre plus heightAdjust plus a
        // further 20.
        int centerY = (int)Settings.height/2 + heightAdjust + 20;

        // Column offsets to the left of centre for the title, current and next cells. With the
        // +165 applied below, their backgrounds sit at x -428, -171 and 103.
        int titlePos = 593;
        int currentPos = 336;
        int nextPos = 62;

        // Rows step down by verticalSpace. Row 0 is at y 5+140 = 145, and row 6 at 145-420 = -275.
        equipmentTitleBackground.updatePos(-titlePos+165, heightAdjust+140 - heightIndex * verticalSpace,  180, 78);
        equipmentTitleBackground.render(spriteBatch);
        normalFont.draw(spriteBatch, title,centerX -496 ,centerY + 128 - heightIndex * verticalSpace);
        //Current
        equipmentBackground.updatePos(-currentPos+165, heightAdjust+140 - heightIndex * verticalSpace,  200, 64);
        equipmentBackground.render(spriteBatch);
        //Next
        equipmentBackground.updatePos(-nextPos+165, heightAdjust+140 - heightIndex * verticalSpace,  200, 64);
        equipmentBackground.render(spriteBatch);

        // Sprite row heightIndex+1 and column level+1 give the current item, so sheet row 0 and
        // column 0 are never read. A level-0 drill uses row 1, column 1.
        spriteBatch.draw(equipmentSprites[heightIndex + 1][level + 1], centerX - currentPos, centerY + 90 - heightIndex * verticalSpace );
        // Name and stat lines are drawn 80 pixels right of the sprite, at 133 and 117 above the
        // row baseline.
        smallFont.draw(spriteBatch,name,centerX - currentPos + 80, centerY + 133 - heightIndex * verticalSpace);
        smallFont.draw(spriteBatch,stat,centerX - currentPos + 80, centerY + 117 - heightIndex * verticalSpace);

        // Below the top level, the next column shows the sprite from column level+2 along with the
        // next name and stat.
        if(level< 4) {
            spriteBatch.draw(equipmentSprites[heightIndex + 1][level + 2], centerX - nextPos, centerY + 90 - heightIndex * verticalSpace);
            smallFont.draw(spriteBatch,nextName,centerX - nextPos + 80, centerY + 133 - heightIndex * verticalSpace);
            smallFont.draw(spriteBatch,nextStat,centerX - nextPos + 80, centerY + 117 - heightIndex * verticalSpace);
        }
        else if(level == 4){
            spriteBatch.draw(equipmentSprites[heightIndex + 1][level + 2],  centerX - nextPos,  centerY + 90 - heightIndex * verticalSpace);
            smallFont.draw(spriteBatch,"No more upgrades", centerX + 20, centerY + 140 - heightIndex * verticalSpace);
            smallFont.draw(spriteBatch,"avalible", centerX + 20, centerY + 120 - heightIndex * verticalSpace);
        }
    }
}
