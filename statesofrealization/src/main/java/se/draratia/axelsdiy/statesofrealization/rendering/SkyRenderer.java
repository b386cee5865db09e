/*
 * Draws the sky mesh with its cube-map texture through a sky shader that the caller has started
 * and loaded with projection and view matrices, as MasterRenderer.render does.
 */
package se.draratia.axelsdiy.statesofrealization.rendering;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL13.*;
import static org.lwjgl.opengl.GL20.*;
import static org.lwjgl.opengl.GL30.*;

import se.draratia.axelsdiy.statesofrealization.Sky;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.shaders.SkyShader;

public class SkyRenderer {

	private SkyShader shaderProgram;

	public SkyRenderer(SkyShader skyShader) {
		shaderProgram = skyShader;
	}

	public void render(Sky sky) {

		glEnable(GL_CULL_FACE);

		shaderProgram.loadModelMatrix(sky.getModelMatrix());
		// Each channel is divided by 256, so 151/256 gives about 0.590.
		shaderProgram.loadFogColor(new Vector3f(151f / 256f, 167f / 256f, 166f / 256f));

		RawModel model = sky.getModel();

		glBindVertexArray(model.getVaoID());
		glEnableVertexAttribArray(0);

		glActiveTexture(GL_TEXTURE0);
		glBindTexture(GL_TEXTURE_CUBE_MAP, sky.getTextureID());

		glDrawArrays(GL_TRIANGLES, 0 , model.getVertexCount());

		// Unbinding afterwards stops later draws from using the sky's vertex array.
		glDisableVertexAttribArray(0);
		glBindVertexArray(0);
	}

	public void cleanUp() {
		shaderProgram.cleanUp();
	}
}
