/*
 * Captures mouse motion as an offset from the window centre: each cursor event records the offset
 * and recentres the cursor, and the static getters return and clear it.
 */
package se.draratia.axelsdiy.tileworld3.input;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCursorPosCallback;

import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class MyCursorPosCallback extends GLFWCursorPosCallback {

    private static float mousedx = 0.0f;
    private static float mousedy = 0.0f;

    @Override
    public void invoke(long window, double xpos, double ypos) {

        // Overwrites any unread offset rather than adding to it.
        mousedx = (float) xpos - (LWJGLutil.getScreenWidthPixels() / 2) ;
        mousedy = (float) ypos - (LWJGLutil.getScreenHeightPixels() / 2);
        GLFW.glfwSetCursorPos(window, LWJGLutil.getScreenWidthPixels() / 2, LWJGLutil.getScreenHeightPixels() / 2);

    }

    /**
     * Reset on read: a repeated call returns 0 until the next event.
     */
    public static float getMouseDx() {
        float temp = mousedx;
        mousedx = 0;
        return temp;
    }

    public static float getMouseDy() {
        float temp = mousedy;
        mousedy = 0;
        return temp;
    }

}
