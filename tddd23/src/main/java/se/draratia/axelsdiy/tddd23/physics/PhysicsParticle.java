/*
 * Short-lived debris: each particle owns a dynamic Box2D body with a small circle fixture, plus a
 * sprite that follows it. update() copies the body's angle and position to the sprite and ages the
 * particle, destroying the body once its life runs out. The owner polls isDead() to drop it and
 * must not call update() afterwards, since the body is gone.
 */
package se.draratia.axelsdiy.tddd23.physics;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Box2Dutilitis;
import se.draratia.axelsdiy.tddd23.utilities.Res;

public class PhysicsParticle {
    private Body body; //particle is a physics object
    /**
     * maxLife ranges over 60..159 updates. size truncates 2 plus a value below 1, so it is 2,
     * which gives a circle argument of 1 through integer division.
     */
    private int life = 0, //current life progress
            maxLife = (int) (60 + Math.random() * 100), //max life before die
            size = (int)(2 + Math.random() * 1); //size in pixels
    private boolean dead = false;
    private Sprite sprite; //teh apperenc of the particle
    private Fixture fixture;

    //standard particle
    public PhysicsParticle(float xWorldPos, float yWorldPos, World world){
        this(xWorldPos, yWorldPos, new Vector2(0,0), world);
    }

    public PhysicsParticle(float xWorldPos, float yWorldPos, Vector2 speed, World world){
        body = world.createBody(Box2Dutilitis.createBodyDef(xWorldPos*Settings.BOX2D_PIXELS_PER_METER, yWorldPos*Settings.BOX2D_PIXELS_PER_METER, BodyDef.BodyType.DynamicBody));
        this.fixture = body.createFixture(Box2Dutilitis.createCircleFixture(size/2));
        // Picks from the particle sprite group using two random indices, each in 0..7.
        sprite = Res.getSprite(Settings.PARTICLE_SPRITE, 8, (int) (Math.random() * 8), (int) (Math.random() * 8)); //get a random sprite from the particle sprite group
        body.setLinearVelocity(speed);
    }
    public boolean isDead() {
        return dead;
    }
    public void kill(){
        body.destroyFixture(fixture);
        body.getWorld().destroyBody(body);
        dead = true;
    }
    public void update(){
        //update sprite to physics body
        sprite.setRotation((float)Math.toDegrees(body.getAngle()));
        sprite.setPosition(getPixelXpos()-sprite.getWidth()/2, getPixelYpos()-sprite.getHeight()/2);
        //kill pertical if maxlife is obtained
        life++;
        // The test is strictly greater, so with maxLife 60 the particle is killed on its 61st
        // update.
        if(life>maxLife){
            kill();
        }
    }
    public void render(SpriteBatch spriteBatch, OrthographicCamera mainCamera){
        sprite.draw(spriteBatch);
    }
    public float getPixelXpos(){
        return body.getPosition().x*Settings.BOX2D_PIXELS_PER_METER;
    }
    public float getPixelYpos(){
        return body.getPosition().y*Settings.BOX2D_PIXELS_PER_METER;
    }
}
