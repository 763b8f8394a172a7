/*
 * Returns a map entry's key as a Comparable, so that CountLimit.trim can map group entries to
 * their keys before sorting them.
 */
package app.limit;

final class EntryKeySelector extends em.t_2 implements dm.l_2 {
    public final java.lang.Comparable invoke(java.util.Map.Entry entry) {
        return (java.lang.Comparable) entry.getKey();
    }

    public static final EntryKeySelector INSTANCE = new EntryKeySelector();

    EntryKeySelector() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return invoke((java.util.Map.Entry) obj);
    }
}
