/*
 * Starts a dedicated thread that creates the window and GL context, loads fonts, the terrain map,
 * the player, a light and 20000 scattered fern entities, then runs a fixed-step loop. Game logic
 * (settings, joystick, player) advances at 144 ticks per second, while a frame is drawn on every
 * pass of the loop. Each frame queues entities within range to the master renderer, draws the
 * scene, then the help and debug text overlay, and swaps buffers. Per-second counters feed the
 * debug overlay. Once the window is asked to close, fonts, renderer, loader and GLFW are released.
 */
package se.draratia.axelsdiy.statesofrealization;

import java.util.ArrayList;

import org.lwjgl.Sys;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.entities.Light;
import se.draratia.axelsdiy.statesofrealization.entities.Player;
import se.draratia.axelsdiy.statesofrealization.gui.Font;
import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.rendering.MasterRenderer;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.terrain.Chunk;
import se.draratia.axelsdiy.statesofrealization.terrain.Map;
import se.draratia.axelsdiy.statesofrealization.textures.ModelTexture;

public class GameLoop implements Runnable {
    /**
     * Window handle from initLWJGL; it is checked for closing, passed to Settings.update and used
     * for every buffer swap.
     */
    private static long context;
    private MasterRenderer masterRenderer;
    private Loader loader;
    private TexturedModel texturedModel;
    private Player player;
    private Light light;
    private Font largeFont;
    private Font normalFont;
    private Font smallFont;
    private Map map;
    private ArrayList<Entity> entities;

    /**
     * Overwritten once per second from the loop's tick and frame counters and shown by the debug
     * overlay.
     */
    private int updatesPerSek = 0;
    private int framesPerSek = 0;
    /**
     * Nanoseconds spent in the most recent UpdateGameLogic call, shown as "Update time".
     */
    private long timeToRender;

    public GameLoop() {
        System.out.println("States of Realization, version: SoRv1");
        System.out.println("Using LWJGL " + Sys.getVersion());
        System.out.println("Using " + System.getProperty("sun.arch.data.model") + " bit Java version " + System.getProperty("java.version"));
        // Every GL call happens in run on this thread, the same one that creates the context in
        // initGame.
        Thread mainThread = new Thread(this);
        mainThread.setName("MainGameThread");
        mainThread.start();
    }

    private void  initGame(){
        // Everything after this line calls GL, through glGetString or font and model loading, and
        // needs the current context this creates.
        context = MasterRenderer.initLWJGL(); /* THIS MUST BE FIRST DO NOT REORDER */
        System.out.println("Using GPU: " + GL11.glGetString(GL11.GL_RENDERER));
        System.out.println("Maximum supported texture size: " + GL11.glGetInteger(GL11.GL_MAX_TEXTURE_SIZE) + "x" + GL11.glGetInteger(GL11.GL_MAX_TEXTURE_SIZE) + " pixels");

        loader = new Loader();

        largeFont = new Font(loader, 0.15f);
        normalFont = new Font(loader, 0.05f);
        smallFont = new Font(loader, 0.016f);

        // Clearing, drawing the text and swapping shows the loading message while the map and
        // models load below.
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        normalFont.renderCenter("Loading...", 0, 0);

        org.lwjgl.glfw.GLFW.glfwSwapBuffers(context);

        masterRenderer = new MasterRenderer();

        map = new Map(loader);
        player = new Player(null, map);
        light = new Light(new Vector3f(map.getMapXsizeUnits()/2.0f, 1000, map.getMapZsizeUnits()/2.0f), new Vector3f(1, 1, 1));

        JoystickHandler.prepare();

        RawModel model = loader.loadModel("/models/fern.obj");
        ModelTexture texture = new ModelTexture(loader.loadTexture("textures/fern.png"));
        texturedModel = new TexturedModel(model, texture);

        entities = new ArrayList<Entity>();

        map.addChunkEntities(entities);

        for (int i = 0; i < 20000; i++) {
            // Keeps ferns 5 units inside each edge; with a map 800 units wide, x falls in [5,
            // 795).
            float xPos = 5+(float) (Math.random() * (map.getMapXsizeUnits() - 10));
            float zPos = 5+(float) (Math.random() * (map.getMapZsizeUnits() - 10));
            // Sampling the terrain height places each fern on the ground.
            float yPos = map.getHeight(xPos, zPos);
            Entity temp = new Entity(texturedModel, xPos, yPos, zPos);
            // All ferns share one texture, so this marks that single texture as transparent.
            temp.getModel().getTexture().setTransparent(true);
            entities.add(temp);
        }
    }

    private void UpdateGameLogic() {
        long timeStart = System.nanoTime();

        /* Update classes */
        Settings.update(context);
        JoystickHandler.update();
        player.update();

        timeToRender = System.nanoTime()-timeStart;


    }

    /* RENDER and main loop */
    @Override
    public void run() {
        initGame();

        long lastTime = System.nanoTime();
        // About 6,944,444 ns per tick gives 144 logic updates per second.
        double nsPerTick = 1000000000.0 / 144.0;

        int ticks = 0;
        int frames = 0;

        long lastTimer = System.currentTimeMillis();
        double delta = 0;

        System.out.println("Everything loaded, starting rendering loop...");
        // Keep program running untill window is closed
        while (org.lwjgl.glfw.GLFW.glfwWindowShouldClose(context) == GL11.GL_FALSE) {
            long now = System.nanoTime();
            // Accumulates owed ticks; 20 ms elapsed adds about 2.88, so two updates run and 0.88
            // carries over.
            delta += (now - lastTime) / nsPerTick;
            lastTime = now;

            // A slow frame makes several updates run back to back to catch up, keeping the logic
            // rate independent of the frame rate.
            while (delta >= 1) {
                ticks++;
                UpdateGameLogic();
                delta -= 1;
            }

            frames++;

            for(Entity entity : entities){
                // Chunks use the full render distance and other entities half of it; with a
                // distance of 400, a chunk 300 away is drawn but a fern 300 away is not.
                if(entity instanceof Chunk && player.distanceTo(entity) < Settings.renderDistance) masterRenderer.addForRendering(entity);
                else if(player.distanceTo(entity) < Settings.renderDistance/2f) masterRenderer.addForRendering(entity);

            }


            // Clear the framebuffer
            masterRenderer.clearBits();
            // Render the scene
            masterRenderer.render(light, player.getPlayerCam());

                // Drawn after the scene so the text lies on top.
                if (!Settings.screenshootMode) {
                    smallFont.renderRight("F1: screenshot mode", 0.99f, 0.96f);
                    smallFont.renderRight("F2: Vsync", 0.99f, 0.92f);
                    smallFont.renderRight("F3: debug mode", 0.99f, 0.88f);
                    smallFont.renderRight("F10: wireframe", 0.99f, 0.84f);

                    if (Settings.debugMode) renderDebugInfo();
                }
            masterRenderer.swapBuffers(context);

            if(System.currentTimeMillis() - lastTimer >= 1000) {
                // Adding 1000 rather than resetting to the current time keeps each counting window
                // exactly one second long.
                lastTimer += 1000;
                updatesPerSek = ticks;
                framesPerSek = frames;
                frames = 0;
                ticks = 0;

            }
        }

        // Reached only after the window closes; resources are freed before the window is destroyed
        // and GLFW terminated.
        largeFont.cleanUp();
        normalFont.cleanUp();
        smallFont.cleanUp();

        masterRenderer.cleanUp();
        loader.cleanUp();

        // Cleanup GLFW
        org.lwjgl.glfw.GLFW.glfwDestroyWindow(context);
        org.lwjgl.glfw.GLFW.glfwTerminate();
    }

    private void renderDebugInfo() {
        smallFont.render("GPU:" + GL11.glGetString(GL11.GL_RENDERER)+ ", and " + System.getProperty("sun.arch.data.model") + " bit Java verson " + System.getProperty("java.version"), -0.99f, 0.96f);
        // Dividing nanoseconds by 1,000,000 gives milliseconds, so 2,500,000 ns shows as "2.5 ms".
        smallFont.render(updatesPerSek + " UPS, Update time:"+String.format("%.1f",timeToRender/1000000f)+ " ms", -0.99f, 0.92f);
        smallFont.render(framesPerSek + " FPS, Render time:"+String.format("%.1f",masterRenderer.getRenderNanoTime()/1000000f)+ " ms", -0.99f, 0.88f);
        smallFont.render("Player pos: "+player, -0.99f, 0.80f);
    }
}
