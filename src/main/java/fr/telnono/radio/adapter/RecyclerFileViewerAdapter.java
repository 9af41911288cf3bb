/*
 * Positions are indexes into the insertion order of the shared map's values, so position n is the
 * n-th recording added that is still present. The row's more button reports its current position
 * to onFeedItemClickListener, and the share, rename and delete methods take such a position back.
 * Every change touches the file first, then the database through getRecordRadioDpo, then the
 * in-memory item or map, and last tells the RecyclerView which rows changed.
 */
package fr.telnono.radio.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.telnono.radio.MainActivity;
import fr.telnono.radio.R;
import fr.telnono.radio.storage.DBHelper;
import fr.telnono.radio.storage.RecordingItem;
import fr.telnono.radio.utils.TimeFormatUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Rows of the recordings library (name, length, date added), over the map of recordings keyed by
 * row id that RecordsFragment holds; sharing, renaming and deleting change the file, the database
 * and that map together.
 */
public class RecyclerFileViewerAdapter extends RecyclerView.Adapter<RecyclerFileViewerAdapter.RecordingsViewHolder> {

    public interface OnFeedItemClickListener {
        void onMoreClick(View v, int position);
    }

    private final MainActivity mainActivity;
    private final Context context;
    /**
     * Shared with RecordsFragment and keyed by recording id; its values are RecordingItem objects,
     * cast back in getItem and removeAll.
     */
    private final LinkedHashMap<Integer, Object> mapRecordsRadio;
    private final DBHelper conDataBase;
    private OnFeedItemClickListener onFeedItemClickListener;

    public RecyclerFileViewerAdapter(MainActivity mainActivity, Context context, LinearLayoutManager linearLayoutManager,
                                     LinkedHashMap<Integer, Object> mapRecordsRadio, DBHelper conDataBase) {
        this.mainActivity = mainActivity;
        this.context = context;
        this.mapRecordsRadio = mapRecordsRadio;
        this.conDataBase = conDataBase;
    }

    public void setOnFeedItemClickListener(OnFeedItemClickListener onFeedItemClickListener) {
        this.onFeedItemClickListener = onFeedItemClickListener;
    }

    /**
     * Copies the values into a new list on each call, so one lookup costs one pass over the map;
     * position 0 is the first-inserted entry still present.
     */
    private RecordingItem getItem(int position) {
        return (RecordingItem) new ArrayList<>(mapRecordsRadio.values()).get(position);
    }

    @Override
    public RecordingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordingsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecordingsViewHolder holder, int position) {
        RecordingItem item = getItem(position);
        holder.vName.setText(item.getName());
        holder.vLength.setText(TimeFormatUtil.toDisplayString(item.getLength() / 10));
        // The stored time is read as milliseconds since the epoch and printed as day/month/year
        // with a 24-hour clock.
        holder.vDateAdded.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE).format(new Date(item.getTime())));
        holder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // stays right after rows above are removed; it is NO_POSITION (-1) while the row
                // is being removed.
                onFeedItemClickListener.onMoreClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mapRecordsRadio.size();
    }

    /**
     * Offers the recording's file to other apps, through a content URI of the app's FileProvider.
     */
    public void partagerRecord(int position) {
        // The authority, package name plus .fileprovider, must match a FileProvider declared for
        // the app, and the file must lie under one of its configured paths, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                new File(getItem(position).getFilePath()));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("audio/mpeg");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mainActivity.startActivity(Intent.createChooser(share, context.getString(R.string.partager_avec)));
    }

    /**
     * Renames the file to the new name (in the same folder, with the .mp3 ending) and its row.
     */
    public void renameRecord(int position, String nouveauNom) {
        RecordingItem item = getItem(position);
        File fichier = new File(item.getFilePath());
        // Example: the new name Soirée becomes Soirée.mp3 in the file's folder, and the stored
        // name also gets the .mp3 ending.
        File nouveauFichier = new File(fichier.getParentFile(), nouveauNom + ".mp3");
        // When the rename fails, the database and the item are left untouched, so the row keeps
        // showing the old file.
        if (fichier.renameTo(nouveauFichier)) {
            conDataBase.getRecordRadioDpo().renameItem(item, nouveauFichier.getName(), nouveauFichier.getAbsolutePath());
            item.setName(nouveauFichier.getName());
            item.setFilePath(nouveauFichier.getAbsolutePath());
            // The map key is the id, which does not change, so the row stays at the same position
            // and only needs rebinding.
            notifyItemChanged(position);
        }
    }

    public void removeRecord(int position) {
        // The item is fetched before anything is removed, since the position is only valid in the
        // current map order.
        RecordingItem item = getItem(position);
        new File(item.getFilePath()).delete();
        conDataBase.getRecordRadioDpo().removeItemWithId(item.getId());
        mapRecordsRadio.remove(item.getId());
        notifyItemRemoved(position);
    }

    public void removeAll() {
        for (Object record : mapRecordsRadio.values()) {
            RecordingItem item = (RecordingItem) record;
            new File(item.getFilePath()).delete();
            conDataBase.getRecordRadioDpo().removeItemWithId(item.getId());
        }
        // Cleared only after the loop, because removing entries while iterating over values()
        // would throw ConcurrentModificationException.
        mapRecordsRadio.clear();
        notifyDataSetChanged();
    }

    static class RecordingsViewHolder extends RecyclerView.ViewHolder {
        private final TextView vName;
        private final TextView vLength;
        private final TextView vDateAdded;
        private final View btnMore;

        RecordingsViewHolder(View v) {
            super(v);
            vName = v.findViewById(R.id.file_name_text);
            vLength = v.findViewById(R.id.file_length_text);
            vDateAdded = v.findViewById(R.id.file_date_added_text);
            btnMore = v.findViewById(R.id.btnMore);
        }
    }
}
