/*
 * Lets callers read and write a view's value as plain text.
 */
package radio;

/** A view that holds one value as a string. */
public interface RatingValueHolder {
    String getValue();

    void setValue(String value);
}
