/*
 * One method through which a step passes keyed data to its host.
 */
package s8;

/** How a wizard's step fragment reports what the user chose, under a key. */
public interface DataCallback {
    void onDataChanged(String key, Object data);
}
