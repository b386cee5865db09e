/*
 * Builds Box2D body and fixture definitions from pixel values, dividing every length and position
 * by 64, so 64 pixels become one physics unit. Both body builders set a linear damping of 0.7.
 * Most fixture builders pair a shape with fixed restitution, density or friction. The offset box
 * fixture leaves those at their defaults and is reused for sensors.
 */
package se.draratia.axelsdiy.tddd23.utilities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

public class Box2Dutilitis {
	public static PolygonShape createBoxShape(float width, float height){
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half extents, so a width of 64 gives a half-width of 1 and a box 2 units
		// across.
		shape.setAsBox(width/64f, height/64f);
		return shape;
	}
	
	//Creation of bodys
	public static BodyDef createBodyDef(float x, float y, float angle, BodyDef.BodyType type){
		//Creating the BodyDef
		BodyDef bdef = createBodyDef(x, y, type);
		bdef.angle = angle;
		return bdef;
	}
	
	public static BodyDef createBodyDef(float x, float y, BodyDef.BodyType type){
		//Creating the BodyDef
		BodyDef bdef = new BodyDef();
		// The position is converted to units here, so x 320 becomes 5. The angle in the other
		// overload is passed through unscaled.
		setPosition(bdef, x/64f, y/64f);
		bdef.type = type;
		bdef.linearDamping = 0.7f;
		return bdef;
	}
	
	private static void setPosition(BodyDef bdef, float x, float y){
		bdef.position.set(x, y);
	}
	
	//Generates different fixtures
	public static FixtureDef createCircleFixture(float r){
		FixtureDef fdef = new FixtureDef();
		fdef.shape = createCircleShape(r);
		fdef.restitution = 0.5f;
		fdef.density = 0.4f;
		fdef.friction = 0.2f;
		return fdef;
	}
	private static Shape createCircleShape(float r){
		CircleShape shape = new CircleShape();
		// A radius of 32 pixels becomes 0.5 units.
		shape.setRadius(r/64f);
		return shape;
	}
	
	public static FixtureDef createBoxFixture(float x, float y){
		FixtureDef fdef = new FixtureDef();
		fdef.shape = createBoxShape(x, y);
		fdef.restitution = 0.2f;
		fdef.density = 1f;
		fdef.friction = 0.2f;
		return fdef;
	}
	
	public static FixtureDef createBoxFixture(float width, float height, float xOffset, float yOffset){
		PolygonShape shape = new PolygonShape();
		// Follows the same half-extent rule, with the box centred on the scaled offset and no
		// rotation.
		shape.setAsBox(width/64f, height/64f, new Vector2(xOffset/64f, yOffset/64f), 0);
		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;
		return fdef;
	}
	
	public static FixtureDef createChainShapeBoxFixture(float width, float height, float xOffset, float yOffset){
		float w = width / 64f;
		float h = height / 64f;
		float x = xOffset / 64f;
		float y = yOffset / 64f;
		
		// The fifth vertex repeats the first, which closes the rectangle outline. Unlike setAsBox,
		// width and height here are full sizes, halved through w/2 and h/2.
		ChainShape shape = new ChainShape();		
		Vector2[] v = new Vector2[5];
		v[0] = new Vector2(x - w/2, y - h/2);
		v[1] = new Vector2(x - w/2, y + h/2);
		v[2] = new Vector2(x + w/2, y + h/2);
		v[3] = new Vector2(x + w/2, y - h/2);
		v[4] = new Vector2(x - w/2, y - h/2);
		shape.createChain(v);
		
		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;
		fdef.friction = 0.9f;
		
		return fdef;
	}
	
	public static FixtureDef createSensorFixture(float width, float height, float xOffset, float yOffset){
		FixtureDef fdef = createBoxFixture(width, height, xOffset, yOffset);
		// A sensor reports contacts but gets no collision response.
		fdef.isSensor = true;
		return fdef;
	}
}
