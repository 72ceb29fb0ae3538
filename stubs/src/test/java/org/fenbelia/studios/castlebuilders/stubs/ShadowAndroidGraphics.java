/*
 * Stand-in for the phone's GPU under Robolectric: libGDX asks the phone's EGL whether it offers
 * OpenGL ES 2.0, a device that is not here; this shadow answers yes, so that the activity runs on.
 */
package org.fenbelia.studios.castlebuilders.stubs;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
