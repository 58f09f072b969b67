package android.text.sdk;

import com.ads.mediation.bridge.BasePresenter2;

/**
 * Presenter of the Me page: holds the page while it is attached.
 */
public class MePresenter extends BasePresenter2<MeView> {
}
