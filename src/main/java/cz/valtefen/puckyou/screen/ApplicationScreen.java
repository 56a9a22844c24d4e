/*
 * Start menu: shows a logo, a play button and three option buttons over a plain background, and
 * hands the chosen options to a new GameWorld when play is pressed. The option buttons change the
 * round time, retake and alternating fields, and each toggle restyles its button so color and
 * alpha show whether it is on. preRender draws the background and the round time text.
 */
package cz.valtefen.puckyou.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import cz.valtefen.puckyou.PuckYou;
import cz.valtefen.puckyou.box2d.GameWorld;
import cz.valtefen.puckyou.scene2d.SpriteActor;

public class ApplicationScreen extends EmptyScreen {
    final SpriteActor logotype;
    final SpriteActor playBtn;
    final SpriteActor roundTimeBtn;
    final SpriteActor retakeBtn;
    final SpriteActor alternatingBtn;
    Texture back;

    /**
     * Defaults are off, off and 15 seconds; they are copied into a GameWorld only when play is
     * clicked.
     */
    boolean allowRetake = false;
    boolean alternating = false;
    float roundTime = 15f;

    /**
     * Tint for buttons that are on; buttons that are off use light gray.
     */
    public final Color BTN_COLOR = Color.valueOf("#FF2A2A");

    BitmapFont font;

    public ApplicationScreen() {
        playBtn = new SpriteActor(PuckYou.getInstance().resources.createSprite("playbtn"));
        roundTimeBtn = new SpriteActor(PuckYou.getInstance().resources.createSprite("btn1"));
        retakeBtn = new SpriteActor(PuckYou.getInstance().resources.createSprite("btn2"));
        alternatingBtn = new SpriteActor(PuckYou.getInstance().resources.createSprite("btn3"));
        logotype = new SpriteActor(PuckYou.getInstance().resources.createSprite("logotype"));
        back = new Texture(Gdx.files.internal("plain.png"));
        font = resources.fontLarge;

        // roundTimeBtn cycles a value rather than toggling, so it is always shown as active.
        buttonStyle(roundTimeBtn, true);
        buttonStyle(retakeBtn, allowRetake);
        buttonStyle(alternatingBtn, alternating);
        createUI();
    }

    /**
     * Marks a button as on with the red tint at 0.9 alpha, or as off with light gray at 0.4 alpha.
     */
    private void buttonStyle(SpriteActor actor, boolean status) {
        actor.getSprite().setColor(status ? BTN_COLOR : Color.LIGHT_GRAY);
        actor.getSprite().setAlpha(status ? 0.9f : 0.4f);
    }

    private void createUI() {
        // Positions assume a 1280 by 720 layout with its center at (640, 360): each actor is
        // centered there and then shifted, and the three option buttons sit 250 below center, 400
        // apart.
        logotype.setPosition(640 - logotype.getWidth() / 2, 360 - logotype.getHeight() / 2 + 280);
        playBtn.setPosition(640 - playBtn.getWidth() / 2, 360 - playBtn.getHeight() / 2 + 30);
        roundTimeBtn.setPosition(640 - roundTimeBtn.getWidth() / 2 - 400, 360 - roundTimeBtn.getHeight() / 2 - 250);
        retakeBtn.setPosition(640 - retakeBtn.getWidth() / 2, 360 - retakeBtn.getHeight() / 2 - 250);
        alternatingBtn.setPosition(640 - alternatingBtn.getWidth() / 2 + 400, 360 - alternatingBtn.getHeight() / 2 - 250);

        roundTimeBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Cycles 15, 20, 25, 5, 10, 15: after 25, adding 5 gives 30, which exceeds 25 and
                // wraps to 5.
                roundTime += 5f;
                if (roundTime > 25) roundTime = 5;
            }
        });

        retakeBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                allowRetake = !allowRetake;
                buttonStyle(retakeBtn, allowRetake);
            }
        });

        alternatingBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                alternating = !alternating;
                buttonStyle(alternatingBtn, alternating);
            }
        });

        playBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A new GameWorld is built on each play, so no match state carries over; the
                // options are applied to it before it is handed to GameScreen.
                GameWorld gameWorld = new GameWorld();
                gameWorld.allowRetake = allowRetake;
                gameWorld.playersAlternate = alternating;
                gameWorld.setRoundTime(roundTime);
                GameScreen screen = new GameScreen(gameWorld);
                PuckYou.getInstance().setScreen(screen);
            }
        });
        // The logo is added last, so it draws above the buttons and is hit first for touches where
        // they overlap.
        stage.addActor(playBtn);
        stage.addActor(roundTimeBtn);
        stage.addActor(retakeBtn);
        stage.addActor(alternatingBtn);
        stage.addActor(logotype);
    }

    public void preRender(float delta) {
        spriteBatch.begin();
        spriteBatch.draw(back, 0, 0);
        // The float is printed as is, so a round time of 15 shows as "15.0s".
        font.draw(spriteBatch,  String.valueOf(roundTime) + "s", 110, 250);
        spriteBatch.end();
    }

    public void dispose() {
        super.dispose();
        // The background Texture was created directly with new Texture, so this screen disposes it
        // itself.
        back.dispose();
    }

}
