/*
 * Shows the partner-account screen: the constructor finds the point and hint texts and seven
 * button views. executeBindings binds only the Asia Miles row from the model's statusLiveData,
 * choosing between the number and a not-bound text. It swaps the bind and edit buttons to match.
 * The FunNow and FamilyMart rows are filled by callers.
 */
package i8;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.viewmodels.ThirdPartyBindViewModel;

/**
 * Binding of layout/activity_third_party_bind: the partner accounts. The Asia Miles number (the
 * view model's statusLiveData) shows with its bind (btn1) or edit (btn2) button; FunNow (btn3 bind,
 * btn4 bind again) and FamilyMart (btn5, btn6) show what their points requests gave; btn7 asks
 * for the points again.
 */
public class ActivityThirdPartyBindBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView tvAsiaMilesNumber;
    public final TextView tvAsiaMilesHint;
    public final TextView tvFunNowPoint;
    public final TextView tvFunNowHint;
    public final TextView tvFamilyMartPoint;
    public final TextView tvFamilyMartHint;
    public final TextView btn1;
    public final TextView btn2;
    public final TextView btn3;
    public final TextView btn4;
    public final TextView btn5;
    public final TextView btn6;
    public final TextView btn7;
    /**
     * Set by setViewModel; until then executeBindings returns and the layout's own texts stay.
     */
    private ThirdPartyBindViewModel viewModel;

    public ActivityThirdPartyBindBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        tvAsiaMilesNumber = root.findViewById(R.id.tvAsiaMilesNumber);
        tvAsiaMilesHint = root.findViewById(R.id.tvAsiaMilesHint);
        tvFunNowPoint = root.findViewById(R.id.tvFunNowPoint);
        tvFunNowHint = root.findViewById(R.id.tvFunNowHint);
        tvFamilyMartPoint = root.findViewById(R.id.tvFamilyMartPoint);
        tvFamilyMartHint = root.findViewById(R.id.tvFamilyMartHint);
        btn1 = root.findViewById(R.id.btn1);
        btn2 = root.findViewById(R.id.btn2);
        btn3 = root.findViewById(R.id.btn3);
        btn4 = root.findViewById(R.id.btn4);
        btn5 = root.findViewById(R.id.btn5);
        btn6 = root.findViewById(R.id.btn6);
        btn7 = root.findViewById(R.id.btn7);
    }

    public static ActivityThirdPartyBindBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_third_party_bind, null, false);
    }

    public void setViewModel(ThirdPartyBindViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        if (viewModel == null) return;
        // Registers statusLiveData under local id 0, so a change in the number can schedule
        // another run of this method.
        updateLiveDataRegistration(0, viewModel.statusLiveData);
        Object number = viewModel.statusLiveData.getValue();
        // A null value or one whose text is empty counts as not bound; any other value counts as
        // bound, shown as its toString().
        boolean bound = number != null && !number.toString().isEmpty();
        tvAsiaMilesNumber.setText(bound ? number.toString() : getRoot().getContext().getString(R.string.partner_not_bound));
        // Exactly one of the two is visible: an empty value shows btn1 to bind, and a number such
        // as 12345678 shows btn2 to edit.
        btn1.setVisibility(bound ? View.GONE : View.VISIBLE);
        btn2.setVisibility(bound ? View.VISIBLE : View.GONE);
    }
}
