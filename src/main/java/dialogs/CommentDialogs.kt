/*
 * Two AlertDialog wrappers. One edits text in an EditText and posts it through CommentRepository;
 * the other offers two list items. Callers set the callbacks after construction and show
 * alertDialog themselves; the callbacks are read only when clicked.
 */
package dialogs

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.elverel.app.AppController
import com.elverel.app.R
import com.elverel.app.data.dataobjects.PostCommentData
import h8.CommentRepository

/**
 * The member writes a reply or edits their own comment or reply: the text goes to the server as
 * the post data says, and [onPostedAction] runs once the server has it.
 */
class EditCommentDialog(activity: Activity, private val data: PostCommentData) {
    @JvmField
    var onPostedAction: (() -> Unit)? = null

    @JvmField
    val input = EditText(activity).apply { setText(data.comment) }

    @JvmField
    val alertDialog: AlertDialog = AlertDialog.Builder(activity)
        .setTitle(if (data.commentId == 0) R.string.comment_reply_title else R.string.comment_edit_title)
        .setView(input)
        .setPositiveButton(R.string.comment_send) { _, _ -> post(input.text.toString().trim()) }
        .setNegativeButton(R.string.cancel, null)
        .create()

    private fun post(text: String) {
        // Text that is empty after trimming gets a toast and nothing is sent; the dialog still
        // closes, because the positive button dismisses it.
        if (text.isEmpty()) {
            AppController.showToast(alertDialog.context.getString(R.string.comment_need_text))
            return
        }
        // The trimmed text is written into the passed post data before sending, so the caller's
        // object carries it too.
        data.comment = text
        CommentRepository().postComment(data) { response ->
            if (response.isSuccessful) onPostedAction?.invoke() else AppController.showToast(response.errorMessage)
        }
    }
}

/** A comment's options: report it ([onPrimaryOption]), block or unblock it ([onSecondaryOption]). */
class CommentOptionsDialog(activity: Activity, val commentId: Int, isBlocked: Boolean) {
    @JvmField
    var onPrimaryOption: (() -> Unit)? = null

    @JvmField
    var onSecondaryOption: (() -> Unit)? = null

    @JvmField
    val alertDialog: AlertDialog = AlertDialog.Builder(activity)
        .setItems(arrayOf(activity.getString(R.string.comment_report),
            activity.getString(if (isBlocked) R.string.comment_unblock else R.string.comment_block))) { _, which ->
            if (which == 0) onPrimaryOption?.invoke() else onSecondaryOption?.invoke()
        }
        .create()
}
