package com.ads.mediation.bridge;

import android.content.Context;

public interface LockScreenHost {
    Context getContext();
    LockPresenter getPresenter();
}
