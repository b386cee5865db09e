package se.draratia.axelsdiy.statesofrealization;

import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;

/**
 * @desc This extended class makes lights that flicker
 * over time, pulsates and smoothly interpolates towards their new color.
 */

public class FlickeringLight extends Light {

    // Maximum random intensity added to each color channel.
    protected float flickerAmount = 0.15f;

    /**
     * A new target is picked only when counter exceeds flickerTime, so one is picked every
     * flickerTime + 1 in-range updates; with 5 that is every 6th update.
     */
    protected int flickerTime = 5;
    private int counter = 0;

    protected Vector3f momentaryTargetColor;

    public FlickeringLight(Vector3f possition, Vector3f color) {
        super(possition, color);
        momentaryTargetColor = new Vector3f(color.x1, color.x2, color.x3);
    }

    public FlickeringLight(Vector3f possition, Vector3f color, Vector3f attenuation) {
        super(possition, color, attenuation);
        momentaryTargetColor = new Vector3f(color.x1, color.x2, color.x3);
    }

    /**
     * Picks a new random target color every few updates and moves the
     * current color towards it, while the light is within render distance.
     */
    @Override
    public void update() {

        // Lights at or beyond the render distance keep their counter and colour frozen until they
        // come back in range.
        if (distanceToCamera < Settings.renderDistance) {

            counter++;

            if (counter > flickerTime) {
                counter = 0;
                float randomIntencity = (float) (Math.random() * flickerAmount);

                // The constructor colour is only the first target. After the first pick the base
                // is always 0.8, 0.5, 0.2, with the same random amount added to every channel.
                momentaryTargetColor.x1 = (float) 0.8f + randomIntencity;
                momentaryTargetColor.x2 = (float) 0.5f + randomIntencity;
                momentaryTargetColor.x3 = (float) 0.2f + randomIntencity;

            }
            // Each update moves 1% of the remaining gap. For example, current 0.80 and target 0.95
            // gives +0.0015.
            currentColor.x1 += (momentaryTargetColor.x1 - currentColor.x1) * 0.01f;
            currentColor.x2 += (momentaryTargetColor.x2 - currentColor.x2) * 0.01f;
            currentColor.x3 += (momentaryTargetColor.x3 - currentColor.x3) * 0.01f;
        }
    }

    public float getFlickerAmount() {
        return flickerAmount;
    }

    public void setFlickerAmount(float flickerAmount) {
        this.flickerAmount = flickerAmount;
    }

    public int getFlickerTime() {
        return flickerTime;
    }

    public void setFlickerTime(int flickerTime) {
        this.flickerTime = flickerTime;
    }
}
