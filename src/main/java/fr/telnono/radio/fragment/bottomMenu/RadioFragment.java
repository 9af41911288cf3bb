/*
 * Drives the radio screen: a grid of stations the user can tap to play or long-press to reorder,
 * plus a control bar with play/pause, a volume slider, a record button and a banner ad. Stations
 * are not played here: taps post a PlayRadioEvent on the EventBus, and a stop event posted
 * elsewhere arrives in onEvent. Recording starts an EnregistrerRadioAsync task for the playing
 * station and a Timer that counts ticks into a label. The grid order comes from the database if
 * one was saved, otherwise from the default names, and confirming a reorder rewrites that saved
 * order. The factory must be used so the database helper, station map, activity and records screen
 * are set before onCreateView reads them.
 */
package fr.telnono.radio.fragment.bottomMenu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valdesekamdem.library.mdtoast.MDToast;

import fr.telnono.radio.MainActivity;
import fr.telnono.radio.R;
import fr.telnono.radio.adapter.AdapterRadio;
import fr.telnono.radio.asyncTache.EnregistrerRadioAsync;
import fr.telnono.radio.constants.EnumTypeRadio;
import fr.telnono.radio.data.DataRadio;
import fr.telnono.radio.event.ArreterEcouteRadioEvent;
import fr.telnono.radio.event.PlayRadioEvent;
import fr.telnono.radio.models.OrdreAffichageRadio;
import fr.telnono.radio.models.RadioModel;
import fr.telnono.radio.storage.DBHelper;
import fr.telnono.radio.utils.TimeFormatUtil;
import fr.telnono.radio.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.askerov.dynamicgrid.DynamicGridView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class RadioFragment extends Fragment {

    private final static String TAG = RadioFragment.class.getName();
    private DynamicGridView gridView;
    /**
     * Stations keyed by the name shown on each grid tile; tap handling looks a station up by that
     * text, so keys and displayed names must match.
     */
    private LinkedHashMap<String, RadioModel> mapModelRadio;
    private DBHelper conDataBase;
    private RelativeLayout ordreRadioLayout;
    private LinearLayout controlsRadioLayout;
    private TextView texteRadioSelecte;
    private TextView textTempsEnregistement;
    private View parent_view;
    private ImageView btnRecordRadio;
    private ImageView logoradioplay;
    private View root_view;
    /**
     * The committed station order: the grid is reset to it when a reorder is cancelled or edit
     * mode is stopped through stopGridEditMode.
     */
    private List<String> lstNomRadio;
    private RecordsFragment recordsFragment;
    private SeekBar mMediaSeekBar;
    private AudioManager mAudioManager;
    /**
     * True between a start and a stop of recording; the record button switches between the two
     * branches of stopOrStartRecordRadio on this flag.
     */
    private Boolean enCoursEnregistrement = false;
    private EnregistrerRadioAsync enregistrementAsync;
    /**
     * Set by onPause and cleared by onResume; while it is set, the recording timer keeps counting
     * but does not update the label.
     */
    private boolean activityPause;
    private Timer timerTempsEnregistrement;
    /**
     * Number of timer ticks since recording started; it is reset to 0 when recording stops.
     */
    private int currentTime = 0;
    private MainActivity mainActivity;

    private AdView adView;
    // The Banner Facebook
    private com.facebook.ads.AdView bannerAdView;
    private RelativeLayout bannerFacebookAdContainer;

    public RadioFragment() {
    }

    /**
     * All four values are only stored here; onCreateView and the listeners read them, so a
     * fragment made through the empty constructor leaves them null.
     */
    public static RadioFragment newInstance(MainActivity mainActivity,
                                            LinkedHashMap<String, RadioModel> mapModelRadio,
                                            DBHelper conDataBase,
                                            RecordsFragment recordsFragment) {
        RadioFragment radioFragment = new RadioFragment();
        radioFragment.setConDataBase(conDataBase);
        radioFragment.setRecordsFragment(recordsFragment);
        radioFragment.setMapModelRadio(mapModelRadio);
        radioFragment.setMainActivity(mainActivity);

        return radioFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_radio, null);
        parent_view = getActivity().findViewById(R.id.main_content);

        ordreRadioLayout = root_view.findViewById(R.id.layout_ordre_radio);
        controlsRadioLayout = root_view.findViewById(R.id.layout_control_radio);
        logoradioplay = root_view.findViewById(R.id.logoradioplay);
        texteRadioSelecte = root_view.findViewById(R.id.nomradioselected);
        bannerFacebookAdContainer = root_view.findViewById(R.id.banner_container_facebook);

        // The floating button belongs to the activity layout and is hidden on this screen.
        FloatingActionButton fab = parent_view.findViewById(R.id.selectsourcesinfo);
        fab.hide();

        // EventBus refuses to register the same subscriber twice, so unregistering first lets
        // onCreateView run again on this instance without failing.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);

        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        mMediaSeekBar = root_view.findViewById(R.id.mediaSeekBar);

        // Binds the slider to the music stream volume.
        initControl(mMediaSeekBar, AudioManager.STREAM_MUSIC, "media");

        AppBarLayout appbarelayout = getActivity().findViewById(R.id.appbarelayout);
        // Unlike the about screen, this one hides the shared app bar and sets the content margins
        // to zero, so the grid fills the space the bar leaves.
        appbarelayout.setVisibility(View.GONE);
        FrameLayout contentLayout = parent_view.findViewById(R.id.fragment_container);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        mlp.setMargins(0, 0, 0, 0);
        contentLayout.setLayoutParams(mlp);

        textTempsEnregistement = root_view.findViewById(R.id.tempsenregistrement_textview);
        // A null or empty saved order falls back to the built-in station names.
        List<String> ordreAffichageRadio = conDataBase.getOrdreAffichageRadioDpo().getAllItem();
        if (ordreAffichageRadio != null && ordreAffichageRadio.size() > 0) {
            lstNomRadio = ordreAffichageRadio;
        } else {
            lstNomRadio = Arrays.asList(DataRadio.getNomsRadios());
        }

        gridView = root_view.findViewById(R.id.dynamic_grid);
        // The adapter gets its own copy of the list, so whatever it does to that copy during drags
        // leaves lstNomRadio as the order to restore.
        gridView.setAdapter(new AdapterRadio(getActivity(), new ArrayList<>(lstNomRadio),
                mapModelRadio, getResources().getInteger(R.integer.column_count)));

        // The banner view is built with the activity set by the factory, before loadBannerAd adds
        // it to the container.
        adView = new AdView(mainActivity);

        loadBannerAd();
        initListenner();

        return root_view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        activityPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        activityPause = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe
    public void onEvent(ArreterEcouteRadioEvent event) {
        DataRadio.stopAllRadio(getMapModelRadio());

        // The handler first marks every station in the map as stopped, then passes null to the
        // radio manager's playOrPause.
        mainActivity.getRadioManager().playOrPause(null);
    }

    /**
     * Called before a PlayRadioEvent is posted, so it reads the playing flag as it was before the
     * tap. A playing station is being stopped: recording is shown off and the logo is cleared.
     * Otherwise the station's logo is shown and the record button appears, except for M3U8
     * streams, where it is hidden.
     */
    public void activerOrDesactiverBtnRecord(RadioModel radioModel) {
        if (radioModel.getPlayingRadio()) {
            btnRecordRadio.setImageResource(R.drawable.recordradio_off);
            logoradioplay.setImageResource(0);
        } else {
            if (DataRadio.typeRadio(radioModel).equals(EnumTypeRadio.M3U8.getLibelle())) {
                btnRecordRadio.setImageResource(R.drawable.recordradio_off);
                btnRecordRadio.setVisibility(View.GONE);
            } else {
                btnRecordRadio.setImageResource(R.drawable.recordradio);
                btnRecordRadio.setVisibility(View.VISIBLE);
            }
            logoradioplay.setImageResource(radioModel.getLogoRadio());
        }
    }

    /**
     * The slider runs from 0 to the stream's maximum and starts at the current volume. Every
     * progress change sets the volume and plays the feedback sound, because fromUser is not
     * checked.
     */
    private void initControl(SeekBar seekBar, final int stream, String
            streamName) {
        int maxVolume = mAudioManager.getStreamMaxVolume
                (stream);
        seekBar.setMax(maxVolume);
        seekBar.setProgress(mAudioManager.getStreamVolume(stream));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                mAudioManager.setStreamVolume(stream, progress,
                        AudioManager.FLAG_PLAY_SOUND);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });
    }

    /**
     * Does nothing unless a station is playing. The first call starts recording and the
     * elapsed-time counter; the next call, with enCoursEnregistrement true, stops both.
     */
    private void stopOrStartRecordRadio(View view) {

        RadioModel currentPlayRadio = DataRadio.getCurrentPlayRadio(mapModelRadio);
        if (currentPlayRadio != null) {
            // Recordings go under a topRadio folder in the app's music directory, which is created
            // on first use.
            File folderTopRadio = new File(mainActivity.getExternalFilesDir(Environment.DIRECTORY_MUSIC) + "/topRadio");
            if (!folderTopRadio.exists()) {
                folderTopRadio.mkdir();
            }

            if (enCoursEnregistrement == false) {
                // Any task left from an earlier recording is cancelled before a new one starts, so
                // enregistrementAsync holds only one task.
                if (enregistrementAsync != null) enregistrementAsync.cancel(true);

                enCoursEnregistrement = true;
                // The task receives the station name, its stream URL and the default file name, in
                // that order.
                enregistrementAsync = (EnregistrerRadioAsync) new EnregistrerRadioAsync(mainActivity,
                        recordsFragment, enCoursEnregistrement).execute(currentPlayRadio.getNomRadio(),
                        currentPlayRadio.getUrlRadio(), view.getContext().getString(R.string.default_file_name));

                btnRecordRadio.setImageResource(R.drawable.stopenregistrement);

                timerTempsEnregistrement = new Timer();
                // Runs with no delay and a 10 ms period, adding one to currentTime each run; after
                // 100 runs, the label shows what TimeFormatUtil makes of 100. The timer runs on
                // its own thread, so label updates go through the UI thread.
                timerTempsEnregistrement.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // The count ends with the activity that shows it.
                        if (mainActivity.isDestroyed()) {
                            timerTempsEnregistrement.cancel();
                            return;
                        }
                        currentTime = currentTime + 1;

                        if (!activityPause) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    textTempsEnregistement.setText(TimeFormatUtil.toDisplayString(currentTime));
                                }
                            });
                        }
                    }
                }, 0, 10);

            } else {
                // Cancelling stops further ticks, but an update already posted to the UI thread
                // can still land, so the label is cleared 200 ms later rather than at once.
                timerTempsEnregistrement.cancel();

                btnRecordRadio.setImageResource(R.drawable.recordradio);
                currentTime = 0;
                enCoursEnregistrement = false;
                // The task is stopped through its own method, not through cancel, after the flag
                // and counter have been reset.
                enregistrementAsync.arreterEnregistrement();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textTempsEnregistement.setText("");
                    }
                }, 200);

                // A short toast confirms that the recording has stopped.
                MDToast mdToast = MDToast.makeText(getActivity(),
                        getResources().getString(R.string.confirm_record_radio),
                        MDToast.LENGTH_SHORT, 1);
                mdToast.show();
            }
        }
    }

    /**
     * Returns whether edit mode was active, so a caller can tell whether the action was handled.
     * Leaving edit mode this way drops any unsaved drag by reloading lstNomRadio into the adapter.
     */
    public boolean stopGridEditMode() {
        if (gridView.isEditMode()) {
            gridView.stopEditMode();
            controlsRadioLayout.setVisibility(View.VISIBLE);
            ordreRadioLayout.setVisibility(View.GONE);
            AdapterRadio adapterRadio = (AdapterRadio) gridView.getAdapter();
            adapterRadio.clear();
            adapterRadio.add(lstNomRadio);
            return true;
        }
        return false;
    }

    /**
     * Returns false when permission is missing, after asking for it with request code 1; the
     * record tap then does nothing, and the user must tap again once permission is granted.
     */
    private boolean checkPermissions() {
        int result = ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE);

        if (result != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE},
                    1);
            return false;
        }

        return true;
    }

    /**
     * Adds the AdMob banner to the container, sizes it and requests an ad.
     */
    public void loadBannerAd() {
        bannerFacebookAdContainer.addView(adView);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner_unit_id));

        //Request Banner AdMob
        AdRequest adRequest = Tools.getAdRequest(getActivity());
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load hides the banner so that it takes no space.
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

        });
    }

    public void loadBannerFacebook(){
    }

    public void animateGridViewRadio() {
        // Starts edit mode with position -1, where the long-press path passes the pressed tile's
        // position.
        gridView.startEditMode(-1);
        // The ordering bar takes the control bar's current height, so the bar that replaces it
        // fills the same space.
        ordreRadioLayout.getLayoutParams().height = controlsRadioLayout.getHeight();
        controlsRadioLayout.setVisibility(View.GONE);
        ordreRadioLayout.setVisibility(View.VISIBLE);
    }

    private void initListenner() {
        // listen for reordering events
        gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                Log.d(TAG, "drag started at position " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                Log.d(TAG, String.format("drag item position changed from %d to %d", oldPosition, newPosition));
            }
        });

        // A long press enters edit mode on the pressed tile and swaps the control bar for the
        // ordering bar, sized the same way.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                gridView.startEditMode(position);

                ordreRadioLayout.getLayoutParams().height = controlsRadioLayout.getHeight();
                controlsRadioLayout.setVisibility(View.GONE);
                ordreRadioLayout.setVisibility(View.VISIBLE);
                return true;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The station is found from the tile's title text; a title with no matching key is
                // ignored.
                TextView nomradiotextview = view.findViewById(R.id.item_title);
                RadioModel radioSelected = mapModelRadio.get(nomradiotextview.getText().toString());

                if (radioSelected != null) {
                    activerOrDesactiverBtnRecord(radioSelected);
                    EventBus.getDefault().post(new PlayRadioEvent(radioSelected));
                }
            }
        });

        ImageView buttonPlay = root_view.findViewById(R.id.buttonPlay);
        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no station playing, the first station in the map's insertion order is
                // played; the map needs at least one entry for keys[0] to exist.
                RadioModel currentPlayRadio = DataRadio.getCurrentPlayRadio(mapModelRadio);
                if (currentPlayRadio != null) {
                    activerOrDesactiverBtnRecord(currentPlayRadio);
                    EventBus.getDefault().post(new PlayRadioEvent(currentPlayRadio));

                } else {
                    Object[] keys = mapModelRadio.keySet().toArray();
                    RadioModel radioModel = mapModelRadio.get(keys[0]);
                    activerOrDesactiverBtnRecord(radioModel);
                    EventBus.getDefault().post(new PlayRadioEvent(radioModel));
                }
            }

        });

        btnRecordRadio = root_view.findViewById(R.id.btnRecordRadio);
        btnRecordRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From Android 6.0, storage access needs a runtime grant, so recording starts only
                // when checkPermissions returns true; older versions go straight to recording.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissions()) {
                        stopOrStartRecordRadio(view);
                    }
                } else {
                    stopOrStartRecordRadio(view);
                }
            }
        });

        ImageView imageViewValiderOrdreRadio = root_view.findViewById(R.id.imageViewValiderOrdreRadio);
        imageViewValiderOrdreRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gridView.stopEditMode();
                controlsRadioLayout.setVisibility(View.VISIBLE);
                ordreRadioLayout.setVisibility(View.GONE);

                // Each station's position in the adapter after dragging becomes its saved display
                // order, with 0 for the first tile.
                List<OrdreAffichageRadio> lstOrdreAffichageRadios = new ArrayList<>();
                for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
                    OrdreAffichageRadio ordreAffichageRadio = new OrdreAffichageRadio();
                    ordreAffichageRadio.setNomRadio((String) gridView.getAdapter().getItem(i));
                    ordreAffichageRadio.setOrdre(i);
                    lstOrdreAffichageRadios.add(ordreAffichageRadio);
                }

                //sauvegarder nouvel ordre
                conDataBase.getOrdreAffichageRadioDpo().removeAllItem();
                // The old rows were removed just before, so this list replaces the saved order
                // rather than adding to it.
                conDataBase.getOrdreAffichageRadioDpo().addParam(lstOrdreAffichageRadios);
                // The saved order is the one that cancel and Back restore from now on.
                lstNomRadio = conDataBase.getOrdreAffichageRadioDpo().getAllItem();
            }
        });

        ImageView imageViewAnnulerEditOrdre = root_view.findViewById(R.id.imageViewAnnulerEditOrdre);
        imageViewAnnulerEditOrdre.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gridView.stopEditMode();
                controlsRadioLayout.setVisibility(View.VISIBLE);
                ordreRadioLayout.setVisibility(View.GONE);

                // Cancel throws away the drags by reloading the committed order into the adapter.
                AdapterRadio adapterRadio = (AdapterRadio) gridView.getAdapter();
                adapterRadio.clear();
                adapterRadio.add(lstNomRadio);
            }
        });

        // The initial bar state follows whichever station is already playing when the view is
        // built, showing pause and its logo. With none playing, it shows play, no logo and the
        // no-station text.
        RadioModel currentPlayRadio = DataRadio.getCurrentPlayRadio(mapModelRadio);
        if (currentPlayRadio != null) {
            btnRecordRadio.setImageResource(R.drawable.recordradio);
            logoradioplay.setImageResource(currentPlayRadio.getLogoRadio());
            texteRadioSelecte.setText(currentPlayRadio.getNomRadio());
            buttonPlay.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                    R.mipmap.ic_pause_white));
        } else {
            btnRecordRadio.setImageResource(R.drawable.recordradio_off);
            logoradioplay.setImageResource(0);
            texteRadioSelecte.setText(getActivity().getString(R.string.no_radio_selected));
            buttonPlay.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_play_white));
        }
    }

    public DynamicGridView getGridView() {
        return gridView;
    }

    public LinkedHashMap<String, RadioModel> getMapModelRadio() {
        return mapModelRadio;
    }

    public DBHelper getConDataBase() {
        return conDataBase;
    }

    public void setConDataBase(DBHelper conDataBase) {
        this.conDataBase = conDataBase;
    }

    public RecordsFragment getRecordsFragment() {
        return recordsFragment;
    }

    public void setRecordsFragment(RecordsFragment recordsFragment) {
        this.recordsFragment = recordsFragment;
    }

    public void setMapModelRadio(LinkedHashMap<String, RadioModel> mapModelRadio) {
        this.mapModelRadio = mapModelRadio;
    }

    public MainActivity getMainActivity(){
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity){
       this.mainActivity = mainActivity;
    }
}
