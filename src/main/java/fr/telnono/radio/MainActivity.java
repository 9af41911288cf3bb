/*
 * Hosts the app's single screen: a toolbar, a bottom navigation bar and one container that shows
 * the radio grid, the recordings list or the about page, each built in initialiserApp and swapped
 * in by loadFragment. Play requests arrive as PlayRadioEvent on the EventBus, which the activity
 * listens to between onResume and onPause; onEvent stops the other radios, drives RadioManager and
 * updates the play button and station label. Once a radio has been started and showInterstitialAd
 * is still true, the next play first tries to show a preloaded interstitial and keeps the radio in
 * radioToPlayAfterAds so the dismiss callback can restart it. Settings rows in DBHelper hold the
 * install time, the review status and the demo-dialog flag, and onStart reads them to choose which
 * dialog to show.
 */
package fr.telnono.radio;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import fr.telnono.radio.asyncTache.CheckConnexionAsync;
import fr.telnono.radio.constants.EnumClefParamApp;
import fr.telnono.radio.constants.EnumTypeFragment;
import fr.telnono.radio.constants.EnumTypeRadio;
import fr.telnono.radio.data.DataRadio;
import fr.telnono.radio.dialog.CreateViewDialogFragment;
import fr.telnono.radio.dialog.DialogDemoRadioFragment;
import fr.telnono.radio.event.PlayRadioEvent;
import fr.telnono.radio.fragment.bottomMenu.AproposFragment;
import fr.telnono.radio.fragment.bottomMenu.RadioFragment;
import fr.telnono.radio.fragment.bottomMenu.RecordsFragment;
import fr.telnono.radio.listeners.OnDatabaseChangedListener;
import fr.telnono.radio.models.DvoEditeurMedia;
import fr.telnono.radio.models.ParamApp;
import fr.telnono.radio.models.RadioModel;
import fr.telnono.radio.models.RefEditeurPresse;
import fr.telnono.radio.player.RadioManager;
import fr.telnono.radio.storage.DBHelper;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Classe @{@link MainActivity} gère tout du fonctionnement de l'application
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener, OnDatabaseChangedListener {

    public static final String EXTRA_CATEGORIE = "key.EXTRA_CATEGORIE";
    /**
     * Intent extra key under which onCreate reads the serializable DvoEditeurMedia into
     * dvoParamRefEditeur.
     */
    public static final String EXTRA_PARAM_REF_EDITEUR = "key.EXTRA_PARAM_REF_EDITEUR";

    private Toolbar toolbar;
    private ViewPager viewPagerPresse, viewPagerSport;
    private TabLayout tabLayoutPresse, tabLayoutSport;
    private FrameLayout frameLayout;

    private RadioManager radioManager;
    private DBHelper conDataBase;
    private DialogDemoRadioFragment dialogDemoRadioFragment;
    private CreateViewDialogFragment fragmentDialofRateApp;
    /**
     * When true at onStart, the review dialog held in fragmentDialofRateApp is dismissed and the
     * flag is set back to false; being static, it outlives any one instance of the activity.
     */
    public static Boolean HIDE_DIALO_REVIEW = false;
    /**
     * Gates the interstitial: onEvent shows an ad only while this is true, sets it to false once
     * one is shown, and onStart sets it back to true.
     */
    public static boolean showInterstitialAd = true;
    public static int counter = 1;

    private DvoEditeurMedia dvoParamRefEditeur;

    /**
     * Radio models from DataRadio, handed to RadioFragment; onEvent works on the fragment's own
     * map through getMapModelRadio.
     */
    private LinkedHashMap<String, RadioModel> mapModelRadio;


    /*
     * Fragements
     */
    private Fragment fragmentPresse = null;
    private Fragment fragmentSport = null;
    private Fragment fragmentVideo = null;
    private Fragment fragmentRadio = null;
    private Fragment fragmentEnregistrment = null;
    private Fragment fragmentApropos = null;

    private InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd interstitialFaceebookAds;

    private String categoriePressSelected = EnumTypeFragment.MONDE.getLibelle();

    /**
     * Play counter for onEvent. It starts at 1, so the first play skips the ad branch (1 >= 2 is
     * false) and raises it to 2; onStart and a failed ad attempt set it back to 1.
     */
    int nbPLayRadio = 1;
    /**
     * Radio that onInterstitialDismissed restarts or pauses once the ad closes; onEvent sets it on
     * both the ad and the direct-play paths.
     */
    private RadioModel radioToPlayAfterAds = null;

    /**
     * Methode onCreate
     *
     * @param savedInstanceState etat sauvegarde de l'activite
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are built and loaded below each time; the system's copies of the old ones,
        // made with their empty constructors and none of their fields, are not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        // Null when the intent carries no such extra.
        dvoParamRefEditeur = (DvoEditeurMedia) getIntent().getSerializableExtra(EXTRA_PARAM_REF_EDITEUR);
        //appel de la methode pour initialiser les elements de l'application
        initialiserApp();

        //Afficher le fragment radio
        showViewPager("others");
        // checkDateInstallApp runs here, before onStart, because checkShowDialogReviewApp parses
        // the DATE_INSTALL row and needs it to exist.
        loadFragment(fragmentRadio);
        checkDateInstallApp();
    }

    /**
     * Methode onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
        if(HIDE_DIALO_REVIEW){
            fragmentDialofRateApp.dismiss();
            HIDE_DIALO_REVIEW = false;
        }
        // With no HIDE_DIALOG_PRES_RADIO row, the demo dialog is shown over the radio grid after
        // 500 ms and an interstitial load starts at the same time.
        if (conDataBase.getParamAppDpo().getItemByClef(EnumClefParamApp.HIDE_DIALOG_PRES_RADIO.getLibelle()) == null) {
            final Handler handlerPLayRadio = new Handler();
            handlerPLayRadio.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogDemoRadioFragment = DialogDemoRadioFragment.newInstance(conDataBase, (RadioFragment) fragmentRadio);
                    dialogDemoRadioFragment.show(getSupportFragmentManager(), "dialogDemoRadio");
                    loadInterstitialAdFacebookAds();
                }
            }, 500);
        } else {
            // checkShowDialogReviewApp shows the review dialog itself when due; an ad load then
            // starts at once, whatever showInterstitialAd holds.
            if (checkShowDialogReviewApp()) {
                loadInterstitialAdFacebookAds();
            } else {
                // When no review dialog is due, the load waits 500 ms and happens only if
                // showInterstitialAd is still true then.
                final Handler handlerPLayRadio = new Handler();
                handlerPLayRadio.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (showInterstitialAd) {
                            loadInterstitialAdFacebookAds();
                        }
                    }
                }, 500);
            }
        }
        // This runs before the delayed runnable, so the check in that runnable sees true unless
        // onEvent clears it within those 500 ms.
        showInterstitialAd = true;
        // Resets the counter, so the first play after each start goes straight to RadioManager.
        nbPLayRadio=1;
    }

    /**
     * Methode onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; EventBus throws if the same subscriber registers
        // twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        radioManager.bind();
    }

    /**
     * Methode onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Methode onStop()
     */
    @Override
    public void onStop(){
        super.onStop();
    }

    /**
     * The radio grid stays on the bus while another tab replaces it, so that it still hears the end
     * of playback; it leaves the bus with this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(fragmentRadio);
    }


    @Override
    public void onBackPressed() {
        // Le retour quitte d'abord le mode edition de la grille des radios
        if (fragmentRadio != null) {
            // When fragmentRadio is null the press is ignored. When the grid view is not built,
            // back goes straight to the system; otherwise stopGridEditMode decides, and back
            // proceeds only when it returns false.
            if (((RadioFragment) fragmentRadio).getGridView() != null) {
                if (!((RadioFragment) fragmentRadio).stopGridEditMode()) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        // The delete-all action starts hidden; onOptionsItemSelected still handles it by clearing
        // all recordings.
        MenuItem itemDelete = menu.findItem(R.id.action_delete_all);
        itemDelete.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.action_delete_all) {
            ((RecordsFragment) fragmentEnregistrment).removeAllRecord();
        }
        // Returns true for every id, marking any selection as handled.
        return true;
    }


    /**
     * Methode onNavigationItemSelected
     *
     * @param item MenuItem
     * @return true si un fragment a ete charge
     */
    @Override

    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // An unknown id leaves fragment null, so loadFragment returns false and the bottom bar
        // keeps its previous selection.
        Fragment fragment = null;

        switch (item.getItemId()) {
            case R.id.navigation_radio:
                fragment = fragmentRadio;
                showViewPager("others");
                break;

            case R.id.navigation_bibioltheque:
                fragment = fragmentEnregistrment;
                showViewPager("others");
                break;
            case R.id.apropos:
                fragment = fragmentApropos;
                showViewPager("others");
                break;

        }
        return loadFragment(fragment);
    }


    /**
     * Methode permettant d'initialiser les componsants
     */
    private void initialiserApp() {

        // Initialize the SDK before executing any other operations,
        AudienceNetworkAds.initialize(this);
        // Built on the application context; this activity gets the helper's change callbacks as
        // its OnDatabaseChangedListener.
        conDataBase = new DBHelper(getApplicationContext());
        conDataBase.setOnDatabaseChangedListener(this);
        //get tous les modeles de DataRadio
        mapModelRadio = DataRadio.getAllRadioModel();
        //Chargeons les differents fragements a atacher aux vues
        fragmentEnregistrment = RecordsFragment.newInstance(this, conDataBase);
        // The records fragment is created first because the radio fragment takes it as an
        // argument.
        fragmentRadio = RadioFragment.newInstance(this, mapModelRadio, conDataBase, (RecordsFragment) fragmentEnregistrment);
        fragmentApropos = AproposFragment.newInstance(this, conDataBase);

        //Initialise la vue toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getApplicationContext().getString(R.string.title_toilbar_presse));
        setSupportActionBar(toolbar);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(this);
        // Must exist before onResume, which calls bind on it.
        radioManager = RadioManager.with(this);


    }


    /**
     * Destroys any earlier interstitial before creating a new one for the unit id from resources,
     * so each load starts on a fresh object; loadInterstitialAdFacebookAds then attaches the
     * listener and calls loadAd.
     */
    private void intAdsFacebook() {

        // Clean up previous interstitial ad
        if (interstitialFaceebookAds != null) {
            interstitialFaceebookAds.destroy();
            interstitialAd = null;
        }

        // Create a new interstitial ad
        interstitialFaceebookAds = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_interstitial_unit_id));
    }

    /**
     * Initializes Google Mobile Ads with the app id from resources, builds an interstitial for the
     * admob unit id, then calls loadInterstitialAd.
     */
    public void initAds() {
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_unit_id));
        loadInterstitialAd();
    }


    /**
     * Shows the review dialog and returns true when at least one whole day has passed since the
     * stored install time and either no review status is stored or the status contains "later" and
     * its date is today or earlier. TimeUnit.convert truncates: 30 hours gives 108,000,000 ms,
     * which is 1 day, so the check goes on; 23 hours gives 0 and the method returns false.
     */
    private boolean checkShowDialogReviewApp() {

        //Check for date install
        ParamApp paramApp = conDataBase.getParamAppDpo().getItemByClef(EnumClefParamApp.DATE_INSTALL.getLibelle());
        Timestamp installTimeStamp = new Timestamp(Long.parseLong(paramApp.getValeur()));
        Date currentDate = new Date();
        Date installDate = new Date(installTimeStamp.getTime());
        long diff = currentDate.getTime() - installDate.getTime();
        long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        if (diffDays >= 1) {
            ParamApp paramAppRateApp = conDataBase.getParamAppDpo().getItemByClef(EnumClefParamApp.STATUT_REVIEW_APP.getLibelle());
            if (paramAppRateApp==null) {
                fragmentDialofRateApp = CreateViewDialogFragment.newInstance(conDataBase);
                fragmentDialofRateApp.show(getSupportFragmentManager(), "dialogReview");
                return true;
            } else {
                if (paramAppRateApp.getValeur().contains("later")) {
                    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yy");
                    // The status is split on ";" and its second part parsed as a dd-MM-yy date, so
                    // the value has the form later;dd-MM-yy.
                    String valeurLaterDate[] = paramAppRateApp.getValeur().split(";");
                    // Today is formatted and parsed back so both dates fall at midnight and the
                    // comparison ignores the time of day.
                    String currentDateToString = df.format(currentDate);
                    Date laterDate = null;
                    Date currentDateFormat = null;
                    try {
                        laterDate = df.parse(valeurLaterDate[1]);
                        currentDateFormat = df.parse(currentDateToString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // compareTo at or below zero means the postponed date is today or already
                    // past.
                    if (laterDate.compareTo(currentDateFormat) <= 0) {
                        fragmentDialofRateApp = CreateViewDialogFragment.newInstance(conDataBase);
                        fragmentDialofRateApp.show(getSupportFragmentManager(), "dialogReview");
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /*
     * Retourne la liste des editeurs de la categorie donnee
     */

    private List<RefEditeurPresse> getLstEditeurByCategorie(String categorie, DvoEditeurMedia dvoParamRefEditeur) {
        // categorie must not be null, since equals is called on it; any value other than SPORT,
        // VIDEO or ALL_CATEGORIE returns the press list.
        if (categorie.equals(EnumTypeFragment.SPORT.getLibelle())) {
            return dvoParamRefEditeur.getLstEditeurSport();
        } else if (categorie.equals(EnumTypeFragment.VIDEO.getLibelle())) {
            return dvoParamRefEditeur.getLstEditeurVideo();
        } else if (categorie.equals(EnumTypeFragment.ALL_CATEGORIE.getLibelle())) {
            return dvoParamRefEditeur.getLstEditeurAll();
        }
        return dvoParamRefEditeur.getLstEditeurPresse();
    }


    /**
     * The type argument is not read; each call looks up the container and makes it visible.
     */
    private void showViewPager(String type) {
        frameLayout = findViewById(R.id.fragment_container);
        frameLayout.setVisibility(View.VISIBLE);
    }


    /**
     * replace removes whatever fragment is in the container and adds the given one; commit only
     * schedules the transaction, so the swap takes effect a little later. Null returns false so
     * navigation leaves the selection unchanged.
     */
    private boolean loadFragment(Fragment fragment) {
        //switching fragment
        if (fragment != null) {

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();

            return true;
        }
        return false;
    }

    /**
     * Runs for each PlayRadioEvent while the activity is registered. It stops the other radios and
     * toggles the chosen one in the grid's map, decides between the ad path and direct playback,
     * then refreshes the play button and label from whichever radio the map now reports as
     * playing.
     */
    @Subscribe
    public void onEvent(PlayRadioEvent event) {
        RadioFragment fragmentRadioObj = ((RadioFragment) fragmentRadio);
        RadioModel radioModel = event.getRadioModel();
        DataRadio.stopAllRadio(fragmentRadioObj.getMapModelRadio(), radioModel);
        DataRadio.playOrStopRadio(radioModel);
        // Example after onStart: the first play has count 1 and goes to the direct branch, leaving
        // count 2; the second play, with showInterstitialAd still true, takes the ad branch.
        if (showInterstitialAd && nbPLayRadio >= 2) {
            // With a null model the ad branch changes nothing, counters included.
            if (radioModel != null) {
                radioManager.playOrPause(null);
                // Kept so the dismiss callback can restart this radio after the ad.
                radioToPlayAfterAds = radioModel;
                if (interstitialFaceebookAds.isAdLoaded()) {
                    interstitialFaceebookAds.show();
                    // With showInterstitialAd now false, later plays take the direct branch until
                    // onStart sets it true again.
                    nbPLayRadio++;
                    showInterstitialAd = false;
                } else {
                    // No ad is ready: the counter goes back to 1, a new load starts, and the radio
                    // is resumed if its flag now says playing, so the play is not lost.
                    showInterstitialAd = true;
                    nbPLayRadio = 1;
                    loadInterstitialAdFacebookAds();
                    if (radioModel.getPlayingRadio()) {
                        radioManager.playOrPause(radioModel);
                    }
                }
            }
        } else {
            radioManager.playOrPause(radioModel);
            radioToPlayAfterAds = radioModel;
            nbPLayRadio++;
        }
        ImageView buttonPlay = findViewById(R.id.buttonPlay);
        TextView nameRadioView = findViewById(R.id.nomradioselected);
        ImageView imageCnxRadioIndisponible = findViewById(R.id.img_cnx_radio_indisponible);
        // getCurrentPlayRadio returning null means no radio in the map is playing, so the button
        // shows play and the label gets the no-radio text; otherwise it shows pause and the
        // playing radio's name.
        RadioModel radioModelCheckVide = DataRadio.getCurrentPlayRadio(fragmentRadioObj.getMapModelRadio());

        if (radioModelCheckVide == null) {
            buttonPlay.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_play_white));
            // For streams other than M3U8, CheckConnexionAsync gets the URL, the label text and
            // the unavailable-connection image and sets the label asynchronously; M3U8 streams get
            // their label at once.
            if (!DataRadio.typeRadio(radioModel).equals(EnumTypeRadio.M3U8.getLibelle())) {
                new CheckConnexionAsync(this, imageCnxRadioIndisponible, nameRadioView).execute(radioModel.getUrlRadio(), getApplicationContext().getString(R.string.no_radio_selected));
            } else {
                nameRadioView.setText(getApplicationContext().getString(R.string.no_radio_selected));
            }
        } else {
            buttonPlay.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_pause_white));
            if (!DataRadio.typeRadio(radioModel).equals(EnumTypeRadio.M3U8.getLibelle())) {
                new CheckConnexionAsync(this, imageCnxRadioIndisponible, nameRadioView).execute(radioModel.getUrlRadio(), radioModelCheckVide.getNomRadio());
            } else {
                nameRadioView.setText(radioModelCheckVide.getNomRadio());
            }
        }
    }

    private void loadInterstitialAd() {
    }

    /**
     * Each call replaces the interstitial, attaches a new listener and starts a load; onEvent
     * later checks isAdLoaded, so a load started in onStart is what a later play can show.
     */
    private void loadInterstitialAdFacebookAds() {

        intAdsFacebook();
        interstitialFaceebookAds.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                System.out.println("onAdClicked");
                // Interstitial displayed callback
            }


            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (radioToPlayAfterAds != null) {
                    // The saved radio is resumed when its flag says playing; otherwise playOrPause
                    // is called with null, as onEvent does just before showing the ad.
                    if (radioToPlayAfterAds.getPlayingRadio()) {
                        radioManager.playOrPause(radioToPlayAfterAds);
                    } else {
                        radioManager.playOrPause(null);
                    }
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println("onAdClicked");
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                System.out.println("onAdClicked");
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                System.out.println("onAdClicked");
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        interstitialFaceebookAds.loadAd();

    }


    /**
     * Writes the current epoch milliseconds under DATE_INSTALL only when no such row exists, so
     * the first launch's time is kept across restarts; checkShowDialogReviewApp reads it back with
     * Long.parseLong.
     */
    private void checkDateInstallApp() {
        if (conDataBase.getParamAppDpo().getItemByClef(EnumClefParamApp.DATE_INSTALL.getLibelle()) == null) {
            Timestamp date = new Timestamp(new Date().getTime());
            ParamApp paramApp = new ParamApp(EnumClefParamApp.DATE_INSTALL.getLibelle(), Long.toString(date.getTime()));
            conDataBase.getParamAppDpo().addParam(paramApp);
        }
    }


    // Adapter for the viewpager using FragmentPagerAdapter
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Two parallel lists filled together by addFragment, so position i gives the i-th added
         * fragment and its title; a position past the end throws IndexOutOfBoundsException.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }


    }

    public RadioManager getRadioManager() {
        return radioManager;
    }

    public DBHelper getConDataBase() {
        return conDataBase;
    }

    //Methods unuseds
    @Override
    public void onNewDatabaseEntryAdded() {

    }

    @Override
    public void onDatabaseEntryRenamed() {

    }
}
