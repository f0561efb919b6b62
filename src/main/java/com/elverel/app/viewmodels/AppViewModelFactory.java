package com.elverel.app.viewmodels;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.elverel.app.AppController;

import h8.ArticleRepository;
import h8.CommentRepository;
import h8.FunNowRepository;
import h8.MainRepository;
import h8.MemberRepository;
import h8.PointQueryRepository;
import h8.ThirdPartyRepository;

/**
 * The app's default view model factory: it builds each view model with the repositories and the
 * saved state that its constructor takes. The base activities hand it to by viewModels().
 */
public final class AppViewModelFactory extends AbstractSavedStateViewModelFactory {

    public AppViewModelFactory(SavedStateRegistryOwner owner, Bundle defaultArgs) {
        super(owner, defaultArgs);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    protected <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass,
            @NonNull SavedStateHandle handle) {
        Application application = AppController.getInstance();
        if (modelClass == SplashViewModel.class) {
            return (T) new SplashViewModel(new MainRepository(), new MemberRepository());
        }
        if (modelClass == MainViewModel.class) {
            return (T) new MainViewModel(handle, application);
        }
        if (modelClass == HomeViewModel.class) {
            return (T) new HomeViewModel(handle, new MainRepository(), new MemberRepository());
        }
        if (modelClass == CommentViewModel.class) {
            return (T) new CommentViewModel(application, new CommentRepository());
        }
        if (modelClass == MovieArticleListViewModel.class) {
            return (T) new MovieArticleListViewModel(new ArticleRepository());
        }
        // The member's account and partners.
        if (modelClass == EditEmailViewModel.class) {
            return (T) new EditEmailViewModel(new MemberRepository());
        }
        if (modelClass == EditPasswordViewModel.class) {
            return (T) new EditPasswordViewModel(new MemberRepository());
        }
        if (modelClass == EditAsiaMilesViewModel.class) {
            return (T) new EditAsiaMilesViewModel(new MemberRepository());
        }
        if (modelClass == ThirdPartyBindViewModel.class) {
            return (T) new ThirdPartyBindViewModel(new ThirdPartyRepository(), new MemberRepository());
        }
        if (modelClass == FunNowBindViewModel.class) {
            return (T) new FunNowBindViewModel(new FunNowRepository());
        }
        if (modelClass == FunNowValidationViewModel.class) {
            return (T) new FunNowValidationViewModel(new FunNowRepository());
        }
        if (modelClass == MGMViewModel.class) {
            return (T) new MGMViewModel(new MemberRepository());
        }
        if (modelClass == SettingViewModel.class) {
            return (T) new SettingViewModel(new MemberRepository());
        }
        if (modelClass == CouponListViewModel.class) {
            return (T) new CouponListViewModel(new MemberRepository());
        }
        if (modelClass == PointQueryViewModel.class) {
            return (T) new PointQueryViewModel(new PointQueryRepository());
        }
        if (modelClass == PointQueryResultViewModel.class) {
            return (T) new PointQueryResultViewModel(handle);
        }
        throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
    }
}
