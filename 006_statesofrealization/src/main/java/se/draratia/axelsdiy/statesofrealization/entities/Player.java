/*
 * The player turns keyboard, joystick and mouse input into movement impulses and camera turns each
 * tick, lets the inherited physics move it, and then places the camera at its eye position. update
 * reads the camera pan before applying new input, so movement follows the pan from before this
 * tick's turning. Mouse turning is applied after physics. A walking counter driven by movement
 * input adds a small roll and vertical bob to the camera.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.input.MyCursorPosCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

/**
 * The player entity
 *
 */
public class Player extends DynamicEntity {

    /**
     * Speeds are impulses applied once per update call; the eye sits 1.7 units above the player's
     * y position.
     */
    private static final float EYE_HEIGHT = 1.7f;
    private static final float WALKING_SPEED = 0.004f;
    private static final float MOUSE_SENSITIVITY = 0.007f;
    private static final float JOYSTICK_SENSITIVITY = 0.04f;
    private static final float JUMP_SPEED = 0.059f;
    private static final float RUNNING_MULTIPLIER = 1.7f;

    private Camera playerCam;
    private float leftRight = 0, forwardBackward = 0;
    private float walkingCounter = 0;
    private boolean sprinting = false;

    /**
     * Starts at x 355, z 365, 10 units above the terrain height there; the two friction values
     * replace the inherited ones.
     */
    public Player(TexturedModel model, World map) {
        super(model, map, 0, 0);
        setxPos(355);
        setzPos(365);
        setyPos(map.getHeight(xPos, zPos) + 10);
        playerCam = new Camera();
        // Player-specific friction values.
        airFriction = 0.015f;
        groundFriction = 0.1f;
    }

    @Override
    public void update() {
        facingDirection = playerCam.getPan();
        forwardBackward = 0;
        leftRight = 0;
        // Movement from keyboard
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
        // A jump impulse is only given while not in the air, so holding space does not stack
        // impulses.
        if ((MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_SPACE) || JoystickHandler.getButton(2)) && !inAir) {
            // Jump
            impulseUp(JUMP_SPEED);
        }
        if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL) || JoystickHandler.getButton(5) || JoystickHandler.getAxes(2) < -0.5f) {
            sprinting = true;
        } else {
            sprinting = false;
        }
        // Movement from thumbstick
        if ((Math.abs(JoystickHandler.getAxes(0)) > 0.15)) {
            leftRight = JoystickHandler.getAxes(0);
        }
        if ((Math.abs(JoystickHandler.getAxes(1)) > 0.15)) {
            forwardBackward = -JoystickHandler.getAxes(1);
        }
        // Camera input from thumbstick (right stick)
        if ((Math.abs(JoystickHandler.getAxes(4)) > 0.2)) {
            playerCam.rotate(JoystickHandler.getAxesCubed(4) * JOYSTICK_SENSITIVITY);
        }
        if ((Math.abs(JoystickHandler.getAxes(3)) > 0.2)) {
            playerCam.tilt(JoystickHandler.getAxesCubed(3) * -JOYSTICK_SENSITIVITY);
        }

        // Speed and friction
        float speed;
        // On the ground the step is 0.004, or 0.0068 when sprinting; in the air it drops to
        // 0.0008, or 0.00136 when sprinting.
        if (inAir) { // If in air, reduced control.
            speed = WALKING_SPEED * 0.2f;
        } else { // On ground, allowed to walk
            speed = WALKING_SPEED;

            // slide is only called on the ground and only while there is movement input.
            if (leftRight != 0 || forwardBackward != 0) {
                slide();
            }
        }

        if (sprinting) {
            // Slightly sped up when sprinting.
            speed *= RUNNING_MULTIPLIER;
        }

        // Add to the physics engine
        impulseForward(forwardBackward * speed);
        impulseRight(leftRight * speed);

        // Viewbobbing
        walkingCounter += forwardBackward * speed;
        walkingCounter += leftRight / 2 * speed;
        float viewBobbingRoll = (float) (Math.sin(walkingCounter * 7) * 0.001);
        float viewBobbingOffset = (float) Math.abs(Math.sin(walkingCounter * 10)) * 0.1f;

        // Physics runs before the camera is placed so the camera uses the position after this
        // tick's movement.
        doPhysics();

        // Mouse deltas are applied once per tick after physics, with the vertical delta negated
        // before tilting.
        playerCam.tilt(-MyCursorPosCallback.getMouseDy() * MOUSE_SENSITIVITY);
        playerCam.rotate(MyCursorPosCallback.getMouseDx() * MOUSE_SENSITIVITY);
        playerCam.setRoll(viewBobbingRoll);
        playerCam.setxPos(xPos);
        playerCam.setyPos(yPos + EYE_HEIGHT + viewBobbingOffset);
        playerCam.setzPos(zPos);
        // The view matrix is rebuilt only after this tick's position, roll and angles are all set.
        playerCam.generateViewMatrix();
        playerCam.update();
    }
    
    public Camera getPlayerCam() {
        return playerCam;
    }

    public void setPlayerCam(Camera playerCam) {
        this.playerCam = playerCam;
    }

}
