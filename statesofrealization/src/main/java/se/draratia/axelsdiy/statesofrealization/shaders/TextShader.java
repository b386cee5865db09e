/*
 * Wraps the text GLSL program: one position attribute, plus uniforms for a transformation matrix,
 * a character code and an RGBA color, cached by name and written by the three load methods.
 */
package se.draratia.axelsdiy.statesofrealization.shaders;

import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector4f;

public class TextShader extends ShaderProgram {

	private int transformationMatrixLocation;
	private int charLocation;
	private int colorLocation;
	
	public TextShader() {
		super("/shaders/textVertexShader.glsl", "/shaders/textFragmentShader.glsl");
	}

	public void loadTransformationMatrix(Matrix4f matrix) {
		super.loadMatrix4f(transformationMatrixLocation, matrix);
	}
	
	public void loadCharacter(char character) {
		// The char widens to its UTF-16 code as an int; for example, 'A' sends 65.
		super.loadInt(charLocation, character);
	}
	
	public void loadColor(Vector4f color) {
		super.loadVector(colorLocation, color);
	}
	
	@Override
	protected void getAllUiformLocations() {
		transformationMatrixLocation = super.getUniformLocation("transformationMatrix");
		charLocation = super.getUniformLocation("character");
		colorLocation = super.getUniformLocation("color");
	}

	@Override
	protected void bindAttributes() {
		super.bindArrtibute(0, "position");
	}
}
