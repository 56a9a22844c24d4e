package cz.valtefen.puckyou.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor drawn as a sprite at its position. Its size follows the sprite's, so a sprite resized
 * after construction still sets the area that takes clicks.
 */
public class SpriteActor extends Actor {
    protected Sprite sprite;

    public SpriteActor(Sprite sprite) {
        this.sprite = sprite;
        setSize(sprite.getWidth(), sprite.getHeight());
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void draw(Batch batch, float parentAlpha) {
        setSize(sprite.getWidth(), sprite.getHeight());
        sprite.setPosition(getX(), getY());
        sprite.draw(batch);
    }
}
