package se.draratia.axelsdiy.tddd23.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.ArrayList;

import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Res;

public class MyContactListener implements ContactListener {
    //speed thresholds for impact damage and collision sounds
    private static final float PLAYER_DAMAGE_TRESHOLD = 8.5f;
    private static final float COLLISION_SOUND_TRESHOLD = 5.5f;
    private ArrayList<Sensor> sensors = new ArrayList<Sensor>();
    private boolean playerCollisionDetected = false;
    private Body playerBody;

    @Override
    public void beginContact(Contact contact) { //executed each time a physics object is in contact with another object
        Fixture fA = contact.getFixtureA();
        Fixture fB = contact.getFixtureB();

        //detect player collision with other physics objects
        if(!fA.isSensor() && !fB.isSensor()) {
            // Only the player's own speed counts, not the other body's; a velocity of (6, 6) has
            // length about 8.49, just under the 8.5 damage threshold.
            if ((fA.getBody() == playerBody || fB.getBody() == playerBody) && playerBody.getLinearVelocity().len() > PLAYER_DAMAGE_TRESHOLD) {
                playerCollisionDetected = true;
            }
        }

        //iterate all sensors and detect
        for (Sensor sensor: sensors) {
            // Read before incrementing, so the sound plays only when the sensor was not already
            // activated by an earlier contact.
            boolean previusSensorState = sensor.activated();
            //check if any of the fixtures is the currently iterated sensor
            if(fA.getUserData() != null && (int)fA.getUserData() == sensor.getId() && !fB.isSensor()){
                sensor.increment();
                // Uses the speed of the body that owns the sensor fixture.
                if(!previusSensorState && fA.getBody().getLinearVelocity().len() > COLLISION_SOUND_TRESHOLD) {
                    Res.playSound(Settings.HIT_STANDARD_SOUND_EFFECT, 0.05f, Res.Soundtype.PLAY_SOUNDEFFECT);
                }
            }
            if(fB.getUserData() != null && (int)fB.getUserData() == sensor.getId() && !fA.isSensor()){
                sensor.increment();
                if(!previusSensorState && fB.getBody().getLinearVelocity().len() > COLLISION_SOUND_TRESHOLD) {
                    Res.playSound(Settings.HIT_STANDARD_SOUND_EFFECT, 0.05f, Res.Soundtype.PLAY_SOUNDEFFECT);
                }
            }
        }
    }

    @Override
    public void endContact(Contact contact) {
        Fixture fA = contact.getFixtureA();
        Fixture fB = contact.getFixtureB();

        //iterate all sensors and detect
        for (Sensor sensor: sensors) {
            //check if any of the fixtures is the currently iterated sensor
            if(fA.getUserData() != null && (int)fA.getUserData() == sensor.getId() && !fB.isSensor()){
                sensor.decrement();
            }
            if(fB.getUserData() != null && (int)fB.getUserData() == sensor.getId() && !fA.isSensor()){
                sensor.decrement();
            }

        }
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }

    public void addSensor(Sensor sensor){
        sensors.add(sensor);
    }
    public void removeSensor(Sensor sensor){
        sensors.remove(sensor);
    }
    public boolean playerDamageDetected(){
        // Reading clears the flag, so several hits between reads count as one.
        boolean temp = playerCollisionDetected;
        playerCollisionDetected = false;
        return temp;
    }
    //set player body to be able to detect collision to player
    public void setPlayerBody(Body playerBody){
        this.playerBody = playerBody;
    }
}
