/*
 * Wraps the visual-effect shader pair in the same ShaderProgram pattern as the particle shader.
 * The overrides look up each uniform location once, and the setters reuse those locations for the
 * three matrices, scale, a shading mode and a sun colour.
 */
package se.draratia.axelsdiy.statesofrealization.shaders;

import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;

public class VisualEffectsShader extends ShaderProgram {
	
	// Constants
	public final int SUN_RENDER_MODE = 0;
	public final int MORMAL_EFFECT_MODE = 1;
		
	// Uniform Locations
	private int 
		projectionMatrixLocation,viewMatrixLocation,modelMatrixLocation,
		scaleLocation,shadingModeLocation,sunColorLocation;

	public VisualEffectsShader() {
		super("/shaders/visualEffectVertexShader.glsl", "/shaders/visualEffectFragmentShader.glsl");
	}

	@Override
	protected void getAllUiformLocations() {
		projectionMatrixLocation = super.getUniformLocation("projectionMatrix");
		viewMatrixLocation = super.getUniformLocation("viewMatrix");
		modelMatrixLocation = super.getUniformLocation("modelMatrix");
		scaleLocation = super.getUniformLocation("scale");
		// In GLSL the shading mode uniform is named mode and the sun colour suncolor.
		shadingModeLocation = super.getUniformLocation("mode");
		sunColorLocation = super.getUniformLocation("suncolor");
	}

	@Override
	protected void bindAttributes() {
		super.bindArrtibute(0, "position");
	}
	
	
	
	public void setScale(float scale){
		super.loadFloat(scaleLocation, scale);
	}
	
	public void loadProjectionMatrix(Matrix4f matrix){
		super.loadMatrix4f(projectionMatrixLocation, matrix);
	}
	
	public void loadViewMatrix(Matrix4f matrix){
		super.loadMatrix4f(viewMatrixLocation, matrix);
	}
	
	public void loadModelMatrix(Matrix4f matrix){
		super.loadMatrix4f(modelMatrixLocation, matrix);
	}
	
	public void setSunColor(Vector3f color){
		super.loadVector(sunColorLocation, color);
	}
	
	/**
	 * Pass SUN_RENDER_MODE or MORMAL_EFFECT_MODE; any other int is sent unchanged.
	 */
	public void setShadingmode(int mode){
		super.loadInt(shadingModeLocation, mode);
	}
	
}
