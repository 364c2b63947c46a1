/*
 * Works like the screen view model's state handling but without a reducer: the state subject is
 * created lazily under a lock and replaced whole by setViewState. Events go straight to a
 * PublishSubject with no queue, so any emitted while nobody subscribes are lost. Both destroy and
 * onCleared end in the destroyer.
 */
package ch.beekeeper.sdk.ui.viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import ch.beekeeper.sdk.core.utils.destroyer.Destroyable;
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * A part of a screen's logic with its own view state {@code VS} and events {@code E}, owned by
 * the screen's view model (see {@link ChildViewModelProvider}) and destroyed with it.
 */
public abstract class ChildViewModel<VS, E> implements Destroyable {

    protected final Destroyer destroyer = new Destroyer();

    private final Application application;
    /**
     * Lazy so that initNewViewState runs after the subclass constructor; the synchronized getter
     * makes sure it is created only once.
     */
    private BehaviorSubject<VS> viewState;
    private final PublishSubject<E> events = PublishSubject.create();

    public ChildViewModel(@NonNull Application application) {
        this.application = application;
    }

    /** The state it starts with; asked for on first use, after construction. */
    protected abstract VS initNewViewState();

    public Context getContext() {
        return application;
    }

    public Observable<VS> getViewState() {
        return viewStateSubject();
    }

    public VS getCurrentViewState() {
        return viewStateSubject().getValue();
    }

    /** Replaces the whole state; may be called from any thread. */
    protected void setViewState(VS state) {
        // Observers of getViewState receive every value, even one equal to the last.
        viewStateSubject().onNext(state);
    }

    public Observable<E> getEvents() {
        return events;
    }

    protected void emitEvent(E event) {
        events.onNext(event);
    }

    /** Releases the subscriptions. */
    protected void onCleared() {
        destroyer.destroy();
    }

    @Override
    public void destroy() {
        // Routes through onCleared, so a subclass override runs whichever of the two the owner
        // calls.
        onCleared();
    }

    private synchronized BehaviorSubject<VS> viewStateSubject() {
        if (viewState == null) {
            viewState = BehaviorSubject.createDefault(initNewViewState());
        }
        return viewState;
    }
}
