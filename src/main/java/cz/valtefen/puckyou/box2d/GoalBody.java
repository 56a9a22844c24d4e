/*
 * Static sensor box for one player's goal; the ball passes through it, and CollisionResolver gives
 * the other player a point when the ball starts touching it.
 */
package cz.valtefen.puckyou.box2d;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import cz.valtefen.puckyou.game.Player;

public class GoalBody extends Element {

    /**
     * The defending player; the point goes to the opponent.
     */
    public final Player owner;

    public GoalBody(World world, float x, float y, float w, float h, Player owner) {
        this.owner = owner;
        createBody(world, x,y,w,h);
        size.set(w,h);
    }

    @Override
    public Type getType() {
        return Type.Goal;
    }

    private void createBody(World world, float x,float y,float w,float h) {

        PolygonShape shape = new PolygonShape();
        shape.setAsBox(w / 2, h / 2);

        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        // A sensor reports contacts without stopping the ball.
        fd.isSensor = true;

        BodyDef bd = new BodyDef();
        // With y 5.8 and h 2.4 the centre is 3.4, so the box spans 2.2 to 4.6.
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
