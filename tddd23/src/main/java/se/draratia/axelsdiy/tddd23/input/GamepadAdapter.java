/*
 * Static gamepad access. check() scans the connected controllers and keeps one whose name contains
 * "XBOX 360". The query methods then read buttons and axes from it, or return false and 0 when no
 * controller has been chosen. check() must run before the queries give live input.
 */
package se.draratia.axelsdiy.tddd23.input;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.Controllers;

public class GamepadAdapter {
    private static Controller controller;
    private static boolean avalible = false;

    public static void check(){
        if(Controllers.getControllers().size != 0){
            // Each match overwrites the previous one, so the last matching controller in the list
            // is the one used.
            for (int controllerNr = 0; controllerNr < Controllers.getControllers().size; controllerNr++){
                if(Controllers.getControllers().get(controllerNr).getName().contains("XBOX 360")){
                    controller = Controllers.getControllers().get(controllerNr);
                    System.out.println("Using coltroller: " + controller.getName());
                    avalible = true;
                }
            }
        }else{
            avalible = false;
            System.out.println("No controller is avalivle");
        }
    }

    public static boolean getButton(int button){
        if(avalible){return controller.getButton(button);}
        return false;
    }

    public static float getAxis(int axis){
        if(avalible){return controller.getAxis(axis);}
        return 0;
    }

    public static boolean isAvalible() {
        return avalible;
    }
}
