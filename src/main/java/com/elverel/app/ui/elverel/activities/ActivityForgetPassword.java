package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelLazy;

import bindings.ActivityForgetPasswordBaseBinding;
import bindings.ActivityForgetPasswordBinding;
import com.elverel.app.viewmodels.ForgetPasswordViewModel;
import util.DateFormatter;
import kotlin.jvm.internal.Reflection;

/**
 * Phone entry step of password recovery. It submits through ForgetPasswordViewModel and can open
 * ActivityResetPassword with the typed phone number.
 */
public final class ActivityForgetPassword extends BaseActivity {

   public static final int DEFAULT_VALUE = 0;
   public ActivityForgetPasswordBaseBinding binding;
   public final ViewModelLazy viewModel;
   public final androidx.activity.u_2 backPressedCallback;
   
   public ActivityForgetPassword() {
      super(9);
      ViewModelProducer ownerProducer = new ViewModelProducer(this, 18);
      this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ForgetPasswordViewModel.class), new ViewModelProducer(this, 19), ownerProducer);
      this.backPressedCallback = new androidx.activity.u_2(this, 12);
   }
   
   /**
    * Focuses the phone field and opens the keyboard. It needs the binding set in onCreate,
    * otherwise it ends in an exception.
    */
   public final void focusPhoneField() {
      ActivityForgetPasswordBaseBinding currentBinding = this.binding;
      if (currentBinding != null) {
         currentBinding.etPhone.requestFocus();
         EditText phoneField = currentBinding.etPhone;
         ke.a_2.o("binding.etPhone", phoneField);
         DateFormatter.showKeyboard(phoneField);
      } else {
         ke.a_2.n0("binding");
         throw null;
      }
   }
   
   public final ForgetPasswordViewModel getViewModel() {
      return (ForgetPasswordViewModel)this.viewModel.getValue();
   }
   
   /**
    * The phone text is passed exactly as typed under the "PHONE" extra. That includes an empty
    * value if nothing was entered.
    */
   public final void navigateToResetPassword() {
      Intent intent = new Intent(this, ActivityResetPassword.class);
      ActivityForgetPasswordBaseBinding currentBinding = this.binding;
      if (currentBinding != null) {
         intent.putExtra("PHONE", currentBinding.etPhone.getText().toString());
         this.startActivity(intent);
         // Called right after startActivity, so the slide animation applies to this launch.
         DateFormatter.overrideTransition(this, com.elverel.app.R.anim.slide_in_right, com.elverel.app.R.anim.slide_out_left);
      } else {
         ke.a_2.n0("binding");
         throw null;
      }
   }
   
   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      LayoutInflater layoutInflater = this.getLayoutInflater();
      ActivityForgetPasswordBaseBinding inflated = (ActivityForgetPasswordBaseBinding) ViewDataBinding.inflateInternal(layoutInflater, com.elverel.app.R.layout.activity_forget_password, null, false, null);
      ke.a_2.o("inflate(layoutInflater)", inflated);
      this.binding = inflated;
      inflated.setLifecycleOwner(this);
      ActivityForgetPasswordBaseBinding modelBinding = this.binding;
      if (modelBinding == null) {
         ke.a_2.n0("binding");
         throw null;
      }
      // Hand the view model to the binding and schedule a rebind.
      ForgetPasswordViewModel model = this.getViewModel();
      ActivityForgetPasswordBinding bindingImpl = (ActivityForgetPasswordBinding) modelBinding;
      bindingImpl.viewModel = model;
      // The bit is set under the binding's lock so a concurrent rebind cannot drop it. This
      // binding class uses bit 2.
      synchronized (bindingImpl) {
         bindingImpl.mDirtyFlags |= 2L;
      }
      bindingImpl.notifyPropertyChanged(35);
      bindingImpl.requestRebind();
      ViewDataBinding rootBinding = this.binding;
      if (rootBinding == null) {
         ke.a_2.n0("binding");
         throw null;
      }
      this.setContentView(rootBinding.getRoot());
      ActivityForgetPasswordBaseBinding toolbarBinding = this.binding;
      if (toolbarBinding == null) {
         ke.a_2.n0("binding");
         throw null;
      }
      Toolbar toolbar = toolbarBinding.toolbar;
      ke.a_2.o("binding.toolbar", toolbar);
      DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(11, this));
      this.focusPhoneField();
      ActivityForgetPasswordBaseBinding phoneBinding = this.binding;
      if (phoneBinding == null) {
         ke.a_2.n0("binding");
         throw null;
      }
      InputFocusListener focusListener = new InputFocusListener(2, this);
      phoneBinding.etPhone.setOnFocusChangeListener(focusListener);
      ActivityForgetPasswordBaseBinding submitBinding = this.binding;
      if (submitBinding == null) {
         ke.a_2.n0("binding");
         throw null;
      }
      ViewClickListener clickListener = new ViewClickListener(4, this);
      submitBinding.btnSubmit.setOnClickListener(clickListener);
      androidx.activity.u_2 callback = this.backPressedCallback;
      // Registered without a lifecycle owner, so it stays until removed.
      this.getOnBackPressedDispatcher().addCallback(callback);
      androidx.lifecycle.c0_2 requestResult = this.getViewModel().requestResult;
      ForgetPasswordObserver resultObserver = new ForgetPasswordObserver(this, 0);
      // Result and error are separate streams. Both are observed with this activity as owner, so
      // their callbacks stop together on destroy.
      requestResult.e(this, new androidx.lifecycle.z0_2(10, resultObserver));
      androidx.lifecycle.c0_2 requestError = this.getViewModel().requestError;
      ForgetPasswordObserver errorObserver = new ForgetPasswordObserver(this, 1);
      requestError.e(this, new androidx.lifecycle.z0_2(10, errorObserver));
   }
}
