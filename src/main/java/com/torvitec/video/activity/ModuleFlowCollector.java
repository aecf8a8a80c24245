package com.torvitec.video.activity;

import model.ActionGroup;
import app.action.ProgressCallback;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import flow.FlowCombiner;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

/**
 * A Flow whose collection, depending on {@code mode}, maps a group's actions, combines two state flows,
 * or collects a processor flow within a coroutine scope.
 */
public final class ModuleFlowCollector implements Flow {
    public final int mode;
    public final Flow source;
    public final Object first;
    public final Object second;

    public ModuleFlowCollector(Flow source, Object first, Object second, int mode) {
        this.mode = mode;
        this.source = source;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object first = this.first;
        Flow source = this.source;
        Object second = this.second;
        // Mode decides how source, first and second are cast. A mismatch throws ClassCastException
        // on collect, not on construction.
        switch (this.mode) {
            case 0:
                {
                    ActionGroup group = (ActionGroup) first;
                    HomeViewModel viewModel = (HomeViewModel) second;
                    ProgressCallback callback = new ProgressCallback(collector, group, viewModel, 3);
                    Object result = ((FlowCombiner) source).collect(callback, continuation);
                    // COROUTINE_SUSPENDED must be passed up unchanged so the caller suspends. Any
                    // finished result is replaced by Unit, and the same holds for every mode.
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            default:
                // Modes 1 and 2 are built nowhere in the app; their bodies are in
                // ModuleFlowCollectorLibraryKinds.java.
                throw new IllegalStateException("ModuleFlowCollector mode " + this.mode + " has no branch");
        }
    }
}
