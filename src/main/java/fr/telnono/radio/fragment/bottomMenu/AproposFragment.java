/*
 * Shows the about screen inside the main activity. A static factory builds the fragment with the
 * activity and database helper, and reads every recorded radio entry from the database up front.
 * onCreateView inflates the layout, makes the shared app bar visible, titles the toolbar and
 * installs it as the action bar. It also asks for an options menu, so that onCreateOptionsMenu can
 * hide the settings and delete-all actions while this screen is shown.
 */
package fr.telnono.radio.fragment.bottomMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.telnono.radio.MainActivity;
import fr.telnono.radio.R;
import fr.telnono.radio.adapter.RecyclerFileViewerAdapter;
import fr.telnono.radio.storage.DBHelper;

import java.util.LinkedHashMap;

public class AproposFragment extends Fragment {

    private View parent_view;
    private View root_view;
    private SwipeRefreshLayout swipe_refresh;
    private RecyclerView mRecyclerView;

    private DBHelper conDataBase;

    private RecyclerFileViewerAdapter adapterFileViewer;
    private LinkedHashMap<Integer, Object> mapRecordsRadio;
    private MainActivity mainActivity;

    public AproposFragment() {
    }

    /**
     * The record map is read here once, at creation time; nothing else in this class reloads it
     * apart from the public setter.
     */
    public static AproposFragment newInstance(MainActivity mainActivity, DBHelper conDataBase) {
        AproposFragment aproposFragment = new AproposFragment();
        aproposFragment.setMainActivity(mainActivity);
        aproposFragment.setConDataBase(conDataBase);
        aproposFragment.setMapRecordsRadio(conDataBase.getRecordRadioDpo().getAllRecordRadio());
        return aproposFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // This local variable, taken from the hosting activity, hides the field set by the
        // factory; the toolbar title and action bar below use this one.
        MainActivity mainActivity = (MainActivity) getActivity();

        root_view = inflater.inflate(R.layout.fragment_apropos, null);
        parent_view = getActivity().findViewById(R.id.main_content);
        // Without this call, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        // The app bar is shared with other screens, and the radio screen hides it, so it is made
        // visible again each time this view is built.
        getActivity().findViewById(R.id.appbarelayout).setVisibility(View.VISIBLE);
        Toolbar toolbar = parent_view.findViewById(R.id.toolbar);
        toolbar.setTitle(mainActivity.getString(R.string.title_toilbar_apropos));
        mainActivity.setSupportActionBar(toolbar);
        return root_view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The activity's menu must already contain both items: findItem returns null for an id it
        // lacks, and setVisible would then fail.
        MenuItem settingsMenuItem = menu.findItem(R.id.action_settings);
        settingsMenuItem.setVisible(false);

        MenuItem delAllRecord = menu.findItem(R.id.action_delete_all);
        delAllRecord.setVisible(false);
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

    public void setMainActivity(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
}
