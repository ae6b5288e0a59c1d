package com.belbevik.app.fourth;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
