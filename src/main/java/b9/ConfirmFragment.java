/*
 * Builds the wizard's final form from the activity's GroupData and sends the title and description
 * back to the activity as they change. The host must be an ActivityAddGroup, since it is cast to
 * one for groupData and onDataChanged.
 */
package b9;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import a9.GroupData;

import com.elverel.app.R;
import com.elverel.app.ui.makefriend.newgroup.ActivityAddGroup;

import java.util.HashMap;

/**
 * ActivityAddGroup's last step: the group so far, and its title and description, reported as
 * "information" (subject, summary) as they are typed.
 */
public class ConfirmFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_make_friend_form, container, false);
        ActivityAddGroup activity = (ActivityAddGroup) getActivity();
        // A summary above the form: title, then cinema and version, then headcount and who pays,
        // chosen by paymentType == 1.
        GroupData group = activity.groupData;
        ((TextView) view.findViewById(R.id.form_summary)).setText(group.movieTitle + "\n" + group.cinemaName + " "
                + group.movieVersion + "\n" + group.maxMembers + " 人・" + (group.paymentType == 1 ? "團主請客" : "團員自付"));
        EditText subject = view.findViewById(R.id.form_title);
        EditText summary = view.findViewById(R.id.form_content);
        subject.setHint("揪團標題");
        summary.setHint("揪團說明");
        // The fields are filled before the watcher is added, so restoring them does not report a
        // change.
        subject.setText(group.subject);
        summary.setText(group.summary);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // One watcher serves both fields, so any edit reports both values, trimmed: " Hi "
                // is sent as "Hi". A new map is made for each change.
                HashMap<String, Object> data = new HashMap<>();
                data.put("subject", subject.getText().toString().trim());
                data.put("summary", summary.getText().toString().trim());
                activity.onDataChanged("information", data);
            }
        };
        subject.addTextChangedListener(watcher);
        summary.addTextChangedListener(watcher);
        return view;
    }
}
