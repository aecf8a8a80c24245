package app.constellation;

import java.util.EnumSet;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import kotlin.random.Random;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.util2.ViewUtils;
import kotlin.text.StringsKt;

public abstract class ZodiacLookup {

    /**
     * Built once on first use and shared by every lookup.
     */
    public static final Lazy allZodiacs = LazyKt.lazy(() -> EnumSet.allOf(Zodiac.class));

    /** Returns the sign whose display name equals {@code str}; otherwise falls back to a random sign. */
    public static final Zodiac findByName(String str) {
        Iterable iterable = (EnumSet) allZodiacs.getValue();
        Iterator<?> it = iterable.iterator();
        Object next;
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            Zodiac zodiac = (Zodiac) next;
            int nameResId = zodiac.stringResId;
            // A sign with string id 0, such as UNKNOWN, has no display name and can never match.
            if (nameResId == 0) {
                zodiac = null;
            }
            boolean matches = false;
            if (zodiac != null && StringsKt.equals(ViewUtils.getAppString(nameResId), str, false)) {
                matches = true;
            }
            if (matches) {
                break;
            }
        }
        Zodiac zodiac2 = (Zodiac) next;
        if (zodiac2 != null) {
            return zodiac2;
        }
        // If no name matches, pick a random sign of the same set that has a display name, so even
        // a null or unknown name never yields null.
        EnumSet<Zodiac> named = EnumSet.noneOf(Zodiac.class);
        for (Zodiac z : (EnumSet<Zodiac>) allZodiacs.getValue()) {
            if (z.stringResId != 0) {
                named.add(z);
            }
        }
        Object objF = CollectionsKt.random(named, Random.Default);
        return (Zodiac) objF;
    }
}
