/*
 * Builds one of ActivityAddMember's later wizard pages, chosen by a mode kept in the fragment's
 * arguments: either two text fields or a multi-choice list. Each change goes straight to the
 * hosting activity through DataCallback under a fixed key. It is always sent as the full current
 * value, so the host only needs the latest report for each key.
 */
package z8;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elverel.app.AppController;
import com.elverel.app.R;

import java.util.ArrayList;

import movietype.MovieType;
import s8.DataCallback;

/**
 * ActivityAddMember's later steps, by mode: 1 interests (up to ten, reported as "interest"),
 * 0 liked movie types (up to six, as MovieType, reported as "mt_list"), none (the no-argument
 * form) the nickname and self-introduction, reported as "title" and "context" as they are typed.
 */
public class MemberStepFragment extends Fragment {
    /**
     * -1 sets the text form apart from list modes 0 and 1.
     */
    private static final int TEXTS = -1;

    public MemberStepFragment() {
        this(TEXTS);
    }

    /**
     * The mode goes into the arguments Bundle, which onCreateView reads back.
     */
    public MemberStepFragment(int mode) {
        Bundle arguments = new Bundle();
        arguments.putInt("mode", mode);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing mode reads as 0, the movie-type list.
        int mode = getArguments().getInt("mode");
        DataCallback callback = (DataCallback) getActivity();
        if (mode == TEXTS) {
            View view = inflater.inflate(R.layout.fragment_make_friend_form, container, false);
            // The form layout's summary view has no role on this page, so it is hidden.
            view.findViewById(R.id.form_summary).setVisibility(View.GONE);
            EditText title = view.findViewById(R.id.form_title);
            EditText context = view.findViewById(R.id.form_content);
            title.setHint("暱稱");
            context.setHint("自我介紹");
            title.addTextChangedListener(reporter(callback, "title"));
            context.addTextChangedListener(reporter(callback, "context"));
            return view;
        }
        View view = inflater.inflate(R.layout.fragment_make_friend_list, container, false);
        // Any mode other than 1 and -1 takes the movie-type branch.
        boolean interests = mode == 1;
        int limit = interests ? 10 : 6;
        ((TextView) view.findViewById(R.id.step_hint)).setText(interests ? "你的興趣" : "喜歡的電影類型");
        String[] names = getResources().getStringArray(interests ? R.array.mf_interests : R.array.mf_movie_types);
        ListView list = view.findViewById(R.id.step_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, row, position, id) -> {
            // The tapped row is already checked when this runs, so a count over the limit means
            // this tap went past it, and unchecking the row undoes the tap. With six movie types
            // chosen, a seventh tap gives 7 > 6 and is reverted with a toast. Unchecking a row
            // never trips this check.
            if (list.getCheckedItemCount() > limit) {
                list.setItemChecked(position, false);
                AppController.showToast("最多選擇" + limit + "個");
                return;
            }
            // The checked set is rebuilt from every row on each tap, so the host receives the
            // whole selection, not just the change.
            ArrayList chosen = new ArrayList();
            for (int i = 0; i < names.length; i++) {
                if (!list.isItemChecked(i)) continue;
                // A movie type's id is its 1-based position in the array, so the third row becomes
                // "3".
                chosen.add(interests ? names[i] : new MovieType(String.valueOf(i + 1), names[i]));
            }
            callback.onDataChanged(interests ? "interest" : "mt_list", chosen);
        });
        return view;
    }

    /**
     * Reports the trimmed text after every edit, so a field holding only spaces arrives as an
     * empty string.
     */
    private static TextWatcher reporter(DataCallback callback, String key) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callback.onDataChanged(key, s.toString().trim());
            }
        };
    }
}
