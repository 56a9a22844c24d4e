/*
 * Plays the game screen headlessly, starting from the menu's play button. The tests step frames by
 * calling render with chosen deltas and get past each dialog by clicking its centre. Aiming is a
 * drag from a puck's centre in stage pixels. The tests check the stored force vector, the aim
 * arrow and the countdown bars, then cover launch, goals, the round reset, alternating turns and
 * the F2 debug toggle. Physics runs through GameWorld.update until the status leaves Running.
 */
package cz.valtefen.puckyou.screen;

import static cz.valtefen.puckyou.Headless.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import cz.valtefen.puckyou.Headless;
import cz.valtefen.puckyou.PuckYou;
import cz.valtefen.puckyou.box2d.GameWorld;
import cz.valtefen.puckyou.box2d.GameWorld.GameStatus;
import cz.valtefen.puckyou.box2d.PuckBody;
import cz.valtefen.puckyou.scene2d.CountdownActor;
import cz.valtefen.puckyou.scene2d.DialogActor;
import cz.valtefen.puckyou.scene2d.PuckActor;

import org.junit.Before;
import org.junit.Test;

public class GameScreenTest {
    PuckYou puckYou;
    GameScreen screen;
    GameWorld game;

    /**
     * The screen's messages are read from the first DialogActor found on the stage.
     */
    static DialogActor dialog(GameScreen screen) {
        return actors(screen, DialogActor.class).first();
    }

    /**
     * Filters the stage's top-level actors by class, keeping stage order. So index 0 of the
     * PuckActors and CountdownActors is the first one added.
     */
    static <T extends Actor> Array<T> actors(GameScreen screen, Class<T> type) {
        Array<T> found = new Array<>();
        for (Actor actor : screen.stage.getActors())
            if (type.isInstance(actor)) found.add(type.cast(actor));
        return found;
    }

    @Before
    public void start() {
        puckYou = Headless.start();
    }

    /**
     * Presses play on the menu, with alternating players when asked, and draws the first frame.
     */
    private void play(boolean alternating) {
        ApplicationScreen menu = (ApplicationScreen) puckYou.getScreen();
        if (alternating) click(menu.stage, menu.alternatingBtn);
        click(menu.stage, menu.playBtn);
        screen = (GameScreen) puckYou.getScreen();
        game = screen.game;
        screen.render(0);
    }

    /**
     * Clicks the middle of the dialog's 600 by 400 box, then lets one frame take the click and one
     * more show the result.
     */
    private void continueGame() {
        click(screen.stage, 640, 400);
        screen.render(0);
        screen.render(0);
    }

    private void aim(PuckBody puck, float dx, float dy) {
        // Body positions are in meters. Scaling by METERS_TO_PIXELS gives the stage point where
        // the drag starts.
        float x = puck.body.getPosition().x * GameWorld.METERS_TO_PIXELS, y = puck.body.getPosition().y * GameWorld.METERS_TO_PIXELS;
        Headless.drag(screen.stage, x, y, x + dx, y + dy);
    }

    private void runUntilStopped() {
        // The loop runs at most 5000 steps of 1/60 s, about 83 s of game time, so a world that
        // never settles ends the loop instead of hanging.
        for (int i = 0; i < 5000 && game.gameStatus == GameStatus.Running; i++) game.update(1 / 60f);
    }

    @Test
    public void continueMovesOnAndHidesDialog() {
        play(false);
        assertTrue(dialog(screen).isVisible());
        continueGame();
        assertTrue(game.isInSetup());
        assertFalse(dialog(screen).isVisible());
    }

    @Test
    public void aimStoresCappedForceOfPlayablePucksOnly() {
        play(false);
        PuckBody player1 = game.pucks.get(0);
        // The Ready? dialog is still up and setup has not begun, so this drag stores nothing.
        aim(player1, 50, 0);
        assertTrue("no aiming before setup", player1.getForceVector().isZero());

        continueGame();
        aim(player1, 400, 0);
        // A 400 px drag is stored with a length of 300 in the same direction, so the aim is capped
        // at 300.
        assertEquals(new Vector2(300, 0), player1.getForceVector());
        assertTrue(actors(screen, PuckActor.class).get(0).isArrowVisible());
        // The ball and a grey puck take no aim. Only the one accepted aim plays the aim-release
        // sound 5.
        aim(game.pucks.get(2), 100, 0);
        aim(game.pucks.get(3), 100, 0);
        assertTrue(game.pucks.get(2).getForceVector().isZero());
        assertTrue(game.pucks.get(3).getForceVector().isZero());
        verify(puckYou.resources, times(1)).playSound(5);

        // A third of the 15 s setup leaves both bars two thirds of 720 tall.
        screen.render(5);
        screen.render(0);
        for (CountdownActor bar : actors(screen, CountdownActor.class))
            assertEquals(480, bar.getSprite().getHeight(), 0.01f);
        // The bar's own 5 s clock picks up from that progress: 1 s more leaves 2 1/3 s, 336 px.
        CountdownActor bar = actors(screen, CountdownActor.class).get(0);
        bar.start();
        bar.update(1);
        assertFalse(bar.isDone());
        assertEquals(336, bar.getSprite().getHeight(), 0.01f);
    }

    @Test
    public void launchAppliesForcesAndNextSetupFollows() {
        play(false);
        continueGame();
        PuckBody player1 = game.pucks.get(0);
        // Aim straight up. One 15 s frame then ends setup and launches, and the stored force is
        // cleared once applied.
        aim(player1, 0, 200);
        screen.render(15);
        assertEquals(GameStatus.Running, game.gameStatus);
        assertTrue(player1.getForceVector().isZero());

        runUntilStopped();
        assertTrue(game.isInSetup());
        // The puck has moved from this point, so the force took effect.
        assertNotEquals(new Vector2(2f, 3.6f), player1.body.getPosition());
    }

    @Test
    public void goalScoresAndRoundResets() {
        play(false);
        continueGame();
        PuckBody ball = game.pucks.get(2), grey = game.pucks.get(3);
        // Player 2 owns the grey puck before the goal, so the reset can be seen returning it to
        // the default player.
        grey.owner = game.player2;
        // Running is set by hand so the ball moves without an aim phase.
        game.gameStatus = GameStatus.Running;
        // The ball rolls into player 1's goal, which gives player 2 the point.
        ball.body.setTransform(3f, 2.8f, 0);
        ball.body.setLinearVelocity(-6f, 0);
        runUntilStopped();
        verify(puckYou.resources).playSound(3);
        assertEquals("0", game.player1.getScoreString());
        assertEquals("1", game.player2.getScoreString());

        screen.render(0);
        // After the goal the dialog reads PUCKED!. Continuing resets the ball to 6.4, 3.6 and
        // frees the grey puck before play resumes.
        assertEquals("PUCKED!", dialog(screen).getMessage());
        continueGame();
        assertEquals("Next round!", dialog(screen).getMessage());
        assertEquals(new Vector2(6.4f, 3.6f), ball.body.getPosition());
        assertEquals(game.defaultPlayer, grey.owner);
        continueGame();
        assertTrue(game.isInSetup());
    }

    @Test
    public void alternatingPlayersTakeTurns() {
        play(true);
        PuckBody player1 = game.pucks.get(0), player2 = game.pucks.get(1);
        Array<PuckActor> pucks = actors(screen, PuckActor.class);
        continueGame();
        // With alternating on, a turn message follows Ready?. Only player 1's aim is stored on
        // this turn.
        assertEquals("Player 1 is pucking!", dialog(screen).getMessage());
        continueGame();
        aim(player1, 100, 0);
        aim(player2, -100, 0);
        assertFalse(player1.getForceVector().isZero());
        assertTrue(player2.getForceVector().isZero());

        // The 15 s frame ends player 1's setup. Instead of launching, the next render shows player
        // 2's turn.
        screen.render(15);
        screen.render(0);
        assertEquals("Player 2 is pucking!", dialog(screen).getMessage());
        continueGame();
        aim(player2, -100, 0);
        aim(player1, 0, 100);
        // Player 1's aim from the first turn is kept and the new drag is ignored. Only player 2's
        // arrow shows.
        assertEquals(new Vector2(100, 0), player1.getForceVector());
        assertFalse(pucks.get(0).isArrowVisible());
        assertTrue(pucks.get(1).isArrowVisible());

        // The end of player 2's turn launches both stored forces together and clears them.
        screen.render(15);
        assertEquals(GameStatus.Running, game.gameStatus);
        assertTrue(player1.getForceVector().isZero());
        assertTrue(player2.getForceVector().isZero());
    }

    @Test
    public void f2TogglesDebugViews() {
        play(false);
        // A mock replaces the Box2D debug renderer so its render calls can be verified.
        screen.debugRenderer = mock(Box2DDebugRenderer.class);
        // F2 turns on the stage debug lines, and each render then draws the world through the
        // debug renderer. A second F2 turns both off.
        screen.stage.keyDown(Input.Keys.F2);
        assertTrue(screen.stage.isDebugAll());
        screen.render(0);
        verify(screen.debugRenderer).render(eq(game.world), any(Matrix4.class));

        screen.stage.keyDown(Input.Keys.F2);
        assertFalse(screen.stage.isDebugAll());
        clearInvocations(screen.debugRenderer);
        screen.render(0);
        verify(screen.debugRenderer, never()).render(any(), any());
    }
}
