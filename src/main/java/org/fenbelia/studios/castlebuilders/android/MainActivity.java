/*
 * Launches the CastleBuilders libGDX game on Android, handing it an AndroidActionResolver built
 * from the base context and this activity.
 */
package org.fenbelia.studios.castlebuilders.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import org.fenbelia.studios.castlebuilders.AndroidActionResolver;
import org.fenbelia.studios.castlebuilders.CastleBuilders;

public class MainActivity extends AndroidApplication {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Android requires the superclass onCreate call, and it runs before initialize, which
        // starts the game on this activity.
        super.onCreate(savedInstanceState);

        final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        // A fresh default AndroidApplicationConfiguration is passed each time; saved state is not used here.
        initialize(
                new CastleBuilders(
                        new AndroidActionResolver(getBaseContext(), this)
                ),
                config
        );
    }
}
