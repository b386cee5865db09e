/*
 * Wraps the particle vertex and fragment shader pair. The constructor hands both resource paths to
 * ShaderProgram, and the two overrides supply the attribute binding and the uniform locations. The
 * public setters then push per-draw values into those cached locations: the three matrices, scale,
 * brightness, atlas size, and a current and maximum time.
 */
package se.draratia.axelsdiy.statesofrealization.shaders;

import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;

public class ParticleShader extends ShaderProgram {
	
	// Uniform Locations
	private int projectionMatrixLocation,viewMatrixLocation,modelMatrixLocation,
				brightnessLocation,scaleLocation,textureAtlasSizeLocation,
				currentTimeLocation,maxTimeLocation;

	
	public ParticleShader() {
		super("/shaders/particleVertexShader.glsl", "/shaders/particleFragmentShader.glsl");
	}

	@Override
	protected void getAllUiformLocations() {
		projectionMatrixLocation = super.getUniformLocation("projectionMatrix");
		viewMatrixLocation = super.getUniformLocation("viewMatrix");
		modelMatrixLocation = super.getUniformLocation("modelMatrix");
		scaleLocation = super.getUniformLocation("scale");
		textureAtlasSizeLocation = super.getUniformLocation("textureAtlasSize");
		currentTimeLocation = super.getUniformLocation("currentTime");
		maxTimeLocation = super.getUniformLocation("maxTime");
		brightnessLocation = super.getUniformLocation("brightness");
	}

	@Override
	protected void bindAttributes() {
		// Ties vertex attribute slot 0 to the shader input named position.
		super.bindArrtibute(0, "position");
	}
	
	/**
	 * Writes to the uniform looked up under the name brightness.
	 */
	public void setBrightless(float brightless){
		super.loadFloat(brightnessLocation, brightless);
	}
	
	public void setTextureAtlasSize(int size){
		super.loadInt(textureAtlasSizeLocation, size);
	}
	
	public void setCurrentTime(float time){
		super.loadFloat(currentTimeLocation, time);
	}
	
	public void setMaxTime(float time){
		super.loadFloat(maxTimeLocation,time);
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

}
