/*
 * Converts a step number to its case, e.g. index(3) is 2; matches is plain equality.
 */
package v;

/** The wizards' step arithmetic: steps count from 1, switch cases from 0. */
public final class Steps {
    private Steps() {
    }

    public static int index(int step) {
        return step - 1;
    }

    public static boolean matches(int step, int wanted) {
        return step == wanted;
    }
}
