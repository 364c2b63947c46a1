/*
 * Keeps a screen's state in a BehaviorSubject that is created on first use, and lets subclasses
 * change it only by folding partial states through their reducer under a lock. One-off events go
 * through a PublishSubject. While that subject has no observer, events wait in a list, which the
 * next getEvents subscription drains and replays before any live events. The helper methods only
 * wrap their arguments in BaseActivityEvent kinds and hand them to emitEvent. The destroyer is
 * emptied when the view model is cleared.
 */
package ch.beekeeper.sdk.ui.viewmodels;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.List;

import ch.beekeeper.sdk.core.utils.destroyer.Destroyer;
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent;
import ch.beekeeper.sdk.ui.utils.localization.Localizable;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * The view model of a screen: it holds the view state {@code VS}, which changes only through
 * partial states {@code PVS} folded in by the reducer, and sends one-off events to the screen.
 * Events sent while no screen listens are kept until one subscribes.
 */
public abstract class BaseActivityViewModel<VS, PVS> extends AndroidViewModel {

    /** Owns the view model's subscriptions; destroyed when the view model is cleared. */
    protected final Destroyer destroyer = new Destroyer();

    /**
     * Null until viewStateSubject first runs, because calling initNewViewState from the
     * constructor would run it before the subclass's fields are assigned.
     */
    private BehaviorSubject<VS> viewState;
    /**
     * Drops anything it receives while nobody observes it, which is why pendingEvents exists.
     */
    private final PublishSubject<BaseActivityEvent> eventSubject = PublishSubject.create();
    /**
     * Its own monitor guards both this queue and the hasObservers check in emitEvent.
     */
    private final List<BaseActivityEvent> pendingEvents = new ArrayList<>();

    public BaseActivityViewModel(@NonNull Application application) {
        super(application);
    }

    /** The state a new screen starts with; asked for on first use, after construction. */
    protected abstract VS initNewViewState();

    protected abstract ViewStateReducer<VS, PVS> getViewStateReducer();

    public Context getContext() {
        return getApplication();
    }

    /** The current state, then every change. */
    public Observable<VS> getViewState() {
        return viewStateSubject();
    }

    public VS getCurrentViewState() {
        return viewStateSubject().getValue();
    }

    /** Folds the partial states into the current state, in order, and publishes the result once. */
    @SafeVarargs
    protected final void updatePartialViewState(PVS... partialStates) {
        // This is the same monitor the synchronized viewStateSubject uses, so two updates never
        // read the same old state: with a reducer that adds 1, two updates starting from 1 end at
        // 3, not 2.
        synchronized (this) {
            BehaviorSubject<VS> subject = viewStateSubject();
            VS state = subject.getValue();
            for (PVS partialState : partialStates) {
                // A left fold: for (A, B) the result is reduce(reduce(state, A), B); called with
                // no arguments, it publishes the unchanged state again.
                state = getViewStateReducer().reduce(state, partialState);
            }
            subject.onNext(state);
        }
    }

    public Observable<BaseActivityEvent> getEvents() {
        return Observable.defer(() -> {
            List<BaseActivityEvent> pending;
            synchronized (pendingEvents) {
                pending = new ArrayList<>(pendingEvents);
                pendingEvents.clear();
            }
            // The drained events come first, then live ones; events already drained by an earlier
            // subscription are not replayed to a later one.
            return Observable.fromIterable(pending).concatWith(eventSubject);
        });
    }

    protected void emitEvent(BaseActivityEvent event) {
        synchronized (pendingEvents) {
            if (!eventSubject.hasObservers()) {
                pendingEvents.add(event);
                return;
            }
        }
        // Sent outside the lock, so observers never run while the lock is held.
        eventSubject.onNext(event);
    }

    protected void showSnackbar(@StringRes int message) {
        emitEvent(new BaseActivityEvent.ShowSnackbar(message));
    }

    protected void showSnackbar(Localizable message) {
        emitEvent(new BaseActivityEvent.ShowSnackbar(message));
    }

    protected void handleError(Throwable error) {
        emitEvent(new BaseActivityEvent.ShowError(error, null));
    }

    protected void handleError(Throwable error, @StringRes int message) {
        emitEvent(new BaseActivityEvent.ShowError(error, message));
    }

    protected void hideWindow() {
        emitEvent(BaseActivityEvent.HideWindow.INSTANCE);
    }

    protected void openLink(String url) {
        emitEvent(new BaseActivityEvent.HandleLink(url));
    }

    protected void openLink(Uri url) {
        // Goes through the String overload, so both forms produce the same HandleLink event.
        openLink(url.toString());
    }

    protected void sendIntent(Intent intent) {
        emitEvent(new BaseActivityEvent.ActionIntent(intent, null, null));
    }

    @Override
    protected void onCleared() {
        destroyer.destroy();
        super.onCleared();
    }

    private synchronized BehaviorSubject<VS> viewStateSubject() {
        if (viewState == null) {
            viewState = BehaviorSubject.createDefault(initNewViewState());
        }
        return viewState;
    }
}
