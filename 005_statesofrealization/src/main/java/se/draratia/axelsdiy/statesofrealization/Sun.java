/*
 * Wraps one far-off Light whose color starts black and eases toward a sunshine preset, so the sun
 * fades in. update steps that easing one call at a time, and setColor picks a new target.
 */
package se.draratia.axelsdiy.statesofrealization;

import se.draratia.axelsdiy.statesofrealization.math.Vector3f;

/**
 * Makes presets of light. TODO: real time.
 */
public class Sun {
	private Light light;
	
	public Sun() {
		light = new Light(new Vector3f(10000, 20000, 10000), new Vector3f(0,0,0));
		light.setColor(new Vector3f(0.65f,0.65f, 0.68f)); //Sunshine
	}
	
	public void update() {
		light.update();
	}

	public Light getLight() {
		return light;
	}

	public void setLight(Light light) {
		this.light = light;
	}

	public void setColor(Vector3f color) {
		light.setColor(color);
	}
}
