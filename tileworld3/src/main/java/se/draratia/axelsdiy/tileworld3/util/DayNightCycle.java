/*
 * Keeps a clock and eases the current fog and sky colors toward their target colors, one small
 * step per tick call; renderSun draws the model loaded from SPHERE_MODEL_PATH at a fixed spot. The
 * getters return the live current vectors, so callers see the effect of later ticks.
 */
package se.draratia.axelsdiy.tileworld3.util;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.math.Vector3f;
import se.draratia.axelsdiy.tileworld3.settings.Settings;

public class DayNightCycle {

	public static final int STRIDE = 32;
	
	
	
	public static final Vector3f daySky = new Vector3f(0.9f, 0.8f, 1f);
	public static final Vector3f dayFog = new Vector3f(1f,1f,1f);
	
	private Vector3f targetFog = new Vector3f();
	private Vector3f targetSky = new Vector3f();
	private Vector3f currentFog = new Vector3f();
	private Vector3f currentSky = new Vector3f();
	
	float changeSpeed = 0.002f;
	
	float time = 0;
	float tickTime = 0.01f;
	
	private Texture sunTexture;
	private OBJmodel sunModel;
	
	public DayNightCycle(){
		targetFog = dayFog;
		targetSky = daySky;
		
		sunTexture = LWJGLutil.loadTex(Settings.TREE_TEXTURE_PATH, true);
		sunModel = LWJGLutil.loadObj(Settings.SPHERE_MODEL_PATH);
	}
	
	public void tick(){
		time += tickTime;
		
		// Time grows by 0.01 per tick, so it wraps to 0 after roughly 2400 ticks.
		if(time > 24f){
			time = 0f;
		}
		
		// Each tick closes 0.2% of the remaining gap: a gap of 1 becomes 0.998, then about 0.996.
		currentFog.x1 += (targetFog.x1 - currentFog.x1) * changeSpeed;
		currentFog.x2 += (targetFog.x2 - currentFog.x2) * changeSpeed;
		currentFog.x3 += (targetFog.x3 - currentFog.x3) * changeSpeed;
		
		currentSky.x1 += (targetSky.x1 - currentSky.x1) * changeSpeed;
		currentSky.x2 += (targetSky.x2 - currentSky.x2) * changeSpeed;
		currentSky.x3 += (targetSky.x3 - currentSky.x3) * changeSpeed;
		
		
		
	}
	
	public void renderSun(){
		
		// Push and pop keep the translation from affecting later fixed-function drawing.
		GL11.glPushMatrix();
		
		GL11.glTranslatef(128, 10, 128);
		
		LWJGLutil.bindTexture(sunTexture);
		sunModel.render();
		
		GL11.glPopMatrix();
		
		
	}
	
	
	public Vector3f getSkyColor(){
		return currentSky;
	}
	
	public Vector3f getColor(){
		return currentFog;
	}
	
	
}
