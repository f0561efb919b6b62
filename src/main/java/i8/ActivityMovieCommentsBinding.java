/*
 * Finds the movie comments screen's views, wires the two tabs to the hosting activity's selectTab,
 * and mirrors the comment box into the view model. Each binding pass applies the typeface set
 * through setTypeface. Once a view model is present, it registers four LiveData values so that any
 * change reruns the pass, and fills the header, count, hint and send button from them.
 */
package i8;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.MovieSummary;
import com.elverel.app.ui.elverel.activities.ActivityMovieComments;
import com.elverel.app.utility.CustomRatingLayout;
import com.elverel.app.viewmodels.MovieCommentsViewModel;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding of layout/activity_movie_comments: the movie's header, the two tabs over the comment
 * list (a tap on a tab shows its comments), and the rating and comment that the member posts (the
 * comment box writes the view model's commentText and enables the send button while it holds text).
 */
public class ActivityMovieCommentsBinding extends ViewDataBinding {
    public static final int INIT_MARKER = 0;
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final ConstraintLayout scoreLayout;
    public final ImageView ivPoster;
    public final TextView tvTitle;
    public final TextView tvScore;
    public final TextView tvCount;
    public final TextView tabFirst;
    public final TextView tabSecond;
    public final RecyclerView recyclerView;
    public final TextView tvEmpty;
    public final ProgressBar progressBar;
    public final CustomRatingLayout ratingLayout;
    public final EditText etComment;
    public final Button firstActionButton;
    public final Button secondActionButton;
    public final Button thirdActionButton;
    public MovieCommentsViewModel mViewModel;
    public long mDirtyFlags;
    /**
     * Held until the next binding pass; null leaves the layout's own typefaces in place.
     */
    private Typeface typeface;

    public ActivityMovieCommentsBinding(View root) {
        super(root);
        appBarLayout = root.findViewById(R.id.appBarLayout);
        toolbar = root.findViewById(R.id.toolbar);
        scoreLayout = root.findViewById(R.id.scoreLayout);
        ivPoster = root.findViewById(R.id.ivPoster);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvScore = root.findViewById(R.id.tvScore);
        tvCount = root.findViewById(R.id.tvCount);
        tabFirst = root.findViewById(R.id.tabFirst);
        tabSecond = root.findViewById(R.id.tabSecond);
        recyclerView = root.findViewById(R.id.recyclerView);
        tvEmpty = root.findViewById(R.id.tvEmpty);
        progressBar = root.findViewById(R.id.progressBar);
        ratingLayout = root.findViewById(R.id.ratingLayout);
        etComment = root.findViewById(R.id.etComment);
        firstActionButton = root.findViewById(R.id.firstActionButton);
        secondActionButton = root.findViewById(R.id.secondActionButton);
        thirdActionButton = root.findViewById(R.id.thirdActionButton);
        // The tabs switch the list, as the layout's onClick bindings to the screen's selectTab do.
        tabFirst.setOnClickListener(v -> selectTab(v, 0));
        tabSecond.setOnClickListener(v -> selectTab(v, 1));
        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before a view model is set are not recorded, and the send state is
                // not updated for them.
                if (mViewModel == null) return;
                mViewModel.commentText = s.toString();
                // Enables sending only for text with a non-blank character: "  " gives false and "
                // ok " gives true, while commentText keeps the untrimmed text.
                mViewModel.submitEnabled.setValue(s.toString().trim().length() > 0);
            }
        });
    }

    private static void selectTab(View tab, int index) {
        // Acts only when the tab's context is the ActivityMovieComments instance itself; any other
        // context, such as a wrapper, makes the tap do nothing.
        if (tab.getContext() instanceof ActivityMovieComments) ((ActivityMovieComments) tab.getContext()).selectTab(index);
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The typeface is applied before the view-model check, so it takes effect even with no
        // view model set; the title gets it in bold.
        if (typeface != null) {
            tvTitle.setTypeface(typeface, Typeface.BOLD);
            tabFirst.setTypeface(typeface);
            tabSecond.setTypeface(typeface);
        }
        MovieCommentsViewModel viewModel = mViewModel;
        if (viewModel == null) return;
        // Each LiveData has its own id, 0 to 3, so a change to any of them reruns this whole
        // method.
        updateLiveDataRegistration(0, viewModel.movieSummaryLiveData);
        updateLiveDataRegistration(1, viewModel.commentCountLiveData);
        updateLiveDataRegistration(2, viewModel.commentHint);
        updateLiveDataRegistration(3, viewModel.submitEnabled);
        MovieSummary summary = viewModel.movieSummaryLiveData.getValue();
        // Before the summary LiveData has a value, initialSummary fills the header; with neither,
        // the title and score keep their current text.
        if (summary == null) summary = viewModel.initialSummary;
        if (summary != null) {
            tvTitle.setText(summary.getTitle() != null ? summary.getTitle().getZhTW() : "");
            // A missing score shows as zero: a null ezScore formats comment_score with 0f rather
            // than failing.
            tvScore.setText(getRoot().getContext().getString(R.string.comment_score, summary.getEzScore() != null ? summary.getEzScore() : 0f));
        }
        Integer count = viewModel.commentCountLiveData.getValue();
        // The live count wins: a count of 12 gives "12". Without it, the summary's count string is
        // used, and with neither, tvCount is left unchanged.
        String countText = count != null ? String.valueOf(count) : summary != null ? summary.getCount() : null;
        if (countText != null) tvCount.setText(getRoot().getContext().getString(R.string.comment_count, countText));
        etComment.setHint(viewModel.commentHint.getValue());
        // Only a stored TRUE enables the button, so a null submitEnabled, as before any text is
        // typed, keeps it disabled.
        secondActionButton.setEnabled(Boolean.TRUE.equals(viewModel.submitEnabled.getValue()));
    }
}
