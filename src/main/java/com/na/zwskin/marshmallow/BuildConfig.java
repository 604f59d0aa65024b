package com.na.zwskin.marshmallow;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
