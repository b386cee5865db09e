/*
 * Static helper that owns the game's OpenGL setup and shared resources. initLWJGL must run first:
 * it records the screen size, opens a fullscreen GLFW window, installs the input callbacks, sets
 * global GL state and builds the terrain, skybox and GUI shader programs. prepareFor3Drender and
 * prepareForGUIrender build matrices with the mat4 helpers and upload them to those programs.
 * loadTex and loadObj cache resources by path in static maps, and releseTextures empties the
 * texture map.
 */
package se.draratia.axelsdiy.tileworld3.util;

import static org.lwjgl.glfw.GLFW.*;
import static org.lwjgl.opengl.GL11.*;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.lwjgl.glfw.Callbacks;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GLContext;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureLoader;
import org.newdawn.slick.util.ResourceLoader;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.UpdateLoop;
import se.draratia.axelsdiy.tileworld3.settings.Settings;

public class LWJGLutil {
	
	/**
	 * Screen size in 48-pixel units, computed with integer division in initLWJGL, so 1920 by 1080
	 * gives 40 by 22 (1080 / 48 = 22.5 truncates).
	 */
	private static float screenWidthUnits = 0f;
	private static float screenHeightUnits = 0f;
	private static int screenWidthPixels = 0;
	private static int screenHeightPixels = 0;
	
	/**
	 * Caches keyed by resource path; textures stay until releseTextures, and this class never
	 * removes models.
	 */
	private static HashMap<String, Texture> textures = new HashMap<String, Texture>();
	private static HashMap<String, OBJmodel> objects = new HashMap<String, OBJmodel>();
	
	private static ShaderProgram terrainShaderProgram;
	private static ShaderProgram guiShaderProgram;
	private static ShaderProgram skyboxShaderProgram;

	/**
	 * Static fields keep the callback objects reachable for as long as GLFW may invoke them.
	 */
	public static GLFWErrorCallback errorCallback;
	public static GLFWKeyCallback keyCallback;
	public static MyCursorPosCallback coursorPosCallback;
	
	private static long window = 0;
	
	public static float phi = 0f;
	
	public static long initLWJGL(){
		
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		screenWidthPixels = (int) dim.getWidth();
		screenHeightPixels = (int) dim.getHeight();
		screenWidthUnits = screenWidthPixels/48;
		screenHeightUnits = screenHeightPixels/48;
		
		GLFW.glfwSetErrorCallback ( errorCallback = Callbacks.errorCallbackPrint(System.err) );
		
		// A failure ends the process inside ErrorHandler.print, so the later steps never run
		// without GLFW.
		if (glfwInit() != GL11.GL_TRUE){
			ErrorHandler.print("Unable to initialize GLFW", true);
		}
		
		glfwDefaultWindowHints();
		glfwWindowHint(GLFW_VISIBLE, GL_FALSE);
		glfwWindowHint(GLFW_RESIZABLE, GL_TRUE);

		
		window = glfwCreateWindow (screenWidthPixels, screenHeightPixels, "TIleWorld3", glfwGetPrimaryMonitor(), 0);
		
		if(window == 0){
			ErrorHandler.print("Failed to create the GLFW window", true);
		}

		glfwSetKeyCallback(window, keyCallback = new MyKeyCallback());
		glfwSetCursorPosCallback(window, coursorPosCallback = new MyCursorPosCallback());
		
		
		// The context must be current before GLContext.createFromCurrent and before any gl* call,
		// including the swap interval.
		glfwMakeContextCurrent(window); // Instectate OpenGl
		GLContext.createFromCurrent();
		glfwSwapInterval(Settings.limitFPS ? 1 : 0); // Limit FPS
		
		glEnable(GL_TEXTURE_2D);
		glCullFace(GL_BACK);
		glEnable(GL_CULL_FACE);
        glEnable(GL_DEPTH_TEST);

        glDepthFunc(GL_LESS);
        // With alpha testing on, only fragments whose alpha is above 0.99 are drawn, so partly
        // transparent texels are discarded rather than blended.
        glAlphaFunc(GL_GREATER, 0.99f);
        glEnable(GL_ALPHA_TEST);
        
 
        glfwSetInputMode(window, GLFW_CURSOR, GLFW_CURSOR_DISABLED);
		
        
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        System.out.println("Using GPU: " + GL11.glGetString(GL11.GL_RENDERER));
        
        // The shader programs are built last because compiling them needs the current context.
        terrainShaderProgram = new ShaderProgram(Settings.TERRAIN_VERTEX_SHADER_PATH, Settings.TERRAIN_FARGMENT_SHADER_PATH);
        skyboxShaderProgram = new ShaderProgram(Settings.SKYBOX_VERTEX_SHADER_PATH, Settings.SKYBOX_FARGMENT_SHADER_PATH);
        guiShaderProgram = new ShaderProgram(Settings.GUI_VERTEX_SHADER_PATH, Settings.GUI_FARGMENT_SHADER_PATH);
        
        return window;
	}
	
	public static void prepareForGUIrender(){
		
		
		float[] projectionMatrix = new float[16];
		// The first pair of bounds is passed as (+w/2, -w/2), with near -1 and far 1; for width 40
		// this gives M[0] = 2*(-1)/(-20-20) = 0.05, M[10] = 0 and M[11] = -1.
		mat4PerspectivePorjection(projectionMatrix, screenWidthUnits/2f, -screenWidthUnits/2f, screenHeightUnits/2f, -screenHeightUnits/2f, -1, 1);


		float[] modelMatrix = new float[16];
		mat4Identity(modelMatrix);
		float[] viewMatrix = new float[16];
		mat4Identity(viewMatrix);
		
		// Depth testing is off so GUI quads draw regardless of depth; prepareFor3Drender turns it
		// back on.
		glDisable(GL_DEPTH_TEST);
		
		guiShaderProgram.use();
	
		guiShaderProgram.setUniformVariable("projectionMatrix", projectionMatrix);
		guiShaderProgram.setUniformVariable("viewMatrix", viewMatrix);
		guiShaderProgram.setUniformVariable("modelMatrix", modelMatrix);

		
		
	}
	
	/**
	 * Builds one projection and one view matrix from the camera and uploads them, with an identity
	 * model matrix, to both the terrain and skybox programs, leaving the skybox program in use on
	 * return.
	 */
	public static void prepareFor3Drender(Camera cam, DayNightCycle dayNightCycle){

		float aspectRatio = ((float)screenHeightPixels)/screenWidthPixels;
		float nearClipPlane = -0.2f;
		float farClipPlane = 300f;
		
		// Half-width of the near plane: for a FOV of 90 degrees and near -0.2 this is -0.2, and
		// with a 1920x1080 screen the aspect ratio is 0.5625, so the vertical value is -0.1125.
		float viewingAngleHorisontal = nearClipPlane * (float) Math.sin(Math.toRadians(cam.getFOV()));
		float viewingAngleVertical = viewingAngleHorisontal*aspectRatio;
		
		
		float[] projectionMatrix = new float[16];
		mat4PerspectivePorjection(projectionMatrix, -viewingAngleHorisontal, viewingAngleHorisontal, -viewingAngleVertical, viewingAngleVertical, nearClipPlane, farClipPlane);
	
		glDepthRange(farClipPlane, nearClipPlane);
		glEnable(GL_DEPTH_TEST);
		
		float pan = cam.getPanAngle();
		float tilt = cam.getTiltAngle();
		float roll = cam.getRollAngle();
		
		float[] tiltMatrix = new float[16];
		float[] rollMatrix = new float[16];
		float[] panMatrix = new float[16];
		float[] camPosTranslationMatrix = new float[16];
		float[] headOffsetTranslationMatrix = new float[16];
		// Camera angles and position are negated because the view transform moves the world
		// opposite to the camera.
		mat4rotateX(tiltMatrix, -tilt);
		mat4rotateZ(rollMatrix, -roll);
		mat4rotateY(panMatrix, -pan);
		mat4translate(camPosTranslationMatrix, -cam.getXpos(), -cam.getYpos(), -cam.getZpos());
		mat4translate(headOffsetTranslationMatrix, 0f, 0f, 0.8f);
		
		
		float[] temp1 = new float[16];
		float[] temp2 = new float[16];
		float[] temp3 = new float[16];

		
		float[] viewMatrix = new float[16];
		// The product is ((translation * pan) * (roll * tilt)) * headOffset, and reordering it
		// would change the result because matrix products do not commute.
		multipyMat4(camPosTranslationMatrix, panMatrix, temp1);
		multipyMat4(rollMatrix, tiltMatrix, temp2);
		multipyMat4(temp1, temp2, temp3);
		multipyMat4(temp3, headOffsetTranslationMatrix, viewMatrix);
		
		
		float[] modelMatrix = new float[16];
		mat4Identity(modelMatrix);

		float[] sunPos = {1,3,2};
		float[] fogColor = {92f/256f, 144f/256f, 200f/256f, 1};
		
		// Each program is made current with use() before its own uniforms are set.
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
	
	
	
	public static void bindTexture(Texture tex){
		tex.bind();
	}
	
	/**
	 * Returns the cached texture for a path, or loads the PNG once, sets its filtering and
	 * mipmaps, and caches it.
	 */
	public static Texture loadTex(String path){
				
		if(textures.get(path) != null){
			return textures.get(path);
		}else{
			
			Texture tex = null;
			
			try {
				tex = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream(path));
			} catch (Exception e) {
				// With terminate set to true the process exits here, so the bind below never sees
				// a null texture.
				ErrorHandler.print("Failed to load texture: " + path, true);
			}
			
		    // The texture must be bound first because glTexParameter and glGenerateMipmap act on
		    // whatever is bound to GL_TEXTURE_2D.
		    tex.bind();
		    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST_MIPMAP_LINEAR);//param for when looking away
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);// parma for when looking directly at
		    GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL12.GL_TEXTURE_MAX_LOD, 4.0f);//limit the coarsest mipmap level used
		    GL30.glGenerateMipmap(GL11.GL_TEXTURE_2D); // generate mipmaps from your image, the param is the texture type
		    
			
		    textures.put(path, tex);
		    System.out.println("Loaded texture: " + path + "  Width: " + tex.getTextureWidth() + "  Height: " + tex.getTextureHeight());
		    return tex;
		}
	
	
	}

	
	
	/**
	 * Releases every cached texture and removes it through the iterator, which avoids a
	 * ConcurrentModificationException; afterwards loadTex loads any path again.
	 */
	public static void releseTextures(){
		
		Iterator it = textures.entrySet().iterator();
		
		while(it.hasNext()){
			
			Map.Entry<String, Texture> pair = (Map.Entry<String, Texture>) it.next();
			
			System.out.println("Releaseing texture: " + pair.getKey());
			
			Texture tex = pair.getValue();
			tex.release();
			it.remove();
		}
	}
	
	
	
	
	
	/**
	 * Uses the same cache-by-path pattern as loadTex: the first call builds and loads an OBJmodel,
	 * and later calls return that instance.
	 */
	public static OBJmodel loadObj(String path){
		
		if(objects.get(path) != null){
			return objects.get(path);
		}else{
			
			
			OBJmodel model = new OBJmodel();
			model.load(path);
		    
			
		    objects.put(path, model);
		    return model;
		}
	
	
	}
	
	/**
	 * Writes Mout[4i+j] as the sum over k of M1[4k+j] * M2[4i+k]. Mout must be a separate array
	 * from both inputs, because entries are written while the inputs are still being read. With M2
	 * the identity, Mout equals M1.
	 */
	public static void multipyMat4(float[] M1, float[] M2, float[] Mout){
		// Multiplying matrix1 and matrix2 to enable vertexShader to do view and projection processing instead of CPU

		for(int i=0; i<4; i++){
			for(int j=0; j<4; j++){
				float sum = 0f;
				for(int k=0; k<4; k++){
					sum += M1[4*k + j]*M2[4*i+k]; 
				}
				Mout[4*i+j] = sum;
			}
		}

	}
	
	
	/**
	 * Overwrites all 16 entries, setting indexes 0, 5, 10 and 15 to 1 and the rest to 0; every
	 * mat4 builder below starts from this.
	 */
	public static void mat4Identity(float[] M){
		
		for(int i=0; i<16; i++){
			if(i==0 || i==5 || i==10 || i==15){
				M[i] = 1f;
			}else{
				M[i] = 0f;
			}
		}
		
	}
	
	/**
	 * Starts from identity, so M[15] stays 1 next to M[14] = -1; right equal to left, or far equal
	 * to near, divides by zero.
	 */
	public static void mat4PerspectivePorjection(float[] M, float left, float right, float bottom, float top, float near, float far){
		
		mat4Identity(M);
		M[0] = 2f*near/(right-left);
		M[2] = (right+left)/(right-left);
		M[5] = 2f*near/(top-bottom);
		M[6] = (top+bottom)/(top-bottom);
		M[10] = (far+near)/(far-near);
		M[11] = 2f*far*near/(far-near);
		M[14] = -1f;
	}
	
	public static void mat4ParalellPorjection(float[] M, float left, float right, float bottom, float top, float near, float far){
		
				mat4Identity(M);
				M[0] = 2f/(right-left);
				M[3] = -(right+left)/(right-left);
				M[5] = 2f/(top-bottom);
				M[7] = -(top+bottom)/(top-bottom);
				M[10] = -2f/(far-near);
				M[11] = -(far+near)/(far-near);
				M[15] = 1f;
			}
	
	/**
	 * The angle is in radians; an angle of 0 leaves the identity, and only indexes 5, 6, 9 and 10
	 * change.
	 */
	public static void mat4rotateX(float[] M, float angle){
		
		mat4Identity(M);
		M[5] = (float) Math.cos(angle);
		M[6] = (float) Math.sin(angle);
		M[9] = -(float) Math.sin(angle);
		M[10] = (float) Math.cos(angle);
		
	}
	
	public static void mat4rotateY(float[] M, float angle){
		
		mat4Identity(M);
		M[0] = (float) Math.cos(angle);
		M[2] = -(float) Math.sin(angle);
		M[8] = (float) Math.sin(angle);
		M[10] = (float) Math.cos(angle);
		
	}
	
	public static void mat4rotateZ(float[] M, float angle){
		
		mat4Identity(M);
		M[0] = (float) Math.cos(angle);
		M[1] = (float) Math.sin(angle);
		M[4] = -(float) Math.sin(angle);
		M[5] = (float) Math.cos(angle);
		
	}
	
	/**
	 * Offsets go to indexes 3, 7 and 11, the same slots mat4ParalellPorjection uses for its
	 * offsets.
	 */
	public static void mat4translate(float[] M, float dx, float dy, float dz){
		
		mat4Identity(M);
		M[3] = dx;
		M[7] = dy;
		M[11] = dz;
		
	}
	
	public static void mat4scale(float[] M, float sx, float sy, float sz){
		
		mat4Identity(M);
		M[0] = sx;
		M[5] = sy;
		M[10] = sz;
		
	}
	public static void mat4display(float[] M){
		System.out.print("matrix:  (");
		for(int i=0; i<16; i++){
			System.out.print(M[i] + "  ");
			if(i==3 || i==7 || i==11){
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
	
	public static ShaderProgram getTerrainShaderProgram(){
		return terrainShaderProgram;
	}
	
	public static ShaderProgram getGuiShaderProgram(){
		return guiShaderProgram;
	}
	
	public static ShaderProgram getSkyboxShaderProgram(){
		return skyboxShaderProgram;
	}
}
