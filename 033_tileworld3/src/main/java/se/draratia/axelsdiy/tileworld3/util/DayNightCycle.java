/*
 * Fades a light colour and a sky colour toward one of three presets picked with function keys,
 * moving each channel a fixed fraction closer on every tick. LWJGLutil.prepareFor3Drender reads
 * both results each frame to set the lights, fog and clear colour.
 */
package se.draratia.axelsdiy.tileworld3.util;

import se.draratia.axelsdiy.tileworld3.settings.Settings;

public class DayNightCycle {

    public static final Vector3f daySky = new Vector3f(0.8f, 0.7f, 1.00f);
    public static final Vector3f nightSky = new Vector3f(0.01f, 0.02f, 0.05f);
    public static final Vector3f sunsetSky = new Vector3f(0.7f, 0.4f, 0.3f);
    public static final Vector3f day = new Vector3f(1.0f, 1.0f, 1.0f);
    public static final Vector3f night = new Vector3f(0.5f, 0.5f, 0.5f);
    public static final Vector3f sunset = new Vector3f(1.0f, 0.8f, 0.7f);

    /**
     * Points at one of the shared preset objects; tick only reads it, so the presets are never
     * written.
     */
    private Vector3f target = new Vector3f();
    private Vector3f targetSky = new Vector3f();

    private Vector3f current = new Vector3f();
    private Vector3f currentSky = new Vector3f();
    
    /**
     * The gap to the target shrinks by a factor of 0.998 per tick, so it halves in about 346 ticks
     * and never reaches exactly zero.
     */
    float changeSpeed = 0.002f;
    
    public DayNightCycle () {
        target = day;
        targetSky = daySky;
    }
    
    public void tick() {
        // check keys
        if (MyCallbackAdapter.isKeyDown(Settings.KEY_OPTION_F6)) {
            target = day;
            targetSky = daySky;
        }
        if (MyCallbackAdapter.isKeyDown(Settings.KEY_OPTION_F7)) {
            target = night;
            targetSky = nightSky;
        }
        // The keys are checked in the order F6, F7, F8, so if several are held, the later check
        // wins.
        if (MyCallbackAdapter.isKeyDown(Settings.KEY_OPTION_F8)) {
            target = sunset;
            targetSky = sunsetSky;
        }
        
        // update the coleros 
        current.x1 += (target.x1 - current.x1) * changeSpeed;
        // Example: with the current value at 0 and the target at 1, one tick gives 0.002 and the
        // next gives 0.003996.
        current.x2 += (target.x2 - current.x2) * changeSpeed;
        current.x3 += (target.x3 - current.x3) * changeSpeed;
        
        currentSky.x1 += (targetSky.x1 - currentSky.x1) * changeSpeed;
        currentSky.x2 += (targetSky.x2 - currentSky.x2) * changeSpeed;
        currentSky.x3 += (targetSky.x3 - currentSky.x3) * changeSpeed;
                
    }
    
    /**
     * Changes only the light target; the sky target stays as it was.
     */
    public void setMode (Vector3f target) {
        this.target = target;
    }
    
    /**
     * Returns the live object rather than a copy, so callers see later ticks, and writes made by
     * callers change the fade state.
     */
    public Vector3f getSkyColor () {
        return currentSky;
    }
    
    public Vector3f getColor () {
        return current;
    }
    
}
