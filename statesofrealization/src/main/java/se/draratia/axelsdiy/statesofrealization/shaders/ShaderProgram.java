/*
 * Compiles two GLSL sources from the class path, links them, and gives subclasses helpers to set
 * uniforms. The constructor fixes the order: compile both shaders, attach them, let the subclass
 * bind attribute names, link, validate, then let it look up uniform locations. The load methods
 * write to whichever program is in use, so a caller starts this one first; cleanUp releases the GL
 * objects.
 */
package se.draratia.axelsdiy.statesofrealization.shaders;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL20;

import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.math.Vector4f;

/**
 * A vertex and a fragment shader linked into one program. Subclasses bind their
 * attributes (before linking) and look up their uniform locations.
 */
public abstract class ShaderProgram {

	private int programID;
	private int vertexShaderID;
	private int fragmentShaderID;

	/**
	 * Shared by every program; each loadMatrix4f call clears it, fills it and hands it to GL
	 * before returning.
	 */
	private static FloatBuffer matrixBuffer = BufferUtils.createFloatBuffer(16);

	public ShaderProgram(String vertexPath, String fragmentPath) {
		vertexShaderID = loadShader(vertexPath, GL20.GL_VERTEX_SHADER);
		fragmentShaderID = loadShader(fragmentPath, GL20.GL_FRAGMENT_SHADER);
		programID = GL20.glCreateProgram();
		GL20.glAttachShader(programID, vertexShaderID);
		GL20.glAttachShader(programID, fragmentShaderID);
		// Attribute bindings take effect only when the program is linked, so bindAttributes must
		// come before glLinkProgram.
		bindAttributes();
		GL20.glLinkProgram(programID);
		GL20.glValidateProgram(programID);
		// Both hooks run inside this constructor, before a subclass's own field initializers. A
		// subclass field given an initial value would overwrite what getAllUiformLocations stored
		// in it.
		getAllUiformLocations();
	}

	protected abstract void getAllUiformLocations();

	protected abstract void bindAttributes();

	protected void bindArrtibute(int attribute, String variableName) {
		GL20.glBindAttribLocation(programID, attribute, variableName);
	}

	protected int getUniformLocation(String uniformName) {
		return GL20.glGetUniformLocation(programID, uniformName);
	}

	protected void loadFloat(int location, float value) {
		GL20.glUniform1f(location, value);
	}

	protected void loadInt(int location, int value) {
		GL20.glUniform1i(location, value);
	}

	protected void loadVector(int location, Vector3f vector) {
		GL20.glUniform3f(location, vector.x1, vector.x2, vector.x3);
	}

	protected void loadVector(int location, Vector4f vector) {
		GL20.glUniform4f(location, vector.x1, vector.x2, vector.x3, vector.x4);
	}

	protected void loadMatrix4f(int location, Matrix4f matrix) {
		matrixBuffer.clear();
		matrix.store(matrixBuffer);
		// Matrix4f keeps its elements row by row, so the upload asks GL to transpose them.
		GL20.glUniformMatrix4fv(location, true, matrixBuffer);
	}

	public void start() {
		GL20.glUseProgram(programID);
	}

	public void stop() {
		GL20.glUseProgram(0);
	}

	public void cleanUp() {
		stop();
		GL20.glDetachShader(programID, vertexShaderID);
		GL20.glDetachShader(programID, fragmentShaderID);
		GL20.glDeleteShader(vertexShaderID);
		GL20.glDeleteShader(fragmentShaderID);
		GL20.glDeleteProgram(programID);
	}

	private static int loadShader(String path, int type) {
		StringBuilder shaderSource = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(ShaderProgram.class.getResourceAsStream(path), StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line endings. Adding "\n" back keeps a line comment or a
				// preprocessor line from swallowing the line after it.
				shaderSource.append(line).append("\n");
			}
			reader.close();
		} catch (Exception e) {
			throw new RuntimeException("Could not read shader file " + path, e);
		}
		int shaderID = GL20.glCreateShader(type);
		GL20.glShaderSource(shaderID, shaderSource);
		GL20.glCompileShader(shaderID);
		// A failed compile throws with GL's info log, so a broken shader stops construction
		// instead of linking.
		if (GL20.glGetShaderi(shaderID, GL20.GL_COMPILE_STATUS) == 0) {
			throw new RuntimeException("Could not compile shader " + path + ": " + GL20.glGetShaderInfoLog(shaderID));
		}
		return shaderID;
	}

}
