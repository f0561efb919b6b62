/*
 * Builds every view model the app asks for. It matches the requested class exactly and calls that
 * class's constructor with new repositories, the Application from AppController and the
 * SavedStateHandle the base factory made for that key. Classes are compared with ==, so a subclass
 * of a listed view model matches nothing. Each class appears only once, so the order of the
 * branches does not matter. A view model with no branch here fails with IllegalArgumentException
 * the first time it is requested.
 */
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
import h8.MovieRepository;
import h8.NotificationRepository;
import h8.OrderRepository;
import h8.PointQueryRepository;
import h8.ThirdPartyRepository;
import h8.PremiereRepository;
import h8.SearchArticleRepository;
import h8.SearchCommentRepository;

/**
 * The app's default view model factory: it builds each view model with the repositories and the
 * saved state that its constructor takes. The base activities hand it to by viewModels().
 */
public final class AppViewModelFactory extends AbstractSavedStateViewModelFactory {

    public AppViewModelFactory(SavedStateRegistryOwner owner, Bundle defaultArgs) {
        // The owner's saved state registry backs each SavedStateHandle, and defaultArgs fills a
        // handle when nothing has been saved yet.
        super(owner, defaultArgs);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    protected <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass,
            @NonNull SavedStateHandle handle) {
        // Looked up on each call and passed to the view models whose constructors take an
        // Application.
        Application application = AppController.getInstance();
        if (modelClass == SplashViewModel.class) {
            // Each branch makes its own repositories, so no two view models share a repository
            // instance, even of the same type.
            return (T) new SplashViewModel(new MainRepository(), new MemberRepository());
        }
        if (modelClass == MainViewModel.class) {
            // The handle belongs to this view model's key and is restored with the owner's saved
            // state, so values put in it survive the process being killed.
            return (T) new MainViewModel(handle, application);
        }
        if (modelClass == HomeViewModel.class) {
            // Takes the same two repositories as the splash view model, plus the handle.
            return (T) new HomeViewModel(handle, new MainRepository(), new MemberRepository());
        }
        if (modelClass == CommentViewModel.class) {
            // The Application comes first here, as it does for the other comment and search view
            // models below.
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
            // Partner binding needs both the partner repository and the member repository.
            return (T) new ThirdPartyBindViewModel(new ThirdPartyRepository(), new MemberRepository());
        }
        if (modelClass == FunNowBindViewModel.class) {
            // The bind and validation screens each get their own FunNowRepository instance.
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
            // Point queries go through PointQueryRepository, while the result view model below
            // gets only the handle.
            return (T) new PointQueryViewModel(new PointQueryRepository());
        }
        if (modelClass == PointQueryResultViewModel.class) {
            // Only the handle is passed, so this view model gets no repository from here and has
            // only what comes through saved state.
            return (T) new PointQueryResultViewModel(handle);
        }
        // Movies and cinemas
        if (modelClass == AllMovieListViewModel.class) {
            // The movie lists split into those given the handle and a MovieRepository and those
            // given the repository alone.
            return (T) new AllMovieListViewModel(handle, new MovieRepository());
        }
        if (modelClass == MovieListViewModel.class) {
            return (T) new MovieListViewModel(new MovieRepository());
        }
        if (modelClass == ShowingMovieListViewModel.class) {
            return (T) new ShowingMovieListViewModel(new MovieRepository());
        }
        if (modelClass == MoviePosterListViewModel.class) {
            return (T) new MoviePosterListViewModel(handle, new MovieRepository());
        }
        if (modelClass == MovieDetailViewModel.class) {
            // Like CinemaListViewModel below, this one is built from the handle alone.
            return (T) new MovieDetailViewModel(handle);
        }
        if (modelClass == FindCinemaViewModel.class) {
            return (T) new FindCinemaViewModel(new MovieRepository());
        }
        if (modelClass == CinemaListViewModel.class) {
            return (T) new CinemaListViewModel(handle);
        }
        if (modelClass == CityListViewModel.class) {
            return (T) new CityListViewModel(handle, new MovieRepository());
        }
        if (modelClass == CinemasInCityViewModel.class) {
            return (T) new CinemasInCityViewModel(handle, new MovieRepository());
        }
        if (modelClass == MoviesInCinemaViewModel.class) {
            return (T) new MoviesInCinemaViewModel(handle, new MovieRepository());
        }
        if (modelClass == MovieSessionViewModel.class) {
            return (T) new MovieSessionViewModel(new MovieRepository());
        }
        if (modelClass == MovieSessionsInCinemaViewModel.class) {
            return (T) new MovieSessionsInCinemaViewModel(handle, new MovieRepository());
        }
        if (modelClass == SessionsInCityViewModel.class) {
            return (T) new SessionsInCityViewModel(handle, new MovieRepository());
        }
        // The member account
        if (modelClass == LoginViewModel.class) {
            // The login, registration, validation and password-reset view models each take a
            // MemberRepository alone.
            return (T) new LoginViewModel(new MemberRepository());
        }
        if (modelClass == RegisterViewModel.class) {
            return (T) new RegisterViewModel(new MemberRepository());
        }
        if (modelClass == ValidationViewModel.class) {
            return (T) new ValidationViewModel(new MemberRepository());
        }
        if (modelClass == ForgetPasswordViewModel.class) {
            return (T) new ForgetPasswordViewModel(new MemberRepository());
        }
        if (modelClass == MemberCenterViewModel.class) {
            return (T) new MemberCenterViewModel(new MemberRepository());
        }
        if (modelClass == EditProfileViewModel.class) {
            // The two profile view models also get the application.
            return (T) new EditProfileViewModel(application, new MemberRepository());
        }
        if (modelClass == ProfileSettingViewModel.class) {
            return (T) new ProfileSettingViewModel(application, new MemberRepository());
        }
        // Comments and articles
        if (modelClass == MovieCommentsViewModel.class) {
            // The only branch with three repositories: one each for movies, premieres and
            // comments.
            return (T) new MovieCommentsViewModel(application, new MovieRepository(), new PremiereRepository(), new CommentRepository());
        }
        if (modelClass == ReplyListViewModel.class) {
            return (T) new ReplyListViewModel(application, new CommentRepository());
        }
        if (modelClass == CommentHistoryViewModel.class) {
            return (T) new CommentHistoryViewModel(application, new MemberRepository(), new CommentRepository());
        }
        if (modelClass == SearchArticleViewModel.class) {
            return (T) new SearchArticleViewModel(application, new SearchArticleRepository());
        }
        if (modelClass == SearchCommentViewModel.class) {
            return (T) new SearchCommentViewModel(application, new SearchCommentRepository());
        }
        if (modelClass == AuthorArticleViewModel.class) {
            // Author and collected articles use the same repository type as the movie article
            // list, each with its own instance.
            return (T) new AuthorArticleViewModel(new ArticleRepository());
        }
        if (modelClass == CollectedArticleViewModel.class) {
            return (T) new CollectedArticleViewModel(new ArticleRepository());
        }
        // Booking and orders, premieres, the notification centre
        if (modelClass == SelectSeatViewModel.class) {
            // Seat selection reads through MovieRepository, as the other movie view models do.
            return (T) new SelectSeatViewModel(new MovieRepository());
        }
        if (modelClass == PaymentWebViewModel.class) {
            // The payment page and both order record view models take only the handle.
            return (T) new PaymentWebViewModel(handle);
        }
        if (modelClass == PaymentCompleteViewModel.class) {
            // Payment completion reads orders through OrderRepository and also gets the
            // application.
            return (T) new PaymentCompleteViewModel(application, new OrderRepository());
        }
        if (modelClass == NormalOrderRecordViewModel.class) {
            return (T) new NormalOrderRecordViewModel(handle);
        }
        if (modelClass == NormalOrderListViewModel.class) {
            return (T) new NormalOrderListViewModel(new OrderRepository());
        }
        if (modelClass == NormalOrderDetailViewModel.class) {
            // The order detail gets the handle and an OrderRepository, unlike the record view
            // model above it.
            return (T) new NormalOrderDetailViewModel(handle, new OrderRepository());
        }
        if (modelClass == PremiereViewModel.class) {
            return (T) new PremiereViewModel(handle, application, new PremiereRepository());
        }
        if (modelClass == PremiereOrderRecordViewModel.class) {
            return (T) new PremiereOrderRecordViewModel(handle);
        }
        if (modelClass == PremiereOrderListViewModel.class) {
            return (T) new PremiereOrderListViewModel(application, new OrderRepository());
        }
        if (modelClass == NotificationCenterViewModel.class) {
            // The notification centre is the only view model here given a NotificationRepository.
            return (T) new NotificationCenterViewModel(new NotificationRepository());
        }
        // Reached only when no branch matched; the message names the class, so it is clear which
        // class needs a branch above.
        throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
    }
}
