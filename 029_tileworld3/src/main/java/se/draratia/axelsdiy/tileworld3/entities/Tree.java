/*
 * Static tree entity: its constructor sets it at a fixed height, gives it a random spin about the
 * vertical axis, places leaf clusters at random offsets above the trunk, and builds one model
 * matrix. Rendering draws the trunk and then each leaf cluster when the camera accepts the
 * position, switching the shader's animation mode between the two. Collision uses a fixed box
 * around the trunk.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class Tree extends Entity {

	private float randomRotation = 0; // in radians

	private Texture treeTex = null;
	private OBJmodel lowResTreeModel;

	private TreeLeaf[] leafs = new TreeLeaf[1];

	public Tree(float x, float z, ArrayList<Entity> entities, TileMap map) {
		super(x, z, entities, map);
		xPos = x;
		// Height is fixed at -0.2 whatever the map's terrain is.
		yPos = -0.2f;
		zPos = z;

		// random
		randomRotation = (float) (Math.PI * 2 * Math.random());

		treeTex = LWJGLutil.loadTex("textures/treeStemTex.png");
		lowResTreeModel = LWJGLutil.loadObj("/models/treeStremLowRes.obj");

		for (int i = 0; i < leafs.length; i++) {
			// Each cluster gets x and z offsets in [-0.5, 0.5) and a y offset in [3, 4) above the
			// trunk base.
			float leafX = (float) Math.random() * 1f - 0.5f;
			float leafY = 3f + (float) Math.random() * 1f;
			float leafZ = (float) Math.random() * 1f - 0.5f;

			leafs[i] = new TreeLeaf(xPos + leafX, yPos + leafY, zPos + leafZ);
		}

		// create model matrix
		float[] translation = new float[16];
		float[] rotation = new float[16];
		LWJGLutil.mat4rotateY(rotation, randomRotation);
		LWJGLutil.mat4translate(translation, xPos, yPos, zPos);
		// translate x, y and z, then rotate
		LWJGLutil.multipyMat4(rotation, translation, modelMatrix);
	}

	@Override
	public void render(Camera cam) {
		// The test uses only x and z, so the trunk and its leaves are drawn or skipped together.
		if(cam.shouldRender(xPos, zPos)) {
			LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
			LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 2);
			LWJGLutil.bindTexture(treeTex); // bind tree tex
			lowResTreeModel.render(); // draw tree stem

			// Leaves render with mode 3, and each leaf replaces the modelMatrix uniform with its
			// own.
			LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 3);
			for (int i = 0; i < leafs.length; i++) {
				leafs[i].render(); // draw tree-leafs
			}
		}
	}

	@Override
	public CollisionBox getCollisionBox(float dx, float dy, float dz) {
		// A box 1.2 wide and deep around the trunk, starting 0.4 below yPos and 5 tall.
		return new CollisionBox(xPos - 0.6f + dx, yPos - 0.4f + dy, zPos - 0.6f + dz, 1.2f, 5, 1.2f);
	}
}
