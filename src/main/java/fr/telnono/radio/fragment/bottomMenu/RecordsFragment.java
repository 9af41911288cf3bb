/*
 * Shows the saved radio recordings from the database as a list, with a placeholder layout when
 * there are none. newInstance must run first: it stores the activity and DBHelper and loads the
 * recordings map, which onCreateView hands to the adapter. The fragment and the adapter share that
 * one map, so rows added here or removed by the adapter are seen by both. Share, delete and rename
 * requests arrive as EventBus events carrying an adapter position, but only while the fragment is
 * resumed.
 */
package fr.telnono.radio.fragment.bottomMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.telnono.radio.MainActivity;
import fr.telnono.radio.R;
import fr.telnono.radio.adapter.RecyclerFileViewerAdapter;
import fr.telnono.radio.event.PartagerRecordEvent;
import fr.telnono.radio.event.RenommerRecordEvent;
import fr.telnono.radio.event.SupprimerRecordEvent;
import fr.telnono.radio.menu.FeedContextMenu;
import fr.telnono.radio.menu.FeedContextMenuManager;
import fr.telnono.radio.storage.DBHelper;
import fr.telnono.radio.storage.RecordingItem;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Classe pour l'affichage des enregistrements radio
 */
public class RecordsFragment extends Fragment implements RecyclerFileViewerAdapter.OnFeedItemClickListener, FeedContextMenu.OnFeedContextMenuItemClickListener {

    private RecyclerView mRecyclerView;
    private DBHelper conDataBase;
    /**
     * Keyed by record id in insertion order, so the last entry is the newest; the adapter receives
     * this same instance.
     */
    private LinkedHashMap<Integer, Object> mapRecordsRadio;
    private RecyclerFileViewerAdapter adapterFileViewer;
    private View root_view, parent_view;
    private MainActivity mainActivity;
    private SwipeRefreshLayout swipe_refresh;
    public RecordsFragment() {}

    /**
     * Initialisation d'une instance de la page des enregistrements
     * @param mainActivity activité principale
     * @param conDataBase BD
     * @return instance de la page des enregistrements qui sera affichée dans la page principale
     */
    public static RecordsFragment newInstance(MainActivity mainActivity, DBHelper conDataBase) {
        RecordsFragment recordsFragmentFATop = new RecordsFragment();
        recordsFragmentFATop.setMainActivity(mainActivity);
        recordsFragmentFATop.setConDataBase(conDataBase);
        recordsFragmentFATop.setMapRecordsRadio(conDataBase.getRecordRadioDpo().getAllRecordRadio());
        return recordsFragmentFATop;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // This local hides the mainActivity field and uses the activity the fragment is attached
        // to.
        MainActivity mainActivity = (MainActivity) getActivity();

        root_view = inflater.inflate(R.layout.fragment_record, null);
        // The FAB, app bar and toolbar belong to the activity layout, so this page has to re-hide
        // or re-show them each time its view is built.
        parent_view = getActivity().findViewById(R.id.main_content);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        FloatingActionButton floatingActionButton = parent_view.findViewById(R.id.selectsourcesinfo);
        floatingActionButton.hide();
        AppBarLayout appBarLayout = getActivity().findViewById(R.id.appbarelayout);
        appBarLayout.setVisibility(View.VISIBLE);

        Toolbar toolbar = parent_view.findViewById(R.id.toolbar);
        toolbar.setTitle(mainActivity.getString(R.string.title_toilbar_enregistrement));
        // Installing the toolbar as the action bar is what gives the options menu a place to show.
        mainActivity.setSupportActionBar(toolbar);

        mRecyclerView = root_view.findViewById(R.id.recyclerViewRecord);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reversed, the highest adapter position is drawn at the top, so the newest recording
        // appears first.
        mLinearLayoutManager.setReverseLayout(true);
        mLinearLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        adapterFileViewer = new RecyclerFileViewerAdapter(mainActivity,getActivity(), mLinearLayoutManager, mapRecordsRadio,conDataBase);
        adapterFileViewer.setOnFeedItemClickListener(this);
        mRecyclerView.setAdapter(adapterFileViewer);

        // no item layout
        if(mapRecordsRadio.size() == 0) {
            showNoItemView(true);
        }else{
            showNoItemView(false);
        }

        return root_view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // These items must already exist in the activity's menu, since findItem returns null for
        // an id it does not find.
        menu.findItem(R.id.action_settings).setVisible(false); // Ne pas afficher bouton paramètre
        menu.findItem(R.id.action_delete_all).setVisible(true); // Afficher bouton suppression
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registering in onResume and unregistering here means the onEvent handlers only run while
        // the page is in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMoreClick(View v, int position) {

        // The manager takes this fragment as listener, so cancel clicks from the menu come back to
        // onCancelClick.
        FeedContextMenuManager.getInstance().toggleContextMenuFromView(v, position, this);
    }

    @Override
    public void onCancelClick(int menuId) {
        FeedContextMenuManager.getInstance().hideContextMenu();
    }

    @Override
    public void onCopyShareUrlClick(int post) {

    }

    @Override
    public void onReportClick(int post) {

    }

    @Override
    public void onSharePhotoClick(int post) {

    }

    @Subscribe
    public void onEvent(PartagerRecordEvent event){
        // The position is handed to the adapter unchanged, so it must be a position in the
        // adapter's current list.
        adapterFileViewer.partagerRecord(event.getPosition());
    }

    @Subscribe
    public void onEvent(SupprimerRecordEvent event){
        adapterFileViewer.removeRecord(event.getPosition());
        // The check reads the same map the adapter was given, so it reflects the removal just
        // made. A new recording (addRecordRadio) hides the placeholder again.
        if(mapRecordsRadio.size() == 0) {
            showNoItemView(true);
        }
    }

    @Subscribe
    public void onEvent(RenommerRecordEvent event){
        // Renaming is left to the adapter, which holds the row at that position.
        adapterFileViewer.renameRecord(event.getPosition(),event.getValue());
    }

    /**
     * Afficher qu'il n'y a pas d'articles si la liste contient 0 article
     * @param show true si l'on doit renvoyer une vue vide
     */
    private void showNoItemView(boolean show) {
        // Looked up in root_view, so this only works after onCreateView has inflated it.
        View lyt_no_item = root_view.findViewById(R.id.lyt_no_item_record);
        if (show) {
            mRecyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the recording to the database, then re-reads it to get its id before adding it to the
     * shared map.
     */
    public void addRecordRadio(RecordingItem recording){
        conDataBase.getRecordRadioDpo().addRecording(recording.getName(), recording.getFilePath(), recording.getTime());
        // The new row is read at the index equal to the count before insertion: with 3 recordings
        // it reads index 3, and after the put the adapter is told about position 3.
        RecordingItem recordingItem = conDataBase.getRecordRadioDpo().getItemAt(mapRecordsRadio.size());
        mapRecordsRadio.put(recordingItem.getId(), recordingItem);
        // A library already shown gets the new row, and leaves its placeholder for the list.
        if (adapterFileViewer != null) {
            adapterFileViewer.notifyItemInserted(mapRecordsRadio.size() - 1);
            showNoItemView(false);
        }
    }

    public void removeAllRecord(){
        // The placeholder is shown without checking the map, since the adapter has just been told
        // to remove everything.
        adapterFileViewer.removeAll();
        showNoItemView(true);
    }

    public DBHelper getConDataBase() {
        return conDataBase;
    }

    public void setConDataBase(DBHelper conDataBase) {
        this.conDataBase = conDataBase;
    }

    public LinkedHashMap<Integer, Object> getMapRecordsRadio() {
        return mapRecordsRadio;
    }

    public void setMapRecordsRadio(LinkedHashMap<Integer, Object> mapRecordsRadio) {
        this.mapRecordsRadio = mapRecordsRadio;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
