/*
 * Keeps a list of particles emitted around a fixed point and advances them once per update call.
 * Each update steps every live particle, measures it against the camera and drops dead ones. It
 * may then spawn one new particle from the configurable spawn settings, and finally sorts the
 * list. Subclasses set the protected fields in their constructors. Each value is copied into a
 * particle when it spawns, so later changes only affect particles spawned afterwards.
 */
package se.draratia.axelsdiy.statesofrealization.visualeffects;

import java.util.ArrayList;
import java.util.Collections;

import se.draratia.axelsdiy.statesofrealization.Camera;
import se.draratia.axelsdiy.statesofrealization.Loader;

public class ParticleSystem extends VisualEffect{

    /**
     * Live particles; update mutates and reorders this list in place, and setParticles replaces it
     * wholesale.
     */
    protected ArrayList<Particle> particles;

    protected float spawnRate = 0.05f;
    protected int textureAtlasSize = 1;
    protected float lifeTime = 1;
    /**
     * Passed unchanged to every new Particle at spawn time.
     */
    protected float gravity = -0.00004f;
    protected float spawnPosRandomness = 0;

    protected float verticalSpawnSpeedRandomness = 0;
    protected float horizontalSpawnSpeedRandomness = 0.003f;

    public ParticleSystem(float xPos, float yPos, float zPos, Loader loader, String texturePath) {
        super(xPos, yPos, zPos, 1, loader, texturePath);
        particles = new ArrayList<>();
    }

    public void update(Camera camera) {
        for (int i = 0; i < particles.size(); i++) {
            Particle particle = particles.get(i);
            particle.update();
            particle.setDistanceToCamera(camera);
            // Removal shifts later elements down one slot, so i is stepped back to revisit index
            // i; without that, the particle after a dead one would miss its update for this call.
            if (particle.isDead()) {
                particles.remove(particle);
                i--;
            }
        }
        spawnNewParticles();
        // Sorts by Particle's own ordering after the distances were refreshed above, so the order
        // follows this call's camera position.
        Collections.sort(particles);
    }

    private void spawnNewParticles(){
        // Math.random() is in [0,1), so at most one particle spawns per call, with probability
        // spawnRate: 0.05 averages one spawn every 20 calls, values of 1 or more spawn on every
        // call, and values of 0 or less never spawn.
        if (Math.random() < spawnRate) {
            // random*2*r - r maps [0,1) onto [-r, r); with r = 0.003, a draw of 0.75 gives 0.0045
            // - 0.003 = 0.0015. The x and z speeds share the horizontal range, and y uses the
            // vertical one.
            float spawnXspeed = (float)(Math.random()*2 * horizontalSpawnSpeedRandomness -horizontalSpawnSpeedRandomness);
            float spawnYspeed = (float)(Math.random() * 2 * verticalSpawnSpeedRandomness -verticalSpawnSpeedRandomness);
            float spawnZspeed = (float)(Math.random() * 2* horizontalSpawnSpeedRandomness -horizontalSpawnSpeedRandomness);
            // The same mapping places spawns in a cube of half-width spawnPosRandomness centred on
            // (xPos, yPos, zPos); with 0, every particle starts exactly at the centre.
            float spawnXpos = xPos + (float)(Math.random()*2*spawnPosRandomness - spawnPosRandomness);
            float spawnYpos = yPos + (float)(Math.random()*2*spawnPosRandomness - spawnPosRandomness);
            float spawnZpos = zPos + (float)(Math.random()*2*spawnPosRandomness - spawnPosRandomness);
            particles.add(new Particle(spawnXpos, spawnYpos, spawnZpos, spawnXspeed, spawnYspeed, spawnZspeed, lifeTime, gravity));
        }
    }

    public float getGravity() {
        return gravity;
    }

    public void setGravity(float gravity) {
        this.gravity = gravity;
    }

    public float getSpawnPosRandomness() {
        return spawnPosRandomness;
    }

    public void setSpawnPosRandomness(float spawnPosRandomness) {
        this.spawnPosRandomness = spawnPosRandomness;
    }

    public float getVerticalSpawnSpeedRandomness() {
        return verticalSpawnSpeedRandomness;
    }

    public void setVerticalSpawnSpeedRandomness(float verticalSpawnSpeedRandomness) {
        this.verticalSpawnSpeedRandomness = verticalSpawnSpeedRandomness;
    }

    public float getHorizontalSpawnSpeedRandomness() {
        return horizontalSpawnSpeedRandomness;
    }

    public void setHorizontalSpawnSpeedRandomness(float horizontalSpawnSpeedRandomness) {
        this.horizontalSpawnSpeedRandomness = horizontalSpawnSpeedRandomness;
    }

    public float getSpawnRate() {
        return spawnRate;
    }

    public void setSpawnRate(float spawnRate) {
        this.spawnRate = spawnRate;
    }

    public int getTextureAtlasSize() {
        return textureAtlasSize;
    }

    public void setTextureAtlasSize(int textureAtlasSize) {
        this.textureAtlasSize = textureAtlasSize;
    }

    public float getLifeTime() {
        return lifeTime;
    }

    public void setLifeTime(float lifeTime) {
        this.lifeTime = lifeTime;
    }

    /**
     * Replaces the live list, so update will then iterate, mutate and sort the given list.
     */
    public void setParticles(ArrayList<Particle> particles) {
        this.particles = particles;
    }

    /**
     * Returns the live list itself, so callers see the removals and sorting that update performs.
     */
    public ArrayList<Particle> getParticles() {
        return particles;
    }
}
