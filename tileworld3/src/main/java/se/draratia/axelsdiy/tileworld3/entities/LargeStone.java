/*
 * A fixed terrain entity that Chunk creates for one map pixel value, with animation mode 1. It
 * uses the stone texture and gives three stone models to randomizeModel.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class LargeStone extends StaticTerrainEntity {

	public LargeStone(float xPos, float zPos, ArrayList<Entity> entities, TileMap map) {
		super(xPos, zPos, entities, map);

		animationMode = 1;
		texture = LWJGLutil.loadTex("textures/stone.png", true);
		randomizeModel("/models/stone1.obj", "/models/stone2.obj", "/models/stone3.obj");
	}

}
