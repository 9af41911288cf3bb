/*
 * Builds its own layout from view_context_menu and is placed on screen by FeedContextMenuManager,
 * which also binds the recording position before any tap. Share, Rename and Delete first close the
 * menu through the manager's single instance, then post their event on the default EventBus for
 * whatever subscriber is registered. Cancel leaves closing to the listener set through
 * setOnFeedMenuItemClickListener.
 */
package fr.telnono.radio.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import fr.telnono.radio.R;
import fr.telnono.radio.event.PartagerRecordEvent;
import fr.telnono.radio.event.RenommerRecordEvent;
import fr.telnono.radio.event.SupprimerRecordEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Menu of one recording: Share, Rename (after asking the new name) and Delete post their event
 * with the recording's position, Cancel calls onCancelClick.
 */
public class FeedContextMenu extends LinearLayout {

    public interface OnFeedContextMenuItemClickListener {
        void onReportClick(int feedItem);

        void onSharePhotoClick(int feedItem);

        void onCopyShareUrlClick(int feedItem);

        void onCancelClick(int feedItem);
    }

    /**
     * -1 until bindToItem runs; it is read when a button is tapped, not when the menu is built.
     */
    private int feedItem = -1;
    private OnFeedContextMenuItemClickListener onItemClickListener;

    public FeedContextMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setElevation(8);
        LayoutInflater.from(context).inflate(R.layout.view_context_menu, this, true);
        findViewById(R.id.btnPartager).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedContextMenuManager.getInstance().hideContextMenu();
                EventBus.getDefault().post(new PartagerRecordEvent(feedItem));
            }
        });
        findViewById(R.id.btnRenommer).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedContextMenuManager.getInstance().hideContextMenu();
                // The menu is removed before the dialog opens; the dialog keeps the EditText and
                // this menu's feedItem through its listener.
                demanderNouveauNom();
            }
        });
        findViewById(R.id.btnSupprimer).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedContextMenuManager.getInstance().hideContextMenu();
                EventBus.getDefault().post(new SupprimerRecordEvent(feedItem));
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu stays on screen unless the listener hides it, and a listener must be
                // set before this tap.
                onItemClickListener.onCancelClick(feedItem);
            }
        });
    }

    /**
     * Called by FeedContextMenuManager right after construction, before the menu is shown.
     */
    public void bindToItem(int feedItem) {
        this.feedItem = feedItem;
    }

    public void setOnFeedMenuItemClickListener(OnFeedContextMenuItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void demanderNouveauNom() {
        final EditText nouveauNom = new EditText(getContext());
        nouveauNom.setHint(R.string.nouveau_nom);
        // A blank entry is still posted, as an empty string after trim; the negative button only
        // closes the dialog and posts nothing.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.renommer)
                .setView(nouveauNom)
                .setPositiveButton(R.string.valider, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new RenommerRecordEvent(feedItem, nouveauNom.getText().toString().trim()));
                    }
                })
                .setNegativeButton(R.string.annuler, null)
                .show();
    }
}
