/*
 * Reacts to the member centre's live values and adapter events by index, casting each value to the
 * type its kind expects. Taps open web pages or order details, and status values toggle the
 * progress bar. Member data fills two button labels, lists go to the banner and order adapters,
 * and failures become toasts. Indexes with no case, such as 2, do nothing.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.view.View;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.Banner;
import com.elverel.app.data.dataobjects.MemberCenterData;
import com.elverel.app.data.dataobjects.MemberCenterOrder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The member centre's observers: 0 a tapped banner (its page), 1 a tapped order (a ticket order's
 * detail), 2 an order's action (the order items have none); 5 the load status (the progress bar while the first
 * load runs), 6 the member's data (the coupon and invitation counts on their buttons), 7 the
 * banners, 8 the message of a failed load, 9 the recent orders.
 */
@SuppressWarnings("unchecked")
public final class MemberCenterObserverAction implements Function1<Object, Unit> {
    private final ActivityMemberCenter activity;
    private final int index;

    public MemberCenterObserverAction(ActivityMemberCenter activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Unit invoke(Object value) {
        switch (index) {
            case 0:
                activity.startActivity(new Intent(activity, ActivityWebViewPage.class).putExtra("LOAD_URL", ((Banner) value).getUrl()));
                break;
            case 1:
                MemberCenterOrder order = (MemberCenterOrder) value;
                // Only orders whose isNormalOrder is true open a detail screen, keyed by ORDER_ID;
                // taps on other orders are ignored.
                if (order.isNormalOrder()) {
                    activity.startActivity(new Intent(activity, ActivityNormalOrderDetail.class).putExtra("ORDER_ID", order.getId()));
                }
                break;
            case 5:
                // Any status other than LOADING hides the bar.
                activity.binding.progress.setVisibility(value == RequestStatus.LOADING ? View.VISIBLE : View.GONE);
                break;
            case 6:
                MemberCenterData data = (MemberCenterData) value;
                // A null count is shown as 0 through count; for example, a null coupon count
                // formats the label with 0.
                activity.binding.couponButton.setText(activity.getString(R.string.member_center_coupon, count(data.getCouponCount())));
                activity.binding.inviteButton.setText(activity.getString(R.string.member_center_invite, count(data.getInviteCount())));
                break;
            case 7:
                activity.bannerAdapter.submitList((List<Banner>) value);
                break;
            case 8:
                AppController.showToast((String) value);
                break;
            case 9:
                List<MemberCenterOrder> orders = (List<MemberCenterOrder>) value;
                activity.orderAdapter.submitList(orders);
                // The no-order view is visible exactly when the submitted list is empty.
                activity.binding.noOrder.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Maps a null count to 0 so that unboxing cannot fail while a label is formatted.
     */
    private static int count(Integer value) {
        return value == null ? 0 : value;
    }
}
