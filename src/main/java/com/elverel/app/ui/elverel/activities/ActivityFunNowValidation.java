package com.elverel.app.ui.elverel.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelLazy;

import bindings.ActivityFunNowValidationBaseBinding;
import bindings.ActivityFunNowValidationBinding;
import com.elverel.app.AppController;
import com.elverel.app.viewmodels.FunNowValidationViewModel;
import services.AppServices;
import util.DateFormatter;
import kotlin.jvm.internal.Reflection;

/**
 * Code-entry step. It shows the masked phone and offers resend and confirm buttons, whose outcomes
 * arrive through sendCodeResult and validationResult.
 */
public final class ActivityFunNowValidation extends BaseActivity {

   public static final int DEFAULT_VALUE = 0;
   public ActivityFunNowValidationBaseBinding binding;
   public final ViewModelLazy viewModel;
   public final androidx.activity.u_2 backPressedCallback;
   
   public ActivityFunNowValidation() {
      super(11);
      ViewModelProducer ownerProducer = new ViewModelProducer(this, 22);
      this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(FunNowValidationViewModel.class), new ViewModelProducer(this, 23), ownerProducer);
      this.backPressedCallback = new androidx.activity.u_2(this, 14);
   }
   
   public final FunNowValidationViewModel getViewModel() {
      return (FunNowValidationViewModel)this.viewModel.getValue();
   }
   
   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      LayoutInflater layoutInflater = this.getLayoutInflater();
      ActivityFunNowValidationBaseBinding inflated = (ActivityFunNowValidationBaseBinding) ViewDataBinding.inflateInternal(layoutInflater, com.elverel.app.R.layout.activity_fun_now_validation, null, false, null);
      ke.a_2.o("inflate(layoutInflater)", inflated);
      this.binding = inflated;
      inflated.setLifecycleOwner(this);
      ActivityFunNowValidationBaseBinding modelBinding = this.binding;
      if (modelBinding == null) {
         ke.a_2.n0("binding");
         throw null;
      }
      // Hand the view model to the binding and schedule a rebind.
      FunNowValidationViewModel model = this.getViewModel();
      ActivityFunNowValidationBinding bindingImpl = (ActivityFunNowValidationBinding) modelBinding;
      bindingImpl.viewModel = model;
      // The bit is set under the binding's lock so a concurrent rebind cannot drop it. This
      // binding class uses bit 4.
      synchronized (bindingImpl) {
         bindingImpl.mDirtyFlags |= 4L;
      }
      bindingImpl.notifyPropertyChanged(35);
      bindingImpl.requestRebind();
      ViewDataBinding rootBinding = this.binding;
      if (rootBinding == null) {
         ke.a_2.n0("binding");
         throw null;
      }
      this.setContentView(rootBinding.getRoot());
      // Only a missing extras bundle counts as an error. A bundle without "PHONE" yields an empty
      // string, and the screen carries on with it.
      Bundle extras = this.getIntent().getExtras();
      gh.n_2 result;
      if (extras != null) {
         String realPhone = extras.getString("PHONE", "");
         ke.a_2.o("realPhone", realPhone);
         // Show the phone number with its middle digits masked.
         String maskedPhone = bi.m_2.a1(realPhone, 4, 7, "***").toString();
         // The view model keeps the unmasked number for later requests. Only maskedPhone is
         // exposed for display.
         this.getViewModel().phone = realPhone;
         FunNowValidationViewModel phoneModel = this.getViewModel();
         ke.a_2.p("phone", maskedPhone);
         phoneModel.maskedPhone.k(maskedPhone);
         result = gh.n_2.a;
      } else {
         result = null;
      }

      if (result == null) {
         // finish() only marks the activity to close. onCreate keeps going, so every step below
         // still runs, even with no phone set.
         this.finish();
         Typeface typeface = AppController.fontTypeface;
         AppServices.showServerBusyToast();
         AppController.showToast(this.getResources().getString(com.elverel.app.R.string.data_error));
      }

      ActivityFunNowValidationBaseBinding toolbarBinding = this.binding;
      if (toolbarBinding == null) {
         ke.a_2.n0("binding");
         throw null;
      }
      Toolbar toolbar = toolbarBinding.toolbar;
      ke.a_2.o("binding.toolbar", toolbar);
      DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(13, this));
      ActivityFunNowValidationBaseBinding focusBinding = this.binding;
      if (focusBinding == null) {
         ke.a_2.n0("binding");
         throw null;
      }
      focusBinding.etCodes.requestFocus();
      ActivityFunNowValidationBaseBinding keyboardBinding = this.binding;
      if (keyboardBinding == null) {
         ke.a_2.n0("binding");
         throw null;
      }
      EditText codesField = keyboardBinding.etCodes;
      ke.a_2.o("binding.etCodes", codesField);
      DateFormatter.showKeyboard(codesField);
      ActivityFunNowValidationBaseBinding listenerBinding = this.binding;
      if (listenerBinding == null) {
         ke.a_2.n0("binding");
         throw null;
      }
      InputFocusListener focusListener = new InputFocusListener(4, this);
      listenerBinding.etCodes.setOnFocusChangeListener(focusListener);
      ActivityFunNowValidationBaseBinding resendBinding = this.binding;
      if (resendBinding == null) {
         ke.a_2.n0("binding");
         throw null;
      }
      ValidationClickListener resendListener = new ValidationClickListener(this, 0);
      resendBinding.btnResend.setOnClickListener(resendListener);
      ActivityFunNowValidationBaseBinding confirmBinding = this.binding;
      if (confirmBinding == null) {
         ke.a_2.n0("binding");
         throw null;
      }
      ValidationClickListener confirmListener = new ValidationClickListener(this, 1);
      confirmBinding.btnConfirm.setOnClickListener(confirmListener);
      androidx.activity.u_2 callback = this.backPressedCallback;
      // Registered without a lifecycle owner, so it stays until removed.
      this.getOnBackPressedDispatcher().addCallback(callback);
      androidx.lifecycle.c0_2 sendCodeResult = this.getViewModel().sendCodeResult;
      ValidationObserver sendCodeObserver = new ValidationObserver(this, 0);
      // Both result streams share this activity as owner, so their callbacks stop together when it
      // is destroyed.
      sendCodeResult.e(this, new androidx.lifecycle.z0_2(12, sendCodeObserver));
      androidx.lifecycle.c0_2 validationResult = this.getViewModel().validationResult;
      ValidationObserver validationObserver = new ValidationObserver(this, 1);
      validationResult.e(this, new androidx.lifecycle.z0_2(12, validationObserver));
   }
}
