/*
 * Draws an arrow sprite from a puck's body center along that puck's force vector, tinted with the
 * owner's color. set rebuilds length, angle and position from a vector, and draw shows the arrow
 * only while the puck reports it as visible.
 */
package cz.valtefen.puckyou.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import cz.valtefen.puckyou.PuckYou;
import cz.valtefen.puckyou.box2d.GameWorld;

public class Arrow {
    private final Sprite arrowSprite;
    private boolean used = false;
    private final PuckActor puck;


    public Arrow(PuckActor puck) {
        arrowSprite = PuckYou.getInstance().resources.createSprite("arrow");
        // The origin sits at the left edge, half the height up, so rotation pivots around the end
        // placed at the puck center.
        arrowSprite.setOrigin(0, arrowSprite.getHeight() / 2);
        arrowSprite.setFlip(true, false);
        this.puck = puck;
    }

    public void set(Vector2 forceVector) {
        // Region width and sprite width both equal the vector length, so the texture is cropped,
        // not stretched; a length of 120.7 gives a 120-pixel region and a 120.7-wide sprite.
        arrowSprite.setRegionWidth((int) forceVector.len());
        arrowSprite.setFlip(true, false);
        arrowSprite.setRotation(forceVector.angle());
        arrowSprite.setSize(forceVector.len(), arrowSprite.getHeight());
        // The body position is in meters; multiplying by METERS_TO_PIXELS converts it to pixels,
        // and subtracting half the height centers the arrow vertically on the puck.
        arrowSprite.setPosition(puck.puckBody.body.getPosition().x * GameWorld.METERS_TO_PIXELS, puck.puckBody.body.getPosition().y * GameWorld.METERS_TO_PIXELS - arrowSprite.getHeight() / 2);
        used = true;
    }


    public void disable() {
        used = false;
    }

    public void draw(Batch batch) {
        if (puck.isArrowVisible()) {
            arrowSprite.setColor(puck.puckBody.owner.color);
            arrowSprite.draw(batch);
        }
    }

}
