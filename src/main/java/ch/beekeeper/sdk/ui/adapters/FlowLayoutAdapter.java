/*
 * Base for adapters that build views for a flow layout by position and keep a list of observers;
 * subclasses call dataChanged after changing their data.
 */
package ch.beekeeper.sdk.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a FlowLayout its item views, and tells it when they changed.
 */
public abstract class FlowLayoutAdapter {

    /** Told when the adapter's data changed. */
    public interface Observer {
        void onDataChanged();
    }

    private final List<Observer> observers = new ArrayList<>();

    /** The view of the item at [position]; [view] is the one shown there before, to reuse. */
    public abstract View getItemView(View view, ViewGroup parent, int position);

    public abstract int getCount();

    public void registerObserver(Observer observer) {
        observers.add(observer);
    }

    public void unregisterObserver(Observer observer) {
        observers.remove(observer);
    }

    /** Tells the layouts showing this adapter to show its items again. */
    public void dataChanged() {
        // Iterates over a copy, so an observer may unregister itself inside onDataChanged without
        // a ConcurrentModificationException.
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onDataChanged();
        }
    }
}
