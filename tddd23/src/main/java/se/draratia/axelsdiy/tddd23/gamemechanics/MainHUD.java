/*
 * Draws the status bar at the top of the window. update copies player values into int fields each
 * step, and render draws those stored values over a background band using the HUD camera. The bar
 * therefore shows whatever the last update read.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.Res;

public class MainHUD {
	
	/**
	 * Height in pixels of the background band, measured down from the top edge at Settings.height.
	 */
	private static final int HUD_HEIGHT = 80;
	
	private BitmapFont largehudFont;
	private BitmapFont hudFont;
	
	// Data from the player, updated every step
	private int fuel = 0;
	private int cargo = 0;
	private int damage = 0;
	private int money = 0;
	private int temperature = 0;
	private int altitude = 0;
	
	public MainHUD(){
		this.largehudFont = FontCreator.getStandardGUIfont(50);
		this.hudFont = FontCreator.getStandardGUIfont(30);
	}
	
	public void update(float deltaTime, Player player){
		this.fuel = player.getFuelTank().getFuelStatusProcentage();
		this.cargo = player.getCargoBay().getUsedCapacityProcentage();
		// The casts truncate, so 12.9% damage shows as 12.
		this.damage = (int)player.getHull().getDamageProcentage();
		this.money = (int)player.getWallet().getMoney();
		this.temperature = (int)player.getTemperature();
		this.altitude = (int)player.getAltitudeBreaking();
	}
	
	public void render(SpriteBatch spriteBatch, OrthographicCamera hudCamera){
		// Only renders if enabled (F2)
		if(!Settings.renderHUD){
			// Returning before begin keeps the batch's begin and end calls paired.
			return;
		}
		// The positions below use Settings.width and height, which toggleFullscreen changes, so
		// the band and text follow the current window size; the text x positions stay fixed pixel
		// values.
		spriteBatch.setProjectionMatrix(hudCamera.combined);
		spriteBatch.begin();
		
		// Background
		spriteBatch.draw(Res.getTexture("res/sprites/HUDbackground.png"), 0, Settings.height - HUD_HEIGHT, Settings.width, HUD_HEIGHT);
		
		// Texts
		largehudFont.draw(spriteBatch, "Fuel: " + fuel + "%", 100, Settings.height - 16);
		hudFont.draw(spriteBatch, "Cargo Bay: " + cargo + "%", 500, Settings.height - 10);
		hudFont.draw(spriteBatch, "Damage: " + damage + "%", 500, Settings.height - 38);
		hudFont.draw(spriteBatch, "Money: " + money + "$", 900, Settings.height - 20);
		hudFont.draw(spriteBatch, "Temperature: " + temperature, 1200, Settings.height - 10);
		hudFont.draw(spriteBatch, "Altitude: " + altitude + " m", 1200, Settings.height - 38);
		
		spriteBatch.end();
	}
}
