/*
 * A fixed terrain entity that Chunk creates for one map pixel value. It loads the fir texture when
 * built, sets animation mode 2 and gives three fir models to randomizeModel.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class Fir extends StaticTerrainEntity {

	public Fir(float xPos, float zPos, ArrayList<Entity> entities, TileMap map) {
		super(xPos, zPos, entities, map);

		animationMode = 2;
		texture = LWJGLutil.loadTex("textures/fir.png", true);
		randomizeModel("/models/fir1.obj", "/models/fir2.obj", "/models/fir3.obj");
	}

}
