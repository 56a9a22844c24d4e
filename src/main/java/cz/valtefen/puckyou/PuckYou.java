/*
 * Lazily created single game object that owns the shared Resources and SpriteBatch other classes
 * fetch through getInstance. Both exist only after the framework calls create, which also shows
 * the first screen.
 */
package cz.valtefen.puckyou;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;

import cz.valtefen.puckyou.screen.ApplicationScreen;

import java.util.Random;

public class PuckYou extends Game {

	public static final String GAMETAG = "[i] PuckYou!";

	private static PuckYou instance = null;

	public final Random random = new Random();

	private SpriteBatch spriteBatch;
	public Resources resources;

	private PuckYou() {}

	public static void logInfo(String message) {
		Gdx.app.log(GAMETAG, message);
	}
	public static PuckYou getInstance() {
		if(instance==null) instance = new PuckYou();
		return instance;
	}
	
	@Override
	public void create() {
		// A zero threshold stops Box2D from treating slow collisions as inelastic, so pucks keep
		// bouncing at low speed.
		World.setVelocityThreshold(0);
		resources = new Resources();
		spriteBatch = new SpriteBatch();
		setScreen(new ApplicationScreen());
	}

	@Override
	public void render () {
		super.render();
	}

	@Override
	public void dispose() {
		super.dispose();
		spriteBatch.dispose();
		resources.dispose();
	}

	public SpriteBatch getSpriteBatch(){
		return spriteBatch;
	}
}
