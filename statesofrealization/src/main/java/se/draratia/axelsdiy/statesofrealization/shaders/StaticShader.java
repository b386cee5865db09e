/*
 * Wraps the GLSL program for static models. It has the same attribute slots and the same matrix,
 * fog, light and reflectance uniforms as the terrain program, plus an animation mode and a time
 * value. Uniform locations are cached by name in getAllUiformLocations, and each setter writes one
 * value to its cached location.
 */
package se.draratia.axelsdiy.statesofrealization.shaders;

import se.draratia.axelsdiy.statesofrealization.Light;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;

public class StaticShader extends ShaderProgram{

	/**
	 * These are values for setAnimationModel, which passes them unchanged as an int to the
	 * animationMode uniform.
	 */
	public static final int NO_ANIMATION = 0;
	public static final int GRASS_ANIMATION = 1;
	public static final int FLOWER_ANIMATION = 2;
	public static final int BUSH_ANIMATION = 3;

	private int projectionMatrixLocation;
	private int viewMatrixLocation;
	private int modelMatrixLocation;
	private int fogColorLocation;
	private int lightPositionLocation;
	private int lightColorLocation;
	private int shineDampenerLocation;
	private int reflectanceLocation;
	private int animationModeLocation;
	private int timeLocation;
	
	public StaticShader() {
		super("/shaders/staticVertexShader.glsl", "/shaders/staticFragmentShader.glsl");
	}
	
	@Override
	protected void bindAttributes() {
		super.bindArrtibute(0, "position");
		super.bindArrtibute(1, "textureCoordinates");
		super.bindArrtibute(2, "normal");
	}

	@Override
	protected void getAllUiformLocations() {
		projectionMatrixLocation = super.getUniformLocation("projectionMatrix");
		viewMatrixLocation = super.getUniformLocation("viewMatrix");
		modelMatrixLocation = super.getUniformLocation("modelMatrix");
		fogColorLocation = super.getUniformLocation("fogColor");
		lightPositionLocation = super.getUniformLocation("lightPosition");
		lightColorLocation = super.getUniformLocation("lightColor");
		shineDampenerLocation = super.getUniformLocation("shineDampener");
		reflectanceLocation = super.getUniformLocation("reflectance");
		animationModeLocation = super.getUniformLocation("animationMode");
		timeLocation  = super.getUniformLocation("time");
	}

	public void loadProjectionMatrix(Matrix4f matrix) {
		super.loadMatrix4f(projectionMatrixLocation, matrix);
	}
	
	public void loadViewMatrix(Matrix4f matrix) {
		super.loadMatrix4f(viewMatrixLocation, matrix);
	}

	public void loadModelMatrix(Matrix4f matrix) {
		super.loadMatrix4f(modelMatrixLocation, matrix);
	}
	
	public void setAnimationModel(int mode) {
		super.loadInt(animationModeLocation, mode);
	}
	
	/**
	 * Sends the time exactly as given; this class keeps no clock, so the caller must supply and
	 * advance it.
	 */
	public void setTime(float time) {
		super.loadFloat(timeLocation, time);
	}

	public void loadFogColor(Vector3f color) {
		super.loadVector(fogColorLocation, color);
	}

	/**
	 * The light's position and color are read when this is called and sent as two separate vector
	 * uniforms.
	 */
	public void loadLight(Light light) {
		super.loadVector(lightPositionLocation, light.getPosition());
		super.loadVector(lightColorLocation, light.getColor());
	}
	
	public void loadReflectanceValues(float shineDampener, float reflectance) {
		super.loadFloat(shineDampenerLocation, shineDampener);
		super.loadFloat(reflectanceLocation, reflectance);
	}
}
