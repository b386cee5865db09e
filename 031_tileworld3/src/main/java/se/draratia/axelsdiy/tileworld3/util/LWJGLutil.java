package se.draratia.axelsdiy.tileworld3.util;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.lwjgl.glfw.Callbacks;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GLContext;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureLoader;
import org.newdawn.slick.util.ResourceLoader;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.UpdateLoop;
import se.draratia.axelsdiy.tileworld3.input.MyCursorPosCallback;
import se.draratia.axelsdiy.tileworld3.input.MyKeyCallback;
import se.draratia.axelsdiy.tileworld3.input.MyMouseButtonCallback;
import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.math.Vector4f;
import se.draratia.axelsdiy.tileworld3.settings.Settings;

/**
 * Static holder for the window, screen sizes, both shader programs and the texture and model
 * caches. initLWJGL() must run first: until then the sizes are 0 and the shader programs are null.
 */
public class LWJGLutil {

	// Relation between OpengGL units and screen resolution
	private static float screenWidthUnits = 0f;		// OpenGL screen width
	private static float screenHeightUnits = 0f;	// OpenGL screen height
	private static int screenWidthPixels = 0;		// monetor screen width in pixels
	private static int screenHeightPixels = 0;		// monetor screen height in pixels
	
	// texture and object hashmaps for "storage"
	private static HashMap<String, Texture> textures = new HashMap<String, Texture>();
	private static HashMap<String, OBJmodel> objects = new HashMap<String, OBJmodel>();
	
	// storage for shader programs to avoid duplicates
	private static ShaderProgram terrainShaderProgram;
	private static ShaderProgram guiShaderProgram;
	
	// input callback objects, set when initLWJGL() is called.
	public static GLFWErrorCallback errorCallback;
	public static GLFWKeyCallback keyCallback;
	public static GLFWCursorPosCallback coursorPosCallback;
	public static GLFWMouseButtonCallback mouseButtonCallback;

	/*Sets up LWJGL and sets window hints, etc. Also, creates the "window"*/
	
	private static long window = 0l;
	public static float phi = 0f;
	
	/**
	 * Sets the screen sizes, opens a full-screen window on the primary monitor, sets the OpenGL
	 * state and builds both shader programs. Returns the GLFW window handle.
	 */
	public static long initLWJGL() {
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		screenWidthPixels 	= (int)screenSize.getWidth();
		screenHeightPixels 	= (int)screenSize.getHeight();

		// Integer division by 48 pixels per unit. 1920x1080 gives 40 x 22 units, because 1080/48 =
		// 22.5 and the fraction is dropped.
		screenWidthUnits 	= (screenWidthPixels  / 48);
		screenHeightUnits 	= (screenHeightPixels / 48);
		
		// GLFW setup
		GLFW.glfwSetErrorCallback(errorCallback = Callbacks.errorCallbackPrint(System.err));
		// A fatal ErrorHandler call exits the program, so every later step can assume GLFW is
		// initialised.
		if(GLFW.glfwInit() != GL11.GL_TRUE) {
			ErrorHandler.print("Unable to initialize GLFW", true);
		}
		
		GLFW.glfwDefaultWindowHints();
		GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GL11.GL_FALSE);
		GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GL11.GL_TRUE);
		
		// Uses the AWT screen size in pixels. The last argument 0 means no shared context.
		window = GLFW.glfwCreateWindow(screenWidthPixels, screenHeightPixels, "TIleWorld3", GLFW.glfwGetPrimaryMonitor(), 0l);
		
		if(window == 0) {
			ErrorHandler.print("Failed to create the GLFW window", true);
		}
		
		// The callback objects stay referenced in static fields while GLFW uses them, so LWJGL's
		// native callbacks are not garbage collected.
		GLFW.glfwSetKeyCallback(		window, keyCallback 		  = new MyKeyCallback());
		GLFW.glfwSetCursorPosCallback(	window, coursorPosCallback   = new MyCursorPosCallback());
		GLFW.glfwSetMouseButtonCallback(window, mouseButtonCallback = new MyMouseButtonCallback());
				
		// The context must be current before any GL call below, and GLContext.createFromCurrent()
		// binds LWJGL to it.
		GLFW.glfwMakeContextCurrent(window);
		GLContext.createFromCurrent();
		
		// A swap interval of 1 waits for vertical sync, capping the frame rate at the monitor
		// refresh. 0 does not wait.
		GLFW.glfwSwapInterval(Settings.limitFPS ? 1 : 0);
		
		// init OpenGL
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		
		GL11.glCullFace(GL11.GL_BACK);
		GL11.glEnable(GL11.GL_CULL_FACE);
		
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glDepthFunc(GL11.GL_LESS);
		
		// Fragments with alpha at or below 0.99 are discarded, so only opaque texels are written
		// to the depth buffer.
		GL11.glAlphaFunc(GL11.GL_GREATER, 0.99f);
		GL11.glEnable(GL11.GL_ALPHA_TEST);
		
		// Hides the cursor and locks it to the window, so cursor positions keep changing without
		// hitting the screen edge.
		GLFW.glfwSetInputMode(window, GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_DISABLED);
		
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		
		System.out.println("Using GPU: " + GL11.glGetString(GL11.GL_RENDERER));

		// create shader programs
		terrainShaderProgram = new ShaderProgram("/shaders/terrainVertexShader.glsl", "/shaders/terrainFragmentShader.glsl");
		// Shader creation needs the current context, so it must stay after
		// glfwMakeContextCurrent().
		guiShaderProgram = new ShaderProgram("/shaders/2DvertexShader.glsl", "/shaders/2DfragmentShader.glsl");
		
		System.out.println("Max texture size: " + GL11.glGetInteger(GL11.GL_MAX_TEXTURE_SIZE));
	
		return window;
	}
	
	/* Sets up all settings so that we can render 2D Ortograohic GUI.
	 * Do this before rendering the GUI. Examples are text or hud.
	 */	
	public static void prepareForGUIrender() {
		
		// Orthographic box centred on the origin and as large as the screen in units. At 1920x1080
		// that is x from -20 to 20 and y from -11 to 11.
		Matrix4f projectionMatrix = new Matrix4f().paralellPorjection(-screenWidthUnits / 2f, //left clip
				 													   screenWidthUnits / 2f,  //right clip
				 													  -screenHeightUnits / 2f, //bottom clip
				 													   screenHeightUnits / 2f, //top clip
				 													   1f, 					   //near clip
				 												      -1f);					   //far clip
		

		// The GUI draws over the world without depth testing. prepareFor3Drender() turns depth
		// testing back on.
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		
		guiShaderProgram.use();
		guiShaderProgram.setUniformVariable("projectionMatrix", projectionMatrix);
        guiShaderProgram.setUniformVariable("viewMatrix", new Matrix4f());
        guiShaderProgram.setUniformVariable("modelMatrix", new Matrix4f());
	}
	
	/* Sets up all settings so that we can render the 3D world with a perspective projection.
	 * Do this before rendering the 3D world. This will also pass the camera view matrix
	 * to the terrain shader every frame.
	 */
	
	public static void prepareFor3Drender(Camera cam) {
		
		// Height over width, for example 1080/1920 = 0.5625. Used to scale the vertical clip
		// bounds.
		final float SCREEN_RATIO = (float)(screenHeightPixels) / screenWidthPixels;
		final float NEAR_CLIP_PLANE = -0.2f;
		final float FAR_CLIP_PLANE = 300f;
		
		// Half-width of the frustum at the near plane. With an FOV of 70 degrees, sin is about
		// 0.94, so f is about -0.188.
		float f = NEAR_CLIP_PLANE * (float)Math.sin(Math.toRadians(cam.getFOV()));
		
		Matrix4f projectionMatrix = new Matrix4f( );
		projectionMatrix.perspectivePorjection(-f, 				//left clip
											   f,  				//right clip
											  -f * SCREEN_RATIO,//bottom clip
											   f * SCREEN_RATIO,//top clip
											   NEAR_CLIP_PLANE, 	//near clip
											   FAR_CLIP_PLANE);					//far clip
		
		GL11.glDepthRange(FAR_CLIP_PLANE, NEAR_CLIP_PLANE);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
				
		Matrix4f modelMatrix = new Matrix4f();
        
        float[] sunPos = {1f, 3f, 2f};
        Vector4f fogColor = new Vector4f(0.359375f, 0.5625f, 0.78125f, 1f);
        
		
        // Set viewing and projection matrices and ratio params 
		terrainShaderProgram.use();
		// These uniforms are sent again on every call, so a changed camera or FOV takes effect the
		// next frame.
		terrainShaderProgram.setUniformVariable("projectionMatrix", projectionMatrix);
        terrainShaderProgram.setUniformVariable("viewMatrix", cam.getViewMatrix());	
        terrainShaderProgram.setUniformVariable("modelMatrix", modelMatrix);	
        terrainShaderProgram.setUniformVariable("currentTime", UpdateLoop.getAngleCounter());
        terrainShaderProgram.setUniformVariable("screenHeight", screenHeightPixels);
        terrainShaderProgram.setUniformVariable("screenWidth", screenWidthPixels);
        terrainShaderProgram.setUniformVariable("fogColor", fogColor);
        terrainShaderProgram.setUniformVariable("sunPos", sunPos);
        
	}
	
	public static void bindTexture(Texture tex) {
		tex.bind();
	}
	/**
	 * Loads a texture from source or returns a already loaded texture. (only PNG file formats supported!)
	 * @param path Reference to texture file path.
	 * @return OpenGL texture reference.
	 */
	public static Texture loadTex(final String path) {
		
		// return the texture if it has been loaded previously
		if(textures.get(path) != null) {
			
			return textures.get(path);
		}
		
		// texture has not been previously loaded
		Texture tex = null;
		
		try {
			
			// false means Slick does not flip the image. The stream comes from the classpath or a
			// file through ResourceLoader.
			tex = TextureLoader.getTexture("PNG" , ResourceLoader.getResourceAsStream(path), false);
		} catch (Exception e) {
			
			ErrorHandler.print("Failed to load texture: " + path, false);
			// Callers must handle null. A load failure is reported as non-fatal.
			return null;
		}
		
		// glTexParameter and glGenerateMipmap act on the bound texture, so this bind must come
		// first.
		tex.bind();
		
		// texture filtering settings
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST_MIPMAP_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);

		// Limits sampling to mip levels 0 to 4. For a 256x256 texture the smallest level used is
		// 16x16.
		GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL12.GL_TEXTURE_MAX_LOD, 4);

		GL30.glGenerateMipmap(GL11.GL_TEXTURE_2D);
		
		// add texture to map and return it
		textures.put(path, tex);
		
		System.out.println("Loaded texture: " + path + "  (" + tex.getTextureWidth() + "x" + tex.getTextureHeight() + ")");
		
		return tex;
	}
	
	/**
	 * Will release all loaded textures. Should be done at the end of the program.
	 */
	public static void releseTextures() {
		
		// Removing through the iterator avoids ConcurrentModificationException. The map ends up
		// empty, so later loadTex calls load again.
		Iterator<Map.Entry<String, Texture>> it = textures.entrySet().iterator();

		while (it.hasNext()) {
			
		    Map.Entry<String, Texture> entry = it.next();
		    
		    System.out.println("Releaseing texture: " + entry.getKey());
		    
		    Texture tex = entry.getValue();
		    tex.release();
		    it.remove();
		}
	}
	
	/**
	 * Loads and returns a OBJ 3D model object.
	 * @param path file path to the OBJ file.
	 * @return the loaded model
	 */
	public static OBJmodel loadObj(final String path) {
		
		// return the object if it has been loaded previously
		if(objects.get(path) != null) {
			
			return objects.get(path);
		}
		
		OBJmodel model = new OBJmodel();
		model.load(path);
		
		objects.put(path, model);
		
		return model;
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
}
