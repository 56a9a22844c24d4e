package cz.valtefen.puckyou;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.mockito.Answers;
import org.mockito.invocation.InvocationOnMock;

import java.nio.IntBuffer;

/**
 * Runs the game without a display: a headless application, a mocked GL that reports every shader
 * and frame buffer as built, and a 1280 by 720 window. Each start creates the game as the launcher
 * does, with Resources spied so tests can see the sounds played.
 */
public final class Headless {

    private Headless() {}

    public static PuckYou start() {
        if (Gdx.app == null) {
            new HeadlessApplication(new ApplicationAdapter() {});
            Gdx.gl = Gdx.gl20 = mock(GL20.class, Headless::answerGL);
            Graphics graphics = mock(Graphics.class);
            when(graphics.getWidth()).thenReturn(1280);
            when(graphics.getHeight()).thenReturn(720);
            Gdx.graphics = graphics;
        }
        PuckYou game = PuckYou.getInstance();
        game.create();
        game.resources = spy(game.resources);
        return game;
    }

    private static Object answerGL(InvocationOnMock call) throws Throwable {
        String name = call.getMethod().getName();
        if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            int status = call.getArgument(1);
            if (status == GL20.GL_COMPILE_STATUS || status == GL20.GL_LINK_STATUS)
                call.<IntBuffer>getArgument(2).put(0, 1);
        }
        // Handles for shaders, programs, buffers and textures must not be 0.
        if (call.getMethod().getReturnType() == int.class) return name.equals("glGetError") ? 0 : 1;
        return Answers.RETURNS_DEFAULTS.answer(call);
    }

    /**
     * Presses and releases at a point in stage coordinates, as the mouse would.
     */
    public static void click(Stage stage, float x, float y) {
        drag(stage, x, y, x, y);
    }

    public static void click(Stage stage, Actor actor) {
        click(stage, actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() / 2);
    }

    public static void drag(Stage stage, float x, float y, float toX, float toY) {
        stage.touchDown((int) x, (int) (720 - y), 0, Input.Buttons.LEFT);
        stage.touchDragged((int) toX, (int) (720 - toY), 0);
        stage.touchUp((int) toX, (int) (720 - toY), 0, Input.Buttons.LEFT);
    }
}
