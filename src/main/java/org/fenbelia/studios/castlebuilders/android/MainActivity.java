package org.fenbelia.studios.castlebuilders.android;

import android.os.Bundle;

import O.PlatformBridge;
import R.AndroidContext;
import o.GameActivity;
import o.GameConfig;

public class MainActivity extends GameActivity {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Base onCreate must run first, as Android requires, before initialize is handed the
        // activity and its context.
        super.onCreate(savedInstanceState);

        final GameConfig config = new GameConfig();

        // A fresh default GameConfig is passed each time; saved state is not used here.
        initialize(
                new PlatformBridge(
                        new AndroidContext(getBaseContext(), this)
                ),
                config
        );
    }
}
