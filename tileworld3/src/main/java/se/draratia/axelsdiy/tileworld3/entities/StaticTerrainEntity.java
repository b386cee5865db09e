/*
 * StaticTerrainEntity is the base for fixed scenery. The constructor sets height -0.2, a random Y
 * rotation and the model matrix, and subclasses set the texture, model and animation mode. render
 * sends modelMatrix and animationMode to the terrain shader, binds the texture and draws only when
 * the camera accepts the position.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class StaticTerrainEntity extends Entity {

	protected float randomRotation = 0;

	protected int animationMode = 1;
	protected Texture texture = null;
	protected OBJmodel model = null;

	public StaticTerrainEntity(float xPos, float zPos, ArrayList<Entity> entities, TileMap map) {
		super(xPos, zPos, entities, map);
		this.xPos = xPos;
		this.zPos = zPos;

		yPos = -0.2f;
		randomRotation = (float) (2 * Math.PI * Math.random());
		updateModelMatrix();
	}

	@Override
	public void render(Camera cam) {
		if (cam.shouldRender(xPos, zPos)) {
			LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
			LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", animationMode);
			LWJGLutil.bindTexture(texture);
			model.render();
		}
	}

	@Override
	public CollisionBox getCollisionBox(float dx, float dy, float dz) {
		// A 1.2 by 1.2 footprint centred on the entity, starting 0.4 below yPos and 8 tall.
		return new CollisionBox(xPos - 0.6f + dx, yPos - 0.4f + dy, zPos - 0.6f + dz, 1.2f, 8, 1.2f);
	}

	protected void randomizeModel(String alt1, String alt2, String alt3) {
		// 1 + random * 3 lies in [1, 4), so truncation gives 1, 2 or 3 with equal chance.
		int leafType = (int) (1 + Math.random() * 3);
		switch (leafType) {
		case 1:
			model = LWJGLutil.loadObj(alt1);
			break;
		case 2:
			model = LWJGLutil.loadObj(alt2);
			break;
		case 3:
			model = LWJGLutil.loadObj(alt3);
			break;
		}
	}

	protected void updateModelMatrix() {
		Matrix4f translation = new Matrix4f().translate(xPos, yPos, zPos);
		Matrix4f rotation = new Matrix4f().rotationY(randomRotation);

		// Built from the current position and randomRotation; it must be called again after either
		// changes.
		modelMatrix = rotation.multipy(translation);
	}
}
