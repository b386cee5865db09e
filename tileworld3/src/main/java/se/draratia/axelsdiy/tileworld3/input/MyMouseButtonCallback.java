/*
 * Tracks whether the left, right and centre mouse buttons are held, updated by GLFW button events
 * and read through static getters.
 */
package se.draratia.axelsdiy.tileworld3.input;

import org.lwjgl.glfw.GLFWMouseButtonCallback;

public class MyMouseButtonCallback extends GLFWMouseButtonCallback {

    private static boolean leftButton = false;
    private static boolean rightButton = false;
    private static boolean centerButton = false;

    @Override
    public void invoke(long window, int button, int action, int mods) {

        //Left mouse button
        if(button == 0){
            // Action 1 is GLFW_PRESS; every other action value clears the flag.
            if(action == 1){
                leftButton = true;
            } else {
                leftButton = false;
            }
        }

        //Right mouse button
        if(button == 1){
            if(action == 1){
                rightButton = true;
            } else {
                rightButton = false;
            }
        }

        // Button 2 is the middle button in GLFW numbering.
        if(button == 2){
            if(action == 1){
                centerButton = true;
            } else {
                centerButton = false;
            }
        }

    }

    /**
     * The flags are static, so every instance's events share one state.
     */
    public static boolean getLeftButton(){
        return  leftButton;
    }


    public static boolean getCenterButton(){
        return  centerButton;
    }


    public static boolean getRightButton(){
        return  rightButton;
    }
}
