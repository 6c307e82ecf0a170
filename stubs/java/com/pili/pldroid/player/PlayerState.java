/*
 * Stand-in for PLDroidPlayer used by the app: the player state.
 */
package com.pili.pldroid.player;

public enum PlayerState {
    IDLE, BUFFERING, PLAYING, PAUSED
}
