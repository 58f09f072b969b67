package android.text.sdk;

import com.ads.mediation.bridge.BasePresenter2;

/**
 * Presenter of the personal info page: holds the page while it is attached.
 */
public class PersonalInfoPresenter extends BasePresenter2<PersonalInfoView> {
}
