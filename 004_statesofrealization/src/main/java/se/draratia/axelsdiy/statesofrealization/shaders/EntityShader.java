/*
 * Wraps the entity vertex and fragment shaders named in the constructor, and feeds them per-draw
 * data through cached uniform locations. getAllUiformLocations looks up each uniform once and
 * stores its location in a field, including ten slots each for light position, colour and
 * attenuation. The load and set methods then write values to those stored locations. They depend
 * on that lookup having run first, because otherwise the scalar locations are still 0 and the
 * light arrays are null.
 */
package se.draratia.axelsdiy.statesofrealization.shaders;

import java.util.ArrayList;

import se.draratia.axelsdiy.statesofrealization.Light;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;

public class EntityShader extends ShaderProgram {

	/**
	 * Values passed unchanged to the animationMode uniform by setAnimationModel, so each number
	 * must match what the shader code tests for.
	 */
	public static final int NO_ANIMATION 		= 0x0;
	public static final int GRASS_ANIMATION 	= 0x1;
	public static final int FLOWER_ANIMATION 	= 0x2;
	public static final int BUSH_ANIMATION 		= 0x3;
	public static final int TREE_ANIMATION 		= 0x4;
	public static final int LIGHT_MODE 			= 0x5;
	
	private int projectionMatrixLocation;
	private int viewMatrixLocation;
	private int modelMatrixLocation;
	private int fogColorLocation;
	/**
	 * Element i holds the location of the uniform named lightPosition[i], and the two arrays below
	 * follow the same pattern; all three are null until getAllUiformLocations fills them.
	 */
	private int[] lightPositionLocation;
	private int[] lightColorLocation;
	private int[] lightAttenuationLocation;
	private int shineDampenerLocation;
	private int reflectanceLocation;
	private int animationModeLocation;
	private int timeLocation;
	
	public EntityShader() {
		super("/shaders/entityVertexShader.glsl", "/shaders/entityFragmentShader.glsl");
	}

	@Override
	protected void bindAttributes() {
		// These indices must match the attribute lists the vertex data is stored in: position in
		// 0, texture coordinates in 1 and normals in 2.
		super.bindArrtibute(0, "position");
		super.bindArrtibute(1, "textureCoordinates");
		super.bindArrtibute(2, "normal");
	}

	@Override
	protected void getAllUiformLocations() {
		this.projectionMatrixLocation = super.getUniformLocation("projectionMatrix");
		this.viewMatrixLocation = super.getUniformLocation("viewMatrix");
		this.modelMatrixLocation = super.getUniformLocation("modelMatrix");
		this.fogColorLocation = super.getUniformLocation("fogColor");
		this.shineDampenerLocation = super.getUniformLocation("shineDampener");
		this.reflectanceLocation = super.getUniformLocation("reflectance");
		this.animationModeLocation = super.getUniformLocation("animationMode");
		this.timeLocation = super.getUniformLocation("time");
		
		// The size of 10 must match the light array length in the shader sources and the loop
		// bound in loadLights, or slots will be skipped or indexing will fail.
		this.lightPositionLocation = new int[10];
		this.lightColorLocation = new int[10];
		this.lightAttenuationLocation = new int[10];
		
		for(int i = 0; i < 10; i++) {
			this.lightPositionLocation[i] = super.getUniformLocation("lightPosition[" + i + "]");
			this.lightColorLocation[i] = super.getUniformLocation("lightColor[" + i + "]");
			this.lightAttenuationLocation[i] = super.getUniformLocation("lightAttenuation[" + i + "]");
		}
	}
	
	public void loadProjectionMatrix(Matrix4f matrix) {
		super.loadMatrix4f(this.projectionMatrixLocation, matrix);
	}
	
	public void loadViewMatrix(Matrix4f matrix) {
		super.loadMatrix4f(this.viewMatrixLocation, matrix);
	}
	
	public void loadModelMatrix(Matrix4f matrix) {
		super.loadMatrix4f(this.modelMatrixLocation, matrix);
	}
	
	/**
	 * Takes one of the mode constants above and sends it as a plain int.
	 */
	public void setAnimationModel(int mode){
		super.loadInt(this.animationModeLocation, mode);
	}
	
	public void setTime(float time){
		super.loadFloat(this.timeLocation, time);
	}
	
	public void loadFogColor(Vector3f color){
		super.loadVector(this.fogColorLocation, color);
	}
	
	public void loadLights(ArrayList<Light> lights){
		// Writes all 10 slots on every call so that lights from an earlier call do not linger.
		// With 3 lights, slots 0 to 2 come from the list and slots 3 to 9 are blanked; lights past
		// the tenth are ignored, and a null list throws at lights.size().
		for(int i = 0; i < 10; i++){
			if(i < lights.size()){
				super.loadVector(this.lightPositionLocation[i], lights.get(i).getPosition());
				super.loadVector(this.lightColorLocation[i], lights.get(i).getColor());
				super.loadVector(this.lightAttenuationLocation[i], lights.get(i).getAttenuation());
			} else {
				// unused slots get a black light with no attenuation
				super.loadVector(this.lightPositionLocation[i], new Vector3f(0, 0, 0));
				super.loadVector(this.lightColorLocation[i], new Vector3f(0, 0, 0));
				super.loadVector(this.lightAttenuationLocation[i], new Vector3f(1, 0, 0));
			}
		}
	}
	
	/**
	 * Both values go straight to their uniforms without checks or scaling.
	 */
	public void loadReflectanceValues(float shineDampener, float reflectance){
		super.loadFloat(this.shineDampenerLocation, shineDampener);
		super.loadFloat(this.reflectanceLocation, reflectance);
	}

}
