/*
 * Builds a static campfire entity at a given x/z spot. It loads the campfire mesh and texture,
 * picks a random yaw and a slightly random size on each axis, fits the entity to the terrain, and
 * then creates an orange flickering light six units above its height and a Fire particle system at
 * its base. Both effects are returned by getters, and getCollisionBox gives a box for movement
 * checks.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.CollisionBox;
import se.draratia.axelsdiy.statesofrealization.FlickeringLight;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.terrain.World;
import se.draratia.axelsdiy.statesofrealization.visualeffects.Fire;
import se.draratia.axelsdiy.statesofrealization.visualeffects.ParticleSystem;

public class Campfire extends StaticEntity{
	
	private FlickeringLight light;
	private ParticleSystem fire;

	public Campfire(World world, Loader loader, float xPos, float zPos) {
		super(world, loader, xPos, zPos);
		
		
		this.model = loader.loadModel("/models/campfire.obj", "/textures/entities/campfire.png");
		
		this.yRot = (float) (Math.random() * 2 * Math.PI);
		// Each axis draws its own factor, so a fire can come out, for example, 0.95 wide and 1.08
		// tall.
		this.xScale = (float) (0.9 + Math.random() * 0.2f); //0.9 -> 1.1
		this.yScale = (float) (0.9 + Math.random() * 0.2f); //0.9 -> 1.1
		this.zScale = (float) (0.9 + Math.random() * 0.2f); //0.9 -> 1.1
		
		this.matchTerrainRotation(world);
		this.updateModelMatrix();
		
		//Init light//
		Vector3f color = new Vector3f(0.9f, 0.5f, 0.0f);
		Vector3f position = new Vector3f(xPos, yPos + 6, zPos);
		this.light = new FlickeringLight(position, color, new Vector3f(1f, 0.01f, 0.008f));
		
		this.fire = new Fire(xPos, this.yPos, zPos, loader);
	}

	@Override
	CollisionBox getCollisionBox (float dx, float dy, float dz) {
		// The corner sits 1 unit before xPos and zPos and at yPos, each moved by the tentative
		// offset; xPos 50 with dx 0.5 gives 49.5.
		return new CollisionBox(this.xPos -1 + dx, this.yPos + dy, this.zPos -1 + dz, 2, 10, 2);
	}

	public FlickeringLight getLight() {
		return light;
	}

	public ParticleSystem getFire() {
		return fire;
	}
	
	
}
