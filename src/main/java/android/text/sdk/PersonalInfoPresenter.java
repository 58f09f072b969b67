package android.text.sdk;

public class PersonalInfoPresenter {
}
