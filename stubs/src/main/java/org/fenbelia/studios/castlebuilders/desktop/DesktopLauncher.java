/*
 * Desktop stand-in for the phone: runs the real CastleBuilders in a 1280x800 window with libGDX's
 * LWJGL3 backend, since the phone's screen, touch and audio are not here. There is no app market
 * on the desktop, so the ActionResolver stand-in only logs the request.
 */
package org.fenbelia.studios.castlebuilders.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import org.fenbelia.studios.castlebuilders.CastleBuilders;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Castle Builders");
        config.setWindowedMode(1280, 800);
        new Lwjgl3Application(new CastleBuilders(
                () -> Gdx.app.log("ActionResolver", "no app market on the desktop")), config);
    }
}
