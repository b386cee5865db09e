/*
 * Sets up the fullscreen GLFW window and OpenGL state, then draws each frame in passes.
 * renderScene culls entities and groups them by model, then draws terrain, entities and sky, each
 * with the same projection and view matrices. renderEffects draws the visual effects in a separate
 * pass. Screen size and the GLFW callbacks live in static fields set by initLWJGL, which must run
 * before any projection matrix is built from width and height. swapBuffers presents the frame and
 * polls input, and cleanUp releases shaders and callbacks.
 */
package se.draratia.axelsdiy.statesofrealization.rendering;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.glfw.Callbacks;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;

import se.draratia.axelsdiy.statesofrealization.Camera;
import se.draratia.axelsdiy.statesofrealization.Light;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.Sky;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.input.MyCursorPosCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyMouseButtonCallback;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector4f;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.shaders.EntityShader;
import se.draratia.axelsdiy.statesofrealization.shaders.SkyShader;
import se.draratia.axelsdiy.statesofrealization.shaders.TerrainShader;
import se.draratia.axelsdiy.statesofrealization.shaders.VisualEffectsShader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;
import se.draratia.axelsdiy.statesofrealization.visualeffects.VisualEffect;

public class MasterRenderer {

    /**
     * Screen size in pixels, read from the AWT toolkit in initLWJGL; both stay 0 until then, and
     * the projection matrix divides by width.
     */
    private static int width = 0;
    private static int height = 0;

    /**
     * Callback objects are kept in static fields so they stay referenced while GLFW uses them and
     * can be released in cleanUp.
     */
    public static GLFWErrorCallback errorCallback;
    public static GLFWKeyCallback keyCallback;
    public static GLFWCursorPosCallback coursorPosCallback;
    public static GLFWMouseButtonCallback mouseButtonCallback;

    private EntityShader entityShader;
    private EntityRenderer entityRenderer;

    private TerrainShader terrainShader;
    private TerrainRenderer terrainRenderer;

    private SkyShader skyShader;
    private SkyRenderer skyRenderer;
    
    private VisualEffectsShader visualEffectsShader;
    private VisualEffectsRenderer visualEffectsRenderer;
    
    /**
     * Set at the end of renderScene to the number of model keys in entitiesMap, so it counts
     * batches, not single entities.
     */
    private int numberOfEntitiesRendering;

    /**
     * Per-frame batches of visible entities keyed by their model, filled and cleared inside each
     * renderScene call.
     */
    private Map<TexturedModel, List<Entity>> entitiesMap = new HashMap<>();


    /**
     * Records the screen size, then creates the window and the GL context; the returned handle is
     * what swapBuffers and the other GLFW calls need.
     */
    public static long initLWJGL(){

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        MasterRenderer.width = (int)screenSize.getWidth();
        MasterRenderer.height = (int)screenSize.getHeight();
        
        // The error callback is installed before glfwInit so that errors raised during
        // initialization are printed to System.err.
        GLFW.glfwSetErrorCallback(errorCallback = Callbacks.errorCallbackPrint(System.err));
        GLFW.glfwInit();
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, 0);
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, 0);

        // Fullscreen window on the primary monitor
        long context = GLFW.glfwCreateWindow(width, height, " Realization Engine", GLFW.glfwGetPrimaryMonitor(), 0L);

        // The context must be current, and GLContext created from it, before any of the GL11 calls
        // below can work.
        GLFW.glfwMakeContextCurrent(context);
        GLContext.createFromCurrent();

        // These input callbacks are bound to this window and fire during glfwPollEvents in
        // swapBuffers.
        GLFW.glfwSetKeyCallback(context, keyCallback = new MyKeyCallback());
        GLFW.glfwSetCursorPosCallback(context, coursorPosCallback = new MyCursorPosCallback());
        GLFW.glfwSetMouseButtonCallback(context, mouseButtonCallback = new MyMouseButtonCallback());

        GLFW.glfwSwapInterval(Settings.limitFPS ? 1 : 0);

        GL11.glClearColor(0, 0, 0, 1);

        GL11.glCullFace(GL11.GL_BACK);
        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glDepthFunc(GL11.GL_LESS);
        GL11.glEnable(GL11.GL_DEPTH_TEST);

        return context;
    }

    /**
     * Each renderer gets the shader it draws with; renderScene and renderEffects use these fields,
     * which stay null until this runs.
     */
    public void initShaders(Loader loader){

        entityShader = new EntityShader();
        entityRenderer = new EntityRenderer(entityShader);

        terrainShader = new TerrainShader();
        terrainRenderer = new TerrainRenderer(terrainShader);

        skyShader = new SkyShader();
        skyRenderer = new SkyRenderer(skyShader);
        
        visualEffectsShader = new VisualEffectsShader();
        visualEffectsRenderer = new VisualEffectsRenderer(loader, visualEffectsShader);
    }

    public static int getScreenWidth(){ return width; }
    public static int getScreenHeight(){ return height; }

    /**
     * Builds a symmetric frustum: horizontalFov is the half-width at the near plane, near times
     * sin(fov), and the half-height scales that by height/width. For a 1920x1080 screen with near
     * 0.1 and fov 30, the half-width is 0.1 x 0.5 = 0.05 and the half-height is 0.05 x 0.5625 =
     * 0.028125. Before initLWJGL both sizes are 0, so the ratio is NaN.
     */
    public static Matrix4f getPerspectiveProjectionMatrix(Camera camera){
        float aspectRatio = (float) height / (float) width;
        float nearClipPlane = camera.getNearClip();
        float farClipPlane = camera.getFarClip();
        float horizontalFov = nearClipPlane * (float) Math.sin(Math.toRadians(camera.getFov()));
        float verticalFov = horizontalFov * aspectRatio;
        Matrix4f projectionMatrix = new Matrix4f();
        projectionMatrix.perspectivePorjection(-horizontalFov, horizontalFov, -verticalFov, verticalFov, nearClipPlane, farClipPlane);
        return projectionMatrix;
    }

    /**
     * Groups by model key: the first entity of a model creates its list, and later ones append to
     * it. For e1 and e2 on model A and e3 on model B, the map becomes A to [e1, e2] and B to [e3],
     * two keys.
     */
    public void addEntiyForRendering(Entity entitiy){

        TexturedModel entityModel = entitiy.getModel();
        List<Entity> batch = entitiesMap.get(entityModel);

        if(batch != null){ batch.add(entitiy); } else {
            List<Entity> newBatch = new ArrayList<>();
            newBatch.add(entitiy);
            entitiesMap.put(entityModel, newBatch);
        }
    }
    
    public void clearColorAndDepthBits(){
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
    }

    public void renderScene(World world, Sky sky, Light sun, ArrayList<Light> lights, ArrayList<Entity> entities, ArrayList<VisualEffect> effects, Camera camera, Vector4f clippingPlane){

        for (Entity entity : entities) {
            if(camera.shuldRender(entity)){
                addEntiyForRendering(entity);
            }
        }
        
        // Depth range and depth test are set again at the start of every scene pass, using the
        // camera's far and near clip values in that argument order.
        GL11.glDepthRange(camera.getFarClip(), camera.getNearClip());
        GL11.glDepthFunc(GL11.GL_LESS);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        
        // Terrain, entities and sky each start their own shader and load projection, view, fog and
        // sun color before drawing; the sky pass loads neither the clipping plane nor the lights.
        terrainShader.start();
        terrainShader.loadClippingPlane(clippingPlane);
        terrainShader.loadLights(lights);
        terrainShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
        terrainShader.loadViewMatrix(camera.getViewMatrix());
        terrainShader.loadFogColor(sky.getFogColor());
        terrainShader.loadSunColor(sun.getColor());
        terrainShader.loadTexturePack();
        terrainRenderer.render(world, camera);
        terrainShader.stop();
        
        entityShader.start();
        entityShader.loadClippingPlane(clippingPlane);
        entityShader.loadLights(lights);
        entityShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
        entityShader.loadViewMatrix(camera.getViewMatrix());
        entityShader.loadFogColor(sky.getFogColor());
        entityShader.loadSunColor(sun.getColor());
        entityShader.setTime(sky.getAnimationTimer());
        entityRenderer.render(entitiesMap);
        entityShader.stop();

        skyShader.start();
        skyShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
        skyShader.loadViewMatrix(camera.getViewMatrix());
        skyShader.loadFogColor(sky.getFogColor());
        skyShader.loadSunColor(sun.getColor());
        skyRenderer.render(sky);
        skyShader.stop();

        // The count is taken before clearing; clearing stops this frame's batches from carrying
        // into the next frame, where each entity would be drawn again.
        numberOfEntitiesRendering = entitiesMap.size();
        this.entitiesMap.clear();
    }
    
    public void renderEffects(ArrayList<Entity> entities, ArrayList<VisualEffect> effects, Camera camera){
        
        // Only the 100 most recent effects are drawn
        List<VisualEffect> effectsToRender;
        // With 130 effects the view is subList(30, 130), the entries at indices 30 to 129; subList
        // returns a view backed by effects, not a copy.
        if(effects.size() > 100){
            effectsToRender = effects.subList(effects.size() - 100, effects.size());
        } else {
            effectsToRender = effects;
        }
        
        visualEffectsShader.start();
        visualEffectsShader.loadProjectionMatrix(getPerspectiveProjectionMatrix(camera));
        visualEffectsShader.loadViewMatrix(camera.getViewMatrix());
        visualEffectsRenderer.render(effectsToRender);
        visualEffectsShader.stop();
    }

    /**
     * Presents the frame, then runs pending GLFW events, so the input callbacks update before the
     * next frame reads them.
     */
    public void swapBuffers(Long context){
        GLFW.glfwSwapBuffers(context);
        GLFW.glfwPollEvents();
    }

    /**
     * Releases the terrain, entity and sky shaders, then the four callbacks stored by initLWJGL;
     * this needs both initLWJGL and initShaders to have run, or the fields are null.
     */
    public void cleanUp(){
        terrainShader.cleanUp();
        entityShader.cleanUp();
        skyShader.cleanUp();

        keyCallback.release();
        coursorPosCallback.release();
        mouseButtonCallback.release();
        errorCallback.release();
    }
    
    public int getNumberOfEntitiesRendering(){ return numberOfEntitiesRendering; }
}
