/*
 * Configures the sky shader program from the sky shader paths, caching the locations of its five
 * uniforms (projection, view and model matrices, fog and sun color) and exposing one load method
 * for each. Unlike the entity and terrain shaders, it has no lights, clipping plane or time.
 */
package se.draratia.axelsdiy.statesofrealization.shaders;

import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;

public class SkyShader extends ShaderProgram {

	private int projectionMatrixLocation;
	private int viewMatrixLocation;
	private int modelMatrixLocation;
	private int fogColorLocation;
	private int sunColorLocation;
		
	public SkyShader() {
		super(Settings.SKY_VERTEX_SHADER_PATH, Settings.SKY_FARGMENT_SHADER_PATH);
	}

	@Override
	protected void getAllUiformLocations() {
		projectionMatrixLocation = super.getUniformLocation("projectionMatrix");
		viewMatrixLocation = super.getUniformLocation("viewMatrix");
		modelMatrixLocation = super.getUniformLocation("modelMatrix");
		fogColorLocation = super.getUniformLocation("fogColor");
		sunColorLocation = super.getUniformLocation("sunColor");
	}

	@Override
	protected void bindAttributes() {
		// Uses the same three attribute slots as EntityShader and TerrainShader, so one vertex
		// layout serves all three programs.
		super.bindArrtibute(0, "position");
		super.bindArrtibute(1, "textureCoordinates");
		super.bindArrtibute(2, "normal");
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
	
	public void loadFogColor(Vector3f color) {
		super.loadVector(fogColorLocation, color);
	}
	
	public void loadSunColor(Vector3f color) {
		super.loadVector(sunColorLocation, color);
	}
	
}
