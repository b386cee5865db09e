/*
 * Upgrade shop screen that lists six pieces of the player's equipment with their current and next
 * tier. Each update refreshes the six button labels with the upgrade price or "Max Level", moves
 * the selection with UP and DOWN, and on SPACE buys the selected upgrade if the wallet pull
 * succeeds. selectionCounter is the shared state: it is handed to every button and compared with
 * each id to pick what SPACE buys. render draws the sprite, name and stat of each current tier
 * and, below level 4, those of the next tier.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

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
import se.draratia.axelsdiy.tddd23.utilities.InfoText;
import se.draratia.axelsdiy.tddd23.utilities.Res;

public class UpgradeShopGUI extends ShopGUI{


    /**
     * Passed to Res.getTexture together with the sheet path when the equipment sprite grid is
     * loaded.
     */
    public final static int EQUIPMET_SPRITE_SHEET_SIZE = 8;


    //BUTTONS
    private Button drillButton;
    private Button engineButton;
    private Button FuelTankButton;
    private Button thrustersButton;
    private Button cargoBayButton;
    private Button hullButton;

    //Buttons ID
    private int DRILL_UPGRADE = 0;
    private int ENGINE_UPGRADE = 1;
    private int FUEL_UPGRADE = 2;
    private int THRUSTER_UPGRADE = 3;
    private int CARGO_UPGRADE = 4;
    private int HULL_UPGRADE = 5;


    private GUIbackground infoAiraBackground;

    /**
     * Must match the count of button ids; DOWN clamps selectionCounter to NUMBER_OF_BUTTONS - 1,
     * so with 6 the lowest reachable row is HULL_UPGRADE at 5.
     */
    private final static  int NUMBER_OF_BUTTONS = 6;

    /**
     * Index of the selected row, compared with the button ids; it starts on the drill row and
     * stays within 0 to 5.
     */
    private int selectionCounter = 0;

    private int heightAdjust = -32;

    /**
     * Indexed [row][column]: rows 1 to 6 serve drill, engine, fuel tank, thrusters, cargo bay and
     * hull, and the column is the equipment level plus one for the current tier, plus two for the
     * next.
     */
    private TextureRegion[][] equipmentSprites;

    /**
     * A field initialiser, so it runs after the ShopGUI constructor returns and before the rest of
     * this constructor body.
     */
    protected BitmapFont smallFont = Res.getStandardGUIfont(14);


    public UpgradeShopGUI(Player p){
        super(p);


        // Offset -105 on x while the button column sits at x 300; the panel is 600 by 410.
        infoAiraBackground = new GUIbackground(-105, 0+heightAdjust - 10, 600, 410, 10, "res/sprites/woodGUI.png");

        equipmentSprites = Res.getTexture("res/sprites/equipment.png", EQUIPMET_SPRITE_SHEET_SIZE);

        // Buttons step down by 60 each, from 150 + heightAdjust - 30 to -150 + heightAdjust - 30,
        // matching the 60-unit row spacing used in render.
        drillButton = new Button(5*60, 150 + heightAdjust -30, 200, 50, DRILL_UPGRADE, "Drill");
        engineButton = new Button(5*60, 90 + heightAdjust - 30, 200, 50, ENGINE_UPGRADE, "Engine");
        FuelTankButton = new Button(5*60, 30 + heightAdjust - 30, 200, 50, FUEL_UPGRADE, "Fueltank");
        thrustersButton = new Button(5*60, -30 + heightAdjust - 30, 200, 50, THRUSTER_UPGRADE, "Thrusters");
        cargoBayButton = new Button(5*60, -90 + heightAdjust - 30, 200, 50, CARGO_UPGRADE, "Cargo bay");
        hullButton = new Button(5*60, -150 + heightAdjust - 30, 200, 50, HULL_UPGRADE, "Hull");

        // Set after super, so the ShopGUI background is created 720 wide and only widens to 880
        // once renderBackground reapplies the size.
        width = 880;



        name = "UPGRADE SHOP";
    }


    @Override
    public void update(float deltaTime) {
        // Nothing, key handling included, runs while the screen is inactive.
        if(active)
        {
            // Every button gets the current selection so it can compare it with its own id.
            drillButton.update(deltaTime, selectionCounter);
            engineButton.update(deltaTime, selectionCounter);
            FuelTankButton.update(deltaTime, selectionCounter);
            thrustersButton.update(deltaTime, selectionCounter);
            cargoBayButton.update(deltaTime, selectionCounter);
            hullButton.update(deltaTime, selectionCounter);


            // Level 4 is treated as the top tier here and in render; below it the price is cast to
            // int, so 249.99 shows as "249$".
            if(player.getDrill().getLevel() < 4)
                drillButton.changeText("Drill: " + (int) player.getDrill().getUpgradeCost() + "$");
            else
                drillButton.changeText("Max Level");


            if(player.getEngine().getLevel() < 4)
                engineButton.changeText("Engine: " + (int) player.getEngine().getUpgradeCost() + "$");
            else
                engineButton.changeText("Max Level");


            if(player.getFuelTank().getLevel() < 4)
                FuelTankButton.changeText("Fuel Tank: " + (int) player.getFuelTank().getUpgradeCost() + "$");
            else
                FuelTankButton.changeText("Max Level");


            if(player.getThrusters().getLevel() < 4)
                thrustersButton.changeText("Thrusters: " + (int) player.getThrusters().getUpgradeCost() + "$");
            else
                thrustersButton.changeText("Max Level");


            if(player.getCargoBay().getLevel() < 4)
                cargoBayButton.changeText("Cargo bay: " + (int) player.getCargoBay().getUpgradeCost() + "$");
            else
                cargoBayButton.changeText("Max Level");

            if(player.getHull().getLevel() < 4)
                hullButton.changeText("Hull: " + (int) player.getHull().getUpgradeCost() + "$");
            else
                hullButton.changeText("Max Level");

            if(KeybordAdapter.keyWasPressed(Input.Keys.UP))
            {
                // Clamped rather than wrapped: UP on the drill row stays at 0, DOWN on the hull
                // row stays at 5.
                selectionCounter--;
                if(selectionCounter < 0)
                    selectionCounter = 0;
            }
            if(KeybordAdapter.keyWasPressed(Input.Keys.DOWN))
            {
                selectionCounter++;
                if(selectionCounter == NUMBER_OF_BUTTONS)
                    selectionCounter = NUMBER_OF_BUTTONS - 1;
            }

            // Only the branch whose id equals selectionCounter runs, so one press buys at most one
            // upgrade.
            if(KeybordAdapter.keyWasPressed(Input.Keys.SPACE))
            {

                // Each branch follows the same steps: read the cost, try to pull it from the
                // wallet, and only if pull returns true level up, play the till sound and float
                // the cost in red from that button's position.
                if(selectionCounter == DRILL_UPGRADE) {

                    float cost = player.getDrill().getUpgradeCost();
                    // The cost is read once before levelUp, and that same value is both charged
                    // and shown in the floating text.
                    if (player.getWallet().pull(cost)) {
                        player.getDrill().levelUp();
                        Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        PlayState.addHUDinfoText(new InfoText(drillButton.getxPos(), drillButton.getyPos(), "-" + cost + "$", Color.RED, false));
                    }
                }


                if(selectionCounter == ENGINE_UPGRADE) {

                    float cost = player.getEngine().getUpgradeCost();
                    if (player.getWallet().pull(cost)) {
                        player.getEngine().levelUp();
                        Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        PlayState.addHUDinfoText(new InfoText(engineButton.getxPos(), engineButton.getyPos(), "-" + cost + "$", Color.RED, false));
                    }
                }


                if(selectionCounter == FUEL_UPGRADE) {

                    float cost = player.getFuelTank().getUpgradeCost();
                    if (player.getWallet().pull(cost)) {
                        player.getFuelTank().levelUp();
                        Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        PlayState.addHUDinfoText(new InfoText(FuelTankButton.getxPos(), FuelTankButton.getyPos(), "-" + cost + "$", Color.RED, false));
                    }
                }


                if(selectionCounter == THRUSTER_UPGRADE) {

                    float cost = player.getThrusters().getUpgradeCost();
                    if (player.getWallet().pull(cost)) {
                        player.getThrusters().levelUp();
                        Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        PlayState.addHUDinfoText(new InfoText(thrustersButton.getxPos(), thrustersButton.getyPos(), "-" + cost + "$", Color.RED, false));
                    }
                }


                if(selectionCounter == CARGO_UPGRADE) {

                    float cost = player.getCargoBay().getUpgradeCost();
                    if (player.getWallet().pull(cost)) {
                        player.getCargoBay().levelUp();
                        Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        PlayState.addHUDinfoText(new InfoText(cargoBayButton.getxPos(), cargoBayButton.getyPos(), "-" + cost + "$", Color.RED, false));
                    }
                }


                if(selectionCounter == HULL_UPGRADE) {

                    float cost = player.getHull().getUpgradeCost();
                    if (player.getWallet().pull(cost)) {
                        player.getHull().levelUp();
                        Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        PlayState.addHUDinfoText(new InfoText(hullButton.getxPos(), hullButton.getyPos(), "-" + cost + "$", Color.RED, false));
                    }
                }
            }
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        renderBackground(batch);


        int midwidth = Settings.width/2;
        int midHeight = Settings.height/2;
        // Same -32 shift as the panel and buttons, so text, sprites and buttons move together.
        midHeight+= heightAdjust;


        infoAiraBackground.render(batch);


        normalFont.draw(batch, "Current", midwidth -180, midHeight + 170);
        normalFont.draw(batch, "Next avalible", midwidth +10, midHeight + 170);



        //Titles
        midHeight -= 30;
        // midHeight was lowered by 30 for the titles, so Drill lands at midHeight - 30 + 150 =
        // midHeight + 120, the same y as the drill row's stat line.
        normalFont.draw(batch, "Drill: ", midwidth -370, midHeight + 150);
        normalFont.draw(batch, "Engine: ", midwidth -370, midHeight + 90);
        normalFont.draw(batch, "FuelTank: ", midwidth -370, midHeight + 30);
        normalFont.draw(batch, "Thrusters: ", midwidth -370, midHeight - 30);
        normalFont.draw(batch, "Cargo bay: ", midwidth -370, midHeight - 90);
        normalFont.draw(batch, "Hull: ", midwidth -370, midHeight - 150);




        // Restores the offset before the item rows are drawn from midHeight.
        midHeight += 30;

        //Draw current and next tier items
        int drillLevel = player.getDrill().getLevel();
        int engineLevel = player.getEngine().getLevel();
        int fuelLevel = player.getFuelTank().getLevel();
        int thrustLvl = player.getThrusters().getLevel();
        int cargoLvl = player.getCargoBay().getLevel();
        int hullLevel = player.getHull().getLevel();


        // Row k, from 0 for the drill to 5 for the hull, is shifted down by k * 60. In each row
        // the sprite sits at +90, the name at +140 and the stat at +120, with the current tier at
        // x -230 and the next at x -40. Example: drillLevel 2 draws column 3 here and, because 2 <
        // 4, column 4 with getName(3) and getStat(3) beside it.
        batch.draw(equipmentSprites[1][drillLevel + 1], midwidth - 230, midHeight - 0 + 90);
        smallFont.draw(batch,  player.getDrill().getName( drillLevel),  midwidth - 172, midHeight - 0 + 140);
        smallFont.draw(batch,  player.getDrill().getStat( drillLevel),  midwidth - 172, midHeight - 0 + 120);

        // From level 4 upward the next-tier column stays empty; for levels 0 to 4 the sprite
        // columns read run from 1 to 5.
        if(drillLevel  < 4){
            batch.draw(equipmentSprites[1][drillLevel + 2], midwidth - 40, midHeight - 0 + 90);
            smallFont.draw(batch,  player.getDrill().getName( drillLevel + 1),  midwidth + 20,  midHeight - 0 + 140);
            smallFont.draw(batch,  player.getDrill().getStat( drillLevel + 1),  midwidth + 20,  midHeight - 0 + 120);
        }



        batch.draw(equipmentSprites[2][engineLevel + 1], midwidth - 230, midHeight - 60 + 90);
        smallFont.draw(batch,  player.getEngine().getName(engineLevel),  midwidth - 172, midHeight - 60 + 140);
        smallFont.draw(batch,  player.getEngine().getStat(engineLevel),  midwidth - 172, midHeight - 60 + 120);

        if(engineLevel  < 4){
            batch.draw(equipmentSprites[2][engineLevel + 2], midwidth - 40, midHeight - 60 + 90);
            smallFont.draw(batch,  player.getEngine().getName(engineLevel + 1),  midwidth + 20,  midHeight - 60 + 140);
            smallFont.draw(batch,  player.getEngine().getStat(engineLevel + 1),  midwidth + 20,  midHeight - 60 + 120);
        }



        batch.draw(equipmentSprites[3][fuelLevel + 1], midwidth - 230, midHeight - 120 + 90);
        smallFont.draw(batch,  player.getFuelTank().getName(fuelLevel),  midwidth - 172, midHeight - 120 + 140);
        smallFont.draw(batch,  player.getFuelTank().getStat(fuelLevel),  midwidth - 172, midHeight - 120 + 120);

        if(fuelLevel  < 4){
            batch.draw(equipmentSprites[3][fuelLevel + 2], midwidth - 40, midHeight - 120 + 90);
            smallFont.draw(batch,  player.getFuelTank().getName(fuelLevel + 1),  midwidth + 20,  midHeight - 120 + 140);
            smallFont.draw(batch,  player.getFuelTank().getStat(fuelLevel + 1),  midwidth + 20,  midHeight - 120 + 120);
        }



        batch.draw(equipmentSprites[4][thrustLvl + 1], midwidth - 230, midHeight - 180 + 90);
        smallFont.draw(batch,  player.getThrusters().getName(thrustLvl),  midwidth - 172, midHeight - 180 + 140);
        smallFont.draw(batch,  player.getThrusters().getStat(thrustLvl),  midwidth - 172, midHeight - 180 + 120);

        if(thrustLvl  < 4){
            batch.draw(equipmentSprites[4][thrustLvl + 2], midwidth - 40, midHeight - 180 + 90);
            smallFont.draw(batch,  player.getThrusters().getName(thrustLvl + 1),  midwidth + 20,  midHeight - 180 + 140);
            smallFont.draw(batch,  player.getThrusters().getStat(thrustLvl + 1),  midwidth + 20,  midHeight - 180 + 120);
        }



        batch.draw(equipmentSprites[5][cargoLvl + 1], midwidth - 230, midHeight - 240 + 90);
        smallFont.draw(batch,  player.getCargoBay().getName(cargoLvl),  midwidth - 172, midHeight - 240 + 140);
        smallFont.draw(batch,  player.getCargoBay().getStat(cargoLvl),  midwidth - 172, midHeight - 240 + 120);

        if(cargoLvl  < 4){
            batch.draw(equipmentSprites[5][cargoLvl + 2], midwidth - 40, midHeight - 240 + 90);
            smallFont.draw(batch,  player.getCargoBay().getName(cargoLvl + 1),  midwidth + 20,  midHeight - 240 + 140);
            smallFont.draw(batch,  player.getCargoBay().getStat(cargoLvl + 1),  midwidth + 20,  midHeight - 240 + 120);
        }



        batch.draw(equipmentSprites[6][hullLevel + 1], midwidth - 230, midHeight - 300 + 90);
        smallFont.draw(batch,  player.getHull().getName(hullLevel),  midwidth - 172, midHeight - 300 + 140);
        smallFont.draw(batch,  player.getHull().getStat(hullLevel),  midwidth - 172, midHeight - 300 + 120);

        if(hullLevel  < 4){
            batch.draw(equipmentSprites[6][hullLevel + 2], midwidth - 40, midHeight - 300 + 90);
            smallFont.draw(batch,  player.getHull().getName(hullLevel + 1),  midwidth + 20,  midHeight - 300 + 140);
            smallFont.draw(batch,  player.getHull().getStat(hullLevel + 1),  midwidth + 20,  midHeight - 300 + 120);
        }





        // Drawn last in the batch, so the buttons appear over the panel, sprites and text drawn
        // before them.
        engineButton.render(batch);
        cargoBayButton.render(batch);
        thrustersButton.render(batch);
        FuelTankButton.render(batch);
        drillButton.render(batch);
        hullButton.render(batch);

    }

}
