/*
 * Uploads vertex arrays, PNG textures and cube maps to OpenGL and records every generated id so
 * that cleanUp can delete them all at shutdown. The model loaders share one pattern: createVAO
 * binds a new vertex array, an optional index buffer and one buffer per attribute are stored into
 * it, then unbindVAO closes it. Textures are cached by path and OBJ models by their path pair, so
 * entities built from the same files share GPU objects. It also reads plain text files from the
 * class path.
 */
package se.draratia.axelsdiy.statesofrealization;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

import se.draratia.axelsdiy.statesofrealization.models.ModelData;
import se.draratia.axelsdiy.statesofrealization.models.OBJFileLoader;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.textures.ModelTexture;

/**
 * Uploads models and textures to the GPU and keeps track of them so they can be deleted.
 * Textures and textured models are cached, asking twice for the same file gives the same object back.
 * Must only be used on the thread that owns the OpenGL context.
 */
public class Loader {

	/**
	 * Each id created by createVAO, storeDataInAttributeList, bindIndicesBuffer, loadTexture or
	 * loadCubeMap is appended here, and nothing is removed before cleanUp.
	 */
	private ArrayList<Integer> vaos = new ArrayList<Integer>();
	private ArrayList<Integer> vbos = new ArrayList<Integer>();
	private ArrayList<Integer> textures = new ArrayList<Integer>();

	/**
	 * Maps a texture path to its GL id; the second map uses the key objPath + "|" + texturePath.
	 */
	private HashMap<String, Integer> loadedTextures = new HashMap<String, Integer>();
	private HashMap<String, TexturedModel> loadedModels = new HashMap<String, TexturedModel>();

	public Loader() {
	}

	/**
	 * Loads a 2D model (x, y pairs) used for GUI quads, effects and water.
	 */
	public RawModel loadGuiModel(float[] positions) {
		int vaoID = createVAO();
		storeDataInAttributeList(0, 2, positions);
		unbindVAO();
		// Two floats per vertex, so a quad of 4 vertices passes 8 floats and gets a count of 4.
		return new RawModel(vaoID, positions.length / 2);
	}

	/**
	 * Loads a 3D model with only positions (used by the sky box).
	 */
	public RawModel loadPositionsModel(float[] positions) {
		int vaoID = createVAO();
		storeDataInAttributeList(0, 3, positions);
		unbindVAO();
		// Three floats per vertex, so the 36 sky vertices (108 floats) give a count of 36.
		return new RawModel(vaoID, positions.length / 3);
	}

	public RawModel loadModel(float[] positions, float[] textureCoords, float[] normals, int[] indices) {
		int vaoID = createVAO();
		// Must run while the new VAO is bound, because the element array binding is stored in the
		// VAO; the returned count is the number of indices, not vertices.
		bindIndicesBuffer(indices);
		storeDataInAttributeList(0, 3, positions);
		storeDataInAttributeList(1, 2, textureCoords);
		storeDataInAttributeList(2, 3, normals);
		unbindVAO();
		return new RawModel(vaoID, indices.length);
	}

	/**
	 * Loads an OBJ model with a texture. The same pair of paths gives back the same TexturedModel.
	 */
	public TexturedModel loadModel(String objPath, String texturePath) {
		String key = objPath + "|" + texturePath;
		TexturedModel texturedModel = loadedModels.get(key);
		if (texturedModel == null) {
			ModelData data = OBJFileLoader.loadOBJ(objPath);
			RawModel model = loadModel(toFloatArray(data.getVerticesList()), toFloatArray(data.getTextureCoordsList()),
					toFloatArray(data.getNormalsList()), toIntArray(data.getIndicesList()));
			// Goes through loadTexture, so the texture is shared with any other model using the
			// same PNG.
			texturedModel = new TexturedModel(model, new ModelTexture(loadTexture(texturePath)));
			loadedModels.put(key, texturedModel);
		}
		return texturedModel;
	}

	public TexturedModel loadModel(RawModel model, String texturePath) {
		// Builds a new TexturedModel on every call; only the texture is cached.
		return new TexturedModel(model, new ModelTexture(loadTexture(texturePath)));
	}

	/**
	 * Loads a PNG from the class path as an RGBA texture with mipmaps. Each path is only uploaded once.
	 */
	public int loadTexture(String path) {
		Integer loaded = loadedTextures.get(path);
		if (loaded != null) {
			return loaded;
		}
		BufferedImage image = readImage(path);
		int textureID = GL11.glGenTextures();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureID);
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, image.getWidth(), image.getHeight(), 0, GL11.GL_RGBA,
				GL11.GL_UNSIGNED_BYTE, toRGBABuffer(image));
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);
		// The mipmap minification filter needs the mip levels that glGenerateMipmap creates after
		// the upload.
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR_MIPMAP_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		GL30.glGenerateMipmap(GL11.GL_TEXTURE_2D);
		// Unbinding stops later texture calls from changing this texture by accident.
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		textures.add(textureID);
		loadedTextures.put(path, textureID);
		return textureID;
	}

	/**
	 * Loads a cube map from six images in the order +X, -X, +Y, -Y, +Z, -Z.
	 */
	public int loadCubeMap(String[] paths) {
		int textureID = GL11.glGenTextures();
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		GL11.glBindTexture(GL13.GL_TEXTURE_CUBE_MAP, textureID);
		for (int i = 0; i < paths.length; i++) {
			BufferedImage image = readImage(paths[i]);
			// Relies on the GL cube face enums being consecutive in the order +X, -X, +Y, -Y, +Z,
			// -Z, so path i goes to face i.
			GL11.glTexImage2D(GL13.GL_TEXTURE_CUBE_MAP_POSITIVE_X + i, 0, GL11.GL_RGBA8, image.getWidth(), image.getHeight(), 0,
					GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, toRGBABuffer(image));
		}
		GL11.glTexParameteri(GL13.GL_TEXTURE_CUBE_MAP, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL13.GL_TEXTURE_CUBE_MAP, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		// Clamping on all three axes keeps face edges from sampling across to the opposite side.
		GL11.glTexParameteri(GL13.GL_TEXTURE_CUBE_MAP, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
		GL11.glTexParameteri(GL13.GL_TEXTURE_CUBE_MAP, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
		GL11.glTexParameteri(GL13.GL_TEXTURE_CUBE_MAP, GL12.GL_TEXTURE_WRAP_R, GL12.GL_CLAMP_TO_EDGE);
		GL11.glBindTexture(GL13.GL_TEXTURE_CUBE_MAP, 0);
		textures.add(textureID);
		return textureID;
	}

	/**
	 * @return the lines of a text file on the class path.
	 */
	public String[] loadTextFile(String path) {
		ArrayList<String> lines = new ArrayList<String>();
		try {
			// A missing file makes getResourceAsStream return null; the exception is caught, a
			// message is printed and the lines read so far (possibly none) are returned.
			BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(path), StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
			reader.close();
		} catch (Exception e) {
			System.out.println("Error while loading text file: " + path);
		}
		return lines.toArray(new String[lines.size()]);
	}

	public void cleanUp() {
		for (int vao : vaos) {
			GL30.glDeleteVertexArrays(vao);
		}
		for (int vbo : vbos) {
			GL15.glDeleteBuffers(vbo);
		}
		for (int texture : textures) {
			GL11.glDeleteTextures(texture);
		}
	}

	private BufferedImage readImage(String path) {
		try {
			// A missing resource gives a null URL, which ImageIO.read rejects; this is reported
			// and rethrown unchecked, so texture loading fails loudly.
			return ImageIO.read(getClass().getResource(path));
		} catch (Exception e) {
			System.out.println("Error while loading texture: " + path);
			throw new RuntimeException(e);
		}
	}

	/**
	 * The pixels as RGBA bytes, the top row first.
	 */
	private ByteBuffer toRGBABuffer(BufferedImage image) {
		int width = image.getWidth();
		int height = image.getHeight();
		// getRGB returns packed ARGB ints row by row, starting at the top row.
		int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
		ByteBuffer buffer = BufferUtils.createByteBuffer(width * height * 4);
		for (int pixel : pixels) {
			// Repacks ARGB into R, G, B, A byte order; for example 0x80FF0000 becomes FF, 00, 00,
			// 80.
			buffer.put((byte) ((pixel >> 16) & 0xFF));
			buffer.put((byte) ((pixel >> 8) & 0xFF));
			buffer.put((byte) (pixel & 0xFF));
			buffer.put((byte) ((pixel >> 24) & 0xFF));
		}
		// flip sets the limit to the bytes written and the position to 0, so GL reads the whole
		// image from the start.
		buffer.flip();
		return buffer;
	}

	private int createVAO() {
		int vaoID = GL30.glGenVertexArrays();
		vaos.add(vaoID);
		// The VAO stays bound for the following attribute and index calls until unbindVAO.
		GL30.glBindVertexArray(vaoID);
		return vaoID;
	}

	private void storeDataInAttributeList(int attributeNumber, int coordinateSize, float[] data) {
		int vboID = GL15.glGenBuffers();
		vbos.add(vboID);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vboID);
		FloatBuffer buffer = BufferUtils.createFloatBuffer(data.length);
		buffer.put(data);
		buffer.flip();
		GL15.glBufferData(GL15.GL_ARRAY_BUFFER, buffer, GL15.GL_STATIC_DRAW);
		// The pointer captures the bound ARRAY_BUFFER into the current VAO, which is why the
		// buffer can be unbound right after; the attribute is not enabled here.
		GL20.glVertexAttribPointer(attributeNumber, coordinateSize, GL11.GL_FLOAT, false, 0, 0);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
	}

	private void bindIndicesBuffer(int[] indices) {
		int vboID = GL15.glGenBuffers();
		vbos.add(vboID);
		GL15.glBindBuffer(GL15.GL_ELEMENT_ARRAY_BUFFER, vboID);
		IntBuffer buffer = BufferUtils.createIntBuffer(indices.length);
		buffer.put(indices);
		buffer.flip();
		// The element buffer is left bound on purpose; unbinding it while the VAO is bound would
		// remove it from the VAO.
		GL15.glBufferData(GL15.GL_ELEMENT_ARRAY_BUFFER, buffer, GL15.GL_STATIC_DRAW);
	}

	private void unbindVAO() {
		GL30.glBindVertexArray(0);
	}

	private static float[] toFloatArray(ArrayList<Float> list) {
		float[] array = new float[list.size()];
		for (int i = 0; i < array.length; i++) {
			// Auto-unboxing throws a NullPointerException if the list holds a null element.
			array[i] = list.get(i);
		}
		return array;
	}

	private static int[] toIntArray(ArrayList<Integer> list) {
		int[] array = new int[list.size()];
		for (int i = 0; i < array.length; i++) {
			array[i] = list.get(i);
		}
		return array;
	}

}
