/*
 * Holds the built-in radio catalogue, plus static helpers that read or change the playing state of
 * RadioModel objects in a name-keyed LinkedHashMap. getAllRadioModel turns a literal table into a
 * fresh map on every call, and getNomsRadios reads its names from such a map, so edits made to one
 * returned map never show up in a later call. The stop, toggle and lookup helpers act on whatever
 * map the caller passes and rely on its insertion order for positions. The position lookups accept
 * maps whose values need not be RadioModel, and they count those entries too.
 */
package fr.telnono.radio.data;

import fr.telnono.radio.R;
import fr.telnono.radio.models.RadioModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Has only static members and keeps no state; every map it works on belongs to the caller.
 */
public class DataRadio
{

    /**
     * Builds the whole catalogue just to read its keys, so the names come out in table order, and
     * a name listed twice appears once, at its first place.
     */
    public static String[] getNomsRadios()
    {
        return DataRadio.getAllRadioModel().keySet().toArray(new String[0]);
    }


    /**
     * Returns a new map on each call, ordered as the table below; callers get their own RadioModel
     * objects, all starting with playing set to false.
     */
    public static LinkedHashMap<String, RadioModel> getAllRadioModel()
    {
        LinkedHashMap<String, RadioModel> lisRadio = new LinkedHashMap<String, RadioModel>();

        // Each entry: name, stream URL, drawable resource id.
        String[][] radios =
                {
                        {"Skyrock", "http://icecast.skyrock.net/s/natio_mp3_128k?tvr_name=ecouterradioenligne&tvr_section1=128mp3", String.valueOf(R.drawable.skyrock)},
                        {"France Info", "http://icecast.radiofrance.fr/franceinfo-midfi.mp3", String.valueOf(R.drawable.franceinfo)},
                        {"France Inter", "https://icecast.radiofrance.fr/franceinter-midfi.mp3", String.valueOf(R.drawable.franceinter)},
                        {"RTL", "http://streaming.radio.rtl.fr/rtl-1-44-128", String.valueOf(R.drawable.rtl)},
                        {"BFM Business", "https://chai5she.cdn.dvmr.fr/bfmbusiness", String.valueOf(R.drawable.bfmbusiness)},

                        {"RMC Info Talk Sport", "http://chai5she.lb.vip.cdn.dvmr.fr/rmcinfo", String.valueOf(R.drawable.rmcinfotalksport)},

                        {"Europe 1", "http://e1-live-mp3-128.scdn.arkena.com/europe1.mp3", String.valueOf(R.drawable.europe1)},

                        {"Chérie FM", "http://185.52.127.163/fr/30201/aac_64.mp3?origine=ecouterradioenligne", String.valueOf(R.drawable.cheriefm)},
                        {"Radio FIP", "http://icecast.radiofrance.fr/fip-midfi.mp3", String.valueOf(R.drawable.radiofip)},
                        {"Virgin Radio Officiel", "http://ais-live.cloud-services.paris:8000/virgin.mp3?aw_0_1st.playerid=lgrdrnwsRadioEnLigneVirgin", String.valueOf(R.drawable.virginradio)},
                        {"France Culture", "http://icecast.radiofrance.fr/franceculture-midfi.mp3", String.valueOf(R.drawable.radiofranceculture)},
                        {"NRJ France", "http://185.52.127.163/fr/30001/mp3_128.mp3?origine=radio.net", String.valueOf(R.drawable.nrjfrance)},
                        {"RTL 2", "http://ais.rtl.fr/rtl2-1-44-128", String.valueOf(R.drawable.rtl2)},
                        {"RFM 103.9 FM", "http://rfm-live-mp3-128.scdn.arkena.com/rfm.mp3", String.valueOf(R.drawable.rfm)},
                        {"Rire et Chansons", "http://185.52.127.163/fr/30401/mp3_128.mp3?origine=radio.net", String.valueOf(R.drawable.rirehanson)},
                        {"France Musique", "http://icecast.radiofrance.fr/francemusique-midfi.mp3", String.valueOf(R.drawable.francemusique)},
                        {"LA RADIO SANS PUB", "http://live1.jupinfo.fr:8000/play", String.valueOf(R.drawable.radiosanspub)},
                        {"Radio Meuh", "http://radiomeuh.ice.infomaniak.ch/radiomeuh-128.mp3", String.valueOf(R.drawable.meuh)},
                        {"Radio FREEDOM", "http://freedomice.streamakaci.com/freedom.mp3", String.valueOf(R.drawable.freedom)},
                        {"Nostalgie", "http://185.52.127.163/fr/30601/mp3_128.mp3?origine=radio.net", String.valueOf(R.drawable.nostalgie)},
                        {"La Radio Sympa", "http://radio2.pro-fhi.net:9095/stream/2/", String.valueOf(R.drawable.sympa)},
                        {"ABC Lounge", "http://str1.openstream.co/589?aw_0_1st.stationid=3139&aw_0_1st.publisherId=613&aw_0_1st.serverId=str1", String.valueOf(R.drawable.abclounge)},
                        {"Fun Radio FR", "http://ais.rtl.fr/fun-1-44-128", String.valueOf(R.drawable.funradio)},
                        {"RCI Guadeloupe", "http://51.91.29.183:8000/rcigp", String.valueOf(R.drawable.rciguadeloupe)},
                        {"Radio Swiss Jazz", "http://stream.srg-ssr.ch/m/rsj/mp3_128", String.valueOf(R.drawable.swissjazz)},
                        {"Radio Classique", "http://broadcast.infomaniak.ch/radioclassique-high.mp3", String.valueOf(R.drawable.radioclassic)},
                        {"FG. Chic", "http://radiofg.impek.com/fgc.mp3", String.valueOf(R.drawable.fgchic)},
                        {"RCI Martinique", "http://51.91.29.182:8000/rcimq", String.valueOf(R.drawable.rcimartinique)},
                        {"Radio Swiss Classic", "http://stream.srg-ssr.ch/m/rsc_fr/mp3_128", String.valueOf(R.drawable.swissclassic)},
                        {"Radio Sing Sing Bis", "http://stream.sing-sing.org:8000/singsing128", String.valueOf(R.drawable.singsingbis)},
                        {"Djam Radio", "http://ledjamradio.ice.infomaniak.ch/ledjamradio.mp3", String.valueOf(R.drawable.djamradio)},
                        {"LATINA", "http://start-latina.ice.infomaniak.ch/start-latina-high.mp3", String.valueOf(R.drawable.latina)},
                        {"TSF Jazz", "http://tsfjazz.ice.infomaniak.ch/tsfjazz-high.mp3", String.valueOf(R.drawable.tsfjazz)},
                        {"Radio Perfecto", "http://radioperfecto.net-radio.fr/perfecto.mp3", String.valueOf(R.drawable.perfecto)},
                        {"La Grosse Radio - Reggae", "http://ice2.lagrosseradio.info/lagrosseradio-reggae-192.mp3?%3b350828164946285stream.nsv", String.valueOf(R.drawable.lagrosseradiofrance)},
                        {"Champagne FM", "http://champagnefm.ice.infomaniak.ch/champagnefm-128-marne.mp3", String.valueOf(R.drawable.champagnefm)},
                        {"Radio France Internationale (RFI) Afrique", "http://live02.rfi.fr/rfiafrique-96k.mp3", String.valueOf( R.drawable.rfiafrique)},
                        {"Chante France", "http://stream1.chantefrance.com/Chante_France", String.valueOf( R.drawable.chantefrance)},
                        {"Evasion FM", "http://stream1.evasionfm.com/Paris", String.valueOf(R.drawable.evasionfm)},
                        {"Radio FREEDOM 2", "http://freedomice.streamakaci.com/freedom2.mp3", String.valueOf(R.drawable.freedom2)},
                        {"Chérie Zen", "http://185.52.127.131/fr/30203/mp3_128.mp3?origine=radio.net", String.valueOf(R.drawable.cheriezen)},
                        {"Tropiques FM", "http://listen.radioking.com/radio/8916/stream/19088", String.valueOf(R.drawable.tropiquesfm)},
                        {"BBC World Service", "http://bbcwssc.ic.llnwd.net/stream/bbcwssc_mp1_ws-eieuk", String.valueOf(R.drawable.bbcworldservice)},
                        {"RMC2", "https://edge.singsingmusic.net/MC2.mp3", String.valueOf(R.drawable.rmc2)},
                        {"FG Radio FG", "http://radiofg.impek.com/fg.mp3", String.valueOf(R.drawable.fgradiofg)},
                        {"Oui FM", "http://stream.ouifm.fr/ouifm-high.mp3", String.valueOf(R.drawable.ouifm)},
                        {"RTS - Couleur 3", "http://stream.srg-ssr.ch/m/couleur3/mp3_128", String.valueOf(R.drawable.rtscouleur3)},
                        {"EXO FM Réunion", "http://exofm.ice.infomaniak.ch/exofm-64.aac", String.valueOf(R.drawable.exofmreunion)},
                        {"Radio Dreyeckland", "http://radiodreyeckland.ice.infomaniak.ch/radiodreyeckland-128.mp3", String.valueOf(R.drawable.dreyeckland)},
                        {"RER - Radio Est Réunion", "http://rerreunion.ice.infomaniak.ch/rerreunion-64.aac", String.valueOf(R.drawable.rerradioestreunion)},
                        {"Bel RTL", "http://audiostream.rtl.be/belrtl128", String.valueOf(R.drawable.belrtl)},
                        {"Hotmixradio 80", "http://streaming.hotmixradio.fm/hotmixradio-80-128.mp3", String.valueOf(R.drawable.hotmixradio80)},
                        {"Radio Sud Est", "http://sv1.vestaradio.com/RADIOSUDEST", String.valueOf(R.drawable.sudest)},
                        {"Contact FM", "http://radio-contact.ice.infomaniak.ch/radio-contact-high.mp3", String.valueOf(R.drawable.contactradio)},
                        {"Costa Del Mar - Chillout", "http://stream.cdm-chillout.com:8020/stream-mp3-Chill", String.valueOf(R.drawable.costadelmarchillout)},
                        {"Radio Swiss Pop", "http://stream.srg-ssr.ch/m/rsp/mp3_128", String.valueOf(R.drawable.swisspop)},
                        {"Nostalgie Best of 80's", "http://185.52.127.157/fr/30605/mp3_128.mp3?origine=radio.net", String.valueOf(R.drawable.nostalgiebestof80)},
                        {"Radio Paradise", "http://stream-uk1.radioparadise.com/mp3-128", String.valueOf(R.drawable.paradise)},
                        {"M Radio France", "http://mfm.ice.infomaniak.ch/mfm-128.mp3", String.valueOf(R.drawable.mradiofrance)},
                        {"Radio Orient", "http://stream3.broadcast-associes.com:8405/Radio-Orient", String.valueOf(R.drawable.radioorient)},
                        {"Radio Accordéon Sans Pub", "http://live2.jupinfo.fr:8000/radioaccordeon", String.valueOf(R.drawable.accordeonsanspub)},
                        {"Radio Bonheur", "http://radiobonheur.ice.infomaniak.ch/radiobonheur-128-1.mp3", String.valueOf(R.drawable.bonheur)},

                        {"Rire & Chansons - Sketches", "http://185.52.127.131/fr/30407/mp3_128.mp3?origine=radio.net", String.valueOf(R.drawable.rirechansonssketches)},

                        {"Venice Classic Radio", "http://109.123.116.202:8020/stream/1/", String.valueOf(R.drawable.veniceclassic)},

                        {"ANTENNE BAYERN - Chillout", "http://mp3channels.webradio.antenne.de/chillout", String.valueOf(R.drawable.antennebayenchillout)},

                        {"Hit West", "http://hitwest.ice.infomaniak.ch/hitwest-high.mp3", String.valueOf(R.drawable.hitwest)},
                        {"FG. Deep & Dance", "http://radiofg.impek.com/fgd.mp3", String.valueOf(R.drawable.fgdeepdance)},
                        {"Classic 21", "http://radios.rtbf.be/classic21-128.mp3", String.valueOf(R.drawable.classic21)},
                        {"Cinemix", "http://94.23.51.96:8001/;", String.valueOf(R.drawable.cinemix)},
                        {"Skyrock Klassiks", "https://icecast.skyrock.net/s/klassiks_aac_64k?tvr_name=radiofr&tvr_section1=64aac", String.valueOf(R.drawable.skyrockklassiks)},
                        {"Alouette France", "http://alouette.ice.infomaniak.ch/alouette-high.aac", String.valueOf(R.drawable.alouettefrance)},
                        {"Toyota Radio", "http://toyota.ice.infomaniak.ch/toyota-128.mp3", String.valueOf(R.drawable.toyota)},
                        {"RTS - Option Musique", "http://stream.srg-ssr.ch/m/option-musique/mp3_128", String.valueOf(R.drawable.rtsoptionsmusique)},

                        {"Chérie Pop", "http://185.52.127.131/fr/30227/mp3_128.mp3?origine=radio.net", String.valueOf(R.drawable.cheriepop)},

                        {"Jazz Radio", "http://jazzradio.ice.infomaniak.ch/jazzradio-high.mp3", String.valueOf(R.drawable.jazzradiofrance)},

                        {"Rire & Chansons - Nouvelle Génération", "http://185.52.127.131/fr/30405/mp3_128.mp3?origine=radio.net", String.valueOf(R.drawable.rirrechansonnouvellegeneration)},

                        {"Los 40 Principales España", "http://20073.live.streamtheworld.com/LOS40.mp3", String.valueOf(R.drawable.los40prinicpalesespana)},

                        {"Top Music", "http://str0.creacast.com/topmusic1", String.valueOf(R.drawable.topmusic)},

                        {"Pure FM", "http://radios.rtbf.be/pure-128.mp3", String.valueOf(R.drawable.purefm)},
                        {"Radio Monaco", "http://radiomonaco.ice.infomaniak.ch/radiomonaco-128.mp3", String.valueOf(R.drawable.radiomonaco)},
                        {"RBR FM", "http://sv1.vestaradio.com/rbr", String.valueOf(R.drawable.rbrfm)},
                        {"181.fm - Kickin' Country", "http://relay1.181.fm:8130/", String.valueOf(R.drawable.kickincountry)},

                        {"Bel'Radio Guadeloupe", "http://51.91.29.183:8000/belradiogp", String.valueOf(R.drawable.belradioguadeloupe)},
                        {"La 1ère - Martinique", "https://martinique.ice.infomaniak.ch/martinique-128.mp3", String.valueOf(R.drawable.la1eremartinique)},

                        {"France Bleu Nord", "http://icecast.radiofrance.fr/fbnord-midfi.mp3", String.valueOf(R.drawable.francebleunord)},
                        {"France Bleu Provence", "http://icecast.radiofrance.fr/fbprovence-midfi.mp3", String.valueOf(R.drawable.francebleurproovence)},


                        {"Radio Espoir", "http://93.190.141.15:7030/;/;637247496809333stream.nsv", String.valueOf(R.drawable.espoir)},
                        {"Diva Radio Funk", "http://163.172.119.118:10780/;589846884814404stream.nsv", String.valueOf(R.drawable.divaradiofunk)},

                        {"Radio Swiss Classic", "http://streaming.swisstxt.ch/m/rsc_de/mp3_128", String.valueOf(R.drawable.swissclassic)},

                        {"Chérie Frenchy", "http://185.52.127.131/fr/30213/mp3_128.mp3?origine=radio.net", String.valueOf(R.drawable.cheriefrenchy)},

                        {"Jazz24", "http://18.234.41.31/ppm-jazz24mp3-ibc1", String.valueOf(R.drawable.jazz24)},
                        {"Sud Radio", "http://start-sud.ice.infomaniak.ch/start-sud-high.mp3", String.valueOf(R.drawable.sudradio)},
                        {"Toulouse FM", "http://mediam.streamakaci.com/toulousefm.mp3", String.valueOf(R.drawable.toulousefm)},
                        {"Hotmixradio HITS", "http://streaming.hotmixradio.fm/hotmixradio-hits-128.mp3", String.valueOf(R.drawable.hotmixradiohits)},
                        {"1.FM - Otto's Baroque Music", "http://strm112.1.fm/baroque_mobile_mp3", String.valueOf(R.drawable.ottosbaroquesmusic)},
                        {"RCJ 94.8 FM", "http://arj-france.ice.infomaniak.ch/arj-france-high.mp3", String.valueOf(R.drawable.rcjfm)},
                        {"RFI France", "http://live02.rfi.fr/rfimonde-64.mp3", String.valueOf(R.drawable.rfi)},
                        {"Beur FM France", "https://beurfm.ice.infomaniak.ch/beurfm-high.mp3", String.valueOf(R.drawable.beurfm)},
                        {"Swigg Radio", "http://start-adofm.ice.infomaniak.ch/start-adofm-high.aac", String.valueOf(R.drawable.swiggradio)},
                        {"Generations 88.2 France", "http://generationfm.ice.infomaniak.ch/generationfm-high.mp3", String.valueOf(R.drawable.generationfrance)},
                        {"Africa No 1 France", "http://african1paris.ice.infomaniak.ch/african1paris-128.mp3", String.valueOf(R.drawable.africafrance)},
                        {"Vibration France", "http://vibration.ice.infomaniak.ch/vibration-high.mp3", String.valueOf(R.drawable.vibrationfrance)},
                        {"Monte Carlo Doualiya", "https://montecarlodoualiya128k.ice.infomaniak.ch/mc-doualiya.mp3", String.valueOf(R.drawable.montecarlo)},
                        {"France Maghreb 2 France", "https://francemaghreb2.ice.infomaniak.ch/francemaghreb2-high.mp3", String.valueOf(R.drawable.francemaghreb)},
                        {"Hit West France", "https://hitwest.ice.infomaniak.ch/hitwest-high.mp3", String.valueOf(R.drawable.hitwestfrance)},

                        {"Radio Metropolys", "http://str0.creacast.com/metropolys", String.valueOf(R.drawable.metropolys)}
                };

        // Index 0 is the name, 1 the URL and 2 the drawable id, stored as text because the table
        // is String[][]; Integer.valueOf turns it back into the int that
        // String.valueOf(R.drawable...) produced, and the last argument starts each radio stopped.
        for (int i = 0; i < radios.length; i++)
        {
            RadioModel radioModel = new RadioModel(radios[i][0], radios[i][1], Integer.valueOf(radios[i][2]), false);
            // Entries are keyed by name. When a name repeats, as Radio Swiss Classic does, put
            // replaces the value but the LinkedHashMap keeps the key at its first position, so
            // that slot ends up with the later row's URL and the map holds one entry fewer than
            // the table has rows.
            lisRadio.put(radioModel.getNomRadio(), radioModel);
        }

        return lisRadio;


    }


    /**
     * Clears the playing flag on every radio in the map; unlike playOrStopRadio, it leaves the
     * updateItemIhm flag as it was.
     */
    public static void stopAllRadio(LinkedHashMap<String, RadioModel> lisModels)
    {
        for (Map.Entry<String, RadioModel> entry : lisModels.entrySet())
        {
            // instanceof is false for a null value, so null entries are skipped rather than
            // causing a NullPointerException; every non-null value already has the map's declared
            // type.
            if (entry.getValue() instanceof RadioModel)
            {
                RadioModel radioMoodelDb = entry.getValue();
                radioMoodelDb.setPlayingRadio(false);

            }
        }
    }

    /**
     * Stops every radio except those whose name equals the given model's name. The match is by
     * name, not by object, so a different object with the same name is spared too. A null model
     * fails with NullPointerException once a non-null entry is reached.
     */
    public static void stopAllRadio(LinkedHashMap<String, RadioModel> lisModels, RadioModel radioModel)
    {
        for (Map.Entry<String, RadioModel> entry : lisModels.entrySet())
        {
            if (entry.getValue() instanceof RadioModel)
            {
                RadioModel radioMoodelDb = entry.getValue();
                // The entry's name is the receiver of equals, so an entry whose name is null
                // throws here.
                if (!radioMoodelDb.getNomRadio().equals(radioModel.getNomRadio()))
                {
                    // Only the playing flag changes; the spared radio keeps its current state,
                    // whether playing or not.
                    radioMoodelDb.setPlayingRadio(false);
                }

            }
        }
    }


    /**
     * Flips the playing flag of one radio and sets updateItemIhm to true whichever way it flips; a
     * null model is ignored. Other radios are not touched, so calling stopAllRadio(map, model) as
     * well leaves only radios with this name playing.
     */
    public static void playOrStopRadio(RadioModel radioModel)
    {
        // A null model returns without effect, so the result of getCurrentPlayRadio, which is null
        // when nothing plays, can be passed straight in.
        if(radioModel != null)
        {
            if(radioModel.getPlayingRadio())
            {
                radioModel.setPlayingRadio(false);
                // Both branches set this flag, so it records that the item changed, not in which
                // direction.
                radioModel.setUpdateItemIhm(true);

            }
            else
            {
                radioModel.setPlayingRadio(true);
                radioModel.setUpdateItemIhm(true);
            }

        }
    }

    /**
     * Scans in insertion order and returns the first radio whose playing flag is set, so if
     * several are playing, the earliest in the map wins. Returns null when none is playing,
     * including for an empty map.
     */
    public static RadioModel getCurrentPlayRadio(LinkedHashMap<String, RadioModel> lisModels)
    {

        for (Map.Entry<String, RadioModel> entry : lisModels.entrySet())
        {
            if (entry.getValue() instanceof RadioModel)
            {
                RadioModel radioMoodelDb = entry.getValue();
                if (radioMoodelDb.getPlayingRadio())
                {
                    return radioMoodelDb;
                }

            }
        }
        return null;
    }


    /**
     * Returns the index of the first entry whose RadioModel name equals nomRadio, or -1 if there
     * is none. The index counts every entry, including values that are not RadioModel, so it lines
     * up with getRadioModelAtPosition: if the first value is some other object and the second is
     * the radio sought, the result is 1, and getRadioModelAtPosition(map, 1) returns that radio.
     */
    public static int getPositionRadio(String nomRadio , LinkedHashMap<String, Object> lisModels)
    {
        // Keys are copied into an array in insertion order so they can be indexed; this copy is
        // made on every call, costing time proportional to the map size.
        Object [] listKey = lisModels.keySet().toArray();

        for (int i =0 ; i< listKey.length; i++)
        {
            Object object = lisModels.get(listKey[i]);
            if(object instanceof RadioModel)
            {
                RadioModel radioMoodelDb = (RadioModel)object;
                // nomRadio is the argument of equals, so a null nomRadio matches nothing and
                // yields -1, while a radio with a null name throws.
                if(radioMoodelDb.getNomRadio().equals(nomRadio))
                {
                    return i;
                }
            }

        }
        // -1 covers an empty map, a name absent from the map and a map holding no RadioModel at
        // all.
        return -1;

    }

    /**
     * Returns the value at the given insertion-order index, typed as Object because the map may
     * mix RadioModel with other values, so callers must check its type before casting. A position
     * below 0, or at or above the map size, throws ArrayIndexOutOfBoundsException.
     */
    public static Object  getRadioModelAtPosition(LinkedHashMap<String, Object> lisModels , int position)
    {
        Object [] listKey = lisModels.keySet().toArray();

        // Looks up by the key at that index, so the result is whatever the map holds for that key,
        // null included.
        return lisModels.get(listKey[position]);

    }

    /**
     * Takes the last four characters of the stream URL as a format hint. A URL ending in
     * franceinfo-midfi.mp3 gives ".mp3" and one ending in -64.aac gives ".aac", but one with no
     * extension, such as .../rtl-1-44-128, gives "-128". A URL shorter than four characters throws
     * StringIndexOutOfBoundsException, and a null model or URL throws NullPointerException.
     */
    public static String  typeRadio(RadioModel radioModel)
    {

        // substring(length - 4, length) is the same as substring(length - 4); for a 24-character
        // URL it spans indexes 20 to 23.
        String type = radioModel.getUrlRadio().substring(radioModel.getUrlRadio().length() - 4 , radioModel.getUrlRadio().length()) ;


        return type;
    }

}
