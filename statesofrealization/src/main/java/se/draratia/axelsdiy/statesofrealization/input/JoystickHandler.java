/*
 * Keeps one joystick's axes and buttons in static fields. prepare picks a device and takes a first
 * reading, update refreshes that reading, and the getters read the last one, answering 0 or false
 * whenever there is no reading.
 */
package se.draratia.axelsdiy.statesofrealization.input;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import org.lwjgl.glfw.GLFW;

public class JoystickHandler {

	private static FloatBuffer axes;
	private static ByteBuffer buttons;

	private static int currentJoystick = -1;

	/**
	 * Checks GLFW slots 0 to 15 and keeps the highest one present. With none present,
	 * currentJoystick stays -1 and update leaves both buffers null.
	 */
	public static void prepare(){
		for (int i = 0 ; i < 16 ; i++){
			
			if (GLFW.glfwJoystickPresent(i)){
				System.out.println("Joystick " + i + " is avalible: " + GLFW.glfwGetJoystickName(i));
				currentJoystick = i;
			} else {
				System.out.println("Joystick " + i + " not avalible");
			}
			
		}

		update();
		System.out.println("Using joystick nr: " + currentJoystick);
	}


	public static void update(){

		if (currentJoystick != -1){
			if (GLFW.glfwJoystickPresent(currentJoystick)){
				axes = GLFW.glfwGetJoystickAxes(currentJoystick);
				buttons = GLFW.glfwGetJoystickButtons(currentJoystick);
			} else {
				axes = null;
				buttons = null;
			}
		}

	}

	public static float getAxes(int index){

		float value = 0;

		try{
			value = axes.get(index);
		} catch (Exception e){
			return 0.0f;
		}

		return value;

	}

	/**
	 * Cubing keeps the sign and flattens small deflections: 0.5 becomes 0.125 and -0.5 becomes
	 * -0.125.
	 */
	public static float getAxesCubed(int index){

		try{
			float value = axes.get(index);
			return value*value*value;
		} catch (Exception e){
			return 0.0f;
		}

	}

	public static boolean getButton(int index){

		try{
			if (buttons.get(index) == (byte) 1) return true; else return false;
		} catch (Exception e){
			return false;
		}
	}

}
