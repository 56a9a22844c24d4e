/*
 * Holds one player's color, name, sprite, playable flag and score; the score is kept alongside a
 * cached decimal string so drawing code can read the text each frame without building a new one.
 */
package cz.valtefen.puckyou.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class Player {
    public Color color;
    public String name;
    public Sprite sprite;

    private long score = 0;
    private String scoreString = "0";
    public boolean playable = true;

    public Player(Color color, String name, Sprite sprite) {
        // Copies the given color, so later edits to the caller's Color object do not change this
        // player's color.
        this.color = new Color(color);
        this.name = name;
        this.sprite = sprite;
    }

    public long getScore() {
        return score;
    }

    public String getScoreString() {
        return scoreString;
    }

    public void setScore(long score) {
        // Score and its string change together only here; assigning score anywhere else would
        // leave getScoreString out of step.
        this.score = score;
        scoreString = String.valueOf(score);
    }

    public void incScore() {
        setScore(score + 1);
    }


}
