/*
 * Reads a four-band resistor colour code chosen by button taps, shows the resistance, its
 * tolerance and its min–max range, then checks the value against a preferred-value table in the
 * database. Each tap goes through onClick to changeView, which stores that band's number in cc1 to
 * cc4 and sets the band's flag; most fourth-band choices also set tableName. Once all four flags
 * are set, every tap hides the status icon and calls hitung, which computes and scales the value,
 * fills the three text views, then calls bacaDatabase or bacaDatabaseCoklat. Those set the status
 * icon and its click handler, which opens a dialog built from konstanta, pembagi, satuan and
 * tableName as hitung left them.
 */
package com.taltara.resistorreader.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.taltara.resistorreader.OnChangeView;
import com.taltara.resistorreader.R;
import com.taltara.resistorreader.database.DatabaseHelper;
import com.taltara.resistorreader.helper.DecimalHelper;
import com.taltara.resistorreader.helper.DialogHelper;

import java.util.ArrayList;

/**
 * The fragment is the click listener for every colour button, and its own changeView, from
 * OnChangeView, records each band's choice.
 */
public class Band3dan4 extends Fragment implements View.OnClickListener, OnChangeView {

    /**
     * Bundle keys under which newInstance stores its two arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    /**
     * Bands 1 and 2 each have ten colour buttons, black to white as mapped in onClick. Band 3 adds
     * gold and silver, and band 4 has nine tolerance choices including no colour.
     */
    Button btnBand1h, btnBand1c, btnBand1m, btnBand1j, btnBand1k, btnBand1hj, btnBand1b, btnBand1u;
    Button btnBand1a, btnBand1p;

    Button btnBand2h, btnBand2c, btnBand2m, btnBand2j, btnBand2k, btnBand2hj, btnBand2b, btnBand2u;
    Button btnBand2a, btnBand2p;

    Button btnBand3h, btnBand3c, btnBand3m, btnBand3j, btnBand3k, btnBand3hj, btnBand3b, btnBand3u;
    Button btnBand3a, btnBand3p, btnBand3e, btnBand3pr;

    Button btnBand4c, btnBand4m, btnBand4hj, btnBand4b, btnBand4u;
    Button btnBand4a, btnBand4e, btnBand4pr, btnBand4nc;

    /**
     * vBand1 to vBand4 are the colour stripes that changeView shows and paints. imgStatus is the
     * table-check icon whose click handler is replaced on every lookup.
     */
    View vBand1, vBand2, vBand3, vBand4;
    TextView tvhasil, tvniltol, tvminmax;
    private ImageView imgStatus;



    /**
     * Formatters used at two, one and six decimals: two for the result, one for the normalised
     * lookup value, and six for tolerance and range.
     */
    DecimalHelper decimalFormat_6 = new DecimalHelper(DecimalHelper.SIX_DECIMAL);
    DecimalHelper decimalFormat_1 = new DecimalHelper(DecimalHelper.ONE_DECIMAL);
    DecimalHelper decimalFormat_2 = new DecimalHelper(DecimalHelper.TWO_DECIMAL);
    /**
     * Unit label and range label chosen in hitung. They stay null until the first computation, and
     * the dialogs read them later, so they reflect the last computed value.
     */
    String satuan = null;
    String rentangSatuan = null;
    private Context context;
    /**
     * Table column name passed to getNearestValue and shown in dialogs. It stays empty until a
     * band-4 colour other than brown is tapped.
     */
    private String tableName = "";

    /**
     * cc1 holds band 1's digit times ten, cc2 band 2's digit, cc3 the multiplier, and cc4 the
     * tolerance in percent. pembagi is the unit divisor (1, 1000, 1e6 or 1e9) and konstanta the
     * power of ten that hitung derives to normalise the value.
     */
    float cc1 = 0, cc2 = 0, cc3 = 0, cc4 = 0, pembagi = 0, konstanta = 0;
    /**
     * Result, tolerance and bounds, all expressed in the unit chosen by pembagi.
     */
    double hasil = 0, toleransi = 0, tolMin = 0, tolMax = 0;

    /**
     * Set to true once a band is picked. They are never cleared, so after the first full selection
     * every later tap triggers a recomputation.
     */
    boolean boolBand1 = false, boolBand2 = false, boolBand3 = false, boolBand4 = false;

    /**
     * Passes the arguments through a Bundle via setArguments rather than a constructor, so the
     * fragment framework can restore them when it recreates the fragment with its no-argument
     * constructor.
     */
    public static Band3dan4 newInstance(String param1, String param2) {
        Band3dan4 fragment = new Band3dan4();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Without this call the framework would not invoke onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_band3dan4, container, false);
        imgStatus = view.findViewById(R.id.img_status);
        btnBand1h = view.findViewById(R.id.btn_band1_h);
        btnBand1h.setOnClickListener(this);
        btnBand1c = view.findViewById(R.id.btn_band1_c);
        btnBand1c.setOnClickListener(this);
        btnBand1m = view.findViewById(R.id.btn_band1_m);
        btnBand1m.setOnClickListener(this);
        btnBand1j = view.findViewById(R.id.btn_band1_j);
        btnBand1j.setOnClickListener(this);
        btnBand1k = view.findViewById(R.id.btn_band1_k);
        btnBand1k.setOnClickListener(this);
        btnBand1hj = view.findViewById(R.id.btn_band1_hj);
        btnBand1hj.setOnClickListener(this);
        btnBand1b = view.findViewById(R.id.btn_band1_b);
        btnBand1b.setOnClickListener(this);
        btnBand1u = view.findViewById(R.id.btn_band1_u);
        btnBand1u.setOnClickListener(this);
        btnBand1a = view.findViewById(R.id.btn_band1_a);
        btnBand1a.setOnClickListener(this);
        btnBand1p = view.findViewById(R.id.btn_band1_p);
        btnBand1p.setOnClickListener(this);

        btnBand2h = view.findViewById(R.id.btn_band2_h);
        btnBand2h.setOnClickListener(this);
        btnBand2c = view.findViewById(R.id.btn_band2_c);
        btnBand2c.setOnClickListener(this);
        btnBand2m = view.findViewById(R.id.btn_band2_m);
        btnBand2m.setOnClickListener(this);
        btnBand2j = view.findViewById(R.id.btn_band2_j);
        btnBand2j.setOnClickListener(this);
        btnBand2k = view.findViewById(R.id.btn_band2_k);
        btnBand2k.setOnClickListener(this);
        btnBand2hj = view.findViewById(R.id.btn_band2_hj);
        btnBand2hj.setOnClickListener(this);
        btnBand2b = view.findViewById(R.id.btn_band2_b);
        btnBand2b.setOnClickListener(this);
        btnBand2u = view.findViewById(R.id.btn_band2_u);
        btnBand2u.setOnClickListener(this);
        btnBand2a = view.findViewById(R.id.btn_band2_a);
        btnBand2a.setOnClickListener(this);
        btnBand2p = view.findViewById(R.id.btn_band2_p);
        btnBand2p.setOnClickListener(this);

        btnBand3h = view.findViewById(R.id.btn_band3_h);
        btnBand3h.setOnClickListener(this);
        btnBand3c = view.findViewById(R.id.btn_band3_c);
        btnBand3c.setOnClickListener(this);
        btnBand3m = view.findViewById(R.id.btn_band3_m);
        btnBand3m.setOnClickListener(this);
        btnBand3j = view.findViewById(R.id.btn_band3_j);
        btnBand3j.setOnClickListener(this);
        btnBand3k = view.findViewById(R.id.btn_band3_k);
        btnBand3k.setOnClickListener(this);
        btnBand3hj = view.findViewById(R.id.btn_band3_hj);
        btnBand3hj.setOnClickListener(this);
        btnBand3b = view.findViewById(R.id.btn_band3_b);
        btnBand3b.setOnClickListener(this);
        btnBand3u = view.findViewById(R.id.btn_band3_u);
        btnBand3u.setOnClickListener(this);
        btnBand3a = view.findViewById(R.id.btn_band3_a);
        btnBand3a.setOnClickListener(this);
        btnBand3p = view.findViewById(R.id.btn_band3_p);
        btnBand3p.setOnClickListener(this);
        btnBand3e = view.findViewById(R.id.btn_band3_e);
        btnBand3e.setOnClickListener(this);
        btnBand3pr = view.findViewById(R.id.btn_band3_pr);
        btnBand3pr.setOnClickListener(this);

        btnBand4c = view.findViewById(R.id.btn_band4_c);
        btnBand4c.setOnClickListener(this);
        btnBand4m = view.findViewById(R.id.btn_band4_m);
        btnBand4m.setOnClickListener(this);
        btnBand4hj = view.findViewById(R.id.btn_band4_hj);
        btnBand4hj.setOnClickListener(this);
        btnBand4b = view.findViewById(R.id.btn_band4_b);
        btnBand4b.setOnClickListener(this);
        btnBand4u = view.findViewById(R.id.btn_band4_u);
        btnBand4u.setOnClickListener(this);
        btnBand4a = view.findViewById(R.id.btn_band4_a);
        btnBand4a.setOnClickListener(this);
        btnBand4e = view.findViewById(R.id.btn_band4_e);
        btnBand4e.setOnClickListener(this);
        btnBand4pr = view.findViewById(R.id.btn_band4_pr);
        btnBand4pr.setOnClickListener(this);
        btnBand4nc = view.findViewById(R.id.btn_band4_nc);
        btnBand4nc.setOnClickListener(this);

        tvhasil = view.findViewById(R.id.tv_hasil);
        tvniltol = view.findViewById(R.id.tv_nil_tol);
        tvminmax = view.findViewById(R.id.tv_min_max);

        vBand1 = view.findViewById(R.id.v_band1);
        vBand2 = view.findViewById(R.id.v_band2);
        vBand3 = view.findViewById(R.id.v_band3);
        vBand4 = view.findViewById(R.id.v_band4);

        DatabaseHelper databaseHelper = new DatabaseHelper(getContext());
        databaseHelper.open();
        databaseHelper.close();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_utama, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_theme:
                // Uses the context field, which onCreate sets.
                Toast.makeText(context, "Tema", Toast.LENGTH_SHORT).show();
                return true;
            case R.id.action_langguage:
                // Opens the system locale settings screen; the app does not change the language
                // itself.
                Intent langguageSetting = new Intent(Settings.ACTION_LOCALE_SETTINGS);
                startActivity(langguageSetting);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Band 1 is the tens digit, so each colour passes its digit times ten: for example red
            // passes 20, which hitung adds to band 2's digit.
            case R.id.btn_band1_h:
                changeView(0, vBand1, R.drawable.view_gradient_black, true, 1);
                break;
            case R.id.btn_band1_c:
                changeView(1F * 10, vBand1, R.drawable.view_gradient_brown, true, 1);
                break;
            case R.id.btn_band1_m:
                changeView(2F * 10, vBand1, R.drawable.view_gradient_red, true, 1);
                break;
            case R.id.btn_band1_j:
                changeView(3F * 10, vBand1, R.drawable.view_gradient_orange, true, 1);
                break;
            case R.id.btn_band1_k:
                changeView(4F * 10, vBand1, R.drawable.view_gradient_yellow, true, 1);
                break;
            case R.id.btn_band1_hj:
                changeView(5F * 10, vBand1, R.drawable.view_gradient_green, true, 1);
                break;
            case R.id.btn_band1_b:
                changeView(6F * 10, vBand1, R.drawable.view_gradient_blue, true, 1);
                break;
            case R.id.btn_band1_u:
                changeView(7F * 10, vBand1, R.drawable.view_gradient_purple, true, 1);
                break;
            case R.id.btn_band1_a:
                changeView(8F * 10, vBand1, R.drawable.view_gradient_grey, true, 1);
                break;
            case R.id.btn_band1_p:
                changeView(9F * 10, vBand1, R.drawable.view_gradient_white, true, 1);
                break;

            // Band 2 is the units digit and passes the digit unchanged.
            case R.id.btn_band2_h:
                changeView(0, vBand2, R.drawable.view_gradient_black, true, 2);
                break;
            case R.id.btn_band2_c:
                changeView(1F, vBand2, R.drawable.view_gradient_brown, true, 2);
                break;
            case R.id.btn_band2_m:
                changeView(2F, vBand2, R.drawable.view_gradient_red, true, 2);
                break;
            case R.id.btn_band2_j:
                changeView(3F, vBand2, R.drawable.view_gradient_orange, true, 2);
                break;
            case R.id.btn_band2_k:
                changeView(4F, vBand2, R.drawable.view_gradient_yellow, true, 2);
                break;
            case R.id.btn_band2_hj:
                changeView(5F, vBand2, R.drawable.view_gradient_green, true, 2);
                break;
            case R.id.btn_band2_b:
                changeView(6F, vBand2, R.drawable.view_gradient_blue, true, 2);
                break;
            case R.id.btn_band2_u:
                changeView(7F, vBand2, R.drawable.view_gradient_purple, true, 2);
                break;
            case R.id.btn_band2_a:
                changeView(8F, vBand2, R.drawable.view_gradient_grey, true, 2);
                break;
            case R.id.btn_band2_p:
                changeView(9F, vBand2, R.drawable.view_gradient_white, true, 2);
                break;

            // Band 3 is the multiplier. Black is 1 and each colour step multiplies by ten up to
            // white at 1e9, while gold gives 0.1 and silver 0.01.
            case R.id.btn_band3_h:
                changeView(1F, vBand3, R.drawable.view_gradient_black, true, 3);
                break;
            case R.id.btn_band3_c:
                changeView(1F * 10, vBand3, R.drawable.view_gradient_brown, true, 3);
                break;
            case R.id.btn_band3_m:
                changeView(1F * 100, vBand3, R.drawable.view_gradient_red, true, 3);
                break;
            case R.id.btn_band3_j:
                changeView(1F * 1000, vBand3, R.drawable.view_gradient_orange, true, 3);
                break;
            case R.id.btn_band3_k:
                changeView(1F * 10000, vBand3, R.drawable.view_gradient_yellow, true, 3);
                break;
            case R.id.btn_band3_hj:
                changeView(1F * 100000, vBand3, R.drawable.view_gradient_green, true, 3);
                break;
            case R.id.btn_band3_b:
                changeView(1F * 1000000, vBand3, R.drawable.view_gradient_blue, true, 3);
                break;
            case R.id.btn_band3_u:
                changeView(1F * 10000000, vBand3, R.drawable.view_gradient_purple, true, 3);
                break;
            case R.id.btn_band3_a:
                changeView(1F * 100000000, vBand3, R.drawable.view_gradient_grey, true, 3);
                break;
            case R.id.btn_band3_p:
                changeView(1F * 1000000000, vBand3, R.drawable.view_gradient_white, true, 3);
                break;
            case R.id.btn_band3_e:
                changeView(0.1F, vBand3, R.drawable.view_gradient_gold, true, 3);
                break;
            case R.id.btn_band3_pr:
                changeView(0.01F, vBand3, R.drawable.view_gradient_silver, true, 3);
                break;

            // Brown sets a 1% tolerance but leaves tableName alone, because hitung sends cc4 == 1
            // to bacaDatabaseCoklat, which queries E24 and E96 itself and assigns tableName on a
            // match.
            case R.id.btn_band4_c:
                changeView(1F, vBand4, R.drawable.view_gradient_brown, true, 4);
                break;
            case R.id.btn_band4_m:
                // Each remaining tolerance colour picks its table column before changeView: red
                // uses E48; green, blue, purple and grey use E192; gold uses E24; silver uses E12.
                tableName = "E48";
                changeView(2F, vBand4, R.drawable.view_gradient_red, true, 4);
                break;
            case R.id.btn_band4_hj:
                tableName = "E192";
                changeView(0.5F, vBand4, R.drawable.view_gradient_green, true, 4);
                break;
            case R.id.btn_band4_b:
                tableName = "E192";
                changeView(0.25F, vBand4, R.drawable.view_gradient_blue, true, 4);
                break;
            case R.id.btn_band4_u:
                tableName = "E192";
                changeView(0.1F, vBand4, R.drawable.view_gradient_purple, true, 4);
                break;
            case R.id.btn_band4_a:
                tableName = "E192";
                changeView(0.05F, vBand4, R.drawable.view_gradient_grey, true, 4);
                break;
            case R.id.btn_band4_e:
                tableName = "E24";
                changeView(5F, vBand4, R.drawable.view_gradient_gold, true, 4);
                break;
            case R.id.btn_band4_pr:
                tableName = "E12";
                changeView(10F, vBand4, R.drawable.view_gradient_silver, true, 4);
                break;
            // The no-colour choice bypasses changeView. It sets cc4 to 20% and E6 directly and
            // hides the band-4 stripe instead of painting it.
            case R.id.btn_band4_nc:
                tableName = "E6";
                cc4 = 20F;   //nilai toleransi
                vBand4.setVisibility(View.INVISIBLE);
                boolBand4 = true;
                break;
            default:
                break;
        }

        // Because the flags are never reset, any tap after the first full selection, even on an
        // unchanged band, recomputes with the current values.
        if (boolBand1 && boolBand2 && boolBand3 && boolBand4) {
            // Hides the previous lookup's icon first. The lookup methods show it again only when
            // the database returns neighbours.
            imgStatus.setVisibility(View.INVISIBLE);
            hitung(cc1, cc2, cc3, cc4, tableName);
        }

    }



    /**
     * Looks up nilai_hitungan, the normalised value from hitung, in one table column and sets the
     * status icon to a check or an error. The icon's click handler shows the matching table name
     * or the nearest values.
     */
    private void bacaDatabase(String column, float nilai_hitungan) {
        DatabaseHelper databaseHelper = new DatabaseHelper(getContext());
        databaseHelper.open();
        //berisi nilai yang dicari dan nilai yang mendekati
        ArrayList<Float> listNearest = databaseHelper.getNearestValue(column, nilai_hitungan);
        // The connection is closed right after the query; only the returned list is used
        // afterwards.
        databaseHelper.close();
        if (listNearest.size() > 0) {
            Log.d("PerhitunganResistor", "data: " + tableName + " " + listNearest);
            boolean salah = true;
            for (Float data : listNearest) {
                // Float.equals compares the exact bits of both boxed floats. A match therefore
                // needs the table value to equal nilai_hitungan exactly, and hitung passes a value
                // already run through the one-decimal helper.
                if (data.equals(nilai_hitungan)) {
                    imgStatus.setImageResource(R.drawable.ic_baseline_check_circle_outline_30);
                    // The lambda reads the tableName field when the icon is tapped, not when the
                    // handler is set, so a later band-4 choice changes the table named in the
                    // dialog.
                    imgStatus.setOnClickListener(
                            view -> tampilkan(tableName)
                    );
                    salah = false;
                }
            }
            // Reached only when no returned entry equals the value, so the error handler gets the
            // whole list to show as nearby values.
            if (salah) {
                imgStatus.setImageResource(R.drawable.ic_baseline_error_outline_30);
                imgStatus.setOnClickListener(
                        view -> tampilkanError(listNearest)
                );
            }

            // An empty result skips this block, leaving the icon hidden as onClick set it.
            imgStatus.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Converts normalised table entries back to the displayed unit as entry × konstanta ÷ pembagi.
     * For example, with konstanta 10000 and pembagi 1000, entries 2.7 and 3.0 appear as 27 and 30
     * in the kΩ label. Only the first two entries are used.
     */
    private void tampilkanError(ArrayList<Float> listNearest) {
        String tipePesan = getResources().getString(R.string.tidak_sesuai_tabel);
        String mendekati = " " + getResources().getString(R.string.nilai_mendekati) + " " + tableName + " " +
                getResources().getString(R.string.titik_dua) + " ";
        String atau = " " + getResources().getString(R.string.atau) + " ";
        if (listNearest.size() == 1) {
            double y1 = decimalFormat_2.format(((listNearest.get(0)) * konstanta) / pembagi);
            showDialog(tipePesan + mendekati +
                    DecimalHelper.format(y1, DecimalHelper.TWO_DECIMAL) + " " + satuan);
        } else {
            double y1 = decimalFormat_2.format(((listNearest.get(0)) * konstanta) / pembagi);
            double y2 = decimalFormat_2.format(((listNearest.get(1)) * konstanta) / pembagi);
            showDialog(tipePesan + mendekati +
                    DecimalHelper.format(y1, DecimalHelper.TWO_DECIMAL) + " " + satuan + atau + DecimalHelper.format(y2, DecimalHelper.TWO_DECIMAL) + " " + satuan);
        }
    }

    /**
     * Used for the brown 1% tolerance. Both E24 and E96 are queried with one open connection, and
     * the icon is updated only when both lists are non-empty; otherwise it stays hidden.
     */
    private void bacaDatabaseCoklat(float nilai_hitungan) {
        //berisi nilai yang dicari dan nilai yang mendekati
        DatabaseHelper databaseHelper = new DatabaseHelper(getContext());
        databaseHelper.open();

        ArrayList<Float> dataE24 = databaseHelper.getNearestValue("E24", nilai_hitungan);
        ArrayList<Float> dataE96 = databaseHelper.getNearestValue("E96", nilai_hitungan);
        databaseHelper.close();

        if (dataE24.size() > 0 && dataE96.size() > 0) {
            Log.d("PerhitunganResistor", "data 1: E96 " + dataE24);
            boolean salah = true;
            for (Float data : dataE24) {
                if (data.equals(nilai_hitungan)) {
                    imgStatus.setImageResource(R.drawable.ic_baseline_check_circle_outline_30);
                    // Overwrites the tableName field so the dialog names the table that matched.
                    // The value persists until another band-4 choice or lookup replaces it.
                    tableName = "E24";
                    imgStatus.setOnClickListener(
                            view -> tampilkan(tableName)
                    );
                    salah = false;
                }
            }
            // E96 is searched only when E24 had no exact match, so a value present in both is
            // reported as E24.
            if (salah) {
                Log.d("PerhitunganResistor", "data 2: E24 " + dataE96);
                for (Float data : dataE96) {
                    if (data.equals(nilai_hitungan)) {
                        imgStatus.setImageResource(R.drawable.ic_baseline_check_circle_outline_30);
                        tableName = "E96";
                        imgStatus.setOnClickListener(
                                view -> tampilkan(tableName)
                        );
                        salah = false;
                    }
                }
            }
            // Neither table matched, so both neighbour lists go to the error dialog.
            if (salah) {
                imgStatus.setImageResource(R.drawable.ic_baseline_error_outline_30);
                imgStatus.setOnClickListener(
                        view -> tampilkanErrorCoklat(dataE24, dataE96)
                );
            }

            imgStatus.setVisibility(View.VISIBLE);

        }
    }

    /**
     * listE24 holds the E24 neighbours and listE96 the E96 neighbours. The size of listE24 alone
     * decides whether one or two entries of each are shown.
     */
    private void tampilkanErrorCoklat(ArrayList<Float> listE24, ArrayList<Float> listE96) {
      String tipePesan = getResources().getString(R.string.tidak_sesuai_tabel);
        String mendekatiE96 = " " + getResources().getString(R.string.nilai_mendekati) + " " +
                getResources().getString(R.string.e96) + " " +
                getResources().getString(R.string.titik_dua) + " ";
        String mendekatiE24 = " " + getResources().getString(R.string.nilai_mendekati) + " " +
                getResources().getString(R.string.e24) + " " +
                getResources().getString(R.string.titik_dua) + " ";
        String atau = " " + getResources().getString(R.string.atau) + " ";
        String dan = " " + getResources().getString(R.string.dan);
        if (listE24.size() == 1) {
            double y1 = decimalFormat_2.format(((listE24.get(0)) * konstanta) / pembagi);
            double y2 = decimalFormat_2.format(((listE96.get(0)) * konstanta) / pembagi);
            showDialog(tipePesan + mendekatiE24 +
                    DecimalHelper.format(y1, DecimalHelper.TWO_DECIMAL) + " " + satuan + dan + mendekatiE96 +
                    DecimalHelper.format(y2, DecimalHelper.TWO_DECIMAL) + " " + satuan);
        } else {
            // This branch reads indexes 0 and 1 of both lists, so it relies on each list then
            // holding at least two entries.
            double y1 = decimalFormat_2.format(((listE24.get(0)) * konstanta) / pembagi);
            double y2 = decimalFormat_2.format(((listE24.get(1)) * konstanta) / pembagi);
            double y3 = decimalFormat_2.format(((listE96.get(0)) * konstanta) / pembagi);
            double y4 = decimalFormat_2.format(((listE96.get(1)) * konstanta) / pembagi);
            showDialog(tipePesan + mendekatiE24 +
                    DecimalHelper.format(y1, DecimalHelper.TWO_DECIMAL) + " " + satuan + atau + DecimalHelper.format(y2, DecimalHelper.TWO_DECIMAL) + " " + satuan + dan + mendekatiE96 +
                    DecimalHelper.format(y3, DecimalHelper.TWO_DECIMAL) + " " + satuan + atau + DecimalHelper.format(y4, DecimalHelper.TWO_DECIMAL) + " " + satuan);
        }
    }

    /**
     * hitung calls this only with 0.1F when the rounded result is below 0.1. satuan is the ohm
     * label in that case because the result is under 1000, and nilaiExp is concatenated
     * unformatted.
     */
    private void tampilkanErrorMinimal(float nilaiExp) {
        String debugMsg = getResources().getString(R.string.terlalu_kecil) + " " +
                getResources().getString(R.string.nilai_mendekati) + ": " + nilaiExp + "" + satuan;
        showDialog(debugMsg);
    }

    /**
     * Shown when the computed value exactly matches an entry in the named table.
     */
    private void tampilkan(String namaTabel) {
        String debugMsg = getResources().getString(R.string.sesuai_tabel);
        showDialog(debugMsg + " " +namaTabel);
    }

    /**
     * Creates a new DialogHelper for each message; no dialog instance is kept between calls.
     */
    private void showDialog(String msg) {
        DialogHelper dialog = new DialogHelper(getContext());
        dialog.showDialog(msg);
    }

    /**
     * Runs only after all four bands are set. It computes the raw resistance, picks a display
     * unit, shows the result and range, and then starts the table check on the value normalised to
     * one leading digit. It sets the konstanta, pembagi, satuan and rentangSatuan fields that the
     * later dialogs depend on.
     */
    private void hitung(float cci1, float cci2, float cci3, float cci4, String databaseName) {
        // For example, red (20) plus purple (7) times orange (1000) gives 27000 ohms.
        float hasilRaw = (cci1 + cci2) * cci3;
        Log.d("PerhitunganResistor", "hasil: " + hasilRaw);
        float hasilRaw_2Digit = decimalFormat_2.format(hasilRaw);
        Log.d("PerhitunganResistor", "hasil format 2 digit: " + hasilRaw_2Digit);

        // Finds konstanta as the power of ten of the leading digit. For 27000, nilaiExp runs 0.1,
        // 1, 10 … 100000, and 27000 < 100000 gives konstanta 10000. Fourteen steps reach 1e12,
        // above the largest possible value of 99 × 1e9, so the loop always sets konstanta before
        // it ends.
        float nilaiExp = 0.1F;
        hasil = hasilRaw_2Digit;
        //cari nilai konstanta
        for (int i = 0; i < 14; i++) {
            if (hasilRaw < nilaiExp) {
                konstanta = nilaiExp / 10;
                Log.d("PerhitunganResistor", "nilai konstanta: " + konstanta);
                break;
            }
            nilaiExp = nilaiExp * 10;
        }

        // The four ranges do not overlap and cover every non-negative value, so exactly one unit
        // and one divisor are chosen each time.
        if (hasil < 1000) {
            satuan = getResources().getString(R.string.ohm);
            rentangSatuan = getResources().getString(R.string.ohm_until);
            pembagi = 1;
        }
        if (hasil >= 1000 && hasil < 1000000) {
            satuan = getResources().getString(R.string.kohm);
            rentangSatuan = getResources().getString(R.string.kohm_until);
            pembagi = 1000;
        }

        if (hasil >= 1000000 && hasil < 1000000000) {
            satuan = getResources().getString(R.string.mohm);
            rentangSatuan = getResources().getString(R.string.mohm_until);
            pembagi = 1000000;
        }

        if (hasil >= 1000000000) {
            satuan = getResources().getString(R.string.gohm);
            rentangSatuan = getResources().getString(R.string.gohm_until);
            pembagi = 1000000000;
        }

        // Scales into the chosen unit: 27000 / 1000 gives 27, labelled with the kohm string.
        hasil /= pembagi;
        Log.d("PerhitunganResistor", "hasil 2: " + hasil);
        // cci4 is a percentage: 5% of 27 gives 1.35, so the range is 25.65 to 28.35.
        toleransi = (cci4 / 100) * hasil;
        tolMin = hasil - toleransi;
        tolMax = hasil + toleransi;
        // The result is displayed before any table check, so it appears even when the value is too
        // small or matches no table.
        tampilHasil(hasil, toleransi, tolMin, tolMax, satuan, rentangSatuan);

        // Catches values under 0.1 ohm, such as black-black bands (0), or 1 with a silver
        // multiplier (0.01). No database lookup is done, and the icon offers the minimum-value
        // message instead.
        if (hasilRaw_2Digit < 0.1) {
            imgStatus.setImageResource(R.drawable.ic_baseline_error_outline_30);
            imgStatus.setVisibility(View.VISIBLE);
            Log.d("PerhitunganResistor", "masuk < 0.1");
            imgStatus.setOnClickListener(
                    view -> tampilkanErrorMinimal(0.1F)
            );
        } else {
            // Normalises to one leading digit: 27000 / 10000 = 2.7, rounded to one decimal, which
            // is the value matched against the table column.
            float nilaiHasilBagi = decimalFormat_1.format(hasilRaw_2Digit / konstanta);

            // A 1% (brown) tolerance uses the two-table check; every other tolerance looks in the
            // single column chosen by its band-4 colour.
            if (cci4 == 1) {
                //untuk nilai toleransi coklat = 1, baca database E24 dan E96
                Log.d("PerhitunganResistor", "hasilRaw_2Digit/konstanta(cc4=1): " + nilaiHasilBagi);
                bacaDatabaseCoklat(nilaiHasilBagi);
            } else {
                //mencari pada database sesuai toleransi yang dipilih
                Log.d("PerhitunganResistor", "hasilRaw_2Digit/konstanta: " + nilaiHasilBagi);
                bacaDatabase(databaseName, nilaiHasilBagi);
            }
        }

    }

    /**
     * Formats the result to two decimals and the tolerance and bounds to six. txtHasil appends the
     * cc4 field rather than a parameter, and because it is a float it prints as, for example, 5.0
     * before the percent string.
     */
    private void tampilHasil(double hasil, double toleransi, double tmin, double tmax,
                             String satuan, String rentangSatuan) {
        String myHasil = DecimalHelper.format(decimalFormat_2.format(hasil), DecimalHelper.TWO_DECIMAL);
        String myToleransi = DecimalHelper.format(decimalFormat_6.format(toleransi), DecimalHelper.SIX_DECIMAL);
        String myTolMin = DecimalHelper.format(decimalFormat_6.format(tmin), DecimalHelper.SIX_DECIMAL);
        String myTolMax = DecimalHelper.format(decimalFormat_6.format(tmax), DecimalHelper.SIX_DECIMAL);

        String txtHasil = myHasil + " " + satuan + " " + cc4 + getResources().getString(R.string.persen);
        String txtTolerasi = myToleransi + " " + satuan;
        String txtRange = myTolMin + " " + rentangSatuan + " " + myTolMax + " " + satuan;
        tvhasil.setText(txtHasil);
        tvniltol.setText(txtTolerasi);
        tvminmax.setText(txtRange);
    }

    /**
     * Stores value in the cc field matching band and records isDone in that band's flag. A band
     * outside 1 to 4 only recolours the view.
     */
    @Override
    public void changeView(float value, View view, int bg, boolean isDone, int band) {
        switch (band) {
            case 1:
                cc1 = value;
                boolBand1 = isDone;
                break;
            case 2:
                cc2 = value;
                boolBand2 = isDone;
                break;
            case 3:
                cc3 = value;
                boolBand3 = isDone;
                break;
            case 4:
                cc4 = value;
                boolBand4 = isDone;
                break;
        }
        // Makes the stripe visible again, which matters for band 4 after the no-colour choice has
        // hidden it.
        view.setVisibility(View.VISIBLE);
        view.setBackgroundResource(bg);
    }
}
