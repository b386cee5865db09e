/*
 * Drives the game: the constructor prints platform details and starts a thread named
 * MainGameThread, and its run method sets up the window, world, sky, fonts, player and scattered
 * scenery. It then loops until the window is asked to close. Each pass adds elapsed time to a tick
 * budget and runs as many fixed 144-per-second logic updates as that budget holds. It then
 * collects the entities the player's camera accepts, renders the scene, draws help and optional
 * debug text, and swaps buffers. All fields are used on that one thread, and the window handle is
 * passed to the world, the settings and the renderer.
 */
package se.draratia.axelsdiy.statesofrealization;

import java.util.ArrayList;

import org.lwjgl.Sys;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

import se.draratia.axelsdiy.statesofrealization.entities.Camera;
import se.draratia.axelsdiy.statesofrealization.entities.Crate;
import se.draratia.axelsdiy.statesofrealization.entities.DynamicEntity;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.entities.Fern;
import se.draratia.axelsdiy.statesofrealization.entities.Flower;
import se.draratia.axelsdiy.statesofrealization.entities.Grass;
import se.draratia.axelsdiy.statesofrealization.entities.Light;
import se.draratia.axelsdiy.statesofrealization.entities.Player;
import se.draratia.axelsdiy.statesofrealization.gui.Font;
import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.rendering.MasterRenderer;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class GameLoop implements Runnable {

    /**
     * Window handle returned by MasterRenderer.initLWJGL; it stays unset until initGame runs, and
     * the loop condition, settings update, buffer swap and teardown all use it.
     */
    private static long context;
    private MasterRenderer masterRenderer;
    private Loader loader;
    private Player player;
    private Light light;
    private Font largeFont, normalFont, smallFont;
    private World world;
    private Sky sky;

    /**
     * Everything considered for drawing each frame; it also holds the dynamic entities, which are
     * appended at the end of initGame.
     */
    private ArrayList<Entity> entities;
    /**
     * Entities that get an update call every logic tick; the player is the only one added here.
     */
    private ArrayList<DynamicEntity> dynamicEntities;

    // Debug
    private int updatesPerSek = 0, framesPerSek = 0;
    /**
     * Nanosecond durations of the latest logic tick and of the latest frame's culling and drawing,
     * shown by renderDebugInfo.
     */
    private long timeToUpdate, timeToRender;

    public GameLoop() {
        System.out.println("States of Realization, version: SoRv6");
        System.out.println("Using LWJGL " + Sys.getVersion());
        System.out.println("Using " + System.getProperty("sun.arch.data.model") + " bit Java version " + System.getProperty("java.version"));

        Thread mainThread = new Thread(this);
        mainThread.setName("MainGameThread");
        // initGame runs inside run on this new thread, so window creation, every GL call and
        // cleanup all happen on the same thread rather than the caller's.
        mainThread.start();
    }

    private void initGame() {
        // The context is created first so the GL11 queries just below have a context to answer
        // from.
        context = MasterRenderer.initLWJGL();
        System.out.println("Using GPU: " + GL11.glGetString(GL11.GL_RENDERER));
        System.out.println("Maximum supported texture size: " + GL11.glGetInteger(GL11.GL_MAX_TEXTURE_SIZE) + "x" + GL11.glGetInteger(GL11.GL_MAX_TEXTURE_SIZE) + " pixels");

        // General new classes.
        loader = new Loader();
        world = new World(loader, context);
        sky = new Sky(loader);
        masterRenderer = new MasterRenderer();

        // Some low-level stuff.
        largeFont = new Font(loader, 0.15f);
        normalFont = new Font(loader, 0.05f);
        smallFont = new Font(loader, 0.016f);
        // The player is built with no model, and sky.update is called once right after so the sky
        // matches the player before the first tick.
        player = new Player(null, world);
        sky.update(player);
        JoystickHandler.prepare();

        // The light sits 1000 units up, over the middle of the map along x and a third of the way
        // along z; on a 1024-unit map that is (512, 1000, about 341.3).
        light = new Light(new Vector3f(world.getMapXsizeUnits() / 2f, 1000, world.getMapZsizeUnits() / 3f), new Vector3f(0.95f, 0.95f, 0.95f));

        // Entities
        entities = new ArrayList<>();
        dynamicEntities = new ArrayList<>();
        dynamicEntities.add(player);

        entities.add(new Fern(world, loader, 510f, 510f));
        // Samples 90000 random points kept 5 units inside each map edge, for example x in [5,
        // 1019) on a 1024-unit map. The terrain texture type at each point decides what is placed:
        // type 0 always gets grass, type 1 a flower with probability 0.1, type 3 a crate with
        // probability 0.05, and other types nothing.
        for (int i = 0; i < 90000; i++) {
            float xPos = 5 + (float) (Math.random() * (world.getMapXsizeUnits() - 10));
            float zPos = 5 + (float) (Math.random() * (world.getMapZsizeUnits() - 10));
            int textureType = world.getTextureType(xPos, zPos);
            if (textureType == 0) {
                entities.add(new Grass(world, loader, xPos, zPos));
            }
            if (textureType == 1 && Math.random() < 0.1f) {
                entities.add(new Flower(world, loader, xPos, zPos));
            }
            if (textureType == 3 && Math.random() < 0.05f) {
                entities.add(new Crate(world, loader, xPos, zPos));
            }
        }
        // Add the dynamic entities
        entities.addAll(dynamicEntities);
    }

    /**
     * Runs one fixed logic tick: it refreshes settings from the window, polls the joystick and
     * updates every dynamic entity. Polling comes first so the player sees this tick's input, and
     * the sky follows the player afterwards.
     */
    private void UpdateGameLogic() {
        long timeStart = System.nanoTime();
        Settings.update(context);
        JoystickHandler.update();
        // Dynamic entities (Players and mobs)
        for (DynamicEntity entity : dynamicEntities) {
            entity.update();
        }
        sky.update(player);
        timeToUpdate = System.nanoTime() - timeStart;
    }

    @Override
    public void run() {
        // The game loop
        initGame();

        long lastTime = System.nanoTime();
        // About 6,944,444 ns per tick, which gives 144 logic updates per second.
        double nsPerTick = 1000000000.0 / 144;
        int ticks = 0;
        int frames = 0;
        long lastTimer = System.currentTimeMillis();
        double delta = 0;

        System.out.println("Everything loaded, starting rendering loop...");
        while (GLFW.glfwWindowShouldClose(context) == GL11.GL_FALSE) {
            // Fixed-rate logic updates, rendering runs as often as possible.
            long now = System.nanoTime();
            // delta counts whole and partial ticks owed: after 20 ms it grows by about 2.88, the
            // inner loop runs two updates, and 0.88 carries into the next pass, so logic speed
            // does not depend on frame rate.
            delta += (now - lastTime) / nsPerTick;
            lastTime = now;

            while (delta >= 1) {
                // Updates per sec stuff and Update the game logic.
                ticks++;
                UpdateGameLogic();
                delta -= 1;
            }

            // Frames per sec stuff
            frames++;

            long timeStart = System.nanoTime();

            // Do we need to render the entity
            Camera cam = player.getPlayerCam();
            // Every entity is tested against the player camera each frame, and only those it
            // accepts are handed to the renderer.
            for (Entity entity : entities) {
                if (cam.shuldRender(entity)) {
                    masterRenderer.addEntiyForRendering(entity);
                }
            }

            // Render
            masterRenderer.clearColorAndDepthBits();
            masterRenderer.render(world, sky, light, player.getPlayerCam());

            // The help text and the debug info are both hidden in screenshot mode.
            if (!Settings.screenshootMode) {
                // Small font gui
                smallFont.renderRight("F1: screenshot mode: " + Settings.screenshootMode, 0.99f, 0.96f);
                smallFont.renderRight("F2: Vsync: " + Settings.limitFPS, 0.99f, 0.92f);
                smallFont.renderRight("F3: debug mode: " + Settings.debugMode, 0.99f, 0.88f);
                smallFont.renderRight("F10: wireframe: " + Settings.wireFrame, 0.99f, 0.84f);
                // Debug menu
                if (Settings.debugMode) {
                    renderDebugInfo();
                }
            }

            // Measured before the buffer swap, so time spent inside swapBuffers is not counted.
            timeToRender = System.nanoTime() - timeStart;


            // Swap the front and back buffer.        
            masterRenderer.swapBuffers(context);
            // Update the per-second counters once every second.
            if (System.currentTimeMillis() - lastTimer >= 1000) {
                // Advancing by exactly 1000 instead of resetting to the current time keeps each
                // counting window one second long even when this check runs late.
                lastTimer += 1000;
                updatesPerSek = ticks;
                framesPerSek = frames;
                // Reset the counters.
                frames = 0;
                ticks = 0;
            }
        }
        // Clean up / exit the game.
        GLFW.glfwDestroyWindow(context);
        GLFW.glfwTerminate();
        largeFont.cleanUp();
        normalFont.cleanUp();
        smallFont.cleanUp();
        masterRenderer.cleanUp();
        loader.cleanUp();
    }

    /**
     * Draws five lines of debug text down the left edge; times are converted from nanoseconds to
     * milliseconds with one decimal, so 2,500,000 ns shows as 2.5 ms.
     */
    private void renderDebugInfo() {
        // Debug info at top.
        smallFont.render("GPU:" + GL11.glGetString(GL11.GL_RENDERER) + ", and " + System.getProperty("sun.arch.data.model") + " bit Java verson " + System.getProperty("java.version"), -0.99f, 0.96f);
        smallFont.render(updatesPerSek + " UPS, Update time:" + String.format("%.1f", timeToUpdate / 1000000f) + " ms", -0.99f, 0.92f);
        smallFont.render(framesPerSek + " FPS, Render time:" + String.format("%.1f", timeToRender / 1000000f) + " ms", -0.99f, 0.88f);
        smallFont.render("Rendering " + masterRenderer.getNumberOfEntitiesRendering() + " entities", -0.99f, 0.84f);
        smallFont.render(player.toString(), -0.99f, 0.8f);
    }
}
