/*
 * Builds a small Box2D world with a static ground box and a falling dynamic body that carries a
 * foot sensor, and registers both with MyContactListener. It then steps the simulation to check
 * that the sensor turns on after landing and off after a lift, and that a landing from this height
 * reports no player damage. Each test gets a fresh world from setUp, which tearDown disposes.
 */
package se.draratia.axelsdiy.tddd23.physics;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Box2Dutilitis;

/** Sensors and impact damage as PlayState and Player wire them: a foot sensor on a body, ground as a static box. */
class ContactSensorTest {

	private World world;
	private MyContactListener listener;
	private Sensor foot;
	private Body body;

	@BeforeEach
	void setUp() {
		Settings.mute = true; // no sounds are loaded here
		world = new World(new Vector2(0, -10f), true);
		listener = new MyContactListener();
		// The listener is set before any step, so contacts from the very first step reach it.
		world.setContactListener(listener);

		Body ground = world.createBody(Box2Dutilitis.createBodyDef(0, 0, BodyDef.BodyType.StaticBody));
		ground.createFixture(Box2Dutilitis.createChainShapeBoxFixture(64 * 20, 64, 0, 32));

		// The body starts at y = 64 * 3 = 192 and falls under the gravity of -10 set above.
		body = world.createBody(Box2Dutilitis.createBodyDef(0, 64 * 3, BodyDef.BodyType.DynamicBody));
		body.createFixture(Box2Dutilitis.createBoxFixture(20, 20));
		foot = new Sensor();
		// The sensor fixture's user data is set to the sensor's id, and the same Sensor object is
		// registered with the listener below.
		body.createFixture(Box2Dutilitis.createSensorFixture(6, 6, 0, -20)).setUserData(foot.getId());
		listener.addSensor(foot);
		listener.setPlayerBody(body);
	}

	@AfterEach
	void tearDown() {
		// World holds native Box2D memory that is released only through dispose.
		world.dispose();
	}

	private void steps(int n) {
		for (int i = 0; i < n; i++) {
			// A fixed step of one sixtieth of a second with 6 velocity and 2 position iterations,
			// so 120 steps simulate two seconds.
			world.step(0.016666668f, 6, 2);
		}
	}

	@Test
	void footSensorIsOnWhileStandingAndOffInTheAir() {
		steps(120);
		assertTrue(foot.activated(), "landed");
		// An upward speed of 8 for 10 steps, about 0.17 s, lifts the foot away from the ground.
		body.setLinearVelocity(0, 8);
		steps(10);
		assertFalse(foot.activated(), "lifted off");
	}

	@Test
	void aSoftLandingDoesNotDamageThePlayer() {
		steps(120);
		assertFalse(listener.playerDamageDetected(), "a soft landing"); // a hard one: PlayJobsTest, in the game
	}
}
