/*
 * Wraps a shader program built from the visual-effect vertex and fragment sources, with setters
 * for projection, view and model matrices and a float scale. Each setter writes to a uniform
 * location cached by getAllUiformLocations, so that method must run before any setter is used.
 */
package se.draratia.axelsdiy.statesofrealization.shaders;

import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;

public class VisualEffectsShader extends ShaderProgram {
	private int projectionMatrixLocation;
	private int viewMatrixLocation;
	private int modelMatrixLocation;
	private int scaleLocation;

	public VisualEffectsShader() {
		super("/shaders/visualEffectVertexShader.glsl", "/shaders/visualEffectFragmentShader.glsl");
	}

	@Override
	protected void getAllUiformLocations() {
		projectionMatrixLocation = super.getUniformLocation("projectionMatrix");
		viewMatrixLocation = super.getUniformLocation("viewMatrix");
		modelMatrixLocation = super.getUniformLocation("modelMatrix");
		scaleLocation = super.getUniformLocation("scale");
	}

	@Override
	protected void bindAttributes() {
		// Binds attribute slot 0 to the shader's position input.
		super.bindArrtibute(0, "position");
	}
	
	public void setScale(float scale) {
		super.loadFloat(scaleLocation, scale);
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

}
