/*
 * Runs the fuel station shop screen. While the screen is active, each update reads the room left
 * in the tank and rewrites the four refuel buttons, enabling or disabling them. UP and DOWN move
 * the selection, and SPACE charges the wallet before adding fuel. A purchase goes through
 * FuelTank.getCostToRefuel and Wallet.pull, and refuel runs only after pull succeeds, so no fuel
 * is added without payment. render draws the tank's fuel, percentage, level and type beside the
 * buttons, using the same heightAdjust offset as the button positions.
 */
package se.draratia.axelsdiy.tddd23.guis;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import se.draratia.axelsdiy.tddd23.Button;
import se.draratia.axelsdiy.tddd23.GUIbackground;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.FuelTank;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.states.PlayState;
import se.draratia.axelsdiy.tddd23.utilities.InfoText;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

/**
 * GUI-subclass representing the gasolie station of the game.
 */
public class FuelStationGUI extends ShopGUI
{
    // Button instances.
    private Button refuelSmall;
    private Button refuelMedium;
    private Button refuelLarge;
    private Button refuelMax;

    // Button types.
    private static final int SMALL_REFUEL = 0;
    /**
     * These button ids, with SMALL_REFUEL at 0, match the selectionCounter values 0 to 3 tested on
     * SPACE.
     */
    private static final int MEDIUM_REFUEL = 1;
    private static final int LARGE_REFUEL = 2;
    private static final int FULL_REFUEL = 3;

    // Other variables.
    private static final int SMALL = 20;
    private static final int MEDIUM = 40;
    private static final int LARGE = 80;
    /**
     * FuelTank caps any request at the room left, so this amount fills the tank to the top
     * whenever the room is under 1000 liters.
     */
    private static final int MAX = 1000;
    private static final  int NUMBER_OF_BUTTONS = 4;
    /**
     * Index of the selected button, kept between 0 and NUMBER_OF_BUTTONS - 1 by update.
     */
    private int selectionCounter = 0;
    /**
     * Vertical shift applied both to the button and info panel positions and to the text origin in
     * render, so they stay aligned.
     */
    private int heightAdjust = -32;
    private TextureRegion[][] equipmentSprites = Res.getTexture("res/sprites/equipment.png",8);
    private GUIbackground infoBackground;

    /**
     * Constructor.
     * @param player    The player instance.
     */
    public FuelStationGUI(Player player)
    {
        super(player);

        // The labels set here are replaced on the first active update, which rewrites each
        // button's text from the tank's state every frame.
        refuelSmall = new Button(170,
                150 + heightAdjust, 300, 80, SMALL_REFUEL, "20 liters 20$");
        refuelMedium = new Button(170,
                50 + heightAdjust, 300, 80, MEDIUM_REFUEL, "40 liters 35$");
        refuelLarge = new Button(170,
                -50 + heightAdjust, 300, 80, LARGE_REFUEL, "80 liters 65$");
        refuelMax = new Button(170,
                -150 + heightAdjust, 300, 80, FULL_REFUEL, "Fill tank");
        infoBackground = new GUIbackground(-170,
                0 + heightAdjust, 300, 380, 10, "res/sprites/woodGUI.png");

        name = "FUEL STATION";
    }

    @Override
    public void update(float deltaTime)
    {
        if (active)
        {
            // Adjust some positions for this particular gui subclass.
            this.width = 750;
            this.height = 540;

            // Update selectionCounter.
            if (KeybordAdapter.keyWasPressed(Input.Keys.UP))
            {
                // UP moves toward the first button and stops at 0; DOWN moves toward the last and
                // stops at NUMBER_OF_BUTTONS - 1, with no wrapping.
                selectionCounter--;
                if (selectionCounter < 0)
                    selectionCounter = 0;
            }

            if (KeybordAdapter.keyWasPressed(Input.Keys.DOWN))
            {
                selectionCounter++;
                if (selectionCounter == NUMBER_OF_BUTTONS)
                    selectionCounter = NUMBER_OF_BUTTONS -1;
            }

            // Update button info.
            int maxAmountToRefuel = (int)this.player.getFuelTank().getMaxAmountToRefuel();

            // maxAmountToRefuel is truncated, so room under one liter counts as 0 and every button
            // reads full and is disabled; e.g. 0.6 liters of room gives 0.
            if (maxAmountToRefuel == 0)
            {
                refuelSmall.changeText("Tank is full!");
                refuelSmall.setDisabled(true);
            }
            else
            if (maxAmountToRefuel > SMALL)
            {
                // With room above 20 liters, the label shows the full 20 and its price, 20 * 2.35
                // = 47.
                refuelSmall.changeText(SMALL + " l, " +
                     (int)this.player.getFuelTank().getCostToRefuel(SMALL) + " $");
                refuelSmall.setDisabled(false);
            }
            else
            {
                // With room of 20 or less, the label shows the room and getCostToRefuel(SMALL),
                // which prices only the room; e.g. 12 liters gives 2.35 * 12 = 28.2, shown as 28.
                refuelSmall.changeText(maxAmountToRefuel + " l, " +
                    (int)this.player.getFuelTank().getCostToRefuel(SMALL) + " $");
                refuelSmall.setDisabled(false);
            }

            // The medium and large buttons follow the same three cases as the small one, with 40
            // and 80 liters.
            if (maxAmountToRefuel == 0)
            {
                refuelMedium.changeText("Tank is full!");
                refuelMedium.setDisabled(true);
            }
            else
            if (maxAmountToRefuel > MEDIUM)
            {
                refuelMedium.changeText(MEDIUM + " l, " +
                        (int) this.player.getFuelTank().getCostToRefuel(MEDIUM) + " $");
                refuelMedium.setDisabled(false);
            }
            else
            {
                refuelMedium.changeText(maxAmountToRefuel + " l, " +
                        (int)this.player.getFuelTank().getCostToRefuel(MEDIUM) + " $");
                refuelMedium.setDisabled(false);
            }

            if (maxAmountToRefuel == 0)
            {
                refuelLarge.changeText("Tank is full!");
                refuelLarge.setDisabled(true);
            }
            else
            if (maxAmountToRefuel > LARGE)
            {
                refuelLarge.changeText(LARGE + " l, " +
                        (int) this.player.getFuelTank().getCostToRefuel(LARGE) + " $");
                refuelLarge.setDisabled(false);
            }
            else
            {
                refuelLarge.changeText(maxAmountToRefuel + " l, " +
                        (int)this.player.getFuelTank().getCostToRefuel(LARGE) + " $");
                refuelLarge.setDisabled(false);
            }

            if (maxAmountToRefuel == 0)
            {
                refuelMax.changeText("Tank is full!");
                refuelMax.setDisabled(true);
            }
            else
            {
                // The full-tank price asks for MAX, which the tank caps at the room; e.g. 18
                // liters of room shows 42.
                refuelMax.changeText("Full tank, " + maxAmountToRefuel + " l, " +
                        (int)this.player.getFuelTank().getCostToRefuel(MAX) + " $");
                refuelMax.setDisabled(false);
            }

            // Handle user interaction with SPACE key.
            if (KeybordAdapter.keyWasPressed(Input.Keys.SPACE))
            {
                // Small refuel button
                if (selectionCounter == SMALL_REFUEL)
                {
                    // SPACE is not checked against the disabled flag; with a full tank the cost is
                    // 0, Wallet.pull refuses it and nothing happens. The cost comes from the same
                    // capped amount that refuel adds, so the charge matches the fuel.
                    float cost = this.player.getFuelTank().getCostToRefuel(SMALL);
                    // Fuel is added only when pull succeeds, and pull also refuses a cost equal to
                    // the whole balance.
                    if (this.player.getWallet().pull(cost))
                    {
                        this.player.getFuelTank().refuel(SMALL);

                        Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5F, Res.Soundtype.PLAY_SOUNDEFFECT);
                        // Shows the truncated cost in red text at the button's position.
                        PlayState.addHUDinfoText(new InfoText(refuelSmall.getxPos(),
                                refuelSmall.getyPos(), "-" + (int)cost + "$", Color.RED, false));
                    }
                }

                // Medium refuel button
                if (selectionCounter == MEDIUM_REFUEL)
                {
                    // Same pay-then-refuel steps as the small button, for 40 liters.
                    float cost = this.player.getFuelTank().getCostToRefuel(MEDIUM);
                    if (this.player.getWallet().pull(cost))
                    {
                        this.player.getFuelTank().refuel(MEDIUM);

                        Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5F, Res.Soundtype.PLAY_SOUNDEFFECT);
                        PlayState.addHUDinfoText(new InfoText(refuelMedium.getxPos(),
                                refuelMedium.getyPos(), "-" + (int)cost + "$", Color.RED, false));
                    }
                }

                // Large refuel button
                if (selectionCounter == LARGE_REFUEL)
                {
                    // Same pay-then-refuel steps, for 80 liters.
                    float cost = this.player.getFuelTank().getCostToRefuel(LARGE);
                    if (this.player.getWallet().pull(cost))
                    {
                        this.player.getFuelTank().refuel(LARGE);

                        Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5F, Res.Soundtype.PLAY_SOUNDEFFECT);
                        PlayState.addHUDinfoText(new InfoText(refuelLarge.getxPos(),
                                refuelLarge.getyPos(), "-" + (int)cost + "$", Color.RED, false));
                    }
                }

                // Full refuel button
                if (selectionCounter == FULL_REFUEL)
                {
                    // Asks for 1000 liters; both the cost and the fuel added are capped at the
                    // room, so this fills the tank.
                    float cost = this.player.getFuelTank().getCostToRefuel(MAX);
                    if (this.player.getWallet().pull(cost))
                    {
                        this.player.getFuelTank().refuel(MAX);

                        Res.playSound("res/soundEffects/Cha_Ching2.wav", 0.5F, Res.Soundtype.PLAY_SOUNDEFFECT);
                        PlayState.addHUDinfoText(new InfoText(refuelMax.getxPos(),
                                refuelMax.getyPos(), "-" + (int)cost + "$", Color.RED, false));
                    }
                }
            }

            // Update buttons.
            refuelSmall.update(deltaTime, selectionCounter);
            // The buttons get the selection index after the purchase step, so they reflect this
            // frame's key presses.
            refuelMedium.update(deltaTime, selectionCounter);
            refuelLarge.update(deltaTime, selectionCounter);
            refuelMax.update(deltaTime, selectionCounter);
        }
    }

    @Override
    public void render(SpriteBatch spriteBatch)
    {
        if (active)
        {
            // The background is drawn first so the panel, text and buttons drawn after it appear
            // on top.
            renderBackground(spriteBatch);

            int centerX = Settings.width / 2;
            int centerY = Settings.height / 2;
            // Applies the same -32 offset as the buttons so the text lines up with the panel.
            centerY += heightAdjust;

            infoBackground.render(spriteBatch);
            FuelTank tank = this.player.getFuelTank();

            int liters = (int)tank.getFuelStatusLiters();
            int capacity = (int)tank.getTotalCapacityLiters();
            int procentage = tank.getFuelStatusProcentage();
            int level = tank.getLevel();
            String name = tank.getName(tank.getLevel());

            largeFont.draw(spriteBatch, "Fuel status", centerX - 265,
                    centerY + 155);
            normalFont.draw(spriteBatch, liters + " / " + capacity + " Liters", centerX - 290,
                    centerY + 90);
            // The percentage is truncated by FuelTank, so it reads 100 only when the tank is
            // completely full.
            if (procentage == 100)
                normalFont.draw(spriteBatch, (int) procentage + " % FULL!", centerX - 290, centerY + 60);
            else
                normalFont.draw(spriteBatch, (int) procentage + " %", centerX - 290, centerY + 60);
            // Levels are stored as 0 to 4 and shown as 1 to 5.
            normalFont.draw(spriteBatch, "Fuel tank level: " + (level + 1), centerX - 290,
                    centerY + 30);
            normalFont.draw(spriteBatch, "Type: ", centerX - 290,
                    centerY - 0);
            // Takes row 3 at column level + 1 of the sprite grid, so that row needs six columns
            // for level 4.
            spriteBatch.draw(equipmentSprites[3][level + 1], centerX - 205, centerY - 90);
            TextUtilitis.renderCenter(centerX - 170, centerY - 90, normalFont, name, spriteBatch);


            // Render the buttons from this ShopGUI class.
            refuelSmall.render(spriteBatch);
            refuelMedium.render(spriteBatch);
            refuelLarge.render(spriteBatch);
            refuelMax.render(spriteBatch);
        }
    }
}
