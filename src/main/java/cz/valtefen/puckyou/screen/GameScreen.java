/*
 * In-match screen that builds scene2d actors for a GameWorld's walls, goals, zones and pucks, adds
 * colored point lights and runs the world each frame. preRender updates the overlays from the game
 * state, then draws the background, both scores and a setup or running label; postRender steps the
 * world and renders lighting plus, when enabled, physics outlines. Two countdown bars show setup
 * progress, and a dialog appears while the game is noticing; a click on it resumes the game.
 */
package cz.valtefen.puckyou.screen;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import cz.valtefen.puckyou.box2d.Element;
import cz.valtefen.puckyou.box2d.GameWorld;
import cz.valtefen.puckyou.box2d.GoalBody;
import cz.valtefen.puckyou.box2d.PuckBody;
import cz.valtefen.puckyou.box2d.ZoneBody;
import cz.valtefen.puckyou.scene2d.Box2DActor;
import cz.valtefen.puckyou.scene2d.CountdownActor;
import cz.valtefen.puckyou.scene2d.DialogActor;
import cz.valtefen.puckyou.scene2d.PuckActor;

public class GameScreen extends EmptyScreen {
    GameWorld game;
    RayHandler rayHandler;
    Matrix4 combined = new Matrix4();

    Box2DDebugRenderer debugRenderer = new Box2DDebugRenderer();
    private boolean debug = false;
    private CountdownActor countdownPlayer1, countdownPlayer2;
    private DialogActor dialog;
    Texture back;
    private final Sprite runningSprite, setupSprite;

    /**
     * An ambient level of 0.001 per channel leaves unlit areas almost black, so the four point
     * lights dominate.
     */
    public static final float AMBIENT = 1f / 1000f;

    public GameScreen(GameWorld game) {
        this.game = game;
        // Create some super light
        rayHandler = new RayHandler(game.world);
        rayHandler.setAmbientLight(new Color(AMBIENT, AMBIENT, AMBIENT, 1));
        // Two lights per player, in world meters, at x 0.6 and 12.2 near the sides and y 0.4 and
        // 6.4 near bottom and top; each has 512 rays and a distance of 10.
        new PointLight(rayHandler, 512, game.player1.color, 10, 0.6f, 0.4f);
        new PointLight(rayHandler, 512, game.player1.color, 10, 0.6f, 6.4f);
        new PointLight(rayHandler, 512, game.player2.color, 10, 12.2f, 0.4f);
        new PointLight(rayHandler, 512, game.player2.color, 10, 12.2f, 6.4f);
        back = new Texture(Gdx.files.internal("background.png"));
        // Sets the shared numbers font to white at 0.22 alpha, so scores render as faint digits.
        resources.fontNumbers.setColor(1, 1, 1, 0.22f);

        // Create visual elements for our gameworld
        for (Element element : game.elements) {
            // The null check is needed because a switch on a null enum throws
            // NullPointerException; elements with no type get no actor.
            if (null != element.getType()) {
                Box2DActor actor = null;
                switch (element.getType()) {
                    case Wall:
                        actor = new Box2DActor(element, resources.createSprite("box"));
                        actor.getSprite().setColor(Color.DARK_GRAY);
                        break;
                    case Goal:
                        actor = new Box2DActor(element, resources.createSprite("goal"));
                        actor.getSprite().setColor(((GoalBody) element).owner.color);
                        break;
                    case Zone:
                        actor = new Box2DActor(element, resources.createSprite("zone"));
                        actor.getSprite().setColor(((ZoneBody) element).owner.color);
                        actor.getSprite().setAlpha(0.3f);
                        // Flipping both axes turns player two's zone by 180 degrees.
                        if (((ZoneBody) element).owner == game.player2)
                            actor.getSprite().flip(true, true);
                        break;
                }
                if (actor != null)
                    stage.addActor(actor);
            }
        }
        for (PuckBody puckBody : game.pucks) {
            PuckActor puckActor = new PuckActor(puckBody, game);
            // Replaces the default puck sprite from PuckActor's constructor with the owner's
            // sprite.
            puckActor.changeSprite(puckBody.owner.sprite);
            stage.addActor(puckActor);
        }
        // Both bars are built for 5 seconds, but this screen drives them through setProgress in
        // preRender, not through start.
        countdownPlayer1 = new CountdownActor(5f);
        countdownPlayer1.setPosition(10, 0);
        countdownPlayer1.getSprite().setColor(game.player1.color);
        countdownPlayer1.getSprite().setAlpha(0.4f);

        countdownPlayer2 = new CountdownActor(5f);
        // The right bar starts at x 1260, so its 15-pixel width ends 5 pixels from the 1280 edge;
        // the left one starts 10 in.
        countdownPlayer2.setPosition(1280 - 20, 0);
        countdownPlayer2.getSprite().setColor(game.player2.color);
        countdownPlayer2.getSprite().setAlpha(0.4f);

        stage.addActor(countdownPlayer1);
        stage.addActor(countdownPlayer2);

        dialog = new DialogActor(game);
        dialog.setPosition(640 - 300, 200);
        dialog.setVisible(false);

        stage.addActor(dialog);
        stage.addListener(new InputListener() {
            public boolean keyDown(InputEvent event, int keycode) {
                // F2 toggles debug rendering
                if (keycode == Input.Keys.F2) {
                    debug = !debug;
                    stage.setDebugAll(debug);
                }
                // Marks every key event handled, not just F2.
                return true;
            }
        });
        runningSprite = resources.createSprite("running");
        setupSprite = resources.createSprite("setup");
        runningSprite.setAlpha(0.25f);
        setupSprite.setAlpha(0.25f);
        // Both status labels are centered on (640, 360), the middle of the 1280 by 720 layout.
        centerSprite(runningSprite);
        centerSprite(setupSprite);
    }

    private void centerSprite(Sprite sprite) {
        sprite.setPosition(640 - sprite.getWidth() / 2, 360 - sprite.getHeight() / 2);
    }


    @Override
    public void postRender(float delta) {
        // The world steps before lighting, so lights and debug shapes match this frame's bodies.
        game.update(delta);
        // Physics is in meters; scaling a copy of the stage camera matrix by METERS_TO_PIXELS lets
        // lights and the debug renderer use world coordinates, and the camera's own matrix stays
        // unchanged.
        combined.set(stage.getCamera().combined).scl(GameWorld.METERS_TO_PIXELS);
        rayHandler.setCombinedMatrix(combined);
        rayHandler.updateAndRender();
        if (debug) {
            debugRenderer.render(game.world, combined);
        }
    }

    @Override
    public void preRender(float delta) {
        // The dialog is hidden at the start of each frame and shown again only while the game is
        // noticing and not in setup, so it vanishes as soon as that state ends.
        dialog.setVisible(false);
        if (game.isInSetup()) {
            // Both bars mirror the world's progress fraction; a progress of 0.5 draws them 360
            // pixels tall.
            countdownPlayer1.setProgress(game.getGameProgress());
            countdownPlayer2.setProgress(game.getGameProgress());
        } else if (game.isNoticing()) {
            dialog.setMessage(game.getGameMessage());
            dialog.setVisible(true);
        }
        // Visibility is set every frame from the setup state, overriding the hide done by a bar's
        // own timer.
        countdownPlayer1.setVisible(game.isInSetup());
        countdownPlayer2.setVisible(game.isInSetup());

        spriteBatch.begin();
        spriteBatch.draw(back, 0, 0);
        // Scores use Player's cached strings, so no new text is built per frame.
        resources.fontNumbers.draw(spriteBatch, game.player1.getScoreString(), 230, 440);
        resources.fontNumbers.draw(spriteBatch, game.player2.getScoreString(), 980, 440);

        // Setup takes priority; statuses other than setup and Running show no label.
        if (game.isInSetup())
            setupSprite.draw(spriteBatch);
        else if (game.gameStatus == GameWorld.GameStatus.Running)
            runningSprite.draw(spriteBatch);
        spriteBatch.end();
    }

    public void dispose() {
        super.dispose();
        rayHandler.dispose();
        back.dispose();
        debugRenderer.dispose();
    }

    public void resize(int width, int height) {
        super.resize(width, height);
        // Reapplies the stage camera matrix to the batch after resizing, so background and scores
        // draw in the same coordinates as the actors.
        spriteBatch.setProjectionMatrix(stage.getViewport().getCamera().combined);
    }
}
