/*
 * An airborne entity that keeps a fixed random altitude and heading and flies in a straight line.
 * tick moves it and rebuilds its model matrix, and render draws it with the terrain shader when
 * the camera accepts its position.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class FlyingToaster extends Entity {

	private Texture texture = null;
	private OBJmodel model = null;

	/**
	 * Created by the update thread, which has no OpenGL context:
	 * the texture and model are loaded by the first render instead.
	 */
	public FlyingToaster(float x, float z, ArrayList<Entity> entities, TileMap map) {
		super(x, z, entities, map);

		// Altitude falls in 15 to 40 and heading in 0 to 2π radians, and neither changes after
		// construction.
		yPos = (float) (15 + Math.random() * 25);
		facingDir = (float) (Math.random() * 2 * Math.PI);
		speed = 0.1f;
	}

	@Override
	public void tick(Camera cam) {
		// Heading 0 moves toward negative z and π/2 toward positive x, 0.1 units per tick.
		xPos += Math.sin(facingDir) * speed;
		zPos -= Math.cos(facingDir) * speed;

		// multipy returns the translation times the rotation, so the model turns about its own
		// origin first and is then moved to its position.
		modelMatrix = new Matrix4f().rotationY(facingDir).multipy(new Matrix4f().translate(xPos, yPos, zPos));
	}

	@Override
	public void render(Camera cam) {
		// A null model marks the first call; texture and model load together here on the render
		// thread.
		if (model == null) {
			texture = LWJGLutil.loadTex("textures/toasterFlip.png", true);
			model = LWJGLutil.loadObj("/models/flyingToaster.obj");
		}
		if (cam.shouldRender(xPos, zPos)) {
			LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
			LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 1);
			LWJGLutil.bindTexture(texture);
			model.render();
		}
	}

}
