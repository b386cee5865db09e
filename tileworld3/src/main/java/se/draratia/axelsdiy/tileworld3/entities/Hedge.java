/*
 * A fixed terrain entity that Chunk creates for one map pixel value, with animation mode 1. It
 * uses the same texture file as oak and gives three hedge models to randomizeModel.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class Hedge extends StaticTerrainEntity {

	public Hedge(float xPos, float zPos, ArrayList<Entity> entities, TileMap map) {
		super(xPos, zPos, entities, map);

		animationMode = 1;
		texture = LWJGLutil.loadTex("textures/oak.png", true);
		randomizeModel("/models/hedge1.obj", "/models/hedge2.obj", "/models/hedge3.obj");
	}

}
