/*
 * A fragment callback that attaches a TagHolder's lifecycle observer to a fragment whose tag is
 * waiting in the holder's pendingTags. It removes the tag, so the observer is attached once for
 * each queued tag.
 */
package app.ui.fragment;

import checks.ArgChecks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.h0_2;

import java.util.LinkedHashSet;

public final class FragmentTagTracker implements h0_2 {

    public final TagHolder tagHolder;

    public FragmentTagTracker(TagHolder fragmentScopeTagHolder) {
        this.tagHolder = fragmentScopeTagHolder;
    }

    // Starts observing the fragment's lifecycle once its pending tag is consumed.
    @Override // androidx.fragment.app.h0_2
    public final void j(Fragment fragment) {
        TagHolder fragmentScopeTagHolder = this.tagHolder;
        LinkedHashSet linkedHashSet = fragmentScopeTagHolder.pendingTags;
        String tag = fragment.getTag();
        ArgChecks.checkNotNull(linkedHashSet);
        // Tags not in the set are ignored, so a later fragment with the same tag is skipped unless
        // the tag is queued again.
        if (linkedHashSet.remove(tag)) {
            fragment.getLifecycle().a(fragmentScopeTagHolder.lifecycleObserver);
        }
    }
}
