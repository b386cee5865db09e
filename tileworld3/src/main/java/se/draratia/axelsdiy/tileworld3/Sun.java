package se.draratia.axelsdiy.tileworld3;

import org.lwjgl.glfw.GLFW;
import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.input.MyKeyCallback;
import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.math.Vector3f;
import se.draratia.axelsdiy.tileworld3.math.Vector4f;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class Sun {

	private Texture texture = null;
	private OBJmodel model = null;
	
	private float position = 0;							//Around Y, solens position over dygnet
	private float angle = (float) Math.PI / 4;	//obs 45 grader som default 
	private float distance = 200;

	
	protected Matrix4f sunMatrix = new Matrix4f();

	public Sun() {
		texture = LWJGLutil.loadTex("textures/sun.png", false);
		model = LWJGLutil.loadObj("/models/sun.obj");
		// The sun starts 1.2 radians around Y, not at 0.
		position = 6.0f / 5;
	}
	
	//flyttas av en update, INNAN en render
	public void tick(Camera cam) {
		
		// Holding left Shift with F11 or F12 moves the sun 0.01 radians per tick.
		if(MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_F11) && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)) position -= 0.01;
		if(MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_F12) && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)) position += 0.01;
		// Wraps back to 0 once a full turn is passed.
		if(position > Math.PI * 2) position = 0;	//rotation angle
		
		//Translate to players position:
		Matrix4f playerTranslation = new Matrix4f().translate(cam.getXpos(), cam.getYpos(), cam.getZpos());
		
		//Then sun positioning logic:
		Matrix4f orbitRotation = new Matrix4f().rotationY(position);
		Matrix4f angleRotation = new Matrix4f().rotationX(angle);
		Matrix4f offsetTranslation = new Matrix4f().translate(distance, 0, 0);
		
		//Combine the sun matrixes
		sunMatrix = offsetTranslation.multipy(orbitRotation).multipy(angleRotation).multipy(playerTranslation);
	}

	public void render(Camera cam) {
		
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", sunMatrix);
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 6);
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("sunPos", getSunLightVector());
		LWJGLutil.bindTexture(texture);
		
		model.render();
	}
	
	/**
	 * Meant to be used by other objects to be used in their shader programs/libraries etc.
	 * @return the current sun/light position.
	 */
	public Vector3f getSunLightVector(){
		//Start with marker vector
		Vector4f sunVector = new Vector4f(1, 0, 0, 0);
		
		//Multiply the vector by the same matrixes as actually applied to the sun
		Matrix4f orbitRotation = new Matrix4f().rotationY(position);
		Matrix4f angleRotation = new Matrix4f().rotationX(angle);
		// Only the two rotations are used. With w = 0 in the vector, translations would not apply
		// anyway, so the result is a direction rather than a point.
		Matrix4f sunRotation = orbitRotation.multipy(angleRotation);
		
		return new Vector3f(sunRotation.multipy(sunVector));
	}
	
}
