/*
 * Scene2d actor that draws a sprite sized to a physics element and follows that element's body.
 * The constructor converts the element size from meters to pixels once; draw recomputes the
 * position from the body every frame before drawing.
 */
package cz.valtefen.puckyou.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import cz.valtefen.puckyou.box2d.Element;
import cz.valtefen.puckyou.box2d.GameWorld;

public class Box2DActor extends SpriteActor {
    protected final Element element;

    public Box2DActor(Element element, Sprite sprite) {
        super(sprite);
        this.element = element;
        sprite.setSize(element.size.x * GameWorld.METERS_TO_PIXELS, element.size.y * GameWorld.METERS_TO_PIXELS);
    }

    public void draw(Batch batch, float parentAlpha) {
        // The body position is the center in meters; converting to pixels and subtracting half the
        // sprite size gives the lower-left corner that Sprite and Actor use.
        float x = element.body.getPosition().x * GameWorld.METERS_TO_PIXELS - sprite.getWidth() / 2;
        float y = element.body.getPosition().y * GameWorld.METERS_TO_PIXELS - sprite.getHeight() / 2;
        this.setPosition(x, y);
        sprite.setPosition(x, y);
        // Bounds are refreshed on every draw so hit testing matches where the body is now.
        this.setBounds(x, y, sprite.getWidth(), sprite.getHeight());
        sprite.draw(batch);
    }

}
