/*
 * Frame that switches between its own content children, a centred progress bar and an
 * empty-message view according to a ViewState. The constructor adds the progress bar and empty
 * view first, both hidden, so children from XML come after them. setState records the state at
 * once but applies visibility in a posted runnable that reads the state field when it runs, so
 * several quick calls settle on the last one.
 */
package com.gd.apc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gd.apc.R;

public class StateView extends FrameLayout {
    public enum ViewState {
        LOADING,
        EMPTY,
        CONTENT,
        ERROR
    }

    /**
     * Initial value only; no visibility pass runs until setState is called, so XML children start
     * visible.
     */
    private ViewState state = ViewState.CONTENT;

    private ProgressBar progressBar;
    private View emptyView;
    private TextView emptyTextView;
    private CharSequence emptyText;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initProgressBar();
        initEmptyView();
    }

    private void initProgressBar() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        progressBar = new ProgressBar(getContext());
        progressBar.setLayoutParams(params);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
    }

    private void initEmptyView() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_state_view, this, false);
        emptyTextView=(TextView)emptyView.findViewById(R.id.emptyTextView);
        emptyView.setLayoutParams(params);
        emptyView.setVisibility(View.GONE);
        addView(emptyView);
    }

    public ViewState getState() {
        return state;
    }

    /**
     * Stored and applied only when an EMPTY visibility pass runs; a change made while already
     * empty appears at the next setState(EMPTY).
     */
    public void setEmptyText(CharSequence text){
        emptyText=text;
    }

    public void setState(ViewState state) {
        this.state = state;
        // Deferring through the view's message queue means getState already reports the new state
        // before the children change.
        post(new Runnable() {
            @Override
            public void run() {
                updateChildVisibility();
            }
        });
    }

    private void updateChildVisibility() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            switch (state) {
                case LOADING:
                    if (child == progressBar) {
                        // Shown only after 300 ms and only if the state is still LOADING, so short
                        // loads never flash a spinner; the bar is not hidden in this branch, so it
                        // keeps its current visibility until then.
                        progressBar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (state == ViewState.LOADING && progressBar != null) {
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 300);
                    } else {
                        child.setVisibility(View.GONE);
                    }
                    break;
                case EMPTY:
                    if (child == emptyView) {
                        emptyTextView.setText(emptyText);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        child.setVisibility(View.GONE);
                    }
                    break;
                case CONTENT:
                    // Every child except the progress bar and empty view becomes visible.
                    child.setVisibility(child != progressBar && child != emptyView ? View.VISIBLE : View.GONE);
                    break;
                case ERROR:
                    // Thrown from the posted runnable on the main thread, not from setState.
                    throw new UnsupportedOperationException("Error State is Unsupported.");
                default:
                    break;
            }
        }
    }
}
