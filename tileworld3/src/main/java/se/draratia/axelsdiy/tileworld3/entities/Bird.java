/*
 * Moves a bird on a fixed circle of radius 16 at height 8 around the spot it was created at. Each
 * tick advances a small angle, sets the position and heading, and rebuilds the model matrix. The
 * bird is drawn only where the camera allows.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class Bird extends Entity {

	private static final float RADIUS = 16;
	private static final float HEIGHT = 8;

	private Texture texture = null;
	private OBJmodel model = null;

	// the point the bird circles around
	private float centerX = 0;
	private float centerZ = 0;
	private float angle = 0;

	public Bird(float x, float z, ArrayList<Entity> entities, TileMap map) {
		super(x, z, entities, map);
		// The centre is the given x and z, not the randomized spot that Entity's spawn sets; tick
		// then overwrites xPos, yPos and zPos.
		centerX = x;
		centerZ = z;

		texture = LWJGLutil.loadTex("textures/bird.png", true);
		model = LWJGLutil.loadObj("/models/bird.obj");
		// Places the bird on the circle before its first render; tick never reads its camera, so
		// null is passed.
		tick(null);
	}

	@Override
	public void tick(Camera cam) {
		// At 0.005 radians per tick, one lap takes about 1257 ticks (2π / 0.005).
		angle += 0.005;
		// Wrapping keeps angle between 0 and 2π.
		if (angle > Math.PI * 2) angle -= Math.PI * 2;

		// For example, angle 0 puts the bird at (centerX + 16, 8, centerZ).
		xPos = (float) (centerX + Math.cos(angle) * RADIUS);
		yPos = HEIGHT;
		zPos = (float) (centerZ + Math.sin(angle) * RADIUS);

		// flying along the circle, (facing direction x = sin, z = -cos)
		facingDir = (float) (angle + Math.PI);

		// Built fresh each tick from a rotation by facingDir and a translation to the current
		// position.
		modelMatrix = new Matrix4f().rotationY(facingDir).multipy(new Matrix4f().translate(xPos, yPos, zPos));
	}

	@Override
	public void render(Camera cam) {
		// Skipped entirely when the camera reports the position as not to be drawn.
		if (cam.shouldRender(xPos, zPos)) {
			LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
			LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 1);
			LWJGLutil.bindTexture(texture);
			model.render();
		}
	}

}
