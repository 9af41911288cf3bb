/*
 * Shows the stations in a reorderable grid: BaseDynamicGridAdapter holds the station names in
 * display order, and mapModelRadio is only read to find each name's logo. getView fills one cell
 * from the name at its position, so every name in the list must be a key of the map.
 */
package fr.telnono.radio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.telnono.radio.R;
import fr.telnono.radio.models.RadioModel;

import java.util.LinkedHashMap;
import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

/**
 * Items of the station grid: the station names in display order, each shown with its logo.
 */
public class AdapterRadio extends BaseDynamicGridAdapter {

    private final LinkedHashMap<String, RadioModel> mapModelRadio;

    public AdapterRadio(Context context, List<String> lstNomRadio, LinkedHashMap<String, RadioModel> mapModelRadio, int columnCount) {
        super(context, lstNomRadio, columnCount);
        this.mapModelRadio = mapModelRadio;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The grid hands back a cell it no longer shows when it has one; only without one is
        // item_radio inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_radio, parent, false);
        }
        String nomRadio = (String) getItem(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(nomRadio);
        ((ImageView) convertView.findViewById(R.id.item_img)).setImageResource(mapModelRadio.get(nomRadio).getLogoRadio());
        return convertView;
    }
}
