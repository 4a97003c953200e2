package org.cocos2dx.duetball;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
