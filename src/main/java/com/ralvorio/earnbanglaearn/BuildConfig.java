package com.ralvorio.earnbanglaearn;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
