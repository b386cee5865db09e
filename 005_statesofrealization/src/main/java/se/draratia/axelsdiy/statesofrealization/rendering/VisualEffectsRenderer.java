/*
 * Draws each visual effect as a textured, alpha-blended square, reusing one shared quad and the
 * shader passed in.
 */
package se.draratia.axelsdiy.statesofrealization.rendering;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL13.*;
import static org.lwjgl.opengl.GL20.*;
import static org.lwjgl.opengl.GL30.*;

import java.util.List;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.shaders.VisualEffectsShader;
import se.draratia.axelsdiy.statesofrealization.visualeffects.VisualEffect;

public class VisualEffectsRenderer {

	/**
	 * Four x, y corners in triangle-strip order, giving a square from -1 to 1 made of two
	 * triangles.
	 */
	private final float[] positions = { -1, 1, -1, -1, 1, 1, 1, -1 };
	private RawModel quad;
	private VisualEffectsShader shader;

	public VisualEffectsRenderer(Loader loader, VisualEffectsShader visualEffectsShader) {
		this.quad = loader.loadGuiModel(positions);
		this.shader = visualEffectsShader;
	}

	public void render(List<VisualEffect> effectsToRender) {

		glBindVertexArray(quad.getVaoID());
		glEnableVertexAttribArray(0);
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

		glActiveTexture(GL_TEXTURE0);
		for (VisualEffect effect : effectsToRender) {

			// Effects at renderDistance * 4 or farther are skipped; with renderDistance 100 the
			// cutoff is 400.
			if(effect.getDistanceToCamera()<Settings.renderDistance*4){
			glBindTexture(GL_TEXTURE_2D, effect.getTexture().getTextureID());
			shader.loadModelMatrix(effect.getModelMatrix());
			shader.setScale(effect.getScale());

			glDrawArrays(GL_TRIANGLE_STRIP, 0, quad.getVertexCount());
			}
		}

		// Restores blend, texture, attribute and VAO state so later passes start unbound.
		glDisable(GL_BLEND);
		glBindTexture(GL_TEXTURE_2D,0);
		glDisableVertexAttribArray(0);
		glBindVertexArray(0);

	}
}
