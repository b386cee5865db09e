/*
 * Wraps a libGDX ParticleEffect loaded from an effect file, whose images are looked up in
 * res/effects, and adds an active flag. setActive restarts the effect whenever the flag changes.
 * update moves and advances the effect on each frame, and while the effect is inactive it lets the
 * emitters finish instead of repeating.
 */
package se.draratia.axelsdiy.tddd23.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BetterParticleEffect {
	private ParticleEffect effect;
	
	private boolean isActive = false;
	
	float duration = 0f;
	float startingAngle = 0f;
		
	public BetterParticleEffect(String path){
		effect = new ParticleEffect();
		effect.load(Gdx.files.internal(path), Gdx.files.internal("res/effects"));
	}
	
	public void update(float x, float y, float angleOffset, float deltaTime, boolean loop){
		effect.setPosition(x, y);
		effect.update(deltaTime);
		
		//Lets loopable effects finish when inactive
		if(!isActive){
			effect.allowCompletion();
		}
	}
	
	public void render(SpriteBatch spriteBatch){
		effect.draw(spriteBatch);
	}
	
	public boolean isActive() {
		return isActive;
	}
	public void setActive(boolean isActive) {
		boolean previusState = this.isActive;
		
		this.isActive = isActive;
		// Any change, on or off, restarts the effect. Turning it off then relies on
		// allowCompletion in update to let the restarted particles run out.
		if(isActive != previusState){
			effect.start();
		}
	}
	public void setIntencity(float intencity){
		// Changes only the high emission value of the first emitter.
		effect.getEmitters().first().getEmission().setHigh(intencity);
	}
	public ParticleEffect getEffect() {
		return effect;
	}
}
