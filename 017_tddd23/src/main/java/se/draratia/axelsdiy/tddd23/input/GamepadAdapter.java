/*
 * Finds a connected gamepad whose name contains "XBOX 360" and keeps it in shared static state for
 * menu code to poll. check must run before getController can return anything other than null.
 */
package se.draratia.axelsdiy.tddd23.input;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.Controllers;

public class GamepadAdapter
{
    private static Controller controller;

    private static boolean avalible = true;

    public static void check()
    {
        if (Controllers.getControllers().size != 0)
        {
            // Every matching entry overwrites the field, so with several matches the last one in
            // the list wins. With no match, the field keeps its earlier value.
            for (int i = 0; i < Controllers.getControllers().size; i++)
                if (Controllers.getControllers().get(i).getName().contains("XBOX 360"))
                {
                    controller = Controllers.getControllers().get(i);
                    System.out.println("Using coltroller: " + controller.getName());
                }
        }
        else
        {
            avalible = false;
            System.out.println("No controller is avalivle");
        }
    }

    public static Controller getController()
    {
        return controller;
    }

    public static boolean isAvalible()
    {
        return avalible;
    }
}
