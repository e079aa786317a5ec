/*
 * Turns six colour-band choices into a resistance reading and checks the result against standard
 * E-series value tables. Each band button goes through onClick to changeView, which stores that
 * band's number in a field and paints the matching stripe. Once all six bands have a colour, every
 * later click runs hitung. hitung builds the three-digit value times the multiplier, picks a
 * display unit, works out the tolerance range and writes the three result texts. It then either
 * marks the value as too small or looks up its normalised form through DatabaseHelper, and sets
 * the status icon and its dialog to match the outcome.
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
 * Fragment for the six-band layout. It is the click listener for every band button and gets band
 * changes through the changeView callback of OnChangeView.
 */
public class Band6 extends Fragment implements View.OnClickListener, OnChangeView {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * One button per colour a band offers. Bands 1 to 3 have the ten digit colours. Band 4 adds
     * gold and silver (the e and pr ids). Band 5 has only brown, red, green, blue, purple, grey,
     * gold and silver. Band 6 has every digit colour except white.
     */
    Button btnBand1h, btnBand1c, btnBand1m, btnBand1j, btnBand1k, btnBand1hj,btnBand1b,btnBand1u,btnBand1a,btnBand1p;
    Button btnBand2h, btnBand2c, btnBand2m, btnBand2j, btnBand2k, btnBand2hj,btnBand2b,btnBand2u,btnBand2a,btnBand2p;
    Button btnBand3h, btnBand3c, btnBand3m, btnBand3j, btnBand3k, btnBand3hj,btnBand3b,btnBand3u,btnBand3a,btnBand3p;
    Button btnBand4h, btnBand4c, btnBand4m, btnBand4j, btnBand4k, btnBand4hj,btnBand4b,btnBand4u,btnBand4a,btnBand4p,btnBand4e,btnBand4pr;
    Button btnBand5c, btnBand5m, btnBand5hj,btnBand5b,btnBand5u,btnBand5a,btnBand5e,btnBand5pr;
    Button btnBand6h, btnBand6c, btnBand6m, btnBand6j, btnBand6k, btnBand6hj,btnBand6b,btnBand6u,btnBand6a;

    /**
     * Stripe views on the resistor drawing; changeView makes each one visible and sets its
     * gradient background.
     */
    View vBand1,vBand2,vBand3,vBand4,vBand5,vBand6;

    /**
     * Result texts filled by tampilHasil: the value with tolerance and ppm, the tolerance amount,
     * and the minimum-to-maximum range.
     */
    TextView tvhasil,tvniltol,tvminmax;
    /**
     * Status icon whose image and click listener are replaced by hitung, bacaDatabase or
     * bacaDatabaseCoklat, depending on how the table check turns out.
     */
    private ImageView imgStatus;
    /**
     * Unit label and range wording that hitung picks from the size of the value. The error dialogs
     * reuse them, so suggested values carry the same unit as the result.
     */
    String satuan = null;
    String rentangSatuan = null;
    /**
     * Two- and six-decimal formatters, built in the constructor so they exist before the first
     * click.
     */
    DecimalHelper decimalFormat_6=null;
    DecimalHelper decimalFormat_2=null;
    /**
     * E-series table for the tolerance band. It is set by every band 5 click except brown, and by
     * bacaDatabaseCoklat when the brown path finds a match. It keeps its last value across
     * recalculations. The icon lambdas read this field when clicked, not when the listener is set.
     */
    private String tableName = "";
    /**
     * Band values as last stored by changeView. cc1 to cc3 are the hundreds, tens and units
     * contributions, cc4 the multiplier, cc5 the tolerance in percent and cc6 the temperature
     * coefficient in ppm.
     */
    float cc1=0;
    float cc2=0;
    float cc3=0;
    float cc4=0;
    float cc5=0;
    float cc6=0;
    /**
     * Power of ten that scales the raw value into the 1-to-10 range used for table lookups. hitung
     * sets it, and the error dialogs use it to scale table entries back up.
     */
    float konstanta = 0;
    /**
     * Unit divisor chosen by hitung: 1, 1000, 10^6 or 10^9.
     */
    float pembagi = 0;
    /**
     * Outputs of the latest hitung call, already divided by pembagi into the displayed unit.
     */
    double hasil = 0,toleransi=0,tolMin=0,tolMax=0;

    /**
     * Each flag turns true once its band has a colour; onClick only calculates when all six are
     * true.
     */
    boolean boolBand1 = false;
    boolean boolBand2 = false;
    boolean boolBand3 = false;
    boolean boolBand4 = false;
    boolean boolBand5 = false;
    boolean boolBand6 = false;

    /**
     * Factory that puts the two strings into the argument bundle, so onCreate can read them back
     * whenever the fragment is created from those arguments.
     */
    public static Band6 newInstance(String param1, String param2) {
        Band6 fragment = new Band6();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the two DecimalHelper instances used for every result and dialog value.
     */
    public Band6() {
        decimalFormat_6 = new DecimalHelper(DecimalHelper.SIX_DECIMAL);
        decimalFormat_2 = new DecimalHelper(DecimalHelper.TWO_DECIMAL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Inflates the layout, registers this fragment as the listener of every band button, and looks
     * up the result texts, stripe views and status icon used by the other methods.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_band6, container, false);
        imgStatus = view.findViewById(R.id.img_status);

        // Band 1 to 3 buttons carry the digit colours; onClick gives each one its value.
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
        btnBand1b =  view.findViewById(R.id.btn_band1_b);
        btnBand1b.setOnClickListener(this);
        btnBand1u =  view.findViewById(R.id.btn_band1_u);
        btnBand1u.setOnClickListener(this);
        btnBand1a =  view.findViewById(R.id.btn_band1_a);
        btnBand1a.setOnClickListener(this);
        btnBand1p =  view.findViewById(R.id.btn_band1_p);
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
        btnBand2b =  view.findViewById(R.id.btn_band2_b);
        btnBand2b.setOnClickListener(this);
        btnBand2u =  view.findViewById(R.id.btn_band2_u);
        btnBand2u.setOnClickListener(this);
        btnBand2a =  view.findViewById(R.id.btn_band2_a);
        btnBand2a.setOnClickListener(this);
        btnBand2p =  view.findViewById(R.id.btn_band2_p);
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
        btnBand3b =  view.findViewById(R.id.btn_band3_b);
        btnBand3b.setOnClickListener(this);
        btnBand3u =  view.findViewById(R.id.btn_band3_u);
        btnBand3u.setOnClickListener(this);
        btnBand3a =  view.findViewById(R.id.btn_band3_a);
        btnBand3a.setOnClickListener(this);
        btnBand3p =  view.findViewById(R.id.btn_band3_p);
        btnBand3p.setOnClickListener(this);

        // Band 4 buttons include gold and silver, which give the fractional multipliers 0.1 and
        // 0.01.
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
        btnBand4b =  view.findViewById(R.id.btn_band4_b);
        btnBand4b.setOnClickListener(this);
        btnBand4u =  view.findViewById(R.id.btn_band4_u);
        btnBand4u.setOnClickListener(this);
        btnBand4a =  view.findViewById(R.id.btn_band4_a);
        btnBand4a.setOnClickListener(this);
        btnBand4p =  view.findViewById(R.id.btn_band4_p);
        btnBand4p.setOnClickListener(this);
        btnBand4e =  view.findViewById(R.id.btn_band4_e);
        btnBand4e.setOnClickListener(this);
        btnBand4pr =  view.findViewById(R.id.btn_band4_pr);
        btnBand4pr.setOnClickListener(this);

        // Band 5 buttons choose the tolerance; all except brown also choose the E-series table in
        // onClick.
        btnBand5c = view.findViewById(R.id.btn_band5_c);
        btnBand5c.setOnClickListener(this);
        btnBand5m = view.findViewById(R.id.btn_band5_m);
        btnBand5m.setOnClickListener(this);
        btnBand5hj = view.findViewById(R.id.btn_band5_hj);
        btnBand5hj.setOnClickListener(this);
        btnBand5b =  view.findViewById(R.id.btn_band5_b);
        btnBand5b.setOnClickListener(this);
        btnBand5u =  view.findViewById(R.id.btn_band5_u);
        btnBand5u.setOnClickListener(this);
        btnBand5a =  view.findViewById(R.id.btn_band5_a);
        btnBand5a.setOnClickListener(this);
        btnBand5e =  view.findViewById(R.id.btn_band5_e);
        btnBand5e.setOnClickListener(this);
        btnBand5pr =  view.findViewById(R.id.btn_band5_pr);
        btnBand5pr.setOnClickListener(this);

        // Band 6 buttons choose the temperature coefficient, which only appears in the result
        // text.
        btnBand6h = view.findViewById(R.id.btn_band6_h);
        btnBand6h.setOnClickListener(this);
        btnBand6c = view.findViewById(R.id.btn_band6_c);
        btnBand6c.setOnClickListener(this);
        btnBand6m = view.findViewById(R.id.btn_band6_m);
        btnBand6m.setOnClickListener(this);
        btnBand6j = view.findViewById(R.id.btn_band6_j);
        btnBand6j.setOnClickListener(this);
        btnBand6k = view.findViewById(R.id.btn_band6_k);
        btnBand6k.setOnClickListener(this);
        btnBand6hj = view.findViewById(R.id.btn_band6_hj);
        btnBand6hj.setOnClickListener(this);
        btnBand6b =  view.findViewById(R.id.btn_band6_b);
        btnBand6b.setOnClickListener(this);
        btnBand6u =  view.findViewById(R.id.btn_band6_u);
        btnBand6u.setOnClickListener(this);
        btnBand6a =  view.findViewById(R.id.btn_band6_a);
        btnBand6a.setOnClickListener(this);

        tvhasil = view.findViewById(R.id.tv_hasil);
        tvniltol = view.findViewById(R.id.tv_nil_tol);
        tvminmax = view.findViewById(R.id.tv_min_max);

        vBand1 = view.findViewById(R.id.v_band1);
        vBand2 = view.findViewById(R.id.v_band2);
        vBand3 = view.findViewById(R.id.v_band3);
        vBand4 = view.findViewById(R.id.v_band4);
        vBand5 = view.findViewById(R.id.v_band5);
        vBand6 = view.findViewById(R.id.v_band6);

        // Opens the database helper and closes it again straight away when the view is built; no
        // data is read here.
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(getContext());
        mDatabaseHelper.open();
        mDatabaseHelper.close();

        return view;
    }

    /**
     * Maps the clicked button to its band value through changeView, then recalculates if every
     * band has been chosen.
     */
    @Override
    public void onClick(View v) {

        // Each case passes the band value, stripe view, gradient drawable and band number to
        // changeView. An id not listed changes nothing, but the completeness check below still
        // runs.
        switch (v.getId()) {
            // Band 1 values are the colour digit times 100, so brown gives 100 and green gives
            // 500.
            case R.id.btn_band1_h:
                changeView(0f, vBand1,R.drawable.view_gradient_black,true,1);
                break;
            case R.id.btn_band1_b:
                changeView(600f, vBand1,R.drawable.view_gradient_blue,true,1);
                break;
            case R.id.btn_band1_c:
                changeView(100f, vBand1,R.drawable.view_gradient_brown,true,1);
                break;
            case R.id.btn_band1_m:
                changeView(200f, vBand1,R.drawable.view_gradient_red,true,1);
                break;
            case R.id.btn_band1_hj:
                changeView(500f, vBand1,R.drawable.view_gradient_green,true,1);
                break;
            case R.id.btn_band1_j:
                changeView(300f, vBand1,R.drawable.view_gradient_orange,true,1);
                break;
            case R.id.btn_band1_k:
                changeView(400f, vBand1,R.drawable.view_gradient_yellow,true,1);
                break;
            case R.id.btn_band1_u:
                changeView(700f, vBand1,R.drawable.view_gradient_purple,true,1);
                break;
            case R.id.btn_band1_a:
                changeView(800f, vBand1,R.drawable.view_gradient_grey,true,1);
                break;
            case R.id.btn_band1_p:
                changeView(900f, vBand1,R.drawable.view_gradient_white,true,1);
                break;

            // Band 2 is the digit times 10 and band 3 the plain digit. Adding them to band 1 forms
            // the three-digit number: red, purple, black gives 200 + 70 + 0 = 270.
            case R.id.btn_band2_h:
                changeView(0f, vBand2,R.drawable.view_gradient_black,true,2);
                break;
            case R.id.btn_band2_b:
                changeView(60f, vBand2,R.drawable.view_gradient_blue,true,2);
                break;
            case R.id.btn_band2_c:
                changeView(10f, vBand2,R.drawable.view_gradient_brown,true,2);
                break;
            case R.id.btn_band2_m:
                changeView(20f, vBand2,R.drawable.view_gradient_red,true,2);
                break;
            case R.id.btn_band2_hj:
                changeView(50f, vBand2,R.drawable.view_gradient_green,true,2);
                break;
            case R.id.btn_band2_j:
                changeView(30f, vBand2,R.drawable.view_gradient_orange,true,2);
                break;
            case R.id.btn_band2_k:
                changeView(40f, vBand2,R.drawable.view_gradient_yellow,true,2);
                break;
            case R.id.btn_band2_u:
                changeView(70f, vBand2,R.drawable.view_gradient_purple,true,2);
                break;
            case R.id.btn_band2_a:
                changeView(80f, vBand2,R.drawable.view_gradient_grey,true,2);
                break;
            case R.id.btn_band2_p:
                changeView(90f, vBand2,R.drawable.view_gradient_white,true,2);
                break;

            case R.id.btn_band3_h:
                changeView(0f, vBand3,R.drawable.view_gradient_black,true,3);
                break;
            case R.id.btn_band3_b:
                changeView(6f, vBand3,R.drawable.view_gradient_blue,true,3);
                break;
            case R.id.btn_band3_c:
                changeView(1f, vBand3,R.drawable.view_gradient_brown,true,3);
                break;
            case R.id.btn_band3_m:
                changeView(2f, vBand3,R.drawable.view_gradient_red,true,3);
                break;
            case R.id.btn_band3_hj:
                changeView(5f, vBand3,R.drawable.view_gradient_green,true,3);
                break;
            case R.id.btn_band3_j:
                changeView(3f, vBand3,R.drawable.view_gradient_orange,true,3);
                break;
            case R.id.btn_band3_k:
                changeView(4f, vBand3,R.drawable.view_gradient_yellow,true,3);
                break;
            case R.id.btn_band3_u:
                changeView(7f, vBand3,R.drawable.view_gradient_purple,true,3);
                break;
            case R.id.btn_band3_a:
                changeView(8f, vBand3,R.drawable.view_gradient_grey,true,3);
                break;
            case R.id.btn_band3_p:
                changeView(9f, vBand3,R.drawable.view_gradient_white,true,3);
                break;

            // Band 4 stores the multiplier itself, from black 1 and brown 10 up to white 10^9.
            case R.id.btn_band4_h:
                changeView(1f, vBand4,R.drawable.view_gradient_black,true,4);
                break;
            case R.id.btn_band4_b:
                changeView(1000000f, vBand4,R.drawable.view_gradient_blue,true,4);
                break;
            case R.id.btn_band4_c:
                changeView(10f, vBand4,R.drawable.view_gradient_brown,true,4);
                break;
            case R.id.btn_band4_m:
                changeView(100f, vBand4,R.drawable.view_gradient_red,true,4);
                break;
            case R.id.btn_band4_hj:
                changeView(100000f, vBand4,R.drawable.view_gradient_green,true,4);
                break;
            case R.id.btn_band4_j:
                changeView(1000f, vBand4,R.drawable.view_gradient_orange,true,4);
                break;
            case R.id.btn_band4_k:
                changeView(10000f, vBand4,R.drawable.view_gradient_yellow,true,4);
                break;
            case R.id.btn_band4_u:
                changeView(10000000f, vBand4,R.drawable.view_gradient_purple,true,4);
                break;
            case R.id.btn_band4_a:
                changeView(100000000f, vBand4,R.drawable.view_gradient_grey,true,4);
                break;
            case R.id.btn_band4_p:
                changeView(1000000000f, vBand4,R.drawable.view_gradient_white,true,4);
                break;
            // Gold and silver give fractional multipliers, so values below 1 ohm can be formed.
            case R.id.btn_band4_e:
                changeView(0.1f, vBand4,R.drawable.view_gradient_gold,true,4);
                break;
            case R.id.btn_band4_pr:
                changeView(0.01f, vBand4,R.drawable.view_gradient_silver,true,4);
                break;

            // Brown (1 percent) leaves tableName unchanged. hitung sends 1 percent to
            // bacaDatabaseCoklat, which checks both E96 and E24.
            case R.id.btn_band5_c:
                changeView(1f, vBand5,R.drawable.view_gradient_brown,true,5);
                break;
            // The table is set after changeView but still before the completeness check below, so
            // hitung receives the new table.
            case R.id.btn_band5_m:
                changeView(2f, vBand5,R.drawable.view_gradient_red,true,5);
                tableName = "E48";
                break;
            case R.id.btn_band5_hj:
                changeView(0.5f, vBand5,R.drawable.view_gradient_green,true,5);
                tableName = "E192";
                break;
            case R.id.btn_band5_b:
                changeView(0.25f, vBand5,R.drawable.view_gradient_blue,true,5);
                tableName = "E192";
                break;
            case R.id.btn_band5_u:
                changeView(0.1f, vBand5,R.drawable.view_gradient_purple,true,5);
                tableName = "E192";
                break;
            case R.id.btn_band5_a:
                changeView(0.05f, vBand5,R.drawable.view_gradient_grey,true,5);
                tableName = "E192";
                break;
            case R.id.btn_band5_e:
                changeView(5f, vBand5,R.drawable.view_gradient_gold,true,5);
                tableName = "E24";
                break;
            case R.id.btn_band5_pr:
                changeView(10f, vBand5,R.drawable.view_gradient_silver,true,5);
                tableName = "E12";
                break;

            // Band 6 values are the temperature coefficient in ppm, such as brown 100 and red 50.
            case R.id.btn_band6_h:
                changeView(250f, vBand6,R.drawable.view_gradient_black,true,6);
                break;
            case R.id.btn_band6_b:
                changeView(10f, vBand6,R.drawable.view_gradient_blue,true,6);
                break;
            case R.id.btn_band6_c:
                changeView(100f, vBand6,R.drawable.view_gradient_brown,true,6);
                break;
            case R.id.btn_band6_m:
                changeView(50f, vBand6,R.drawable.view_gradient_red,true,6);
                break;
            case R.id.btn_band6_hj:
                changeView(20f, vBand6,R.drawable.view_gradient_green,true,6);
                break;
            case R.id.btn_band6_j:
                changeView(15f, vBand6,R.drawable.view_gradient_orange,true,6);
                break;
            case R.id.btn_band6_k:
                changeView(25f, vBand6,R.drawable.view_gradient_yellow,true,6);
                break;
            case R.id.btn_band6_u:
                changeView(5f, vBand6,R.drawable.view_gradient_purple,true,6);
                break;
            case R.id.btn_band6_a:
                changeView(1f, vBand6,R.drawable.view_gradient_grey,true,6);
                break;
        }
        // Every call in onClick passes true, so the flags are never cleared here. After the first
        // full set of six, each click recalculates with the current values.
        if (boolBand1 && boolBand2 && boolBand3 && boolBand4 && boolBand5 && boolBand6) {
            // The icon is hidden first. The result paths show it again, but an empty table lookup
            // leaves it hidden.
            imgStatus.setVisibility(View.INVISIBLE);

            // cc6 is not passed in; tampilHasil reads it straight from the field.
            hitung(cc1, cc2, cc3, cc4, cc5, tableName);
        }
    }

    /**
     * Looks up the entries near the normalised value in the given table. If one equals the value
     * exactly, the icon becomes a check that opens the table name. Otherwise it becomes an error
     * icon whose dialog lists the nearby entries.
     */
    private void bacaDatabase(String table, float hasilDatabase) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(getContext());
        mDatabaseHelper.open();
        // The same list serves both as the exact-match candidates and as the suggestions, so
        // tampilkanError receives exactly what getNearestValue returned.
        ArrayList<Float> resultRelated = mDatabaseHelper.getNearestValue(table, hasilDatabase); //value proses
        mDatabaseHelper.close();

            // With no entries, the icon keeps the invisible state set in onClick and gets no new
            // listener.
            if (resultRelated.size() > 0) {
            boolean notMatch = true;
            Log.d("PerhitunganResistor", "data: " + tableName +" "+ resultRelated);
            for (Float data : resultRelated) {
                if (data.equals(hasilDatabase)) {
                    imgStatus.setImageResource(R.drawable.ic_baseline_check_circle_outline_30);
                    // The lambda reads the tableName field only when the icon is clicked, so a
                    // later band 5 change alters the table the dialog names.
                    imgStatus.setOnClickListener(v -> {
                        tampilkan(tableName);
                    });
                    notMatch=false;
                }
            }
            // notMatch is cleared by any exact entry, so the error listener is only installed when
            // none of the entries equals the value.
            if (notMatch){
                imgStatus.setImageResource(R.drawable.ic_baseline_error_outline_30);
                imgStatus.setOnClickListener(v -> {
                    tampilkanError(resultRelated);
                });
            }
            imgStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the mismatch message. Table entries are normalised mantissas, so each is multiplied
     * by konstanta and divided by pembagi to get back to the displayed unit. Entry 4.7 with
     * konstanta 10000 and pembagi 1000 shows as 47.
     */
    private void tampilkanError(ArrayList<Float> resultRelated) {
        String tidakSesuai_tv = getResources().getString(R.string.tidak_sesuai_tabel);
        String mendekati_tv = " " + getResources().getString(R.string.nilai_mendekati) + " " + tableName + " " + getResources().getString(R.string.titik_dua) + " " ;
        String atau =  " " + getResources().getString(R.string.atau) + " ";

        String msg;

        // A list of exactly one entry gives a single suggestion. Any other size reads the first
        // two entries and joins them with the "or" text.
        if (resultRelated.size() == 1){ // tabel mendekati hanya 1 nilai
            double value = decimalFormat_2.format(resultRelated.get(0) * konstanta / pembagi);
            String valueS = DecimalHelper.format(value,DecimalHelper.TWO_DECIMAL);
            msg = tidakSesuai_tv + mendekati_tv + valueS + " " + satuan;
            showDialog(msg);
        }else{ // tabel mendekati 2 nilai
            double value1 =  decimalFormat_2.format(resultRelated.get(0) * konstanta / pembagi);
            double value2 =  decimalFormat_2.format(resultRelated.get(1) * konstanta / pembagi);
            String valueS1 = DecimalHelper.format(value1,DecimalHelper.TWO_DECIMAL);
            String valueS2 = DecimalHelper.format(value2,DecimalHelper.TWO_DECIMAL);
            msg = tidakSesuai_tv + mendekati_tv + valueS1 + " " + satuan + atau
                    + valueS2 + " " + satuan;
            showDialog(msg);
        }

    }

    /**
     * For 1 percent tolerance, checks E96 first and falls back to E24. A match also sets tableName
     * to the table that matched, so the check dialog names it.
     */
    private void bacaDatabaseCoklat(float hasilDatabase) {
        // cek tabel di 96 dan 24
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(getContext());
        mDatabaseHelper.open();
        ArrayList<Float> resultRelatedE96 = mDatabaseHelper.getNearestValue("E96", hasilDatabase); //value proses
        ArrayList<Float> resultRelatedE24 = mDatabaseHelper.getNearestValue("E24", hasilDatabase); //value proses
        mDatabaseHelper.close();

        // Both lookups must return entries; if either list is empty, the icon stays hidden from
        // onClick.
        if (resultRelatedE96.size() > 0 && resultRelatedE24.size() > 0) { // bandingkan ada tidak hasil perhitungan dengan tabel yg ada
            boolean notMatchE96 = true;
            Log.d("PerhitunganResistor", "data 1: E96 " + resultRelatedE96);
            for (Float data : resultRelatedE96) {
                if (data.equals(hasilDatabase)) {
                    imgStatus.setImageResource(R.drawable.ic_baseline_check_circle_outline_30);
                    tableName="E96";
                    imgStatus.setOnClickListener(v -> {
                        tampilkan(tableName);
                    });
                    notMatchE96=false;
                }
            }
            // E24 is only checked when E96 has no exact entry, so a value in both tables is
            // reported as E96.
            if (notMatchE96) { // check tabel e24
                boolean notMatchE24 = true;
                Log.d("PerhitunganResistor", "data 2: E24 " + resultRelatedE24);
                for (Float dataE24 : resultRelatedE24) {
                    if (dataE24.equals(hasilDatabase)) {
                        imgStatus.setImageResource(R.drawable.ic_baseline_check_circle_outline_30);
                        tableName="E24";
                        imgStatus.setOnClickListener(v -> {
                            tampilkan(tableName);
                        });
                        notMatchE24=false;
                    }
                }
                // Neither table matched, so the error dialog suggests the nearest entries from
                // both lists.
                if (notMatchE24) {
                    imgStatus.setImageResource(R.drawable.ic_baseline_error_outline_30);
                    imgStatus.setOnClickListener(v -> {
                        tampilkanErrorCoklat(resultRelatedE96,resultRelatedE24);
                    });
                }
            }
            // Shown whichever branch ran, including a match found in either table.
            imgStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a single message with the E96 suggestions followed by the E24 ones, each scaled back
     * by konstanta and pembagi into the displayed unit.
     */
    private void tampilkanErrorCoklat(ArrayList<Float> resultE96, ArrayList<Float> resultE24) {
        String tidakSesuai_tv = getResources().getString(R.string.tidak_sesuai_tabel);
        String mendekatiE96_tv = " " + getResources().getString(R.string.nilai_mendekati) + " " + getResources().getString(R.string.e96) + " " + getResources().getString(R.string.titik_dua) + " " ;
        String mendekatiE24_tv = " " + getResources().getString(R.string.nilai_mendekati) + " " + getResources().getString(R.string.e24) + " " + getResources().getString(R.string.titik_dua) + " " ;
        String atau =  " " + getResources().getString(R.string.atau) + " ";
        String dan =  " " + getResources().getString(R.string.dan);

        String msg;

        // The branch depends only on the size of the E96 list. One E96 entry is paired with the
        // first E24 entry; otherwise the first two entries of each list are shown.
        if (resultE96.size() == 1){
            double value1 =  decimalFormat_2.format(resultE96.get(0) * konstanta / pembagi);
            double value2 =  decimalFormat_2.format(resultE24.get(0) * konstanta / pembagi);
            String valueS1 = DecimalHelper.format(value1,DecimalHelper.TWO_DECIMAL);
            String valueS2 = DecimalHelper.format(value2,DecimalHelper.TWO_DECIMAL);
            msg = tidakSesuai_tv + mendekatiE96_tv + valueS1 + " " + satuan + dan
                    + mendekatiE24_tv + valueS2 + " " + satuan;

            showDialog(msg);
        }else{
            double value1 =  decimalFormat_2.format(resultE96.get(0) * konstanta / pembagi);
            double value2 =  decimalFormat_2.format(resultE96.get(1) * konstanta / pembagi);
            double value3 =  decimalFormat_2.format(resultE24.get(0) * konstanta / pembagi);
            double value4 =  decimalFormat_2.format(resultE24.get(1) * konstanta / pembagi);
            String valueS1 = DecimalHelper.format(value1,DecimalHelper.TWO_DECIMAL);
            String valueS2 = DecimalHelper.format(value2,DecimalHelper.TWO_DECIMAL);
            String valueS3 = DecimalHelper.format(value3,DecimalHelper.TWO_DECIMAL);
            String valueS4 = DecimalHelper.format(value4,DecimalHelper.TWO_DECIMAL);
            msg = tidakSesuai_tv + mendekatiE96_tv + valueS1 + " " + satuan + atau
                    + valueS2 + " " + satuan + dan + mendekatiE24_tv
                    + valueS3 + " " + satuan + atau
                    + valueS4+ " " + satuan;

            showDialog(msg);
        }

    }

    /**
     * Dialog for values below the table range. The suggestions are printed as raw floats with the
     * unit appended directly after them.
     */
    private void tampilkanErrorMinimal(float mendekati1, float mendekati2) {
        String msg;

        // A zero second value means only one suggested value is listed.
        if (mendekati2==0)
            msg = getResources().getString(R.string.terlalu_kecil) +
                    " " + getResources().getString(R.string.nilai_mendekati) +
                    ": " + mendekati1 + satuan;
        else
            msg = getResources().getString(R.string.terlalu_kecil) +
                    " " + getResources().getString(R.string.nilai_mendekati) +
                    ": " + mendekati1 + satuan + " " + getResources().getString(R.string.atau) +
                    " " + mendekati2 + satuan;

        showDialog(msg);
    }

    /**
     * Confirms that the computed value appears in the named table.
     */
    private void tampilkan(String table) {
        String msg;
        msg = getResources().getString(R.string.sesuai_tabel) + " " + table;
        showDialog(msg);
    }

    /**
     * Creates a new DialogHelper for each message, using the fragment's current context.
     */
    private void showDialog(String msg) {
        DialogHelper dialogHelper = new DialogHelper(getContext());
        dialogHelper.showDialog(msg);
    }

    /**
     * Main calculation. The cc parameters hide the fields of the same name, and tableName picks
     * the lookup table for tolerances other than 1 percent.
     */
    private void hitung(float cc1, float cc2, float cc3, float cc4, float cc5, String tableName) {
        // The digit sum times the multiplier. For example, yellow 400 + purple 70 + black 0 = 470,
        // and times red 100 that gives 47000.
        float hasilRaw = (cc1 + cc2 + cc3) * cc4; //nilai asli
        Log.d("PerhitunganResistor","hasil: " + hasilRaw);
        // The two-decimal copy feeds the display, the too-small check and the lookup, so a product
        // such as 1 × 0.01 is handled as 0.01.
        float hasilRaw_2Digit = decimalFormat_2.format(hasilRaw);
        Log.d("PerhitunganResistor","hasil format 2 digit: " + hasilRaw_2Digit);

        hasil = hasilRaw_2Digit;

        // smallest power of ten above the value, divided by ten
        float nilaiKonstanta=0.1f;
        // Walks the thresholds 0.1, 1, 10 up to 10^12 and stops at the first one above hasil;
        // konstanta is that threshold divided by ten. For 47000 the first larger threshold is
        // 100000, so konstanta is 10000. A value of 0 stops at once with konstanta 0.01.
        for (int a = 0; a<=13; a++) {
            if (hasil < nilaiKonstanta){
                konstanta = nilaiKonstanta/10;

                Log.d("PerhitunganResistor","nilai konstanta: " + konstanta);

                break;
            }else{
                nilaiKonstanta = nilaiKonstanta * 10;
            }

        }

        // The four ranges do not overlap and cover every non-negative value, so exactly one branch
        // sets satuan, rentangSatuan and pembagi. 47000 falls in the kilo-ohm range, with pembagi
        // 1000.
        if (hasil<1000){ // ohm
            satuan = getResources().getString(R.string.ohm);
            rentangSatuan = getResources().getString(R.string.ohm_until);
            pembagi = 1f;
        }
        if (hasil >= 1000 && hasil < 1000000){ // kohm
            satuan = getResources().getString(R.string.kohm);
            rentangSatuan = getResources().getString(R.string.kohm_until);
            pembagi = 1000f;
        }
        if (hasil >= 1000000 && hasil < 1000000000){ //mohm
            satuan = getResources().getString(R.string.mohm);
            rentangSatuan = getResources().getString(R.string.mohm_until);
            pembagi = 1000000f;
        }
        if (hasil >= 1000000000){ //gohm
            satuan = getResources().getString(R.string.gohm);
            rentangSatuan = getResources().getString(R.string.gohm_until);
            pembagi = 1000000000f;
        }

        // Scales into the chosen unit: 47000 / 1000 = 47.
        hasil = hasil / pembagi;
         Log.d("PerhitunganResistor","hasil 2: " + hasil);

        // Tolerance is cc5 percent of the scaled value. With gold (5), 47 gives 2.35, a minimum of
        // 44.65 and a maximum of 49.35.
        toleransi = cc5 / 100f * hasil;
        tolMin = hasil - toleransi;
        tolMax = hasil + toleransi;

        // Results are written before the table check, so the texts update even when the value is
        // then marked as too small.
        tampilHasil(hasil, toleransi, tolMin, tolMax, satuan, rentangSatuan);

        // Products under 0.01, or between 0.01 and 0.1, skip the lookup. They get an error icon
        // whose dialog suggests the smallest values the tables hold.
        if (hasilRaw_2Digit < 0.01 || (hasilRaw_2Digit>0.01 && hasilRaw_2Digit<0.1)){
            imgStatus.setImageResource(R.drawable.ic_baseline_error_outline_30);
            imgStatus.setVisibility(View.VISIBLE);
            // Below 0.01 only 0.01 is suggested; the range between 0.01 and 0.1 suggests 0.01 or
            // 0.1.
            if (hasilRaw_2Digit<0.01){
                Log.d("PerhitunganResistor","masuk 0.01");
                imgStatus.setOnClickListener(v -> {
                    tampilkanErrorMinimal(0.01f,0f);
                });
            }else{
                Log.d("PerhitunganResistor","masuk 0.1");
                imgStatus.setOnClickListener(v -> {
                    tampilkanErrorMinimal(0.01f,0.1f);
                });
            }
        }else{
            // Normalised value in the 1-to-10 range, the form the tables are searched with: 47000
            // / 10000 = 4.7.
            float hasilDatabase = hasilRaw_2Digit/konstanta;

                // Brown (1 percent) takes the two-table path because onClick gives it no table.
                // Every other tolerance uses the table its band 5 button set.
                if (cc5==1){
                    Log.d("PerhitunganResistor","hasilRaw_2Digit/konstanta(cc4=1): " + hasilDatabase);
                    bacaDatabaseCoklat(hasilDatabase);
                }else{
                    Log.d("PerhitunganResistor","hasilRaw_2Digit/konstanta: " + hasilDatabase);
                    bacaDatabase(tableName, hasilDatabase);
                }

        }
    }


    /**
     * Formats and writes the three result texts: the value to two decimals, and the tolerance and
     * range to six.
     */
    private void tampilHasil(double hasil, double toleransi, double min, double max, String satuan, String rentangSatuan) {
        // Format these variable values
       String hasilFormat = DecimalHelper.format(decimalFormat_2.format(hasil),DecimalHelper.TWO_DECIMAL);
       String nilTolFormat = DecimalHelper.format(decimalFormat_6.format(toleransi),DecimalHelper.SIX_DECIMAL);
       String minimumFormat = DecimalHelper.format(decimalFormat_6.format(min),DecimalHelper.SIX_DECIMAL);
       String maksimumFormat = DecimalHelper.format(decimalFormat_6.format(max),DecimalHelper.SIX_DECIMAL);

       // Tolerance percent and ppm come straight from the cc5 and cc6 fields, so they print as
       // float values.
       String resistanceValue = hasilFormat +" "+satuan+" "+cc5+getResources().getString(R.string.persen)
               +" "+cc6+getResources().getString(R.string.ppm);

       String tolerance = nilTolFormat+" "+satuan;
       // The range reads minimum, range wording, maximum, then the unit.
       String range = minimumFormat + " " +rentangSatuan + " " + maksimumFormat + " " + satuan ;

       // Display on the TextView

       tvhasil.setText(resistanceValue);
       tvniltol.setText(tolerance);
       tvminmax.setText(range);
    }

    /**
     * Stores the value for band number band and paints its stripe. A band number outside 1 to 6
     * only paints the stripe.
     */
    @Override
    public void changeView(float nilaiBand, View vBand, int idDrawable, boolean status, int band) {
        // The value and flag are stored only for bands 1 to 6. The status argument is the flag
        // that gates the calculation in onClick.
        switch (band){
            case 1:
                cc1 = nilaiBand;
                boolBand1=status;
                break;
            case 2:
                cc2 = nilaiBand;
                boolBand2=status;
                break;
            case 3:
                cc3 = nilaiBand;
                boolBand3=status;
                break;
            case 4:
                cc4 = nilaiBand;
                boolBand4=status;
                break;
            case 5:
                cc5 = nilaiBand;
                boolBand5=status;
                break;
            case 6:
                cc6 = nilaiBand;
                boolBand6=status;
                break;
        }
        // The newly chosen colour replaces whatever background the stripe had before.
        vBand.setVisibility(View.VISIBLE);
        vBand.setBackgroundResource(idDrawable);
    }

}
