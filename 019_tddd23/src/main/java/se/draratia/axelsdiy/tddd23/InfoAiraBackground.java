package se.draratia.axelsdiy.tddd23;

import se.draratia.axelsdiy.tddd23.utilities.Res;

public class InfoAiraBackground extends Button{
	
	public InfoAiraBackground(int pixelXpos, int pixelYpos, int width, int height) {
		super(pixelXpos, pixelYpos, width, height, -1, "");
		normalTexture = hoverTexture =  Res.getTexture("res/sprites/woodGUI.png");
	}
}
