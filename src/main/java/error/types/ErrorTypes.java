/*
 * Builds shared error placeholders: a singleton, an error class named "<Error class: unknown
 * class>", two prebuilt error types and a one-element set. createErrorType goes through
 * createErrorTypeConstructor and then createErrorTypeWithArgs. That last step gives each type a
 * non-throwing scope named after the constructor's string form. isError treats a value as an error
 * when it is an InterstitialCallback, is owned by one, or is the shared EventReporter instance.
 */
package error.types;

import names.Name;

import bindings.PanelContentBinding;

import nodes.ValueSource;

import kotlin.collections.F_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class ErrorTypes {

    public static final ErrorTypes INSTANCE;
    public static final EventReporter errorClassifier;
    public static final InterstitialCallback errorClass;
    public static final ErrorType cyclicSupertypesError;
    public static final ErrorType errorPropertyType;
    public static final Set errorSet;

    static {
        ErrorTypes instance = new ErrorTypes();
        INSTANCE = instance;
        errorClassifier = EventReporter.INSTANCE;
        // Formats to "<Error class: unknown class>", which becomes the error class's name.
        String scopeName = String.format("<Error class: %s>", Arrays.copyOf(new Object[]{"unknown class"}, 1));
        InterstitialCallback errorClassValue = new InterstitialCallback(Name.of(scopeName));
        errorClass = errorClassValue;
        cyclicSupertypesError = createErrorType(EmojiViewModel.CYCLIC_SUPERTYPES);
        errorPropertyType = createErrorType(EmojiViewModel.ERROR_PROPERTY_TYPE);
        errorSet = Collections.singleton(new CollectorAdapter());
    }

    public static final StickerCategoryViewHolder createScope(StateCollectContinuation kind, boolean throwing, String... formatParams) {
        // Each array is copied before being passed on, so later changes to the caller's varargs
        // array never reach the scope.
        formatParams = Arrays.copyOf(formatParams, formatParams.length);
        String[] params = Arrays.copyOf(formatParams, formatParams.length);
        // A true flag gives a ThrowingScope, whose lookups throw instead of answering.
        return (StickerCategoryViewHolder)(throwing ? new ThrowingScope(kind, Arrays.copyOf(params, params.length)) : new StickerCategoryViewHolder(kind, Arrays.copyOf(params, params.length)));
    }

    public static final ErrorType createErrorType(EmojiViewModel kind, String... formatParams) {
        F_2 arguments = F_2.d;
        String[] arr = Arrays.copyOf(formatParams, formatParams.length);
        String[] params = Arrays.copyOf(arr, arr.length);
        ErrorTypeConstructor typeConstructor = createErrorTypeConstructor(kind, Arrays.copyOf(arr, arr.length));
        return createErrorTypeWithArgs(kind, arguments, typeConstructor, Arrays.copyOf(params, params.length));
    }

    public static ErrorTypeConstructor createErrorTypeConstructor(EmojiViewModel kind, String... formatParams) {
        return new ErrorTypeConstructor(kind, Arrays.copyOf(formatParams, formatParams.length));
    }

    public static ErrorType createErrorTypeWithArgs(EmojiViewModel kind, List arguments, PanelContentBinding typeConstructor, String... formatParams) {
        // The scope's only parameter is the constructor's toString, so its messages name the
        // failed type.
        StickerCategoryViewHolder scope = createScope(StateCollectContinuation.ERROR_TYPE_SCOPE, false, Arrays.copyOf(new String[]{typeConstructor.toString()}, 1));
        return new ErrorType(typeConstructor, scope, kind, arguments, false, Arrays.copyOf(formatParams, formatParams.length));
    }

    /**
     * A null value is never an error.
     */
    public static final boolean isError(ValueSource type) {
        return type != null && (type instanceof InterstitialCallback || type.getOwner() instanceof InterstitialCallback || type == errorClassifier);
    }
}
