/*
 * Stand-in for PLDroidPlayer (obfuscated build) used by the app: IMediaController under its
 * obfuscated name, with the player calls as a_2 (implemented by PLVideoTextureView).
 */
package com.pili.pldroid.player;

import android.view.View;

public interface b_2 {
    void setMediaPlayer(a_2 player);

    void show();

    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    interface a_2 {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();
    }
}
