package com.ads.mediation.bridge;

import com.fentalix.song.bean.NetSongEntity;

/**
 * The guess-the-song screen as its presenter sees it: a song to show, or the request ended without one.
 */
public interface SongCallback {

    void showSong(NetSongEntity song);

    void onRewardClosed();
}
