/*
 * Kotlin one-argument callback that appends each line it receives to a list owned by the caller.
 */
package app.file;

import java.util.ArrayList;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LineCollector extends Lambda implements Function1 {
    public final ArrayList<String> lines;

    public LineCollector(ArrayList<String> lines) {
        super(1);
        this.lines = lines;
    }

    public final void invoke(String line) {
        lines.add(line);
    }

    @Override
    public final Object invoke(Object p1) {
        invoke((String) p1);
        return Unit.INSTANCE;
    }
}
