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
import com.ixdano.autocomplete.NickNameAdapter;
import com.ixdano.lib_table.listeners.TableDataClickListener;
import com.ixdano.lib_table.view.SalesFragmentdataTableView;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MLotery;
import com.ixdano.model.MNickName;
import com.ixdano.model.MUserLogin;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SalesTommorow extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener,
        View.OnFocusChangeListener {

    public SalesFragmentdataTableView salesFragmentTableView;

    private TextView toolbarAlarm;
    private TextView textToolHeader;

    private Handler customHandler = new Handler();

    public CheckBox radio_kl;
    public CheckBox radio_ng;
    public CheckBox cbAll;
    public CheckBox cbstockist;
    public CheckBox cbHundred;
    public CheckBox cbTripleOnce;
    public CheckBox cbBO;
    public CheckBox cbBook;
    public CheckBox cbany;
    public EditText etcount;
    public EditText etBillNo;
    public EditText ettotalCount;
    public EditText ettotalCount1;
    public EditText etTotalSalesAmt;
    public EditText etTotalSalesAmt1;
    public EditText etTotalCountUnsaved;
    public EditText etTotalSalesAmtUnsaved;
    public TextView txtBillNo;
    public EditText etTicketNo;
    public TextView etdate;
    public TextView etgroup;
    public TextView txtEndno;
    public EditText etEndNo;
    public TextView lot_time;
    public TextView txtTimer;
    private CustomAutoCompleteView AtCustomerName;
    private CustomAutoCompleteView ATNickName;
    private MultiSpinnerSearch ATLotteryName;
    private Spinner etStpTime;
    private LinearLayout linCount;
    public RadioGroup radioDigit;
    public RadioButton rb1, rb2, rb3;
    public Button btnadd;
    public Button btndelete;
    public Button btnedit;
    public Button btnsave;
    public Button btnCancel;
    public Button btnNickUpdate;

    /**
     * Required serial length for the selected digit mode, 3 until a radio button changes it. The
     * serial focus check and the end-number auto-advance both compare against it.
     */
    private int checkedRadioButton = 3;
    private String CustomerID;
    private String customerlogintype;
    private String android_id = "";
    private String DrawTime = "";
    /**
     * Read once when the fragment is constructed. Integer.parseInt throws NumberFormatException if
     * the stored login type is not a plain integer, and that happens before onCreateView runs.
     */
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.frag_sales_tommorow, container, false);
        try {
            // Toolbar setup has its own try so a missing or odd toolbar only skips the header and
            // Back button. The rest of the form is still built.
            try {
                if (getActivity().findViewById(R.id.toolbar) != null) {
                    Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                    textToolHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                    toolbarAlarm = (TextView) toolbar.findViewById(R.id.toolbarAlarm);
                    toolbarAlarm.setVisibility(View.VISIBLE);
                    String headerText = getString(R.string.sales_tommorow_heading) + System.getProperty("line.separator") +
                            "V-" + getString(R.string.app_version);
                    textToolHeader.setText(headerText);
                    TextView btnexit = (TextView) toolbar.findViewById(R.id.btnExit);
                    btnexit.setText("Back");
                    getAlarm();
                    btnexit.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                int count_new = fm.getBackStackEntryCount();
                                if (count_new > 0) {
                                    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry
                                    // on the back stack, not just this fragment's.
                                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                } else {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                                    builder.setTitle(getResources().getString(R.string.app_name));
                                    builder.setMessage("Are you Sure , you want to exit ?");
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Confirming does more than leave the screen. The
                                            // entry is cancelled first, then the system uninstall
                                            // screen opens for this app's own package.
                                            onCancelClick();
                                            Uri packageUri = Uri.parse("package:" + getActivity().getApplicationContext().getPackageName());
                                            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                                            startActivity(uninstallIntent);
                                        }
                                    }).setNegativeButton("Cancel", null);
                                    final AlertDialog dialog = builder.create();
                                    dialog.show();

                                    dialog.getWindow().getAttributes();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // getCurrentFocus() returns null when nothing has focus, and its window token is
            // needed to hide the keyboard.
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }

            radioDigit = (RadioGroup) rootView.findViewById(R.id.radiogrp);
            rb1 = (RadioButton) rootView.findViewById(R.id.radio1);
            rb2 = (RadioButton) rootView.findViewById(R.id.radio2);
            rb3 = (RadioButton) rootView.findViewById(R.id.radio3);
            radioDigit.setOnCheckedChangeListener(this);
            radio_kl = (CheckBox) rootView.findViewById(R.id.radio_kl);
            radio_ng = (CheckBox) rootView.findViewById(R.id.radio_ng);
            cbAll = (CheckBox) rootView.findViewById(R.id.cbAll);
            cbstockist = (CheckBox) rootView.findViewById(R.id.cbstockist);
            cbHundred = (CheckBox) rootView.findViewById(R.id.cbHundred);
            cbTripleOnce = (CheckBox) rootView.findViewById(R.id.cbTripleOne);
            cbBO = (CheckBox) rootView.findViewById(R.id.cbBO);
            cbBook = (CheckBox) rootView.findViewById(R.id.cbBook);
            cbany = (CheckBox) rootView.findViewById(R.id.cbany);
            etStpTime = (Spinner) rootView.findViewById(R.id.etStpTime);
            etTicketNo = (EditText) rootView.findViewById(R.id.etTicketNo);
            // Serial input is capped at 3 characters, the widest digit mode. Shorter modes are
            // enforced only by the focus-loss check below.
            etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            etdate = (TextView) rootView.findViewById(R.id.etDate);
            lot_time = (TextView) rootView.findViewById(R.id.time_);
            txtBillNo = (TextView) rootView.findViewById(R.id.txtBillNo);
            txtTimer = (TextView) rootView.findViewById(R.id.txtTimer);
            etBillNo = (EditText) rootView.findViewById(R.id.etBillNo);
            etcount = (EditText) rootView.findViewById(R.id.etCount);
            setEditTextMaxLength(3);
            etEndNo = (EditText) rootView.findViewById(R.id.etEndNo);

            ettotalCount = (EditText) rootView.findViewById(R.id.etTotalCount);
            ettotalCount1 = (EditText) rootView.findViewById(R.id.etTotalCount1);
            etTotalCountUnsaved = (EditText) rootView.findViewById(R.id.etTotalCountUnsaved);
            etTotalSalesAmt = (EditText) rootView.findViewById(R.id.etTotalSalesAmt);
            etTotalSalesAmt1 = (EditText) rootView.findViewById(R.id.etTotalSalesAmt1);
            etTotalSalesAmtUnsaved = (EditText) rootView.findViewById(R.id.etTotalSalesAmtUnsaved);
            // With (5, 1) the filter allows at most 4 digits before the point and none after it.
            etTotalSalesAmt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 1)});
            etTotalSalesAmt1.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 1)});
            etTotalSalesAmtUnsaved.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 1)});
            etgroup = (TextView) rootView.findViewById(R.id.etGroup);
            txtEndno = (TextView) rootView.findViewById(R.id.txtEndno);
            AtCustomerName = (CustomAutoCompleteView) rootView.findViewById(R.id.atetCustomerName);
            ATNickName = (CustomAutoCompleteView) rootView.findViewById(R.id.etNickName);
            ATLotteryName = (MultiSpinnerSearch) rootView.findViewById(R.id.etLotteryName);

            RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.RelativeLayout);
            linCount = (LinearLayout) rootView.findViewById(R.id.linCount);
            // The first clock refresh runs 10 seconds after the view is created. updateTimerThread
            // then reschedules itself.
            customHandler.postDelayed(updateTimerThread, 10000);

            // MLotery is a shared singleton, so its list is emptied each time this view is
            // created.
            MLotery.getInstance().getLoteriesList().clear();

            // Global keeps references to these widgets. After each onCreateView they point at the
            // newest views.
            Global.getInstance().setEtdate(etdate);
            Global.getInstance().setAtCustomerName(AtCustomerName);
            Global.getInstance().setATLotteryNameNew(ATLotteryName);
            Global.getInstance().setEtSerialNo(etTicketNo);
            Global.getInstance().setEtCount(etcount);
            Global.getInstance().setFLAG(true);
            Global.getInstance().setRb1(rb1);
            Global.getInstance().setRb2(rb2);
            Global.getInstance().setRb3(rb3);

            salesFragmentTableView = (SalesFragmentdataTableView) rootView.findViewById(R.id.tableView);

            btnadd = (Button)
                    rootView.
                            findViewById(R.id.btnAdd);
            btndelete = (Button)
                    rootView.findViewById(R.id.btnDelete);
            btnedit = (Button)
                    rootView.findViewById(R.id.btnEdit);
            btnsave = (Button)
                    rootView.findViewById(R.id.btnSave);
            btnCancel = (Button)
                    rootView.findViewById(R.id.btnCancel);
            btnNickUpdate = (Button)
                    rootView.findViewById(R.id.btnNickUpdate);
            btnNickUpdate.setOnClickListener(this);
            // Buttons are put into their load-time state before click listeners are attached.
            disableButtonOnload();
            currentDate();
            GetPassCode();
            btnadd.setOnClickListener(this);
            btndelete.setOnClickListener(this);
            btnedit.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

            // Only login type 5 sees the stockist checkbox and can tap the date to change it.
            if (logintype == 5) {
                cbstockist.setVisibility(View.VISIBLE);
                etdate.setOnClickListener(this);
            }

            etcount.setOnFocusChangeListener(this);
            etTicketNo.setOnEditorActionListener(this);
            etTicketNo.addTextChangedListener(this);
            etTicketNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The check runs only when the serial field loses focus. An empty field
                    // passes. Any other length must equal the current digit mode, e.g. "12" fails
                    // in 3-digit mode.
                    if (hasFocus == false) {
                        if (!etTicketNo.getText().toString().isEmpty()) {
                            if (etTicketNo.getText().length() != checkedRadioButton) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        etTicketNo.requestFocus();
                                    }
                                });
                                final AlertDialog dialog = builder.create();
                                // Touching outside cannot dismiss the dialog, so the user has to
                                // press Ok, which puts focus back on the serial field.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }
                        }
                    } else {
                        // Posted so the keyboard request runs after the focus change has finished.
                        etTicketNo.post(new Runnable() {
                            @Override
                            public void run() {
                                // Show keyboard here
                                try {
                                    ((InputMethodManager) getActivity().getSystemService(
                                            Context.INPUT_METHOD_SERVICE)).
                                            showSoftInput(etTicketNo, InputMethodManager.SHOW_IMPLICIT);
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
                    // In 3-digit mode, typing the third character of the end number moves focus to
                    // the count field.
                    if (s.length() >= checkedRadioButton) {
                        etcount.requestFocus();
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
            salesFragmentTableView.addDataClickListener(new CarClickListener());
            AtCustomerName.setOnFocusChangeListener(this);
            AtCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Text containing "com.eloto" is not filtered. An empty field is handled
                    // separately below.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        final List<MCustomer> customersnew = new ArrayList<MCustomer>();
                        // A blank customer is always row 0 of the filtered list. The item click
                        // handler ignores position 0 for that reason.
                        MCustomer customer = new MCustomer();
                        customersnew.add(customer);
                        // The loop starts at 1, so entry 0 of the master list is never offered as
                        // a match. Matching is a case-insensitive prefix test, e.g. "ra" matches
                        // "Ravi".
                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MCustomer customer12 = new MCustomer();
                                customer12.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                customer12.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                // When several customers match, customerlogintype ends up holding
                                // the last match's login type.
                                customerlogintype = MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID();
                                customer12.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                customer12.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                customersnew.add(customer12);
                            }
                        }
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                                R.layout.customer_list_view_row_item, customersnew);
                        AtCustomerName.setAdapter(adapter);
                        AtCustomerName.setVisibility(View.VISIBLE);
                    }
                    if (s.length() == 0) {
                        List<MCustomer> customersnew = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                                R.layout.customer_list_view_row_item, customersnew);
                        // If the master list has only its first entry or none, the existing
                        // adapter is kept. The field is made visible either way.
                        if (customersnew.size() <= 1) {
                            AtCustomerName.setVisibility(View.VISIBLE);
                        } else {
                            AtCustomerName.setAdapter(adapter);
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
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Position 0 is the blank placeholder row, so choosing it changes nothing.
                    if (pos > 0) {
                        int position = 0;
                        // The customer is found by comparing each userLoginID with the row's tag.
                        // The last match wins. If none matches, position stays 0 and entry 0 of
                        // the master list is used.
                        for (int i = 0, l = MCustomer.getInstance().getCustomers().size(); i < l; i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getUserLoginID().equals(view.getTag().toString())) {
                                position = i;
                            }
                        }
                        CustomerID = MCustomer.getInstance().getCustomers().get(position).getUserLoginID();
                        customerSetText(MCustomer.getInstance().getCustomers().get(position).getCustomer());
                        ClearBlankstockistQuota(true);
                    }
                }
            });
            // Focusing or tapping the nickname field clears it, so each visit starts a fresh
            // search.
            ATNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        ATNickName.setText("");
                    }
                }
            });
            ATNickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ATNickName.setText("");
                }
            });
            ATNickName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (charSequence.length() > 0 && !charSequence.toString().contains("com.eloto")) {
                        final List<MNickName> nickNamesNew = new ArrayList<MNickName>();
                        // As with customers, entry 0 of the master nickname list is skipped. No
                        // placeholder row is added here, though.
                        for (int i = 1; i < MNickName.getInstance().getNickNames().size(); i++) {
                            if (MNickName.getInstance().getNickNames().get(i).getNickName().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                MNickName nickName = new MNickName();
                                nickName.setNickName(MNickName.getInstance().getNickNames().get(i).getNickName());
                                nickNamesNew.add(nickName);
                            }
                        }
                        NickNameAdapter adapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item,
                                nickNamesNew);
                        ATNickName.setAdapter(adapter);
                    }
                    if (charSequence.length() == 0) {
                        NickNameAdapter adapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item,
                                MNickName.getInstance().getNickNames());
                        ATNickName.setAdapter(adapter);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            ATNickName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The row's tag supplies the nickname text. Focus then moves straight on to
                    // the serial number.
                    ATNickName.setText(view.getTag().toString());
                    etTicketNo.requestFocus();
                }
            });

            etStpTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Every draw-time selection reloads the lottery list. A non-blank time also
                    // unchecks radio_kl before the reload.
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

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {

                    }
                }
            });

            // ANDROID_ID comes from the system settings. It is kept for later use, and any failure
            // up to here falls into the outer catch.
            android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        } catch (Exception e) {
            // Errors are reported only when the network is available, and otherwise dropped. The
            // root view is returned either way, possibly only partly wired.
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onCreate()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return rootView;
    }

    /**
     * Tapping a table row only shows its ticket name and serial number in a toast. The row is not
     * selected for edit or delete.
     */
    private class CarClickListener implements TableDataClickListener<MLotery> {
        @Override
        public void onDataClicked(final int rowIndex, final MLotery clickedData) {
            String
                    message = clickedData.getTicketName() + " " + clickedData.getSerialNo();
            Toast.makeText(SalesTommorow.this.getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            // Refreshes the date and time, then queues the next run. The loop continues until the
            // callback is removed from customHandler.
            GetDateTime();
            customHandler.postDelayed(this, period);
        }
    };

    // InputFilter for decimal amounts
    class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0,"
                    + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The match runs against dest, the text already in the field before this edit, not
            // against the text after it. On a failed match the typed characters are dropped by
            // returning an empty string. Returning null keeps them as typed.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }
    }
}
