/*
 * Classifies package names against two fixed lists, held in hash sets built once at class load.
 * isKnownPackage accepts a name found in either set, while isCallerIdPackage checks only the
 * caller-ID set. Both methods are static and share the same lookups.
 */
package app.callerid;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class BlockedApps {
    private static final List<String> CALLER_ID_APPS = Arrays.asList(new String[]{"com.ciamedia.caller.id", "com.adaffix.publisher.tr.android", "com.ciamedia.arayan.cia.engelle", "com.kim.ariyor.arayan.telefon.engelle"});
    private static final List<String> BLOCKED_APPS = Arrays.asList(new String[]{"com.sappalodapps.callblocker", "embware.phoneblocker", "", "com.calldorado.cia.glb.android", "com.calldorado.publisher.tr.android", "com.ciamedia.findmultieclipse", "com.ciamedia.finddifferences", "com.ciamedia.demo.calldorado", "com.badharry.speeddialer", "com.calldorado.manhattan"});
    /**
     * Lists are copied into HashSets for constant-time lookup, and a null name yields false
     * instead of throwing.
     */
    private static final Set<String> BLOCKED_SET = new HashSet<>(BLOCKED_APPS);
    private static final Set<String> CALLER_ID_SET = new HashSet<>(CALLER_ID_APPS);

    public static boolean isKnownPackage(String packageName) {
        if (BLOCKED_SET.contains(packageName) || CALLER_ID_SET.contains(packageName)) {
            return true;
        }
        return false;
    }

    public static boolean isCallerIdPackage(String packageName) {
        return CALLER_ID_SET.contains(packageName);
    }
}
