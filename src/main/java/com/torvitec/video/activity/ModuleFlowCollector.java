package com.torvitec.video.activity;

import model.ActionGroup;
import app.priteto.ErrorHandlingLambda;
import app.action.ProgressCallback;
import kotlin.coroutines.Continuation;
import ai.draw.ui.ActionFailureContinuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import flow.FlowCombiner;
import flow.NullArrayFactory;
import flow.SharedState;
import flowcombine.CombinedFlow;
import flowinternal.CombineSupport;
import flowinternal.ScopedCollectBlock;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import launcher.CoroutineLauncher;
import processing.ProcessorFlow;
import app.dispatch6.ProcessorTask;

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
            case 1:
                {
                    // Mode 1 combines source and first, both SharedState, in that order, with the
                    // task wrapped in an ActionFailureContinuation.
                    Flow[] flows = {(SharedState) source, (SharedState) first};
                    NullArrayFactory factory = NullArrayFactory.instance;
                    ProcessorTask task = (ProcessorTask) second;
                    Object result = CombineSupport.combineInternal(continuation, new ActionFailureContinuation(task, null, 13), factory, collector, flows);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            default:
                {
                    ErrorHandlingLambda handler = (ErrorHandlingLambda) second;
                    ProcessorFlow processorFlow = (ProcessorFlow) source;
                    CombinedFlow combinedFlow = (CombinedFlow) first;
                    Object result = CoroutineLauncher.coroutineScope(new ScopedCollectBlock(collector, processorFlow, combinedFlow, handler, null), continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
        }
    }
}
