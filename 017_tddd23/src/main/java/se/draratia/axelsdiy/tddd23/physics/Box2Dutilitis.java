/*
 * Builds Box2D body and fixture definitions from pixel values, dividing each by the
 * pixels-per-meter setting so callers can work in screen units. Shape and defaults such as
 * damping, friction and density are chosen per helper, and createSensorFixture reuses the offset
 * box helper.
 */
package se.draratia.axelsdiy.tddd23.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class Box2Dutilitis
{
    public static PolygonShape createBoxShape(float width, float height)
    {
        PolygonShape shape = new PolygonShape();

        // setAsBox takes half-extents, so width 64 gives a 1 m half-width, a box 2 m or 128 px
        // wide.
        shape.setAsBox(width / Settings.BOX2D_PIXELS_PER_METER, height / Settings.BOX2D_PIXELS_PER_METER);               // convert pixel to meter

        return shape;
    }

    /**
     * The angle is stored unconverted, in the radians Box2D expects.
     */
    public static BodyDef createBodyDef(float x, float y, float angle, BodyDef.BodyType type)
    {
        BodyDef bdef = createBodyDef(x, y, type);
        bdef.angle = angle;

        return bdef;
    }

    public static BodyDef createBodyDef(float x, float y, BodyDef.BodyType type)
    {
        BodyDef bdef = new BodyDef();

        setPosition(bdef, x / Settings.BOX2D_PIXELS_PER_METER, y / Settings.BOX2D_PIXELS_PER_METER);
        bdef.type = type;
        // Damping of 0.7 slows every body built through either createBodyDef, even without
        // contact.
        bdef.linearDamping = 0.7f;

        return bdef;
    }

    private static void setPosition(BodyDef bdef, float x, float y)
    {
        bdef.position.set(x, y);
    }

    public static FixtureDef createBoxFixture(float width, float height)
    {
        FixtureDef fdef = new FixtureDef();
        fdef.shape = createBoxShape(width, height);
        fdef.restitution = 0.2f;
        fdef.density = 1;
        fdef.friction = 0.2f;

        return fdef;
    }

    public static FixtureDef createBoxFixture(float width, float height, float xOffset, float yOffset)
    {
        PolygonShape shape = new PolygonShape();
        // Same half-extent rule as createBoxShape; the offset moves the box centre relative to the
        // body, with no rotation. Density, friction and restitution stay at the FixtureDef
        // defaults.
        shape.setAsBox(width / Settings.BOX2D_PIXELS_PER_METER, height / Settings.BOX2D_PIXELS_PER_METER, new Vector2(xOffset / Settings.BOX2D_PIXELS_PER_METER, yOffset / Settings.BOX2D_PIXELS_PER_METER), 0);

        FixtureDef fdef = new FixtureDef();
        fdef.shape = shape;

        return fdef;
    }

    public static FixtureDef createChainShapeBoxFixture(float width, float height, float xOffset, float yOffset)
    {
        // convert pixel to meter
        float w = width / Settings.BOX2D_PIXELS_PER_METER;
        float h = height / Settings.BOX2D_PIXELS_PER_METER;
        float x = xOffset / Settings.BOX2D_PIXELS_PER_METER;
        float y = yOffset / Settings.BOX2D_PIXELS_PER_METER;

        ChainShape shape = new ChainShape();

        // Closed outline of the box, last vertex repeats the first
        Vector2[] v = new Vector2[5];
        // Here w and h are halved, so width is the full edge: width 128, height 64 and no offset
        // give corners at x = ±1 m, y = ±0.5 m.
        v[0] = new Vector2(x - w / 2, y - h / 2);
        v[1] = new Vector2(x - w / 2, y + h / 2);
        v[2] = new Vector2(x + w / 2, y + h / 2);
        v[3] = new Vector2(x + w / 2, y - h / 2);
        v[4] = new Vector2(x - w / 2, y - h / 2);
        shape.createChain(v);

        FixtureDef fdef = new FixtureDef();
        fdef.shape = shape;
        fdef.friction = 0.9f;

        return fdef;
    }

    public static FixtureDef createSensorFixture(float width, float height, float xOffset, float yOffset)
    {
        FixtureDef fdef = createBoxFixture(width, height, xOffset, yOffset);
        // A sensor fixture reports overlaps but produces no collision response.
        fdef.isSensor = true;

        return fdef;
    }
}
