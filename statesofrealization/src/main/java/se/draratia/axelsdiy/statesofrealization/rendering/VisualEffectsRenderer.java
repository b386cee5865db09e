/*
 * Draws textured quads for the sun glow and for each visual effect, all from one shared
 * four-vertex quad. The effect shader draws the sun in shading mode 0 and plain effects in mode 1.
 * Particle systems switch to the particle shader and draw the quad once per particle. Projection
 * and view must already be loaded into both shaders by the caller.
 */
package se.draratia.axelsdiy.statesofrealization.rendering;

import java.util.List;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.Sky;
import se.draratia.axelsdiy.statesofrealization.Sun;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.shaders.ParticleShader;
import se.draratia.axelsdiy.statesofrealization.shaders.VisualEffectsShader;
import se.draratia.axelsdiy.statesofrealization.visualeffects.Particle;
import se.draratia.axelsdiy.statesofrealization.visualeffects.ParticleSystem;
import se.draratia.axelsdiy.statesofrealization.visualeffects.VisualEffect;

public class VisualEffectsRenderer {
	
	/**
	 * Four 2D corners ordered as a triangle strip, two triangles covering the square from -1 to 1.
	 */
	private final float[] positions = {-1, 1, -1, -1, 1, 1, 1, -1};
	
	private RawModel quad;
	private VisualEffectsShader effectShader;
	private ParticleShader paritcleShader;

	public VisualEffectsRenderer(Loader loader, VisualEffectsShader visualEffectsShader, ParticleShader paritcleShader) {
		this.quad = loader.loadGuiModel(positions);
		this.effectShader = visualEffectsShader;
		this.paritcleShader = paritcleShader;
	}
	
	/**
	 * VAO, attribute 0, alpha blending and texture unit 0 are set once for every draw below and
	 * reset at the end.
	 */
	public void render(List<VisualEffect> effectsToRender,Sun sun , Sky sky){
		
		GL30.glBindVertexArray(quad.getVaoID());
		GL20.glEnableVertexAttribArray(0);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		
		effectShader.start();
		
		//render sun effect (shading mode 0), other effects use shading mode 1
		
		GL11.glBindTexture(GL11.GL_TEXTURE_2D,  sun.getSunEffect().getTexture().getTextureID());
		effectShader.loadModelMatrix(sun.getSunEffect().getModelMatrix());
		effectShader.setScale(sun.getSunEffect().getScale());
		effectShader.setShadingmode(0);
		effectShader.setSunColor(sun.getSunEffectColor());
		GL11.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, quad.getVertexCount());

		
		// Set once, and the program keeps this value for every plain effect drawn in the loop.
		effectShader.setShadingmode(1);
		
		//render effects
		for(VisualEffect effect : effectsToRender){
			
			// Effects farther than four times the render distance are skipped.
			if(effect.getDistanceToCamera() < Settings.renderDistance*4){
				
				if(effect instanceof ParticleSystem){
					
					ParticleSystem system = (ParticleSystem) effect;
					
					paritcleShader.start();

					
					GL11.glBindTexture(GL11.GL_TEXTURE_2D, system.getTexture().getTextureID());
					paritcleShader.setScale(system.getScale());
					// Only the red component of the sun light color is passed as particle
					// brightness.
					paritcleShader.setBrightless(sun.getLight().getColor().x1);
					paritcleShader.setTextureAtlasSize(system.getTextureAtlasSize());
					
					for(Particle particle : system.getParticles()){
						paritcleShader.loadModelMatrix(particle.getModelMatrix());
						paritcleShader.setCurrentTime(particle.getCurrentTime());
						paritcleShader.setMaxTime(particle.getMaxLifeTime());
						GL11.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, quad.getVertexCount());
					}
					
					paritcleShader.stop();
					
					
				}else{
					
					// Restarted for each plain effect because an earlier particle system may have
					// switched the active program to the particle shader.
					effectShader.start();
					GL11.glBindTexture(GL11.GL_TEXTURE_2D,  effect.getTexture().getTextureID());
					effectShader.loadModelMatrix(effect.getModelMatrix());
					effectShader.setScale(effect.getScale());
					GL11.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, quad.getVertexCount());
					effectShader.stop();
					
				}
				

			}
			
		}
			
		// Returns blending, texture, attribute and VAO to their defaults so later draws do not
		// inherit them.
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		GL20.glDisableVertexAttribArray(0);
		GL30.glBindVertexArray(0);
		
	}
	

}
