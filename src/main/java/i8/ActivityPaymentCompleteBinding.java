/*
 * Finds the payment complete screen's views. On the first binding pass that has both a view model
 * and a lifecycle owner, it observes the view model's orderDetailData, so tvOrderSummary shows
 * each new order summary.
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
import com.elverel.app.viewmodels.PaymentCompleteViewModel;

/**
 * Binding of layout/activity_payment_complete: the paid order (the view model's orderDetailData)
 * and what the member can do next.
 */
public class ActivityPaymentCompleteBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView tvOrderSummary;
    public final Button addToFavorites;
    public final View layoutCinemaDirection;
    public final Button backToMainPage;
    public final Button rateUs;
    public final Button shareText;
    private PaymentCompleteViewModel viewModel;
    /**
     * The owner the observer was attached for; a rebind with the same owner returns early, so no
     * duplicate observer is added.
     */
    private LifecycleOwner boundOwner;

    public ActivityPaymentCompleteBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        tvOrderSummary = root.findViewById(R.id.tvOrderSummary);
        addToFavorites = root.findViewById(R.id.addToFavorites);
        layoutCinemaDirection = root.findViewById(R.id.layoutCinemaDirection);
        backToMainPage = root.findViewById(R.id.backToMainPage);
        rateUs = root.findViewById(R.id.rateUs);
        shareText = root.findViewById(R.id.shareText);
    }

    public static ActivityPaymentCompleteBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_payment_complete, null, false);
    }

    /**
     * Stores the view model and requests a rebind; the observer is attached only when that pass
     * also finds a lifecycle owner.
     */
    public void setViewModel(PaymentCompleteViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        LifecycleOwner owner = getLifecycleOwner();
        if (viewModel == null || owner == null || owner == boundOwner) return;
        boundOwner = owner;
        // Each value is cast to String, so orderDetailData must hold Strings; a null value clears
        // the text, since TextView shows null as empty.
        viewModel.orderDetailData.observe(owner, summary -> tvOrderSummary.setText((String) summary));
    }
}
