package se.draratia.axelsdiy.tileworld3.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;

/**
 * A model loaded from a .obj file (v, vt, vn and f lines), uploaded to the GPU as one VBO.
 * Every vertex is stored as: x, y, z, nx, ny, nz, u, v
 */
public class OBJmodel {

	public static final int BYTES_IN_A_FLOAT = 4;
	public static final int STRIDE = 8 * BYTES_IN_A_FLOAT;

	private int glBufferHandle = 0;
	private int numberOfVertices = 0;

	public OBJmodel() {}

	/**
	 * Loads the model, must be called from the thread with the OpenGL context.
	 * @param path of the .obj file in the resources, (starts with a "/")
	 */
	public void load(String path) {

		// Face indices are looked up when the f line is read. So the v, vt and vn lines must come
		// before the faces that use them.
		ArrayList<float[]> positions = new ArrayList<float[]>();
		ArrayList<float[]> textureCoords = new ArrayList<float[]>();
		ArrayList<float[]> normals = new ArrayList<float[]>();
		BetterFloatArray array = new BetterFloatArray();
		int vertices = 0;

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(path)));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// A blank line splits to one empty part and matches no keyword.
				String[] parts = line.trim().split("\\s+");

				if (parts[0].equals("v")) {
					positions.add(new float[] { Float.parseFloat(parts[1]), Float.parseFloat(parts[2]), Float.parseFloat(parts[3]) });
				} else if (parts[0].equals("vt")) {
					textureCoords.add(new float[] { Float.parseFloat(parts[1]), Float.parseFloat(parts[2]) });
				} else if (parts[0].equals("vn")) {
					normals.add(new float[] { Float.parseFloat(parts[1]), Float.parseFloat(parts[2]), Float.parseFloat(parts[3]) });
				} else if (parts[0].equals("f")) {
					// polygons are split up into triangles around the first corner
					for (int i = 2; i < parts.length - 1; i++) {
						// A quad 1 2 3 4 gives (1,2,3) and (1,3,4); n corners give n - 2
						// triangles.
						String[] corners = { parts[1], parts[i], parts[i + 1] };
						for (String corner : corners) {
							// Corners must be in the form v/vt/vn, with all three as positive
							// 1-based indices. Any other form throws and ends in the catch below.
							String[] index = corner.split("/");
							float[] p = positions.get(Integer.parseInt(index[0]) - 1);
							float[] t = textureCoords.get(Integer.parseInt(index[1]) - 1);
							float[] n = normals.get(Integer.parseInt(index[2]) - 1);
							// The order is position, normal, texture coordinate, matching what
							// render reads at byte offsets 0, 12 and 24.
							array.put(p[0]).put(p[1]).put(p[2]);
							array.put(n[0]).put(n[1]).put(n[2]);
							array.put(t[0]).put(t[1]);
							vertices++;
						}
					}
				}
			}
			reader.close();
		} catch (Exception e) {
			// On any failure nothing is uploaded and numberOfVertices keeps its value. That value
			// is 0 on a first load, so render then draws nothing.
			ErrorHandler.print("Failed to load model: " + path, false);
			return;
		}

		//upload to GPU
		glBufferHandle = GL15.glGenBuffers();
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, glBufferHandle);
		GL15.glBufferData(GL15.GL_ARRAY_BUFFER, array.getFlippedFloatBuffer(), GL15.GL_STATIC_DRAW);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
		// The count is set only after the upload has been made.
		numberOfVertices = vertices;
	}

	/**
	 * Draws the model, the uniforms and the texture must be set before.
	 */
	public void render() {
		if (numberOfVertices == 0) return;

		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, glBufferHandle);
		GL20.glVertexAttribPointer(0, 3, GL11.GL_FLOAT, false, STRIDE, 0);						//vert
		GL20.glVertexAttribPointer(1, 3, GL11.GL_FLOAT, false, STRIDE, BYTES_IN_A_FLOAT * 3);	//normal
		GL20.glVertexAttribPointer(2, 2, GL11.GL_FLOAT, false, STRIDE, BYTES_IN_A_FLOAT * 6);	//texture coord
		GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, numberOfVertices);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
	}
}
