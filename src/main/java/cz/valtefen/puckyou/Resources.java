package cz.valtefen.puckyou;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Art, fonts and sounds shared by every screen. The fonts are libGDX's built-in one, scaled up
 * for the large text and the score numbers.
 */
public class Resources {

	private final TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("puckyou.atlas"));

	/**
	 * Indexed by playSound: 0 puck hits puck, 1 wall, 2 puck leaves its zone, 3 goal, 4 recolor,
	 * 5 aim released.
	 */
	private final Sound[] sounds = new Sound[6];

	public final BitmapFont fontStandard = new BitmapFont();
	public final BitmapFont fontLarge = new BitmapFont();
	public final BitmapFont fontNumbers = new BitmapFont();

	public Resources() {
		fontLarge.getData().setScale(3f);
		fontNumbers.getData().setScale(12f);
		for(int i = 0; i < sounds.length; i++)
			sounds[i] = Gdx.audio.newSound(Gdx.files.internal("sound" + i + ".wav"));
	}

	/**
	 * Returns a new Sprite on every call, so callers can tint and place their own copy.
	 */
	public Sprite createSprite(String name) {
		return atlas.createSprite(name);
	}

	public void playSound(int index) {
		sounds[index].play();
	}

	public void dispose() {
		atlas.dispose();
		fontStandard.dispose();
		fontLarge.dispose();
		fontNumbers.dispose();
		for(Sound sound : sounds)
			sound.dispose();
	}
}
