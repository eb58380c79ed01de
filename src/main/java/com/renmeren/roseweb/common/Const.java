/*
 * Holds the source labels as public string constants, each equal to its own identifier, so callers
 * can pass and compare sources as plain strings without writing literals.
 */
package com.renmeren.roseweb.common;

/**
 * Every member is a compile-time String constant, so its value is copied into referencing classes
 * when they are built, and changing one means rebuilding those classes too.
 */
public class Const {

    //Source value
    public static final String NOT_INVAILED = "NOT_INVAILED";
    public static final String POD = "POD";
    public static final String RADIO = "RADIO";
    public static final String BT = "BT";
    public static final String CD = "CD";
    public static final String FM_TUNER = "FM_TUNER";
    public static final String SYMPHONY = "SYMPHONY";
    public static final String SYMPHONY_PREMIUM = "SYMPHONY_PREMIUM";
    public static final String INOUT = "INOUT";
    public static final String VIDEO = "VIDEO";
    public static final String DLNA = "DLNA";
    public static final String TIDAL = "TIDAL";
    /**
     * Differs from TIDAL by suffix only, so exact equals keeps them apart where a prefix match
     * would not.
     */
    public static final String TIDAL_VIDEO = "TIDAL_VIDEO";
    public static final String BUGS = "BUGS";
    public static final String BUGS_MV = "BUGS_MV";
    public static final String CONCERT_HALL_VIDEO = "CONCERT_HALL_VIDEO";
    public static final String SPOTIFY = "SPOTIFY";
    public static final String SPOTIFY_REMOTE = "SPOTIFY_REMOTE";
    public static final String YOUTUBE = "YOUTUBE";
    public static final String LIBRE = "LIBRE";
    public static final String AIRPLAY = "AIRPLAY";
    public static final String MUSIC = "MUSIC";
    public static final String ROSE_RADIO = "ROSE_RADIO";
    public static final String VIBE = "VIBE";
    public static final String ROON = "ROON";
    public static final String AMAZON_MUSIC = "AMAZON_MUSIC";
    public static final String APPLE_MUSIC = "APPLE_MUSIC";
    public static final String QOBUZ = "QOBUZ";
    public static final String QOBUZ_CONNECT = "QOBUZ_CONNECT";
    public static final String CONCERT_HALL = "CONCERT_HALL";
    /**
     * A real non-null string, so a null check alone will not catch it.
     */
    public static final String NONE = "NONE";
}
