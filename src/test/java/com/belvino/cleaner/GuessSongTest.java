package com.belvino.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ads.mediation.bridge.NetSongFetcher;
import com.ads.mediation.bridge.SongCallback;
import com.fentalix.song.bean.NetSongEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Guess the song. GSActivity cannot come up (no screen of the program starts it, it sets no
 * layout, and its first line parses a hidden status-bar colour), so the job is tested through the
 * song request it makes first, as GSActivity wires it (fetcher attached to the screen as its
 * callback). The song API's address is hidden, so the request fails: the player is told and the
 * turn ends without a song.
 */
@RunWith(RobolectricTestRunner.class)
public class GuessSongTest {

    static class Screen implements SongCallback {
        final List<NetSongEntity> songs = new ArrayList<>();
        int turnsEnded;

        @Override
        public void showSong(NetSongEntity song) {
            songs.add(song);
        }

        @Override
        public void onRewardClosed() {
            turnsEnded++;
        }
    }

    @Test
    public void firstSongRequestWithoutTheServerTellsThePlayerAndShowsNoSong() {
        Screen screen = new Screen();
        NetSongFetcher fetcher = new NetSongFetcher();
        // GSActivity.initData: a new game asks for a first song, then the base screen attaches
        fetcher.requestSong("", " ", " ");
        fetcher.attachView(screen);

        for (int i = 0; i < 50 && screen.turnsEnded == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, screen.turnsEnded);
        assertTrue(screen.songs.isEmpty());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
