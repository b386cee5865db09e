/*
 * Moves a first-person player and keeps its camera in step. Each update reads keyboard, mouse and
 * gamepad input and turns it into forward and sideways impulses on the inherited physics. It then
 * runs the physics step and places the camera at eye height on the resulting position. Keyboard
 * direction is set first, and a gamepad stick past its dead zone overrides it. A walking counter,
 * advanced by movement, drives a small camera roll and a vertical bob.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import java.util.ArrayList;

import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.statesofrealization.Camera;
import se.draratia.axelsdiy.statesofrealization.CollisionBox;
import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.input.MyCursorPosCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class Player extends DynamicEntity {
    
    private static final float EYE_HEIGHT = 1.6f;
    private static final float HEIGHT = 1.8f;
    private static final float WALKING_SPEED = 0.004f;
    private static final float MOUSE_SENSITIVITY = 0.007f;
    private static final float JOYSTICK_SENSITIVITY = 0.04f;
    private static final float JUMP_SPEED = 0.059f;
    private static final float RUNNING_MULTIPLIER = 1.7f;
    
    private Camera playerCam;
    private float leftRight = 0;
    private float forwardBackward = 0;
    /**
     * Changes only through movement in update and is never reset; walking backward or left makes
     * it go down, and its sine gives the view-bobbing phase.
     */
    private float walkingCounter = 0;
    
    private boolean sprinting = false; 

    public Player(
            TexturedModel model,
            ArrayList<CollidableEntity> collidableEntities,
            World map) {
        super(model, map, collidableEntities, 0, 0);

        // Sätter startposition på spelaren.
        setxPos(355);
        setzPos(365);
        playerCam = new Camera();
        airFriction = 0.015f;
        groundFriction = 0.1f;
    }

    @Override
    public void update() {
        // Rörelse!
        facingDirection = playerCam.getPan();
        forwardBackward = 0;
        leftRight = 0;
        // The keys are checked in order, so D wins over A and W wins over S when both of a pair
        // are held.
        if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_A)) {
            leftRight = -1;
        }
        if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_D)) {
            leftRight = 1;
        }
        if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_S)) {
            forwardBackward = -1;
        }
        if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_W)) {
            forwardBackward = 1;
        }
        
        // No jump impulse is added while inAir is set, so holding the button cannot stack impulses
        // in mid-air.
        if ((MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_SPACE) 
                || JoystickHandler.getButton(Settings.CONTROLLER_BUTTON_X))
                && !inAir) {
            impulseUp(JUMP_SPEED);
        }
        
        // The trigger axis only counts as a sprint press when its reading is below -0.5.
        if ((MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL) 
                || JoystickHandler.getButton(Settings.CONTROLLER_RIGHT)
                || -0.5f > JoystickHandler.getAxes(Settings.CONTROLLER_TRIGGERS_AXES))) {
            sprinting = true;
        } else {
            sprinting = false;
        }
        
        // A stick reading with magnitude above 0.15 replaces the keyboard value with the analog
        // one, e.g. 0.6 walks sideways at 60% speed; the vertical reading is negated so a negative
        // value moves forward.
        if (Math.abs(JoystickHandler.getAxes(Settings.CONTROLLER_LEFT_STICK_HORIZONTAL_AXES)) > 0.15) {
            leftRight = JoystickHandler.getAxes(Settings.CONTROLLER_LEFT_STICK_HORIZONTAL_AXES);
        }
        if (Math.abs(JoystickHandler.getAxes(Settings.CONTROLLER_LEFT_STICK_VERTICAL_AXES)) > 0.15) {
            forwardBackward = -JoystickHandler.getAxes(Settings.CONTROLLER_LEFT_STICK_VERTICAL_AXES);
        }
        // The right stick turns the camera only past 0.2, a wider dead zone than the 0.15 used for
        // movement.
        if (Math.abs(JoystickHandler.getAxes(Settings.CONTROLLER_RIGHT_STICK_HORIZONTAL_AXES)) > 0.2) {
            playerCam.rotate(JoystickHandler.getAxesCubed(Settings.CONTROLLER_RIGHT_STICK_HORIZONTAL_AXES)
                    * JOYSTICK_SENSITIVITY);
        }
        if (Math.abs(JoystickHandler.getAxes(Settings.CONTROLLER_RIGHT_STICK_VERTICAL_AXES)) > 0.2) {
            playerCam.tilt(JoystickHandler.getAxesCubed(Settings.CONTROLLER_RIGHT_STICK_VERTICAL_AXES)
                    * -JOYSTICK_SENSITIVITY);
        }


        
        float speed;
        // Speed per update is 0.004 on the ground and 0.0008 in the air; sprinting raises these to
        // 0.0068 and 0.00136.
        if (inAir) {
            speed = WALKING_SPEED * 0.2f;
        } else {
            speed = WALKING_SPEED;
            // slide is called only when the player is on the ground and some direction input is
            // non-zero.
            if (leftRight != 0 || forwardBackward != 0) {
                slide();
            }
        }
        
        if (sprinting) {
            speed *= RUNNING_MULTIPLIER;
        }
        
        impulseForward(forwardBackward * speed);
        impulseRight(leftRight * speed);
        // Sideways movement advances the bob at half the rate of forward movement.
        walkingCounter += forwardBackward * speed;
        walkingCounter += (leftRight / 2f) * speed;
        float viewBobbingRoll = (float) (Math.sin(walkingCounter * 7f) * 0.001);
        // For example, a counter of 0.157 gives sin(1.57) ≈ 1 and a lift of 0.1; the roll stays
        // within ±0.001.
        float viewBobbingOffset = (float) Math.abs(Math.sin(walkingCounter * 10f)) * 0.1f;
        
        // Physics runs after this frame's impulses are added, and the camera is placed afterwards
        // so it follows the post-physics position.
        doPhysics();
        
        // Kamera.
        playerCam.tilt(-MyCursorPosCallback.getMouseDy() * MOUSE_SENSITIVITY);
        playerCam.rotate(MyCursorPosCallback.getMouseDx() * MOUSE_SENSITIVITY);
        
        playerCam.setRoll(viewBobbingRoll);

        playerCam.setxPos(xPos);
        playerCam.setyPos(yPos + EYE_HEIGHT + viewBobbingOffset);
        playerCam.setzPos(zPos);
        
        // The view matrix is built only after position, angles and roll are set, so it reflects
        // this frame's values.
        playerCam.generateViewMatrix();
        playerCam.update();
    }

    public Camera getPlayerCam() {
        return playerCam;
    }

    public void setPlayerCam(Camera playerCam) {
        this.playerCam = playerCam;
    }

    @Override
    CollisionBox getCollisionBox(float dx, float dy, float dz) {
        return new CollisionBox(
                xPos - 0.4f + dx, 
                yPos + dy,
                zPos - 0.4f + dz,
                0.8f,
                HEIGHT,
                0.8f);
    }
}
