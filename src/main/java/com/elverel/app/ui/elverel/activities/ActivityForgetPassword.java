/*
 * Runs the forgot-password step. onCreate inflates the layout, gives the binding its
 * ForgetPasswordViewModel and sets the content view. It then wires the toolbar, focuses the phone
 * field with the keyboard open, and attaches a focus listener, a submit click listener and a back
 * callback. Two LiveData values from the view model, resetStatus and errorData, are each observed
 * by a ForgetPasswordObserver, and the second constructor argument tells the two apart.
 * navigateToResetPassword opens ActivityResetPassword with the phone text under the PHONE extra.
 * Every method reads the binding set in onCreate and throws if it is still unset.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelLazy;

import androidx.databinding.DataBindingUtil;
import i8.ActivityForgetPasswordBinding;
import com.elverel.app.viewmodels.ForgetPasswordViewModel;
import util.DateFormatter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ActivityForgetPassword extends BaseActivity {

   public static final int DEFAULT_VALUE = 0;
   public ActivityForgetPasswordBinding binding;
   public final ViewModelLazy viewModel;
   public final SlideBackCallback backPressedCallback;
   
   public ActivityForgetPassword() {
      super(9);
      ViewModelProducer ownerProducer = new ViewModelProducer(this, 18);
      this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ForgetPasswordViewModel.class), new ViewModelProducer(this, 19), ownerProducer);
      this.backPressedCallback = new SlideBackCallback(this);
   }
   
   /**
    * Needs the binding from onCreate; it is called after setContentView, so the phone field is
    * already in the window when it takes focus.
    */
   public final void focusPhoneField() {
      ActivityForgetPasswordBinding currentBinding = this.binding;
      if (currentBinding != null) {
         currentBinding.etPhone.requestFocus();
         EditText phoneField = currentBinding.etPhone;
         Intrinsics.checkNotNullExpressionValue(phoneField, "binding.etPhone");
         DateFormatter.showKeyboard(phoneField);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
   }
   
   /**
    * Goes through the lazy each time: the first call creates or fetches the view model, and later
    * calls return that same instance.
    */
   public final ForgetPasswordViewModel getViewModel() {
      return (ForgetPasswordViewModel)this.viewModel.getValue();
   }
   
   public final void navigateToResetPassword() {
      Intent intent = new Intent(this, ActivityResetPassword.class);
      ActivityForgetPasswordBinding currentBinding = this.binding;
      if (currentBinding != null) {
         // The text is passed exactly as typed, with no trimming.
         intent.putExtra("PHONE", currentBinding.etPhone.getText().toString());
         this.startActivity(intent);
         // Applies the right-to-left slide pair to this switch to the reset screen.
         DateFormatter.overrideTransition(this, com.elverel.app.R.anim.slide_in_right, com.elverel.app.R.anim.slide_out_left);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
   }
   
   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      LayoutInflater layoutInflater = this.getLayoutInflater();
      // Inflated with no parent and not attached; the root is handed to setContentView below.
      ActivityForgetPasswordBinding inflated = DataBindingUtil.inflate(layoutInflater, com.elverel.app.R.layout.activity_forget_password, null, false, null);
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
      this.binding = inflated;
      // Lets LiveData referenced by the layout update its views while this activity is active.
      inflated.setLifecycleOwner(this);
      ActivityForgetPasswordBinding modelBinding = this.binding;
      if (modelBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      // Hand the view model to the binding and schedule a rebind.
      ForgetPasswordViewModel model = this.getViewModel();
      ActivityForgetPasswordBinding bindingImpl = (ActivityForgetPasswordBinding) modelBinding;
      bindingImpl.viewModel = model;
      synchronized (bindingImpl) {
         // The dirty mask is changed under the binding's monitor before notifyPropertyChanged and
         // requestRebind run.
         bindingImpl.mDirtyFlags |= 2L;
      }
      bindingImpl.notifyPropertyChanged(35);
      bindingImpl.requestRebind();
      ViewDataBinding rootBinding = this.binding;
      if (rootBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      // Content is set before any view is looked up for listeners or focus.
      this.setContentView(rootBinding.getRoot());
      ActivityForgetPasswordBinding toolbarBinding = this.binding;
      if (toolbarBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      Toolbar toolbar = toolbarBinding.toolbar;
      Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
      DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(11, this));
      // Runs after setContentView because it needs the phone field in place; it also opens the
      // keyboard on first display.
      this.focusPhoneField();
      ActivityForgetPasswordBinding phoneBinding = this.binding;
      if (phoneBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      InputFocusListener focusListener = new InputFocusListener(2, this);
      // Attached after focusPhoneField, so the first focus request happens before this listener
      // exists and does not reach it.
      phoneBinding.etPhone.setOnFocusChangeListener(focusListener);
      ActivityForgetPasswordBinding submitBinding = this.binding;
      if (submitBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      ViewClickListener clickListener = new ViewClickListener(4, this);
      // The submit button's listener holds this activity; the second argument picks its behaviour.
      submitBinding.btnSubmit.setOnClickListener(clickListener);
      SlideBackCallback callback = this.backPressedCallback;
      // Registered without a lifecycle owner, so it stays until removed from this activity's
      // dispatcher.
      this.getOnBackPressedDispatcher().addCallback(callback);
      androidx.lifecycle.LiveData requestResult = this.getViewModel().resetStatus;
      ForgetPasswordObserver resultObserver = new ForgetPasswordObserver(this, 0);
      // Bound to this activity's lifecycle: values arrive only while it is started, and the
      // observer is removed on destroy.
      requestResult.observe(this, new FunctionObserver(resultObserver));
      androidx.lifecycle.LiveData requestError = this.getViewModel().errorData;
      ForgetPasswordObserver errorObserver = new ForgetPasswordObserver(this, 1);
      // Argument 1 here and 0 above are what tell the error observer from the result observer.
      requestError.observe(this, new FunctionObserver(errorObserver));
   }
}
