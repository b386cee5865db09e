/*
 * Builds a grass patch as a single mesh. Three copies of the grass1 OBJ are placed at random spots
 * within 10 units of the entity on x and z, and each copy is raised to the terrain height under
 * it. The copies are merged into shared vertex, texture-coordinate, normal and index lists, which
 * are converted to arrays and uploaded through the Loader with a transparent tuft texture. The
 * entity's own height and rotations are zeroed before its model matrix is built.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import java.util.ArrayList;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.models.ModelData;
import se.draratia.axelsdiy.statesofrealization.models.OBJFileLoader;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class NewGrass extends GroundDecorationEntity {
	
	
	public NewGrass(World world, Loader loader,  float xPos, float zPos) {
		super(world, loader, xPos, zPos);
		
		ArrayList<Float> vertices = new ArrayList<Float>();
		ArrayList<Float> textureCoords = new ArrayList<Float>();
		ArrayList<Float> normals = new ArrayList<Float>();
		ArrayList<Integer> indices = new ArrayList<Integer>();
		
		ModelData data = OBJFileLoader.loadOBJ("/models/grass1.obj");
		
		for (int i = 0; i < 3; i++) {
			
			float localxPos = (float)(Math.random()* 20 - 10);
			float localzPos = (float)(Math.random()* 20 - 10);
			// Height is sampled at the absolute world spot after truncation to int, so 12.7
			// becomes 12 and the height can come from up to one unit away from the tuft.
			float localyPos = world.getHeight( (int)(xPos + localxPos), (int)(zPos + localzPos));
							
			
			
			data.translate(localxPos, localyPos, localzPos);
			
			vertices.addAll(data.getVerticesList());
			textureCoords.addAll(data.getTextureCoordsList());
			normals.addAll(data.getNormalsList());
			ArrayList<Integer> newdataindices = data.getIndicesList();
			
			// Offset indices so they point at this copy's vertices
			for (int j = 0; j < newdataindices.size(); j++) {
				// Copy i comes after i full vertex sets. With 40 vertices (120 floats), copy 2
				// adds 80 to each of its indices.
				newdataindices.set(j, newdataindices.get(j) + i * (data.getVerticesList().size()/3));
				
			}
			
			indices.addAll(newdataindices);
			// Undoing the shift puts the data back at its loaded position, so the next copy's
			// offset is not added on top of this one.
			data.translate(-localxPos, -localyPos, -localzPos);
		}
		
		
		// The loader takes primitive arrays, so the boxed lists are copied element by element.
		float[] newVertices = new float[vertices.size()];
		float[] newTextureCoords = new float [textureCoords.size()];
		float[] newNormals = new float [normals.size()];
		int[] newIndicess = new int [indices.size()];

		for (int i = 0; i < vertices.size(); i++) {
			newVertices[i] = vertices.get(i);
		}
		for (int i = 0; i < textureCoords.size(); i++) {
				newTextureCoords[i] = textureCoords.get(i);
		}
		for (int i = 0; i < normals.size(); i++) {
			newNormals[i] = normals.get(i);
		}
		for (int i = 0; i < indices.size(); i++) {
			newIndicess[i] = indices.get(i);
		}
		
		RawModel rawmodel = loader.loadModel(newVertices,
										newTextureCoords,
										newNormals,
										newIndicess);
		
		
		this.model = loader.loadModel(rawmodel, "/textures/entities/tuftOfGrass1.png");
		this.model.getTexture().setTransparent(true);
		// Each vertex height already holds the terrain height at its own spot, so yPos and
		// rotations are cleared to keep the matrix from adding extra lift or tilt.
		this.yPos = 0;
		this.xRot = 0;
		this.yRot = 0;
		this.zRot = 0;
			
		this.updateModelMatrix();
	}

}
