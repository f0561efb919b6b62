/*
 * Connects the find-a-cinema search field to its view model. Any editor action writes the trimmed
 * text into the view model's searchText, then drops the field's focus.
 */
package com.elverel.app.ui.elverel.activities;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.elverel.app.viewmodels.FindCinemaViewModel;

/** The keyboard's search key in find-a-cinema: the typed text becomes the search, and the field lets go. */
public final class SearchActionListener implements TextView.OnEditorActionListener {
    private final EditText field;
    private final ActivityFindCinema activity;

    public SearchActionListener(EditText field, ActivityFindCinema activity) {
        this.field = field;
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        ((FindCinemaViewModel) activity.viewModel.getValue()).searchText.setValue(field.getText().toString().trim());
        // Focus is cleared after the value is set. Returning true consumes every action id, not
        // only search.
        field.clearFocus();
        return true;
    }
}
