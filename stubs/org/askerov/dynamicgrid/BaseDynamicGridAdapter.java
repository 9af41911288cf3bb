/*
 * Stand-in for the DynamicGrid library (org.askerov.dynamicgrid), which no registry serves: the
 * adapter side of a grid whose items can be dragged to a new place, with only the members this
 * app calls.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<Object> items = new ArrayList<>();
    /**
     * The column count is the grid's own (android:numColumns); the drag here does not need it.
     */
    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.context = context;
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Here the id is the position, so an item's id changes when reorderItems moves it; the
        // library's adapter keeps a stable id per item.
        return position;
    }

    public void add(List<?> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Moves the item at originalPosition to newPosition; the items between shift by one.
     */
    public void reorderItems(int originalPosition, int newPosition) {
        items.add(newPosition, items.remove(originalPosition));
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }
}
