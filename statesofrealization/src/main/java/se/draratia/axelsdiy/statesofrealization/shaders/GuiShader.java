/*
 * Wraps the GUI GLSL program, which takes only a position attribute in slot 0 and one
 * transformation matrix uniform whose location getAllUiformLocations caches for
 * loadTransformationMatrix.
 */
package se.draratia.axelsdiy.statesofrealization.shaders;

import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;

public class GuiShader extends ShaderProgram {

	private int transformationMatrixLocation;
	
	public GuiShader() {
		super("/shaders/guiVertexShader.glsl", "/shaders/guiFragmentShader.glsl");
	}

	public void loadTransformationMatrix(Matrix4f matrix) {
		super.loadMatrix4f(transformationMatrixLocation, matrix);
	}
	
	@Override
	protected void getAllUiformLocations() {
		transformationMatrixLocation = super.getUniformLocation("transformationMatrix");
	}

	@Override
	protected void bindAttributes() {
		super.bindArrtibute(0, "position");
	}


}
