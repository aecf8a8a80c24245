/*
 * Records uncaught coroutine exceptions to Firebase Crashlytics, with a message prefix that
 * depends on the scope kind. The original throwable is not attached; only its message is copied
 * into a new IllegalStateException.
 */
package app.task2;

import kotlin.Result;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ScopeExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    /**
     * 0 means the work manager scope, 1 the app scope, and any other value the setting manager
     * scope.
     */
    public final int scopeKind;

    public ScopeExceptionHandler(CoroutineContext.Key<?> key, int i10) {
        super(key);
        this.scopeKind = i10;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        switch (this.scopeKind) {
            case 0: {
                Objects.toString(coroutineContext);
                // Reporting failures are caught, for example when Crashlytics cannot get an
                // instance, so the handler itself never throws. A null message becomes "null" in
                // the report text.
                try {
                    Result.Companion companion = Result.Companion;
                    FirebaseCrashlytics.getInstance()
                            .recordException(new IllegalStateException("work manager scope exception:"
                            + th.getMessage()));
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable th2) {
                    Result.Companion companion2 = Result.Companion;
                }
                return;
            }
            case 1: {
                Objects.toString(coroutineContext);
                try {
                    Result.Companion companion = Result.Companion;
                    FirebaseCrashlytics.getInstance()
                            .recordException(new IllegalStateException("app scope exception:" + th.getMessage()));
                    Unit unit2 = Unit.INSTANCE;
                } catch (Throwable th3) {
                    Result.Companion companion2 = Result.Companion;
                }
                return;
            }
            default: {
                Objects.toString(coroutineContext);
                try {
                    Result.Companion companion = Result.Companion;
                    FirebaseCrashlytics.getInstance()
                            .recordException(new IllegalStateException("setting manager scope exception:"
                            + th.getMessage()));
                    Unit unit3 = Unit.INSTANCE;
                } catch (Throwable th4) {
                    Result.Companion companion2 = Result.Companion;
                }
                return;
            }
        }
    }
}
