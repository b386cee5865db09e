/*
 * Records keyboard state in static arrays indexed by keycode, so keycodes must be below 1024.
 * keyDown and keyUp set the held flags, and a release also sets a pressed flag. That flag stays
 * set until pressedReset clears all of them, so pressedReset should run once per frame after input
 * is read.
 */
package se.draratia.axelsdiy.tddd23.input;

import com.badlogic.gdx.InputAdapter;

public class KeybordAdapter extends InputAdapter {
    private static boolean[] keyStat = new boolean[1024];
    private static boolean[] wasPressed = new boolean[1024];

    @Override
    public boolean keyDown(int keycode) {
        keyStat[keycode] = true;
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        keyStat[keycode] = false;
        wasPressed[keycode] = true;
        return true;
    }

    public static void pressedReset(){
        for(int key = 0; key < 1024; key++){
            wasPressed[key] = false;
        }
    }

    public static boolean isKeyDown(int keycode){
        return keyStat[keycode];
    }
    public static boolean keyWasPressed(int keycode){
        boolean temp = wasPressed[keycode];
        return temp;
    }
}
