/* Stand-in for the editor host's class: the listeners of one event accessor, walked by an EventCall. */
package ly.img.android.pesdk.backend.model;

public interface EventSetInterface {
    /** Takes the read lock; true when the walk may go on, and readUnlock() must follow. */
    boolean readLock();

    void readUnlock();

    /** The listener at the index, null past the end. */
    Object get(int index);
}
