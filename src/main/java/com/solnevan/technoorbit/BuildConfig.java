package com.solnevan.technoorbit;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
