package se.draratia.axelsdiy.tileworld3.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL20;

import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.math.Vector2f;
import se.draratia.axelsdiy.tileworld3.math.Vector3f;
import se.draratia.axelsdiy.tileworld3.math.Vector4f;

/**
 * Creates a shader program. A shader is actually a separate program that runs on the GPU.
 * As such, shaders communicate with the rest of the OpenGL pipeline only through input and output variables.
 * A program binds its shaders together and consumes their inputs and outputs. 
 */

public class ShaderProgram {

	private int shaderProgram;		// program reference from OpenGL
	private String programName = "";// program name (file references).
	
	public ShaderProgram(final String VShader, final String FShader) {
		
		// This name is used only in the uniform error messages.
		programName = "ShaderProgram: \"" + VShader + "\" and \"" + FShader + "\"";
		
		int vertShader, fragShader;
		
        vertShader = fragShader = 0;
        
        // The program is created before the shaders because loadAndCompileShader reads this
        // program's info log when a shader cannot be made.
        shaderProgram = GL20.glCreateProgram();
        
        vertShader = loadAndCompileShader(VShader, GL20.GL_VERTEX_SHADER);
        fragShader = loadAndCompileShader(FShader, GL20.GL_FRAGMENT_SHADER);
        
        if(shaderProgram == 0) ErrorHandler.print("haderProgram is not valid, exiting...", true);
        
        // Attach shaders
        GL20.glAttachShader(shaderProgram, vertShader); 
        GL20.glAttachShader(shaderProgram, fragShader);
       
        // link the program.
        GL20.glLinkProgram(shaderProgram);
        
        // when the program has been linked, bind the attributes (layout's)in our shader files to this program.
        GL20.glBindAttribLocation(shaderProgram,0,"Position"			);
        // Indices 0, 1 and 2 are the ones OBJmodel and MyOpenGLfont point their position, normal
        // and texture coordinate attributes at.
        GL20.glBindAttribLocation(shaderProgram,1,"Normal"				);
        GL20.glBindAttribLocation(shaderProgram,2,"TextureCoordinates"	);

        // make sure we linked correctly
        if (GL20.glGetProgrami(shaderProgram, GL20.GL_LINK_STATUS) == 0) {
            // The info log is read up to 1000 characters.
            ErrorHandler.print("could not link shader. Reason: " + GL20.glGetProgramInfoLog(shaderProgram, 1000), true);
        }
        
        // validate the program
        GL20.glValidateProgram(shaderProgram);
        // Validation checks the program against the OpenGL state current at this point.
        if (GL20.glGetProgrami(shaderProgram, GL20.GL_VALIDATE_STATUS) == 0) {
            ErrorHandler.print("could not validate shader. Reason: " + GL20.glGetProgramInfoLog(shaderProgram, 1000), true);
        }
	}
	
	/**
	 * The glUniform calls in the setters write into the program in use. So use() must come before
	 * setting uniforms for this program.
	 */
	public void use() {
		
	  // use the shader program
		 GL20.glUseProgram(shaderProgram);
	  
	  // // make sure we clean the ataccpoints, in case we changed them somewhere else in the code
		 GL20.glBindAttribLocation(shaderProgram,0,"Position"			);
		 GL20.glBindAttribLocation(shaderProgram,1,"Normal"				);
		 GL20.glBindAttribLocation(shaderProgram,2,"TextureCoordinates"	);
	}
	
	// returns true if the variable has been successfully set and found.
	public boolean setUniformVariable(final String uniformName, float[] value) {
		
		// The location is looked up on every call. -1 also comes back for a uniform the GLSL
		// compiler dropped because the shader does not use it.
		int location = GL20.glGetUniformLocation(shaderProgram, uniformName);
		
		if(location != -1) {
			
			// A 16-float array is read row by row, and the true flag transposes it into OpenGL's
			// column order.
			if(value.length == 16) // is this a 4 * 4 matrix?
			{
				GL20.glUniformMatrix4fv(location, true, makeFloatbuffer(value));
			}
			else // vector? (only 4, 3 and 2 length of a vector are supported!)
			{
				// Any other length is sent as two floats. A 9-float array sends its first two, and
				// an array shorter than 2 throws ArrayIndexOutOfBoundsException.
				if(value.length == 4) 		GL20.glUniform4f(location, value[0], value[1], value[2], value[3]);	
				else if(value.length == 3) 	GL20.glUniform3f(location, value[0], value[1], value[2]);
				else  						GL20.glUniform2f(location, value[0], value[1]);
			}
			
			return true;
		}
		
			// A missing uniform is logged but is not fatal. Since the setters run every frame, it
			// is logged on every such call.
			ErrorHandler.print("Could not find and set uniform variable \"" + uniformName + "\" in " + programName + "!", false);
			return false;
	}
	
	/**
	 * Sets a 4*4 matrix uniform variable in the vertex shader.
	 * @param uniformName : The name of the uniform variable in the vertex shader to set
	 * @param value : The value to assign
	 * @return true if the operation completed successfully.
	 * Note: A uniform variable in a shader is global for every one of the verticies,
	 * may also be called "constants", does not change per vertex. examples:
	 * ModelMatrix, a lightVector or the texture itself.
	 */
	
	public boolean setUniformVariable(final String uniformName, Matrix4f value) {
	
		return setUniformVariable(uniformName, value.getFloatArray());
	}
	
	/**
	 * Sets a 4 component float vector uniform variable in the vertex shader.
	 * @param uniformName : The name of the uniform variable in the vertex shader to set
	 * @param value : The value to assign
	 * @return true if the operation completed successfully.
	 * Note: A uniform variable in a shader is global for every one of the verticies,
	 * may also be called "constants", does not change per vertex. examples:
	 * ModelMatrix, a lightVector or the texture itself.
	 */
		
	public boolean setUniformVariable(final String uniformName, Vector4f value) {
		
		return setUniformVariable(uniformName, value.getFloatArray());
	}
	
	/**
	 * Sets a 3 component float vector uniform variable in the vertex shader.
	 * @param uniformName : The name of the uniform variable in the vertex shader to set
	 * @param value : The value to assign
	 * @return true if the operation completed successfully.
	 * Note: A uniform variable in a shader is global for every one of the verticies,
	 * may also be called "constants", does not change per vertex. examples:
	 * ModelMatrix, a lightVector or the texture itself.
	 */
	
	public boolean setUniformVariable(final String uniformName, Vector3f value) {
		
		return setUniformVariable(uniformName, value.getFloatArray());
	}
	
	/**
	 * Sets a 2 component float vector uniform variable in the vertex shader.
	 * @param uniformName : The name of the uniform variable in the vertex shader to set
	 * @param value : The value to assign
	 * @return true if the operation completed successfully.
	 * Note: A uniform variable in a shader is global for every one of the verticies,
	 * may also be called "constants", does not change per vertex. examples:
	 * ModelMatrix, a lightVector or the texture itself.
	 */
	
	public boolean setUniformVariable(final String uniformName, Vector2f value) {
		
		return setUniformVariable(uniformName, value.getFloatArray());
	}
	
	/**
	 * Sets a float uniform variable in the vertex shader.
	 * @param uniformName : The name of the uniform variable in the vertex shader to set
	 * @param value : The value to assign
	 * @return true if the operation completed successfully.
	 * Note: A uniform variable in a shader is global for every one of the verticies,
	 * may also be called "constants", does not change per vertex. examples:
	 * ModelMatrix, a lightVector or the texture itself.
	 */
	
	public boolean setUniformVariable(final String uniformName, float value) {
	
		int location = GL20.glGetUniformLocation(shaderProgram, uniformName);
		
		if(location != -1) {
			
			GL20.glUniform1f(location, value);			
			return true;
		}
		
			ErrorHandler.print("Could not find and set uniform variable \"" + uniformName + "\" in " + programName + "!", false);
			return false;
	}
	
	/**
	 * Sets an int uniform variable in the vertex shader.
	 * @param uniformName : The name of the uniform variable in the vertex shader to set
	 * @param value : The value to assign
	 * @return true if the operation completed successfully.
	 * Note: A uniform variable in a shader is global for every one of the verticies,
	 * may also be called "constants", does not change per vertex. examples:
	 * ModelMatrix, a lightVector or the texture itself.
	 */
	
	public boolean setUniformVariable(final String uniformName, int value) {
	
		int location = GL20.glGetUniformLocation(shaderProgram, uniformName);
		
		if(location != -1) {
			
			GL20.glUniform1i(location, value);			
			return true;
		}
		
			ErrorHandler.print("Could not find and set uniform variable \"" + uniformName + "\" in " + programName + "!", false);
			return false;
	}
	
	// Conberts a float[] to a FloatBuffer
	public static FloatBuffer makeFloatbuffer(final float[] buffer) {
		
        // This is a direct buffer, as OpenGL calls need. The flip leaves the position at 0 and the
        // limit at the array length.
        FloatBuffer fb = BufferUtils.createFloatBuffer(buffer.length);
        fb.put(buffer);
        fb.flip();  
        
        return fb;
    }
	
	// Converts a single float to a FloatBuffer
	public static FloatBuffer makeFloatbuffer(final float buffer) {
		
        FloatBuffer fb = BufferUtils.createFloatBuffer(1);
        fb.put(buffer);
        fb.flip();  
        
        return fb;
    }
	
	public int getShaderProgram() {
		
		return shaderProgram;
	}
	
    private int loadAndCompileShader(final String filename, final int shaderType) {
        
    	// glCreateShader returns 0 when it cannot make the shader.
    	int handle = GL20.glCreateShader(shaderType);
        
    	if(handle == 0) ErrorHandler.print("could not created shader of type " + shaderType + " for file " + filename + ". " + GL20.glGetProgramInfoLog(shaderProgram, 1000), true);
        
        // Load Shader Source
        
        final String code = loadFile(filename);
        
     // Attach shader source code
        GL20.glShaderSource(handle, code);
        // Compile The Shader
        GL20.glCompileShader(handle);
        
        // see if compiled OK:
        
        // let's make really sure everything worked.
        final int shaderStatus = GL20.glGetShaderi(handle, GL20.GL_COMPILE_STATUS);
        
        // GL_COMPILE_STATUS is 0 (GL_FALSE) on failure; the handle is returned either way.
        if (shaderStatus == 0) {
            // We failed at compilation, let's see what went wrong.
            ErrorHandler.print("compilation error for shader [" + filename + "]" + ". Reason: " + GL20.glGetShaderInfoLog(handle, 1000), true);
        } else {
            System.out.println("Shader program \"" + filename + "\" compilation succeeded!");
        }
        
        return handle;
    }
    
    /**
     * With Class.getResourceAsStream, a name starting with "/" is read from the resources root;
     * any other name is read relative to this class's package.
     */
    private String loadFile(final String filename) {
    	
    	StringBuilder vertexCode = new StringBuilder();
        String line = null;
        
        try {
            	
            	BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(filename)));
	            while ((line = reader.readLine()) != null) {
	            	
	                vertexCode.append(line);
	                // readLine drops line ends, so they are put back: GLSL directives such as
	                // #version must end their own line.
	                vertexCode.append('\n');
	            }

        } catch (IOException e) {
        	
        	ErrorHandler.print("Unable to load read shaderfile: " + filename, true);
        	
        	e.printStackTrace();
        }
        
        return vertexCode.toString();
    }
	
}
