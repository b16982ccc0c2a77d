/*
 * Walks a CompactSet's list by position. It reads the live list, not a copy, so changes made
 * during iteration are seen.
 */
package collect;

public final class CompactSetIterator {
    public final CompactSet set;
    public int index;

    public CompactSetIterator(CompactSet set) {
        this.set = set;
    }

    public final boolean hasNext() {
        return this.index < this.set.items.size();
    }

    /**
     * next does no bounds check; call hasNext first, or the list throws IndexOutOfBoundsException.
     */
    public final Object next() {
        return this.set.items.get(this.index++);
    }
}
