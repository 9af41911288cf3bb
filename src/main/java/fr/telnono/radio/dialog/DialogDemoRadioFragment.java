/*
 * newInstance hands over the DBHelper and the RadioFragment, which are kept only in fields. The
 * btnCompris button writes the setting, closes the dialog and then asks the fragment to animate
 * its grid, so the reorder mode plays with nothing covering it.
 */
package fr.telnono.radio.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import fr.telnono.radio.R;
import fr.telnono.radio.constants.EnumClefParamApp;
import fr.telnono.radio.fragment.bottomMenu.RadioFragment;
import fr.telnono.radio.models.ParamApp;
import fr.telnono.radio.storage.DBHelper;

/**
 * First-launch dialog explaining the station grid. Its button stores HIDE_DIALOG_PRES_RADIO, so it
 * is not shown again, and shows the grid's reorder mode.
 */
public class DialogDemoRadioFragment extends DialogFragment {

    /**
     * Both fields are set only by newInstance, so the dialog must be built through it.
     */
    private DBHelper conDataBase;
    private RadioFragment radioFragment;

    public static DialogDemoRadioFragment newInstance(DBHelper conDataBase, RadioFragment radioFragment) {
        DialogDemoRadioFragment dialogDemoRadioFragment = new DialogDemoRadioFragment();
        dialogDemoRadioFragment.conDataBase = conDataBase;
        dialogDemoRadioFragment.radioFragment = radioFragment;
        return dialogDemoRadioFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.dialog_demo_radio, container, false);
        root_view.findViewById(R.id.btnCompris).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new row is added on each tap of the button, with true stored as text.
                conDataBase.getParamAppDpo().addParam(new ParamApp(EnumClefParamApp.HIDE_DIALOG_PRES_RADIO.getLibelle(), "true"));
                dismiss();
                radioFragment.animateGridViewRadio();
            }
        });
        return root_view;
    }
}
