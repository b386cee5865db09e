/*
 * Moves a sun around the camera each frame. Keys shift the time of day, and getSunLightVector's
 * rotated unit vector places the Light far along that direction from the camera. The same
 * rotations plus an offset place the visual sun effect. Both positions are computed from the
 * camera, so update must run every frame.
 */
package se.draratia.axelsdiy.statesofrealization;

import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.math.Vector4f;
import se.draratia.axelsdiy.statesofrealization.visualeffects.SunEffect;
import se.draratia.axelsdiy.statesofrealization.visualeffects.VisualEffect;

public class Sun {
	private Light light;
	private VisualEffect sunEffect;
	private Vector3f  sunEffectColor = new Vector3f(1.3f, 1.3f, 1.3f);
	private Vector3f  sunLightColor  = new Vector3f(0.65f, 0.65f, 0.68f);
	/**
	 * Rotation about Y in radians; F12 and F11 change it by 0.007 per update call.
	 */
	private float orbitPosition = 2.2f; //Time of day
	private float angle = (float) Math.PI / 3.0f; //Angle of the rotation
	private float distance = 200;
	
	public Sun(Loader loader) {
		// The light starts black and setColor only sets its target, so its current color fades
		// toward sunLightColor by 0.5% of the remaining gap per Light.update call. The first
		// update replaces this start position.
		light = new Light(new Vector3f(10000, 20000, 10000), new Vector3f(0, 0, 0));
		light.setColor(sunLightColor);
		sunEffect = new SunEffect(700, 50f, 500, 0, loader);
		sunEffect.setDistanceToCamera(1);
	}
	public VisualEffect getSunEffect() {
		return sunEffect;
	}
	public void update(Camera camera) {
		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_F12)) {
			orbitPosition += 0.007;
		}
		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_F11)) {
			orbitPosition -= 0.007;
		}
		Vector3f toSunVector = getSunLightVector();
		// With distance 200, the light sits 2000 units from the camera along the sun direction.
		float sunXpos = camera.getxPos() + toSunVector.x1 * distance * 10;
		float sunYpos = camera.getyPos() + toSunVector.x2 * distance * 10;
		float sunZpos = camera.getzPos() + toSunVector.x3 * distance * 10;
		light.update();
		light.setPosition(new Vector3f(sunXpos, sunYpos, sunZpos));
		//Update the sun effect:
		Matrix4f playerTranslation = new Matrix4f().translate(camera.getxPos(), camera.getyPos(), camera.getzPos());
		Matrix4f orbitRotation = new Matrix4f().rotationY(orbitPosition);
		Matrix4f angleRotation = new Matrix4f().rotationX(angle);
		Matrix4f offsetTranslation = new Matrix4f().translate(distance, 0, 0);
		sunEffect.setModelMatrix(offsetTranslation.multipy(orbitRotation).multipy(angleRotation).multipy(playerTranslation));
	}
	public Vector3f getSunLightVector() {
		// W is 0, so the vector is only rotated, never translated, and its length stays 1.
		Vector4f sunVector = new Vector4f(1, 0, 0, 0);
		Matrix4f orbitRotation = new Matrix4f().rotationY(orbitPosition);
		Matrix4f angleRotation = new Matrix4f().rotationX(angle);
		Matrix4f sunRotation = orbitRotation.multipy(angleRotation);
		return new Vector3f(sunRotation.multipy(sunVector));
	}
	public Light getLight() {
		return light;
	}
	public void setLight(Light light) {
		this.light = light;
	}
	/**
	 * Changes only the target color; the visible color fades toward it over later updates.
	 */
	public void setColor(Vector3f color) {
		light.setColor(color);
	}
	public Vector3f getSunEffectColor() {
		return sunEffectColor;
	}
	public void setSunEffectColor(Vector3f sunEffectColor) {
		this.sunEffectColor = sunEffectColor;
	}
	public Vector3f getSunLightColor() {
		return sunLightColor;
	}
	public void setSunLightColor(Vector3f sunLightColor) {
		this.sunLightColor = sunLightColor;
	}
	
}
