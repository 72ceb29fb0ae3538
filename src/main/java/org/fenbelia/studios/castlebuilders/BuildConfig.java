package org.fenbelia.studios.castlebuilders;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
