/*
 * Binds the water shaders' single vertex attribute and caches every uniform location at
 * construction. It then offers typed setters for the matrices, a time value, five sampler units
 * and a fixed-size array of point lights. Each setter writes to the program in use, so start must
 * be called before them.
 */
package se.draratia.axelsdiy.statesofrealization.shaders;

import java.util.ArrayList;

import se.draratia.axelsdiy.statesofrealization.Light;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;

public class WaterShader extends ShaderProgram {

	private int projectionMatrixLocation;
	private int viewMatrixLocation;
	private int modelMatrixLocation;
	private int timeLocation;

	private int reflectionTextureLocation;
	private int refractionTextureLocation;
	private int depthMapLocation;
	private int dudvMapLocation;
	private int normalMapLocation;

	/**
	 * One location per light slot. Each array is Settings.MAX_LIGHTS long and is filled from
	 * indexed names such as "lightColor[2]".
	 */
	private int[] lightPositionLocation;
	private int[] lightColorLocation;
	private int[] lightAttenuationLocation;

	public WaterShader() {
		super(Settings.WATER_VERTEX_SHADER_PATH, Settings.WATER_FARGMENT_SHADER_PATH);
	}

	@Override
	protected void bindAttributes() {
		// Vertex attribute 0 feeds the shader input named position.
		super.bindArrtibute(0, "position");
	}

	@Override
	protected void getAllUiformLocations() {
		// A name the linked program lacks or does not use gives location -1, and GL ignores
		// uniform calls at -1.
		projectionMatrixLocation = super.getUniformLocation("projectionMatrix");
		viewMatrixLocation = super.getUniformLocation("viewMatrix");
		modelMatrixLocation = super.getUniformLocation("modelMatrix");
		timeLocation = super.getUniformLocation("time");
		reflectionTextureLocation = super.getUniformLocation("reflectionTexture");
		refractionTextureLocation = super.getUniformLocation("refractionTexture");
		depthMapLocation = super.getUniformLocation("depthMap");
		dudvMapLocation = super.getUniformLocation("dudvMap");
		normalMapLocation = super.getUniformLocation("normalMap");

		lightPositionLocation = new int[Settings.MAX_LIGHTS];
		lightColorLocation = new int[Settings.MAX_LIGHTS];
		lightAttenuationLocation = new int[Settings.MAX_LIGHTS];

		for (int i = 0; i < Settings.MAX_LIGHTS; i++) {
			lightPositionLocation[i] = super.getUniformLocation("lightPosition[" + i + "]");
			lightColorLocation[i] = super.getUniformLocation("lightColor[" + i + "]");
			lightAttenuationLocation[i] = super.getUniformLocation("lightAttenuation[" + i + "]");
		}
	}

	// texture units 0-4: reflection, refraction, refraction depth, DuDv map, normal map
	public void loadTextures() {
		// The values are unit numbers, not texture ids; whoever draws must bind the matching
		// textures to units 0 to 4.
		super.loadInt(reflectionTextureLocation, 0);
		super.loadInt(refractionTextureLocation, 1);
		super.loadInt(depthMapLocation, 2);
		super.loadInt(dudvMapLocation, 3);
		super.loadInt(normalMapLocation, 4);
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

	public void loadTime(float time) {
		super.loadFloat(timeLocation, time);
	}

	public void loadLights(ArrayList<Light> lights) {
		// Every slot is written on each call, so lights from an earlier call cannot linger. With 3
		// lights, slots 0 to 2 get them and every later slot gets a black light at the origin with
		// attenuation (1, 0, 0). Lights past MAX_LIGHTS are not sent.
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

}
