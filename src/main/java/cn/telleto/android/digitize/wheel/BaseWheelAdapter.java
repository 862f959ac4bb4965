/*
 * Keeps DataSetObserver registrations for wheel adapters and lets subclasses call
 * notifyDataSetChanged or notifyDataSetInvalidated to reach each observer in registration order.
 */
package cn.telleto.android.digitize.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseWheelAdapter implements WheelAdapter {
    /**
     * Created on first registration and null until then, which the notify and unregister methods
     * check for. Registering the same observer twice adds it twice, and unregister removes one
     * entry.
     */
    private List observers;

    @Override
    public View getDropDownView(View convertView, ViewGroup parent) {
        // Default for adapters that supply no empty view.
        return null;
    }

    @Override
    public void registerObserver(DataSetObserver observer) {
        if(observers == null) {
            observers = new LinkedList();
        }

        observers.add(observer);
    }

    @Override
    public void unregisterObserver(DataSetObserver observer) {
        if(observers != null) {
            observers.remove(observer);
        }
    }

    protected void notifyDataSetChanged() {
        if(observers != null) {
            Iterator iterator = observers.iterator();

            while(iterator.hasNext()) {
                DataSetObserver observer = (DataSetObserver)iterator.next();
                observer.onChanged();
            }
        }

    }

    protected void notifyDataSetInvalidated() {
        if(observers != null) {
            Iterator iterator = observers.iterator();

            while(iterator.hasNext()) {
                DataSetObserver observer = (DataSetObserver)iterator.next();
                observer.onInvalidated();
            }
        }

    }
}
