/*
 * A VisualEffect placed at the given coordinates, built with the light halo texture path and a
 * fixed argument of 5.
 */
package se.draratia.axelsdiy.statesofrealization.visualeffects;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;

public class LightHalo extends VisualEffect{

	public LightHalo(float xPos, float yPos, float zPos, Loader loader) {
		super(xPos, yPos, zPos, 5, loader, Settings.LIGHT_HALO_TEXTURE_PATH);
	}

}
