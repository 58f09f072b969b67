/*
 * Stand-in for BubbleSeekBar (com.xw.repo), which no registry serves: a small working replacement
 * with only the members the app calls, under the library's names.
 */
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A seek bar that reports its progress to an OnProgressChangedListener listener. */
public class BubbleSeekBar extends SeekBar {

    /** Progress listener. */
    public interface OnProgressChangedListener {
        /** The progress changed (fromUser: moved by the user's touch). */
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        /** The user lifted the finger at this progress. */
        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        /** The progress at which a change came to rest. */
        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private OnProgressChangedListener progressListener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            private boolean tracking;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progressListener == null) {
                    return;
                }
                progressListener.onProgressChanged(BubbleSeekBar.this, progress, progress, fromUser);
                if (!tracking) {
                    progressListener.getProgressOnFinally(BubbleSeekBar.this, progress, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                if (progressListener == null) {
                    return;
                }
                int progress = getProgress();
                progressListener.getProgressOnActionUp(BubbleSeekBar.this, progress, progress);
                progressListener.getProgressOnFinally(BubbleSeekBar.this, progress, progress, true);
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.progressListener = listener;
    }

    /** Moves to the progress, rounded to a whole step. */
    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }
}
