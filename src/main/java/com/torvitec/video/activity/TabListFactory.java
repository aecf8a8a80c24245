/*
 * Produces the two group lists that HomeViewModel needs, chosen by type. Type 0 gives a
 * one-element list holding a Top-category group of default actions. Any other type maps each
 * ActionCategory entry through a BranchLambda bound to the view model.
 */
package com.torvitec.video.activity;

import java.util.Collections;

import model.ActionCategory;
import model.ActionGroup;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import app.aging.BranchLambda;

public final class TabListFactory implements Function0 {
    public final int type;
    public final HomeViewModel owner;

    public TabListFactory(HomeViewModel owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                // Calls back into the owner, so the owner's actionCount must already be set when
                // this runs.
                return Collections.singletonList(new ActionGroup(ActionCategory.Top, owner.createDefaultActions()));
            default:
                {
                    Iterable categories = (Iterable) ActionCategory.getEntries();
                    Sequence sequence = CollectionsKt.asSequence(categories);
                    BranchLambda mapper = new BranchLambda(16, owner);
                    // The sequence stays lazy until toList, which maps the entries in declaration
                    // order.
                    return SequencesKt.toList(SequencesKt.map(sequence, mapper));
                }
        }
    }
}
