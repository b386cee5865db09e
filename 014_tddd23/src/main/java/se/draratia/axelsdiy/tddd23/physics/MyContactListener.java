/*
 * Acts as a Box2D contact callback with two jobs. It latches a damage flag when the player body
 * touches a non-sensor fixture while moving faster than 6, and it keeps each registered Sensor's
 * contact count in step with begin and end events. A sensor is matched when a fixture's user data,
 * unboxed to int, equals the sensor's id. A hit sound plays when a sensor goes from inactive to
 * touched while its body moves faster than 3. The flag stays set until playerDamageDetected reads
 * and clears it, so many contacts between polls count as one. setPlayerBody must be called first,
 * or no player damage is ever detected.
 */
package se.draratia.axelsdiy.tddd23.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.ArrayList;

import se.draratia.axelsdiy.tddd23.utilities.Res;

public class MyContactListener implements ContactListener {
    /**
     * Both thresholds are compared with speed, the length of the linear velocity.
     */
    private static final float PLAYER_DAMAGE_TRESHOLD = 6f;
    private static final float COLLISION_SOUND_TRESHOLD = 3f;
    private ArrayList<Sensor> sensors = new ArrayList<Sensor>();
    private boolean playerCollisionDetected = false;
    private Body playerBody;


    @Override
    public void beginContact(Contact contact) {
        Fixture fA = contact.getFixtureA();
        Fixture fB = contact.getFixtureB();


        if(!fA.isSensor()) {
            if(!fB.isSensor()) {
                if (fA.getBody() == playerBody || fB.getBody() == playerBody) {
                    // Only the player's own speed is tested, not the closing speed. A still player
                    // struck by a fast body sets no flag.
                    if (playerBody.getLinearVelocity().len() > PLAYER_DAMAGE_TRESHOLD) {
                        playerCollisionDetected = true;
                    }
                }
            }
        }


        // Check for sensor contacts
        for(Sensor sensor : sensors){
            // The state is read before any increment, so the sound plays only when the sensor had
            // no contacts before this one.
            boolean previusSensorState = sensor.activated();

            // The cast unboxes an Integer. User data of any other type throws ClassCastException.
            if(fA.getUserData()!=null && ((int)fA.getUserData())==sensor.getId()){
                // Contacts between two sensors are ignored, and endContact uses the same rule so
                // that increments and decrements pair up.
                if(!fB.isSensor()) {
                    sensor.increment();

                    if (previusSensorState == false) {
                        if (fA.getBody().getLinearVelocity().len() > COLLISION_SOUND_TRESHOLD) {
                            Res.playSound("res/soundEffects/hit1.wav", 0.05f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        }
                    }
                }
            }

            if(fB.getUserData()!=null && ((int)fB.getUserData())==sensor.getId()){
                if(!fA.isSensor()) {
                    sensor.increment();
                    if (previusSensorState == false) {
                        if (fB.getBody().getLinearVelocity().len() > COLLISION_SOUND_TRESHOLD) {
                            Res.playSound("res/soundEffects/hit1.wav", 0.05f, Res.Soundtype.PLAY_SOUNDEFFECT);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void endContact(Contact contact) {
        Fixture fA = contact.getFixtureA();
        Fixture fB = contact.getFixtureB();

        // Check for sensor contacts
        for(Sensor sensor : sensors){

            // These conditions mirror beginContact exactly. If they differed, a sensor's count
            // could drift and leave it stuck active or inactive.
            if(fA.getUserData()!=null && ((int)fA.getUserData())==sensor.getId()){
                if(!fB.isSensor()) {
                    sensor.decrement();
                }
            }

            if(fB.getUserData()!=null && ((int)fB.getUserData())==sensor.getId()){
                if(!fA.isSensor()) {
                    sensor.decrement();
                }
            }
        }
    }

    @Override
    public void preSolve(Contact contact, Manifold manifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse contactImpulse) {

    }

    public void addSensor(Sensor sensor){
        sensors.add(sensor);
    }

    public void removeSensor(Sensor sensor){
        sensors.remove(sensor);
    }

    public boolean playerDamageDetected(){
        // Reading the flag also clears it, so each detected hit is reported to only one caller.
        boolean temp = playerCollisionDetected;
        playerCollisionDetected = false;
        return temp;
    }

    public void setPlayerBody(Body playerBody){
        this.playerBody = playerBody;
    }

}
