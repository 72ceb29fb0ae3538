/*
 * Android entry point: on creation it builds the game with an action resolver bound to this
 * activity and hands it to libGDX with a default configuration.
 */
package org.fenbelia.studios.castlebuilders;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class MainActivity extends AndroidApplication {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        initialize(new CastleBuilders(new AndroidActionResolver(this.getBaseContext(), this)), cfg);     
    }
}
