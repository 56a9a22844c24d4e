/*
 * Tests the menu that PuckYou shows after create, clicking its buttons through the stage as a
 * mouse would. The menu font is spied so the round time it draws can be read back. Button sprite
 * colours are checked after each toggle. The last test presses play and inspects the GameWorld
 * that the new GameScreen was built with.
 */
package cz.valtefen.puckyou.screen;

import static cz.valtefen.puckyou.Headless.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

import cz.valtefen.puckyou.Headless;
import cz.valtefen.puckyou.PuckYou;
import cz.valtefen.puckyou.box2d.GameWorld;
import cz.valtefen.puckyou.scene2d.SpriteActor;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import java.util.function.BooleanSupplier;

public class ApplicationScreenTest {
    PuckYou puckYou;
    ApplicationScreen menu;

    @Before
    public void start() {
        puckYou = Headless.start();
        menu = (ApplicationScreen) puckYou.getScreen();
        // The spy records each font draw, which drawnTime reads for the time text.
        menu.font = spy(menu.font);
    }

    private String drawnTime() {
        clearInvocations(menu.font);
        // The time is drawn in preRender, so calling it directly after clearing earlier calls
        // leaves only this frame's draw at 110, 250 to capture.
        menu.preRender(0);
        ArgumentCaptor<CharSequence> text = ArgumentCaptor.forClass(CharSequence.class);
        verify(menu.font).draw(any(Batch.class), text.capture(), eq(110f), eq(250f));
        return text.getValue().toString();
    }

    private void assertStyle(SpriteActor button, Color color, float alpha) {
        Color shown = button.getSprite().getColor();
        // Alpha is forced to full on both sides so only RGB is compared here. Alpha is checked
        // next with a tolerance.
        assertEquals(color.toIntBits() | 0xff000000, shown.toIntBits() | 0xff000000);
        assertEquals(alpha, shown.a, 0.01f);
    }

    @Test
    public void startOpensMenu() {
        assertNotNull(puckYou.getSpriteBatch());
        assertNotNull(puckYou.resources);
        // The menu stage holds five actors, so adding or removing one changes this count.
        assertEquals(5, menu.stage.getActors().size);
        menu.render(0);
        assertEquals("15.0s", drawnTime());
    }

    @Test
    public void roundTimeCyclesAndIsDrawn() {
        // Each click adds 5 s, going from 15 up to 25 and then wrapping to 5. Five clicks come
        // back to 15.
        for (String shown : new String[] {"20.0s", "25.0s", "5.0s", "10.0s", "15.0s"}) {
            click(menu.stage, menu.roundTimeBtn);
            assertEquals(shown, drawnTime());
        }
    }

    private void assertTogglesAndRestyles(SpriteActor button, BooleanSupplier flag) {
        // Off is light gray at alpha 0.4 and on is the menu's BTN_COLOR at 0.9. A second click
        // restores both the flag and the style.
        assertStyle(button, Color.LIGHT_GRAY, 0.4f);
        click(menu.stage, button);
        assertTrue(flag.getAsBoolean());
        assertStyle(button, menu.BTN_COLOR, 0.9f);
        click(menu.stage, button);
        assertFalse(flag.getAsBoolean());
        assertStyle(button, Color.LIGHT_GRAY, 0.4f);
    }

    @Test
    public void retakeTogglesAndRestyles() {
        assertTogglesAndRestyles(menu.retakeBtn, () -> menu.allowRetake);
    }

    @Test
    public void alternatingTogglesAndRestyles() {
        assertTogglesAndRestyles(menu.alternatingBtn, () -> menu.alternating);
    }

    @Test
    public void playOpensArenaWithSettings() {
        // One click moves the time from 15 to 20 s, and the two toggles go from off to on. Play
        // must carry all three into the world.
        click(menu.stage, menu.roundTimeBtn);
        click(menu.stage, menu.retakeBtn);
        click(menu.stage, menu.alternatingBtn);
        click(menu.stage, menu.playBtn);

        GameScreen screen = (GameScreen) puckYou.getScreen();
        GameWorld game = screen.game;
        assertTrue(game.allowRetake);
        assertTrue(game.playersAlternate);
        assertEquals(20f, game.currentTime, 0f);
        // Walls, sticks, goals and zones, then the pucks of both players, the ball and two grey.
        assertEquals(12, game.elements.size);
        // The puck order is fixed: player 1, player 2, the ball, then two grey pucks with the
        // default owner. The other tests index pucks this way.
        assertEquals(5, game.pucks.size);
        assertEquals(game.player1, game.pucks.get(0).owner);
        assertEquals(game.player2, game.pucks.get(1).owner);
        assertEquals(game.ballPlayer, game.pucks.get(2).owner);
        assertEquals(game.defaultPlayer, game.pucks.get(3).owner);
        assertEquals(game.defaultPlayer, game.pucks.get(4).owner);

        // The first render of the game screen raises the Ready? dialog.
        screen.render(0);
        assertEquals("Ready?", GameScreenTest.dialog(screen).getMessage());
        assertTrue(GameScreenTest.dialog(screen).isVisible());
    }
}
