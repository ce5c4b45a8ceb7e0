package com.ixdano.fragment.DataEntry;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.lib_table.listeners.TableDataClickListener;
import com.ixdano.lib_table.view.SalesFragmentdataTableView;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MLotery;
import com.ixdano.model.MUserLogin;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SalesFragmentOLD extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
        , TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    /**
     * Current digit mode, from 1 to 3. It is the exact serial length required when the serial
     * field loses focus, and the end-number length that moves focus to the count field.
     */
    private int checkedRadioButton = 3;
    public Button btnCancel, btnsave, btnedit, btndelete, btnadd;
    public CheckBox cbAll, radio_kl, radio_ng;
    public CheckBox cbany, cbBook, cbHundred, cbTripleOnce, cbBO, cbstockist;
    public TextView etgroup, etdate, txtBillNo, txtEndno, txtTimer;
    public TextView lot_time;
    public EditText etEndNo, ettotalCount, etTotalCountUnsaved, etTotalSalesAmtUnsaved, etTotalSalesAmt;
    public EditText etBillNo,etTotalSalesAmt1 , ettotalCount1;
    public EditText etcount, etTicketNo;
    /**
     * Parsed once, when the fragment is constructed, so the login singleton must already hold a
     * numeric type id by then. Value 5 turns on the stockist checkbox and date tapping.
     */
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());


    private Spinner etStpTime;
    private String DrawTime = "";

    public RadioButton rb1, rb2, rb3;
    public RadioGroup radioDigit;

    private MultiSpinnerSearch ATLotteryName;
    private CustomAutoCompleteView AtCustomerName;
    private String CustomerID, customerlogintype;

    //DateTiming
    private Handler customHandler = new Handler();
    /**
     * Reposts itself after each run, so once it is started it keeps repeating on customHandler
     * until it is removed.
     */
    private Runnable updateTimerThread = new Runnable() {
        @Override
        public void run() {
            GetDateTime();
            customHandler.postDelayed(this, period);
        }
    };
    private String android_id = "";
    private TextView textToolHeader, toolbarAlarm;
    public SalesFragmentdataTableView salesFragmentTableView;
    private LinearLayout linCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_sales, container, false);
        try {
            if (getActivity().findViewById(R.id.toolbar) != null) {

                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                textToolHeader = toolbar.findViewById(R.id.toolbarHeader);
                toolbarAlarm = toolbar.findViewById(R.id.toolbarAlarm);
                toolbarAlarm.setVisibility(View.VISIBLE);

                // The header shows the heading, a line break, then "V-" and the version string.
                String ss = getString(R.string.sales_heading_old) + System.getProperty("line.separator") + "V-" + getString(R.string.app_version);

                 textToolHeader.setText(ss);

                 TextView btnExit = toolbar.findViewById(R.id.btnExit);
                 btnExit.setText("Exit");

                getAlarm();

                btnExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            // If anything is on the back stack, Exit pops every entry back to the
                            // root instead of asking to leave.
                            if(fm.getBackStackEntryCount() > 0) {
                                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        getActivity());
                                builder.setIcon(android.R.drawable.ic_dialog_alert);
                                builder.setTitle(getResources().getString(R.string.app_name));
                                builder.setMessage("Are you Sure , you want to exit ?");

                                builder.setPositiveButton(
                                        "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                // Confirming clears the stockist quota with false
                                                // first, then sends ACTION_DELETE for this app's own
                                                // package, which opens the system uninstall prompt.
                                                ClearBlankstockistQuota(false);
                                                Uri packageUri = Uri.parse("package:"+getActivity().getApplicationContext().getPackageName());
                                                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                                                startActivity(uninstallIntent);

                                            }
                                        }).setNegativeButton(
                                        "Cancel",
                                        null);

                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                alertDialog.getWindow().getAttributes();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("SalesFragment", "onCreate()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
                return rootView;
            }
        }

        try {
            // getCurrentFocus returns null when no view has focus, so the keyboard is hidden only
            // when there is a focused window token.
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }

            radioDigit = rootView.findViewById(R.id.radiogrp);
            rb1 = rootView.findViewById(R.id.radio1);
            rb2 = rootView.findViewById(R.id.radio2);
            rb3 = rootView.findViewById(R.id.radio3);
            radioDigit.setOnCheckedChangeListener(this);

            radio_kl = rootView.findViewById(R.id.radio_kl);
            radio_ng = rootView.findViewById(R.id.radio_ng);
            cbAll = rootView.findViewById(R.id.cbAll);
            cbstockist = rootView.findViewById(R.id.cbstockist);
            cbHundred = rootView.findViewById(R.id.cbHundred);
            cbTripleOnce = rootView.findViewById(R.id.cbTripleOne);
            cbBO = rootView.findViewById(R.id.cbBO);
            cbBook = rootView.findViewById(R.id.cbBook);
            cbany = rootView.findViewById(R.id.cbany);

            etStpTime = rootView.findViewById(R.id.etStpTime);

            etTicketNo = rootView.findViewById(R.id.etTicketNo);

            // Three characters is the longest serial any digit mode allows.
            etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

            etdate = rootView.findViewById(R.id.etDate);
            lot_time = rootView.findViewById(R.id.time_);
            txtBillNo = rootView.findViewById(R.id.txtBillNo);

            txtTimer = rootView.findViewById(R.id.txtTimer);

            etBillNo = rootView.findViewById(R.id.etBillNo);
            etcount = rootView.findViewById(R.id.etCount);
            // Must run after etcount is assigned, since it sets that field's filters.
            setEditTextMaxLength(3);
            etEndNo = rootView.findViewById(R.id.etEndNo);

            ettotalCount = rootView.findViewById(R.id.etTotalCount);
            ettotalCount1 = rootView.findViewById(R.id.etTotalCount1);
            etTotalCountUnsaved = rootView.findViewById(R.id.etTotalCountUnsaved);
            etTotalSalesAmt = rootView.findViewById(R.id.etTotalSalesAmt);
            etTotalSalesAmt1 = rootView.findViewById(R.id.etTotalSalesAmt1);
            etTotalSalesAmtUnsaved = rootView.findViewById(R.id.etTotalSalesAmtUnsaved);
            // Allows at most 5 digits before the point with (5,1). The pattern becomes
            // [0-9]{0,4}+((\.[0-9]{0,0})?)||(\.)?. "1234" matches, so one more digit is taken,
            // giving "12345". After that "12345" fails and further input is refused.
            etTotalSalesAmt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5,1)});
            etTotalSalesAmt1.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5,1)});
            etTotalSalesAmtUnsaved.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5,1)});
            etgroup = rootView.findViewById(R.id.etGroup);
            txtEndno = rootView.findViewById(R.id.txtEndno);

            AtCustomerName = rootView.findViewById(R.id.atetCustomerName);
            ATLotteryName = rootView.findViewById(R.id.etLotteryName);
            RelativeLayout relativeLayout = rootView.findViewById(R.id.RelativeLayout);
            linCount = rootView.findViewById(R.id.linCount);

            // The first timer tick comes 10 seconds after the view is created.
            customHandler.postDelayed(updateTimerThread, 10000);

            // The lottery list is a shared singleton, so entries from an earlier visit are dropped
            // here.
            MLotery.getInstance().getLoteriesList().clear();

            // Other code reaches these views through the Global singleton, so they are registered
            // only after they are looked up.
            Global.getInstance().setEtdate(etdate);
            Global.getInstance().setAtCustomerName(AtCustomerName);
            Global.getInstance().setATLotteryNameNew(ATLotteryName);
            Global.getInstance().setEtSerialNo(etTicketNo);
            Global.getInstance().setEtCount(etcount);
            Global.getInstance().setFLAG(true);
            Global.getInstance().setRb1(rb1);
            Global.getInstance().setRb2(rb2);
            Global.getInstance().setRb3(rb3);

            salesFragmentTableView = rootView.findViewById(R.id.tableView);
            btnadd = rootView.findViewById(R.id.btnAdd);
            btndelete = rootView.findViewById(R.id.btnDelete);
            btnedit = rootView.findViewById(R.id.btnEdit);
            btnsave = rootView.findViewById(R.id.btnSave);
            btnCancel = rootView.findViewById(R.id.btnCancel);

            // Buttons are set to their load state before their click listeners are attached.
            disableButtonOnload();
            currentDate();
            GetPassCode();

            btnadd.setOnClickListener(this);
            btndelete.setOnClickListener(this);
            btnedit.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

            // Only login type 5 sees the stockist checkbox and can tap the date field.
            if(logintype==5){
                cbstockist.setVisibility(View.VISIBLE);
                etdate.setOnClickListener(this);
            }
            etcount.setOnFocusChangeListener(this);
            etTicketNo.setOnEditorActionListener(this);
            etTicketNo.addTextChangedListener(this);
            etTicketNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // An empty serial passes. A non-empty one must have exactly
                        // checkedRadioButton digits, and Ok sends focus back to the field.
                        if (!etTicketNo.getText().toString().isEmpty() && etTicketNo.getText().length() != checkedRadioButton) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    etTicketNo.requestFocus();
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();
                        }
                    } else {
                        // Posted so the keyboard request runs after the focus change has finished.
                        etTicketNo.post(new Runnable() {
                            public void run() {
                                try {
                                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                                            .getSystemService(
                                                    Context.INPUT_METHOD_SERVICE);
                                    inputMethodManager.showSoftInput(etTicketNo, InputMethodManager.SHOW_IMPLICIT);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            });
            etEndNo.setOnEditorActionListener(this);
            etEndNo.setOnFocusChangeListener(this);
            etEndNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Only modes 1 to 3 move focus. When the end number reaches the mode's length,
                    // typing carries on in the count field.
                    switch (checkedRadioButton) {
                        case 1:
                            if (s.length() >= 1) {
                                etcount.requestFocus();
                            }
                            break;

                        case 2:
                            if (s.length() >= 2) {
                                etcount.requestFocus();
                            }
                            break;

                        case 3:
                            if (s.length() >= 3) {
                                etcount.requestFocus();
                            }
                            break;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            etcount.setOnEditorActionListener(this);
            cbany.setOnCheckedChangeListener(this);
            cbBO.setOnCheckedChangeListener(this);
            cbBook.setOnCheckedChangeListener(this);
            cbHundred.setOnCheckedChangeListener(this);
            cbTripleOnce.setOnCheckedChangeListener(this);
            cbstockist.setOnCheckedChangeListener(this);
            radio_kl.setOnCheckedChangeListener(this);
            radio_ng.setOnCheckedChangeListener(this);
            salesFragmentTableView.addDataClickListener(new SalesFragmentOLD.CarClickListener());
            AtCustomerName.setOnFocusChangeListener(this);

            AtCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Text containing "com.eloto" leaves the adapter as it is. Row 0 of the new
                    // list is a blank MCustomer. The scan starts at 1, so stored entry 0 is never
                    // offered.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        MCustomer customObj = new MCustomer();
                        List<MCustomer> customerList = new ArrayList<>();
                        customerList.add(customObj);

                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().
                                    startsWith(s.toString().toLowerCase())) {
                                MCustomer customer = new MCustomer();

                                customer.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                customer.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                // Holds the login type of the last match, not of the customer the
                                // user later picks.
                                customerlogintype = MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID();
                                customer.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                customer.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                customerList.add(customer);
                            }
                        }

                        CustomerAutocompleteArrayAdapter customerAutocompleteAdapter;
                        customerAutocompleteAdapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                                R.layout.customer_list_view_row_item, customerList);
                        AtCustomerName.setAdapter(customerAutocompleteAdapter);
                        AtCustomerName.setVisibility(View.VISIBLE);

                    }
                    // With empty text the full stored list is used, but it is only set as the
                    // adapter when it has more than one entry.
                    if (s.length() == 0) {
                        List<MCustomer> customerList = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter customerAutocompleteAdapter;
                        customerAutocompleteAdapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                                R.layout.customer_list_view_row_item, customerList);
                        if (customerList.size() <= 1) {
                            AtCustomerName.setVisibility(View.VISIBLE);
                        } else {
                            AtCustomerName.setAdapter(customerAutocompleteAdapter);
                            AtCustomerName.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            AtCustomerName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Position 0 is the blank row and is ignored. The match is made on the view
                    // tag against UserLoginID. The last match wins, and if none matches, j stays 0
                    // and stored entry 0 is used.
                    if (position > 0) {
                        int j = 0;
                        for (int i = 0, l = MCustomer.getInstance().getCustomers().size(); i < l; i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getUserLoginID()
                                    .equals(view.getTag().toString())) {
                                j = i;
                            }
                        }
                        CustomerID = MCustomer.getInstance().getCustomers().get(j).getUserLoginID();
                        AtCustomerName.setText(MCustomer.getInstance().getCustomers().get(j).getCustomer());
                        // Picking a customer resets the stockist quota with true, unlike Exit,
                        // which uses false.
                        ClearBlankstockistQuota(true);
                    }
                }
            });

            etStpTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A non-empty draw time unchecks radio_kl before the lotteries are reloaded
                    // for that time.
                    DrawTime = etStpTime.getSelectedItem().toString();
                    if (!DrawTime.equals("")) {
                        radio_kl.setChecked(false);
                    }
                    GetLottery();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Tapping the background layout hides the keyboard.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {

                    }
                }
            });
            android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onCreate()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return rootView;
    }

    /**
     * Replaces every filter on etcount with a single length limit.
     */
    public void setEditTextMaxLength(int length) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        etcount.setFilters(FilterArray);
    }

    class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // With (d, a) the integer part allows d-1 digits plus one more keystroke, and the
            // fraction allows a-1 digits plus one more. The empty middle alternative lets an empty
            // field match.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The test runs on dest, the text before this edit. A match accepts the whole
            // insertion, so pasted text can go past the limit.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }

    }

    /**
     * Position indexes the selected lotteries. Any position at or beyond the selection size moves
     * on to the stockist quota check, starting from 0.
     */
    public void CheckTicketMaxAllotment(int position) {
        if (position < ATLotteryName.getSelectedItems().size()) {
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                MCheckTicketMaxAllotmentV(position);
            } else {
                MCheckTicketMaxAllotmentV(position);
            }
        } else {
            CheckStockistQuotaCheckLevel1User(0);
        }
    }

    /**
     * Table row clicks only show the ticket name and serial number in a toast.
     */
    private class CarClickListener implements TableDataClickListener<MLotery> {
        @Override
        public void onDataClicked(final int rowIndex, final MLotery clickedData) {
            final String ss = clickedData.getTicketName() +" "+clickedData.getSerialNo();
            Toast.makeText(getActivity(), ss, Toast.LENGTH_SHORT).show();

        }
    }
}
