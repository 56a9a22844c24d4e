/*
 * Dark, semi-transparent 600 by 400 panel that shows a message in the large font, a gray prompt
 * line and, optionally, a "pucked" sprite. A click on it calls continueGame on the GameWorld and
 * then hides the panel.
 */
package cz.valtefen.puckyou.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import cz.valtefen.puckyou.PuckYou;
import cz.valtefen.puckyou.box2d.GameWorld;

public class DialogActor extends SpriteActor {
    private String message = "this is fucking message";
    private BitmapFont font;
    private BitmapFont large;
    GameWorld game;
    private final Sprite pucked;

    public boolean showPucked = true;

    public DialogActor(GameWorld world) {
        super(PuckYou.getInstance().resources.createSprite("box"));
        font = PuckYou.getInstance().resources.fontStandard;
        large = PuckYou.getInstance().resources.fontLarge;
        pucked = PuckYou.getInstance().resources.createSprite("pucked");
        sprite.setSize(600, 400);
        sprite.setColor(new Color(0.1f, 0.1f, 0.1f, 1));
        sprite.setAlpha(0.8f);
        game = world;

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Resumes the game before hiding the panel; GameScreen.preRender also sets this
                // panel's visibility again each frame from the game state.
                game.continueGame();
                setVisible(false);
            }
        });
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Reusable holder for the font's prior color, so draw creates no new Color each frame.
     */
    Color tmpColor = new Color();

    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Saves the standard font's color so the gray prompt does not carry over to other text
        // drawn with that shared font.
        tmpColor.set(font.getColor());
        // Offsets are measured from the panel's lower-left corner, so 370 up places the message
        // near the top edge of the 400-high box.
        large.draw(batch, message, sprite.getX() + 80, sprite.getY() + 370);
        font.setColor(Color.LIGHT_GRAY);
        font.draw(batch, "Tap to continue...", sprite.getX() + 150, sprite.getY() + 60);
        font.setColor(tmpColor);

        // Set showPucked to false to draw the panel with text only.
        if (showPucked) {
            pucked.setPosition(sprite.getX() + 140, sprite.getY() + 100);
            pucked.draw(batch);
        }
    }
}
