package com.landetro.ZXWNew;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
