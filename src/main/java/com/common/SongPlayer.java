/*
 * Wraps one MediaPlayer for music playback: play resets it, sets the new source and prepares it
 * asynchronously, and the prepared listener starts the clip once ready.
 */
package com.common;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays the song clips of the guess-the-song game from their address; the screen hears the
 * end of a clip when it is a {@link MediaPlayer.OnCompletionListener}.
 */
public class SongPlayer {

    public MediaPlayer mediaPlayer;

    public SongPlayer(Context context) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        // Only a context that implements OnCompletionListener hears when a clip ends; any other
        // context gets no notice.
        if (context instanceof MediaPlayer.OnCompletionListener) {
            mediaPlayer.setOnCompletionListener((MediaPlayer.OnCompletionListener) context);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
    }

    public void play(String source) {
        if (mediaPlayer == null || source == null) {
            return;
        }
        try {
            // reset returns the player to idle so setDataSource is allowed again, even while an
            // earlier clip plays or prepares.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(source);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
