package com.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Makes the lucky-draw data: the 3x3 grid (the start button in the middle, phone parts around
 * it) and the reward of a sign-in.
 */
public final class DrawDataProvider {

    /** Code of the rewards granted through a reward video. */
    public static final int CODE_REWARD_VIDEO = 102;
    /** Code of the rewards granted through a full-screen ad. */
    public static final int CODE_FULLSCREEN = 101;
    /** Phone parts of the cells around the start button, clockwise from the top left. */
    public static final double[] GRID_PARTS = {0.1, 0.2, 0.1, 0.5, 0.1, 0.2, 0.1, 1.0};
    /** Phone parts of a sign-in. */
    public static final double[] SIGN_PARTS = {0.1, 0.2, 0.3};

    private static final Random RANDOM = new Random();

    private DrawDataProvider() {
    }

    /** The reward of one sign-in. */
    public static DrawItemData getData() {
        return part(SIGN_PARTS[RANDOM.nextInt(SIGN_PARTS.length)], RANDOM.nextBoolean() ? CODE_REWARD_VIDEO : CODE_FULLSCREEN);
    }

    /** The nine cells of the grid, row by row; index 4 is the start button. */
    public static List<DrawItem> getGrid() {
        List<DrawItem> items = new ArrayList<>();
        int[] ring = LuckyPhoneDrawPresenter.RING;
        DrawItemData[] cells = new DrawItemData[9];
        for (int i = 0; i < ring.length; i++) {
            cells[ring[i]] = part(GRID_PARTS[i], CODE_REWARD_VIDEO);
        }
        DrawItemData main = new DrawItemData();
        main.setItemType(DrawItem.TYPE_MAIN);
        cells[4] = main;
        for (DrawItemData cell : cells) {
            items.add(cell);
        }
        return items;
    }

    public static DrawItemData part(double count, int code) {
        DrawItemData item = new DrawItemData();
        item.setItemType(DrawItem.TYPE_PART);
        item.partCount = count;
        item.code = code;
        item.desc = String.valueOf(count);
        return item;
    }
}
