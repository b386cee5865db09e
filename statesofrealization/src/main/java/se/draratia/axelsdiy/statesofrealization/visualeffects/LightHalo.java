/*
 * Visual effect at a given position that uses the halo texture.
 */
package se.draratia.axelsdiy.statesofrealization.visualeffects;

import se.draratia.axelsdiy.statesofrealization.Loader;

public class LightHalo extends VisualEffect {

    public LightHalo(float xPos, float yPos, float zPos, Loader loader) {
        // The scale is fixed at 5, ten times a Star's.
        super(xPos, yPos, zPos, 5, loader, "/textures/effects/lightHalo.png");
    }

}
