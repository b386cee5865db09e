/*
 * Wraps the terrain GLSL program, which shares the sky's attribute slots and matrix and fog
 * uniforms and adds a light, two reflectance floats and five texture samplers. Uniform locations
 * are looked up once by name in getAllUiformLocations and cached in fields, and each load method
 * writes a value to its cached location. The samplers differ from the other uniforms:
 * loadTexturePack stores texture unit numbers in them, not texture data.
 */
package se.draratia.axelsdiy.statesofrealization.shaders;

import se.draratia.axelsdiy.statesofrealization.Light;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;

public class TerrainShader extends ShaderProgram {

	private int projectionMatrixLocation;
	private int viewMatrixLocation;
	private int modelMatrixLocation;
	private int fogColorLocation;
	private int lightPositionLocation;
	private int lightColorLocation;
	private int shineDampenerLocation;
	private int reflectanceLocation;
	private int backgroundTextureLocation;
	private int redTextureLocation;
	private int greenTextureLocation;
	private int blueTextureLocation;
	private int blendMapLocation;

	public TerrainShader() {
		super("/shaders/terrainVertexShader.glsl", "/shaders/terrainFragmentShader.glsl");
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
		backgroundTextureLocation = super.getUniformLocation("backgroundTexture");
		redTextureLocation = super.getUniformLocation("redTexture");
		greenTextureLocation = super.getUniformLocation("greenTexture");
		blueTextureLocation = super.getUniformLocation("blueTexture");
		blendMapLocation = super.getUniformLocation("blendMap");
	}

	@Override
	protected void bindAttributes() {
		super.bindArrtibute(0, "position");
		super.bindArrtibute(1, "textureCoordinates");
		super.bindArrtibute(2, "normal");
	}
	
	/**
	 * Points each sampler at a fixed texture unit: background 0, red 1, green 2, blue 3 and blend
	 * map 4. The first four numbers equal World's BACKGROUND to BLUE constants. The textures must
	 * be bound to these same units when terrain is drawn, or a sampler reads whatever texture that
	 * unit holds.
	 */
	public void loadTexturePack() {
		super.loadInt(backgroundTextureLocation, 0);
		super.loadInt(redTextureLocation, 1);
		super.loadInt(greenTextureLocation, 2);
		super.loadInt(blueTextureLocation, 3);
		super.loadInt(blendMapLocation, 4);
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

	public void loadLight(Light light) {
		super.loadVector(lightPositionLocation, light.getPosition());
		super.loadVector(lightColorLocation, light.getColor());
	}

	/**
	 * The two floats go to separate uniforms in the order given, so swapping the arguments swaps
	 * the shader's shine damping and reflectance.
	 */
	public void loadReflectanceValues(float shineDampener, float reflectance) {
		super.loadFloat(shineDampenerLocation, shineDampener);
		super.loadFloat(reflectanceLocation, reflectance);
	}
}
