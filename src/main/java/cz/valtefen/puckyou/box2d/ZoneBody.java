/*
 * Static sensor strip owned by one player. When a changeable puck of that owner enters,
 * CollisionResolver makes it blink, and when it leaves, the puck returns to the neutral owner.
 */
package cz.valtefen.puckyou.box2d;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import cz.valtefen.puckyou.game.Player;

public class ZoneBody extends Element {

    public final Player owner;

    public ZoneBody(World world, float x, float y, float w, float h, Player owner) {
        this.owner = owner;
        createBody(world, x,y,w,h);
        size.set(w,h);
    }

    @Override
    public Type getType() {
        return Type.Zone;
    }

    private void createBody(World world, float x,float y,float w,float h) {

        PolygonShape shape = new PolygonShape();
        shape.setAsBox(w / 2, h / 2);

        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        // A sensor lets pucks cross freely while begin and end contacts still fire.
        fd.isSensor = true;

        BodyDef bd = new BodyDef();
        // With y 10.8 and h 7.2 the centre is 3.6, so the strip spans 0 to 7.2.
        bd.position.set(x, y-h);
        bd.type = BodyDef.BodyType.StaticBody;

        body = world.createBody(bd);
        body.createFixture(fd).setUserData(this);
        body.setFixedRotation(true);

        body.setUserData(this);

        shape.dispose();

    }

    @Override
    public void reset() {

    }
}
