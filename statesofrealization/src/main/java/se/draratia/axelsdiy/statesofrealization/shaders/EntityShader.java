/*
 * Configures the shader program built from the entity vertex and fragment sources. It binds vertex
 * attribute slots 0 to 2, caches every uniform location in fields, and offers one load method per
 * uniform that writes through ShaderProgram's helpers to the cached location. The load methods
 * depend on getAllUiformLocations having filled the fields first; before that the int locations
 * are all 0 and the light arrays are null.
 */
package se.draratia.axelsdiy.statesofrealization.shaders;

import java.util.ArrayList;

import se.draratia.axelsdiy.statesofrealization.Light;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.math.Vector4f;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;

public class EntityShader extends ShaderProgram {

	/**
	 * These ints are sent unchanged by setAnimationModel as the single animationMode uniform, so
	 * LIGHT_MODE shares that uniform with the animation kinds and only one of them can be set at a
	 * time.
	 */
	public static final int NO_ANIMATION = 0;
	public static final int GRASS_ANIMATION = 1;
	public static final int FLOWER_ANIMATION = 2;
	public static final int BUSH_ANIMATION = 3;
	public static final int TREE_ANIMATION = 4;
	public static final int LIGHT_MODE = 5;
	
	private int projectionMatrixLocation;
	private int viewMatrixLocation;
	private int modelMatrixLocation;
	private int fogColorLocation;
	private int sunColorLocation;
	
	private int[] lightPositionLocation;
	private int[] lightColorLocation;
	private int[] lightAttenuationLocation;
	
	private int shineDampenerLocation;
	private int reflectanceLocation;
	private int animationModeLocation;
	private int timeLocation;
	private int clippingPlaneLocation;
		
	public EntityShader() {
		super(Settings.ENTITY_VERTEX_SHADER_PATH, Settings.ENTITY_FARGMENT_SHADER_PATH);
	}

	@Override
	protected void bindAttributes() {
		// Attribute indices must agree with the slots the vertex data for these meshes is stored
		// in; SkyShader and TerrainShader use the same three.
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
		sunColorLocation = super.getUniformLocation("sunColor");
		shineDampenerLocation = super.getUniformLocation("shineDampener");
		reflectanceLocation = super.getUniformLocation("reflectance");
		animationModeLocation = super.getUniformLocation("animationMode");
		timeLocation = super.getUniformLocation("time");
		clippingPlaneLocation = super.getUniformLocation("clippingPlane");
		
		lightPositionLocation = new int[Settings.MAX_LIGHTS];
		lightColorLocation = new int[Settings.MAX_LIGHTS];
		lightAttenuationLocation = new int[Settings.MAX_LIGHTS];
				
		// Each element of a uniform array has its own location, queried by its full name, so for i
		// = 3 the names are lightPosition[3], lightColor[3] and lightAttenuation[3].
		for (int i = 0; i < Settings.MAX_LIGHTS; i++) {
			lightPositionLocation[i] = super.getUniformLocation("lightPosition[" + i +"]");
			lightColorLocation[i] = super.getUniformLocation("lightColor[" + i +"]");
			lightAttenuationLocation[i] = super.getUniformLocation("lightAttenuation[" + i +"]");
		}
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
	
	public void setTime(float time) {
		super.loadFloat(timeLocation, time);
	}
	
	public void loadFogColor(Vector3f color) {
		super.loadVector(fogColorLocation, color);
	}
	
	public void loadSunColor(Vector3f color) {
		super.loadVector(sunColorLocation, color);
	}
	
	/**
	 * Rewrites all MAX_LIGHTS slots on every call. With 3 lights, slots 0 to 2 take their values
	 * and slots 3 to 15 get position and color (0, 0, 0) and attenuation (1, 0, 0), so values left
	 * from an earlier call with more lights never linger. Lights past index 15 are ignored.
	 */
	public void loadLights(ArrayList<Light> lights) {
		for (int i = 0; i < Settings.MAX_LIGHTS; i++) {
			if (i < lights.size()) {
				super.loadVector(lightPositionLocation[i], lights.get(i).getPosition());
				super.loadVector(lightColorLocation[i], lights.get(i).getColor());
				super.loadVector(lightAttenuationLocation[i], lights.get(i).getAttenuation());				
			}
			else {
				super.loadVector(lightPositionLocation[i], new Vector3f(0, 0, 0));
				super.loadVector(lightColorLocation[i], new Vector3f(0, 0, 0));
				super.loadVector(lightAttenuationLocation[i], new Vector3f(1, 0, 0));
			}
		}		
	}
	
	public void loadReflectanceValues(float shineDampener, float reflectance) {
		super.loadFloat(shineDampenerLocation, shineDampener);
		super.loadFloat(reflectanceLocation, reflectance);
	}

	public void loadClippingPlane(Vector4f plane) {
		super.loadVector(clippingPlaneLocation, plane);
	}
	
}
