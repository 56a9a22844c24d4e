/*
 * Turns touches on a puck actor into a force vector: touchDown records the start point, and each
 * drag or release sets the vector from that start to the current point. Every step first asks the
 * GameWorld whether this puck may be played.
 */
package cz.valtefen.puckyou.scene2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import cz.valtefen.puckyou.PuckYou;
import cz.valtefen.puckyou.box2d.GameWorld;

public class PuckInputListener extends InputListener {

    private final PuckActor puck;
    private final Vector2 touchBegin = new Vector2();
    private final GameWorld game;

    public PuckInputListener(PuckActor puck, GameWorld game) {
        this.puck = puck;
        this.game = game;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        // Coordinates are local to the actor, so a drag from (10,10) to (50,40) gives a vector of
        // (40,30).
        if (game.isPuckPlayable(puck.puckBody))
            puck.setForceVector(x - touchBegin.x, y - touchBegin.y);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (game.isPuckPlayable(puck.puckBody)) {
            puck.setForceVector(x - touchBegin.x, y - touchBegin.y);
            PuckYou.getInstance().resources.playSound(5);
        }

    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (game.isPuckPlayable(puck.puckBody))
            touchBegin.set(x, y);
        // Returns true even for unplayable pucks, so this listener still receives the touch's drag
        // and up events, which then do nothing.
        return true;
    }

}
