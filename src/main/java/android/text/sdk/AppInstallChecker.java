package android.text.sdk;

public class AppInstallChecker {
}
