/*
 * A GLFW key callback that records held keys in static arrays and latches each release so it can
 * be read once. It also handles the global F1 to F3 and Escape toggles. Game code reads isKeyDown
 * and keyWasPressed from these arrays.
 */
package se.draratia.axelsdiy.tileworld3.input;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWKeyCallback;

import se.draratia.axelsdiy.tileworld3.settings.Settings;

public class MyKeyCallback extends GLFWKeyCallback {


    /**
     * keyStat holds whether each key is down; wasPressed is set on release and cleared when it is
     * read.
     */
    private static boolean[] keyStat = new boolean[1024];
    private static boolean[] wasPressed = new boolean[1024];

    @Override
    public void invoke(long window, int key, int scancode, int action, int mods) {

        // unknown keys are reported as -1
        if (key < 0 || key >= keyStat.length){
            // This guard keeps the array writes below within 0 to 1023.
            return;
        }

        // Setting the latch on release means keyWasPressed fires once per full press and release,
        // and repeat events change nothing.
        if (action == GLFW.GLFW_RELEASE){
            keyStat[key] = false;
            wasPressed[key] = true;
        }

        if (action == GLFW.GLFW_PRESS){
            keyStat[key] = true;
        }

        //Others
        if(key == GLFW.GLFW_KEY_ESCAPE && action == GLFW.GLFW_RELEASE)
            GLFW.glfwSetWindowShouldClose(window, true);

        if(key == GLFW.GLFW_KEY_F1 && action == GLFW.GLFW_RELEASE)
            Settings.screenshootMode = !Settings.screenshootMode;

        if(key == GLFW.GLFW_KEY_F2 && action == GLFW.GLFW_RELEASE) {
            Settings.limitFPS = !Settings.limitFPS;
            // A swap interval of 1 waits for vertical sync, and 0 does not wait.
            GLFW.glfwSwapInterval(Settings.limitFPS ? 1 : 0);
        }

        if(key == GLFW.GLFW_KEY_F3 && action == GLFW.GLFW_RELEASE)
            Settings.debugMode = !Settings.debugMode;

    }

    /**
     * key must be between 0 and 1023.
     */
    public static boolean isKeyDown(int key){
        return keyStat[key];
    }

    /**
     * Reading clears the latch, so a second call returns false until the next release.
     */
    public static boolean keyWasPressed(int key){
        boolean temp = wasPressed[key];
        wasPressed[key] = false;
        return temp;
    }


}
