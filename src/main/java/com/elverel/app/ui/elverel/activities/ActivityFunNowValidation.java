/*
 * Checks a code for a phone number received from the previous screen. onCreate reads the PHONE
 * extra, stores the number in FunNowValidationViewModel and sets a masked copy on its maskedPhone
 * LiveData. If the intent has no extras, it calls finish and shows two toasts, but the rest of
 * onCreate still runs. The code field gets focus, the keyboard and a focus listener. The resend
 * and confirm buttons get ValidationClickListener instances told apart by a second argument, and
 * sendStatus and validateStatus are each observed by a ValidationObserver. All of this reads the
 * binding assigned at the top of onCreate.
 */
package com.elverel.app.ui.elverel.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelLazy;

import i8.ActivityFunNowValidationBaseBinding;
import i8.ActivityFunNowValidationBinding;
import com.elverel.app.AppController;
import com.elverel.app.viewmodels.FunNowValidationViewModel;
import kotlin.jvm.internal.Intrinsics;
import util.DateFormatter;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class ActivityFunNowValidation extends BaseActivity {

   public static final int DEFAULT_VALUE = 0;
   /**
    * Typed as the base binding; onCreate casts it to the generated implementation to set the view
    * model.
    */
   public ActivityFunNowValidationBaseBinding binding;
   public final ViewModelLazy viewModel;
   public final SlideBackCallback backPressedCallback;
   
   public ActivityFunNowValidation() {
      super(11);
      ViewModelProducer ownerProducer = new ViewModelProducer(this, 22);
      this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(FunNowValidationViewModel.class), new ViewModelProducer(this, 23), ownerProducer);
      this.backPressedCallback = new SlideBackCallback(this);
   }
   
   /**
    * The first call resolves the view model through the lazy; later calls return the same
    * instance.
    */
   public final FunNowValidationViewModel getViewModel() {
      return (FunNowValidationViewModel)this.viewModel.getValue();
   }
   
   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      LayoutInflater layoutInflater = this.getLayoutInflater();
      ActivityFunNowValidationBaseBinding inflated = DataBindingUtil.inflate(layoutInflater, com.elverel.app.R.layout.activity_fun_now_validation, null, false, null);
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
      this.binding = inflated;
      inflated.setLifecycleOwner(this);
      ActivityFunNowValidationBaseBinding modelBinding = this.binding;
      if (modelBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      // Hand the view model to the binding and schedule a rebind.
      FunNowValidationViewModel model = this.getViewModel();
      // The implementation type exposes the viewModel and mDirtyFlags fields that the base type
      // lacks.
      ActivityFunNowValidationBinding bindingImpl = (ActivityFunNowValidationBinding) modelBinding;
      bindingImpl.viewModel = model;
      synchronized (bindingImpl) {
         // Changed under the binding's monitor before the rebind is requested.
         bindingImpl.mDirtyFlags |= 4L;
      }
      bindingImpl.notifyPropertyChanged(35);
      bindingImpl.requestRebind();
      ViewDataBinding rootBinding = this.binding;
      if (rootBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      this.setContentView(rootBinding.getRoot());
      Bundle extras = this.getIntent().getExtras();
      // Stays null only when the intent has no extras at all; a bundle without PHONE still yields
      // Unit, with an empty phone.
      kotlin.Unit result;
      if (extras != null) {
         // Falls back to "" when the PHONE key is absent.
         String realPhone = extras.getString("PHONE", "");
         Intrinsics.checkNotNullExpressionValue(realPhone, "realPhone");
         // Show the phone number with its middle digits masked.
         String maskedPhone = realPhone.length() < 7 ? realPhone : StringsKt.replaceRange(realPhone, 4, 7, "***").toString();
         // The unmasked number is kept in the view model's phone field, while maskedPhone only
         // ever receives the masked copy.
         this.getViewModel().phone = realPhone;
         FunNowValidationViewModel phoneModel = this.getViewModel();
         Intrinsics.checkNotNullParameter(maskedPhone, "phone");
         phoneModel.maskedPhone.setValue(maskedPhone);
         result = kotlin.Unit.INSTANCE;
      } else {
         result = null;
      }

      // finish() does not return from onCreate, so the toolbar, listeners and observers below are
      // still set up.
      if (result == null) {
         this.finish();
         Typeface typeface = AppController.fontTypeface;
         AppController.showServerBusyToast();
         // The message text comes from the data_error string resource.
         AppController.showToast(this.getResources().getString(com.elverel.app.R.string.data_error));
      }

      ActivityFunNowValidationBaseBinding toolbarBinding = this.binding;
      if (toolbarBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      Toolbar toolbar = toolbarBinding.toolbar;
      Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
      DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(13, this));
      ActivityFunNowValidationBaseBinding focusBinding = this.binding;
      if (focusBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      // Focus is requested before the focus listener is attached, so this first focus change does
      // not reach that listener.
      focusBinding.etCodes.requestFocus();
      ActivityFunNowValidationBaseBinding keyboardBinding = this.binding;
      if (keyboardBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      EditText codesField = keyboardBinding.etCodes;
      Intrinsics.checkNotNullExpressionValue(codesField, "binding.etCodes");
      // Opens the keyboard for the code field right after it takes focus.
      DateFormatter.showKeyboard(codesField);
      ActivityFunNowValidationBaseBinding listenerBinding = this.binding;
      if (listenerBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      InputFocusListener focusListener = new InputFocusListener(4, this);
      // The first argument selects this listener's behaviour, and it holds this activity.
      listenerBinding.etCodes.setOnFocusChangeListener(focusListener);
      ActivityFunNowValidationBaseBinding resendBinding = this.binding;
      if (resendBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      ValidationClickListener resendListener = new ValidationClickListener(this, 0);
      // Argument 0 marks the resend button's listener and 1 marks the confirm button's; both hold
      // this activity.
      resendBinding.btnResend.setOnClickListener(resendListener);
      ActivityFunNowValidationBaseBinding confirmBinding = this.binding;
      if (confirmBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      ValidationClickListener confirmListener = new ValidationClickListener(this, 1);
      confirmBinding.btnConfirm.setOnClickListener(confirmListener);
      SlideBackCallback callback = this.backPressedCallback;
      // Added without a lifecycle owner, so it stays registered until removed from this activity's
      // dispatcher.
      this.getOnBackPressedDispatcher().addCallback(callback);
      androidx.lifecycle.LiveData sendCodeResult = this.getViewModel().sendStatus;
      ValidationObserver sendCodeObserver = new ValidationObserver(this, 0);
      // Observer 0 receives sendStatus values and observer 1 below receives validateStatus values,
      // each only while this activity is started.
      sendCodeResult.observe(this, new FunctionObserver(sendCodeObserver));
      androidx.lifecycle.LiveData validationResult = this.getViewModel().validateStatus;
      ValidationObserver validationObserver = new ValidationObserver(this, 1);
      validationResult.observe(this, new FunctionObserver(validationObserver));
   }
}
