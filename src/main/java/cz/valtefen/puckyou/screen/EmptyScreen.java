package cz.valtefen.puckyou.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

import cz.valtefen.puckyou.PuckYou;
import cz.valtefen.puckyou.Resources;

/**
 * A screen with a 1280 by 720 stage drawn with the game's shared batch. Subclasses draw under the
 * actors in preRender and over them in postRender.
 */
public class EmptyScreen implements Screen {
    protected final Resources resources = PuckYou.getInstance().resources;
    protected final SpriteBatch spriteBatch = PuckYou.getInstance().getSpriteBatch();
    protected final Stage stage = new Stage(new FitViewport(1280, 720), spriteBatch);

    public void preRender(float delta) {

    }

    public void postRender(float delta) {

    }

    @Override
    public void show() {
        // Each screen takes the input when it is set, so its actors get the clicks.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        preRender(delta);
        stage.act(delta);
        stage.draw();
        postRender(delta);
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    /**
     * The batch belongs to the game and is shared by all screens, so only the stage is released.
     */
    @Override
    public void dispose() {
        stage.dispose();
    }
}
