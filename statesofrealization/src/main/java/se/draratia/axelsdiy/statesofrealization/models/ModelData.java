package se.draratia.axelsdiy.statesofrealization.models;

import java.util.ArrayList;

/**
 * Model data read from an OBJ file, not yet uploaded to the GPU. Positions, texture coordinates
 * and normals are flat lists (3, 2 and 3 floats per vertex).
 */
public class ModelData {

	private ArrayList<Float> vertices;
	private ArrayList<Float> textureCoords;
	private ArrayList<Float> normals;
	private ArrayList<Integer> indices;

	/**
	 * The lists are kept as given, not copied, so the caller's lists see later translate calls.
	 */
	public ModelData(ArrayList<Float> vertices, ArrayList<Float> textureCoords, ArrayList<Float> normals, ArrayList<Integer> indices) {
		this.vertices = vertices;
		this.textureCoords = textureCoords;
		this.normals = normals;
		this.indices = indices;
	}

	/**
	 * Moves all vertices by the given offset.
	 */
	public void translate(float dx, float dy, float dz) {
		// Expects a size divisible by 3; one or two leftover floats would throw
		// IndexOutOfBoundsException.
		for (int i = 0; i < vertices.size(); i += 3) {
			vertices.set(i, vertices.get(i) + dx);
			vertices.set(i + 1, vertices.get(i + 1) + dy);
			vertices.set(i + 2, vertices.get(i + 2) + dz);
		}
	}

	/**
	 * Returns the live list, unlike getIndicesList.
	 */
	public ArrayList<Float> getVerticesList() {
		return vertices;
	}

	public ArrayList<Float> getTextureCoordsList() {
		return textureCoords;
	}

	public ArrayList<Float> getNormalsList() {
		return normals;
	}

	/**
	 * @return a copy of the indices, it can be changed without changing the model.
	 */
	public ArrayList<Integer> getIndicesList() {
		return new ArrayList<Integer>(indices);
	}

}
