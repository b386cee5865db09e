/*
 * Holds one camera and seven clouds in static fields, so every menu screen that draws this
 * background sees the same clouds. init() must run before updateCamera(), update() or render(),
 * because those use the camera and list that it creates. Each update() moves every cloud with the
 * configured screen width, and render() draws them all inside a single begin/end pair on the
 * batch.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

import se.draratia.axelsdiy.tddd23.gamemechanics.Cloud;
import se.draratia.axelsdiy.tddd23.settings.Settings;

/**
 * The animated background shared by all menu screens, the clouds keep drifting between screens.
 */
public class menuBackground
{
    private static final int NUMBER_OF_CLOUDS = 7;
    private static OrthographicCamera camera;
    private static ArrayList<Cloud> clouds;

    public static void init()
    {
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Settings.width, Settings.height);

        clouds = new ArrayList<>();
        for (int i = 0; i < NUMBER_OF_CLOUDS; i++)
        {
            // Clouds start up to 512 units past either side edge, so some of them drift in from
            // off screen. With a width of 1280, x falls between -512 and 1792.
            float margin = 512;
            float x = (float) (-margin + Math.random() * (Settings.width + 2 * margin));
            float y = (float) (Math.random() * Settings.height);
            clouds.add(new Cloud(x, y));
        }
    }

    /**
     * Only the projection changes on a resize; the clouds keep their positions.
     */
    public static void updateCamera(int width, int height)
    {
        camera.setToOrtho(false, width, height);
    }

    public static void update()
    {
        for (Cloud c : clouds)
            c.update(Settings.width);
    }

    public static void render(SpriteBatch spriteBatch)
    {
        // The projection has to be set before begin(), so this frame's batch uses the menu camera
        // rather than one a play screen left behind.
        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();
        for (Cloud c : clouds)
            c.redner(spriteBatch);
        spriteBatch.end();
    }
}
