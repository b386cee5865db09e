/*
 * Static helper that owns the window, the shader programs, the asset caches and the 4x4 matrix
 * math used for drawing. initLWJGL must run first: it records the screen size, opens a fullscreen
 * GLFW window with input callbacks, makes its GL context current and builds the terrain, skybox
 * and GUI shader programs that the other setup methods use. Before drawing, a caller runs
 * prepareFor3Drender, which builds projection and view matrices from a Camera for the terrain and
 * skybox programs, or prepareForGUIrender, which sets a flat unit-based setup on the GUI program.
 * Textures and OBJ models are cached per path in static maps, and matrices are 16-float arrays
 * that the mat4 helpers fill in place.
 */
package se.draratia.axelsdiy.tileworld3.util;

import static org.lwjgl.glfw.Callbacks.errorCallbackPrint;
import static org.lwjgl.glfw.GLFW.*;
import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL12.GL_TEXTURE_MAX_LOD;
import static org.lwjgl.opengl.GL30.glGenerateMipmap;
import static org.lwjgl.opengl.GLContext.createFromCurrent;
import static org.lwjgl.system.MemoryUtil.NULL;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureLoader;
import org.newdawn.slick.util.ResourceLoader;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.UpdateLoop;
import se.draratia.axelsdiy.tileworld3.input.MyCursorPosCallback;
import se.draratia.axelsdiy.tileworld3.input.MyKeyCallback;
import se.draratia.axelsdiy.tileworld3.input.MyMouseButtonCallback;
import se.draratia.axelsdiy.tileworld3.settings.Settings;

public class LWJGLutil {
	
	/**
	 * All four stay 0 until initLWJGL runs; a unit is 48 pixels.
	 */
	private static float screenWidthUnits = 0;
	private static float screenHeightUnits = 0;
	private static int screenWidthPixels = 0;
	private static int screenHeightPixels = 0;
	
	private static HashMap<String, Texture> textures = new HashMap<String, Texture>();
	private static HashMap<String, OBJmodel> objects = new HashMap<String, OBJmodel>();
	
	/**
	 * Null until initLWJGL builds them.
	 */
	private static ShaderProgram terrainShaderProgram;
	private static ShaderProgram guiShaderProgram;
	private static ShaderProgram skyboxShaderProgram;
	
	//callvacks
	public static GLFWErrorCallback errorCallback;
	public static GLFWKeyCallback keyCallback;
	public static GLFWCursorPosCallback coursorPosCallback;
	public static GLFWMouseButtonCallback mouseButtonCallback;
	
	//window 
	private static long window = 0;
	
	public static float phi = 0.0f;
	
	/**
	 * The window's context must be current before createFromCurrent, the GL state calls and shader
	 * compilation, because all of those act on the current context. Returns the GLFW window
	 * handle, which is also kept in the window field.
	 */
	public static long initLWJGL() {
		//get screen size in pixels
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		screenWidthPixels = (int)screenSize.getWidth();
		screenHeightPixels = (int)screenSize.getHeight();
		
		//convert to "units" (48 pixels per unit)
		screenWidthUnits = screenWidthPixels/48;
		// Both divisions are between ints, so the fraction is dropped before the value is stored
		// as a float: 1920x1080 gives 40 by 22 units, not 22.5.
		screenHeightUnits = screenHeightPixels/48;
		
		//setup glfw
		glfwSetErrorCallback(errorCallback = errorCallbackPrint(System.err));
		if (glfwInit() != GL_TRUE)
			ErrorHandler.print("Unable to initialize GLFW" , true);
		
		glfwDefaultWindowHints();
		glfwWindowHint(GLFW_VISIBLE, GL_FALSE);
		glfwWindowHint(GLFW_RESIZABLE, GL_TRUE);
		
		// Passing the primary monitor makes the window fullscreen at the pixel size read above.
		window = glfwCreateWindow(screenWidthPixels, screenHeightPixels, "TIleWorld3", glfwGetPrimaryMonitor(), NULL);
		if (window == NULL)
			ErrorHandler.print("Failed to create the GLFW window", true);
		//set key call back
		glfwSetKeyCallback(window, keyCallback = new MyKeyCallback());
		glfwSetCursorPosCallback(window, coursorPosCallback= new MyCursorPosCallback());
		glfwSetMouseButtonCallback(window, mouseButtonCallback = new MyMouseButtonCallback());
		
		glfwMakeContextCurrent(window);
		createFromCurrent();
		// Swap interval 1 waits for a screen refresh on each buffer swap, and 0 swaps at once.
		glfwSwapInterval(Settings.limitFPS? 1 : 0);
		
		//set GL settings
		glEnable(GL_TEXTURE_2D);
		glCullFace(GL_BACK);
		glEnable(GL_CULL_FACE);
		glEnable(GL_DEPTH_TEST);
		glDepthFunc(GL_LESS);
		
		// Only fragments with alpha above 0.99 are drawn, so partly transparent texels are
		// discarded rather than blended.
		glAlphaFunc(GL_GREATER, 0.99f);
		glEnable(GL_ALPHA_TEST);
		//grab mouse
		glfwSetInputMode(window, GLFW_CURSOR, GLFW_CURSOR_DISABLED);
		
		//pepare for render 2D
		glEnable(GL_TEXTURE_2D);
		System.out.println("Using GPU: " + glGetString(GL_RENDERER));
		//create shader programs
		terrainShaderProgram = new ShaderProgram("/shaders/terrainVertexShader.glsl" , "/shaders/terrainFragmentShader.glsl");
		skyboxShaderProgram = new ShaderProgram("/shaders/skyboxVertexShader.glsl" , "/shaders/skyboxFragmentShader.glsl");
		guiShaderProgram = new ShaderProgram("/shaders/2DvertexShader.glsl" , "/shaders/2DfragmentShader.glsl");
		
		return window;		
	}
	
	/**
	 * Needs guiShaderProgram, so it must follow initLWJGL. The bounds are plus and minus half the
	 * screen size in units, so unit coordinates are centred on the origin. Model and view stay
	 * identity. Depth testing is turned off so GUI quads skip the depth comparison against the 3D
	 * scene, and prepareFor3Drender turns it back on.
	 */
	public static void prepareForGUIrender() {
		//sets up for rendering in "units"
		
		//set projection matrix
		float[] projectionMatrix= new float[16];
		mat4PerspectivePorjection(projectionMatrix, -screenWidthUnits/2.0f, screenWidthUnits/2.0f, -screenHeightUnits/2.0f, screenHeightUnits/2.0f, 1.0f, -1.0f);
		
		//set model matrix
		float[] modelMatrix = new float[16];
		mat4Identity(modelMatrix);
		
		//set view matrix
		float[] viewMatrix= new float[16];
		mat4Identity(viewMatrix);
		
		//set up openGL
		glDisable(GL_DEPTH_TEST);
		guiShaderProgram.use();
		guiShaderProgram.setUniformVariable("projectionMatrix", projectionMatrix);
		guiShaderProgram.setUniformVariable("viewMatrix", viewMatrix);
		guiShaderProgram.setUniformVariable("modelMatrix", modelMatrix);
		
	}
	
	
	/**
	 * The same projection, view and identity model matrices go to both the terrain and skybox
	 * programs. Fog colour, the fixed sun position (1, 3, 2) and the time value from UpdateLoop go
	 * to the terrain program only. The skybox program is the last one put in use.
	 */
	public static void prepareFor3Drender(Camera cam) {
		//sets up for rendering in 3D
		
		//set projection matrix
		float aspectRatio = (float)screenHeightPixels /(float)screenWidthPixels;
		
		float nearClipPlane =- 0.2f;
		float farClipPlane = 300;
		// E is nearClipPlane times the sine of the FOV, and the aspect ratio is height over width.
		// For a FOV of 90 on 1920x1080: E = -0.2, T = 0.5625 * -0.2 = -0.1125, so L = 0.2, R =
		// -0.2 and B = 0.1125. The negative near value flips the sign of each bound.
		float E = nearClipPlane * (float) Math.sin(Math.toRadians(cam.getFOV()) );
		float T = aspectRatio * E;
		float B = -T;
		float R = E;
		float L = -E;
		
		float[] projectionMatrix= new float[16];
		mat4PerspectivePorjection(projectionMatrix, L, R, B, T, nearClipPlane, farClipPlane);
		
		glDepthRange(farClipPlane, nearClipPlane);
		glEnable(GL_DEPTH_TEST);
		
		//set camera transformations:
		float pan = cam.getPanAngle();
		float tilt = cam.getTiltAngle();
		float roll = cam.getRollAngle();
		
		//create the matrices
		float[] tiltMatrix = new float[16];
		float[] rollMatrix = new float[16];
		float[] panMatrix = new float[16];
		float[] camPosTranslationMatrix = new float[16];
		float[] headOffsetTranslationMatrix = new float[16];
		
		//rotate along the x axis (tilt)
		mat4rotateX(tiltMatrix, tilt);
		//rotate along the z axis (roll)
		mat4rotateZ(rollMatrix, roll);
		
		//rotate along y-axis (panning)
		mat4rotateY(panMatrix, -pan);
		
		//translate to camera pos:
		mat4translate(camPosTranslationMatrix, -cam.getXpos(), -cam.getYpos(),  -cam.getZpos());
		
		//translate to create camera offset
		mat4translate(headOffsetTranslationMatrix, 0.0f, 0.0f, 0.8f); 
		
		//multiply the matrices
		float[] temp1 = new float[16];
		float[] temp2 = new float[16];
		float[] temp3 = new float[16];
		float[] viewMatrix = new float[16];
		// The calls give view = camPosTranslation · pan · (roll · tilt) · headOffset under
		// multipyMat4's indexing. Matrix products do not commute, so reordering them changes the
		// view.
		multipyMat4(camPosTranslationMatrix, panMatrix, temp1);
		multipyMat4(rollMatrix, tiltMatrix, temp2);
		multipyMat4(temp1, temp2, temp3);
		multipyMat4(temp3 , headOffsetTranslationMatrix , viewMatrix);
		
		//set model matrix to identity
		float[] modelMatrix = new float[16];
		mat4Identity(modelMatrix);
		
		float[] sunPos = new float[3];
		sunPos[0] = 1;
		sunPos[1] = 3;
		sunPos[2] = 2;
		float[] fogColor = new float[4];
		fogColor[0] = 92f/256f; fogColor[1] = 144f/256f;  fogColor[2] = 200f/256f; fogColor[3] = 1;
		//set shader program
		terrainShaderProgram.use();
		terrainShaderProgram.setUniformVariable("projectionMatrix", projectionMatrix);
		terrainShaderProgram.setUniformVariable("viewMatrix", viewMatrix);
		terrainShaderProgram.setUniformVariable("modelMatrix", modelMatrix);
		terrainShaderProgram.setUniformVariable("currentTime", UpdateLoop.getAngleCounter());
		terrainShaderProgram.setUniformVariable("fogColor", fogColor);
		terrainShaderProgram.setUniformVariable("sunPos", sunPos);
		
		skyboxShaderProgram.use();
		skyboxShaderProgram.setUniformVariable("projectionMatrix", projectionMatrix);
		skyboxShaderProgram.setUniformVariable("viewMatrix", viewMatrix);
		skyboxShaderProgram.setUniformVariable("modelMatrix", modelMatrix);
		
	}
	
	public static void bindTexture(Texture tex) {
		tex.bind();
	}
	
	/**
	 * On a cache miss the PNG is decoded through Slick and bound. It gets nearest magnification, a
	 * mipmapped minification filter capped at level 4, and generated mipmaps, and is then stored
	 * under its path. A load failure prints an error and returns null without caching, so a later
	 * call retries. A hit returns the cached texture without binding it.
	 */
	public static Texture loadTex(String path) {
		if (textures.get(path) ==null) {
			// if this is the first time it's loaded, create new instance
			Texture tex = null;
			try {
				tex  = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream(path), false);
			} catch (Exception e) {
				ErrorHandler.print("Failed to load texture: " + path , false);
				return null;
			}
			//bind it and set texture settings
			tex.bind();
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST_MIPMAP_LINEAR);
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
			
			glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAX_LOD, 4.0f);
			glGenerateMipmap(GL_TEXTURE_2D);
			textures.put(path, tex);

			System.out.println("Loaded texture: " + path + "  ("+ tex.getTextureWidth() + "x" +tex.getTextureHeight()+")" );
			
			return tex;		
		}
		return textures.get(path);
	}
	
	/**
	 * Releases each texture and removes it through the iterator, leaving the map empty, so a later
	 * loadTex with the same path loads the file again.
	 */
	public static void releseTextures() {
		//goes through the hashmap and releses all texteres
		Iterator< Map.Entry<String, Texture> > it = textures.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Texture> entry = it.next();
			System.out.println("Releaseing texture: " + entry.getKey());
			//get texture
			
			Texture tex = entry.getValue();
			tex.release();
			it.remove(); //avoids a ConcurrentModificationException
		}
	}
	
	/**
	 * The model is cached right after load returns, whatever load did, and nothing here clears
	 * this map.
	 */
	public static OBJmodel loadObj(String path) {
		if (objects.get(path) ==null) {
			OBJmodel model = new OBJmodel();
			model.load(path);
			objects.put(path, model);
			return model;
		}
		return objects.get(path);
	}	

	
	/**
	 * Mout[4i+j] is the sum over k of M1[4k+j] * M2[4i+k]. Reading index 4c+r as row r, column c,
	 * that is the product M1 times M2. Mout must not be M1 or M2, because entries are written
	 * while later sums still read the inputs.
	 */
	public static  void multipyMat4(float[] M1 , float[] M2 , float[] Mout ) {
		//does the matrix operation Mout storar M1 * M2
		for (int i = 0; i < 4 ;i++) {
			for (int j = 0; j < 4; j++) {
				float sum =0;
				for (int k = 0; k < 4; k++) {
					sum += M1[ 4*k + j] * M2[4*i +k];
				}
				Mout[4*i +j] = sum;
			}
		}
	}
	
	public static void mat4Identity(float[] M) {
		//sets  MatrixM to identity:    1,0,0,0
		//								0,1,0,0
		//								0,0,1,0
		//								0,0,0,1
		for (int i = 0; i < 16; i++) {
			if (i == 0 || i == 5 || i == 10 || i == 15) {
					M[i] = 1;
			} else {
				M[i] = 0;
			}	
		}
			
	}
	
	/**
	 * Starts from identity and overwrites seven entries, so the rest, index 15 included, keep
	 * their identity values. The GUI call's near 1 and far -1 give M[10] = 0 and M[11] = 1. Equal
	 * bounds divide by zero, which in float gives Infinity or NaN rather than an exception.
	 */
	public static void mat4PerspectivePorjection(float[] M , float left , float right , float bottom , float top , float near , float far) {
		//sets M to perspective projection matrix
		mat4Identity(M);

		M[0] = (2*near) /( right - left);
		M[2] = (right + left) / (right - left);
		M[5] = (2*near) / (top - bottom);
		M[6] =(top + bottom)/(top - bottom);
		M[10] = (far + near)/(far - near);
		M[11] = (2*far*near )/ (far - near);
		M[14] = -1;
		
	}
	
	/**
	 * With left -10 and right 10, M[0] = 2/20 = 0.1 and the offset M[3] is 0.
	 */
	public static void mat4ParalellPorjection(float[] M , float left , float right , float bottom , float top , float near , float far) {
		//sets M to paralell projection matrix
		mat4Identity(M);
		
		M[0] = 2/(right-left);
		M[3] = -(right+left)/(right-left);
		M[5] = 2/(top-bottom);
		M[7] = -(top+bottom)/(top-bottom);
		M[10] = -2/(far-near);
		M[11] = -(far+near)/(far-near);
		M[15] = 1;
		
	}
	
	public static void mat4rotateX(float[] M, float angle) {
		//sets M to a rotating matrix alonog the x-axis:   1,0,0,0
		 												   // 0,cos,sin,0
		 												   // 0,-sin,cos,0
														   // 0,0,0,1
		mat4Identity(M);
		
		M[5] = (float) Math.cos(angle);
		M[6] = (float) Math.sin(angle);
		M[9] = -(float) Math.sin(angle);
		M[10] = (float) Math.cos(angle);

	}


	public static void mat4rotateY(float[] M, float angle) {
		//sets M to a rotating matrix alonog the y-axis:   cos,0,-sin,0
														// 0,1,0,0
														// sin,0,cos,0
														// 0,0,0,1
		mat4Identity(M);
		
		M[0] = (float) Math.cos(angle);
		M[2] = -(float) Math.sin(angle);
		M[8] = (float) Math.sin(angle);
		M[10] = (float) Math.cos(angle);

	}
	
	public static void mat4rotateZ(float[] M, float angle) {
		//sets M to a rotating matrix alonog the z-axis:   cos,sin,0,0
														  //-sin,cos,0,0
														  //0,  0,  1,0
														 // 0,   0,0,1
		mat4Identity(M);
		
		M[0] = (float) Math.cos(angle);
		M[1] = (float) Math.sin(angle);
		M[4] = -(float) Math.sin(angle);
		M[5] = (float) Math.cos(angle);

	}
	
	/**
	 * The offsets go in the fourth slot of each of the first three groups of four, the same layout
	 * that the rotate comments draw as rows.
	 */
	public static void mat4translate(float[] M, float dx,float dy,float dz) {
		//sets M up to translace vectors	
		mat4Identity(M);
		
		M[3] = dx; 
		M[7] = dy;
		M[11] = dz;
	}
	
	public static void mat4scale(float[] M, float sx,float sy,float sz) {
		//sets M up to scale vectors	
		mat4Identity(M);
		
		M[0] = sx; 
		M[5] = sy;
		M[10] = sz;
	}
	
	/**
	 * Prints the values in array order, four per line.
	 */
	public static void mat4display(float[] M) {
		//test  method //outputs given matrix in human readable form to console
		System.out.print("matrix:  (");
		for (int i = 0; i < 16; i ++) {
			System.out.print(M[i] + "  ");
			if (i == 3 || i == 7 || i == 11) {
				System.out.println();
				System.out.print("          ");
			}	
		}
		System.out.println(")\n");
	}

	public static float getScreenWidthUnits() {
		return screenWidthUnits;
	}

	public static float getScreenHeightUnits() {
		return screenHeightUnits;
	}

	public static int getScreenWidthPixels() {
		return screenWidthPixels;
	}

	public static int getScreenHeightPixels() {
		return screenHeightPixels;
	}
	
	public static ShaderProgram getTerrainShaderProgram() {
		return terrainShaderProgram;
	}

	public static ShaderProgram getGuiShaderProgram() {
		return guiShaderProgram;
	}
	
	public static ShaderProgram getSkyboxShaderProgram() {
		return skyboxShaderProgram;
	}

}
