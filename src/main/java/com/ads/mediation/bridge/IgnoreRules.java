/*
 * Builds two sets of names that other code uses as ignore filters: one of process names and one of
 * package names that should not be shown. Each getter fills a shared static set on its first call
 * and returns that same set on later calls without rebuilding it. The fill starts from a fixed
 * list of entries produced by StringResolver.resolve, then applies add and remove rules from the
 * app configuration's ignore list. The no-show set also takes in a separate default list before
 * the configuration is applied. The only cache test is whether the set is non-empty, so a set that
 * ends up empty is rebuilt on the next call.
 */
package com.ads.mediation.bridge;

import com.gd.nnclean.config.jsonbean.AppConfigBean;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the two cached sets as public static HashSet fields, so all callers share one instance of
 * each set. Code that writes to those fields directly changes what later getter calls return, and
 * whether the getters fill the set at all.
 */
public class IgnoreRules {
    /**
     * 系统软件进程
     */
    public static HashSet<String> systemProcessSet = new HashSet<>();
    /**
     * 不显示的包名列表
     */
    public static HashSet<String> noShowPackageSet = new HashSet<>();

    /**
     * Returns the shared process-name set, filling it once: built-in entries first, then the
     * configuration's sys_process rules. A configured remove rule can therefore take out a
     * built-in name, and a configured add rule extends the list. The caller gets the static set
     * itself, not a copy.
     */
    public static Set<String> getSystemProcessSet() {

        // An empty set is the only sign that the fill has not run. Once anything is in the set,
        // neither the built-in list nor the configuration is read again, so configuration changes
        // made after the first call are not seen. If remove rules strip every entry, the next call
        // repeats the whole fill.
        if (systemProcessSet.size() > 0) {
            // Hands back the same object that the first fill returned, including any names that
            // configuration rules added to it.
            return systemProcessSet;
        }
        // Built-in entries are resolved through StringResolver.resolve at fill time. HashSet keeps
        // one copy of any value equal to an earlier one, so the set can hold fewer names than
        // there are add calls.
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        systemProcessSet.add(StringResolver.resolve(""));
        // The configuration is read only after all built-in entries are in place, and that order
        // is what lets a remove rule cancel a built-in name. If this block ran before the built-in
        // adds, removing a built-in name would do nothing.
        AppConfigBean.IgnoreList ignoreList = AppConfigProvider.get().getIgnoreList();
        // A missing ignore list, a null sys_process array or an empty one all leave the built-in
        // entries as they are.
        if (ignoreList != null) {
            String[] sys_process = ignoreList.getSys_process();
            if (sys_process != null && sys_process.length > 0) {
                // Rules run in array order against the same set, so for any one name the last rule
                // wins. With add marker A and remove marker R, the entries [Afoo, Rfoo] leave foo
                // out, while [Rfoo, Afoo] leave it in.
                for (String pkg : sys_process) {
                    // Each raw entry is logged before it is checked, including entries that match
                    // neither marker. A null entry is logged as the text "null" through string
                    // concatenation, and the null checks below then skip it.
                    DebugLog2.log(StringResolver.resolve("") + pkg);
                    // 配置项的首字符为前缀：一种前缀表示加入，另一种表示移除
                    if (pkg != null && pkg.startsWith(StringResolver.resolve(""))) {
                        // substring(1) drops exactly one character, so the stored name is the
                        // entry without its first character. An entry one character long that
                        // matches the marker adds the empty string.
                        systemProcessSet.add(pkg.substring(1));
                    } else if (pkg != null && pkg.startsWith(StringResolver.resolve(""))) {
                        // Because of the else-if, the remove marker is tested only when the add
                        // marker did not match. Removing a name that is not in the set leaves the
                        // HashSet unchanged, and entries matching neither marker are ignored.
                        systemProcessSet.remove(pkg.substring(1));
                    }
                }
            }
        }
        // On the first call this returns the newly built set; later calls get the same object
        // through the early return above.
        return systemProcessSet;
    }

    /**
     * Builds a new set on every call, so each caller gets its own instance and changes to it never
     * reach the cached no-show set. getNoShowPackageSet merges these entries in with addAll.
     */
    public static Set<String> getDefaultNoShowPackages() {
        // A local set, not a field, so nothing here is cached between calls.
        HashSet<String> packageSet = new HashSet<>();
        packageSet.add(StringResolver.resolve(""));
        packageSet.add(StringResolver.resolve(""));
        packageSet.add(StringResolver.resolve(""));
        packageSet.add(StringResolver.resolve(""));
        packageSet.add(StringResolver.resolve(""));
        packageSet.add(StringResolver.resolve(""));

        // Because nothing is cached, every call resolves all of these entries again.
        return packageSet;
    }

    /**
     * Returns the shared no-show package set, filled once in three layers: its own built-in
     * entries, then the entries from getDefaultNoShowPackages, then the configuration's
     * no_show_pkg rules. As with the process set, the returned object is the static set itself.
     */
    public static Set<String> getNoShowPackageSet() {
        // Follows the same rule as the process set: a non-empty set counts as built. Configuration
        // changes after the first fill are not seen, and a set emptied by remove rules is rebuilt
        // from scratch on the next call.
        if (noShowPackageSet.size() > 0) {
            // Returns the cached set without touching the configuration or the defaults again.
            return noShowPackageSet;
        }

        // Built-in entries go in first. Each is a StringResolver.resolve result, and equal results
        // collapse into one entry.
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        noShowPackageSet.add(StringResolver.resolve(""));
        // Defaults are merged before the configuration is applied, so a configured remove rule can
        // drop a default package as well as a built-in one. A name present in both lists ends up
        // as a single entry.
        noShowPackageSet.addAll(getDefaultNoShowPackages());
        // The configuration is fetched again here rather than shared with getSystemProcessSet, so
        // each set reflects the configuration as it was at that set's own first fill.
        AppConfigBean.IgnoreList ignoreList = AppConfigProvider.get().getIgnoreList();
        if (ignoreList != null) {
            // Only the no_show_pkg array is read here, so sys_process rules never affect this set.
            // A null list or a null or empty array leaves the built-in and default entries
            // unchanged.
            String[] noShow = ignoreList.getNo_show_pkg();
            if (noShow != null && noShow.length > 0) {
                // Uses the same marker format and last-rule-wins order as the process rules: the
                // first character chooses add or remove, and the rest is the package name. With
                // add marker A and remove marker R, the entries [Apkg.one, Rpkg.one] end without
                // pkg.one.
                for (String pkg : noShow) {
                    // Logging comes before the marker check, so ignored and null entries still
                    // appear in the debug log.
                    DebugLog2.log(StringResolver.resolve("") + pkg);
                    // 配置项的首字符为前缀：一种前缀表示加入，另一种表示移除
                    if (pkg != null && pkg.startsWith(StringResolver.resolve(""))) {
                        // Keeps everything after the first character. A built-in or default name
                        // repeated with the add marker changes nothing, since the set already
                        // holds it.
                        noShowPackageSet.add(pkg.substring(1));
                    } else if (pkg != null && pkg.startsWith(StringResolver.resolve(""))) {
                        // Removal works on whatever the set holds at this point: built-in entries,
                        // default entries, or names added earlier in this same loop.
                        noShowPackageSet.remove(pkg.substring(1));
                    }
                }

            }

        }
        // Returns the shared set itself. Code that adds to it or removes from it changes what
        // every later caller sees, because nothing rebuilds the set while it is non-empty.
        return noShowPackageSet;
    }
}
