/*
 * Actor for one puck: each frame it places its sprite at the puck body's center, draws a spinning
 * bloom halo behind it and draws the aiming Arrow between halo and puck. It owns an Arrow and a
 * PuckInputListener, and drags on the actor reach setForceVector, which stores the vector on the
 * body and rebuilds the arrow. Color follows the owning player unless the body reports being
 * blinked, when the game's default player color is used.
 */
package cz.valtefen.puckyou.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import cz.valtefen.puckyou.PuckYou;
import cz.valtefen.puckyou.box2d.GameWorld;
import cz.valtefen.puckyou.box2d.PuckBody;

public class PuckActor extends SpriteActor {
    /**
     * Extra pixels added on each side of the touch bounds, so a 64-wide sprite gets bounds 96 wide
     * starting 16 to its left.
     */
    private static final float OFFSET = 16f;
    protected final PuckBody puckBody;
    protected final Arrow arrow;
    protected final Sprite bloom = PuckYou.getInstance().resources.createSprite("bloom2");
    private final GameWorld game;
    private Color puckColor;

    public PuckActor(PuckBody puckBody, GameWorld game) {
        super(PuckYou.getInstance().resources.createSprite("puck"));
        this.puckBody = puckBody;
        arrow = new Arrow(this);
        addListener(new PuckInputListener(this, game));
        this.game = game;
        // A random starting angle makes halos of different pucks start at different rotations.
        bloom.rotate(PuckYou.getInstance().random.nextFloat() * 360);
    }

    public void setForceVector(float x, float y) {
        puckBody.setForceVector(x, y);
        arrow.set(puckBody.getForceVector());
    }

    public void changeSprite(Sprite sprite) {
        // GameScreen passes the owner's sprite here, so pucks of one player share the same Sprite
        // instance, and each draw repositions and recolors it before drawing.
        this.sprite = sprite;
    }

    public boolean isArrowVisible() {
        // In alternating mode the arrow shows only for the local player's pucks during setup,
        // hiding the opponent's aim; otherwise any nonzero force vector shows it.
        boolean zero = puckBody.getForceVector().isZero();
        if (game.isPlayersAlternate())
            return !zero && puckBody.owner == game.getLocalPlayer() && game.isInSetup();
        else
            return !zero;
    }

    public void draw(Batch batch, float parentAlpha) {
        float x = puckBody.body.getPosition().x * GameWorld.METERS_TO_PIXELS - sprite.getWidth() / 2;
        float y = puckBody.body.getPosition().y * GameWorld.METERS_TO_PIXELS - sprite.getHeight() / 2;
        sprite.setPosition(x, y);
        setBounds(x - OFFSET, y - OFFSET, sprite.getWidth() + OFFSET * 2, sprite.getHeight() + OFFSET * 2);
        bloom.setPosition(x - (bloom.getWidth() - sprite.getWidth()) / 2, y - (bloom.getHeight() - sprite.getHeight()) / 2);
        // Turns 200 degrees per second, independent of frame rate.
        bloom.rotate(200 * Gdx.graphics.getDeltaTime());

        if (puckBody.isBlinked())
            puckColor = game.defaultPlayer.color;
        else
            puckColor = puckBody.owner.color;

        sprite.setColor(puckColor);
        bloom.setColor(puckColor);
        // Halo at 0.6 alpha, then arrow, then puck: the arrow lies over the halo and under the
        // puck.
        bloom.draw(batch, 0.6f);
        arrow.draw(batch);
        sprite.draw(batch);
    }

}
