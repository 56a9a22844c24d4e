/*
 * Vertical bar that shrinks from a full height of 720 pixels toward zero over a set number of
 * seconds. start shows it and begins counting; update subtracts delta and, once time runs out,
 * hides it, stops it and resets it to full; setProgress sets the fraction directly instead.
 */
package cz.valtefen.puckyou.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;

import cz.valtefen.puckyou.PuckYou;

public class CountdownActor extends SpriteActor {
    private float current, time;
    private boolean running = false;
    private boolean visible = false;

    public CountdownActor(float time) {
        super(PuckYou.getInstance().resources.createSprite("box"));
        sprite.setSize(15, 720);
        current = time;
        this.time = time;
    }

    public void update(float delta) {
        if (running) {
            current -= delta;
            if (current <= 0) {
                visible = false;
                running = false;
                // Resetting here means the next start begins from the full time, and the line
                // below draws the bar full again: with time 5, a current of -0.01 resets to 5 and
                // a height of 720.
                current = time;
            }
            sprite.setSize(sprite.getWidth(), 720 * (current / time));
        }
    }

    public void draw(Batch batch, float parentAlpha) {
        if (visible)
            super.draw(batch, parentAlpha);
    }

    public boolean isDone() {
        return !running;
    }

    public void start() {
        visible = true;
        running = true;
    }

    public void setProgress(float value) {
        // value is a fraction of the full time: 0.5 with time 5 sets current to 2.5 and the height
        // to 360.
        current = value * time;
        sprite.setSize(sprite.getWidth(), 720 * value);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
