/*
 * Starts a StringBuilder holding the key, then the separator, for the caller to append to.
 */
package y9;

/** Log lines of the wizards: the key, a separator, then what the caller appends. */
public final class LogFormat {
    private LogFormat() {
    }

    public static StringBuilder join(String key, String separator) {
        return new StringBuilder().append(key).append(separator);
    }
}
