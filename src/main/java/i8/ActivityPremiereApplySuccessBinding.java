/*
 * Shows the result of a premiere application, with the application number, the email and four
 * navigation buttons. setViewModel stores the model and schedules a rebind. executeBindings
 * subscribes to the model's email only once both a view model and a lifecycle owner exist. On each
 * email value it rewrites both text lines.
 */
package i8;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.elverel.app.R;

import viewmodel.PremiereApplyViewModel;

/** Binding of layout/activity_premiere_apply_success: the application's number and the email it is sent to. */
public class ActivityPremiereApplySuccessBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView tvJoinId;
    public final TextView tvEmail;
    public final Button openSession;
    public final Button openApply;
    public final Button openHowToJoin;
    public final Button back;
    /**
     * Stays null until setViewModel; while it is null, executeBindings returns without touching
     * the views.
     */
    private PremiereApplyViewModel viewModel;
    /**
     * Remembers the owner the observer was added for, so a repeated rebind with the same owner
     * adds no second observer.
     */
    private LifecycleOwner boundOwner;

    public ActivityPremiereApplySuccessBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        tvJoinId = root.findViewById(R.id.tvJoinId);
        tvEmail = root.findViewById(R.id.tvEmail);
        openSession = root.findViewById(R.id.openSession);
        openApply = root.findViewById(R.id.openApply);
        openHowToJoin = root.findViewById(R.id.openHowToJoin);
        back = root.findViewById(R.id.back);
    }

    public static ActivityPremiereApplySuccessBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_premiere_apply_success, null, false);
    }

    public void setViewModel(PremiereApplyViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        LifecycleOwner owner = getLifecycleOwner();
        // Returns early until the model and the owner are both set. A different owner subscribes
        // again, and the earlier observer lasts until its own owner is destroyed.
        if (viewModel == null || owner == null || owner == boundOwner) return;
        boundOwner = owner;
        viewModel.email.observe(owner, email -> {
            // joinId is read only when email emits, so the number line shows whatever joinId held
            // at that moment.
            tvJoinId.setText(tvJoinId.getResources().getString(R.string.premiere_join_id, viewModel.joinId));
            tvEmail.setText(tvEmail.getResources().getString(R.string.premiere_email, email));
        });
    }
}
