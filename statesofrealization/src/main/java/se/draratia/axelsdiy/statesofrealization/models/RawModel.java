package se.draratia.axelsdiy.statesofrealization.models;

/**
 * A model stored on the GPU: the id of its vertex array object and how many vertices (or indices) to draw.
 */
public class RawModel {

	/**
	 * Both values are fixed after construction.
	 */
	private int vaoID;
	private int vertexCount;

	public RawModel(int vaoID, int vertexCount) {
		this.vaoID = vaoID;
		this.vertexCount = vertexCount;
	}

	public int getVaoID() {
		return vaoID;
	}

	public int getVertexCount() {
		return vertexCount;
	}

}
