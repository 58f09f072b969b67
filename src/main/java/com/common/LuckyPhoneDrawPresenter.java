/*
 * Runs the lucky phone-part draw for its view. requestDrawItems must run before startDraw, which
 * spends one stored chance and picks a random target step. A main-thread handler then moves the
 * highlight one ring cell per step, slowing near the end, until finishDraw stores the stopped
 * cell's phone parts. onPause and onResume stop and restart the stepping without losing the step
 * count.
 */
package com.common;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Random;

/**
 * The lucky phone-part draw: a draw costs one chance, the highlight runs around the eight
 * cells of the grid and stops on a random one, whose phone parts are stored.
 */
public class LuckyPhoneDrawPresenter {

    /** Grid positions of the cells around the start button, clockwise from the top left. */
    public static final int[] RING = {0, 1, 2, 5, 8, 7, 6, 3};
    public static final int MAIN_POSITION = 4;
    public static final int ROUNDS = 3;
    public static final long STEP_DELAY = 80L;

    public final LuckyPhoneDrawView view;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Random random = new Random();
    public List<DrawItem> items;
    public boolean drawing;
    public boolean paused;
    public int step;
    public int targetStep;

    private final Runnable stepTask = new Runnable() {
        @Override
        public void run() {
            nextStep();
        }
    };

    public LuckyPhoneDrawPresenter(LuckyPhoneDrawView view) {
        this.view = view;
    }

    public void loadDrawInfo() {
        view.handleDrawInfo(LuckyDrawManager.Companion.getInstance().loadDrawInfo());
    }

    /** The winners list comes from no server in this app; nothing to show. */
    public void requestRewardRecords() {
    }

    public void requestDrawItems() {
        items = DrawDataProvider.getGrid();
        view.showDrawItems(items);
    }

    public void requestSignState() {
        view.updateProgress(-1, -1);
    }

    public void requestChanceCount() {
        if (items != null) {
            view.notifyItemChanged(MAIN_POSITION);
        }
    }

    public boolean isDrawing() {
        return drawing;
    }

    public void startDraw() {
        // items is null until requestDrawItems runs, and drawing blocks a second spin while one is
        // running.
        if (drawing || items == null) {
            return;
        }
        int chances = AppDataStore.instance.getChanceCount();
        if (chances <= 0) {
            return;
        }
        // The chance is spent before the spin starts, and refreshing the main cell updates the
        // count it shows.
        AppDataStore.instance.setChanceCount(chances - 1);
        view.notifyItemChanged(MAIN_POSITION);
        drawing = true;
        step = 0;
        for (DrawItem item : items) {
            ((DrawItemData) item).setHighlight(false);
        }
        // Three full rounds plus 0 to 7 extra steps gives 24 to 31; with 26 the highlight stops on
        // RING[26 % 8] = RING[2], grid cell 2.
        targetStep = ROUNDS * RING.length + random.nextInt(RING.length);
        cell(RING[0]).setHighlight(true);
        view.notifyDataChanged();
        view.startRotation();
        handler.postDelayed(stepTask, STEP_DELAY);
    }

    public void nextStep() {
        // While paused, the step is dropped and step keeps its value, so onResume continues the
        // run from the same cell.
        if (paused) {
            return;
        }
        // step % RING.length turns the running step count into a ring index, so the highlight
        // wraps from cell 3 back to cell 0.
        int previous = RING[step % RING.length];
        step++;
        int current = RING[step % RING.length];
        cell(previous).setHighlight(false);
        cell(current).setHighlight(true);
        view.notifyItemsChanged(previous, current);
        if (step < targetStep) {
            // slows down over the last round
            long delay = STEP_DELAY + Math.max(0, RING.length - (targetStep - step)) * 30L;
            // The delay grows by 30 ms per step once eight or fewer steps remain: with targetStep
            // 26 and step 22 it is 80 + (8 - 4) * 30 = 200 ms.
            handler.postDelayed(stepTask, delay);
            return;
        }
        finishDraw(cell(current));
    }

    public void finishDraw(DrawItemData won) {
        drawing = false;
        // The phone parts of the stopped cell are added to the stored total.
        AppDataStore.instance.addPhonePart(won.getPartCount());
        view.resetDraw();
        view.notifyDataChanged();
        view.updateProgress(-1, -1);
    }

    public DrawItemData cell(int position) {
        return (DrawItemData) items.get(position);
    }

    public void onPause() {
        paused = true;
        // Removing the queued step stops the spin until onResume posts it again.
        handler.removeCallbacks(stepTask);
    }

    public void onResume() {
        paused = false;
        if (drawing) {
            handler.postDelayed(stepTask, STEP_DELAY);
        }
    }
}
