/*
 * A lazily created single instance holds the menu that is open, or null when none is, and that
 * field alone decides whether a toggle opens or closes. The menu is added straight into the
 * activity's content view and removed from it again by hideContextMenu.
 */
package fr.telnono.radio.menu;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows one FeedContextMenu at a time, over the screen's content under the view that opened it.
 */
public class FeedContextMenuManager {

    private static FeedContextMenuManager instance;

    private FeedContextMenu contextMenuView;

    public static FeedContextMenuManager getInstance() {
        if (instance == null) {
            instance = new FeedContextMenuManager();
        }
        return instance;
    }

    /**
     * Opens the menu for the recording at feedItem, or closes it when it is open.
     */
    public void toggleContextMenuFromView(View openingView, int feedItem, FeedContextMenu.OnFeedContextMenuItemClickListener listener) {
        // Any open menu is closed, even one opened from another row, so a second tap never opens
        // two.
        if (contextMenuView == null) {
            showContextMenuFromView(openingView, feedItem, listener);
        } else {
            hideContextMenu();
        }
    }

    private void showContextMenuFromView(View openingView, int feedItem, FeedContextMenu.OnFeedContextMenuItemClickListener listener) {
        contextMenuView = new FeedContextMenu(openingView.getContext());
        contextMenuView.bindToItem(feedItem);
        contextMenuView.setOnFeedMenuItemClickListener(listener);

        ViewGroup content = openingView.getRootView().findViewById(android.R.id.content);
        int[] openingViewLocation = new int[2];
        openingView.getLocationInWindow(openingViewLocation);
        int[] contentLocation = new int[2];
        content.getLocationInWindow(contentLocation);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        // Converts the opening view's bottom edge from window to content coordinates: a button at
        // y 300, 48 high, over content starting at y 80 gives a top margin of 268.
        params.topMargin = openingViewLocation[1] + openingView.getHeight() - contentLocation[1];
        content.addView(contextMenuView, params);
    }

    public void hideContextMenu() {
        if (contextMenuView != null) {
            ((ViewGroup) contextMenuView.getParent()).removeView(contextMenuView);
            contextMenuView = null;
        }
    }
}
