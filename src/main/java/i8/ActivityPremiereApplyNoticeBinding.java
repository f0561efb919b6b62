/*
 * Holds the toolbar and the notice text of a premiere session's apply notice, found by id once.
 * Nothing is bound from data here, so callers set applyText themselves.
 */
package i8;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.elverel.app.R;

/** Binding of layout/activity_premiere_apply_notice: a premiere session's apply notice. */
public class ActivityPremiereApplyNoticeBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView applyText;

    public ActivityPremiereApplyNoticeBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        applyText = root.findViewById(R.id.applyText);
    }

    /**
     * Inflates without a parent, so the returned root is not attached anywhere until the caller
     * attaches it.
     */
    public static ActivityPremiereApplyNoticeBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_premiere_apply_notice, null, false);
    }
}
