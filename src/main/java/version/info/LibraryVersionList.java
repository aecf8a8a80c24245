/*
 * Builds a space-separated list of name/version pairs. One part is formatted once from the set
 * given at construction. The other is read on each describe call from the HashSet held by a
 * DispatchingWrapper, so entries added later still appear.
 */
package version.info;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionList {
    public final String appVersion;

    public final DispatchingWrapper libraryVersions;

    public LibraryVersionList(Set set, DispatchingWrapper dispatchingWrapper) {
        this.appVersion = formatVersions(set);
        this.libraryVersions = dispatchingWrapper;
    }

    /**
     * For example, entries (a,1) and (b,2) give "a/1 b/2", in the set's iteration order. An empty
     * set gives an empty string, and every element must be a LibraryVersion.
     */
    public static String formatVersions(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String describe() {
        DispatchingWrapper dispatchingWrapper = this.libraryVersions;
        Set unmodifiableSet;
        String extraVersions;
        // Formatting runs while holding the HashSet's lock, so the iteration is guarded against
        // other code that locks on the same set.
        synchronized (((HashSet) dispatchingWrapper.target)) {
            unmodifiableSet = Collections.unmodifiableSet((HashSet) dispatchingWrapper.target);
            extraVersions = unmodifiableSet.isEmpty() ? null : formatVersions(unmodifiableSet);
        }
        // An empty extra set adds nothing, which avoids a trailing space after appVersion.
        if (extraVersions == null) {
            return this.appVersion;
        }
        return this.appVersion + " " + extraVersions;
    }
}
