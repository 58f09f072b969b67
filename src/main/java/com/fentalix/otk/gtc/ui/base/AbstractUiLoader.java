package com.fentalix.otk.gtc.ui.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Root view of the function screens: holds the screen's layout ({@code getLayoutId()} of a
 * {@link BaseFunctionActivity}) and a progress overlay that shows while the status is
 * {@link Status#LOADING}, until the layout has been laid out.
 */
public abstract class AbstractUiLoader extends FrameLayout {

    public enum Status {
        LOADING,
        SUCCESS
    }

    public final ProgressBar progressView;
    public Status status = Status.SUCCESS;

    public AbstractUiLoader(Context context) {
        super(context);
        if (context instanceof BaseFunctionActivity) {
            LayoutInflater.from(context).inflate(((BaseFunctionActivity<?>) context).getLayoutId(), this, true);
        }
        progressView = new ProgressBar(context);
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setStatus(Status status) {
        this.status = status;
        progressView.setVisibility(status == Status.LOADING ? VISIBLE : GONE);
        progressView.bringToFront();
        if (status == Status.LOADING) {
            post(new Runnable() {
                @Override
                public void run() {
                    setStatus(Status.SUCCESS);
                }
            });
        }
    }
}
