/*
 * Common base of arena bodies: a Box2D body, its size, a Type tag used for collision dispatch, and
 * a reset hook.
 */
package cz.valtefen.puckyou.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public abstract class Element {
    public enum Type {
        Puck,
        Wall,
        Goal,
        Zone
    }

    public Body body = null;
    public final Vector2 size = new Vector2();

    public abstract Type getType();
    public abstract void reset();
}
