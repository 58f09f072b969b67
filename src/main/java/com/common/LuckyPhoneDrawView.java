/*
 * Callbacks the presenter uses to drive the draw screen: showing the grid and draw state,
 * refreshing one cell or all, and starting or resetting the spin.
 */
package com.common;

import com.ads.mediation.bridge.RewardInfo;

import java.util.List;

/**
 * The lucky phone-part draw screen, as its presenter sees it.
 */
public interface LuckyPhoneDrawView {

    void tryStartDraw();

    void handleDrawInfo(LuckyDrawInfo drawInfo);

    void showDrawItems(List<DrawItem> items);

    void notifyDataChanged();

    void notifyItemChanged(int position);

    void notifyItemsChanged(int previous, int current);

    void startRotation();

    void resetDraw();

    void updateProgress(int rewardPart, int totalPart);

    void showRewardDialog(RewardInfo rewardInfo);
}
