/*
 * Starts a pending transition on a scene root at its next pre-draw, or abandons it if the root
 * detaches first. On pre-draw the starter unregisters itself and proceeds only if the root is
 * still in TransitionManager's pending list. It then records the transition in the
 * running-transitions map, calls playTransition, resumes earlier transitions on the same root, and
 * pairs captured start and end values by the request's match order. Leftover values are paired
 * with null, conflicting animators in the same window are cancelled or dropped, and animators are
 * created before the request is ended or begun. On detach it unregisters, clears the pending
 * entry, resumes running transitions and cancels its own.
 */
package app.transition;

import android.animation.Animator;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import java.util.ArrayList;
import java.util.Iterator;

import capture.ViewMaps;
import collection.ArrayMap;
import collection.LongSparseArray;
import collection.SimpleArrayMap;

public final class TransitionStarter implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    /**
     * Transition to start, which also receives the paired value lists built in onPreDraw.
     */
    public Request transition;
    /**
     * Root view that both listeners are registered on and whose pending and running entries are
     * keyed by it.
     */
    public ViewGroup sceneRoot;

    @Override
    public final boolean onPreDraw() {
        // Both listeners are removed first, so each registration runs onPreDraw or the detach
        // handler at most once.
        View view = this.sceneRoot;
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        view.removeOnAttachStateChangeListener(this);
        ArrayList pendingList = TransitionManager.runningTransitions;
        final ViewGroup viewGroup = this.sceneRoot;
        // False when the root is no longer pending, for example after onViewDetachedFromWindow
        // removed it, and then nothing starts.
        if (pendingList.remove(viewGroup)) {
            ArrayMap runningTransitions = TransitionManager.getRunningTransitions();
            ArrayList transitions = (ArrayList) runningTransitions.get(viewGroup);
            ArrayList previousTransitions = null;
            if (transitions == null) {
                transitions = new ArrayList();
                runningTransitions.put(viewGroup, transitions);
            } else if (transitions.size() > 0) {
                // The snapshot is taken before the new request is added, so only transitions that
                // were already running get resume below.
                previousTransitions = new ArrayList(transitions);
            }
            final Request request = this.transition;
            transitions.add(request);
            request.addListener(new RunningTransitionListener(this, runningTransitions));
            request.playTransition(viewGroup, false);
            if (previousTransitions != null) {
                Iterator it = previousTransitions.iterator();
                while (it.hasNext()) {
                    ((Request) it.next()).resume(viewGroup);
                }
            }
            // Fresh parallel lists, where index i of startValues pairs with index i of endValues,
            // null marking a missing side.
            request.startValues = new ArrayList();
            request.endValues = new ArrayList();
            ViewMaps startMaps = request.startMaps;
            ViewMaps endMaps = request.endMaps;
            // Copies of the view-to-values maps, and each pass removes what it pairs, so the
            // leftovers are the unmatched values.
            ArrayMap unmatchedStart = new ArrayMap((ArrayMap) startMaps.viewValues);
            ArrayMap unmatchedEnd = new ArrayMap((ArrayMap) endMaps.viewValues);
            int index = 0;
            while (true) {
                int[] matchOrder = request.matchOrder;
                if (index < matchOrder.length) {
                    // Pair start and end values by each configured match kind in turn.
                    switch (matchOrder[index]) {
                        // Pairs entries keyed by the same View instance, walking backwards because
                        // removeAt(i) shifts later entries down.
                        case 1:
                            int startSize = unmatchedStart.size;
                            for (int i = startSize - 1; i >= 0; i--) {
                                View startView = (View) unmatchedStart.keyAt(i);
                                if (startView != null && request.isValidTarget(startView)) {
                                    AIFigure2ViewModel endValue = (AIFigure2ViewModel) unmatchedEnd.remove(startView);
                                    if (endValue != null && request.isValidTarget(endValue.view)) {
                                        AIFigure2ViewModel startValue = (AIFigure2ViewModel) unmatchedStart.removeAt(i);
                                        request.startValues.add(startValue);
                                        request.endValues.add(endValue);
                                    }
                                }
                            }
                            break;
                        // Pairs views that share a key in the start and end nameViews maps.
                        case 2:
                            ArrayMap startNames = (ArrayMap) startMaps.nameViews;
                            ArrayMap endNames = (ArrayMap) endMaps.nameViews;
                            int nameCount = startNames.size;
                            for (int i = 0; i < nameCount; i++) {
                                View namedView = (View) startNames.valueAt(i);
                                // The local view is reused here as the matched end view, so from
                                // this point the scene root is read only through viewGroup.
                                if (namedView != null && request.isValidTarget(namedView) && (view = (View) endNames.get(startNames.keyAt(i))) != null && request.isValidTarget(view)) {
                                    AIFigure2ViewModel namedStart = (AIFigure2ViewModel) unmatchedStart.get(namedView);
                                    AIFigure2ViewModel namedEnd = (AIFigure2ViewModel) unmatchedEnd.get(view);
                                    if (namedStart != null && namedEnd != null) {
                                        request.startValues.add(namedStart);
                                        request.endValues.add(namedEnd);
                                        unmatchedStart.remove(namedView);
                                        unmatchedEnd.remove(view);
                                    }
                                }
                            }
                            break;
                        // Pairs views that share an integer id key in the start and end idViews
                        // arrays.
                        case 3:
                            SparseArray startIds = (SparseArray) startMaps.idViews;
                            SparseArray endIds = (SparseArray) endMaps.idViews;
                            int size = startIds.size();
                            for (int i = 0; i < size; i++) {
                                View idView = (View) startIds.valueAt(i);
                                if (idView != null && request.isValidTarget(idView) && (view = (View) endIds.get(startIds.keyAt(i))) != null && request.isValidTarget(view)) {
                                    AIFigure2ViewModel idStart = (AIFigure2ViewModel) unmatchedStart.get(idView);
                                    AIFigure2ViewModel idEnd = (AIFigure2ViewModel) unmatchedEnd.get(view);
                                    if (idStart != null && idEnd != null) {
                                        request.startValues.add(idStart);
                                        request.endValues.add(idEnd);
                                        unmatchedStart.remove(idView);
                                        unmatchedEnd.remove(view);
                                    }
                                }
                            }
                            break;
                        // Pairs views that share a long item-id key in the start and end
                        // itemIdViews arrays.
                        case 4:
                            LongSparseArray startItems = (LongSparseArray) startMaps.itemIdViews;
                            int itemCount = startItems.size();
                            for (int i = 0; i < itemCount; i++) {
                                View itemView = (View) startItems.valueAt(i);
                                if (itemView != null && request.isValidTarget(itemView)) {
                                    long itemId = startItems.keyAt(i);
                                    LongSparseArray endItems = (LongSparseArray) endMaps.itemIdViews;
                                    View endItemView = (View) endItems.get(itemId);
                                    if (endItemView != null && request.isValidTarget(endItemView)) {
                                        AIFigure2ViewModel itemStart = (AIFigure2ViewModel) unmatchedStart.get(itemView);
                                        AIFigure2ViewModel itemEnd = (AIFigure2ViewModel) unmatchedEnd.get(endItemView);
                                        if (itemStart != null && itemEnd != null) {
                                            request.startValues.add(itemStart);
                                            request.endValues.add(itemEnd);
                                            unmatchedStart.remove(itemView);
                                            unmatchedEnd.remove(endItemView);
                                        }
                                    }
                                }
                            }
                            break;
                    }
                    // Passes run in matchOrder order, and a view paired by an earlier pass is
                    // already gone from the unmatched maps, so with {2, 1} a view matched by name
                    // is never paired again by instance.
                    index++;
                } else {
                    // Start-only values get a null end partner, which keeps the two lists the same
                    // length, as for a view that has left the end scene.
                    for (int i = 0; i < unmatchedStart.size; i++) {
                        AIFigure2ViewModel startOnly = (AIFigure2ViewModel) unmatchedStart.valueAt(i);
                        if (request.isValidTarget(startOnly.view)) {
                            request.startValues.add(startOnly);
                            request.endValues.add(null);
                        }
                    }
                    // End-only values get a null start partner, as for a view that is new in the
                    // end scene.
                    for (int i = 0; i < unmatchedEnd.size; i++) {
                        AIFigure2ViewModel endOnly = (AIFigure2ViewModel) unmatchedEnd.valueAt(i);
                        if (request.isValidTarget(endOnly.view)) {
                            request.endValues.add(endOnly);
                            request.startValues.add(null);
                        }
                    }
                    final SimpleArrayMap playingAnimators = Request.getPlayingAnimators();
                    int animatorCount = playingAnimators.size;
                    WindowId windowId = viewGroup.getWindowId();
                    // Walks backwards because entries can be removed from playingAnimators inside
                    // the loop.
                    for (int i = animatorCount - 1; i >= 0; i--) {
                        Animator animator = (Animator) playingAnimators.keyAt(i);
                        if (animator != null) {
                            TransitionInfo transitionInfo = (TransitionInfo) playingAnimators.get(animator);
                            // Only animators whose target view lives in the same window as the
                            // scene root are considered.
                            if (transitionInfo != null && (view = transitionInfo.view) != null && windowId.equals(transitionInfo.windowId)) {
                                AIFigure2ViewModel transitionValues = request.getTransitionValues(view, true);
                                AIFigure2ViewModel matchedTransitionValues = request.getMatchedTransitionValues(view, true);
                                // When neither lookup finds values, the view's entry in the
                                // end-scene map is used as the comparison values.
                                if (transitionValues == null && matchedTransitionValues == null) {
                                    matchedTransitionValues = (AIFigure2ViewModel) ((ArrayMap) request.endMaps.viewValues).get(view);
                                }
                                // The running transition decides through isTransitionRequired
                                // whether its old values conflict with the new ones.
                                if ((transitionValues != null || matchedTransitionValues != null) && transitionInfo.transition.isTransitionRequired(transitionInfo.values, matchedTransitionValues)) {
                                    Request runningTransition = transitionInfo.transition;
                                    // For a transition with a sceneCallback, the animator is
                                    // detached from it, and when its last animator goes it gets a
                                    // cancel notification and then one end notification, which the
                                    // ended flag limits to once.
                                    if (runningTransition.getPathMotion().sceneCallback != null) {
                                        animator.cancel();
                                        runningTransition.currentAnimators.remove(animator);
                                        playingAnimators.remove(animator);
                                        if (runningTransition.currentAnimators.size() == 0) {
                                            runningTransition.notifyEnd(runningTransition, AgingTask.cancelNotification, false);
                                            if (!runningTransition.ended) {
                                                runningTransition.ended = true;
                                                runningTransition.notifyEnd(runningTransition, AgingTask.endNotification, false);
                                            }
                                        }
                                    } else if (animator.isRunning() || animator.isStarted()) {
                                        animator.cancel();
                                    } else {
                                        playingAnimators.remove(animator);
                                    }
                                }
                            }
                        }
                    }
                    // Receives the paired lists built above, null entries included.
                    request.createAnimators(viewGroup, request.startMaps, request.endMaps, request.startValues, request.endValues);
                    // Without a sceneCallback, the request is ended right after its animators are
                    // created.
                    if (request.sceneCallback == null) {
                        request.end();
                        return true;
                    }
                    // Below API 34, onPreDraw returns here without calling begin or touching the
                    // scene callback.
                    if (Build.VERSION.SDK_INT < 34) {
                        return true;
                    }
                    request.begin();
                    FullScreenCallback fullScreenCallback = request.sceneCallback;
                    TimelineDriver timelineDriver = fullScreenCallback.driver;
                    long duration = timelineDriver.totalDuration;
                    // The play time is 0 when the timeline has a duration and 1 when totalDuration
                    // is 0, so a total of 0 gives setPlayTime(1, previous).
                    long playTime = duration == 0 ? 1L : 0L;
                    // The previous play time is passed before the next line overwrites it, so
                    // these two steps must stay in this order.
                    timelineDriver.setPlayTime(playTime, fullScreenCallback.playTime);
                    fullScreenCallback.playTime = playTime;
                    // The callback is marked ready only after the timeline has been positioned.
                    request.sceneCallback.ready = true;
                    return true;
                }
            }
        } else {
            // Every path returns true, so the pending frame is still drawn.
            return true;
        }
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    /**
     * Undoes the registration and leaves the root unpaused for any transitions already running on
     * it.
     */
    @Override
    public final void onViewDetachedFromWindow(View view) {
        View rootView = this.sceneRoot;
        rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        rootView.removeOnAttachStateChangeListener(this);
        ArrayList pendingList = TransitionManager.runningTransitions;
        ViewGroup viewGroup = this.sceneRoot;
        // Dropping the pending entry makes a pre-draw that still arrives for this root do nothing.
        pendingList.remove(viewGroup);
        ArrayList transitions = (ArrayList) TransitionManager.getRunningTransitions().get(viewGroup);
        if (transitions != null && transitions.size() > 0) {
            Iterator it = transitions.iterator();
            while (it.hasNext()) {
                ((Request) it.next()).resume(viewGroup);
            }
        }
        // The request is cancelled even though onPreDraw never added it to the running list.
        this.transition.cancel(true);
    }
}
