/*
 * Holds the premiere info sheet's views: movie title and description, date and time pickers with
 * their texts, tag and session lists, and the apply button. It is built standalone or wrapped
 * around an included view by the premiere screen's binding. Only the session list gets a layout
 * manager here, so the tag list depends on whatever the layout or its caller gives it.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.R;

/**
 * Binding of layout/bottom_sheet_premiere_detail, the premiere screen's sheet: the movie shown,
 * the chosen session's date and time, the movie's tags, its sessions and the apply button.
 */
public class BottomSheetPremiereDetailBinding extends ViewDataBinding {
    public final View layMovieInfo;
    public final TextView tvMovieTitle;
    public final TextView tvMovieDescription;
    public final View layDatePicker;
    public final TextView tvDate;
    public final View layTimePicker;
    public final TextView tvTime;
    public final View layTagList;
    public final RecyclerView pageTagRecyclerView;
    public final RecyclerView sessionRecyclerView;
    public final TextView tvApplyButton;

    public BottomSheetPremiereDetailBinding(View root) {
        super(root);
        layMovieInfo = root.findViewById(R.id.layMovieInfo);
        tvMovieTitle = root.findViewById(R.id.tvMovieTitle);
        tvMovieDescription = root.findViewById(R.id.tvMovieDescription);
        layDatePicker = root.findViewById(R.id.layDatePicker);
        tvDate = root.findViewById(R.id.tvDate);
        layTimePicker = root.findViewById(R.id.layTimePicker);
        tvTime = root.findViewById(R.id.tvTime);
        layTagList = root.findViewById(R.id.layTagList);
        pageTagRecyclerView = root.findViewById(R.id.pageTagRecyclerView);
        sessionRecyclerView = root.findViewById(R.id.sessionRecyclerView);
        tvApplyButton = root.findViewById(R.id.tvApplyButton);
        // The vertical LinearLayoutManager is set at construction, so an adapter given to
        // sessionRecyclerView later can lay out rows right away.
        sessionRecyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }
}
