/*
 * Observer bodies for ActivityThirdPartyBind, chosen by index. Index 0 gets the login page address
 * from familyMartLiveData, clears that live data and then starts ActivityFamilyMartBind through
 * loginLauncher. Indexes 1 and 2 pass PartnerPoint values to showPartner, which fills one text
 * view and swaps one pair of buttons. Every other index toasts the value's text.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.data.dataobjects.PartnerPoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import util.DateFormatter;

/**
 * ActivityThirdPartyBind's observers. 0: the address of FamilyMart's login page, which opens (once)
 * to bind the account; 1 and 2: FunNow's and FamilyMart's account and points, with their bind or
 * bind-again button; 3: a failed request's message.
 */
public final class ThirdPartyObserverLambda implements Function1<Object, Unit> {
    private final ActivityThirdPartyBind activity;
    private final int index;

    public ThirdPartyObserverLambda(ActivityThirdPartyBind activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Unit invoke(Object value) {
        switch (index) {
            case 0:
                if (value != null) {
                    // Clearing first means the next delivery is null, which the check above skips;
                    // without it a value delivered again would open the login page a second time.
                    activity.getViewModel().familyMartLiveData.setValue(null);
                    // LOAD_URL carries value.toString(), so any non-null type is taken.
                    activity.loginLauncher.launch(new Intent(activity, ActivityFamilyMartBind.class).putExtra("LOAD_URL", value.toString()));
                    DateFormatter.overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case 1:
                // btn3 and btn4 act as this partner's bind and bind-again buttons.
                showPartner((PartnerPoint) value, activity.binding.tvFunNowPoint, activity.binding.btn3, activity.binding.btn4);
                break;
            case 2:
                showPartner((PartnerPoint) value, activity.binding.tvFamilyMartPoint, activity.binding.btn5, activity.binding.btn6);
                break;
            default:
                // Null is skipped, so clearing the error value shows no toast.
                if (value != null) AppController.showToast(value.toString());
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * A null partner counts as not bound. When bound, the text is the partner_points format filled
     * with the account and then the points, the bind button is hidden and bind-again shown; when
     * not bound both flip, so exactly one of the two is visible.
     */
    private void showPartner(PartnerPoint partner, TextView text, View bind, View bindAgain) {
        // The null check guards getBound, and the account and point getters run only when bound is
        // true.
        boolean bound = partner != null && partner.getBound();
        text.setText(bound ? activity.getString(R.string.partner_points, partner.getAccount(), partner.getPoint())
                : activity.getString(R.string.partner_not_bound));
        bind.setVisibility(bound ? View.GONE : View.VISIBLE);
        bindAgain.setVisibility(bound ? View.VISIBLE : View.GONE);
    }
}
