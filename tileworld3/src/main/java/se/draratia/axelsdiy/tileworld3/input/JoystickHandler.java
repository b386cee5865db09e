/*
 * Holds static state for a single GLFW joystick. listJoysticks chooses the device and tick
 * refreshes its axis and button buffers. The poll methods read those buffers and return 0 or false
 * when there is no device or the index is out of range.
 */
package se.draratia.axelsdiy.tileworld3.input;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import org.lwjgl.glfw.GLFW;

public class JoystickHandler {

    private static FloatBuffer axes;
    private static ByteBuffer buttons;

    /**
     * The value -1 means no device, and then tick leaves both buffers null.
     */
    private static int currentJoystick = -1;

    /**
     * Scans ids 0 to 14 and keeps the highest one present, then calls tick so the buffers are
     * filled at once.
     */
    public static void listJoysticks(){
        for (int i = 0 ; i < 15 ; i++){
            
            if (GLFW.glfwJoystickPresent(i)){
                System.out.println("Joystick " + i + " is avalible: " + GLFW.glfwGetJoystickName(i));
                currentJoystick = i;
            } else {
                System.out.println("Joystick " + i + " not avalible");
            }
            
        }

        tick();
        System.out.println("Using joystick nr: " + currentJoystick);
    }


    public static void tick(){

        if (currentJoystick != -1){
            if (GLFW.glfwJoystickPresent(currentJoystick)){
                axes = GLFW.glfwGetJoystickAxes(currentJoystick);
                buttons = GLFW.glfwGetJoystickButtons(currentJoystick);
            } else {
                // An unplugged device clears the buffers, so every poll returns its default
                // instead of stale values.
                axes = null;
                buttons = null;
            }
        }

    }

    public static float pollAxes(int index){

        float value = 0;

        try{
            value = axes.get(index);
        } catch (Exception e){
            return 0.0f;
        }

        return value;

    }

    public static float pollAxesCubed(int index){

        try{
            float value = axes.get(index);
            // Cubing keeps the sign and damps small movements: 0.5 becomes 0.125, while 1.0 stays
            // 1.0.
            return value*value*value;
        } catch (Exception e){
            return 0.0f;
        }

    }

    public static boolean pollButton(int index){

        try{
            // GLFW reports a pressed button as 1.
            if (buttons.get(index) == (byte) 1) return true; else return false;
        } catch (Exception e){
            return false;
        }
    }

}
