/*
 * Carries text between a field and a view model. As a TextWatcher it hands each finished edit to
 * its consumer, while set writes a value back into the field.
 */
package i8;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.function.Consumer;

/** What two-way text binding does: the field's text goes to the view model as it is typed, and back. */
final class TwoWayText implements TextWatcher {
    private final Consumer<String> target;

    TwoWayText(Consumer<String> target) {
        this.target = target;
    }

    /** Shows this value in the field, unless the field already holds it (so the caret stays where it is). */
    static void set(TextView view, Object value) {
        String text = value == null ? "" : value.toString();
        // Null shows as empty text. Skipping setText when the text already matches also keeps
        // setText's own watcher callback from sending the same value straight back.
        if (!text.contentEquals(view.getText())) view.setText(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        target.accept(s.toString());
    }
}
