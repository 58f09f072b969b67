package com.ads.mediation.bridge;

/**
 * Fetches the next song of the guess-the-song game.
 */
public interface SongFetchable {

    void requestSong(String keyword1, String keyword2, String classify);
}
