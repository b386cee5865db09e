/*
 * Wraps the terrain vertex and fragment shaders and sends them per-draw data through uniform
 * locations cached by getAllUiformLocations. Besides the matrices, fog, reflectance and ten light
 * slots, it stores locations for five samplers: a background texture, red, green and blue
 * textures, and a blend map. loadTexturePack assigns each sampler a fixed texture unit. Every load
 * method reads the cached locations, so the lookup must run before any of them; until then the
 * scalar locations are 0 and the light arrays are null.
 */
package se.draratia.axelsdiy.statesofrealization.shaders;

import java.util.ArrayList;

import se.draratia.axelsdiy.statesofrealization.Light;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;

public class TerrainShader extends ShaderProgram {
	
	private int projectionMatrixLocation;
	private int viewMatrixLocation;
	private int modelMatrixLocation;
	private int fogColorLocation;
	/**
	 * Indexed by light slot, so that element i is the location of lightPosition[i]; the colour and
	 * attenuation arrays work the same way.
	 */
	private int[] lightPositionLocation;
	private int[] lightColorLocation;
	private int[] lightAttenuationLocation;
	private int shineDampenerLocation;
	private int reflectanceLocation;
	/**
	 * Sampler uniforms, set to texture unit numbers by loadTexturePack rather than to texture
	 * data.
	 */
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
		this.projectionMatrixLocation = super.getUniformLocation("projectionMatrix");
		this.viewMatrixLocation = super.getUniformLocation("viewMatrix");
		this.modelMatrixLocation = super.getUniformLocation("modelMatrix");
		this.fogColorLocation = super.getUniformLocation("fogColor");
		this.shineDampenerLocation = super.getUniformLocation("shineDampener");
		this.reflectanceLocation = super.getUniformLocation("reflectance");
		this.backgroundTextureLocation = super.getUniformLocation("backgroundTexture");
		this.redTextureLocation = super.getUniformLocation("redTexture");
		this.greenTextureLocation = super.getUniformLocation("greenTexture");
		this.blueTextureLocation = super.getUniformLocation("blueTexture");
		this.blendMapLocation = super.getUniformLocation("blendMap");
		
		// Ten slots, matching the loop in loadLights; changing the count means changing the
		// shader's light arrays and both loops together.
		this.lightPositionLocation = new int[10];
		this.lightColorLocation = new int[10];
		this.lightAttenuationLocation = new int[10];
		
		for(int i = 0; i < 10; i++){
			this.lightPositionLocation[i] = super.getUniformLocation("lightPosition[" + i + "]");
			this.lightColorLocation[i] = super.getUniformLocation("lightColor[" + i + "]");
			this.lightAttenuationLocation[i] = super.getUniformLocation("lightAttenuation[" + i + "]");
		}
	}

	@Override
	protected void bindAttributes() {
		// Same slot layout as the entity shader: position in 0, texture coordinates in 1 and
		// normals in 2, matching where the mesh data is stored.
		super.bindArrtibute(0, "position");
		super.bindArrtibute(1, "textureCoordinates");
		super.bindArrtibute(2, "normal");
	}
	
	// binds each sampler to its texture unit
	public void loadTexturePack(){
		// The numbers are unit indices: background uses 0, red 1, green 2, blue 3 and the blend
		// map 4. Each texture must be bound to the matching unit when drawing, so renumbering here
		// without doing the same there will mix up the textures.
		super.loadInt(this.backgroundTextureLocation, 0);
		super.loadInt(this.redTextureLocation, 1);
		super.loadInt(this.greenTextureLocation, 2);
		super.loadInt(this.blueTextureLocation, 3);
		super.loadInt(this.blendMapLocation, 4);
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
	
	public void loadFogColor(Vector3f color){
		super.loadVector(this.fogColorLocation, color);
	}
	
	public void loadLights(ArrayList<Light> lights){
		// Fills all ten slots: the first lights.size() slots come from the list, up to ten, and
		// the rest are zeroed. An empty list therefore leaves every slot dark, and a list of 12
		// drops its last two lights.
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
	 * Sent unchanged; these are the same two uniforms the entity shader loads.
	 */
	public void loadReflectanceValues(float shineDampener, float reflectance){
		super.loadFloat(this.shineDampenerLocation, shineDampener);
		super.loadFloat(this.reflectanceLocation, reflectance);
	}

}
