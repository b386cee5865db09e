/*
 * Draws the terrain chunks the world picks for the camera, using a terrain shader the caller has
 * already started. The five terrain textures are bound once per call. Then, for each chunk, its
 * vertex array is bound, its model matrix and reflectance are loaded, its indices are drawn and
 * the arrays are unbound again.
 */
package se.draratia.axelsdiy.statesofrealization.rendering;

import static org.lwjgl.opengl.GL11.*;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

import se.draratia.axelsdiy.statesofrealization.Camera;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.shaders.TerrainShader;
import se.draratia.axelsdiy.statesofrealization.terrain.TerrainChunk;
import se.draratia.axelsdiy.statesofrealization.terrain.World;
import se.draratia.axelsdiy.statesofrealization.textures.TerrainTexture;
import se.draratia.axelsdiy.statesofrealization.textures.TerrainTexturePack;

public class TerrainRenderer
{
	private TerrainShader terrainShader;
	
	public TerrainRenderer(TerrainShader terrainShader)
	{
		this.terrainShader = terrainShader;
	}
	
	public void render(World world, Camera camera)
	{
		// Wireframe draws triangle outlines and turns culling off so back faces also show. The
		// other branch only turns culling back on.
		if (Settings.wireFrame)
		{
			glPolygonMode(GL_FRONT_AND_BACK, GL_LINE);
			glDisable(GL_CULL_FACE);
		}
		else
		{
			glEnable(GL_CULL_FACE);
		}
		
		ArrayList<TerrainChunk> chunksToRender = world.getChunksToRender(camera);
		// Binds five texture units: background to 0, red to 1, green to 2, blue to 3 and the blend
		// map to 4. The shader's samplers must read the same units.
		bindTextures(world);
		
		for (TerrainChunk chunk : chunksToRender)
		{
			TexturedModel texturedModel = chunk.getModel();
			prepareChunk(texturedModel);
			terrainShader.loadModelMatrix(chunk.getModelMatrix());
			terrainShader.loadReflectanceValues(texturedModel.getTexture().getShineDampener(), texturedModel.getTexture().getReflectance());
			// The vertex count is used as the number of unsigned-int indices, read from offset 0
			// of the element buffer that is bound with the chunk's vertex array.
			glDrawElements(GL_TRIANGLES, texturedModel.getRawModel().getVertexCount(), GL_UNSIGNED_INT, 0L);
			unbindTexturedModel();
		}
		terrainShader.stop();
	}
	
	private void prepareChunk(TexturedModel texturedModel)
	{
		RawModel rawModel = texturedModel.getRawModel();
		GL30.glBindVertexArray(rawModel.getVaoID());
		// Attributes 0, 1 and 2 are enabled for each chunk and disabled again in
		// unbindTexturedModel, so no vertex array stays bound between chunks.
		GL20.glEnableVertexAttribArray(0);
		GL20.glEnableVertexAttribArray(1);
		GL20.glEnableVertexAttribArray(2);
		
		terrainShader.loadReflectanceValues(1.0f, 0.0f);
	}
	
	private void bindTextures(World world)
	{
		TerrainTexturePack texturePack = world.getTexturePack();
		TerrainTexture blendMap = world.getBlendMap();

		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texturePack.getBackgroundTexture().getTexture());
		
		GL13.glActiveTexture(GL13.GL_TEXTURE1);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texturePack.getRedTexture().getTexture());
		
		GL13.glActiveTexture(GL13.GL_TEXTURE2);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texturePack.getGreenTexture().getTexture());
		
		GL13.glActiveTexture(GL13.GL_TEXTURE3);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texturePack.getBlueTexture().getTexture());
		
		GL13.glActiveTexture(GL13.GL_TEXTURE4);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, blendMap.getTexture());
	}

	private void unbindTexturedModel()
	{
		GL20.glDisableVertexAttribArray(0);
		GL20.glDisableVertexAttribArray(1);
		GL20.glDisableVertexAttribArray(2);
		GL30.glBindVertexArray(0);
	}
}
