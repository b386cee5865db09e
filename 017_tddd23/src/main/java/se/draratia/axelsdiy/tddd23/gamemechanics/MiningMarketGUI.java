package se.draratia.axelsdiy.tddd23.gamemechanics;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.input.GamepadAdapter;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.utilities.Res;

/**
 * A class with the market GUI
 */
public class MiningMarketGUI extends ShopGUI{
	
	/**
	 * A constructor
	 */
	public MiningMarketGUI(){
		backgroundSprite = Res.getSprite("res/sprites/GUIbackgrounds.png", 2, 0, 1);
	}
	
	@Override
	public void update(float delta){
		if(active){
			centerSprite();
			if(KeybordAdapter.keyWasPressed(Keys.ESCAPE)||(GamepadAdapter.getController() != null && GamepadAdapter.getController().getButton(3))){
				closeGUI();
			}
		}
	}
	
	/**
	 * Renders this GUI
	 * 
	 * @param spriteBatch A spriteBatch allready prepeared for drawing with a matrix set
	 */
	@Override
	public void render(SpriteBatch spriteBatch){
		if(active){
			backgroundSprite.draw(spriteBatch);
		}
	}
}
