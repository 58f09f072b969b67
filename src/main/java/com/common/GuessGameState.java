package com.common;

import java.io.Serializable;

/**
 * Saved progress of the guess-the-song game: chances left, level, win rate, the last song and
 * when the state was saved.
 */
public class GuessGameState implements Serializable {

    private static final long serialVersionUID = 1L;

    public int chances;
    public int level;
    public float rate;
    public int lastSongId;
    public long lastSaveTime;
}
