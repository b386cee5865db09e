/*
 * Visual effect that draws the sun texture at the given position with a fixed scale of 35.
 */
package se.draratia.axelsdiy.statesofrealization.visualeffects;

import se.draratia.axelsdiy.statesofrealization.Loader;

public class SunEffect extends VisualEffect{
    public SunEffect(float xPos, float yPos, float zPos, float scale, Loader loader) {
        super(xPos, yPos, zPos, 35, loader, "/textures/effects/sun.png");
    }



}
