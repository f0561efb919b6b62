/*
 * Runs a search screen that shows a list for a typed query. onCreate inflates a data-binding
 * layout, gives it the lazily resolved FindCinemaViewModel and sets it as the content view. It
 * then wires the toolbar, the search field's focus and editor-action listeners and a back
 * callback, and observes the view model's searchText LiveData. setupCinemaList(query) fills the
 * RecyclerView with a divider, a sticky-header layout manager and a CinemaListAdapter whose own
 * LiveData is observed. Every method reads the binding assigned in onCreate, so setupCinemaList
 * must only run after onCreate.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CinemaListAdapter;
import i8.ActivityFindCinemaBinding;
import com.elverel.app.viewmodels.FindCinemaViewModel;
import com.jay.widget.StickyHeadersLinearLayoutManager;
import util.DateFormatter;
import util.ListDividerDecoration;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ActivityFindCinema extends BaseActivity {

   public static final int DEFAULT_VALUE = 0;
   public ActivityFindCinemaBinding binding;
   /**
    * Resolved on the first getValue() call and cached afterwards; the two producers built in the
    * constructor supply it, and that first call happens in onCreate once the activity is attached.
    */
   public final ViewModelLazy viewModel;
   /**
    * Built once per activity instance and registered with the back dispatcher in onCreate.
    */
   public final SlideBackCallback backPressedCallback;
   
   public ActivityFindCinema() {
      super(8);
      ViewModelProducer ownerProducer = new ViewModelProducer(this, 16);
      this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(FindCinemaViewModel.class), new ViewModelProducer(this, 17), ownerProducer);
      this.backPressedCallback = new SlideBackCallback(this);
   }
   
   /**
    * Builds the list for one query. Each call adds another adapter and observer; the divider
    * decoration is added once, so dividers do not stack.
    */
   public final void setupCinemaList(String query) {
      ActivityFindCinemaBinding currentBinding = this.binding;
      if (currentBinding != null) {
         RecyclerView recyclerView = currentBinding.recyclerView;
         Context context = recyclerView.getContext();
         if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new ListDividerDecoration(context));
         context = recyclerView.getContext();
         // A new StickyHeadersLinearLayoutManager replaces any earlier one on each call, unlike
         // the decoration.
         recyclerView.setLayoutManager(new StickyHeadersLinearLayoutManager<>(context));
         context = recyclerView.getContext();
         // Throws NullPointerException before the adapter is built if the view has no context.
         Intrinsics.checkNotNullExpressionValue(context, "context");
         CinemaListAdapter adapter = new CinemaListAdapter(context, query);
         androidx.lifecycle.LiveData liveData = adapter.liveData;
         ObserverCallback callback = new ObserverCallback(4, recyclerView);
         // Because this activity is the owner, updates reach the callback only while the activity
         // is at least started, and the observer is dropped when the activity is destroyed.
         liveData.observe(this, new FunctionObserver(callback));
         // The adapter is attached last, after its observer is already in place.
         recyclerView.setAdapter(adapter);
      } else {
         // Kotlin lateinit check: this call always throws, so the throw null after it is never
         // reached.
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
   }
   
   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      LayoutInflater layoutInflater = this.getLayoutInflater();
      // Inflated with no parent and not attached; its root goes to setContentView further down.
      ActivityFindCinemaBinding inflated = DataBindingUtil.inflate(layoutInflater, com.elverel.app.R.layout.activity_find_cinema, null, false, null);
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
      this.binding = inflated;
      // With the activity as lifecycle owner, LiveData used in the layout's binding expressions
      // updates the views while the activity is active.
      inflated.setLifecycleOwner(this);
      ActivityFindCinemaBinding modelBinding = this.binding;
      if (modelBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      // Hand the view model to the binding and schedule a rebind.
      FindCinemaViewModel model = (FindCinemaViewModel) this.viewModel.getValue();
      ActivityFindCinemaBinding bindingImpl = (ActivityFindCinemaBinding) modelBinding;
      bindingImpl.viewModel = model;
      synchronized (bindingImpl) {
         // Changed while holding the binding's monitor, so it does not race with other code that
         // updates mDirtyFlags under the same lock.
         bindingImpl.mDirtyFlags |= 8L;
      }
      bindingImpl.notifyPropertyChanged(35);
      bindingImpl.requestRebind();
      ViewDataBinding rootBinding = this.binding;
      if (rootBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      // The content view is set before the toolbar and search field are wired, so those views are
      // already in the window.
      this.setContentView(rootBinding.getRoot());
      ActivityFindCinemaBinding toolbarBinding = this.binding;
      if (toolbarBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      Toolbar toolbar = toolbarBinding.toolbar;
      Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
      DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(10, this));
      ActivityFindCinemaBinding searchBinding = this.binding;
      if (searchBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      EditText etSearch = searchBinding.etSearch;
      etSearch.setOnFocusChangeListener(new KeyboardFocusListener(etSearch, 0));
      // Fires on the keyboard's editor action; the listener receives both the field and this
      // activity.
      etSearch.setOnEditorActionListener(new SearchActionListener(etSearch, this));
      SlideBackCallback callback = this.backPressedCallback;
      // Added without a lifecycle owner, so it stays on this activity's dispatcher until it is
      // removed.
      this.getOnBackPressedDispatcher().addCallback(callback);
      androidx.lifecycle.LiveData searchText = ((FindCinemaViewModel) this.viewModel.getValue()).searchText;
      ObserverCallback searchCallback = new ObserverCallback(3, this);
      // Each value set on searchText while the activity is started reaches the callback, which
      // holds this activity.
      searchText.observe(this, new FunctionObserver(searchCallback));
   }
   
   @Override
   public final void onDestroy() {
      ActivityFindCinemaBinding currentBinding = this.binding;
      if (currentBinding != null) {
         // Detaching the adapter makes the RecyclerView unregister from it and recycle its views
         // before the activity is torn down.
         currentBinding.recyclerView.setAdapter(null);
         super.onDestroy();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
   }
}
