/*
 * A VisualEffect placed at the given coordinates, built with the star texture path and a fixed
 * argument of 0.5.
 */
package se.draratia.axelsdiy.statesofrealization.visualeffects;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;

public class Star extends VisualEffect{

	public Star(float xPos, float yPos, float zPos, Loader loader) {
		super(xPos, yPos, zPos, 0.5f, loader, Settings.STAR_TEXTURE_PATH);
	}

}
