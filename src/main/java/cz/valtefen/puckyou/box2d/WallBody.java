/*
 * Solid static box that pucks bounce off; CollisionResolver plays a sound when a puck hits one.
 */
package cz.valtefen.puckyou.box2d;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class WallBody extends Element {

    public WallBody(World world, float x, float y, float w, float h) {
        createBody(world, x,y,w,h);
        size.set(w,h);
    }

    @Override
    public Type getType() {
        return Type.Wall;
    }

    private void createBody(World world, float x,float y,float w,float h) {

        PolygonShape shape = new PolygonShape();
        shape.setAsBox(w / 2, h / 2);

        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.friction = 0.8f;
        // Box2D uses the larger restitution of two touching fixtures, so a puck's 1 still applies.
        fd.restitution = 0.3f;
        fd.isSensor = false;

        BodyDef bd = new BodyDef();
        // The centre is placed a full height below y: y 7.25 with h 0.1 gives 7.15.
        bd.position.set(x, y-h);
        bd.type = BodyDef.BodyType.StaticBody;

        body = world.createBody(bd);
        body.createFixture(fd).setUserData(this);
        body.setFixedRotation(true);

        body.setUserData(this);

        shape.dispose();

    }

    /**
     * Nothing to restore, as walls never move.
     */
    @Override
    public void reset() {

    }


}
