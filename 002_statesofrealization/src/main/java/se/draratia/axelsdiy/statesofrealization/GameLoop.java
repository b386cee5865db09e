/*
 * Builds a 3D world, then runs it on its own thread until the window is closed. run first calls
 * initGame, which creates the window and all shared resources and randomly scatters entities,
 * lights and light halos over the terrain. Each pass of the main loop runs logic ticks at a fixed
 * 144 per second by accumulating elapsed time. It then renders one frame: from the menu camera
 * while the menu is open, or otherwise as water reflection and refraction passes into framebuffers
 * followed by the main scene, water and effects. The entity, light and effect lists are filled
 * once in initGame and then read by both update and render code on the same thread.
 */
package se.draratia.axelsdiy.statesofrealization;

import java.util.ArrayList;
import java.util.Collections;

import org.lwjgl.Sys;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

import se.draratia.axelsdiy.statesofrealization.entities.Barrel;
import se.draratia.axelsdiy.statesofrealization.entities.BridgeElement;
import se.draratia.axelsdiy.statesofrealization.entities.Bush;
import se.draratia.axelsdiy.statesofrealization.entities.CollidableEntity;
import se.draratia.axelsdiy.statesofrealization.entities.Crate;
import se.draratia.axelsdiy.statesofrealization.entities.DynamicEntity;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.entities.Fern;
import se.draratia.axelsdiy.statesofrealization.entities.Fir;
import se.draratia.axelsdiy.statesofrealization.entities.Flower;
import se.draratia.axelsdiy.statesofrealization.entities.Grass;
import se.draratia.axelsdiy.statesofrealization.entities.Lamppost;
import se.draratia.axelsdiy.statesofrealization.entities.Monolith;
import se.draratia.axelsdiy.statesofrealization.entities.Oak;
import se.draratia.axelsdiy.statesofrealization.entities.Player;
import se.draratia.axelsdiy.statesofrealization.entities.Stone;
import se.draratia.axelsdiy.statesofrealization.gui.Font;
import se.draratia.axelsdiy.statesofrealization.gui.Menu;
import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.input.MyCursorPosCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.math.Vector4f;
import se.draratia.axelsdiy.statesofrealization.rendering.MasterRenderer;
import se.draratia.axelsdiy.statesofrealization.rendering.WaterRenderer;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.shaders.WaterShader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;
import se.draratia.axelsdiy.statesofrealization.visualeffects.LightHalo;
import se.draratia.axelsdiy.statesofrealization.visualeffects.VisualEffect;
import se.draratia.axelsdiy.statesofrealization.water.WaterFrameBuffers;
import se.draratia.axelsdiy.statesofrealization.water.WaterTile;

/**
 * Acts as its own Runnable: the constructor hands this object to a new thread, so window creation,
 * every GL call and the whole loop run on that thread.
 */
public class GameLoop implements Runnable {

    // Window handle
    private static long context;
    /**
     * Null until initGame runs, like every resource field here, so nothing may touch these before
     * run has started.
     */
    private MasterRenderer masterRenderer;

    // Common entity resources
    private Loader loader;
    private Player player;

    // Camera for the menu
    private Camera menuCamera;

    // Lighting
    private ArrayList<Light> lights;
    /**
     * Also stored in lights, and UpdateGameLogic moves it back to index 0 after every sort.
     */
    private Light sun;
    private Font largeFont;
    private Font normalFont;
    private Font smallFont;

    // Common resources;
    private World world;
    private Sky sky;
    private Menu menu;

    // Objects being rendered
    private ArrayList<Entity> entities;

    /**
     * Holds the player and every solid object, and is also handed to Player, Crate and Barrel, so
     * they see entities added after their own construction.
     */
    private ArrayList<CollidableEntity> collidableEntities;

    // Water
    private ArrayList<WaterTile> waterTiles;
    private ArrayList<VisualEffect> visualEffects;
    private WaterFrameBuffers waterFrameBuffers;
    private WaterShader waterShader;
    private WaterRenderer waterRenderer;

    // Game loop
    private boolean frameToRender = true;
    /**
     * Tick and frame counts from the last full second, copied from run's counters once per second
     * and shown by renderDebugInfo.
     */
    private int updatesPerSek = 0;
    private int framesPerSek = 0;
    /**
     * Nanoseconds spent in the most recent logic tick and the most recent frame render.
     */
    private long timeToUpdate;
    private long timeToRender;

    /**
     * Starts the game thread and returns at once, so the caller never blocks on the loop.
     */
    public GameLoop() {
        // Print some system info
        System.out.println(" Realization Engine, version: SoRv11");
        System.out.println("Using LWJGL " + Sys.getVersion());
        System.out.println("Using " + System.getProperty("sun.arch.data.model") + " bit Java version " + System.getProperty("java.version"));


        Thread mainThread = new Thread(this);
        mainThread.setName("MainGameThread");
        mainThread.start();
    }

    /**
     * Order matters: the window context must exist before any GL query or resource loading, and
     * the player must exist before the menu camera and water renderer, which read its position and
     * camera.
     */
    private void initGame() {

        // Create a rendering context (a window)
        context = MasterRenderer.initLWJGL();


        // Query GPU info
        System.out.println("Using GPU: " + GL11.glGetString(GL11.GL_RENDERER));
        System.out.println("Maximum supported texture size: " + GL11.glGetInteger(GL11.GL_MAX_TEXTURE_SIZE) + "x" + GL11.glGetInteger(GL11.GL_MAX_TEXTURE_SIZE) + " pixels");

        // Create resources
        loader = new Loader();
        world = new World(loader, context);
        sky = new Sky(loader);
        menu = new Menu(loader);

        // Rendering
        masterRenderer = new MasterRenderer();
        masterRenderer.initShaders(loader);
        largeFont = new Font(loader, 0.15f);
        normalFont = new Font(loader, 0.05f);
        smallFont = new Font(loader, 0.016f);

        // Significant objects
        entities = new ArrayList<>();
        collidableEntities = new ArrayList<>();
        player = new Player(null, collidableEntities, world);
        // Places the menu camera above the player's start position at height 20.
        menuCamera = new Camera(player.getxPos(), 20f, player.getzPos(), 0, 0, 0.6f);

        sky.update(menuCamera);
        JoystickHandler.prepare();

        // Lights
        sun = new Light(new Vector3f(10000, 20000, 10000), new Vector3f(0, 0, 0));
        sun.setColor(new Vector3f(0.65f, 0.65f, 0.68f));
        lights = new ArrayList<>();
        lights.add(sun);


        // Water
        waterShader = new WaterShader();
        waterRenderer = new WaterRenderer(loader, waterShader, MasterRenderer.getPerspectiveProjectionMatrix(player.getPlayerCam()));
        waterTiles = new ArrayList<>();
        waterTiles.add(new WaterTile(500, 500, 0));
        waterFrameBuffers = new WaterFrameBuffers();
        visualEffects = new ArrayList<>();

        // Add player to world
        collidableEntities.add(player);

        // Draws and shows a loading message before the long population loop, since nothing else is
        // drawn until the main loop starts.
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        normalFont.renderCenter("Generating entities...", 0, 0);
        GLFW.glfwSwapBuffers(context);


        // Populate world with entities, chosen by the terrain texture type
        for (int i = 0; i < 15000; i++) {

            // Keeps positions 5 units inside each map edge: on a 1000-unit map x falls between 5
            // and 995.
            float xPos = 5 + (float) (Math.random() * (world.getMapXsizeUnits() - 10));
            float zPos = 5 + (float) (Math.random() * (world.getMapZsizeUnits() - 10));
            // Skips spots at or below height -0.6, so nothing is placed there.
            if (world.getHeight(xPos, zPos) > -0.6f) {
                int textureType = world.getTextureType(xPos, zPos);
                if (textureType == 0) {
                    // Each Math.random call is a fresh draw, so the odds chain: grass 0.85, tree
                    // 0.15*0.8 = 0.12, bush 0.15*0.2*0.7 = 0.021, stone 0.0045, fern 0.0045.
                    if (Math.random() > 0.15) {
                        entities.add(new Grass(world, loader, xPos, zPos));
                    } else if (Math.random() > 0.2) {
                        // Oaks grow on the half of the map with larger x, firs on the other half.
                        if (xPos > world.getMapXsizeUnits() / 2) {
                            collidableEntities.add(new Oak(world, loader, xPos, zPos));
                        } else {
                            collidableEntities.add(new Fir(world, loader, xPos, zPos));
                        }
                    } else if (Math.random() > 0.3) {
                        collidableEntities.add(new Bush(world, loader, xPos, zPos));
                    } else if (Math.random() > 0.5) {
                        collidableEntities.add(new Stone(world, loader, xPos, zPos));
                    } else {
                        collidableEntities.add(new Fern(world, loader, xPos, zPos));
                    }
                }

                if (textureType == 1 && Math.random() < 0.2f) {
                    entities.add(new Flower(world, loader, xPos, zPos));
                }

                // Of type-3 spots, 25% get an object: about 90% of those are lampposts and the
                // rest split evenly between crates and barrels.
                if (textureType == 3 && Math.random() < 0.25f) {
                    if (Math.random() > 0.1) {
                        Lamppost lamppost = new Lamppost(world, loader, xPos, zPos);
                        collidableEntities.add(lamppost);
                        // Each lamppost adds its light to the shared list and a halo 3.7 units
                        // above its base, so lights and halos grow with the random lamppost count.
                        lights.add(lamppost.getLight());
                        visualEffects.add(new LightHalo(xPos, lamppost.getyPos() + 3.7f, zPos, loader));
                    } else if (Math.random() > 0.5) {
                        collidableEntities.add(new Crate(world, loader, collidableEntities, xPos, zPos));
                    } else {
                        collidableEntities.add(new Barrel(world, loader, collidableEntities, xPos, zPos));
                    }
                }
            }
        }

        // Add some structures manually
        collidableEntities.add(new Monolith(world, loader, 330, 335));

        // Steps i through 495, 490, ..., 450, giving 10 bridge elements at height 2 along z = 495.
        // Lampposts go where i is a multiple of 10, which gives 5, at 490 down to 450.
        for (int i = 495; i > 445; i-=5) {
            collidableEntities.add(new BridgeElement(world, loader, i, 2, 495));
            if (i % 10 == 0) {
                Lamppost lamppost = new Lamppost(world, loader, i, 2.1f, 496.2f);
                collidableEntities.add(lamppost);
                lights.add(lamppost.getLight());
                visualEffects.add(new LightHalo(lamppost.getxPos(), lamppost.getyPos() + 3.7f, lamppost.getzPos(), loader));
            }
        }

        // Copies every collidable into the render list, so entities holds both kinds. Anything
        // added to collidableEntities after this point would collide but never be rendered.
        entities.addAll(collidableEntities);
    }

    /**
     * Runs one fixed-rate logic tick. The menu is updated first, so a menu that closes this tick
     * lets the game branch run in the same tick.
     */
    private void UpdateGameLogic() {
        long timeStart = System.nanoTime();


        // Process input data
        Settings.update(context);
        JoystickHandler.update();
        menu.update(context, sun);
        sun.update();

        if (!menu.isActive()) {
            // F5 to F8 set fixed sun colours; F6 restores the starting colour.
            if (MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_F5)) {
                sun.setColor(new Vector3f(0.35f, 0.2f, 0.15f));
            }
            if (MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_F6)) {
                sun.setColor(new Vector3f(0.65f, 0.65f, 0.68f));
            }
            if (MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_F7)) {
                sun.setColor(new Vector3f(0.32f, 0.32f, 0.41f));
            }
            if (MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_F8)) {
                sun.setColor(new Vector3f(0.05f, 0.05f, 0.09f));
            }


            waterRenderer.update();
            // Hides the cursor while playing and shows it again while the menu is open, changing
            // it only when its state differs.
            if(!MyCursorPosCallback.isCursorHidden()) {
                MyCursorPosCallback.setHide(true, context);
            }
            // Escape or joystick button 6 opens the menu.
            if (MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_ESCAPE) || JoystickHandler.getButton(6)) {
                menu.makeActive();
            }

            // Only dynamic entities within Manhattan distance 150 of the player are updated, so
            // distant ones stay frozen.
            for (CollidableEntity entity : collidableEntities) {
                if (entity instanceof DynamicEntity && entity.manhattanDistanceTo(player) < 150) {
                    ((DynamicEntity) entity).update();
                }
            }

            // Sort lights by distance, keeping the sun first
            for (Light light : lights) {
                light.setDistanceToCamera(player.getPlayerCam());
            }
            // The sun is placed very far away, so a plain sort would push it late in the list. It
            // is removed and reinserted at index 0 to keep it first.
            Collections.sort(lights);
            lights.remove(sun);
            lights.add(0, sun);

            for (VisualEffect effect : visualEffects) {
                effect.setDistanceToCamera(player.getPlayerCam());
            }
            // Effects are re-sorted each tick by their new distance to the player's camera.
            Collections.sort(visualEffects);

            sky.update(player.getPlayerCam());
        } else {
            if(MyCursorPosCallback.isCursorHidden()) {
                MyCursorPosCallback.setHide(false, context);
            }
            sky.update(menuCamera);
        }

        // Overwritten every tick, so when several ticks run in one pass, only the last one's
        // duration is kept.
        timeToUpdate = System.nanoTime() - timeStart;

    }

    public void run() {
        // Init game (create objects)
        initGame();


        // Variables used in the update loop timer
        long lastTime = System.nanoTime();
        // About 6,944,444 ns per tick, for 144 ticks per second.
        double nsPerTick = 1000000000.0 / 144.0;
        int ticks = 0;
        int frames = 0;
        long lastTimer = System.currentTimeMillis();
        double delta = 0;

        System.out.println("Everything loaded, starting rendering loop...");
        // Game rendering loop (the constant one)
        while (GLFW.glfwWindowShouldClose(context) == GL11.GL_FALSE) {

            // Update game logic with a locked frequency;
            long now = System.nanoTime();
            // Elapsed time is turned into a fraction of a tick and summed. After 20 ms, delta
            // grows by about 2.88, so the inner loop runs two ticks and carries 0.88 forward.
            delta += (now - lastTime) / nsPerTick;
            lastTime = now;
            // Catches up on missed ticks before rendering, so logic speed does not depend on frame
            // rate.
            while (delta >= 1) {
                ticks++;
                UpdateGameLogic();
                delta -= 1;
            }

            frames++;

            // start render timer
            long timeStart = System.nanoTime();

            // Render the scene
            masterRenderer.clearColorAndDepthBits();
            // In the menu the scene is drawn once from the menu camera, with no water passes.
            if (menu.isActive()) {
                masterRenderer.clearColorAndDepthBits();
                masterRenderer.renderScene(world, sky, sun, lights, entities, visualEffects, menuCamera, new Vector4f(0, -1, 0, 1000));
            } else {
                GL11.glEnable(GL11.GL_CLIP_PLANE0);

                // Render reflection texture
                int WATER_HIGHT = 0;
                frameToRender = !frameToRender;
                waterFrameBuffers.bindReflectionFrameBuffer();
                // Mirrors the camera across the water height of 0. At camera y = 10, distance is
                // 20, so the camera drops to y = -10 and its tilt is flipped for the reflection
                // view.
                float distance = 2 * (player.getPlayerCam().getyPos() - WATER_HIGHT); // mirror the camera below the water surface
                player.getPlayerCam().moveYpos(-distance);
                player.getPlayerCam().invertTilt();
                masterRenderer.clearColorAndDepthBits();
                // The reflection pass uses plane (0,1,0,0) and the refraction pass uses
                // (0,-1,0,0), opposite sides of the same height-0 plane.
                masterRenderer.renderScene(world, sky, sun, lights, entities, visualEffects, player.getPlayerCam(), new Vector4f(0, 1, 0, 0));
                masterRenderer.renderEffects(entities, visualEffects, player.getPlayerCam());
                // Restores the camera height and tilt before the refraction pass and the main
                // pass, which need the real view.
                player.getPlayerCam().moveYpos(distance);
                player.getPlayerCam().invertTilt();

                // Render refraction texture
                waterFrameBuffers.bindRefractionFrameBuffer();
                masterRenderer.clearColorAndDepthBits();
                masterRenderer.renderScene(world, sky, sun, lights, entities, visualEffects, player.getPlayerCam(), new Vector4f(0, -1, 0, 0));

                // Render directly to color buffer
                waterFrameBuffers.unbindCurrentFrameBuffer();

                GL11.glDisable(GL11.GL_CLIP_PLANE0);

                masterRenderer.renderScene(world, sky, sun, lights, entities, visualEffects, player.getPlayerCam(), new Vector4f(0, -1, 0, 1000));
                // Water is drawn after the scene and before the effects, using the two textures
                // just rendered.
                waterRenderer.render(waterTiles, waterFrameBuffers, lights, player.getPlayerCam());
                masterRenderer.renderEffects(entities, visualEffects, player.getPlayerCam());
            }

            // render menu (unless it's inactive)
            menu.render();
            // The key overlay and debug text are drawn only when debug mode is on and screenshot
            // mode is off.
            if (!Settings.screenshootMode && Settings.debugMode) {
                smallFont.setColor(new Vector4f(1, 1, 1, 1));
                smallFont.renderRight("F1: screenshot mode: " + Settings.screenshootMode, 0.99f, 0.96f);
                smallFont.renderRight("F2: Vsync: " + Settings.limitFPS, 0.99f, 0.92f);
                smallFont.renderRight("F3: debug mode: " + Settings.debugMode, 0.99f, 0.88f);
                smallFont.renderRight("F10: wireframe: " + Settings.wireFrame, 0.99f, 0.84f);
                renderDebugInfo();
            }

            // end and save render timer
            timeToRender = System.nanoTime() - timeStart;
            Benchmarker.saveFrame(timeToRender);

            // show what has been rendered
            masterRenderer.swapBuffers(context);

            // Secondly timer
            if (System.currentTimeMillis() - lastTimer >= 1000) {
                // Advancing by 1000 instead of resetting to the current time keeps each window
                // exactly one second long.
                lastTimer += 1000;
                updatesPerSek = ticks;
                framesPerSek = frames;
                frames = 0;
                ticks = 0;
            }

        } // Do it all over again


        // Shut down the program
        waterShader.cleanUp();
        waterFrameBuffers.cleanUp();
        largeFont.cleanUp();
        normalFont.cleanUp();
        smallFont.cleanUp();
        masterRenderer.cleanUp();
        loader.cleanUp();
        GLFW.glfwDestroyWindow(context);
        GLFW.glfwTerminate();
    }

    /**
     * Draws six left-aligned rows, each 0.04 below the last, starting at 0.96. Nanosecond timings
     * are divided by 1,000,000 and shown to one decimal, so 2,500,000 ns reads "2.5 ms".
     */
    private void renderDebugInfo() {
        smallFont.render("GPU:" + GL11.glGetString(GL11.GL_RENDERER) + ", and " + System.getProperty("sun.arch.data.model") + " bit Java verson " + System.getProperty("java.version"), -0.99f, 0.96f);
        smallFont.render(updatesPerSek + " UPS, Update time:" + String.format("%.1f", timeToUpdate/1000000f) + " ms", -0.99f, 0.92f);
        smallFont.render(framesPerSek + " FPS, Render time:" + String.format("%.1f", timeToRender/1000000f) + " ms", -0.99f, 0.88f);
        smallFont.render("Rendering " + masterRenderer.getNumberOfEntitiesRendering() + " entities", -0.99f, 0.84f);
        smallFont.render(player.toString(), -0.99f, 0.8f);
        smallFont.render(Benchmarker.getInfo(), -0.99f, 0.76f);
    }


}
