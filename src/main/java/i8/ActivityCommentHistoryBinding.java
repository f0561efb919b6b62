/*
 * Binds a member's comment history screen. The constructor finds the toolbar, list and empty view
 * and wraps the included header's views in Header. setViewModel stores the view model and requests
 * a rebind. Each pass applies the typeface, registers introduction and comment as LiveData so that
 * a change to either reruns the pass, and then fills the header from the introduction.
 */
package i8;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.MemberIntroduction;
import com.elverel.app.viewmodels.CommentHistoryViewModel;

/**
 * Binding of layout/activity_comment_history: the member's header (the view model's
 * introduction) over their comments; the profile action is the member's own, the more button is
 * there when the history was opened from a comment.
 */
public class ActivityCommentHistoryBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final Toolbar toolbar;
    public final TextView actionButton;
    public final Header header;
    public final RecyclerView recyclerView;
    public final TextView tvEmpty;
    public Typeface typeface;
    public long dirtyFlags;
    private CommentHistoryViewModel viewModel;

    /** The views of the member's header. */
    public static final class Header {
        private final View root;
        public final ImageView avatar;
        public final TextView nickname;
        public final TextView introduction;
        public final TextView followButton;
        public final TextView moreButton;

        Header(View root) {
            this.root = root;
            avatar = root.findViewById(R.id.avatar);
            nickname = root.findViewById(R.id.nickname);
            introduction = root.findViewById(R.id.introduction);
            followButton = root.findViewById(R.id.followButton);
            moreButton = root.findViewById(R.id.moreButton);
        }

        public View getRoot() {
            return root;
        }
    }

    public ActivityCommentHistoryBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        actionButton = root.findViewById(R.id.actionButton);
        header = new Header(root.findViewById(R.id.header));
        recyclerView = root.findViewById(R.id.recyclerView);
        tvEmpty = root.findViewById(R.id.tvEmpty);
    }

    public void setViewModel(CommentHistoryViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The typeface is applied before the view-model check, so the bold nickname font takes
        // effect even when no view model is set.
        if (typeface != null) header.nickname.setTypeface(typeface, Typeface.BOLD);
        if (viewModel == null) return;
        updateLiveDataRegistration(0, viewModel.introduction);
        updateLiveDataRegistration(1, viewModel.comment);
        MemberIntroduction introduction = (MemberIntroduction) viewModel.introduction.getValue();
        // While the introduction is null, the nickname, the introduction text and the action
        // button keep their previous state; the action button shows only when isMyself is true.
        if (introduction != null) {
            header.nickname.setText(introduction.getNickname());
            header.introduction.setText(introduction.getIntroduction());
            actionButton.setVisibility(introduction.isMyself() ? View.VISIBLE : View.GONE);
        }
        // This depends only on whether a comment value exists, independent of the introduction: a
        // null comment hides the more button.
        header.moreButton.setVisibility(viewModel.comment.getValue() != null ? View.VISIBLE : View.GONE);
    }
}
