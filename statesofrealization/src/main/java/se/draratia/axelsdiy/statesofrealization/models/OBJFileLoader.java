/*
 * Builds one ModelData in a single pass over the file. Lines starting with v, vt and vn fill
 * lookup lists. Each corner of an f line either reuses the output vertex made earlier for the same
 * token or appends a new one, so the three output lists stay aligned and every index points into
 * them.
 */
package se.draratia.axelsdiy.statesofrealization.models;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads Wavefront OBJ files (v, vt, vn and triangular f lines) from the class path.
 * Every distinct position/texture/normal combination becomes one vertex.
 */
public class OBJFileLoader {

	public static ModelData loadOBJ(String path) {
		ArrayList<float[]> positions = new ArrayList<float[]>();
		ArrayList<float[]> textures = new ArrayList<float[]>();
		ArrayList<float[]> normals = new ArrayList<float[]>();

		ArrayList<Float> vertexList = new ArrayList<Float>();
		ArrayList<Float> textureList = new ArrayList<Float>();
		ArrayList<Float> normalList = new ArrayList<Float>();
		ArrayList<Integer> indices = new ArrayList<Integer>();
		HashMap<String, Integer> vertexIndices = new HashMap<String, Integer>();

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(OBJFileLoader.class.getResourceAsStream(path), StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null) {
				// Trimming, then splitting on runs of whitespace, makes a blank line yield one
				// empty part; it matches no keyword and is skipped, as are comment lines and any
				// other line.
				String[] parts = line.trim().split("\\s+");
				if (parts[0].equals("v")) {
					positions.add(new float[] { Float.parseFloat(parts[1]), Float.parseFloat(parts[2]), Float.parseFloat(parts[3]) });
				} else if (parts[0].equals("vt")) {
					// The V coordinate is flipped, so 0.25 in the file is stored as 0.75.
					textures.add(new float[] { Float.parseFloat(parts[1]), 1 - Float.parseFloat(parts[2]) });
				} else if (parts[0].equals("vn")) {
					normals.add(new float[] { Float.parseFloat(parts[1]), Float.parseFloat(parts[2]), Float.parseFloat(parts[3]) });
				} else if (parts[0].equals("f")) {
					for (int i = 1; i <= 3; i++) {
						// The whole "p/t/n" token is the key: "3/1/2" met again reuses its first
						// index, while "3/2/2" makes a new vertex.
						Integer index = vertexIndices.get(parts[i]);
						if (index == null) {
							// All three numbers must be present; a token such as "1//3" gives an
							// empty part, its parse throws, and the catch below reports the file.
							String[] vertex = parts[i].split("/");
							float[] position = positions.get(Integer.parseInt(vertex[0]) - 1);
							float[] texture = textures.get(Integer.parseInt(vertex[1]) - 1);
							float[] normal = normals.get(Integer.parseInt(vertex[2]) - 1);
							// Each stored vertex takes three floats, so after two vertices the
							// list holds 6 floats and the new index is 2.
							index = vertexList.size() / 3;
							vertexList.add(position[0]);
							vertexList.add(position[1]);
							vertexList.add(position[2]);
							textureList.add(texture[0]);
							textureList.add(texture[1]);
							normalList.add(normal[0]);
							normalList.add(normal[1]);
							normalList.add(normal[2]);
							vertexIndices.put(parts[i], index);
						}
						indices.add(index);
					}
				}
			}
			reader.close();
		} catch (Exception e) {
			System.err.println("Error while loading OBJ file: " + path);
			throw new RuntimeException(e);
		}

		return new ModelData(vertexList, textureList, normalList, indices);
	}

}
