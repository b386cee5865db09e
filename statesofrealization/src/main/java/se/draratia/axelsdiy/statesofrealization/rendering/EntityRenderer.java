/*
 * Draws the batches built by MasterRenderer: for each model it binds the VAO, three vertex
 * attributes, the texture and the reflectance values once, then loads each entity's model matrix
 * and animation code and issues one indexed draw. Polygon mode and face culling are set from the
 * settings and from model transparency before drawing.
 */
package se.draratia.axelsdiy.statesofrealization.rendering;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL13.*;
import static org.lwjgl.opengl.GL20.*;
import static org.lwjgl.opengl.GL30.*;

import java.util.List;
import java.util.Map;

import se.draratia.axelsdiy.statesofrealization.entities.Bush;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.entities.Fern;
import se.draratia.axelsdiy.statesofrealization.entities.Fir;
import se.draratia.axelsdiy.statesofrealization.entities.Flower;
import se.draratia.axelsdiy.statesofrealization.entities.Grass;
import se.draratia.axelsdiy.statesofrealization.entities.Lamppost;
import se.draratia.axelsdiy.statesofrealization.entities.Oak;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.shaders.EntityShader;
import se.draratia.axelsdiy.statesofrealization.textures.ModelTexture;

public class EntityRenderer {

	private EntityShader shaderProgram;

	public EntityRenderer(EntityShader shader) {
		this.shaderProgram = shader;
	}

	public void render(Map<TexturedModel, List<Entity>> entities) {

		// Wireframe draws outlines with culling off; prepareTexturedModel sets culling again for
		// each model, so this culling state lasts only until the first model is prepared.
		if (Settings.wireFrame) {
			// Makes the scene line rendering
			glPolygonMode(GL_FRONT_AND_BACK, GL_LINE);
			glDisable(GL_CULL_FACE);
		} else {
			// Makes the scene normal rendering
			glPolygonMode(GL_FRONT_AND_BACK, GL_FILL);
			glEnable(GL_CULL_FACE);
		}

		for (TexturedModel model : entities.keySet()) {

			// A null key appears when an entity's getModel returned null; such batches are
			// skipped.
			if (model != null) {
				prepareTexturedModel(model);

				List<Entity> batch = entities.get(model);
				for (Entity entity : batch) {
					prepareInstance(entity);
					// Draws getVertexCount indices as unsigned ints from offset 0 of the index
					// buffer bound with the model's VAO.
					glDrawElements(GL_TRIANGLES, model.getRawModel().getVertexCount(), GL_UNSIGNED_INT, 0);
				}

				unbindTexturedModel();
			}
		}

	}

	private void prepareTexturedModel(TexturedModel texturedModel) {

		// Transparent textures need both faces drawn, so culling is turned off for them and back
		// on for opaque ones.
		if (texturedModel.getTexture().isTransparent()) {
			glDisable(GL_CULL_FACE);
		} else {
			glEnable(GL_CULL_FACE);
		}

		RawModel model = texturedModel.getRawModel();
		glBindVertexArray(model.getVaoID());
		glEnableVertexAttribArray(0);
		glEnableVertexAttribArray(1);
		glEnableVertexAttribArray(2);

		ModelTexture texture = texturedModel.getTexture();
		shaderProgram.loadReflectanceValues(texture.getShineDampener(), texture.getReflectance());

		glActiveTexture(GL_TEXTURE0);
		glBindTexture(GL_TEXTURE_2D, texturedModel.getTexture().getTextureID());

	}

	private void unbindTexturedModel() {
		glDisableVertexAttribArray(0);
		glDisableVertexAttribArray(1);
		glDisableVertexAttribArray(2);
		glBindVertexArray(0);
	}

	/**
	 * Sends an animation code chosen by type, and the first matching check wins: Grass 1, Flower
	 * 2, Bush and Fern 3, Oak and Fir 4, Lamppost 5, anything else 0.
	 */
	private void prepareInstance(Entity entity) {
		shaderProgram.loadModelMatrix(entity.getModelMatrix());
		if (entity instanceof Grass) {
			shaderProgram.setAnimationModel(1);
		} else if (entity instanceof Flower) {
			shaderProgram.setAnimationModel(2);
		} else if (entity instanceof Bush) {
			shaderProgram.setAnimationModel(3);
		} else if (entity instanceof Fern) {
			shaderProgram.setAnimationModel(3);
		} else if (entity instanceof Oak || entity instanceof Fir) {
			shaderProgram.setAnimationModel(4);
		} else if (entity instanceof Lamppost) {
			shaderProgram.setAnimationModel(5);
		} else {
			shaderProgram.setAnimationModel(0);
		}

	}
}
