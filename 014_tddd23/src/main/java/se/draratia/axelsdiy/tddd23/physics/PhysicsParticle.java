/*
 * Manages a short-lived dynamic Box2D circle drawn with a randomly chosen sprite from a particle
 * sheet. Each update call moves the sprite to the body's position and angle and counts one tick.
 * After more than 60 ticks, update destroys the fixture and the body and marks the particle dead.
 * Owners should stop calling update and render once isDead is true, because the body no longer
 * exists. Body positions are converted to pixels at 64 per meter.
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

import se.draratia.axelsdiy.tddd23.utilities.Box2Dutilitis;
import se.draratia.axelsdiy.tddd23.utilities.Res;

public class PhysicsParticle {
    private final float PIXELS_PER_METER = 64.0f;
    private Body body;
    private int life = 0;
    private int maxLife = 60;
    /**
     * Math.random() is below 1, so this always evaluates to 2.
     */
    private int size = (int)(2 + (Math.random()*1));
    private boolean dead=false;
    private Sprite sprite;
    private Fixture fixture;

    public PhysicsParticle(float xWorldPos, float yWorldPos, World world){
        this(xWorldPos, yWorldPos, new Vector2(0, 0), world);
    }

    public PhysicsParticle(float xWorldPos, float yWorldPos, Vector2 speed,  World world){
        this.body = world.createBody(Box2Dutilitis.createBodyDef(xWorldPos*PIXELS_PER_METER , yWorldPos*PIXELS_PER_METER , BodyDef.BodyType.DynamicBody));
        // size/2 is integer division, so the radius passed is 1.
        this.fixture = body.createFixture(Box2Dutilitis.createCircleFixture(size/2));
        // The last two arguments are random integers from 0 to 7.
        this.sprite = Res.getSprite("res/sprites/particle.png",8,(int)(Math.random()*8),(int)(Math.random()*8));

        body.setLinearVelocity(speed);
    }

    public boolean isDead() {
        return dead;
    }

    public void kill(){
        // The fixture is destroyed before its body, and the dead flag is set last.
        body.destroyFixture(fixture);
        body.getWorld().destroyBody(body);
        dead = true;
    }

    public void update(){
        sprite.setRotation((float)Math.toDegrees(body.getAngle()));
        // Subtracting half the sprite's size centers the sprite on the body.
        sprite.setPosition(getPixelXpos()-sprite.getWidth()/2, getPixelYpos()-sprite.getHeight()/2);
        life++;
        // The check is strict, so kill runs on the 61st update.
        if(life>maxLife){
            this.kill();
        }
    }

    public void render(SpriteBatch spriteBatch, OrthographicCamera mainCamera){
        sprite.draw(spriteBatch);
    }

    public float getPixelXpos(){
        return body.getPosition().x * PIXELS_PER_METER;
    }

    public float getPixelYpos(){
        return body.getPosition().y * PIXELS_PER_METER;
    }
}
