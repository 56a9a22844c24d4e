/*
 * Starts the desktop game: a 1280 by 720 window titled PuckYou! runs the single game instance from
 * PuckYou.getInstance on the LWJGL3 backend.
 */
package cz.valtefen.puckyou.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import cz.valtefen.puckyou.PuckYou;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("PuckYou!");
        // The game's coordinates are 1280 by 720.
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(PuckYou.getInstance(), config);
    }
}
