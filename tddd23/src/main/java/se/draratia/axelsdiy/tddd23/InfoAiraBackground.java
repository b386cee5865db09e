/*
 * A Button whose normal and hover backgrounds are one shared wood-textured GUIbackground, so
 * hovering does not change its look.
 */
package se.draratia.axelsdiy.tddd23;

public class InfoAiraBackground extends Button{
	
	public InfoAiraBackground(int pixelXpos, int pixelYpos, int width, int height) {
		super(pixelXpos, pixelYpos, width, height, -1, "");
		normalBackground = hoverBackground = new GUIbackground(pixelXpos, pixelYpos, width, height, 10, "res/sprites/woodGUI.png");
	}
}
