package android.text.sdk;

import com.ads.mediation.bridge.BasePresenter2;

/**
 * Presenter of the home page: holds the page while it is attached.
 */
public class MainPresenter extends BasePresenter2<MainPageCallback> {
}
