/*
 * Preset particle system: spawns from one exact point, with a 0.2 chance per update, particles of
 * lifetime 2.5 whose x and z speeds fall within ±0.003 and whose y speed is zero.
 */
package se.draratia.axelsdiy.statesofrealization.visualeffects;

import se.draratia.axelsdiy.statesofrealization.Loader;

public class Fire extends ParticleSystem{

    public Fire(float xPos, float yPos, float zPos, Loader loader) {
        super(xPos, yPos, zPos, loader, "/textures/effects/particleAtlas.png");
        setScale(1.4f);
        setTextureAtlasSize(8);
        setSpawnRate(0.2f);
        setLifeTime(2.5f);
        setSpawnPosRandomness(0);
        setHorizontalSpawnSpeedRandomness(0.003f);
        setVerticalSpawnSpeedRandomness(0);
    }

}
