package android.text.sdk;

/**
 * A page of the app manager that follows the installs and removals of packages.
 */
public interface RefreshablePage {

    /** loads the page's list again */
    void refresh();

    /** a package was installed (added true) or changed */
    void updateItem(String packageName, boolean added);

    /** a package was removed */
    void removeItem(String packageName);
}
