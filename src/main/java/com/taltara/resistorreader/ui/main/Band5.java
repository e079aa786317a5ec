/*
 * Turns five colour-band taps into a resistor reading. Each tap stores one band's weight through
 * changeView, and once all five bands are set, hitung adds the three digit weights and multiplies
 * by the multiplier. It then picks an ohm, kilo, mega or giga unit and shows the value, the
 * tolerance and the min–max range. Next it scales the raw value into the tables' range and looks
 * for it in the table chosen by the tolerance band, or in E96 and then E24 for 1%. The status
 * icon's click handler is replaced each time, so a tap opens either a matching-table dialog or a
 * dialog of neighbouring values, converted back with the konstanta and pembagi left by the last
 * calculation.
 */
package com.taltara.resistorreader.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taltara.resistorreader.OnChangeView;
import com.taltara.resistorreader.R;
import com.taltara.resistorreader.database.DatabaseHelper;
import com.taltara.resistorreader.helper.DecimalHelper;
import com.taltara.resistorreader.helper.DialogHelper;

import java.util.ArrayList;

/**
 * Acts as both the click listener for every band button and the OnChangeView target, so every user
 * choice passes through onClick and then changeView before any calculation runs.
 */
public class Band5 extends Fragment implements View.OnClickListener, OnChangeView {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * These keys are written by newInstance and read back in onCreate, so the two must stay
     * identical.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The six-decimal helper formats tolerance, minimum and maximum, while the two-decimal helper
     * formats the main value and the neighbouring values shown in error dialogs.
     */
    DecimalHelper decimalFormat_6 = new DecimalHelper(DecimalHelper.SIX_DECIMAL);
    DecimalHelper decimalFormat_2 = new DecimalHelper(DecimalHelper.TWO_DECIMAL);

    /**
     * Set by hitung from string resources according to the value's magnitude, and read later by
     * the dialogs and tampilHasil, so these stay null until a full calculation has run.
     */
    String satuan = null;
    String rentangSatuan = null;
    /**
     * Starts out with no handler. Both its icon and its click listener are replaced after each
     * calculation, and it is hidden at the start of every recalculation.
     */
    private ImageView imgStatus;
    /**
     * Chosen by the tolerance button, for example E24 for the gold tolerance. bacaDatabaseCoklat
     * can overwrite it with E96 or E24 when a value matches, and dialog lambdas read it when
     * tapped, not when they are created.
     */
    private String tableName = "";

    /**
     * cc1 holds the first digit times 100 (0–900), cc2 the second digit times 10 (0–90), cc3 the
     * third digit (0–9), cc4 the multiplier and cc5 the tolerance in percent. konstanta and
     * pembagi are left by the last hitung run for later conversions.
     */
    float cc1 = 0, cc2 = 0, cc3 = 0, cc4 = 0, cc5 = 0, konstanta = 0, pembagi = 0;
    /**
     * Outputs of hitung, kept as fields. hasil ends up in display units after dividing by pembagi,
     * and toleransi, tolMin and tolMax use those same units.
     */
    double hasil = 0, toleransi = 0, tolMin = 0, tolMax = 0;

    /**
     * Each flag turns true on the first tap in its band and is never reset, so once all five are
     * true every later tap recalculates.
     */
    boolean boolBand1 = false, boolBand2 = false, boolBand3= false, boolBand4 = false, boolBand5= false;

    //band 1
    Button btnBand1h,
            btnBand1c,
            btnBand1m,
            btnBand1j,
            btnBand1k,
            btnBand1hj,
            btnBand1b,
            btnBand1u,
            btnBand1a,
            btnBand1p;

    /**
     * Filled by tampilHasil: the value with its unit and tolerance percent, the absolute
     * tolerance, and the min–max range.
     */
    TextView tvhasil, tvniltol, tvminmax;

    //band2
    Button btnBand2h,
            btnBand2c,
            btnBand2m,
            btnBand2j,
            btnBand2k,
            btnBand2hj,
            btnBand2b,
            btnBand2u,
            btnBand2a,
            btnBand2p;

    //band3
    Button btnBand3h,
            btnBand3c,
            btnBand3m,
            btnBand3j,
            btnBand3k,
            btnBand3hj,
            btnBand3b,
            btnBand3u,
            btnBand3a,
            btnBand3p;

    //band4
    Button btnBand4h,
            btnBand4c,
            btnBand4m,
            btnBand4j,
            btnBand4k,
            btnBand4hj,
            btnBand4b,
            btnBand4u,
            btnBand4a,
            btnBand4p,
            btnBand4pr,
            btnBand4e;

    /**
     * Only eight tolerance choices exist for the fifth band, unlike the ten or twelve buttons of
     * the other bands.
     */
    Button btnBand5c,
            btnBand5m,
            btnBand5hj,
            btnBand5b,
            btnBand5u,
            btnBand5a,
            btnBand5e,
            btnBand5pr;

    /**
     * Coloured strips, one per band. changeView makes each one visible and paints it with the
     * chosen gradient.
     */
    View vBand1, vBand2, vBand3, vBand4, vBand5;

    public Band5() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the arguments Bundle, which the framework keeps when it recreates
     * the fragment, and onCreate reads them back.
     */
    public static Band5 newInstance(String param1, String param2) {
        Band5 fragment = new Band5();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor instead of
        // newInstance, so the fields stay null in that case.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_band5, container, false);

        // Each lookup below must find its id in fragment_band5, because the result is used right
        // away by setOnClickListener or later by setText and setBackgroundResource.
        imgStatus = view.findViewById(R.id.img_status);

        //band1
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

        //band2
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

        //band3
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

        //band4
        btnBand4h = view.findViewById(R.id.btn_band4_h);
        btnBand4h.setOnClickListener(this);

        btnBand4c = view.findViewById(R.id.btn_band4_c);
        btnBand4c.setOnClickListener(this);

        btnBand4m = view.findViewById(R.id.btn_band4_m);
        btnBand4m.setOnClickListener(this);

        btnBand4j = view.findViewById(R.id.btn_band4_j);
        btnBand4j.setOnClickListener(this);

        btnBand4k = view.findViewById(R.id.btn_band4_k);
        btnBand4k.setOnClickListener(this);

        btnBand4hj = view.findViewById(R.id.btn_band4_hj);
        btnBand4hj.setOnClickListener(this);

        btnBand4b = view.findViewById(R.id.btn_band4_b);
        btnBand4b.setOnClickListener(this);

        btnBand4u = view.findViewById(R.id.btn_band4_u);
        btnBand4u.setOnClickListener(this);

        btnBand4a = view.findViewById(R.id.btn_band4_a);
        btnBand4a.setOnClickListener(this);

        btnBand4p = view.findViewById(R.id.btn_band4_p);
        btnBand4p.setOnClickListener(this);

        btnBand4e = view.findViewById(R.id.btn_band4_e);
        btnBand4e.setOnClickListener(this);

        btnBand4pr = view.findViewById(R.id.btn_band4_pr);
        btnBand4pr.setOnClickListener(this);

        //band5
        btnBand5c = view.findViewById(R.id.btn_band5_c);
        btnBand5c.setOnClickListener(this);

        btnBand5m = view.findViewById(R.id.btn_band5_m);
        btnBand5m.setOnClickListener(this);

        btnBand5hj = view.findViewById(R.id.btn_band5_hj);
        btnBand5hj.setOnClickListener(this);

        btnBand5b = view.findViewById(R.id.btn_band5_b);
        btnBand5b.setOnClickListener(this);

        btnBand5u = view.findViewById(R.id.btn_band5_u);
        btnBand5u.setOnClickListener(this);

        btnBand5a = view.findViewById(R.id.btn_band5_a);
        btnBand5a.setOnClickListener(this);

        btnBand5e = view.findViewById(R.id.btn_band5_e);
        btnBand5e.setOnClickListener(this);

        btnBand5pr = view.findViewById(R.id.btn_band5_pr);
        btnBand5pr.setOnClickListener(this);

        // These three views receive the formatted result only after all five bands are chosen, so
        // until then they keep whatever text the layout gives them.
        tvhasil = view.findViewById(R.id.tv_hasil);
        tvniltol = view.findViewById(R.id.tv_nil_tol);
        tvminmax = view.findViewById(R.id.tv_min_max);

        // These strips are only shown once a colour is picked for their band, through changeView.
        vBand1 = view.findViewById(R.id.v_band1);
        vBand2 = view.findViewById(R.id.v_band2);
        vBand3 = view.findViewById(R.id.v_band3);
        vBand4 = view.findViewById(R.id.v_band4);
        vBand5 = view.findViewById(R.id.v_band5);

        // Opens and closes the database once while the view is being created, before any lookup in
        // bacaDatabase or bacaDatabaseCoklat.
        DatabaseHelper db = new DatabaseHelper(getContext());
        db.open();
        db.close();

        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The first band's weights are the digit times 100, so summing the three bands forms
            // the three-digit number directly. For example, 400 + 70 + 0 gives 470.
            case R.id.btn_band1_a:
                changeView(800, vBand1, R.drawable.view_gradient_grey, true,
                        1);
                break;
            case R.id.btn_band1_b:
                changeView(600, vBand1, R.drawable.view_gradient_blue, true,
                        1);
                break;
            case R.id.btn_band1_c:
                changeView(100, vBand1, R.drawable.view_gradient_brown, true,
                        1);
                break;
            case R.id.btn_band1_h:
                changeView(0, vBand1, R.drawable.view_gradient_black, true,
                        1);
                break;
            case R.id.btn_band1_hj:
                changeView(500, vBand1, R.drawable.view_gradient_green, true,
                        1);
                break;
            case R.id.btn_band1_j:
                changeView(300, vBand1, R.drawable.view_gradient_orange, true,
                        1);
                break;
            case R.id.btn_band1_k:
                changeView(400, vBand1, R.drawable.view_gradient_yellow, true,
                        1);
                break;
            case R.id.btn_band1_m:
                changeView(200, vBand1, R.drawable.view_gradient_red, true,
                        1);
                break;
            case R.id.btn_band1_p:
                changeView(900, vBand1, R.drawable.view_gradient_white, true,
                        1);
                break;
            case R.id.btn_band1_u:
                changeView(700, vBand1, R.drawable.view_gradient_purple, true,
                        1);
                break;
            //band 2
            case R.id.btn_band2_a:
                // The second band weighs the digit times 10, which places it in the middle digit
                // of the sum.
                changeView(80, vBand2, R.drawable.view_gradient_grey, true,
                        2);
                break;
            case R.id.btn_band2_b:
                changeView(60, vBand2, R.drawable.view_gradient_blue, true,
                        2);
                break;
            case R.id.btn_band2_c:
                changeView(10, vBand2, R.drawable.view_gradient_brown, true,
                        2);
                break;
            case R.id.btn_band2_h:
                changeView(0, vBand2, R.drawable.view_gradient_black, true,
                        2);
                break;
            case R.id.btn_band2_hj:
                changeView(50, vBand2, R.drawable.view_gradient_green, true,
                        2);
                break;
            case R.id.btn_band2_j:
                changeView(30, vBand2, R.drawable.view_gradient_orange, true,
                        2);
                break;
            case R.id.btn_band2_k:
                changeView(40, vBand2, R.drawable.view_gradient_yellow, true,
                        2);
                break;
            case R.id.btn_band2_m:
                changeView(20, vBand2, R.drawable.view_gradient_red, true,
                        2);
                break;
            case R.id.btn_band2_p:
                changeView(90, vBand2, R.drawable.view_gradient_white, true,
                        2);
                break;
            case R.id.btn_band2_u:
                changeView(70, vBand2, R.drawable.view_gradient_purple, true,
                        2);
                break;
            // band 3
            case R.id.btn_band3_a: //grey
                // The third band passes the plain digit, 0 to 9, which fills the units place of
                // the sum.
                changeView(8, vBand3, R.drawable.view_gradient_grey,
                        true, 3);
                break;
            case R.id.btn_band3_b: //blue
                changeView(6, vBand3, R.drawable.view_gradient_blue,
                        true, 3);
                break;
            case R.id.btn_band3_c: //brown
                changeView(1, vBand3, R.drawable.view_gradient_brown,
                        true, 3);
                break;
            case R.id.btn_band3_h: //black
                changeView(0, vBand3, R.drawable.view_gradient_black,
                        true, 3);
                break;
            case R.id.btn_band3_hj: //green
                changeView(5, vBand3, R.drawable.view_gradient_green,
                        true, 3);
                break;
            case R.id.btn_band3_j: //orange
                changeView(3, vBand3, R.drawable.view_gradient_orange,
                        true, 3);
                break;
            case R.id.btn_band3_k: //yellow
                changeView(4, vBand3, R.drawable.view_gradient_yellow,
                        true, 3);
                break;
            case R.id.btn_band3_m: //red
                changeView(2, vBand3, R.drawable.view_gradient_red,
                        true, 3);
                break;
            case R.id.btn_band3_p: //white
                changeView(9, vBand3, R.drawable.view_gradient_white,
                        true, 3);
                break;
            case R.id.btn_band3_u: //purple
                changeView(7, vBand3, R.drawable.view_gradient_purple,
                        true, 3);
                break;
            //band 4
            case R.id.btn_band4_a: //grey
                // The fourth band passes the multiplier itself, from 0.01 for silver up to
                // 1,000,000,000 for white. hitung multiplies the three-digit sum by it, so 470
                // with brown (10) becomes 4700.
                changeView(100000000, vBand4, R.drawable.view_gradient_grey,
                        true, 4);
                break;
            case R.id.btn_band4_b: //blue
                changeView(1000000, vBand4, R.drawable.view_gradient_blue,
                        true, 4);
                break;
            case R.id.btn_band4_c: //brown
                changeView(10, vBand4, R.drawable.view_gradient_brown,
                        true, 4);
                break;
            case R.id.btn_band4_e: //gold
                changeView(0.1f, vBand4, R.drawable.view_gradient_gold,
                        true, 4);
                break;
            case R.id.btn_band4_h: //black
                changeView(1, vBand4, R.drawable.view_gradient_black,
                        true, 4);
                break;
            case R.id.btn_band4_hj: //green
                changeView(100000, vBand4, R.drawable.view_gradient_green,
                        true, 4);
                break;
            case R.id.btn_band4_j: //orange
                changeView(1000, vBand4, R.drawable.view_gradient_orange,
                        true, 4);
                break;
            case R.id.btn_band4_k: //yellow
                changeView(10000, vBand4, R.drawable.view_gradient_yellow,
                        true, 4);
                break;
            case R.id.btn_band4_m: //red
                changeView(100, vBand4, R.drawable.view_gradient_red,
                        true, 4);
                break;
            case R.id.btn_band4_p: //white
                changeView(1000000000, vBand4, R.drawable.view_gradient_white,
                        true, 4);
                break;
            case R.id.btn_band4_pr: //silver
                changeView(0.01f, vBand4, R.drawable.view_gradient_silver,
                        true, 4);
                break;
            case R.id.btn_band4_u: //purple
                changeView(10000000, vBand4, R.drawable.view_gradient_purple,
                        true, 4);
                break;
            //band 5
            case R.id.btn_band5_a: //grey
                // The fifth band passes the tolerance in percent and picks the lookup table. Here
                // 0.05, 0.1, 0.25 and 0.5 use E192, 2 uses E48, 5 uses E24 and 10 uses E12.
                changeView(0.05f, vBand5, R.drawable.view_gradient_grey,
                        true, 5);
                tableName = "E192";
                break;
            case R.id.btn_band5_b: //blue
                changeView(0.25f, vBand5, R.drawable.view_gradient_blue,
                        true, 5);
                tableName = "E192";
                break;
            case R.id.btn_band5_c: //brown
                // Brown leaves tableName as it was, because hitung sends a 1% tolerance to
                // bacaDatabaseCoklat, which checks E96 and E24 itself.
                changeView(1, vBand5, R.drawable.view_gradient_brown,
                        true, 5);
                break;
            case R.id.btn_band5_e: //gold
                changeView(5, vBand5, R.drawable.view_gradient_gold,
                        true, 5);
                tableName = "E24";
                break;
            case R.id.btn_band5_hj: //green
                changeView(0.5f, vBand5, R.drawable.view_gradient_green,
                        true, 5);
                tableName = "E192";
                break;
            case R.id.btn_band5_m: //red
                changeView(2, vBand5, R.drawable.view_gradient_red,
                        true, 5);
                tableName = "E48";
                break;
            case R.id.btn_band5_pr: //silver
                changeView(10, vBand5, R.drawable.view_gradient_silver,
                        true, 5);
                tableName = "E12";
                break;
            case R.id.btn_band5_u: //purple
                changeView(0.1f, vBand5, R.drawable.view_gradient_purple,
                        true, 5);
                tableName = "E192";
                break;
        }

        // No calculation runs until every band has been chosen at least once. The icon is hidden
        // first so that a stale check or error mark never sits next to new numbers.
        if(boolBand1==true && boolBand2==true && boolBand3==true && boolBand4==true && boolBand5==true){
            imgStatus.setVisibility(View.INVISIBLE);
            hitung(cc1, cc2, cc3, cc4, cc5, tableName);
        }
    }

    /**
     * Asks the database for the values near data in one table. If any of them equals data exactly
     * through Float.equals, the icon shows a check; otherwise it shows an error listing the
     * neighbours. For example, 4.7 in E24 matches only when the stored float has exactly the same
     * bits as the computed 4.7.
     */
    private void bacaDatabase(String table, float data) {
        DatabaseHelper db = new DatabaseHelper(getContext());
        db.open();
        // mengambil nilai dekat
        ArrayList<Float> listNearest = db.getNearestValue(table, data);
        db.close();
        // An empty list leaves the icon hidden, since onClick set it to INVISIBLE before hitung
        // ran.
        if(listNearest.size()>0){
            boolean cek = true;
            Log.d("PerhitunganResistor", "data: "+tableName+" "+listNearest);

            // The loop keeps going after a match, but any match is enough to clear cek and to show
            // the check icon.
            for (Float item : listNearest) {
                if (item.equals(data)) {
                    imgStatus.setImageResource(R.drawable.ic_baseline_check_circle_outline_30);
                    imgStatus.setOnClickListener(view -> tampilkan(tableName));
                    cek = false;
                }
            }

            // No neighbour matched exactly, so tapping the icon shows the neighbours converted
            // back into display units.
            if(cek==true){
                imgStatus.setImageResource(R.drawable.ic_baseline_error_outline_30);
                imgStatus.setOnClickListener(view -> tampilkanError(listNearest));
            }
            // Only reached when the list is non-empty, so the icon appears only when there is
            // something to report.
            imgStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts each neighbour from table scale back to the displayed unit by multiplying by
     * konstanta and dividing by pembagi. For example, 4.7 × 1000 / 1000 gives 4.7 in kilo-ohms.
     */
    private void tampilkanError(ArrayList<Float> listNearest) {
        String tidakSesuai = getResources().getString(R.string.tidak_sesuai_tabel);
        String tNilaiMendekati = " "+getResources().getString(R.string.nilai_mendekati)+" "+tableName+" "+getResources().getString(R.string.titik_dua)+" ";
        String tAtau = " "+getResources().getString(R.string.atau)+" ";

        // With a single neighbour, only that one value is shown. Otherwise the first two entries
        // are shown joined by the atau string, and any further entries are left out.
        if(listNearest.size()==1){
            double convert = decimalFormat_2.format(listNearest.get(0)*konstanta/pembagi);
            String result = DecimalHelper.format(convert, DecimalHelper.TWO_DECIMAL);

            String isiPesan = tidakSesuai+tNilaiMendekati+result+" "+satuan;
            showDialog(isiPesan);
        }
        else{
            double convert1 = decimalFormat_2.format(listNearest.get(0)*konstanta/pembagi);
            double convert2 = decimalFormat_2.format(listNearest.get(1)*konstanta/pembagi);

            String result1 = DecimalHelper.format(convert1, DecimalHelper.TWO_DECIMAL);
            String result2 = DecimalHelper.format(convert2, DecimalHelper.TWO_DECIMAL);
            String isiPesan = tidakSesuai+tNilaiMendekati+result1+" "+satuan+tAtau+result2+" "+satuan;
            showDialog(isiPesan);
        }
    }

    /**
     * Handles the 1% tolerance. It checks E96 first and falls back to E24, and whichever table
     * matches is written into tableName, which the check dialog then names.
     */
    private void bacaDatabaseCoklat(float data) {
        DatabaseHelper db = new DatabaseHelper(getContext());
        db.open();
        // mengambil nilai dekat
        ArrayList<Float> dataE96 = db.getNearestValue("E96", data);
        ArrayList<Float> dataE24 = db.getNearestValue("E24", data);
        db.close();

        // Both lists must be non-empty; otherwise no icon is shown at all.
        if(dataE96.size()>0 && dataE24.size() > 0){
            boolean cek = true;
            Log.d("PerhitunganResistor", "data 1: E96 "+dataE96);
            for (Float item : dataE96) {
                if (item.equals(data)) {
                    imgStatus.setImageResource(R.drawable.ic_baseline_check_circle_outline_30);
                    tableName = "E96";
                    imgStatus.setOnClickListener(view -> tampilkan(tableName));
                    cek = false;
                }
            }

            // E24 is searched only when E96 gave no exact match, so E96 takes priority for a value
            // found in both.
            if(cek==true){
                Log.d("PerhitunganResistor", "data 2: E24 "+dataE24);
                for (Float item : dataE24) {
                    if (item.equals(data)) {
                        imgStatus.setImageResource(R.drawable.ic_baseline_check_circle_outline_30);
                        tableName = "E24";
                        imgStatus.setOnClickListener(view -> tampilkan(tableName));
                        cek = false;
                    }
                }
            }

            // Neither table matched, so the error dialog receives both neighbour lists.
            if(cek==true){
                imgStatus.setImageResource(R.drawable.ic_baseline_error_outline_30);
                imgStatus.setOnClickListener(view -> tampilkanErrorCoklat(dataE96, dataE24));
            }
            imgStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one message listing E96 neighbours, then the dan string, then E24 neighbours. Each
     * value is converted back with konstanta and pembagi, as in tampilkanError.
     */
    private void tampilkanErrorCoklat(ArrayList<Float> listE96, ArrayList<Float> listE24) {
        String tidakSesuai = getResources().getString(R.string.tidak_sesuai_tabel);
        String tE96 = " "+getResources().getString(R.string.nilai_mendekati)+" "+getResources().getString(R.string.e96)+" "+getResources().getString(R.string.titik_dua)+" ";
        String tE24 = " "+getResources().getString(R.string.nilai_mendekati)+" "+getResources().getString(R.string.e24)+" "+getResources().getString(R.string.titik_dua)+" ";
        String tAtau = " "+getResources().getString(R.string.atau)+" ";
        String tDan = " "+getResources().getString(R.string.dan);

        // The branch depends only on the size of the E96 list. With one entry, one value from each
        // list is shown. Otherwise two entries are read from each list, which the else branch
        // expects to exist.
        if(listE96.size()==1){
            double convert1 = decimalFormat_2.format(listE96.get(0)*konstanta/pembagi);
            double convert2 = decimalFormat_2.format(listE24.get(0)*konstanta/pembagi);

            String result1 = DecimalHelper.format(convert1, DecimalHelper.TWO_DECIMAL);
            String result2 = DecimalHelper.format(convert2, DecimalHelper.TWO_DECIMAL);
            String isiPesan = tidakSesuai+tE96+result1+" "+satuan+tDan+tE24+result2+" "+satuan;
            showDialog(isiPesan);
        }
        else{
            double convert1 = decimalFormat_2.format(listE96.get(0)*konstanta/pembagi);
            double convert2 = decimalFormat_2.format(listE96.get(1)*konstanta/pembagi);
            double convert3 = decimalFormat_2.format(listE24.get(0)*konstanta/pembagi);
            double convert4 = decimalFormat_2.format(listE24.get(1)*konstanta/pembagi);

            String result1 = DecimalHelper.format(convert1, DecimalHelper.TWO_DECIMAL);
            String result2 = DecimalHelper.format(convert2, DecimalHelper.TWO_DECIMAL);
            String result3 = DecimalHelper.format(convert3, DecimalHelper.TWO_DECIMAL);
            String result4 = DecimalHelper.format(convert4, DecimalHelper.TWO_DECIMAL);

            String isiPesan = tidakSesuai+tE96+result1+" "+satuan+tAtau+result2+" "+satuan+tDan+tE24+result3+" "+satuan+tAtau+result4+" "+satuan;
            showDialog(isiPesan);
        }
    }

    /**
     * Builds the message used when the value is below the tables' range. A nilai2 of 0 means there
     * is only one suggestion, 0.01, while a non-zero nilai2 adds a second suggestion after the
     * atau string.
     */
    private void tampilkanErrorMinimal(float nilai1, float nilai2) {
        if(nilai2==0){
            String isiPesan = getResources().getString(R.string.terlalu_kecil)+" "+getResources().getString(R.string.nilai_mendekati)+": "+nilai1+satuan;
            showDialog(isiPesan);
        }
        else{
            String isiPesan = getResources().getString(R.string.terlalu_kecil)+" "+getResources().getString(R.string.nilai_mendekati)+": "+nilai1+satuan+" "+
                    getResources().getString(R.string.atau)+" "+nilai2+satuan;

            showDialog(isiPesan);
        }

    }

    /**
     * Shown when the value was found exactly. table is the name of the table that matched.
     */
    private void tampilkan(String table) {
        String isiPesan = getResources().getString(R.string.sesuai_tabel)+" "+table;
        showDialog(isiPesan);
    }

    /**
     * A new DialogHelper is built from the current context for every message.
     */
    private void showDialog(String isiPesan) {
        DialogHelper d = new DialogHelper(getContext());
        d.showDialog(isiPesan);
    }

    /**
     * Runs the whole chain: raw value, then unit choice, then tolerance, then display, then table
     * lookup. The parameters shadow the fields of the same names, and this method also writes the
     * fields konstanta, pembagi, satuan, rentangSatuan, hasil, toleransi, tolMin and tolMax.
     */
    private void hitung(float cc1, float cc2, float cc3, float cc4, float cc5, String tableName){
        // menghitung nilai konstanta
        // nilai cc1 + cc2 + cc3 lalu dikali dengan cc4
        float hasil_temp = (cc1+cc2+cc3)*cc4;
        // For example, (400 + 70 + 0) × 10 gives 4700. A silver multiplier can make this
        // fractional, for example (100 + 0 + 0) × 0.01 gives 1.0.
        Log.d("PerhitunganResistor", "hasil: "+hasil_temp);

        // mengambil nilai 2 digit dibelakang koma
        float hasil_temp_decimal = decimalFormat_2.format(hasil_temp);
        // This two-decimal value, not the unrounded product, drives the unit choice, the too-small
        // check and the table lookup.
        Log.d("PerhitunganResistor", "hasil format 2 digit: "+hasil_temp_decimal);

        // hasil still holds ohms at this point; it is only converted into the display unit further
        // down.
        hasil = hasil_temp_decimal;

        // menentukan konstanta (perkalian) untuk database dan nilai satuan
        float nilai=0.1f;
        // Finds the first power of ten, starting at 0.1, that is greater than hasil, and keeps one
        // tenth of it. For 4700 the sequence 0.1, 1, 10, 100, 1000, 10000 stops at 10000, giving
        // 1000. The largest possible reading, 999 × 10^9, is still below the last step of 10^12.
        for(int i=0; i<14; i++){
            if(hasil<nilai){
                konstanta = nilai / 10;
                Log.d("PerhitunganResistor", "nilai konstanta: "+konstanta);
                break;
            }
            nilai = nilai*10;
        }

        // The ranges are half-open and meet at each boundary, so exactly 1000 becomes 1 kilo-ohm
        // and exactly 10^9 becomes 1 giga-ohm.
        if(hasil < 1000){
            satuan = getResources().getString(R.string.ohm);
            rentangSatuan = getResources().getString(R.string.ohm_until);
            pembagi=1;
        }
        if(hasil >= 1000 && hasil < 1000000){
            satuan = getResources().getString(R.string.kohm);
            rentangSatuan = getResources().getString(R.string.kohm_until);
            pembagi=1000;
        }
        if(hasil >= 1000000 && hasil <1000000000){
            satuan = getResources().getString(R.string.mohm);
            rentangSatuan = getResources().getString(R.string.mohm_until);
            pembagi=1000000;
        }
        // The top range has no upper bound, so pembagi is set on every run.
        if(hasil >= 1000000000){
            satuan = getResources().getString(R.string.gohm);
            rentangSatuan = getResources().getString(R.string.gohm_until);
            pembagi=1000000000;
        }

        // hasil 2
        hasil = hasil/pembagi;
        // For example, 4700 / 1000 gives 4.7, shown in kilo-ohms.
        Log.d("PerhitunganResistor", "hasil 2: "+hasil);

        // The tolerance is a percentage of the value already in display units. For example, 5% of
        // 4.7 gives 0.235, so the range is 4.465 to 4.935.
        toleransi = (cc5/100)*hasil;
        tolMin = hasil - toleransi;
        tolMax = hasil + toleransi;

        // The reading is displayed before the range check, so even a value too small for the
        // tables still appears in the text views.
        tampilHasil(hasil, toleransi, tolMin, tolMax, satuan, rentangSatuan);

        // cek apakah hasil < 0.01 atau > 0.01 dan < 0.1
        if(hasil_temp_decimal<0.01 || (hasil_temp_decimal > 0.01 && hasil_temp_decimal < 0.1)){
            imgStatus.setImageResource(R.drawable.ic_baseline_error_outline_30);
            imgStatus.setVisibility(View.VISIBLE);

            if(hasil_temp_decimal<0.01){
                Log.d("PerhitunganResistor", "masuk 0.01");
                imgStatus.setOnClickListener(view -> tampilkanErrorMinimal(0.01f,0));
            }
            else{
                Log.d("PerhitunganResistor", "masuk 0.1");
                imgStatus.setOnClickListener(view -> tampilkanErrorMinimal(0.01f, 0.1f));
            }
        }
        else{
            //menghitung nilai dibagi konstanta untuk disesuaikan dengan database
            // Brings the value to the table's scale, for example 10000 / 10000 = 1.0 or 4700 /
            // 1000 = 4.7. It is also what the neighbours are multiplied back by in the error
            // dialogs.
            float hasilDatabase = hasil_temp_decimal/konstanta;

            // membaca database
            if (cc5==1){
                // A 1% tolerance is checked against E96 and then E24 by bacaDatabaseCoklat, which
                // ignores the tableName argument.
                Log.d("PerhitunganResistor", "hasilRaw_2Digit/konstanta(cc4=1): "+hasilDatabase);
                bacaDatabaseCoklat(hasilDatabase);
            }
            else{
                // Every other tolerance uses the single table chosen by its fifth-band button in
                // onClick.
                Log.d("PerhitunganResistor", "hasilRaw_2Digit/konstanta: "+hasilDatabase);
                bacaDatabase(tableName, hasilDatabase);
            }
        }
    }

    /**
     * The main value is shown with two decimals and the tolerance, minimum and maximum with six,
     * because the tolerance of a small value can fall below 0.01 in its unit.
     */
    private void tampilHasil(double hasilResistor, double nilaiToleransi, double dmin, double dmax, String s, String rs) {
        double format_hasil = decimalFormat_2.format(hasilResistor);
        double format_toleransi = decimalFormat_6.format(nilaiToleransi);
        double format_min = decimalFormat_6.format(dmin);
        double format_max = decimalFormat_6.format(dmax);

        String hasilS = DecimalHelper.format(format_hasil, DecimalHelper.TWO_DECIMAL);
        String toleransiS = DecimalHelper.format(format_toleransi, DecimalHelper.SIX_DECIMAL);
        String minS = DecimalHelper.format(format_min, DecimalHelper.SIX_DECIMAL);
        String maxS = DecimalHelper.format(format_max, DecimalHelper.SIX_DECIMAL);

        // The tolerance band value is appended as Java prints a float, for example 5.0 or 0.25,
        // followed by the persen string.
        String tvh = hasilS+" "+s+" "+cc5+getResources().getString(R.string.persen);
        String nt = toleransiS+" "+s;
        // The rentangSatuan string joins the minimum and maximum, and only the maximum is followed
        // by the plain unit.
        String mm = minS+" "+rs+" "+
                maxS+" "+s;

        tvhasil.setText(tvh);
        tvniltol.setText(nt);
        tvminmax.setText(mm);
    }

    /**
     * Stores the tapped band's value and done flag in the slot selected by idx, then shows and
     * recolours the strip for that band. The recalculation itself happens afterwards, in onClick.
     */
    @Override
    public void changeView(float value, View view, int bg, boolean isDone,
                           int idx) {
        // An idx outside 1 to 5 stores no value and sets no flag, but the strip is still shown and
        // recoloured.
        switch (idx) {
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
            case 5:
                cc5 = value;
                boolBand5 = isDone;
                break;
        }

        // Visibility is set on every tap, so the strip stays shown once a band has been chosen.
        view.setVisibility(View.VISIBLE);
        view.setBackgroundResource(bg);
    }
}
