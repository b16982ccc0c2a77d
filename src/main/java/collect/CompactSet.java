/*
 * A small insertion-ordered set backed by a list. add skips any item already present by equals, so
 * duplicates are dropped; each lookup is linear.
 */
package collect;

import java.util.ArrayList;

public final class CompactSet {
    public final ArrayList items = new ArrayList(4);

    public final void add(Object item) {
        if (!this.items.contains(item)) {
            this.items.add(item);
        }
    }

    public final void remove(Object item) {
        this.items.remove(item);
    }
}
