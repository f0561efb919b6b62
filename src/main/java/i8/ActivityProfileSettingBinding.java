/*
 * Holds the profile-setting screen. The constructor finds the avatar, the five text rows and the
 * section buttons by id. Once a view model and a lifecycle owner are both set, executeBindings
 * subscribes each text row to its LiveData through bind. It also subscribes the avatar to its URL,
 * so the views follow the model for as long as the owner is active.
 */
package i8;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.bumptech.glide.Glide;
import com.elverel.app.R;
import com.elverel.app.viewmodels.ProfileSettingViewModel;

/**
 * Binding of layout/activity_profile_setting: the member's name, email, phone, gender, birthday
 * and photo follow the view model's values while the lifecycle owner is active.
 */
public class ActivityProfileSettingBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ImageView ivAvatar;
    public final TextView tvName;
    public final TextView tvEmail;
    public final TextView tvPhone;
    public final TextView tvGender;
    public final TextView tvBirthday;
    public final Button btnPersonal;
    public final Button btnProfession;
    public final Button btnMovieType;
    public final Button btnHobby;
    public final Button btnHabit;
    public final Button btnIntroduction;
    public final Button btnStepMode;
    private ProfileSettingViewModel viewModel;
    /**
     * Guards against subscribing twice: a rebind with the owner already used returns before adding
     * observers again.
     */
    private LifecycleOwner boundOwner;

    public ActivityProfileSettingBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        ivAvatar = root.findViewById(R.id.ivAvatar);
        tvName = root.findViewById(R.id.tvName);
        tvEmail = root.findViewById(R.id.tvEmail);
        tvPhone = root.findViewById(R.id.tvPhone);
        tvGender = root.findViewById(R.id.tvGender);
        tvBirthday = root.findViewById(R.id.tvBirthday);
        btnPersonal = root.findViewById(R.id.btnPersonal);
        btnProfession = root.findViewById(R.id.btnProfession);
        btnMovieType = root.findViewById(R.id.btnMovieType);
        btnHobby = root.findViewById(R.id.btnHobby);
        btnHabit = root.findViewById(R.id.btnHabit);
        btnIntroduction = root.findViewById(R.id.btnIntroduction);
        btnStepMode = root.findViewById(R.id.btnStepMode);
    }

    public void setViewModel(ProfileSettingViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        LifecycleOwner owner = getLifecycleOwner();
        // Nothing is observed until both the model and an owner exist; a new owner adds a fresh
        // set of observers.
        if (viewModel == null || owner == null || owner == boundOwner) return;
        boundOwner = owner;
        bind(owner, viewModel.nameData, tvName, R.string.profile_row_name);
        bind(owner, viewModel.emailData, tvEmail, R.string.profile_row_email);
        bind(owner, viewModel.phoneData, tvPhone, R.string.profile_row_phone);
        bind(owner, viewModel.genderData, tvGender, R.string.profile_row_gender);
        bind(owner, viewModel.birthdayData, tvBirthday, R.string.profile_row_birthday);
        // Loads through Glide with ivAvatar as the request target, so the load is tied to that
        // view's lifecycle.
        viewModel.avatarData.observe(owner, url -> {
            // An empty URL skips the load and leaves the current image in place; any other value
            // is handed to Glide.
            if (!String.valueOf(url).isEmpty()) Glide.with(ivAvatar).load(url).into(ivAvatar);
        });
    }

    /**
     * Formats each value into the row's string resource with getString(format, v). For a format
     * ending in %s, a null v renders as the text null.
     */
    private void bind(LifecycleOwner owner, LiveData<?> value, TextView view, int format) {
        value.observe(owner, v -> view.setText(view.getContext().getString(format, v)));
    }
}
