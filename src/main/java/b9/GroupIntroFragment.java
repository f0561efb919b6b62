/*
 * Shows the fixed introduction screen for the first step of making a group; it reports nothing and
 * reads no data, only inflating its layout.
 */
package b9;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elverel.app.R;

/** ActivityAddGroup's first step: how a group is made. */
public class GroupIntroFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_make_friend_intro, container, false);
    }
}
