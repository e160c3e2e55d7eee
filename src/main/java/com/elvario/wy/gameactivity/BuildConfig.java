package com.elvario.wy.gameactivity;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
