/*
 * Stand-in for PLDroidPlayer (obfuscated build) used by the app: the player state.
 */
package com.pili.pldroid.player;

public enum m {
    IDLE, BUFFERING, PLAYING, PAUSED
}
