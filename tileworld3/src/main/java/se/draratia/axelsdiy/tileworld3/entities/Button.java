package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class Button extends StaticTerrainEntity {

	// how long the button stays down after it was last pushed, (144 ticks per second)
	private static final int PRESSED_TIME = 36;

	private OBJmodel normalModel = null;
	private OBJmodel pressedModel = null;
	private int pressedTicks = 0;

	public Button(float xPos, float zPos, ArrayList<Entity> entities, TileMap map) {
		super(xPos, zPos, entities, map);

		animationMode = 1;
		texture = LWJGLutil.loadTex("textures/buttonFlip.png", true);
		normalModel = LWJGLutil.loadObj("/models/buttonNormal.obj");
		pressedModel = LWJGLutil.loadObj("/models/buttonPress.obj");
		model = normalModel;
	}

	/**
	 * Pushes the button down, called every tick the player holds it.
	 */
	public void push() {
		// Calling this every tick keeps resetting the timer. The button stays down while held and
		// for 36 ticks after the last push.
		model = pressedModel;
		pressedTicks = PRESSED_TIME;
	}

	@Override
	public void tick(Camera cam) {
		if (pressedTicks > 0) {
			pressedTicks--;
			// The model switches back only on the tick the count reaches zero.
			if (pressedTicks == 0) {
				model = normalModel;
			}
		}
	}

}
