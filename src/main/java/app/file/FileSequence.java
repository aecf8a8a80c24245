/*
 * Adapts one of several kinds of source to a Kotlin Sequence, choosing by the kind code how its
 * iterator is made.
 */
package app.file;

import java.util.Iterator;

import app.lang.ArrayIterator;

import kotlin.sequences.Sequence;

public final class FileSequence implements Sequence {

  public final int kind;
  public final Object source; // an iterator, an array or an iterable, depending on kind

  public FileSequence(int kind, Object source) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Iterator iterator() {
    // Kind 1 hands back the stored iterator itself, so every call shares it; kind 2 starts at
    // index 0 of the array; any other kind casts source to Iterable, and a mismatched source gives
    // a ClassCastException.
    switch (kind) {
      case 0:
        return new SequenceIterator(this);
      case 1:
        return (Iterator) source;
      case 2:
        return new ArrayIterator(0, (Object[]) source);
      default:
        return ((Iterable) source).iterator();
    }
  }
}
