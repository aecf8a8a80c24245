/*
 * A scope whose lookups fail loudly: every query throws IllegalStateException, and none returns a
 * result. Most of these messages carry the inherited debugMessage, and name lookups add the
 * requested name. getVariables and getFunctions delegate to the by-name methods, so they throw the
 * same message. ErrorTypes.createScope returns this scope when its throwing flag is set.
 */
package error.types;

import names.Name;

import text.StringUtils;

import nodes.NodeBase;

import lookup.LookupLocation;

import lookup.LookupLocationFilter;

import filter.DescriptorKindFilter;

import java.util.Collection;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class ThrowingScope extends StickerCategoryViewHolder {

    @Override
    public final Collection getVariables(Name name, LookupLocation location) {
        // Delegates to getVariablesByName, which always throws.
        return this.getVariablesByName(name);
    }

    @Override
    public final Collection getDescriptors(DescriptorKindFilter kind, Function1 nameFilter) {
        throw new IllegalStateException(this.debugMessage);
    }

    /**
     * The three name-set queries throw with no message, unlike the lookups.
     */
    @Override
    public final Set getFunctionNames() {
        throw new IllegalStateException();
    }

    @Override
    public final Set getVariableNames() {
        throw new IllegalStateException();
    }

    @Override
    public final Collection getFunctions(Name name, LookupLocationFilter location) {
        return this.getFunctionsByName(name);
    }

    @Override
    public final Set getClassifierNames() {
        throw new IllegalStateException();
    }

    @Override
    public final NodeBase getClassifier(Name name, LookupLocation location) {
        // Message ends with ", required name: " and the name, e.g. for a name x.
        throw new IllegalStateException(this.debugMessage + ", required name: " + name);
    }

    @Override
    public final Set getVariablesByName(Name name) {
        throw new IllegalStateException(this.debugMessage + ", required name: " + name);
    }

    @Override
    public final Set getFunctionsByName(Name name) {
        throw new IllegalStateException(this.debugMessage + ", required name: " + name);
    }

    @Override
    public final String toString() {
        return StringUtils.finish(new StringBuilder("ThrowingScope{"), this.debugMessage, '}');
    }

    public ThrowingScope(StateCollectContinuation kind, String[] formatParams) {
        super(kind, formatParams);
    }
}
