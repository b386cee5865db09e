/*
 * Keeps a list of particles that live in a Box2D world. It steps them, drops the ones that report
 * dead, and draws the rest in a single sprite batch pass.
 */
package se.draratia.axelsdiy.tddd23.physics;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

public class PhysicsParticlePool {
    private ArrayList<PhysicsParticle> particles = new ArrayList<PhysicsParticle>();

    public PhysicsParticlePool(){
    }

    //position in units (meters), the particle scales it to pixels itself
    public void addNewParticle(float xUnits, float yUnits, Vector2 speed, World world){
        particles.add(new PhysicsParticle(xUnits, yUnits, speed, world));
    }
    public void update(){
        for(PhysicsParticle p: particles){
            p.update();
        }
        //remove dead particles
        for(int i = particles.size()-1; i >= 0; i--){
            if(particles.get(i).isDead()){
                particles.remove(i);
            }
        }
    }
    public void render(SpriteBatch spriteBatch, OrthographicCamera camera){
        spriteBatch.setProjectionMatrix(camera.combined);
        // A single begin and end wraps every particle's render.
        spriteBatch.begin();
        for(PhysicsParticle p: particles){
            p.render(spriteBatch, camera);
        }
        spriteBatch.end();
    }
    public int size(){
        return particles.size();
    }
}
