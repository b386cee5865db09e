/*
 * Wraps the static-model shader pair from Settings: the constructor hands both paths to
 * ShaderProgram, bindAttributes maps mesh attributes to slots, and getAllUiformLocations caches
 * the uniform handles that the load methods write to. Callers set projection, view and model
 * matrices, the light and the two reflectance floats before drawing. The load methods only reach
 * the right uniforms after the locations have been looked up, since until then every location
 * field holds 0.
 */
package se.draratia.axelsdiy.statesofrealization.shaders;

import se.draratia.axelsdiy.statesofrealization.entities.Light;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;

public class StaticShader extends ShaderProgram{
	
	private int projectionMatrixLocation;
	private int viewMatrixLocation;
	private int modelMatrixLocation;
	private int lightPositionLocation;
	private int lightColorLocation;
	private int shineDampenerLocation;
	private int reflectanceLocation;

	public StaticShader() {
		super(Settings.STATIC_VERTEX_SHADER_PATH, Settings.STATIC_FARGMENT_SHADER_PATH);
	}

	@Override
	protected void bindAttributes() {
		// Slots 0, 1 and 2 must be the ones the mesh data for positions, texture coordinates and
		// normals is stored in.
		super.bindArrtibute(0, "position");
		super.bindArrtibute(1, "textureCoordinates");
		super.bindArrtibute(2, "normal");

	}

	@Override
	protected void getAllUiformLocations() {
		projectionMatrixLocation 	= super.getUniformLocation("projectionMatrix");
		viewMatrixLocation 			= super.getUniformLocation("viewMatrix");
		modelMatrixLocation 		= super.getUniformLocation("modelMatrix");
		lightPositionLocation 		= super.getUniformLocation("lightPosition");
		lightColorLocation 			= super.getUniformLocation("lightColor");
		shineDampenerLocation 		= super.getUniformLocation("shineDampener");
		reflectanceLocation 		= super.getUniformLocation("reflectance");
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
	
	/**
	 * Sends the light's position and color as two separate vector uniforms.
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
