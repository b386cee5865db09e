/*
 * Oak is a fixed piece of scenery. Its constructor sets shader animation mode 2, loads the oak
 * texture and picks one of three oak models at random.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class Oak extends StaticTerrainEntity {

	public Oak(float xPos, float zPos, ArrayList<Entity> entities, TileMap map) {
		super(xPos, zPos, entities, map);

		animationMode = 2;
		texture = LWJGLutil.loadTex("textures/oak.png", true);
		randomizeModel("/models/oak1.obj", "/models/oak2.obj", "/models/oak3.obj");
	}

}
