package android.text.sdk;

/**
 * The personal info page as its presenter ({@link PersonalInfoPresenter}) holds it.
 */
public interface PersonalInfoView {
}
