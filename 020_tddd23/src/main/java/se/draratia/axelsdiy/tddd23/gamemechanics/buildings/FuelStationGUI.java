/*
 * Drives the fuel station shop screen. Each frame while active, update moves a clamped selection
 * among four refuel buttons with UP and DOWN. It then rewrites every button label from the tank's
 * remaining room and per-amount cost, and on SPACE charges the wallet for the selected amount
 * before refuelling. The selectionCounter index is shared by all four buttons and passed to each
 * button's update. Render draws the shared background, a title, a panel of tank statistics read
 * fresh from the player's FuelTank, and then the buttons; both methods do nothing unless the
 * inherited active flag is set.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.Button;
import se.draratia.axelsdiy.tddd23.InfoAiraBackground;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.FuelTank;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.states.PlayState;
import se.draratia.axelsdiy.tddd23.utilities.InfoText;
import se.draratia.axelsdiy.tddd23.utilities.Res;

public class FuelStationGUI extends ShopGUI{

    /**
     * Four buttons, listed top to bottom. Their constructor labels are placeholders, since update
     * replaces every label on each active frame.
     */
    private Button refuelSmall,refuelMedium,refuelLarge, refuelMax;

    /**
     * Button ids. Each equals the selectionCounter value that selects that button, so SPACE with
     * the counter at 2 buys LARGE.
     */
    private static final int SMALL_REFUEL = 0,MEDIUM_REFUEL = 1,LARGE_REFUEL = 2, FULL_REFUEL = 3;
    /**
     * Liters requested per purchase, passed both to getCostToRefuel and to refuel; the fill option
     * requests 1000.
     */
    private static final int SMALL = 20,MEDIUM = 40,LARGE = 80, MAX = 1000;

    private InfoAiraBackground infoAiraBackground;
    private Texture titleBackground;

    private static final int NUMBER_OF_BUTTONS = 4;
    /**
     * Index of the current button, kept within 0 to NUMBER_OF_BUTTONS - 1 by the UP and DOWN
     * handlers.
     */
    private int selectionCounter = 0;

    /**
     * Vertical offset applied to the panel and buttons at construction, and to the stats text in
     * render; the title is drawn before render adds it.
     */
    private int heightAdjust = -32;

    public FuelStationGUI(Player player) {
        super(player);

        titleBackground = Res.getTexture("res/sprites/buttonNormal.png");

        // Buttons sit 100 pixels apart starting at y 150, all shifted by heightAdjust, so the top
        // one lands at 118 and the bottom at -182.
        refuelSmall = new Button(170, 150 + heightAdjust,300,80, SMALL_REFUEL,"20 liters 20$");
        refuelMedium = new Button(170, 50 + heightAdjust,300,80,MEDIUM_REFUEL,"40 liters 35$");
        refuelLarge = new Button(170, -50 + heightAdjust,300,80,LARGE_REFUEL,"80 liters 65$");
        refuelMax = new Button(170, -150 + heightAdjust,300,80,FULL_REFUEL,"Fill tank");

        infoAiraBackground = new InfoAiraBackground(-170,0 + heightAdjust, 300, 380);
    }

    @Override
    public void update(float deltaTime) {
        if(active){

            //Traverse UI with UP and DOWN
            if(KeybordAdapter.keyWasPressed(Input.Keys.UP)){
                // UP on the top button keeps the counter at 0 instead of going negative.
                selectionCounter--;
                if(selectionCounter < 0){
                    selectionCounter = 0;
                }
            }


            if(KeybordAdapter.keyWasPressed(Input.Keys.DOWN)){
                // DOWN from the last button briefly reaches 4 and is pulled back to 3.
                selectionCounter++;
                if(selectionCounter == NUMBER_OF_BUTTONS){
                    selectionCounter = NUMBER_OF_BUTTONS - 1;
                }
            }

            // Truncating to int means any remaining room under one liter reads as 0, and every
            // button then shows the full-tank text.
            int maxAmountToRefuel =(int) player.getFuelTank().getMaxAmountToRefuel();


            //Update GUI info
            if(maxAmountToRefuel == 0){
                refuelSmall.changeText("Tank is already full!");
            }
            else if(maxAmountToRefuel > 20){
                refuelSmall.changeText("20 l, " + (int)player.getFuelTank().getCostToRefuel(20) + " $");
            }
            else{
                refuelSmall.changeText(maxAmountToRefuel + " l, " + (int)player.getFuelTank().getCostToRefuel(20) + " $" );
            }

            if(maxAmountToRefuel == 0){
                refuelMedium.changeText("Tank is already full!");
            }
            else if(maxAmountToRefuel > 40){
                refuelMedium.changeText("40 l, " + (int)player.getFuelTank().getCostToRefuel(40) + " $");
            }
            else{
                refuelMedium.changeText(maxAmountToRefuel + " l, " + (int)player.getFuelTank().getCostToRefuel(40) + " $" );
            }

            if(maxAmountToRefuel == 0){
                refuelLarge.changeText("Tank is already full!");
            }
            else if(maxAmountToRefuel > 80){
                refuelLarge.changeText("80 l, " + (int)player.getFuelTank().getCostToRefuel(80) + " $");
            }
            else{
                refuelLarge.changeText(maxAmountToRefuel + " l, " + (int)player.getFuelTank().getCostToRefuel(80) + " $" );
            }

            if(maxAmountToRefuel == 0){
                refuelMax.changeText("Tank is already full!");
            }
            else{
                // The fill label shows the remaining room in liters and the price for a 1000 liter
                // request.
                refuelMax.changeText("Full tank, " + maxAmountToRefuel +" l, " + (int) player.getFuelTank().getCostToRefuel(1000) + " $" );
            }

            //Make purchase if SPACE was pressed
            if(KeybordAdapter.keyWasPressed(Input.Keys.SPACE)){
                if(selectionCounter == SMALL_REFUEL){
                    // The cost is read once, so the same value is pulled from the wallet and shown
                    // in the red floating text.
                    float cost = player.getFuelTank().getCostToRefuel(SMALL);
                    System.out.println("cost: " + cost);
                    // The tank is refilled, the sound played and the text shown only when pull
                    // returns true.
                    if(player.getWallet().pull(cost)){
                        player.getFuelTank().refuel(SMALL);
                        Res.playSound("res/soundEffects/Cha_Ching2.wav",0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        PlayState.addHUDinfoText(new InfoText(refuelSmall.getxPos(), refuelSmall.getyPos(), "-"+cost+"$", Color.RED,false));
                    }
                }

                if(selectionCounter == MEDIUM_REFUEL){
                    float cost = player.getFuelTank().getCostToRefuel(MEDIUM);
                    System.out.println("cost: " + cost);
                    if(player.getWallet().pull(cost)){
                        player.getFuelTank().refuel(MEDIUM);
                        Res.playSound("res/soundEffects/Cha_Ching2.wav",0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        PlayState.addHUDinfoText(new InfoText(refuelMedium.getxPos(), refuelMedium.getyPos(), "-"+cost+"$", Color.RED,false));
                    }
                }

                if(selectionCounter == LARGE_REFUEL){
                    float cost = player.getFuelTank().getCostToRefuel(LARGE);
                    System.out.println("cost: " + cost);
                    if(player.getWallet().pull(cost)){
                        player.getFuelTank().refuel(LARGE);
                        Res.playSound("res/soundEffects/Cha_Ching2.wav",0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        PlayState.addHUDinfoText(new InfoText(refuelLarge.getxPos(), refuelLarge.getyPos(), "-"+cost+"$", Color.RED,false));
                    }
                }

                if(selectionCounter == FULL_REFUEL){
                    float cost = player.getFuelTank().getCostToRefuel(MAX);
                    System.out.println("cost: " + cost);
                    if(player.getWallet().pull(cost)){
                        player.getFuelTank().refuel(MAX);
                        Res.playSound("res/soundEffects/Cha_Ching2.wav",0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        PlayState.addHUDinfoText(new InfoText(refuelMax.getxPos(), refuelMax.getyPos(), "-"+cost+"$", Color.RED,false));
                    }
                }
            }

            // Buttons receive the counter after any key handling, so each update sees this frame's
            // final selection.
            refuelSmall.update(deltaTime,selectionCounter);
            refuelMedium.update(deltaTime,selectionCounter);
            refuelLarge.update(deltaTime,selectionCounter);
            refuelMax.update(deltaTime,selectionCounter);

            infoAiraBackground.update(deltaTime,0);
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
            // The title box is 400 by 80 pixels, centred horizontally, with its bottom edge 170
            // pixels above screen centre.
            spriteBatch.draw(titleBackground,centerX - titleW/2, centerY + 170,titleW,titleH);
            largeFont.draw(spriteBatch, "FUEL STATION", centerX - 100, centerY + 222);

            // Shifts everything drawn after the title down by heightAdjust.
            centerY += heightAdjust;

            infoAiraBackground.render(spriteBatch);

            FuelTank tank = player.getFuelTank();

            int liters = (int) tank.getFuelStatusLiters();
            int capacity = (int) tank.getTotalCapacityLiters();
            // The percentage arrives as an int, so the FULL! suffix appears only at exactly 100.
            int procentage = tank.getFuelStatusProcentage();
            int level = (int) tank.getLevel();
            String name = tank.getName();

            largeFont.draw(spriteBatch,"Fuel status",centerX - 300, centerY + 130);
            normalFont.draw(spriteBatch,liters + " / " + capacity + " Liters", centerX - 290, centerY + 90);

            if(procentage == 100){
                normalFont.draw(spriteBatch,procentage + " % FULL!", centerX - 290, centerY + 60);
            }
            else{
                normalFont.draw(spriteBatch,procentage + " %", centerX - 290, centerY + 60);
            }

            largeFont.draw(spriteBatch,"Fuel tank info",centerX - 300, centerY + 0);
            normalFont.draw(spriteBatch,"level: " + level, centerX - 290, centerY - 40);
            normalFont.draw(spriteBatch,"Type: ", centerX - 290, centerY - 70);
            normalFont.draw(spriteBatch,name, centerX - 270, centerY - 100);



            refuelSmall.render(spriteBatch);
            refuelMedium.render(spriteBatch);
            refuelLarge.render(spriteBatch);
            refuelMax.render(spriteBatch);
        }
    }
}
