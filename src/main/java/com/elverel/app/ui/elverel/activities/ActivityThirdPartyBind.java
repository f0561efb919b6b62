/*
 * Shows a screen for binding third-party member accounts, keeping an asia miles number in the view
 * model's statusLiveData. onCreate copies the ASIA_MILES_NUMBER extra into that LiveData, builds
 * three styled hint texts, wires seven buttons and observes four view model LiveData streams.
 * openFunNowBind and openEditAsiaMiles send the current number back out under the same key through
 * launchers created in the constructor, whose callbacks receive the returned results. openWebPage
 * starts a page that gets its address as LOAD_URL.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;
import kotlin.jvm.internal.Reflection;

import com.elverel.app.R;
import com.elverel.app.viewmodels.ThirdPartyBindViewModel;
import i8.ActivityThirdPartyBindBinding;
import util.DateFormatter;

public final class ActivityThirdPartyBind extends BaseActivity {

    public ActivityThirdPartyBindBinding binding;
    /**
     * Nothing is created until getViewModel is first called, and the same instance is returned on
     * every later call.
     */
    public final ViewModelLazy<ThirdPartyBindViewModel> viewModel$delegate;

    // Result launchers.
    public final ActivityResultLauncher<Intent> editAsiaMilesLauncher;
    public final ActivityResultLauncher<Intent> funNowBindLauncher;
    public final ActivityResultLauncher<Intent> loginLauncher;

    public final SlideBackCallback backCallback;

    public ActivityThirdPartyBind() {
        super(3);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 2);
        viewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ThirdPartyBindViewModel.class), new ViewModelProducer(this, 3), factoryProducer);
        // The launchers are registered during construction because the Activity Result API
        // requires registration before the activity reaches STARTED; registering later, for
        // example from a click, throws. Each callback differs only by the integer passed with this
        // activity.
        editAsiaMilesLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ThirdPartyResultCallback(this, 0));
        funNowBindLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ThirdPartyResultCallback(this, 2));
        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ThirdPartyResultCallback(this, 1));
        backCallback = new SlideBackCallback(this);
    }

    public final ThirdPartyBindViewModel getViewModel() {
        return viewModel$delegate.getValue();
    }

    // Open an activity to bind the FunNow account.
    public final void openFunNowBind() {
        // Prepare the next activity.
        Intent intent = new Intent(this, ActivityFunNowBind.class);

        // Add the data to transfer.
        String number = getViewModel().statusLiveData.getValue();
        // When statusLiveData holds no value the extra is left out, so the bind screen receives no
        // ASIA_MILES_NUMBER key at all rather than a null one.
        if (number != null) {
            intent.putExtra("ASIA_MILES_NUMBER", number);
        }

        // Launching through funNowBindLauncher, not startActivity, delivers the bind screen's
        // result to the callback registered for it in the constructor.
        funNowBindLauncher.launch(intent);
        DateFormatter.overrideTransition(this, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    // Open an activity to edit the asia miles number.
    public final void openEditAsiaMiles() {
        // Prepare the next activity.
        Intent intent = new Intent(this, ActivityEditAsiaMiles.class);

        // Add the data to transfer.
        String number = getViewModel().statusLiveData.getValue();
        // As in openFunNowBind, a null number is not sent.
        if (number != null) {
            intent.putExtra("ASIA_MILES_NUMBER", number);
        }

        editAsiaMilesLauncher.launch(intent);
        DateFormatter.overrideTransition(this, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * No result is expected here; ActivityWebViewPage reads LOAD_URL during its own setup and
     * loads nothing if the value is null.
     */
    public final void openWebPage(String url) {
        // Prepare the next activity.
        Intent intent = new Intent(this, ActivityWebViewPage.class);

        // Add the data to transfer.
        intent.putExtra("LOAD_URL", url);

        // Start the activity.
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set data binding.
        binding = ActivityThirdPartyBindBinding.inflate(getLayoutInflater());
        // Together with the lifecycle owner set below, this lets layout expressions bound to
        // LiveData refresh by themselves; without an owner they do not observe changes.
        binding.setViewModel(getViewModel());

        binding.setLifecycleOwner(this);
        setContentView(binding.getRoot());

        // The intent's number overwrites the view model value on every creation, recreation
        // included; when the key is absent the current value is kept.
        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            String number = extras.getString("ASIA_MILES_NUMBER");
            if (number != null) {
                getViewModel().statusLiveData.setValue(number);
            }
        }

        // Prepare the toolbar.
        Toolbar toolbar = binding.toolbar;
        DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(6, this));

        // Prepare the asia miles hint; its last four characters are a link.
        SpannableStringBuilder asiaMilesText = new SpannableStringBuilder();
        ForegroundColorSpan foregroundSpanGray = new ForegroundColorSpan(Color.parseColor("#969696"));
        ForegroundColorSpan foregroundSpanPink = new ForegroundColorSpan(Color.parseColor("#FF80C8"));
        asiaMilesText.append("\u767b\u5165\u4e9e\u6d32\u842c\u91cc\u901a\u6703\u54e1\u5e33\u865f\u5f8c\uff0c\u5b8c\u6210\u53d6\u7968\u89c0\u5f71\u5247\u8a02\u55ae\u6bcf\u6d88\u8cbb 40 \u5143\u53ef\u8cfa\u53d6 1 \u4e9e\u6d32\u842c\u91cc\u901a\u91cc\u6578\u3002\u4e86\u89e3\u8a73\u60c5");
        // Gray covers the whole text, then the click span and the pink span cover the final four
        // characters; pink is added after gray, so it comes later in span order over that range.
        asiaMilesText.setSpan(foregroundSpanGray, 0, asiaMilesText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        asiaMilesText.setSpan(new LinkClickableSpan(this, 0), asiaMilesText.length() - 4, asiaMilesText.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        asiaMilesText.setSpan(foregroundSpanPink, asiaMilesText.length() - 4, asiaMilesText.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        binding.tvAsiaMilesHint.setText(asiaMilesText);
        // LinkMovementMethod turns taps on the text into calls to the clickable span; without it
        // the link region does not respond.
        binding.tvAsiaMilesHint.setMovementMethod(LinkMovementMethod.getInstance());

        // Prepare the fun now hint.
        SpannableStringBuilder funNowText = new SpannableStringBuilder();
        ForegroundColorSpan funNowSpanGray = new ForegroundColorSpan(Color.parseColor("#969696"));
        funNowText.append("\u6bcf\u7b46\u6d88\u8cbb\u91d1\u984d\u53ef\u4eabFun\u5e63\u56de\u994b\uff01\u9032\u884cFunNow\u6703\u54e1\u5e33\u865f\u7d81\u5b9a\u5f8c\uff0c\u65bcez\u8a02\u8cfc\u7968\u53ef\u7d2f\u8a08\u6bcf\u7b46\u8a02\u55ae\u91d1\u984d1%\u7684Fun\u5e63\u56de\u994b\u3002");
        funNowText.setSpan(funNowSpanGray, 0, funNowText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        binding.tvFunNowHint.setText(funNowText);

        // Prepare the family mart hint; its last four characters are a link.
        SpannableStringBuilder familyMartText = new SpannableStringBuilder();
        ForegroundColorSpan familyMartSpanGray = new ForegroundColorSpan(Color.parseColor("#969696"));
        ForegroundColorSpan familyMartSpanPink = new ForegroundColorSpan(Color.parseColor("#FF80C8"));
        familyMartText.append("\u767b\u5165\u5168\u5bb6\u4fbf\u5229\u5546\u5e97\u6703\u54e1\u5e33\u865f\uff0c\u5b8c\u6210\u53d6\u7968\u89c0\u5f71\u5247\u8a02\u55ae\u6bcf\u6d88\u8cbb 1 \u5143\u53ef\u7d2f\u7a4d 1 \u9ede Fa\u9ede\u3002\u4e86\u89e3\u8a73\u60c5");
        familyMartText.setSpan(familyMartSpanGray, 0, familyMartText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // This link differs from the asia miles link only by the integer 1 instead of 0.
        familyMartText.setSpan(new LinkClickableSpan(this, 1), familyMartText.length() - 4, familyMartText.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        familyMartText.setSpan(familyMartSpanPink, familyMartText.length() - 4, familyMartText.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        binding.tvFamilyMartHint.setText(familyMartText);
        binding.tvFamilyMartHint.setMovementMethod(LinkMovementMethod.getInstance());

        // Tie the onClick event with the button.
        binding.btn1.setOnClickListener(new ThirdPartyClickListener(this, 0));
        binding.btn2.setOnClickListener(new ThirdPartyClickListener(this, 1));
        binding.btn3.setOnClickListener(new ThirdPartyClickListener(this, 2));
        binding.btn4.setOnClickListener(new ThirdPartyClickListener(this, 3));
        binding.btn5.setOnClickListener(new ThirdPartyClickListener(this, 4));
        binding.btn6.setOnClickListener(new ThirdPartyClickListener(this, 5));
        binding.btn7.setOnClickListener(new ThirdPartyClickListener(this, 6));

        // Adding backCallback lets it receive back presses while enabled, ahead of the default
        // handling that would finish the activity.
        getOnBackPressedDispatcher().addCallback(backCallback);

        // Each observer is bound to this activity's lifecycle, so it receives values only while
        // the activity is at least started and is removed on destroy.
        getViewModel().familyMartLiveData.observe(this,
                new FunctionObserver(new ThirdPartyObserverLambda(this, 0)));
        getViewModel().funNowLiveData.observe(this,
                new FunctionObserver(new ThirdPartyObserverLambda(this, 1)));
        getViewModel().thirdPartyLiveData.observe(this,
                new FunctionObserver(new ThirdPartyObserverLambda(this, 2)));
        getViewModel().resultLiveData.observe(this,
                new FunctionObserver(new ThirdPartyObserverLambda(this, 3)));
    }
}
