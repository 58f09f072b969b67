package android.text.sdk;

public interface PersonalInfoView {
}
