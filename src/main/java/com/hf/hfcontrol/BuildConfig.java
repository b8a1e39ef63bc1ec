package com.hf.hfcontrol;

/**
 * Build constants (the Android build generates this class; this project writes it).
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
