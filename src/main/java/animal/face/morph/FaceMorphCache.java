/*
 * Keeps one static list of face morphs keyed by their hash code, so morphs can be handed out by
 * key and their bitmaps recycled when replaced. morphAll swaps in a new set and returns its keys;
 * takeCached later removes and returns the morphs for the given keys.
 */
package animal.face.morph;

import com.torvitec.video.module.animal.animal_face.FaceMorph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public abstract class FaceMorphCache {
    public static final ArrayList cachedMorphs = new ArrayList();

    /**
     * For each key, the first pair with that key is removed and its morph added; keys with no
     * match are skipped, and a morph can be taken only once.
     */
    public static ArrayList takeCached(List list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            int intValue = ((Number) it.next()).intValue();
            ArrayList arrayList2 = cachedMorphs;
            Iterator it2 = arrayList2.iterator();
            Object found;
            while (true) {
                if (!it2.hasNext()) {
                    found = null;
                    break;
                }
                found = it2.next();
                if (((Number) ((Pair) found).getFirst()).intValue() == intValue) {
                    break;
                }
            }
            Pair pair = (Pair) found;
            if (pair != null) {
                arrayList2.remove(pair);
                arrayList.add(pair.getSecond());
            }
        }
        return arrayList;
    }

    /**
     * Replaces the whole cache and returns the new keys in input order.
     */
    public static ArrayList morphAll(List list) {
        list.size();
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            FaceMorph faceMorph = (FaceMorph) it.next();
            Integer num = faceMorph.hashCode();
            arrayList.add(new Pair(num, faceMorph));
        }
        ArrayList arrayList2 = cachedMorphs;
        Iterator it2 = arrayList2.iterator();
        // Every previously cached bitmap that is not passed in again is recycled here. Morphs taken
        // earlier must not be drawn after this runs.
        while (it2.hasNext()) {
            FaceMorph oldMorph = (FaceMorph) ((Pair) it2.next()).getSecond();
            boolean kept = false;
            for (Object entry : arrayList) {
                // Bitmaps are compared by reference: if the old morphs use bitmaps P and Q and the
                // new list reuses P, only Q is recycled.
                if (((FaceMorph) ((Pair) entry).getSecond()).getBitmap() == oldMorph.getBitmap()) {
                    kept = true;
                }
            }
            if (!kept) {
                oldMorph.getBitmap().recycle();
            }
        }
        arrayList2.clear();
        arrayList2.addAll(arrayList);
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it3 = arrayList.iterator();
        while (it3.hasNext()) {
            arrayList3.add(Integer.valueOf(((Number) ((Pair) it3.next()).getFirst()).intValue()));
        }
        return arrayList3;
    }
}
