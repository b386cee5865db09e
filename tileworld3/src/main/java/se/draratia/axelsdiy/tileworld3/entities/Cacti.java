/*
 * Static terrain decoration that loads the cactus texture and passes three cactus model paths to
 * randomizeModel for each new instance.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class Cacti extends StaticTerrainEntity {

	public Cacti(float xPos, float zPos, ArrayList<Entity> entities, TileMap map) {
		super(xPos, zPos, entities, map);

		animationMode = 1;
		texture = LWJGLutil.loadTex("textures/cacti.png", true);
		randomizeModel("/models/cacti1.obj", "/models/cacti2.obj", "/models/cacti3.obj");
	}

}
