// Branches of ModuleFlowCollector for kinds nothing in the app constructs: copies of kotlinx.coroutines combine / coroutineScope collect internals, kept out of the build.
package com.torvitec.video.activity;

import app.priteto.ErrorHandlingLambda;
import ai.draw.ui.ActionFailureContinuation;
import flow.NullArrayFactory;
import flow.SharedState;
import flowcombine.CombinedFlow;
import flowinternal.CombineSupport;
import flowinternal.ScopedCollectBlock;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import launcher.CoroutineLauncher;
import processing.ProcessorFlow;
import app.dispatch6.ProcessorTask;

final class ModuleFlowCollectorLibraryKinds {
    static Object collect(int mode, Flow source, Object first, Object second, FlowCollector collector, Continuation continuation) {
        switch (mode) {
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
