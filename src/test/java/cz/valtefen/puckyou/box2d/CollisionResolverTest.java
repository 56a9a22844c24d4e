/*
 * Tests the contact rules of GameWorld on a headless world. Each test places pucks by index (0 and
 * 1 the players, 2 the ball, 3 and 4 grey), gives them speed and steps the world at 60 frames a
 * second. Results are read from puck owners, blink state and scores, and from the sound index
 * passed to the spied Resources.
 */
package cz.valtefen.puckyou.box2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import cz.valtefen.puckyou.Headless;
import cz.valtefen.puckyou.Resources;

import org.junit.Before;
import org.junit.Test;

/**
 * Sends pucks through a real GameWorld and checks what its contact listener does.
 */
public class CollisionResolverTest {
    Resources resources;
    GameWorld game;
    PuckBody player1, player2, ball, grey, grey2;

    @Before
    public void start() {
        // This is the spy that Headless.start installs, so verify can check which sounds play.
        resources = Headless.start().resources;
        game = new GameWorld();
        // The tests skip aiming and move pucks directly, so the status is set to Running by hand.
        game.gameStatus = GameWorld.GameStatus.Running;
        player1 = game.pucks.get(0);
        player2 = game.pucks.get(1);
        ball = game.pucks.get(2);
        grey = game.pucks.get(3);
        grey2 = game.pucks.get(4);
    }

    private void send(PuckBody puck, float x, float y, float vx, float vy) {
        // Once every puck sleeps the world leaves Running, so each send starts it again.
        game.gameStatus = GameWorld.GameStatus.Running;
        puck.body.setTransform(x, y, 0);
        puck.body.setLinearVelocity(vx, vy);
        // setTransform does not wake a body, and a zero velocity does not either, so the sends
        // with no speed need this line to take part in the step.
        puck.body.setAwake(true);
    }

    private void run(float seconds) {
        // Fixed 1/60 s steps: 0.5 s runs 30 updates and 1 s runs 60.
        for (int i = 0; i < seconds * 60; i++) game.update(1 / 60f);
    }

    @Test
    public void playablePuckClaimsGreyPuckOnly() {
        send(player1, 5f, 4.8f, 5f, 0);
        run(0.5f);
        assertEquals(game.player1, grey.owner);
        verify(resources).playSound(4);

        clearInvocations(resources);
        // Player 2 hits the grey puck that player 1 now owns, and the ball hits grey puck 4.
        // Neither puck changes owner, but the hits play the puck-on-puck sound 0.
        send(player2, 7.8f, 4.8f, -5f, 0);
        send(ball, 6.4f, 3.3f, 0, -5f);
        run(0.5f);
        assertEquals("no retake without the setting", game.player1, grey.owner);
        assertEquals("the ball claims nothing", game.defaultPlayer, grey2.owner);
        verify(resources, never()).playSound(4);
        verify(resources, atLeastOnce()).playSound(0);
    }

    @Test
    public void retakeLetsPlayerTakeOpponentsPuck() {
        // With allowRetake set, a puck that player 1 already owns passes to player 2 on contact.
        game.allowRetake = true;
        grey.owner = game.player1;
        send(player2, 7.8f, 4.8f, -5f, 0);
        run(0.5f);
        assertEquals(game.player2, grey.owner);
        verify(resources).playSound(4);
    }

    @Test
    public void wallHitPlaysWallSound() {
        send(player1, 2f, 6.5f, 0, 5f);
        run(0.5f);
        verify(resources).playSound(1);
    }

    @Test
    public void ownZoneBlinksPuckAndLeavingReleasesIt() {
        grey.owner = game.player1;
        grey2.owner = game.player2;
        // Both pucks sit still at x 4.4. Per the assertions, only player 1's puck at y 6 blinks,
        // and player 2's puck at y 1 does not.
        send(grey, 4.4f, 6f, 0, 0);
        send(grey2, 4.4f, 1f, 0, 0);
        run(0.5f);
        assertTrue(grey.isBlinked());
        assertFalse(grey2.isBlinked());

        // Once both move right, grey 3 leaves its zone, goes back to the default player and plays
        // sound 2. Grey 4 was not blinking and keeps its owner.
        send(grey, 4.4f, 6f, 5f, 0);
        send(grey2, 4.4f, 1f, 5f, 0);
        run(0.5f);
        assertEquals(game.defaultPlayer, grey.owner);
        assertFalse(grey.isBlinked());
        assertEquals(game.player2, grey2.owner);
        verify(resources).playSound(2);
    }

    @Test
    public void onlyBallInGoalScoresForTheOtherPlayer() {
        // The ball rolls into the right goal, which gives player 1 the point. The grey puck sent
        // left scores nothing.
        send(ball, 10f, 2.8f, 6f, 0);
        send(grey, 3f, 2.8f, -6f, 0);
        run(1f);
        assertEquals(1, game.player1.getScore());
        assertEquals(0, game.player2.getScore());
        verify(resources).playSound(3);
    }
}
