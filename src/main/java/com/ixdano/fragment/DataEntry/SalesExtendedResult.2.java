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

public class SalesExtendedResult extends Fragment

        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener,
        CompoundButton.OnCheckedChangeListener, TextWatcher,

        View.OnLongClickListener, View.OnFocusChangeListener {
    private CustomAutoCompleteView AtCustomerName, ATNickName;
    private MultiSpinnerSearch ATLotteryName;
    public CheckBox cbAll, cbHundred;
    public CheckBox cbTripleOnce, cbBook;
    public CheckBox cbany, cbstockist;
    public CheckBox cbBO;
    public RadioButton rb1, rb2, rb3;
    public Button btnadd, btnsave, btnCancel;
    public EditText etTicketNo;
    public TextView etdate, txtBillNo;
    public TextView etgroup;
    public TextView txtEndno, txtTimer, lot_time;
    private String customerlogintype;
    public EditText etcount, etBillNo, etEndNo, etTotalCountUnsaved;
    public Button btndelete, btnedit;
    /**
     * This is parsed when the fragment is constructed. A null or non-numeric login type throws
     * NumberFormatException before any view exists.
     */
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    public EditText ettotalCount, ettotalCount1, etTotalSalesAmt, etTotalSalesAmt1, etTotalSalesAmtUnsaved;
    public SalesFragmentdataTableView salesFragmentTableView;
    public RadioGroup radioDigit;

    public CheckBox radio_kl, radio_ng;
    /**
     * This is the required serial length checked on focus loss, and the end-number length that
     * moves focus on. It starts at 3, matching the 3-character LengthFilter on the ticket field.
     */
    private int checkedRadioButton = 3;
    private LinearLayout linCount;
    private Spinner etStpTime;
    private String CustomerID;
    public Button btnNickUpdate;
    private TextView toolbarAlarm, textToolHeader;
    private Handler customHandler = new Handler();
    /**
     * This runnable re-posts itself every period, so it keeps running until it is removed from
     * customHandler.
     */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            GetDateTime();
            customHandler.postDelayed(this, period);
        }
    };
    private String android_id = "";

    private String DrawTime = "";

    class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // The pattern takes the integer width minus one and the fraction width minus one. For
            // (5, 1) that gives up to 4 digits, then an optional dot with no digits after it, or
            // an empty string. The final alternative also accepts a lone dot.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the text already in the field is tested, not the characters being typed.
            Matcher matcher = mPattern.matcher(dest);
            // Returning "" drops the typed characters. Returning null keeps them as typed.
            if (!matcher.matches())
                return "";
            return null;
        }

    }

    /**
     * Tapping a table row only shows a toast with the ticket name and serial number. The row is
     * not edited or removed.
     */
    private class CarClickListener implements TableDataClickListener<MLotery> {
        @Override
        public void onDataClicked(final int rowIndex, final MLotery clickedData) {

            // For example, a row named "A" with serial "123" shows "A 123".
            final String toastMsg = clickedData.getTicketName() + " " + clickedData.getSerialNo();
            Toast.makeText(SalesExtendedResult.this.getActivity(), toastMsg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.frag_sales_extendedresult, container, false);
        // The toolbar setup has its own try, so a toolbar failure only prints a trace and the form
        // below is still built.
        try {
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                textToolHeader = toolbar.findViewById(R.id.toolbarHeader);
                toolbarAlarm = toolbar.findViewById(R.id.toolbarAlarm);
                toolbarAlarm.setVisibility(View.VISIBLE);
                final CharSequence headerTxt = getString(R.string.sales_extended) + System.getProperty("line.separator") + "V-" + getString(R.string.app_version);
                textToolHeader.setText(headerTxt);

                TextView btnExit = toolbar.findViewById(R.id.btnExit);
                btnExit.setText("Back");

                getAlarm();

                btnExit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            FragmentManager fm = getActivity().getSupportFragmentManager();

                            // clear the back stack
                            if (fm.getBackStackEntryCount() > 0) {
                                // Passing a null name with INCLUSIVE pops every entry, not just
                                // the top one.
                                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            } else {
                                AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getActivity());
                                myAlertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                                myAlertDialog.setTitle(getResources().getString(R.string.app_name));
                                myAlertDialog.setMessage("Are you Sure , you want to exit ?");
                                myAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        onCancelClick();
                                        Uri packageURI = Uri.parse("package:"+getActivity().getApplicationContext().getPackageName());
                                        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                                        startActivity(uninstallIntent);
                                    }
                                });
                                myAlertDialog.setNegativeButton("Cancel", null);

                                AlertDialog alert = myAlertDialog.create();
                                alert.show();

                                alert.getWindow().getAttributes();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception from here on skips the rest of the wiring, including android_id. It is
        // only sent to ErrorLog when a network is available.
        try {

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
            // setFilters replaces any filters already on the field. The ticket number is capped at
            // 3 characters whatever digit mode is chosen.
            etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            etdate = rootView.findViewById(R.id.etDate);
            RelativeLayout rL = rootView.findViewById(R.id.RelativeLayout);


            String extendDate = Global.getInstance().getExtendedDrawDate();
            // A null extended date throws here and lands in the outer catch, so none of the
            // following listeners get attached.
            if (!extendDate.isEmpty()) {
                etdate.setText(dateFormater1(extendDate));
            } else {
                Toast.makeText(getActivity(), " None of the draws are extended. ", Toast.LENGTH_LONG).show();
            }
            lot_time = rootView.findViewById(R.id.time_);
            txtBillNo = rootView.findViewById(R.id.txtBillNo);
            txtTimer = rootView.findViewById(R.id.txtTimer);

            etBillNo = rootView.findViewById(R.id.etBillNo);
            etcount = rootView.findViewById(R.id.etCount);
            setEditTextMaxLength(3);

            etEndNo = rootView.findViewById(R.id.etEndNo);

            ettotalCount = rootView.findViewById(R.id.etTotalCount);
            ettotalCount1 = rootView.findViewById(R.id.etTotalCount1);
            etTotalCountUnsaved = rootView.findViewById(R.id.etTotalCountUnsaved);

            etTotalSalesAmt = rootView.findViewById(R.id.etTotalSalesAmt);
            etTotalSalesAmt1 = rootView.findViewById(R.id.etTotalSalesAmt1);
            etTotalSalesAmtUnsaved = rootView.findViewById(R.id.etTotalSalesAmtUnsaved);

            // All three amount fields share the (5, 1) rule described on DecimalDigitsInputFilter.
            etTotalSalesAmt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 1)});
            etTotalSalesAmt1.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 1)});
            etTotalSalesAmtUnsaved.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 1)});

            etgroup = rootView.findViewById(R.id.etGroup);
            txtEndno = rootView.findViewById(R.id.txtEndno);
            AtCustomerName = rootView.findViewById(R.id.atetCustomerName);
            ATNickName = rootView.findViewById(R.id.etNickName);
            ATLotteryName = rootView.findViewById(R.id.etLotteryName);

            RelativeLayout RelativeLayout = rootView.findViewById(R.id.RelativeLayout);

            linCount = rootView.findViewById(R.id.linCount);

            // The first tick runs 10 seconds after the view is created. Later ticks follow at
            // period intervals.
            customHandler.postDelayed(updateTimerThread, 10000);
            // The shared lottery list is emptied so each opening of this screen starts with no
            // entries.
            MLotery.getInstance().getLoteriesList().clear();

            // These hand this fragment's views and flag to the Global singleton, so code elsewhere
            // reaches them through Global rather than through this fragment.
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
            btnNickUpdate = rootView.findViewById(R.id.btnNickUpdate);
            btnNickUpdate.setOnClickListener(this);
            disableButtonOnload();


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
                    if (!hasFocus) {
                        // An empty field skips the check. Only a partly or over-filled serial is
                        // rejected.
                        if (!etTicketNo.getText().toString().isEmpty() && etTicketNo.getText().length() != checkedRadioButton) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            alertDialogBuilder.setMessage("Serial number length should be "+checkedRadioButton+" digit");
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    etTicketNo.requestFocus();
                                }
                            });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            // The dialog can't be dismissed by tapping outside it. Its OK button
                            // puts focus back on the serial field.
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();

                        }

                    } else {
                        // Show the soft keyboard
                        etTicketNo.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(etTicketNo, InputMethodManager.SHOW_IMPLICIT);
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
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Once the end number reaches the current digit length, focus jumps to the
                    // count. For example, a third digit in 3-digit mode moves focus there.
                    if ((s.length() >= checkedRadioButton)) {
                        etcount.requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Text containing "com.eloto" skips refiltering, and so does empty text, which
                    // is handled below.
                    if ((s.length() > 0) && (!s.toString().contains("com.eloto"))) {

                        MCustomer Customer = new MCustomer();
                        // A blank MCustomer is always at position 0 of the filtered list. The item
                        // click handler ignores position 0 for that reason.
                        List<MCustomer> filterCustomer = new ArrayList<MCustomer>();
                        filterCustomer.add(Customer);
                        // The loop starts at 1, so the first entry of the customer list is never
                        // offered as a match. Matching is a case-insensitive prefix test.
                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MCustomer Cus = new MCustomer();
                                Cus.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                Cus.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                // When several customers match, this ends up holding the login
                                // type of the last one.
                                customerlogintype = MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID();
                                Cus.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                Cus.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                filterCustomer.add(Cus);

                            }
                        }

                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, filterCustomer);
                        AtCustomerName.setAdapter(adapter);
                        AtCustomerName.setVisibility(View.VISIBLE);
                    }
                    if (s.length() == 0) {
                        List<MCustomer> customer = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customer);
                        // With one customer or fewer, the current adapter stays in place and only
                        // the visibility is set.
                        if (customer.size() <= 1) {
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

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

            });

            AtCustomerName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Position 0 is the blank placeholder, so picking it changes nothing.
                    if (position > 0) {
                        int success = 0;
                        // The row's tag is matched against each UserLoginID, and the last match
                        // wins. If none match, success stays 0 and the first customer in the list
                        // is chosen.
                        for (int i = 0; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            if ((MCustomer.getInstance().getCustomers().get(i).getUserLoginID()).equals((view.getTag()).toString())) {
                                success = i;
                            }
                        }

                        CustomerID = MCustomer.getInstance().getCustomers().get(success).getUserLoginID();
                        customerSetText(MCustomer.getInstance().getCustomers().get(success).getCustomer());
                        ClearBlankstockistQuota(true);
                    }
                }
            });

            ATNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, final boolean hasFocus) {
                    // Clearing the text fires onTextChanged with length 0, which installs the full
                    // nickname list.
                    if (hasFocus) {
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
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if ((s.length() > 0) && (!s.toString().contains("com.eloto"))) {
                        List<MNickName> filternicky = new ArrayList<MNickName>();
                        // As with customers, index 0 is skipped. Unlike customers, the filtered
                        // list has no blank placeholder at the top.
                        for (int j = 1; j < MNickName.getInstance().getNickNames().size(); j++) {
                            if (MNickName.getInstance().getNickNames().get(j).getNickName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MNickName niqus = new MNickName();
                                niqus.setNickName(MNickName.getInstance().getNickNames().get(j).getNickName());
                                filternicky.add(niqus);
                            }
                        }
                        NickNameAdapter adapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, filternicky);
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

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

            });

            ATNickName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The chosen nickname comes from the row's tag, not from the adapter item.
                    // Focus then moves on to the serial number.
                    ATNickName.setText((view.getTag()).toString());
                    etTicketNo.requestFocus();

                }
            });

            // A Spinner also reports its initial selection, so this runs once during setup as well
            // as on each user change.
            etStpTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    DrawTime = etStpTime.getSelectedItem().toString();
                    // Choosing any non-empty draw time unchecks radio_kl before the lotteries are
                    // reloaded.
                    if (!DrawTime.equals("")) {
                        radio_kl.setChecked(false);
                    }

                    GetLottery();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            RelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager input = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
                    boolean isKeyboardHidden = input.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (isKeyboardHidden) {

                    }
                }
            });
            // This is read last, so any earlier exception leaves android_id as "".
            android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (
                Exception e) {
            // The index [0] assumes the exception carries at least one stack frame.
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onCreate()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return rootView;
    }

}
