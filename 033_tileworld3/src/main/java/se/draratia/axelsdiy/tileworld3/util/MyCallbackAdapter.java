package se.draratia.axelsdiy.tileworld3.util;

import org.lwjgl.system.glfw.GLFW;
import org.lwjgl.system.glfw.WindowCallbackAdapter;

import se.draratia.axelsdiy.tileworld3.settings.Settings;

public class MyCallbackAdapter
    extends WindowCallbackAdapter {

    /**
     * Key codes index these arrays directly, so only codes 0–1023 are tracked. The state is static
     * and shared by every adapter instance.
     */
    private static boolean[] keyStat    = new boolean[1024];
    private static boolean[] wasPressed = new boolean[1024];
    private static float    mousedx     = 0;
    private static float    mousedy     = 0;

    /**
     * Callback method for when the user presses or releases a key.
     * <p>
     * This method is called when the user presses or releases a key on the keyboard.
     * </p>
     * <p>
     * The state of each key is changed in the static boolean[] keyStat.
     * </p>
     * <p>
     * (Also possible to react directly to a key being pressed here.)
     * </p>
     */
    @Override
    public void key(final long window,
                    final int key,
                    final int scancode,
                    final int action,
                    final int mods) {
        // Unknown keys are reported as -1 and have no slot in the arrays
        if ((key < 0) || (key >= keyStat.length)) {
            return;
        }

        // Update keyPress boolean array
        if (action == GLFW.GLFW_RELEASE) { // was released
            keyStat[key] = false;
            // The flag is set on release, not press, so keyWasPressed reports one complete
            // press-and-release, and only once.
            wasPressed[key] = true;
        } else if (action == GLFW.GLFW_PRESS) { // was pressed
            keyStat[key] = true;
        }

        // custom actions
        if ((key == GLFW.GLFW_KEY_ESCAPE) && (action == GLFW.GLFW_RELEASE)) {
            GLFW.glfwSetWindowShouldClose(window, 1);
        }
        if ((key == GLFW.GLFW_KEY_F1) && (action == GLFW.GLFW_RELEASE)) {
            Settings.limitFPS = !Settings.limitFPS;
            // Swap interval 1 waits for vertical sync; 0 swaps as fast as possible.
            GLFW.glfwSwapInterval(Settings.limitFPS ? 1
                                                   : 0);
        }
        if ((key == GLFW.GLFW_KEY_F2) && (action == GLFW.GLFW_RELEASE)) {
            Settings.useMipMap = !Settings.useMipMap;
        }
        if ((key == GLFW.GLFW_KEY_F4) && (action == GLFW.GLFW_RELEASE)) {
            Settings.useTextures = !Settings.useTextures;

        }

    }

    @Override
    public void cursorPos(final long window,
                          final double xpos,
                          final double ypos) {
        // The delta is measured from the screen centre, and the cursor is then moved back to the
        // centre. Each event replaces the stored value rather than adding to it.
        mousedx =
            (float) xpos - LWJGLutil.getScreenWidthPixels() / 2;
        mousedy =
            (float) ypos - LWJGLutil.getScreenHeightPixels() / 2;
        GLFW.glfwSetCursorPos(window,
                              LWJGLutil.getScreenWidthPixels() / 2,
                              LWJGLutil.getScreenHeightPixels() / 2);
    }

    public static boolean isKeyDown(final int key) {
        // No bounds check here, so the key must be in 0–1023 or the array access throws.
        return keyStat[key];
    }

    public static boolean keyWasPressed(final int key) {
        // Read-and-clear: a second call returns false until the key is released again.
        final boolean temp = wasPressed[key];
        wasPressed[key] = false;
        return temp;
    }

    public static float getMouseDx() {
        // Read-and-clear, so each movement is consumed by exactly one caller.
        final float temp = mousedx;
        mousedx = 0;
        return temp;
    }

    public static float getMouseDy() {
        final float temp = mousedy;
        mousedy = 0;
        return temp;
    }
}
