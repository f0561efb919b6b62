/*
 * Reports the member limit and the host-pays switch to the host activity each time either changes,
 * and once when the view is built. Both fields are set in onCreateView before any listener can
 * fire, so report always reads live views. The host activity must implement DataCallback.
 */
package b9;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.elverel.app.R;

import java.util.HashMap;

import s8.DataCallback;

/**
 * ActivityAddGroup's fourth step: how many members may join and whether the host pays, reported
 * as "cost" (maxim_members, payment_type) at once and on every change.
 */
public class SeatSelectFragment extends Fragment {
    /**
     * Set in onCreateView and read by report; calling report before the view exists would fail.
     */
    private EditText members;
    private CompoundButton hostPays;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_make_friend_cost, container, false);
        members = view.findViewById(R.id.cost_members);
        hostPays = view.findViewById(R.id.cost_host_pays);
        members.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit, so a partly typed number is reported at each keystroke.
                report();
            }
        });
        hostPays.setOnCheckedChangeListener((button, checked) -> report());
        // Reports once up front so the activity holds a value even if the user never touches
        // either control.
        report();
        return view;
    }

    private void report() {
        String count = members.getText().toString().trim();
        HashMap<String, Object> data = new HashMap<>();
        // The trimmed text is passed on as a string, not parsed: " 5 " is sent as "5" and an empty
        // field as "0".
        data.put("maxim_members", count.isEmpty() ? "0" : count);
        data.put("payment_type", hostPays.isChecked());
        ((DataCallback) getActivity()).onDataChanged("cost", data);
    }
}
