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
import android.widget.ImageView;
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

/**
 * Data entry screen for sales. The fragment itself serves as the click, long-click, focus,
 * editor-action, checkbox and radio listener, so one handler covers many widgets.
 */
public class SalesFragmentNew extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher,
        View.OnLongClickListener, View.OnFocusChangeListener {
    public RadioGroup radioDigit;
    public RadioButton rb1, rb2, rb3;
    public SalesFragmentdataTableView salesFragmentTableView;
    public Button btnadd, btndelete, btnedit, btnsave, btnCancel, btnNickUpdate;
    public CheckBox radio_kl, radio_ng, cbAll, cbstockist, cbHundred, cbTripleOnce, cbBO, cbBook, cbany;
    public EditText etBillNo, etTicketNo, etcount, etEndNo, etTotalCountUnsaved, ettotalCount, ettotalCount1;
    public EditText etTotalSalesAmtUnsaved, etTotalSalesAmt, etTotalSalesAmt1;
    public TextView etdate, etgroup, lot_time, txtEndno, txtBillNo, txtTimer;
    private CustomAutoCompleteView AtCustomerName, ATNickName;
    private MultiSpinnerSearch ATLotteryName;
    private Spinner etStpTime;
    private LinearLayout linCount;
    private String customerlogintype;
    private TextView textToolHeader, toolbarAlarm;
    private String CustomerID;

    // Required length of the serial number (digits)
    private int checkedRadioButton = 3;

    /**
     * Parsed when the fragment is constructed, so a null or non-numeric login type ID throws
     * NumberFormatException before any view exists.
     */
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());

    private String lcount, lticket;
    private Handler customHandler = new Handler();
    private String android_id = "";
    private String DrawTime = "";
    /**
     * Reschedules itself every period ms for as long as it stays posted on customHandler. The
     * first run is queued from onCreateView.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {
            GetDateTime();
            customHandler.postDelayed(this, period);
        }

    };


    //...InputFilter class on Edittext tatal sales amount
    class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // With (5, 1) the pattern becomes "[0-9]{0,4}+((\.[0-9]{0,0})?)||(\.)?", so up to four
            // digits, an optional dot with no digits after it, an empty string, or a lone dot.
            // Each bound is the argument minus one.
            mPattern = Pattern.compile(
                    "[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)" +
                            "||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The test runs on dest, the text already in the field before this edit, not on the
            // text it would become. Returning "" drops the incoming characters, and null keeps
            // them as typed.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }

    }

    //...click listener for table data
    private class CarClickListener implements TableDataClickListener<MLotery> {
        /**
         * Tapping a table row only shows its ticket name and serial number; it does not select the
         * row for editing.
         */
        @Override
        public void onDataClicked(final int rowIndex, final MLotery clickedData) {
            String s = clickedData.getTicketName() + " " + clickedData.getSerialNo();
            Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
        }
    }

    //...onCreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*..Layout xml file*/
        View rootview = inflater.inflate(R.layout.frag_sales, container, false);
        // Toolbar setup has its own try block so a missing toolbar view cannot stop the form from
        // being wired below.
        try {
            /*Set title Text */
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                textToolHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                toolbarAlarm = (TextView) toolbar.findViewById(R.id.toolbarAlarm);
                toolbarAlarm.setVisibility(View.VISIBLE);
                String versionName = getString(R.string.sales_heading) + System.getProperty("line.separator") + "V-" + getString(R.string.app_version);
                textToolHeader.setText(versionName);
                TextView exit = (TextView) toolbar.findViewById(R.id.btnExit);
                exit.setText("Exit");


                /*Call fun Alarm */
                getAlarm();
                /* Exit button code */
                exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears the
                            // whole back stack. The exit dialog appears only when the stack is
                            // already empty.
                            final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();// if there are at least 1 fragment in the backstack
                            if (fragmentManager.getBackStackEntryCount() > 0) {// pop the backstack
                                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setIcon(android.R.drawable.ic_dialog_alert);
                                builder.setTitle(getResources().getString(R.string.app_name));
                                builder.setMessage("Are you Sure " + ", you want to exit ?");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int which) {
                                        // Confirming clears the form, then sends ACTION_DELETE for
                                        // this app's own package, which opens the system uninstall
                                        // prompt.
                                        onCancelClick();
                                        Uri packageUri = Uri.parse("package:" + getActivity().getApplicationContext().getPackageName());
                                        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                                        startActivity(uninstallIntent);
                                    }
                                }).setNegativeButton("Cancel", null);

                                AlertDialog dialog=builder.create();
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
        try {
            /*Hide keybord on fragment load*/
            if (getActivity().getCurrentFocus() != null)
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);


            /*Initialized object and items*/
            radioDigit = (RadioGroup) rootview.findViewById(R.id.radiogrp);
            rb1 = (RadioButton) rootview.findViewById(R.id.radio1);
            rb2 = (RadioButton) rootview.findViewById(R.id.radio2);
            rb3 = (RadioButton) rootview.findViewById(R.id.radio3);
            radioDigit.setOnCheckedChangeListener(this);

            radio_kl = (CheckBox) rootview.findViewById(R.id.radio_kl);
            radio_ng = (CheckBox) rootview.findViewById(R.id.radio_ng);
            cbAll = (CheckBox) rootview.findViewById(R.id.cbAll);
            cbstockist = (CheckBox) rootview.findViewById(R.id.cbstockist);
            cbHundred = (CheckBox) rootview.findViewById(R.id.cbHundred);
            cbTripleOnce = (CheckBox) rootview.findViewById(R.id.cbTripleOne);

            cbBO = (CheckBox) rootview.findViewById(R.id.cbBO);
            cbBook = (CheckBox) rootview.findViewById(R.id.cbBook);
            cbany = (CheckBox) rootview.findViewById(R.id.cbany);

            etStpTime = (Spinner) rootview.findViewById(R.id.etStpTime);
            etTicketNo = (EditText) rootview.findViewById(R.id.etTicketNo);
            // Caps the serial at 3 characters whatever digit length is chosen, so a
            // checkedRadioButton above 3 could never be reached by typing.
            etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            etdate = (TextView) rootview.findViewById(R.id.etDate);
            lot_time = (TextView) rootview.findViewById(R.id.time_);
            txtBillNo = (TextView) rootview.findViewById(R.id.txtBillNo);
            txtTimer = (TextView) rootview.findViewById(R.id.txtTimer);
            etBillNo = (EditText) rootview.findViewById(R.id.etBillNo);
            etcount = (EditText) rootview.findViewById(R.id.etCount);
            setEditTextMaxLength(3);
            etEndNo = (EditText) rootview.findViewById(R.id.etEndNo);
            ettotalCount = (EditText) rootview.findViewById(R.id.etTotalCount);
            ettotalCount1 = (EditText) rootview.findViewById(R.id.etTotalCount1);

            etTotalCountUnsaved = (EditText) rootview.findViewById(R.id.etTotalCountUnsaved);
            etTotalSalesAmt = (EditText) rootview.findViewById(R.id.etTotalSalesAmt);
            etTotalSalesAmt1 = (EditText) rootview.findViewById(R.id.etTotalSalesAmt1);
            etTotalSalesAmtUnsaved = (EditText) rootview.findViewById(R.id.etTotalSalesAmtUnsaved);

            /*..Sales input filter*/
            etTotalSalesAmt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 1)});
            etTotalSalesAmt1.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 1)});
            etTotalSalesAmtUnsaved.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 1)});

            etgroup = (TextView)rootview.findViewById(R.id.etGroup);
            txtEndno = (TextView)rootview.findViewById(R.id.txtEndno);
            AtCustomerName = (CustomAutoCompleteView) rootview.findViewById(R.id.atetCustomerName);
            ATLotteryName = (MultiSpinnerSearch)rootview.findViewById(R.id.etLotteryName);
            ATNickName = (CustomAutoCompleteView) rootview.findViewById(R.id.etNickName);
            RelativeLayout mainLayout = (RelativeLayout) rootview.findViewById(R.id.RelativeLayout);
            linCount = (LinearLayout)rootview.findViewById(R.id.linCount);

            // The first timer tick comes 10 s after the view is created. Each later tick follows
            // at period ms.
            customHandler.postDelayed(updateTimerThread, 10000);

            /*Clear object list*/
            MLotery.getInstance().getLoteriesList().clear();
            // These must stay after the findViewById calls above, or the Global singleton would be
            // handed null views.
            Global.getInstance().setEtdate(etdate);

            Global.getInstance().setAtCustomerName(AtCustomerName);
            Global.getInstance().setATLotteryNameNew(ATLotteryName);
            Global.getInstance().setEtSerialNo(etTicketNo);
            Global.getInstance().setEtCount(etcount);
            Global.getInstance().setFLAG(true);
            Global.getInstance().setRb1(rb1);
            Global.getInstance().setRb2(rb2);
            Global.getInstance().setRb3(rb3);

            /*Sales fragment table initialied*/
            salesFragmentTableView = (SalesFragmentdataTableView) rootview.findViewById(R.id.tableView);
            btnadd = (Button) rootview.findViewById(R.id.btnAdd);
            btndelete = (Button) rootview.findViewById(R.id.btnDelete);
            btnedit = (Button) rootview.findViewById(R.id.btnEdit);

            btnsave = (Button) rootview.findViewById(R.id.btnSave);
            btnCancel = (Button) rootview.findViewById(R.id.btnCancel);
            btnNickUpdate = (Button) rootview.findViewById(R.id.btnNickUpdate);
            ImageView btnWhatsapp = (ImageView) rootview.findViewById(R.id.btnWhatsapp);
            btnNickUpdate.setOnClickListener(this);

            btnWhatsapp.setOnClickListener(this);
            disableButtonOnload();

            /*Call Fun In Load get default date and set to Date Edittext*/
            currentDate();

            /*Call fun For Getting Password*/
            GetPassCode();

            /*Set onclick method*/
            btnadd.setOnClickListener(this);
            btndelete.setOnClickListener(this);
            btnedit.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

            //..Edittext date selection
            if (logintype == 5) {
                cbstockist.setVisibility(View.VISIBLE);
                etdate.setOnClickListener(this);
            }
            etcount.setOnFocusChangeListener(this);
            /*Calling fun onEditor Action for Count*/
            etcount.setOnEditorActionListener(this);

            /*Calling fun onEditor Action and Change Text for SerialNo Edittext*/
            etTicketNo.setOnEditorActionListener(this);
            etTicketNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    lticket = s.toString().trim();
                    // Once the serial reaches the chosen digit count, focus moves on by itself: to
                    // End No when that field is shown, otherwise to Count.
                    if (s.length() >= checkedRadioButton) {
                        if (etEndNo.getVisibility() == View.VISIBLE) {
                            etEndNo.requestFocus();
                        } else {
                            etcount.requestFocus();
                        }
                    }
                }
            });
            etcount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    lcount = s.toString().trim();

                }
            });
            etTicketNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (!hasFocus) {

                        // Checked only when focus leaves the field. An empty serial passes, and
                        // only a non-empty one of the wrong length raises the dialog.
                        if (lticket != null && !lticket.isEmpty() && lticket.length() != checkedRadioButton) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    etTicketNo.requestFocus();
                                }
                            });

                            final AlertDialog dialog = builder.create();
                            // Only outside touches are blocked. The back key can still dismiss the
                            // dialog without refocusing the serial field.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    } else {
                        // Posted so the keyboard request runs after the focus change has finished.
                        etTicketNo.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etTicketNo, InputMethodManager.SHOW_IMPLICIT);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                }
            });
            /*Calling fun onEditor Action and Change Text for EndNo Edittext*/
            etEndNo.setOnEditorActionListener(this);
            etEndNo.setOnFocusChangeListener(this);
            etEndNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same auto-advance rule as the serial field, but it runs in onTextChanged and
                    // always goes to Count.
                    if (s.length() >= checkedRadioButton) {
                        etcount.requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            cbany.setOnCheckedChangeListener(this);
            cbBO.setOnCheckedChangeListener(this);
            cbBook.setOnCheckedChangeListener(this);
            cbHundred.setOnCheckedChangeListener(this);
            cbTripleOnce.setOnCheckedChangeListener(this);
            cbstockist.setOnCheckedChangeListener(this);
            radio_kl.setOnCheckedChangeListener(this);
            radio_ng.setOnCheckedChangeListener(this);

        /*Onclick class for table data*/
            salesFragmentTableView.addDataClickListener(new CarClickListener());

        /*Sales Autocompletetext and event defined*/

            AtCustomerName.setOnFocusChangeListener(this);
            AtCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {

                        // Slot 0 of the suggestion list is always a blank MCustomer, and the scan
                        // starts at index 1 of the shared list, so that list's own first entry is
                        // never offered. The item click handler relies on this by ignoring
                        // position 0.
                        MCustomer customer = new MCustomer();
                        List<MCustomer> customers = new ArrayList<MCustomer>();
                        customers.add(customer);
                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MCustomer aCustomer = new MCustomer();
                                aCustomer.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                aCustomer.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                // This is overwritten on every match, so after the loop it holds
                                // the login type of the last matching customer, not of the one
                                // later picked.
                                customerlogintype = MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID();
                                aCustomer.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                aCustomer.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                customers.add(aCustomer);
                            }
                        }
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
                        AtCustomerName.setAdapter(adapter);
                        AtCustomerName.setVisibility(View.VISIBLE);
                    }
                    // An empty box shows the full customer list, including its first entry, unlike
                    // the filtered branch above.
                    if (s.length() == 0) {
                        List<MCustomer> customers = new ArrayList<MCustomer>();
                        customers = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
                        // With at most one customer, the adapter is left as it was and only
                        // visibility is set.
                        if (customers.size() <= 1) {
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
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                    int position = 0;
                    try {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Position 0 is the blank placeholder row, so picking it does nothing. For
                    // other rows the customer is found by matching the row's tag against
                    // UserLoginID. The last match wins, and if nothing matches, position stays 0
                    // and the first customer in the shared list is used.
                    if (itemPosition > 0) {
                        for (int i = 0; i < MCustomer.getInstance().getCustomers().size(); i++) {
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

            // Clearing the text on focus or click triggers the empty-text branch of the watcher
            // below, which reloads the full nickname list.
            ATNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View pView, boolean pHasFocus) {
                    if (pHasFocus) {
                        ATNickName.setText("");
                    }

                }
            });
            ATNickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ATNickName.setText("");
                }
            });
            ATNickName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {

                        List<MNickName> customers = new ArrayList<MNickName>();
                        // Unlike the customer filter, this scan starts at index 0 and adds no
                        // placeholder row.
                        for (int i = 0; i < MNickName.getInstance().getNickNames().size(); i++) {
                            if (MNickName.getInstance().getNickNames().get(i).getNickName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MNickName aCustomer = new MNickName();
                                aCustomer.setNickName(MNickName.getInstance().getNickNames().get(i).getNickName());
                                customers.add(aCustomer);
                            }
                        }
                        NickNameAdapter adapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, customers);
                        ATNickName.setAdapter(adapter);
                    }
                    if (s.length() == 0) {
                        NickNameAdapter adapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, MNickName.getInstance().getNickNames());
                        ATNickName.setAdapter(adapter);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            ATNickName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    try {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The row's tag becomes the field text, and focus then moves straight to the
                    // serial number.
                    ATNickName.setText(view.getTag().toString());
                    etTicketNo.requestFocus();
                }
            });

            //..Spinner draw time
            etStpTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Any non-empty draw time unticks the KL box. Lotteries are reloaded on every
                    // selection, including the first one made when the spinner is set up.
                    DrawTime = etStpTime.getSelectedItem().toString();
                    if (!DrawTime.equals("")) {
                        radio_kl.setChecked(false);
                    }
                    GetLottery();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            //..root relative layout touch

            mainLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The return value is ignored. A tap on the background just closes the
                    // keyboard if it is open.
                    if (imm.hideSoftInputFromWindow(rootview.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {
                    }
                }
            });


            //..Android Id taken
            android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        }catch (Exception e){
            // The error is logged remotely only when a network is available; otherwise it is
            // dropped. Either way the view is still returned, possibly with only part of its
            // wiring done.
            if(NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity.ErrorLog("SalesFragment","onCreate()",e.toString(),String.valueOf(e.getStackTrace()[0]),getActivity());
            }
        }


        //return fragment view
        return rootview;
    }



}
