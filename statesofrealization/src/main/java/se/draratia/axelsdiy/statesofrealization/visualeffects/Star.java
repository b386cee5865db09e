/*
 * Visual effect at a given position that uses the star texture, with its scale fixed at 0.5.
 */
package se.draratia.axelsdiy.statesofrealization.visualeffects;

import se.draratia.axelsdiy.statesofrealization.Loader;

public class Star extends VisualEffect {

    public Star(float xPos, float yPos, float zPos, Loader loader) {
        super(xPos, yPos, zPos, .5f, loader, "/textures/effects/star.png");
    }

}
