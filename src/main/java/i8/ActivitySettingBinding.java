/*
 * Declares the setting screen's views as fields found by id in the constructor, on an abstract
 * class that has no data logic. ActivitySettingBinding2 extends it and decides which rows a guest
 * or a member sees.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;

/** The views of layout/activity_setting, as its screen names them; the mapper makes ActivitySettingBinding2. */
public abstract class ActivitySettingBinding extends ViewDataBinding {
    /** No binding component: the app's layouts need none. */
    public static final int DEFAULT_ID = 0;
    public final Toolbar toolbar;
    public final TextView memberInfoItem;
    public final TextView memberBenefitsItem;
    public final TextView notificationSettingItem;
    public final TextView loyaltyCardItem;
    public final TextView cinemaSearchItem;
    public final TextView privacyPolicyItem;
    public final TextView helpCenterItem;
    public final TextView deleteAccountItem;
    public final TextView randomMovieItem;
    public final TextView rateUsItem;
    public final TextView officialAccountItem;
    public final TextView aboutItem;
    public final TextView loginButton;
    public final TextView logoutButton;

    /**
     * Protected because only subclasses build it; every row and both buttons are looked up once
     * here, before the subclass constructor body runs.
     */
    protected ActivitySettingBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        memberInfoItem = root.findViewById(R.id.memberInfoItem);
        memberBenefitsItem = root.findViewById(R.id.memberBenefitsItem);
        notificationSettingItem = root.findViewById(R.id.notificationSettingItem);
        loyaltyCardItem = root.findViewById(R.id.loyaltyCardItem);
        cinemaSearchItem = root.findViewById(R.id.cinemaSearchItem);
        privacyPolicyItem = root.findViewById(R.id.privacyPolicyItem);
        helpCenterItem = root.findViewById(R.id.helpCenterItem);
        deleteAccountItem = root.findViewById(R.id.deleteAccountItem);
        randomMovieItem = root.findViewById(R.id.randomMovieItem);
        rateUsItem = root.findViewById(R.id.rateUsItem);
        officialAccountItem = root.findViewById(R.id.officialAccountItem);
        aboutItem = root.findViewById(R.id.aboutItem);
        loginButton = root.findViewById(R.id.loginButton);
        logoutButton = root.findViewById(R.id.logoutButton);
    }
}
