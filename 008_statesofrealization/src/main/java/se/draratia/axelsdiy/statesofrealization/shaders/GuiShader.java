/*
 * Connects the GUI shader sources named in Settings to Java: it binds vertex positions to
 * attribute slot 0 and, once uniform locations are fetched, uploads a transformation matrix and a
 * character per draw.
 */
package se.draratia.axelsdiy.statesofrealization.shaders;

import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;

public class GuiShader extends ShaderProgram {

	private int transformationMatrixLocation;
	private int charLocation;

	public GuiShader() {
		super(Settings.GUI_VERTEX_SHADER_PATH, Settings.GUI_FARGMENT_SHADER_PATH);
	}

	public void loadTransformationMatrix(Matrix4f matrix) {
		super.loadMatrix4f(transformationMatrixLocation, matrix);
	}

	public void loadCharacter(char character) {
		// The char goes in as its UTF-16 code value, so 'A' becomes 65.
		super.loadInt(charLocation, (int) character);
	}
	
	@Override
	protected void getAllUiformLocations() {
		transformationMatrixLocation = super.getUniformLocation("transformationMatrix");
		charLocation = super.getUniformLocation("character");
	}

	@Override
	protected void bindAttributes() {
		super.bindArrtibute(0, "position");
	}
}
