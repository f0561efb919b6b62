/*
 * Collects a phone number and hands it to the validation screen. onCreate inflates the layout,
 * gives the binding its FunNowBindViewModel and sets the content view. It then wires the toolbar,
 * a focus listener on the phone field, a submit click listener and a back callback, and observes
 * the view model's bindStatus LiveData. navigateToValidation starts ActivityFunNowValidation with
 * the trimmed phone text as the PHONE extra, forwards the result and finishes this activity. Every
 * method reads the binding assigned in onCreate, and any read before that throws
 * UninitializedPropertyAccessException.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelLazy;

import i8.ActivityFunNowBindBaseBinding;
import i8.ActivityFunNowBindBinding;
import com.elverel.app.viewmodels.FunNowBindViewModel;
import util.DateFormatter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class ActivityFunNowBind extends BaseActivity {

   public static final int DEFAULT_VALUE = 0;
   /**
    * Typed as the base binding; onCreate casts it to ActivityFunNowBindBinding to set its view
    * model.
    */
   public ActivityFunNowBindBaseBinding binding;
   public final ViewModelLazy viewModel;
   public final SlideBackCallback backPressedCallback;
   
   public ActivityFunNowBind() {
      super(10);
      ViewModelProducer ownerProducer = new ViewModelProducer(this, 20);
      // Nothing is created here; the view model is first resolved when onCreate calls getValue().
      this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(FunNowBindViewModel.class), new ViewModelProducer(this, 21), ownerProducer);
      this.backPressedCallback = new SlideBackCallback(this);
   }
   
   public final void navigateToValidation() {
      Intent intent = new Intent(this, ActivityFunNowValidation.class);
      ActivityFunNowBindBaseBinding currentBinding = this.binding;
      if (currentBinding != null) {
         // Kotlin trim drops leading and trailing whitespace, so " 0123 " is sent as "0123".
         intent.putExtra("PHONE", StringsKt.trim(currentBinding.etPhone.getText().toString()).toString());
         // The screen that asked for the binding gets the validation's result: this step closes.
         intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
         this.startActivity(intent);
         this.finish();
         // The slide pair is applied after both startActivity and finish have been called.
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
      ActivityFunNowBindBaseBinding inflated = DataBindingUtil.inflate(layoutInflater, com.elverel.app.R.layout.activity_fun_now_bind, null, false, null);
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
      this.binding = inflated;
      // Lets LiveData used in the layout's expressions update views while the activity is active.
      inflated.setLifecycleOwner(this);
      ActivityFunNowBindBaseBinding modelBinding = this.binding;
      if (modelBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      // Hand the view model to the binding and schedule a rebind.
      FunNowBindViewModel model = (FunNowBindViewModel) this.viewModel.getValue();
      // The cast to the generated implementation type exposes its viewModel and mDirtyFlags
      // fields, which the base type does not.
      ActivityFunNowBindBinding bindingImpl = (ActivityFunNowBindBinding) modelBinding;
      bindingImpl.viewModel = model;
      synchronized (bindingImpl) {
         // The dirty mask is changed under the binding's monitor, then a rebind is requested.
         bindingImpl.mDirtyFlags |= 2L;
      }
      bindingImpl.notifyPropertyChanged(35);
      bindingImpl.requestRebind();
      ViewDataBinding rootBinding = this.binding;
      if (rootBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      // Content is set before the toolbar and phone field are wired below.
      this.setContentView(rootBinding.getRoot());
      ActivityFunNowBindBaseBinding toolbarBinding = this.binding;
      if (toolbarBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      Toolbar toolbar = toolbarBinding.toolbar;
      Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
      DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(12, this));
      ActivityFunNowBindBaseBinding phoneBinding = this.binding;
      if (phoneBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      InputFocusListener focusListener = new InputFocusListener(3, this);
      // The focus listener holds this activity; its first argument selects the behaviour.
      phoneBinding.etPhone.setOnFocusChangeListener(focusListener);
      ActivityFunNowBindBaseBinding submitBinding = this.binding;
      if (submitBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      ViewClickListener clickListener = new ViewClickListener(5, this);
      submitBinding.btnSubmit.setOnClickListener(clickListener);
      SlideBackCallback callback = this.backPressedCallback;
      // Added without a lifecycle owner, so it stays on this activity's dispatcher until removed.
      this.getOnBackPressedDispatcher().addCallback(callback);
      androidx.lifecycle.LiveData bindStatus = ((FunNowBindViewModel) this.viewModel.getValue()).bindStatus;
      ObserverCallback statusCallback = new ObserverCallback(5, this);
      // Each bindStatus value reaches the callback only while this activity is started; the
      // observer is removed on destroy.
      bindStatus.observe(this, new FunctionObserver(statusCallback));
   }
}
