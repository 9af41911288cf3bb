/*
 * Each of the three buttons stores its answer through enregistrerStatutReview, using the DBHelper
 * handed over by newInstance; only Later and Never close the dialog themselves. The statuses
 * written are rated, never, and later followed by the reminder day.
 */
package fr.telnono.radio.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import fr.telnono.radio.MainActivity;
import fr.telnono.radio.R;
import fr.telnono.radio.constants.EnumClefParamApp;
import fr.telnono.radio.models.ParamApp;
import fr.telnono.radio.storage.DBHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Asks for a review of the app. The answer is stored under STATUT_REVIEW_APP: "later;dd-MM-yy"
 * makes MainActivity.checkShowDialogReviewApp ask again from that day, any other value never.
 */
public class CreateViewDialogFragment extends DialogFragment {

    /**
     * Later sets the reminder three calendar days ahead: a tap on the 29th of a 30-day month
     * stores the 2nd of the next month, since Calendar.add carries over into the month.
     */
    private static final int JOURS_AVANT_RAPPEL = 3;

    /**
     * Set only by newInstance, so the fragment must be created through it.
     */
    private DBHelper conDataBase;

    public static CreateViewDialogFragment newInstance(DBHelper conDataBase) {
        CreateViewDialogFragment createViewDialogFragment = new CreateViewDialogFragment();
        createViewDialogFragment.conDataBase = conDataBase;
        return createViewDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.dialog_review_app, container, false);
        // Rate opens the store page; the dialog is closed by MainActivity.onStart on the way back.
        root_view.findViewById(R.id.btnNoter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enregistrerStatutReview("rated");
                // The static flag is set before the store opens, so it is already true when the
                // activity comes back.
                MainActivity.HIDE_DIALO_REVIEW = true;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
            }
        });
        root_view.findViewById(R.id.btnPlusTard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar dateRappel = Calendar.getInstance();
                dateRappel.add(Calendar.DAY_OF_MONTH, JOURS_AVANT_RAPPEL);
                // The pattern keeps only day, month and two-digit year, placed after the later
                // status and a semicolon.
                enregistrerStatutReview("later;" + new SimpleDateFormat("dd-MM-yy").format(dateRappel.getTime()));
                dismiss();
            }
        });
        root_view.findViewById(R.id.btnNon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enregistrerStatutReview("never");
                dismiss();
            }
        });
        return root_view;
    }

    /**
     * Changes the stored status when there is one, so the key never has two rows.
     */
    private void enregistrerStatutReview(String statut) {
        ParamApp paramApp = conDataBase.getParamAppDpo().getItemByClef(EnumClefParamApp.STATUT_REVIEW_APP.getLibelle());
        // Null on the first answer, when no row holds the key yet.
        if (paramApp == null) {
            conDataBase.getParamAppDpo().addParam(new ParamApp(EnumClefParamApp.STATUT_REVIEW_APP.getLibelle(), statut));
        } else {
            paramApp.setValeur(statut);
            conDataBase.getParamAppDpo().updateParam(paramApp);
        }
    }
}
