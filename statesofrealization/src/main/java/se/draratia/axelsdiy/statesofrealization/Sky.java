package se.draratia.axelsdiy.statesofrealization;

import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;

/**
 * The sky box: a cube map on a large cube that follows the camera. Also keeps the
 * animation timer used by the wind in the entity shader.
 */
public class Sky {

	/**
	 * Half the edge length: the cube is 500 units wide.
	 */
	private static final float SIZE = 250f;

	// Front faces point inwards, the cube is seen from the inside.
	private static final float[] VERTICES = {
		-SIZE,  SIZE, -SIZE,
		-SIZE, -SIZE, -SIZE,
		 SIZE, -SIZE, -SIZE,
		 SIZE, -SIZE, -SIZE,
		 SIZE,  SIZE, -SIZE,
		-SIZE,  SIZE, -SIZE,

		-SIZE, -SIZE,  SIZE,
		-SIZE, -SIZE, -SIZE,
		-SIZE,  SIZE, -SIZE,
		-SIZE,  SIZE, -SIZE,
		-SIZE,  SIZE,  SIZE,
		-SIZE, -SIZE,  SIZE,

		 SIZE, -SIZE, -SIZE,
		 SIZE, -SIZE,  SIZE,
		 SIZE,  SIZE,  SIZE,
		 SIZE,  SIZE,  SIZE,
		 SIZE,  SIZE, -SIZE,
		 SIZE, -SIZE, -SIZE,

		-SIZE, -SIZE,  SIZE,
		-SIZE,  SIZE,  SIZE,
		 SIZE,  SIZE,  SIZE,
		 SIZE,  SIZE,  SIZE,
		 SIZE, -SIZE,  SIZE,
		-SIZE, -SIZE,  SIZE,

		-SIZE,  SIZE, -SIZE,
		 SIZE,  SIZE, -SIZE,
		 SIZE,  SIZE,  SIZE,
		 SIZE,  SIZE,  SIZE,
		-SIZE,  SIZE,  SIZE,
		-SIZE,  SIZE, -SIZE,

		-SIZE, -SIZE, -SIZE,
		-SIZE, -SIZE,  SIZE,
		 SIZE, -SIZE, -SIZE,
		 SIZE, -SIZE, -SIZE,
		-SIZE, -SIZE,  SIZE,
		 SIZE, -SIZE,  SIZE
	};

	private RawModel model;
	private int textureID;
	private Matrix4f modelMatrix = new Matrix4f();
	/**
	 * Channels are divided by 256, so 151 gives about 0.59.
	 */
	private Vector3f fogColor = new Vector3f(151f / 256f, 167f / 256f, 166f / 256f);
	private float animationTimer = 0;

	public Sky(Loader loader) {
		model = loader.loadPositionsModel(VERTICES);
		textureID = loader.loadCubeMap(Settings.SKY_TEXTURE_PATHS);
	}

	/**
	 * Moves the sky box to the camera and steps the animation timer. Called every update.
	 */
	public void update(Camera camera) {
		// Translation only, so the cube stays centred on the camera whatever the rotation. A new
		// matrix is built every call.
		modelMatrix = new Matrix4f().translate(camera.getxPos(), camera.getyPos(), camera.getzPos());
		// Advances by the fixed update step, not wall time. It also advances in the menu, since
		// update is called there too.
		animationTimer += Settings.DELTA_UPDATE_TIME;
	}

	public Vector3f getFogColor() {
		return fogColor;
	}

	public float getAnimationTimer() {
		return animationTimer;
	}

	public RawModel getModel() {
		return model;
	}

	public Matrix4f getModelMatrix() {
		return modelMatrix;
	}

	public int getTextureID() {
		return textureID;
	}

}
