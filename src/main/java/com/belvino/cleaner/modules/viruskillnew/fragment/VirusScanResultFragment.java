/*
 * Shows the result of a virus scan as two lists of risk items, privacy and network, taken from the
 * fragment's arguments, and lets the user start cleaning them or leave. onAttach keeps the
 * context, onCreateView inflates the layout once, and onViewCreated binds the views and then reads
 * the arguments. Reading the arguments fills in the header counts, the item rows and both click
 * handlers. The clear button hands both lists to the presenter, so setPresenter must be called
 * before the button is tapped.
 */
package com.belvino.cleaner.modules.viruskillnew.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.sdk.EventLogger;
import android.text.sdk.StringHelper;
import android.text.sdk.DensityUtil;
import android.text.sdk.ScanResultItem;
import android.text.sdk.VirusClearPresenter;
import android.text.sdk.VirusCountReporter;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.base.AbstractBaseFragment;
import com.belvino.cleaner.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class VirusScanResultFragment extends AbstractBaseFragment {
    public Context hostContext;
    public TextView toolbarTitle;
    /**
     * Items read from the arguments in readArguments; when this list is null or empty, the whole
     * privacy section is hidden.
     */
    public ArrayList<ScanResultItem> privacyItems;
    /**
     * Set from outside through setPresenter; getPresenter returns it as it is, and the clear
     * button calls it.
     */
    public VirusClearPresenter presenter;
    public LinearLayout privacyDetailLayout;
    public RelativeLayout bottomLayout;
    public LinearLayout networkLayout;
    public TextView riskCountPrivacy;
    public LinearLayout toolBar;
    public LinearLayout networkDetailLayout;
    public ArrayList<ScanResultItem> networkItems;
    public View rootView;
    public LinearLayout privacyLayout;
    public AppCompatTextView clearButton;
    public TextView riskCountNetwork;
    public TextView titleText;
    public ImageView backButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept and returned again when the view is recreated, so the layout is
        // inflated at most once per fragment instance.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_virus_scan_result_layout, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because readArguments immediately writes counts and rows into
        // them.
        this.bindViews(view);
        this.readArguments(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Kept for LayoutInflater.from in the populate methods, which run after the view is
        // created.
        this.hostContext = context;
        super.onAttach(context);
    }

    public final void bindViews(View rootView) {
        this.titleText = rootView.findViewById(R.id.tv_virus_result_title);
        this.toolBar = rootView.findViewById(R.id.toolBar);
        this.backButton = rootView.findViewById(R.id.btnLeft);
        this.privacyLayout = rootView.findViewById(R.id.linear_virus_result_privacy);
        this.networkLayout = rootView.findViewById(R.id.linear_virus_result_network);
        this.riskCountPrivacy = rootView.findViewById(R.id.tv_virus_result_risk_count_privacy);
        this.riskCountNetwork = rootView.findViewById(R.id.tv_virus_result_risk_count_network);
        this.toolbarTitle = rootView.findViewById(R.id.tvTitle);
        this.bottomLayout = rootView.findViewById(R.id.relative_bottom);
        this.clearButton = rootView.findViewById(R.id.btn_clear_virus_result);
        this.privacyDetailLayout = rootView.findViewById(R.id.linear_virus_result_risk_detail_privacy);
        this.networkDetailLayout = rootView.findViewById(R.id.linear_virus_result_risk_detail_network);
    }

    public void readArguments(@Nullable Bundle bundle) {
        Bundle args = this.getArguments();
        // Both lists come from the arguments bundle; a missing key leaves the list null, which the
        // setup code counts as zero items.
        this.privacyItems = args.getParcelableArrayList(StringHelper.decode(""));
        this.networkItems = args.getParcelableArrayList(StringHelper.decode(""));
        this.setupResultViews();
        this.setupClearButton();
    }

    public final void setupClearButton() {
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                // Logs an event, then passes the same two lists that were read from the arguments
                // to the presenter.
                VirusScanResultFragment.this.getPresenter().onCleanStart(VirusScanResultFragment.this.getPrivacyItems(), VirusScanResultFragment.this.getNetworkItems());
            }
        });
    }

    public final void setupResultViews() {
        ViewGroup.LayoutParams params = this.toolBar.getLayoutParams();
        // All later setup depends on this check: counts, rows, the title, the back handler and the
        // report. Without layout params none of it runs, and the cast expects a LinearLayout
        // parent.
        if (params != null) {
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) params;
            // Pushes the toolbar below the status bar by the status bar's height.
            lParams.topMargin = DensityUtil.getStatusBarHeight(this.getActivity());
            int privacyCount = this.privacyItems != null ? this.privacyItems.size() : 0;
            int networkCount = this.networkItems != null ? this.networkItems.size() : 0;
            // Null lists count as zero; for example, 3 privacy items and 2 network items give a
            // total of 5.
            int totalCount = privacyCount + networkCount;
            // The total's digits are enlarged inside the title text.
            this.titleText.setText(this.createLargeCountSpan(StringHelper.decode("") + totalCount + StringHelper.decode(""), String.valueOf(totalCount)));
            this.riskCountPrivacy.setText(this.createSmallCountSpan(String.valueOf(privacyCount) + StringHelper.decode(""), String.valueOf(privacyCount)));
            this.riskCountNetwork.setText(this.createSmallCountSpan(String.valueOf(networkCount) + StringHelper.decode(""), String.valueOf(networkCount)));
            this.populatePrivacyRisks();
            this.populateNetworkRisks();
            this.toolbarTitle.setText(StringHelper.decode(""));
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                    VirusScanResultFragment.this.returnToMain();
                }
            });
            // With no risks the bottom bar holding the clear button is removed, so cleaning cannot
            // be started.
            if (totalCount == 0) {
                this.bottomLayout.setVisibility(View.GONE);
            }
            VirusCountReporter.reportCount(totalCount);
        }
    }

    /**
     * Enlarges the first occurrence of numberText to the dp_44 size. For example, in "x12y" with
     * "12", indexOf returns 1 and the span covers [1, 3). If the prefix already contains the same
     * digits, that earlier copy is the one enlarged.
     */
    public final SpannableString createLargeCountSpan(String fullText, String numberText) {
        SpannableString spannable = new SpannableString(fullText);
        int startIndex = fullText.indexOf(numberText);
        spannable.setSpan(new AbsoluteSizeSpan(this.getResources().getDimensionPixelSize(R.dimen.dp_44)), startIndex, startIndex + numberText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Same as createLargeCountSpan but with dp_16. Here the number starts the text, so for "7…"
     * with "7" the span covers [0, 1).
     */
    public final SpannableString createSmallCountSpan(String fullText, String numberText) {
        SpannableString spannable = new SpannableString(fullText);
        int startIndex = fullText.indexOf(numberText);
        spannable.setSpan(new AbsoluteSizeSpan(this.getResources().getDimensionPixelSize(R.dimen.dp_16)), startIndex, startIndex + numberText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Inflates one text row per item, without a parent, and appends it to the privacy detail
     * layout in list order. A null or empty list hides the section instead.
     */
    public final void populatePrivacyRisks() {
        if (this.privacyItems != null && this.privacyItems.size() > 0) {
            Iterator iterator = this.privacyItems.iterator();

            while (iterator.hasNext()) {
                ScanResultItem item = (ScanResultItem) iterator.next();
                View itemView = LayoutInflater.from(this.hostContext).inflate(R.layout.item_virus_scan_result_datils_text_layout, null);
                String title = item.title;
                TextView textView = itemView.findViewById(R.id.tv_virus_result_item);
                textView.setText(this.createRedSpan(title));
                this.privacyDetailLayout.addView(itemView);
            }
        } else {
            this.privacyLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Mirrors populatePrivacyRisks for the network list and its layouts.
     */
    public final void populateNetworkRisks() {
        if (this.networkItems != null && this.networkItems.size() > 0) {
            Iterator iterator = this.networkItems.iterator();

            while (iterator.hasNext()) {
                ScanResultItem item = (ScanResultItem) iterator.next();
                View itemView = LayoutInflater.from(this.hostContext).inflate(R.layout.item_virus_scan_result_datils_text_layout, null);
                String title = item.title;
                TextView textView = itemView.findViewById(R.id.tv_virus_result_item);
                textView.setText(this.createRedSpan(title));
                this.networkDetailLayout.addView(itemView);
            }
        } else {
            this.networkLayout.setVisibility(View.GONE);
        }

    }

    // Colours only the first character (the leading marker) red.
    public final SpannableString createRedSpan(String title) {
        String bullet = StringHelper.decode("");
        SpannableString spannableString = new SpannableString(bullet + title);
        // The span is fixed to index 0–1 of the combined string, so the colour lands on the first
        // character of the bullet string.
        spannableString.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.color_ff4b4b)), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    // Opens the main screen unless it is already running underneath, then closes this screen.
    public final void returnToMain() {
        // The cast requires the host to be VirusKillActivity, and requireNonNull throws if the
        // fragment is no longer attached.
        if (!MainActivity.isActive || ((VirusKillActivity) Objects.requireNonNull(this.getActivity())).launchedFromOutside) {
            this.startActivity(new Intent(this.getActivity(), MainActivity.class));
        }

        // The host activity is finished whether or not the main screen was started.
        Objects.requireNonNull(this.getActivity()).finish();
    }


    @NotNull
    public final ArrayList<ScanResultItem> getPrivacyItems() {
        // Returns the list as read in readArguments, with no copy.
        return this.privacyItems;
    }

    @NotNull
    public final VirusClearPresenter getPresenter() {
        return this.presenter;
    }

    /**
     * Must run before the clear button is tapped, since the click handler calls the presenter
     * directly.
     */
    public final void setPresenter(@NotNull VirusClearPresenter presenter) {
        this.presenter = presenter;
    }

    @NotNull
    public final ArrayList<ScanResultItem> getNetworkItems() {
        return this.networkItems;
    }
}
