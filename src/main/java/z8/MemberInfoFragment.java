/*
 * Shows the profession list with single choice and reports each tap to the hosting activity
 * through DataCallback. That callback is this step's only link to the wizard.
 */
package z8;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elverel.app.R;

import s8.DataCallback;

/** ActivityAddMember's first step: the member's profession (one), reported as "profession". */
public class MemberInfoFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_make_friend_list, container, false);
        ((TextView) view.findViewById(R.id.step_hint)).setText("你的職業");
        // The choices come from the mf_professions array resource, so the reported value is the
        // shown text itself.
        String[] professions = getResources().getStringArray(R.array.mf_professions);
        ListView list = view.findViewById(R.id.step_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, professions));
        // The host must implement DataCallback, or the cast fails on the first tap. Each tap
        // replaces the previous choice, since only one row stays checked.
        list.setOnItemClickListener((parent, row, position, id) ->
                ((DataCallback) getActivity()).onDataChanged("profession", professions[position]));
        return view;
    }
}
