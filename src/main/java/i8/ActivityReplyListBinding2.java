/*
 * Shows one comment and its replies. The constructor turns the header into a read-only comment
 * row. executeBindings watches the login state, enabling btnTertiary only for a logged-in member.
 * It also watches the model's inputState and copies the movie title, the comment and its liked
 * state into the toolbar, header and btnPrimary. The replies list and the empty text are left to
 * callers.
 */
package i8;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.data.dataobjects.Comment;
import com.elverel.app.viewmodels.ReplyListViewModel;

/**
 * Binding of layout/activity_reply_list: the movie's title, the comment (the view model's
 * inputState) in the header, its actions (reply only for a logged-in member) and its replies.
 */
public class ActivityReplyListBinding2 extends ViewDataBinding {
    public final Toolbar toolbar;
    public final RecyclerviewReplyItemBinding header;
    public final Button btnPrimary;
    public final Button btnSecondary;
    public final Button btnTertiary;
    public final Button btnQuaternary;
    public final RecyclerView rvReplies;
    public final TextView tvEmpty;
    public ReplyListViewModel mViewModel;
    public long mDirtyFlags;
    /**
     * Set through setAppController; while it is null, the login-dependent button is left as the
     * layout defines it.
     */
    private AppController appController;

    public ActivityReplyListBinding2(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        header = new RecyclerviewReplyItemBinding(root.findViewById(R.id.header));
        // The header is display only: the like button cannot be tapped, and the dislike and more
        // buttons are removed from the layout.
        header.btnLike.setClickable(false);
        header.btnDislike.setVisibility(View.GONE);
        header.btnMore.setVisibility(View.GONE);
        btnPrimary = root.findViewById(R.id.btnPrimary);
        btnSecondary = root.findViewById(R.id.btnSecondary);
        btnTertiary = root.findViewById(R.id.btnTertiary);
        btnQuaternary = root.findViewById(R.id.btnQuaternary);
        rvReplies = root.findViewById(R.id.rvReplies);
        tvEmpty = root.findViewById(R.id.tvEmpty);
    }

    public void setAppController(AppController appController) {
        this.appController = appController;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        if (appController != null) {
            // Registers loginState under local id 0, and the model's inputState below takes id 1;
            // two sources sharing one id would replace each other's registration.
            updateLiveDataRegistration(0, appController.loginState);
            // For example, a guest's isLogin() false disables btnTertiary, and it becomes enabled
            // again on a rebind after login.
            btnTertiary.setEnabled(appController.isLogin());
        }
        ReplyListViewModel viewModel = mViewModel;
        // Without a model, only the login-driven button has been updated.
        if (viewModel == null) return;
        updateLiveDataRegistration(1, viewModel.inputState);
        toolbar.setTitle(viewModel.movieTitle);
        // inputState is read as a Comment; before it holds one, the header and btnPrimary keep
        // their previous state.
        Comment comment = (Comment) viewModel.inputState.getValue();
        if (comment != null) {
            header.setComment(comment);
            // btnPrimary is selected when the comment's getLike() is true.
            btnPrimary.setSelected(comment.getLike());
        }
    }
}
