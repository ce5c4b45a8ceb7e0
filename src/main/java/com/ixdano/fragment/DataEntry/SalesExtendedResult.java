package com.ixdano.fragment.DataEntry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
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
import com.ixdano.activity.EditSalesExtendedResultActivity;
import com.ixdano.activity.LoginActivity;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.autocomplete.NickNameAdapter;
import com.ixdano.jsoap.SOAPManager;
import com.ixdano.jsoap.misc.JSoapCallback;
import com.ixdano.lib_table.adapter.SalesFragmentDataParentAdapter;
import com.ixdano.lib_table.listeners.TableDataClickListener;
import com.ixdano.lib_table.view.SalesFragmentdataTableView;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MLotery;
import com.ixdano.model.MLoteryDetailsHeaderData;
import com.ixdano.model.MLotteryMasterReportRPTTable;
import com.ixdano.model.MNickName;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.model.UnSavedTickets;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.multispinner.SpinnerListener;
import com.ixdano.network.AsyncData;
import com.ixdano.network.LotteryDataParser;
import com.ixdano.network.LotteryMasterReportRPTDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.NickNameDataParser;
import com.ixdano.network.SalesDetailsParser;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance is registered as the listener for many views, so each callback below dispatches on
 * the view or group id: the digit RadioGroup, the ticket, end-number and count editors, the mode
 * checkboxes and several focus changes. onLongClick always returns false and beforeTextChanged
 * does nothing.
 */
public class SalesExtendedResult extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    /**
     * etTicketNo, etEndNo and etcount hold the serial start, serial end and count of the entry
     * being added; the total fields show the sums written by setTotalCount_Amount and
     * unSavedListSalesFragmentTableView.
     */
    public EditText etBillNo, etTicketNo, ettotalCount, etTotalSalesAmt,etcount,etEndNo,etTotalCountUnsaved;
    /**
     * etgroup shows "0", "00" or "000" for the chosen digit mode, and its text length is the
     * longest serial that setAmount will generate. txtTimer and lot_time are refreshed by
     * LocalTimerAsyncTask replies.
     */
    public TextView txtBillNo, etdate, lot_time, etgroup, txtTimer, txtEndno;
    public EditText ettotalCount1, etTotalSalesAmt1, etTotalSalesAmtUnsaved;
    public Button btnadd, btnedit, btndelete, btnsave, btnNickUpdate, btnCancel;
    /**
     * cbHundred and cbTripleOnce change their label with the digit mode (O/E, 10s or 100s, and 11s
     * or 111s). setAmount and sp_stockistQuotaCheck_InputXML branch on that label text, so the
     * labels are part of the logic, not only display.
     */
    public CheckBox cbHundred, cbBook, cbAll, cbBO, cbstockist, cbTripleOnce, cbany,radio_kl,radio_ng;
    public RadioButton rb1, rb2, rb3;
    /**
     * Written as dd/MM/yyyy by the date picker and by currentDate.
     */
    public String stopdate;
    /**
     * These ids are parsed from the logged-in MUserLogin singleton when the fragment object is
     * built, so a non-numeric id makes construction fail with NumberFormatException. period is the
     * timer interval in milliseconds used by updateTimerThread.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID()), period = 10000, logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID()), createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    /**
     * stockist ("Y" or "N") follows cbstockist and is sent by GetCustomerData. chkAny is "Y" while
     * cbany is checked and selects the range branch in setAmount and setAmountEdit. FLAG is "",
     * "ADD", "EDIT" or "DELETE" and changes how rows are merged and saved. grp and lotteryname are
     * rebuilt by each GetLottery call.
     */
    public String lotteryname = "", time = "", stockist = "Y", chkAny = "N", grp = "", FLAG = "", Paymentlimit = "", CreditLimit = "";
    public RadioGroup radioDigit, radio_grp_kl_nd;
    public SalesFragmentdataTableView salesFragmentTableView;
    /**
     * Rate per lottery id. GetSalesRate adds one entry per reply, and setAmount reads the map once
     * the last selected lottery's rate has arrived; it is cleared when a new GetSalesRate(0) run
     * starts.
     */
    ArrayMap<String, Double> selectedTicketRate = new ArrayMap<>();
    /**
     * Login type of the customer, taken from the filtered customer list or from a loaded bill, and
     * sent as the first GetSalesRate parameter.
     */
    private String customerlogintype;
    Calendar myCalendar = Calendar.getInstance();
    private boolean focusFlag;
    /**
     * checkedRadioButton is the serial length the chosen digit mode requires (1, 2 or 3). It
     * starts at 3 to match the length filter placed on etTicketNo in onCreateView and the rb3
     * selection made by onAddClick. TotalCount is refreshed from ettotalCount before quota and
     * save calls.
     */
    private int TotalCount, checkedRadioButton = 3;
    /**
     * Parsed from etTotalSalesAmt before quota requests and on save, and compared with the payment
     * and credit limits in the reply handlers.
     */
    private double TotalAmount;
    /**
     * loadTicketsOnCountClick copies lticket, lEndno, lcount and seldate from the inputs, and the
     * asynchronous quota and rate steps read them later, so those steps use the values from the
     * moment Count was confirmed; sp_stockistQuotaCheck_InputXML rereads lcount itself. CustomerID
     * is set from the picked customer or from a loaded bill. TimerValue and datetime hold the
     * clock text built by LocalTimerAsyncTask.
     */
    private String lticket, lcount, lEndno, seldate, LoteryID,CustomerName,CustomerID,SavedSalesID,OutputMessage,TimerValue="",datetime="";
    /**
     * Rate from the latest GetSalesRate or edit reply; setAmountEdit multiplies it by the count.
     */
    private Double Amount=0.0;
    private LinearLayout linCount;
    private Spinner etStpTime;
    private TextView textToolHeader, toolbarAlarm;
    private CustomAutoCompleteView ATNickName, AtCustomerName;
    private ArrayAdapter<String> sadaptor;
    /**
     * Multi-select lottery list; the order of getSelectedItems decides which lottery each index of
     * the per-lottery request chains refers to.
     */
    private MultiSpinnerSearch ATLotteryName;
    private long startTime = 0L;
    /**
     * Created on the thread that builds the fragment and used only to post updateTimerThread.
     */
    private Handler customHandler = new Handler();
    /**
     * Draw times from the draw-time reply, followed by one empty entry, shown in etStpTime.
     */
    private List<String> DrawTimeArray = new ArrayList<>();
    /* Calls GetDateTime again every period milliseconds */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            GetDateTime();
            customHandler.postDelayed(this, period);
        }
    };
    /**
     * Attached to etdate only when logintype is 5. It stores the picked day in myCalendar and
     * shows it as dd/MM/yyyy in etdate and stopdate. time is taken from characters 11 to 16 of
     * Date.toString(), whose fixed layout is "EEE MMM dd HH:mm:ss zzz yyyy", so it is the HH:mm
     * that myCalendar already held; the picker does not change hours, so that is the time when the
     * fragment was built. GetLottery sends time as its time parameter.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String strdate = sdf.format(myCalendar.getTime());
            etdate.setText(strdate);
            sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            stopdate = sdf.format(myCalendar.getTime());
            time = myCalendar.getTime().toString();
            time = time.substring(11, 16);
        }
    };
    private String android_id = "", DrawTime = "", TokenID = "";

    /**
     * Input filter that accepts an edit only while the field's current text (dest) matches the
     * pattern. Returning "" drops the typed characters and returning null keeps them. The check is
     * made on the text before the change, not on the result.
     */
    class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // With (5, 1) the pattern becomes "[0-9]{0,4}+((\.[0-9]{0,0})?)||(\.)?": up to four
            // digits with an optional trailing dot, or empty text. Example: the current text
            // "1234." still matches, so the next edit is allowed; "12.5" does not match, so any
            // further typing in that field is refused.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }

    }

    /**
     * Row tap listener for the sales table. It only shows the tapped row's ticket name and serial
     * number and changes no state.
     */
    private class CarClickListener implements TableDataClickListener<MLotery> {
        @Override
        public void onDataClicked(final int rowIndex, final MLotery clickedData) {

            final String toastMsg = clickedData.getTicketName() + " " + clickedData.getSerialNo();
            Toast.makeText(SalesExtendedResult.this.getActivity(), toastMsg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, then sets up the host activity's toolbar, finds and configures
        // every view, publishes some views on Global and attaches the listeners. A failure in the
        // second block is logged through MainActivity.ErrorLog only when a network is available,
        // and the partly set-up view is still returned.
        final View rootView = inflater.inflate(R.layout.frag_sales_extendedresult, container, false);
        try {
            // The toolbar belongs to the host activity, so it is looked up there, and this setup
            // is skipped when the activity has none.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                textToolHeader = toolbar.findViewById(R.id.toolbarHeader);
                toolbarAlarm = toolbar.findViewById(R.id.toolbarAlarm);
                toolbarAlarm.setVisibility(View.VISIBLE);
                // Two-line header: the screen title, then "V-" followed by the app_version string.
                final CharSequence headerTxt = getString(R.string.sales_extended) + System.getProperty("line.separator") + "V-" + getString(R.string.app_version);
                textToolHeader.setText(headerTxt);

                TextView btnExit = toolbar.findViewById(R.id.btnExit);
                btnExit.setText("Back");

                // Requests the alarm text shown in toolbarAlarm.
                getAlarm();

                btnExit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            // With back-stack entries, Back pops all of them. With none it asks
                            // for confirmation, then runs onCancelClick and starts the system
                            // ACTION_DELETE screen for this application's package.
                            FragmentManager fm = getActivity().getSupportFragmentManager();

                            // clear the back stack
                            if (fm.getBackStackEntryCount() > 0) {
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
        try {

            // Hides a keyboard left open by the previous screen.
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }

            radioDigit = rootView.findViewById(R.id.radiogrp);
            rb1 = rootView.findViewById(R.id.radio1);
            rb2 = rootView.findViewById(R.id.radio2);
            rb3 = rootView.findViewById(R.id.radio3);
            // A digit-mode change reconfigures lengths, labels and the lottery list in
            // onCheckedChanged(RadioGroup, int).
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
            // Starts at three characters to match the initial checkedRadioButton of 3; the
            // digit-mode handler later replaces this filter.
            etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            etdate = rootView.findViewById(R.id.etDate);
            RelativeLayout rL = rootView.findViewById(R.id.RelativeLayout);


            // The extended draw date comes from Global. When none is set, the user is told that no
            // draw is extended and etdate keeps its layout text. dateFormater1 returns null when
            // the stored text cannot be parsed.
            String extendDate = Global.getInstance().getExtendedDrawDate();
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
            // Must come after the etcount lookup, because setEditTextMaxLength places its filter
            // on etcount.
            setEditTextMaxLength(3);

            etEndNo = rootView.findViewById(R.id.etEndNo);

            ettotalCount = rootView.findViewById(R.id.etTotalCount);
            ettotalCount1 = rootView.findViewById(R.id.etTotalCount1);
            etTotalCountUnsaved = rootView.findViewById(R.id.etTotalCountUnsaved);

            etTotalSalesAmt = rootView.findViewById(R.id.etTotalSalesAmt);
            etTotalSalesAmt1 = rootView.findViewById(R.id.etTotalSalesAmt1);
            etTotalSalesAmtUnsaved = rootView.findViewById(R.id.etTotalSalesAmtUnsaved);

            // The three sales-amount fields share the same filter; see DecimalDigitsInputFilter
            // for what the pattern accepts.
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

            // The first clock refresh comes after ten seconds; after that, updateTimerThread
            // reposts itself every period milliseconds.
            customHandler.postDelayed(updateTimerThread, 10000);
            // Drops rows that an earlier screen left in the shared MLotery list, so the table
            // starts empty.
            MLotery.getInstance().getLoteriesList().clear();

            // These views are published on the Global singleton. The bill-details reply later
            // writes the customer name and the formatted date through Global.getAtCustomerName and
            // Global.getEtdate, which return these same views. setFLAG(true) makes the first
            // onAddClick load the customer list.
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
            // Puts the screen in its idle state, with only Add, Edit and Delete usable. It must
            // run after every view it touches has been found.
            disableButtonOnload();


            // Checks the pass code of the logged-in user; a reply whose first row has no columns
            // forces a new login.
            GetPassCode();
            btnadd.setOnClickListener(this);
            btndelete.setOnClickListener(this);
            btnedit.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            // Only login type 5 sees the stockist checkbox and can open the date picker.
            if (logintype == 5) {
                cbstockist.setVisibility(View.VISIBLE);
                etdate.setOnClickListener(this);
            }
            etcount.setOnFocusChangeListener(this);
            // The fragment's own onEditorAction and onTextChanged handle this field: confirming
            // sets the next focus, and typing the full serial length jumps to the end-number or
            // count field.
            etTicketNo.setOnEditorActionListener(this);
            etTicketNo.addTextChangedListener(this);

            etTicketNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Leaving the field with a serial of the wrong length opens a dialog that
                    // cannot be dismissed by touching outside and puts focus back on the field. An
                    // empty field is allowed.
                    if (!hasFocus) {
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
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();

                        }

                    } else {
                        // Show the soft keyboard
                        etTicketNo.post(new Runnable() {
                            @Override
                            public void run() {
                                // The keyboard request is posted so that it runs after the focus
                                // change has been applied.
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


            // etEndNo also uses the fragment's editor-action and focus handlers; leaving it
            // triggers the length and parity checks in onFocusChange.
            etEndNo.setOnEditorActionListener(this);
            etEndNo.setOnFocusChangeListener(this);

            etEndNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Once the end number reaches the digit length, focus moves to the count.
                    // Example: in 3-digit mode, typing "125" moves focus to etcount.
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

            // All mode checkboxes and both region buttons share onCheckedChanged(CompoundButton,
            // boolean), which also keeps the range modes mutually exclusive.
            cbany.setOnCheckedChangeListener(this);
            cbBO.setOnCheckedChangeListener(this);
            cbBook.setOnCheckedChangeListener(this);
            cbHundred.setOnCheckedChangeListener(this);
            cbTripleOnce.setOnCheckedChangeListener(this);
            cbstockist.setOnCheckedChangeListener(this);
            radio_kl.setOnCheckedChangeListener(this);
            radio_ng.setOnCheckedChangeListener(this);

            salesFragmentTableView.addDataClickListener(new CarClickListener());

            // onFocusChange has no case for the customer field, so its focus changes do nothing
            // there.
            AtCustomerName.setOnFocusChangeListener(this);
            AtCustomerName.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Rebuilds the dropdown on each keystroke. A blank MCustomer takes position 0,
                    // followed by every customer from index 1 of the shared list whose name starts
                    // with the typed text, ignoring case. Text that contains the fixed marker
                    // string is skipped. Example: with names [first, "abc", "xyz", "abd"] and the
                    // text "AB", the list becomes [blank, "abc", "abd"].
                    if ((s.length() > 0) && (!s.toString().contains("com.eloto"))) {

                        MCustomer Customer = new MCustomer();
                        List<MCustomer> filterCustomer = new ArrayList<MCustomer>();
                        filterCustomer.add(Customer);
                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MCustomer Cus = new MCustomer();
                                Cus.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                Cus.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                // Overwritten for each match, so after the loop it holds the login
                                // type of the last matching customer, which may not be the
                                // customer picked later.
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
                    // Empty text shows the whole customer list; with one entry or none, the
                    // adapter is left as it was.
                    if (s.length() == 0) {
                        List<MCustomer> customer = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customer);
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
                    // Position 0 is the blank row and is ignored. The chosen customer is found by
                    // comparing each UserLoginID with the row view's tag; if none matches, success
                    // stays 0 and the first customer in the list is used. Picking a customer then
                    // clears this device's blank quota records, and that reply loads the draw
                    // times because fromCust is true.
                    if (position > 0) {
                        int success = 0;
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
                    // Clearing the text when the field gains focus or is clicked makes the text
                    // watcher show the full nickname list.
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
                    // Suggestions are filtered by prefix, ignoring case, starting from index 1 of
                    // the shared nickname list; empty text shows every nickname.
                    if ((s.length() > 0) && (!s.toString().contains("com.eloto"))) {
                        List<MNickName> filternicky = new ArrayList<MNickName>();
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
                    // The row tag holds the nickname text; focus then moves to the serial field.
                    ATNickName.setText((view.getTag()).toString());
                    etTicketNo.requestFocus();

                }
            });

            etStpTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Choosing a non-empty draw time unchecks radio_kl, and any selection,
                    // including the empty entry, reloads the lottery list. setSelection calls made
                    // by spinnerDrawTimeAdaptor and by the radio_kl handler can also arrive here.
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
            RelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the background hides the keyboard; the result of
                    // hideSoftInputFromWindow is not used.
                    InputMethodManager input = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    boolean isKeyboardHidden = input.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (isKeyboardHidden) {

                    }
                }
            });
            // The device's ANDROID_ID is sent as the ProcessID in the quota-insert, level-1 user
            // check, blank-clear and save requests.
            android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (
                Exception e) {
            // Setup errors are only logged, and only when a network is available.
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onCreate()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return rootView;
    }


    /**
     * Replaces every filter on etcount with a single limit of value characters.
     */
    public void setEditTextMaxLength(int value) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(value);
        etcount.setFilters(FilterArray);
    }

    public void getToken() {
        // Requests a token for the user with the day value "Tod". action_save later sends the
        // stored TokenID with the save.
        final String data = "Tod|" + MUserLogin.getInstance().getUserLoginID();
        new LocalAsyncTask(getActivity(), enumParser.GET_TOKEN).execute("Get_Token", "Day|createdBy", data);
    }

    public void updateNickName(String nickname) {
        // Sends the trimmed bill number and the new nickname as "id|Nick"; an empty reply is
        // reported as a successful update.
        final String data = etBillNo.getText().toString().trim() + "|" + nickname;
        new LocalAsyncTask(getActivity(), enumParser.UPDATE_NICKNAME).execute("UpdateNickName", "id|Nick", data);
    }

    /**
     * Walks the selected lotteries one request at a time. An index below the selection size sends
     * the check for that lottery, and the reply calls this method again with index + 1 when the
     * server returns no conflicting row. Once past the last lottery, the walk continues with
     * CheckStockistQuotaCheckLevel1User(0).
     */
    public void CheckTicketMaxAllotment(int index) { // check each selected lottery
        int counter = index;
        if (counter < ATLotteryName.getSelectedItems().size()) {
            MCheckTicketMaxAllotmentV(counter);
        } else {

            CheckStockistQuotaCheckLevel1User(0);
        }
    }

    public void MCheckTicketMaxAllotmentV(int index) {
                // Range modes send the XML for every generated serial; a plain entry sends one
                // element. isFirst is false so that parseJSON_new can wrap these elements,
                // together with the rows already in the list, in a single <Sales> element.
                String lotteryID = ((MTicket) ATLotteryName.getSelectedItems().get(index)).getLotteryID();
                String s = "";
                if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked()
                        || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                    s = sp_stockistQuotaCheck_InputXML(false);
                } else {
                    s = sp_stockistQuotaCheck_normal(lticket, lcount, lotteryID, false);
                }

                // The trailing "|" leaves the date parameter empty.
                String data = parseJSON_new(s) + "|" + logintype + "|";
                // The index passed to the task comes back as ticketPosition in the reply, which is
                // how the walk knows which lottery comes next.
                new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentV, index).execute("MCheckTicketMaxAllotmentExtV", "InputXML|typeoflogin|date", data);
            }


    public void MCheckTicketMaxAllotmentCount(int index) {
        String lotteryID = ((MTicket) ATLotteryName.getSelectedItems().get(index)).getLotteryID();
        // Sends lottery, serial, count, login type and the draw date converted by
        // Global.dateFormater1 for a single-lottery count check.
        String data = lotteryID + "|" + lticket + "|" + lcount + "|" + logintype + "|" + Global.dateFormater1(seldate);
        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentCount, index).execute("MCheckTicketMaxAllotmentCountExtv", "lotteryid|serialno|counts|typeoflogin|date", data);
    }


    /**
     * Same walk as CheckTicketMaxAllotment, but with the _new request; its reply is handled
     * together with the quota-chain replies.
     */
    public void CheckTicketMaxAllotment_new(int index) { // check each selected lottery
        int counter = index;
        if (counter < ATLotteryName.getSelectedItems().size()) {
            MCheckTicketMaxAllotmentV_new(counter);
        } else {
            CheckStockistQuotaCheckLevel1User(0);
        }
    }

    public void MCheckTicketMaxAllotmentV_new(int index) {

        String lotteryID = ((MTicket) ATLotteryName.getSelectedItems().get(index)).getLotteryID();
        String s = "";
        if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked()
                || cbTripleOnce.isChecked() || cbBO.isChecked()) {
            s = sp_stockistQuotaCheck_InputXML(false);
        } else {
            s = sp_stockistQuotaCheck_normal(lticket, lcount, lotteryID, true);
        }

        String data = parseJSON_new(s) + "|" + logintype + "|";
        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentV_new, index).execute("MCheckTicketMaxAllotmentExtV", "InputXML|typeoflogin|date", data);
    }

    /**
     * Past the last lottery this walk simply stops; nothing further is started here.
     */
    public void CheckStockistQuotaCheckLevel1User(int index) { // check each selected lottery
        int counter = index;
        if (counter < ATLotteryName.getSelectedItems().size()) {
            sp_stockistQuotaCheck_xmlVLevel1User(counter);
        }
    }

    /**
     * Sends XML|loginuser|CustomerID|ext|ANDROID_ID for the level-1 user quota check of the
     * lottery at index. Exceptions, for example from an index outside the selection, are only
     * logged.
     */
    public void sp_stockistQuotaCheck_xmlVLevel1User(int index) {
        try {
            String lotteryID = ((MTicket) ATLotteryName.getSelectedItems().get(index)).getLotteryID();
            String s = "";
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked()
                    || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                s = sp_stockistQuotaCheck_InputXML(true);
            } else {
                s = sp_stockistQuotaCheck_normal(lticket, lcount, lotteryID, true);
            }

            String data = s + "|" + loginuser + "|" + CustomerID + "|ext|" + android_id;
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1_user, index).execute("sp_stockistQuotaCheck_xmlVLevel1User", "InputXML|stockist|Customer|day|ProcessID", data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Chooses the XML request for range modes and the single-serial request otherwise. Like the
     * other walkers, it does nothing once index passes the selection.
     */
    public void CheckStockistQuotaCheckLevel1(int index) { // check each selected lottery
        int counter = index;
        if (counter < ATLotteryName.getSelectedItems().size()) {
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked()
                    || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                sp_stockistQuotaCheck_xmlVLevel1(counter);
            } else {
                sp_stockistQuotaCheckvLevel(counter);
            }
        }

    }

    public void sp_stockistQuotaCheck_xmlVLevel1(int index) {
        try {

            // The XML covers every selected lottery, so the same body is sent once per index.
            String data = sp_stockistQuotaCheck_InputXML(true) + "|" + loginuser + "|ext";
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1, index).execute("sp_stockistQuotaCheck_xmlVLevel1", "InputXML|stockist|day", data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Guards the index itself, so a direct call with an index past the selection sends nothing.
     */
    public void sp_stockistQuotaCheckvLevel(int index) {
        int counter = index;
        if (counter < ATLotteryName.getSelectedItems().size()) {
            String lotteryID = ((MTicket) ATLotteryName.getSelectedItems().get(index)).getLotteryID();
            String data = lotteryID + "|" + lticket + "|" + lcount + "|" + loginuser + "|ext";
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheckvLevel, index).execute("sp_stockistQuotaCheckvLevel", "ticket|serial|qty|stockist|day", data);
        }
    }


    /**
     * Entry point of the add chain, called with 0 by loadTicketsOnCountClick. For the lottery at
     * index it sends a quota-insert request, XML for range modes or single-serial otherwise; the
     * quota-chain reply handler picks its next step by the enum's ordinal. Once index passes the
     * selection, GetSalesRate(0) starts building the rows.
     */
    public void CheckStockistQuotaInsert(int index) {
        int counter = index;
        if (counter < ATLotteryName.getSelectedItems().size()) {
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked()
                    || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                StockistQuataInsertOnCount_xml(counter);
            } else {
                StockistQuataInsertOnCount(counter);
            }

        } else {
            GetSalesRate(0);
        }
    }

    public void StockistQuataInsertOnCount_xml(int index) {
        try {
            // Fields in order: XML of all generated serials, login type, login user, CustomerID,
            // "ext", "non" and ANDROID_ID, matching the seven names sent with them.
            String data = sp_stockistQuotaCheck_InputXML(true) + "|" + logintype + "|" + loginuser + "|" + CustomerID + "|ext|non|" + android_id;
            new LocalAsyncTask(getActivity(), enumParser.enum_StockistQuataInsertOnCount_xml, index).execute("StockistQuataInsertOnCount_xml", "InputXML|loginType|loginuser|Customer|Day|type|ProcessID", data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void StockistQuataInsertOnCount(int index) {
        String lotteryID = ((MTicket) ATLotteryName.getSelectedItems().get(index)).getLotteryID();
        // Single-serial form of the quota insert; its nine values line up one to one with the nine
        // pipe-separated names.
        String data = lotteryID + "|" + lticket + "|" + lcount + "|" + logintype + "|" + loginuser + "|" + CustomerID + "|ext|non|" + android_id;
        new LocalAsyncTask(getActivity(), enumParser.enum_StockistQuataInsertOnCount, index).execute("StockistQuataInsertOnCount", "lotteryid|serialno|count|loginType|loginuser|Customer|Day|type|ProcessID", data);
    }

    /**
     * Same walk as CheckStockistQuotaCheckLevel1, but it ends in GetSalesRate(0) once every
     * selected lottery has passed.
     */
    public void CheckStockistQuotaCheckLevel2(int index) {
        int counter = index;
        if (counter < ATLotteryName.getSelectedItems().size()) {
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked()
                    || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                sp_stockistQuotaCheck_xmlv(counter);
            } else {
                sp_stockistQuotaCheckv(counter);
            }
        } else {
            GetSalesRate(0);
        }
    }

    public void sp_stockistQuotaCheck_xmlv(int index) {
        try {
            String data = sp_stockistQuotaCheck_InputXML(true) + "|" + loginuser + "|ext";
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlv, index).execute("sp_stockistQuotaCheck_xmlv", "InputXML|stockist|day", data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void sp_stockistQuotaCheckv(int index) {
        String lotteryID = ((MTicket) ATLotteryName.getSelectedItems().get(index)).getLotteryID();
        String data = lotteryID + "|" + lticket + "|" + lcount + "|" + loginuser + "|ext";
        new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheckv, index).execute("sp_stockistQuotaCheckv", "ticket|serial|qty|stockist|day", data);
    }

    /**
     * Sends the user, the XML of every selected row, the login type, "ext" and CustomerID. Any
     * reply to this check goes on to action_save(parseJSON1()).
     */
    public void MCheckTicketMaxAllotmentVSave() {
        String data = MUserLogin.getInstance().getUserLoginID() + "|"
                + parseJSON1() + "|" + logintype + "|ext|" + CustomerID;
        new LocalAsyncTask(getActivity(), enumParser.MCheckTicketMaxAllotmentVSave).execute("Get_CheckQuota", "createdby|InputXML|logintype|day|customer", data);
    }

    public void sp_stockistQuotaCheck_xmlVLevel1Mobile(ArrayList<UnSavedTickets> unSaveTicketList) {
        try {
            // Rows already in the shared list, as XML, for the stockist's level-1 check; the
            // unsaved list travels with the task.
            String data = parseJSON1() + "|" + loginuser + "|ext";
            new LocalAsyncTask(getActivity(), enumParser.sp_stockistQuotaCheck_xmlVLevel1Mobile, unSaveTicketList).execute("sp_stockistQuotaCheck_xmlVLevel1Mobile", "InputXML|stockist|day", data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Collects UnSavedTickets from the rows of the first table in result, reading SalesID and
     * SalesID1 and skipping rows without SalesID. An empty result ("anyType{}") leaves the list
     * unchanged, and a parse error returns whatever was collected so far.
     */
    private ArrayList<UnSavedTickets> update_unsaved_list(SoapObject result, ArrayList<UnSavedTickets> list) {
        try {

            if (!result.toString().equals("anyType{}")) {
                SoapObject ssoap1 = (SoapObject) result.getProperty(0);
                // Row 0 is the row the INSERT reply reads for the bill's SalesID, so only the rows
                // after it are collected.
                int count = ssoap1.getPropertyCount();
                // row 0 is skipped
                for (int i = 1; i < count; i++) {
                    SoapObject ssoap = (SoapObject) ssoap1.getProperty(i);
                    String salesID = "";
                    if (ssoap.hasProperty("SalesID"))
                        salesID = ssoap.getProperty("SalesID").toString();

                    String groupNo = "";
                    if (ssoap.hasProperty("SalesID1"))
                        groupNo = ssoap.getProperty("SalesID1").toString();

                    if (ssoap.hasProperty("SalesID"))
                        list.add(new UnSavedTickets(salesID, groupNo));
                }
            }

        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Fetches the rate of the selected lottery at ticketCount for the current customer and moves
     * through the selection one lottery per reply. Each reply stores its rate, and if more
     * lotteries remain it requests ticketCount + 1 and returns "OnExecution"; only the reply for
     * the last lottery calls setAmount to build every row at once. The returned text tells
     * onPostExec what to do: "ItemNotExist" refreshes the table, "OnExecution" does nothing, and
     * any other text is a duplicate message.
     */
    public void GetSalesRate(final int ticketCount) {
        try {

            // A new run starts with an empty rate map, so rates from the previous entry are not
            // reused.
            if (ticketCount == 0) {
                selectedTicketRate.clear();
            }


            String ticketName = "";
            String data = "";

            // In edit mode the lottery id comes from the row being edited, whose index is
            // Global.getEdit_LoteryID; otherwise it comes from the selection at ticketCount.
            if (FLAG.equals("EDIT")) {
                int editLotteryID = Global.getInstance().getEdit_LoteryID();
                String lotteryID = MLotery.getInstance().getLoteriesList().get(editLotteryID).getLotteryID(); // gets the lotteryID
                data = customerlogintype + "|" + CustomerID + "|" + lotteryID;
            } else {
                List<MTicket> selectedTickets = ATLotteryName.getSelectedItems();
                String lotteryID = selectedTickets.get(ticketCount).getLotteryID(); // gets the lotteryID
                ticketName = selectedTickets.get(ticketCount).getTicketName();
                data = customerlogintype + "|" + CustomerID + "|" + lotteryID;
            }

            // Captured now so that later replies use this entry's values: customer, ticket name,
            // serial start, serial end, count and the reformatted date, in the order setAmount
            // reads them.
            final String[] datavalue = {CustomerName, ticketName, lticket, lEndno, lcount, Global.dateFormater1(seldate)};

            ArrayList<String> nameList = new ArrayList<>();

            // The procedure name, its pipe-separated parameter names and values, then server and
            // database, passed to SOAPManager for the GetDataTableSP call.
            nameList.add("MGetsalesrate1");
            nameList.add("customerlogintype|customer|lottery");
            nameList.add(data);

            nameList.add(Global.getServerName());
            nameList.add(Global.getDbName());

            SOAPManager.getInstance(getActivity()).get("GetDataTableSP", nameList, null, new JSoapCallback() {
                @Override
                public String onSuccess(Object result) {
                    SoapObject soap = (SoapObject) result;
                    // Property 1 holds the returned rows. "anyType{}" means no rate row, which
                    // shows a message and clears the table together with every row in the shared
                    // list.
                    SoapObject soapObject1 = (SoapObject) soap.getProperty(1);
                    if (soapObject1.toString().equals("anyType{}")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                            }
                        });

                        clearSalesFragmentTableView();
                    } else {
                        // The first row of the first table holds the rate in its Amount column.
                        SoapObject ssoap = (SoapObject) ((SoapObject) soapObject1.getProperty(0)).getProperty(0);
                        if (ssoap.hasProperty("Amount")) {
                            List<MTicket> selectedTickets = ATLotteryName.getSelectedItems();
                            String lotteryID = selectedTickets.get(ticketCount).getLotteryID(); // gets the lotteryID
                            Double amount = Double.parseDouble(ssoap.getProperty("Amount").toString());
                            Amount = Double.parseDouble(ssoap.getProperty("Amount").toString());
                            selectedTicketRate.put(lotteryID, amount);

                            // Rates are gathered in selection order. Example with two lotteries:
                            // reply 0 stores rate A and requests index 1; reply 1 stores rate B
                            // and, being the last, builds the rows for both lotteries.
                            if (ticketCount + 1 == selectedTickets.size()) {
                                MLotery lotery = setAmount(selectedTicketRate, datavalue);
                                if (lotery.isItemExist()) {
                                    return "Serial Number " + lotery.getSerialNo() + " already exists for Ticket " + lotery.getTicketName();
                                }
                            } else {
                                // fetch the rate of the next selected lottery
                                GetSalesRate(ticketCount + 1);
                                return "OnExecution";
                            }
                        } else {
                            Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                            clearSalesFragmentTableView();
                        }
                    }

                    return "ItemNotExist";
                }

                @Override
                public void onError(int error) {
                    switch (error) {
                        case 0:
                            Log.v("JSoapExample", "Network error");
                            break;
                        case 1:
                            Log.v("JSoapExample", "Parsing error");
                            break;
                        default:
                            Log.v("JSoapExample", "Unknown error");
                            break;
                    }
                }

                @Override
                public void onPostExec(String isTicketExists) {
                    // After a successful build the table is redrawn, which also marks every row as
                    // displayed, and the end number, serial and mode checkboxes are reset for the
                    // next entry.
                    if (isTicketExists.equalsIgnoreCase("ItemNotExist")) {
                        setDataSalesFragmentTableView();

                        // Outside edit mode, Global's editable flag is set to false once rows have
                        // been added.
                        if (!FLAG.equalsIgnoreCase("EDIT"))
                            Global.setFlagEditable(false);

                        etEndNo.setText("");
                        cbany.setChecked(false);
                        cbTripleOnce.setChecked(false);
                        cbHundred.setChecked(false);
                        cbBO.setChecked(false);
                        cbBook.setChecked(false);
                        etTicketNo.setText("");
                        etTicketNo.requestFocus();

                    } else {
                        if (!isTicketExists.equalsIgnoreCase("OnExecution")) {
                            // A duplicate stops setAmount part-way, after some rows of this entry
                            // were already inserted. Those rows were never drawn, so
                            // isItemDisplayed is false for them, and removing them undoes the
                            // whole entry before the message is shown.
                            Iterator<MLotery> iterator = MLotery.getInstance().getLoteriesList().iterator();
                            while (iterator.hasNext()) {
                                if (!iterator.next().isItemDisplayed()) {
                                    iterator.remove();
                                }
                            }
                            Toast.makeText(getActivity(), isTicketExists, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        } catch (Exception ex) {
            MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Applies a rate reply to the row being edited. datavalue holds customer, lottery id, ticket
     * name, serial, count and date at indexes 0 to 5. The amount is rate times count, rounded by
     * DecimalFormat("##.###") and parsed back; example: rate 1.5 and count 3 give 4.5.
     */
    private void setAmountEdit(final SoapObject result_get,
                               final String[] datavalue) {
        String cusName, loName, TicName, TNO, Date;
        int Cnt;
        cusName = datavalue[0];
        loName = datavalue[1];
        TicName = datavalue[2];
        TNO = datavalue[3];
        Cnt = Integer.parseInt(datavalue[4]);
        Date = datavalue[5];

        Amount = Double.parseDouble(result_get.getProperty("Amount")
                .toString());

        try {
            // In "any" mode every serial from TNO up to lEndno is added before the edited entry is updated
            if(chkAny.equals("Y"))
            {
                // In edit mode setItemToTicketList only replaces rows that already match on
                // lottery id and serial, so serials in this range without an existing row are not
                // added.
                for (int i = Integer.parseInt(TNO); i <= Integer.parseInt(lEndno); i++) {
                    MLotery jobj1 = new MLotery();
                    jobj1.setCustomerName(cusName);
                    jobj1.setCustomerID(CustomerID);
                    jobj1.setLotteryID(loName);
                    jobj1.setTicketName(TicName);
                    jobj1.setSerialNo(Global.setTicketNo(String.valueOf(i), TNO));
                    jobj1.setCount(Cnt);
                    jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(Amount * Cnt)));
                    jobj1.setDate(Date);
                    jobj1.setSelected(true);

                    setItemToTicketList(jobj1);
                }
            }

            // The edited row keeps its position and receives the new serial, count and amount.
            int editPos = Global.getInstance().getEdit_LoteryID();
            MLotery.getInstance().getLoteriesList().get(editPos).setSerialNo(TNO);
            MLotery.getInstance().getLoteriesList().get(editPos).setCount(Cnt);
            MLotery.getInstance().getLoteriesList().get(editPos).setAmount(Double.valueOf(new DecimalFormat("##.###").format(Amount * Cnt)));

            setDataSalesFragmentTableView();
        } catch (final Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment",
                        "GET_AMOUNT_for_EDIT",
                        e.toString(),
                        String.valueOf(e.getStackTrace()[0]),
                        getActivity());
        }
    }


    /**
     * Builds the rows for one entry, for every lottery in selectedTicketRate, according to the
     * checked mode, and adds each row through setItemToTicketList. The first duplicate stops the
     * build, and its row, flagged with isItemExist, is returned so that GetSalesRate can roll back
     * and report it; otherwise the result of the last insert is returned. Each block tests only
     * its own checkbox, and the checkbox handlers keep at most one range mode checked.
     */
    private MLotery setAmount(ArrayMap<String, Double> selectedTicketRate,
                              final String[] datavalue) {
        String cusName, TNO, TNOEnd, Cnt, Date;
        cusName = datavalue[0];
        TNO = datavalue[2];
        TNOEnd = datavalue[3];
        Cnt = datavalue[4];
        Date = datavalue[5];

        MLotery jobj = new MLotery();
        int icnt;
        // Book mode always sells five per serial, whatever the count field says.
        if(cbBook.isChecked())
        {
            icnt = 5;
        }
        else
        {
            icnt = Integer.parseInt(Cnt);
        }

        // O/E, 10s or 100s mode: serials from TNO up to lx in steps of 2, 10 or 100. O/E uses
        // TNOEnd as the limit, 10s uses the first digit of TNOEnd followed by 9, and 100s uses the
        // first digit followed by 99. Example for 100s: TNO "105" and TNOEnd "705" give lx 799 and
        // the numbers 105, 205, ... up to 705.
        if (cbHundred.isChecked())
        {
            for (int id = 0; id < selectedTicketRate.size(); id++) {
                String TicID = selectedTicketRate.keyAt(id);
                String TicketName = ATLotteryName.getTicketName(TicID);
                Double amount = selectedTicketRate.get(TicID);

                int li, lx;
                li = Integer.parseInt(TNO);
                lx = Integer.parseInt(TNOEnd);


                if (cbHundred.getText().toString().equals("10s")) {
                    // Example for 10s: TNO "03" and TNOEnd "53" give lx 59 and the numbers 3, 13,
                    // 23, 33, 43 and 53, before Global.setTicketNo formats them against TNO.
                    lx = Integer.parseInt(String.valueOf(TNOEnd.charAt(0)) + "9");
                }

                if (cbHundred.getText().toString().equals("100s")) {
                    lx = Integer.parseInt(String.valueOf(TNOEnd.charAt(0)) + "99");
                }
                // The step depends on the mode label; other labels do not advance
                for (int i2 = li; i2 <= lx; ) {

                    String ticno=Global.setTicketNo(String.valueOf(i2), TNO);
                    // A serial longer than the group width (the length of etgroup's text) ends the
                    // loop for this lottery.
                    if(ticno.length()>etgroup.getText().length())
                    {
                        break;
                    }
                    MLotery jobj1 = new MLotery();
                    jobj1.setCustomerName(cusName);
                    jobj1.setCustomerID(CustomerID);
                    jobj1.setLotteryID(TicID);
                    jobj1.setTicketName(TicketName);
                    jobj1.setSerialNo(ticno);
                    jobj1.setCount(icnt);
                    jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount *icnt)));
                    jobj1.setDate(Date);
                    jobj1.setSelected(true);

                    // On a duplicate the row is not added, and returning at once leaves the
                    // earlier rows of this entry in the list for GetSalesRate to remove.
                    jobj = setItemToTicketList(jobj1);
                    if(jobj.isItemExist())
                    {
                        return jobj;
                    }
                    if (cbHundred.getText().toString().equals("O/E")) {
                        i2 += 2;
                    }
                    if (cbHundred.getText().toString().equals("10s"))
                    {
                        i2 += 10;
                    }

                    if (cbHundred.getText().toString().equals("100s")) {
                        i2 += 100;
                    }
                }


            }
        }

        // 11s or 111s mode: serials with repeated digits. 11s adds lin to a tens base that steps
        // by 10; 111s adds lin*11 to a hundreds base that steps by 100; lin counts the passes.
        if (cbTripleOnce.isChecked())
        {
            for (int id = 0; id < selectedTicketRate.size(); id++) {
                String TicID = selectedTicketRate.keyAt(id);
                String TicketName = ATLotteryName.getTicketName(TicID);
                Double amount = selectedTicketRate.get(TicID);

                int li, lx;
                li = Integer.parseInt(TNO);
                lx = 0;

                if(cbTripleOnce.getText().toString().equals("11s"))
                {
                    lx = Integer.parseInt(String.valueOf(TNOEnd.charAt(0)) + "9");
                }

                if(cbTripleOnce.getText().toString().equals("111s"))
                {
                    lx = Integer.parseInt(String.valueOf(TNOEnd.charAt(0)) + "99");
                }

                // Example for 11s: TNO "00" and TNOEnd "57" give lx 59 and the numbers 0, 11, 22,
                // 33, 44 and 55. Example for 111s: TNO "000" and TNOEnd "432" give lx 499 and the
                // numbers 0, 111, 222, 333 and 444.
                int lin=0;
                for (int i2 = li; i2 <= lx; ) {
                    if(cbTripleOnce.getText().toString().equals("11s")) {

                        String ticno=Global.setTicketNo(String.valueOf(i2+lin), TNO);
                        if(ticno.length()>etgroup.getText().length())
                        {
                            break;
                        }
                        MLotery jobj1 = new MLotery();
                        jobj1.setCustomerName(cusName);
                        jobj1.setCustomerID(CustomerID);
                        jobj1.setLotteryID(TicID);
                        jobj1.setTicketName(TicketName);
                        jobj1.setSerialNo(ticno);
                        jobj1.setCount(icnt);
                        jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount * icnt)));
                        jobj1.setDate(Date);
                        jobj1.setSelected(true);
                        jobj = setItemToTicketList(jobj1);

                        if(jobj.isItemExist())
                        {
                            return jobj;
                        }
                        i2 = i2 + 10;
                    }
                    if(cbTripleOnce.getText().toString().equals("111s"))
                    {

                        String ticno=Global.setTicketNo(String.valueOf(lin*11 + i2), TNO);
                        if(ticno.length()>etgroup.getText().length())
                        {
                            break;
                        }
                        MLotery jobj1 = new MLotery();
                        jobj1.setCustomerName(cusName);
                        jobj1.setCustomerID(CustomerID);
                        jobj1.setLotteryID(TicID);
                        jobj1.setTicketName(TicketName);
                        jobj1.setSerialNo(ticno);
                        jobj1.setCount(icnt);
                        jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount * icnt)));
                        jobj1.setDate(Date);
                        jobj1.setSelected(true);

                        jobj = setItemToTicketList(jobj1);
                        if(jobj.isItemExist())
                        {
                            return jobj;
                        }
                        i2 = i2 + 100;
                    }
                    lin =lin+1;
                   }
            }
        }
        // Box mode: the three digits of TNO in every distinct order, which is three orders when
        // two digits are equal and six otherwise. It reads three characters of TNO; the 3-digit
        // mode enables cbBO, and the 1-digit and 2-digit modes disable it.
        if (cbBO.isChecked()) {
            for (int id = 0; id < selectedTicketRate.size(); id++) {
                String TicID = selectedTicketRate.keyAt(id);
                String TicketName = ATLotteryName.getTicketName(TicID);
                Double amount = selectedTicketRate.get(TicID);
        
                String a0, a1, a2;
                a0 =  TNO.substring(0, 1);
        
                a1 =  TNO.substring(1, 2);
                a2 =  TNO.substring(2, 3);
        
                if (a0.equals(a1) || a1.equals(a2) || a2.equals(a0)) {
                    String ticno[] = new String[3];
                    // Example "112": the rows are 112, 211 and 121.
                    if (a0.equals(a1)) {
                        for (int i2 = 0; i2 <= 2; i2++) {
        
                            MLotery jobj1 = new MLotery();
        
                            if (i2 == 0) ticno[i2] = lticket;
                            if (i2 == 1) ticno[i2] = a2 + a0 + a1;
                            if (i2 == 2) ticno[i2] = a0 + a2 + a1;
        
                            if(ticno[i2].length()>etgroup.getText().length())
                            {
                                break;
                            }
                            jobj1.setSerialNo(ticno[i2]);
        
                            jobj1.setCustomerName(cusName);
                            jobj1.setCustomerID(CustomerID);
                            jobj1.setLotteryID(TicID);
                            jobj1.setTicketName(TicketName);
                            jobj1.setCount(icnt);
                            jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount * icnt)));
                            jobj1.setDate(Date);
                            jobj1.setSelected(true);
        
                            jobj = setItemToTicketList(jobj1);
                            if (jobj.isItemExist()) {
                                return jobj;
                            }
        
                        }

                    } else if (a1.equals(a2)) {
                        // Example "122": the rows are 122, 221 and 212.
                        for (int i2 = 0; i2 <= 2; i2++) {
        
                            MLotery jobj1 = new MLotery();
        
                            if (i2 == 0) ticno[i2] = lticket;
                            if (i2 == 1) ticno[i2] = a2 + a1 + a0;
                            if (i2 == 2) ticno[i2] = a1 + a0 + a2;
        
                            if(ticno[i2].length()>etgroup.getText().length())
                            {
                                break;
                            }
                            jobj1.setSerialNo(ticno[i2]);
        
                            jobj1.setCustomerName(cusName);
                            jobj1.setCustomerID(CustomerID);
                            jobj1.setLotteryID(TicID);
                            jobj1.setTicketName(TicketName);
                            jobj1.setCount(icnt);
                            jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount * icnt)));
                            jobj1.setDate(Date);                            jobj1.setSelected(true);
        
                            jobj = setItemToTicketList(jobj1);
                            if (jobj.isItemExist()) {
                                return jobj;
                            }
        
                        }

                    } else {
        
                        // a0.equals(a2)
                        for (int i2 = 0; i2 <= 2; i2++) {
        
        
                            // Example "121": the rows are 121, 112 and 211.
                            MLotery jobj1 = new MLotery();
        
                            if (i2 == 0) ticno[i2] = lticket;
                            if (i2 == 1) ticno[i2] = a0 + a2 + a1;
                            if (i2 == 2) ticno[i2] = a1 + a0 + a2;
        
                            if(ticno[i2].length()>etgroup.getText().length())
                            {
                                break;
                            }
                            jobj1.setSerialNo(ticno[i2]);
        
                            jobj1.setCustomerName(cusName);
                            jobj1.setCustomerID(CustomerID);
                            jobj1.setLotteryID(TicID);
                            jobj1.setTicketName(TicketName);
                            jobj1.setCount(icnt);
                            jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount * icnt)));
                            jobj1.setDate(Date);
                            jobj1.setSelected(true);
        
                            jobj = setItemToTicketList(jobj1);
                            if (jobj.isItemExist()) {
                                return jobj;
                            }
        
                        }
                    }
        
                } else {
                    // Example "123": the rows are 123, 132, 213, 231, 321 and 312, in that order.
                    for (int i2 = 0; i2 <= 5; i2++) {
        
        
                        MLotery jobj1 = new MLotery();
        
                        String ticno = "";
        
                        if (i2 == 0)
                            ticno = lticket;
                        if (i2 == 1)
                            ticno = a0 + a2 + a1;
                        if (i2 == 2)
                            ticno = a1 + a0 + a2;
                        if (i2 == 3)
                            ticno = a1 + a2 + a0;
                        if (i2 == 4)
                            ticno = a2 + a1 + a0;
                        if (i2 == 5)
                            ticno = a2 + a0 + a1;
                        if(ticno.length()>etgroup.getText().length())
                        {
                            break;
                        }

                        jobj1.setSerialNo(ticno);
        
                        jobj1.setCustomerName(cusName);
                        jobj1.setCustomerID(CustomerID);
                        jobj1.setLotteryID(TicID);
                        jobj1.setTicketName(TicketName);
                        jobj1.setCount(icnt);
                        jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount * icnt)));
                        jobj1.setDate(Date);
                        jobj1.setSelected(true);
        
                        jobj = setItemToTicketList(jobj1);
                        if (jobj.isItemExist()) {
                            return jobj;
                        }
        
                    }
                }
            }
        }
        // Any mode: every serial from TNO to TNOEnd. Example: "120" to "125" gives six rows per
        // lottery.
        if(chkAny.equals("Y"))
        {
            for (int id = 0; id < selectedTicketRate.size(); id++) {
                String TicID = selectedTicketRate.keyAt(id);
                String TicketName = ATLotteryName.getTicketName(TicID);
                Double amount = selectedTicketRate.get(TicID);

                int li, lx;
                li = Integer.parseInt(TNO);
                lx = Integer.parseInt(TNOEnd);


                for (int i2 = li; i2 <= lx; i2++) {

                    String ticno=Global.setTicketNo(String.valueOf(i2), TNO);
                    if(ticno.length()>etgroup.getText().length())
                    {
                        break;
                    }
                    MLotery jobj1 = new MLotery();
                    jobj1.setCustomerName(cusName);
                    jobj1.setCustomerID(CustomerID);
                    jobj1.setLotteryID(TicID);
                    jobj1.setTicketName(TicketName);
                    jobj1.setSerialNo(ticno);
                    jobj1.setCount(icnt);
                    jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount * icnt)));
                    jobj1.setDate(Date);
                    jobj1.setSelected(true);

                    jobj = setItemToTicketList(jobj1);
                    if(jobj.isItemExist())
                    {
                        return jobj;
                    }

                }


            }
        }
        // Book mode: five consecutive serials starting at TNO, each with count 5. Example: "120"
        // gives 120 to 124.
        if (cbBook.isChecked()) {
            for (int id = 0; id < selectedTicketRate.size(); id++) {
                String TicID = selectedTicketRate.keyAt(id);
                String TicketName = ATLotteryName.getTicketName(TicID);
                Double amount = selectedTicketRate.get(TicID);

                int li, lx;
                li = Integer.parseInt(TNO);
                lx = li +5-1;


                for (int i2 = li; i2 <= lx; i2++) {

                    String ticno=Global.setTicketNo(String.valueOf(i2), TNO);
                    if(ticno.length()>etgroup.getText().length())
                    {
                        break;
                    }
                    MLotery jobj1 = new MLotery();
                    jobj1.setCustomerName(cusName);
                    jobj1.setCustomerID(CustomerID);
                    jobj1.setLotteryID(TicID);
                    jobj1.setTicketName(TicketName);
                    jobj1.setSerialNo(ticno);
                    jobj1.setCount(5);
                    jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount * 5)));
                    jobj1.setDate(Date);
                    jobj1.setSelected(true);

                    jobj = setItemToTicketList(jobj1);
                    if(jobj.isItemExist())
                    {
                        return jobj;
                    }

                }


            }
        }
        // Plain entry: one row per selected lottery, with the typed serial and count.
        if (!cbHundred.isChecked() &&
                !cbTripleOnce.isChecked() &&
                !cbBO.isChecked() &&
                !cbBook.isChecked() &&
                !chkAny.equals("Y")) {
            for (int id = 0; id < selectedTicketRate.size(); id++) {
                String TicID = selectedTicketRate.keyAt(id);
                String TicketName = ATLotteryName.getTicketName(TicID);
                Double amount = selectedTicketRate.get(TicID);

                MLotery jobj1 = new MLotery();
                jobj1.setCustomerName(cusName);
                jobj1.setCustomerID(CustomerID);
                jobj1.setLotteryID(TicID);
                jobj1.setTicketName(TicketName);
                jobj1.setSerialNo(lticket);
                jobj1.setCount(icnt);
                jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount * icnt)));
                jobj1.setDate(Date);
                jobj1.setSelected(true);

                jobj = setItemToTicketList(jobj1);
                if(jobj.isItemExist())
                {
                    return jobj;
                }
            }

        }
        // When nothing was inserted, for example with an empty rate map, this is the fresh MLotery
        // created above, and its duplicate flag is MLotery's default.
        return jobj;
    }



    /**
     * Builds <LotteryDetails .../> elements for every serial the current mode will generate, for
     * every selected lottery, with SalesAmount and Salesdetailid both 0; isFirst wraps them in
     * <Sales>. Ranges follow the same rules as setAmount but are computed from lEndno. It also
     * sets lcount (5 in Book mode) and refreshes TotalCount and TotalAmount; an exception, such as
     * an empty total field, is logged and the XML built so far is returned.
     */
    String sp_stockistQuotaCheck_InputXML(boolean isFirst) {

        String temp = "";
        if (isFirst) {
            temp = "<Sales>";
        }
        try {

            if (cbBook.isChecked()) {
                lcount = "5";
            } else {
                lcount = etcount.getText().toString();
            }

            TotalCount = Integer.parseInt(ettotalCount.getText().toString());
            TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());


            List<MTicket> lstSelected = ATLotteryName.getSelectedItems();
            for (int i = 0; i < lstSelected.size(); i++) {
                String LoteryID_ = lstSelected.get(i).getLotteryID();
                int ticketno = Integer.parseInt(lticket);
                int ticketto = Integer.parseInt(lticket);
                if (cbany.isChecked()) {
                    ticketto = Integer.parseInt(lEndno);
                }
                if (cbBook.isChecked()) {
                    ticketto = ticketno + 4;
                }
                if (cbHundred.isChecked()) {
                    if (cbHundred.getText().toString().equals("10s")) {
                        ticketto = Integer.parseInt(String.valueOf(lEndno.charAt(0)) + "9");
                    }
                    if (cbHundred.getText().toString().equals("100s")) {
                        ticketto = Integer.parseInt(String.valueOf(lEndno.charAt(0)) + "99");
                    }
                }
                if (cbTripleOnce.isChecked()) {
                    if (cbTripleOnce.getText().toString().equals("11s")) {
                        ticketto = Integer.parseInt(String.valueOf(lEndno.charAt(0)) + "9");
                    } else {
                        ticketto = 0;
                    }
                    if (cbTripleOnce.getText().toString().equals("111s")) {
                        ticketto = Integer.parseInt(String.valueOf(lEndno.charAt(0)) + "99");
                    }
                }
                int count_tem = 0;
                if (cbBO.isChecked()) {
                    // box: orderings of the three digits of the ticket
                    String Counts = lcount;
                    String lticket_ = lticket;
                    String krn1 = lticket_.substring(0, 1);
                    String krn2 = lticket_.substring(1, 2);
                    String krn3 = lticket_.substring(2, 3);
                    // These are the same digit orders as the box block of setAmount, so the server
                    // check covers the same serials as the local rows.
                    if (krn1.equals(krn2) || krn2.equals(krn3) || krn3.equals(krn1)) {
                        for (int j = 0; j <= 2; j++) {
                            String SerialNo = "";
                            if (krn1.equals(krn2)) {
                                if (j == 0) {
                                    SerialNo = lticket;
                                }
                                if (j == 2) {
                                    SerialNo = krn1 + krn3 + krn2;
                                }
                                if (j == 1) {
                                    SerialNo = krn3 + krn1 + krn2;
                                }
                            } else if (krn3.equals(krn2)) {
                                if (j == 0) {
                                    SerialNo = lticket;
                                }
                                if (j == 2) {
                                    SerialNo = krn2 + krn1 + krn3;
                                }
                                if (j == 1) {
                                    SerialNo = krn3 + krn2 + krn1;
                                }
                            } else {
                                if (j == 0) {
                                    SerialNo = lticket;
                                }
                                if (j == 2) {
                                    SerialNo = krn2 + krn1 + krn3;
                                }
                                if (j == 1) {
                                    SerialNo = krn1 + krn3 + krn2;
                                }
                            }

                            // Each attribute is built by replacing the AAA placeholder. Example
                            // element: <LotteryDetails LotteryID='7' SerialNo='123' Counts='2'
                            // SalesAmount='0' Salesdetailid='0' />.
                            temp = temp + "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);
                            temp = temp + " SerialNo='AAA'".replace("AAA", Global.setTicketNo(SerialNo, lticket));
                            temp = temp + " Counts='AAA'".replace("AAA", Counts);
                            temp = temp + " SalesAmount='AAA'".replace("AAA", "0");
                            temp = temp + " Salesdetailid='AAA'".replace("AAA", "0");
                            temp = temp + " />";

                        }
                    } else {
                        for (int j = 0; j <= 5; j++) {
                            String SerialNo = "";
                            if (j == 0) {
                                SerialNo = lticket;
                            }
                            if (j == 1) {
                                SerialNo = krn1 + krn3 + krn2;
                            }
                            if (j == 2) {
                                SerialNo = krn2 + krn1 + krn3;
                            }
                            if (j == 3) {
                                SerialNo = krn2 + krn3 + krn1;
                            }
                            if (j == 4) {
                                SerialNo = krn3 + krn2 + krn1;

                            }
                            if (j == 5) {
                                SerialNo = krn3 + krn1 + krn2;

                            }
                            temp = temp + "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);
                            temp = temp + " SerialNo='AAA'".replace("AAA", Global.setTicketNo(SerialNo, lticket));
                            temp = temp + " Counts='AAA'".replace("AAA", Counts);
                            temp = temp + " SalesAmount='AAA'".replace("AAA", "0");
                            temp = temp + " Salesdetailid='AAA'".replace("AAA", "0");
                            temp = temp + " />";

                        }
                    }

                } else {
                    // Advances by the mode's step. In plain mode ticketto equals ticketno, so
                    // exactly one element is written per lottery.
                    for (int a = ticketno; a <= ticketto; ) {
                        String Counts = lcount;
                        temp = temp + "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);
                        if (cbHundred.isChecked()) {
                            temp = temp + " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(a), lticket));
                            //for even and odd
                            if (cbHundred.getText().toString().equals("O/E")) {
                                a += 2;
                            }
                            if (cbHundred.getText().toString().equals("10s")) {
                                a += 10;
                            }
                            if (cbHundred.getText().toString().equals("100s")) {
                                a += 100;
                            }
                        } else if (cbTripleOnce.isChecked()) {
                            if (cbTripleOnce.getText().toString().equals("11s")) {
                                // count_tem plays the role of lin in setAmount, giving 0, 11, 22,
                                // ... in 11s mode and 0, 111, 222, ... in 111s mode.
                                temp = temp + " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(a + count_tem), lticket));
                                a = a + 10;
                            }
                            if (cbTripleOnce.getText().toString().equals("111s")) {
                                temp = temp + " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(a + (count_tem * 11)), lticket));
                                a = a + 100;
                            }
                            // Counts the passes for both labels, since only one of the two
                            // branches above runs per pass.
                            count_tem++;
                        } else {
                            temp = temp + " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(a), lticket));
                            a++;
                        }
                        temp = temp + " Counts='AAA'".replace("AAA", Counts);
                        temp = temp + " SalesAmount='AAA'".replace("AAA", "0");
                        temp = temp + " Salesdetailid='AAA'".replace("AAA", "0");
                        temp = temp + " />";

                    }
                }

            }
            if (isFirst) {
                temp = temp + " </Sales>";
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return temp;
    }

    //one lottery and number
    String sp_stockistQuotaCheck_normal(String lticket, String lcount, String LoteryID_, boolean isFirst) {
        String temp = "";
        if (isFirst) {
            temp = "<Sales>";
        }
        temp = temp + "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);
        temp = temp + " SerialNo='AAA'".replace("AAA", lticket);
        temp = temp + " Counts='AAA'".replace("AAA", lcount);
        temp = temp + " SalesAmount='AAA'".replace("AAA", "0");
        temp = temp + " Salesdetailid='AAA'".replace("AAA", "0");
        temp = temp + " />";

        if (isFirst) {
            temp = temp + " </Sales>";
        }
        return temp;

    }

    //Sales XML for the selected lotteries, followed by the given rows
    String parseJSON_new(String str_BO) {


        // Only rows with isSelected are written, each with its stored amount; Salesdetailid
        // carries the stored detail id for rows loaded from a bill.
        String temp = "";
        try {
            int dataSize = MLotery.getInstance().getLoteriesList().size();
            temp = "<Sales>";
            for (int i = 0; i < dataSize; i++) {
                String Salesdetailid = "0";

                if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {

                    String LotteryID = MLotery.getInstance().getLoteriesList().get(i).getLotteryID();
                    String SerialNo = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSerialNo());
                    String Counts = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getCount());
                    String SalesAmount = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getAmount());
                    if (MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID() != null) {
                        // A row with a null id keeps the value 0 set at the top of the loop.
                        Salesdetailid = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID());
                    }
                    temp = temp + "<LotteryDetails LotteryID='AAA'".replace("AAA", LotteryID);
                    temp = temp + " SerialNo='AAA'".replace("AAA", SerialNo);
                    temp = temp + " Counts='AAA'".replace("AAA", Counts);
                    temp = temp + " SalesAmount='AAA'".replace("AAA", SalesAmount);
                    temp = temp + " Salesdetailid='AAA'".replace("AAA", Salesdetailid);
                    temp = temp + " />";
                }
            }
            // str_BO is inserted unchanged after the existing rows, inside the same <Sales>
            // element.
            temp = temp + str_BO;

            temp = temp + " </Sales>";
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return temp;
    }

    //Sales XML for the selected lotteries
    String parseJSON1() {

        // Used as the save body: only the selected rows, each with its stored amount and detail
        // id.
        String temp = "";
        try {
            int dataSize = MLotery.getInstance().getLoteriesList().size();
            temp = "<Sales>";
            for (int i = 0; i < dataSize; i++) {

                if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {
                    MLotery.getInstance().getLoteriesList().get(i).getTicketName();
                    String LotteryID = MLotery.getInstance().getLoteriesList().get(i).getLotteryID();
                    String SerialNo = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSerialNo());
                    String Counts = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getCount());
                    String SalesAmount = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getAmount());
                    String Salesdetailid = "0";
                    if (MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID() != null) {
                        Salesdetailid = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID());
                    }
                    temp = temp + "<LotteryDetails LotteryID='AAA'".replace("AAA", LotteryID);
                    temp = temp + " SerialNo='AAA'".replace("AAA", SerialNo);
                    temp = temp + " Counts='AAA'".replace("AAA", Counts);
                    temp = temp + " SalesAmount='AAA'".replace("AAA", SalesAmount);
                    temp = temp + " Salesdetailid='AAA'".replace("AAA", Salesdetailid);
                    temp = temp + " />";
                }
            }
            temp = temp + " </Sales>";

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return temp;
    }

    /**
     * Merges one row into the shared list, where a match means equal lottery id and serial. In
     * EDIT mode a match is replaced in place and nothing is ever inserted. Otherwise a match is
     * not added and the new row, flagged with isItemExist, is returned; with no match the row is
     * inserted at index 0, so the newest rows come first, and a fresh MLotery with isItemExist
     * false is returned.
     */
    private MLotery setItemToTicketList(MLotery mdata) {
        MLotery existItem = new MLotery();
        boolean exist = false;
        for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
            MLotery eData = (MLotery) MLotery.getInstance().getLoteriesList().get(i);
            if (checkIsTicketExist(mdata, eData)) {
                exist = true;
                if (FLAG.equalsIgnoreCase("EDIT")) {
                    MLotery.getInstance().getLoteriesList().set(i, mdata);
                } else {

                    mdata.setItemExist(true);
                    existItem = mdata;
                }
                break;
            }

        }
        if (!FLAG.equalsIgnoreCase("EDIT")) {
            if (this.checkedRadioButton == 3 || this.checkedRadioButton == 2 || this.checkedRadioButton == 1) {
                if (!exist) {
                    MLotery.getInstance().getLoteriesList().add(0, mdata);
                    existItem.setItemExist(false);
                }
            } else {
                MLotery.getInstance().getLoteriesList().add(0, mdata);
                existItem.setItemExist(false);
            }
        }
        return existItem;

    }

    private boolean checkIsTicketExist(MLotery eData, MLotery emData) {
        //here we only check if the ticket with same lottery id & lottery no
        //is being purchased again or not
        if (emData.getLotteryID().equals(eData.getLotteryID())) {
            // Plain string comparison, so serials must be formatted the same way: "05" and "5" do
            // not match.
            return emData.getSerialNo().equals(eData.getSerialNo());
        }
        return false;
    }

    public void GetSalesExpiry() {
        try {
            // Requests the sales expiry with no parameters, using the Global server and database.
            new LocalAsyncTask(getActivity(), enumParser.GET_SALESEXPIRY, Global.getServerName(), Global.getDbName()).execute("MGetsalesexpiry", "", "");
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetSalesExpiry()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }


    public void GetPaymentLimitCustomer() {
        try {
            // Sends user, CustomerID, TotalAmount and the user's internet setting. An empty reply
            // saves at once; a reply with rows is compared with the payment limits before any
            // save.
            String inputvalues = MUserLogin.getInstance().getUserLoginID() + "|" + CustomerID + "|" + TotalAmount + "|" + MUserLogin.getInstance().getInternet();
            new LocalAsyncTask(getActivity(), enumParser.GET_PAYMENTlIMITCUSTOMER, Global.getServerName(), Global.getDbName())
                    .execute("MGetPaymentlimitcustomerv2", "customer|party|CurrSales|paymentcheck", inputvalues);
        } catch (Exception ex) {

        }
    }

    public void GetCreditLimitCustomer() {
        try {
            String userLoginID = MUserLogin.getInstance().getUserLoginID();
            // Requests the credit limit for the logged-in user; the dialog appears only if it is
            // below TotalAmount while rows are selected.
            new LocalAsyncTask(getActivity(), enumParser.GET_CREDITLIMITCUSTOMER, Global.getServerName(), Global.getDbName()).execute("MGetcreditlimitcustomer", "customer", userLoginID);
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetCreditLimitCustomer()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    private void customerSetText(String value) {

        AtCustomerName.setText(value);
        // Setting empty text also moves focus to the customer field, so the user is prompted to
        // pick one.
        if (value.isEmpty()) {
            AtCustomerName.requestFocus();
        }
    }

    private void customerEnableText(boolean value) {
        AtCustomerName.setEnabled(value);
    }


    /**
     * Digit-mode change. Outside edit mode, an empty customer field only regains focus; otherwise
     * the lottery selection is cleared, because the lottery list depends on the digit group. Each
     * case sets the group text, the serial and count length limits, which mode checkboxes are
     * enabled and their labels, unchecks every mode, and reloads lotteries when its own button is
     * checked and the group is enabled.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {

            if (!FLAG.equals("EDIT")) {
                if (AtCustomerName.getText().toString().isEmpty()) {
                    customerSetText("");
                } else {
                    ATLotteryName.clearAll();
                }
            }
            switch (checkedId) {
                case R.id.radio1:
                    // One-digit mode: one-character serials, counts of up to four characters, and
                    // only the O/E range mode.
                    etgroup.setText("0");
                    etcount.setMaxEms(4);
                    checkedRadioButton = 1;
                    etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                    etEndNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                    etcount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    etEndNo.setVisibility(View.GONE);
                    txtEndno.setVisibility(View.GONE);
                    cbHundred.setEnabled(true);
                    cbTripleOnce.setEnabled(false);
                    cbBO.setEnabled(false);
                    cbBook.setEnabled(false);
                    cbHundred.setText("O/E");
                    cbTripleOnce.setText("11s");
                    cbBO.setText("BOX");
                    cbBook.setText("Book");
                    hideandUncheckALL();
                    // With an empty, focused customer field the lottery reload is skipped and
                    // focus stays on the customer field.
                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused()
                            && AtCustomerName.getText().toString().isEmpty()) {
                        customerSetText("");
                    } else {
                        RadioButton rb = (RadioButton) group.getChildAt(0);
                        if (!FLAG.equals("EDIT") && rb.isChecked()) {
                            if (radioDigit.isEnabled()) {
                                GetLottery();
                            }
                        }
                    }
                    break;
                case R.id.radio2:
                    // Two-digit mode: 10s and 11s ranges, and counts of up to three characters.
                    etgroup.setText("00");
                    cbHundred.setText("10s");
                    cbTripleOnce.setText("11s");
                    etcount.setMaxEms(3);
                    etEndNo.setVisibility(View.GONE);
                    txtEndno.setVisibility(View.GONE);
                    cbHundred.setEnabled(true);
                    cbTripleOnce.setEnabled(true);
                    cbBO.setEnabled(false);
                    cbBook.setEnabled(false);
                    hideandUncheckALL();
                    checkedRadioButton = 2;
                    etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                    etEndNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                    etcount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused()
                            && AtCustomerName.getText().toString().isEmpty()) {
                        customerSetText("");
                    } else {
                        RadioButton rb = (RadioButton) group.getChildAt(1);
                        if (!FLAG.equals("EDIT") && rb.isChecked()) {
                            if (radioDigit.isEnabled()) {
                                GetLottery();
                            }
                        }
                    }
                    break;
                case R.id.radio3:
                    // Three-digit mode enables every range mode, including box and book.
                    etgroup.setText("000");
                    cbHundred.setText("100s");
                    cbTripleOnce.setText("111s");
                    etcount.setMaxEms(3);
                    cbBO.setText("BOX");

                    cbHundred.setEnabled(true);
                    cbTripleOnce.setEnabled(true);
                    cbBO.setEnabled(true);
                    cbBook.setEnabled(true);
                    etEndNo.setVisibility(View.GONE);
                    txtEndno.setVisibility(View.GONE);
                    hideandUncheckALL();
                    checkedRadioButton = 3;
                    etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    etEndNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    etcount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused()
                            && AtCustomerName.getText().toString().isEmpty()) {
                        customerSetText("");
                    } else {
                        RadioButton rb = (RadioButton) group.getChildAt(2);
                        if (!FLAG.equals("EDIT") && rb.isChecked()) {
                            if (radioDigit.isEnabled()) {
                                GetLottery();
                            }
                        }
                    }

                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onCheckedChanged()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    void hideandUncheckALL() {
        // Unchecking these fires their checkbox handlers, which hide the end-number field when no
        // range mode is left.
        cbHundred.setChecked(false);
        cbTripleOnce.setChecked(false);
        cbBook.setChecked(false);
        cbBO.setChecked(false);
    }

    /**
     * Loads customers matching value through AsyncData, choosing the procedure and parameters by
     * login type. Types 9, 10 and 11 load nothing. For a type not listed here qry stays empty, and
     * that empty name is still sent. Types 1, 5 and 7 also pass the stockist flag.
     */
    void GetCustomerData(String value) {
        try {
            if (logintype == 9 || logintype == 10 || logintype == 11) {
                return;
            }
            String qry = "", param = "", pname = "";
            if (logintype == 13) {
                qry = "MGetstockistCommissionAgent";
                param = value + "|" + createdby;
                pname = "customer|createdby";
            }
            if (logintype == 2) {
                qry = "MGetsubstockist1";
                param = loginuser + "|" + value;
                pname = "loginid|customer";
            }
            if (logintype == 3) {
                qry = "MGetagent2";
                param = loginuser + "|" + value;
                pname = "loginid|customer";
            }
            if (logintype == 4) {
                qry = "MGetcustomer1";
                param = loginuser + "|" + value;
                pname = "loginid|customer";
            }
            if (logintype == 6) {
                qry = "MGetcustomer1";
                param = loginuser + "|" + value;
                pname = "loginid|customer";
            }
            if (logintype==1||logintype==5||logintype==7){
                qry = "MGetstockist21";
                param = value + "|" + stockist;
                pname = "customer|value";
            }
            new AsyncData(getActivity(), enumParser.CUSTOMER, Global.getServerName(), Global.getDbName()).execute(qry, pname, param);


        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetCustomerData()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

    }



    /**
     * Shows today's date in the Global date view; stopdate and time are taken from myCalendar, not
     * from the new Calendar.
     */
    public void currentDate() {
        try {
            Calendar c = Calendar.getInstance();
            Date cDate = c.getTime();
            String Todaysdate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(cDate);
            Global.getInstance().getEtdate().setText(Todaysdate);
            stopdate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(myCalendar.getTime()).toString();
            time = myCalendar.getTime().toString().substring(11, 16);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "currentDate()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }


    /**
     * Idle state: only Add, Edit and Delete are shown and enabled, and every entry control is
     * disabled.
     */
    public void disableButtonOnload() {
        btnadd.setEnabled(true);
        btnedit.setEnabled(true);
        btndelete.setEnabled(true);
        btnsave.setEnabled(false);
        btnadd.setVisibility(View.VISIBLE);
        btnedit.setVisibility(View.VISIBLE);
        btndelete.setVisibility(View.VISIBLE);
        btnsave.setVisibility(View.GONE);
        customerEnableText(false);
        AtCustomerName.clearFocus();
        ATLotteryName.setEnabled(false);
        radioDigit.setEnabled(false);
        rb1.setEnabled(false);
        rb2.setEnabled(false);
        rb3.setEnabled(false);
        radio_kl.setEnabled(false);
        radio_ng.setEnabled(false);
        cbAll.setEnabled(false);
        cbany.setEnabled(false);
        cbTripleOnce.setEnabled(false);
        cbHundred.setEnabled(false);
        cbBO.setEnabled(false);
        cbBook.setEnabled(false);
        cbstockist.setEnabled(false);
        etdate.setEnabled(false);
        etTicketNo.setEnabled(false);
        etcount.setEnabled(false);
        etEndNo.setEnabled(false);
        ettotalCount.setEnabled(false);
        etBillNo.setEnabled(false);
        etTotalSalesAmt.setEnabled(false);
        etgroup.setEnabled(false);
        txtEndno.setEnabled(false);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }

    }

    /**
     * Idle state used after a delete result. It is like disableButtonOnload, but also clears the
     * lottery selection and the totals, and marks every row in the shared list as selected.
     */
    public void disableButtonOnActivityResult() {
        try {

            btnadd.setEnabled(true);
            btnedit.setEnabled(true);
            btndelete.setEnabled(true);
            btnsave.setEnabled(false);
            btnadd.setVisibility(View.VISIBLE);
            btnedit.setVisibility(View.VISIBLE);
            btndelete.setVisibility(View.VISIBLE);
            btnsave.setVisibility(View.GONE);
            radioDigit.setEnabled(false);
            rb1.setEnabled(false);
            rb2.setEnabled(false);
            rb3.setEnabled(false);
            radio_kl.setEnabled(false);
            radio_ng.setEnabled(false);
            cbAll.setEnabled(false);
            cbany.setEnabled(false);
            cbTripleOnce.setEnabled(false);
            cbHundred.setEnabled(false);
            cbBO.setEnabled(false);
            cbBook.setEnabled(false);
            cbstockist.setEnabled(false);
            etdate.setEnabled(false);
            etTicketNo.setEnabled(false);
            etcount.setEnabled(false);
            etEndNo.setEnabled(false);
            ettotalCount.setEnabled(false);
            etBillNo.setEnabled(false);
            etTotalSalesAmt.setEnabled(false);
            etgroup.setEnabled(false);
            txtEndno.setEnabled(false);
            ATLotteryName.clearAll();
            etTotalSalesAmt.setText("");
            etTotalSalesAmtUnsaved.setText("");
            etTotalSalesAmt1.setText("");
            ettotalCount.setText("0");
            ettotalCount1.setText("0");
            etTotalCountUnsaved.setText("0");
            etTotalCountUnsaved.setText("0");
            customerEnableText(false);
            ATLotteryName.setEnabled(false);
            int size = MLotery.getInstance().getLoteriesList().size();
            for (int i = 0; i < size; i++) {
                MLotery.getInstance().getLoteriesList().get(i).setSelected(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onClickCancel", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * State in which Save is offered alongside Edit and Delete, while Add is hidden.
     */
    public void disableButtonOnDelete() {
        focusFlag = true;
        Global.getInstance().setFromEdit(false);
        btnadd.setEnabled(false);
        btnedit.setEnabled(true);
        btndelete.setEnabled(true);
        btnsave.setEnabled(true);
        btnadd.setVisibility(View.GONE);
        btnedit.setVisibility(View.VISIBLE);
        btndelete.setVisibility(View.VISIBLE);
        btnsave.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * Returns false so the editor's default action, such as moving focus, still runs after this
     * handler.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        try {
            switch (v.getId()) {
                case R.id.etTicketNo:
                    // The next field is the end number when a range mode shows it, and the count
                    // otherwise.
                    if (etEndNo.getVisibility() == View.VISIBLE) {
                        etTicketNo.setNextFocusForwardId(R.id.etEndNo);
                    } else {
                        etTicketNo.setNextFocusForwardId(R.id.etCount);
                    }
                    break;
                case R.id.etEndNo:
                    etEndNo.setNextFocusForwardId(R.id.etCount);
                    break;
                case R.id.etCount:
                    // Confirming the count checks the serial length first; only a correct length
                    // starts loadTicketsOnCountClick.
                    if (etTicketNo.getText().length() != checkedRadioButton) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                etTicketNo.requestFocus();
                            }
                        });
                        AlertDialog al = builder.create();
                        al.setCanceledOnTouchOutside(false);
                        al.show();
                    }else {
                        loadTicketsOnCountClick(false);
                    }
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onEditorAction()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return false;
    }
    /**
     * Validates the entry and starts the add chain. It copies the totals and inputs into fields,
     * then checks in order: serial present (skipped for Book), end number and serial of the digit
     * length, count a positive integer, customer chosen, at least one lottery selected, and count
     * within the mode limit. The first failure shows a message and returns false. A caught
     * exception is only logged, and the method still returns true.
     */
    public  boolean loadTicketsOnCountClick(boolean isbook) {
        try {

            TotalCount = Integer.parseInt(ettotalCount.getText().toString());
            TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
            CustomerName = AtCustomerName.getText().toString();
            lticket = etTicketNo.getText().toString();
            lEndno = etEndNo.getText().toString();
            // Book mode passes true and fixes the count at 5.
            if (isbook) {
                lcount ="5";
            } else {
                lcount = etcount.getText().toString();
            }
            seldate = etdate.getText().toString();
            if (lticket.isEmpty() && !isbook) {
                Toast.makeText(getActivity(), " Please enter ticket number ", Toast.LENGTH_SHORT).show();
                etTicketNo.requestFocus();
                etTicketNo.setText("");
                return false;
            }
            if (!etEndNo.getText().toString().isEmpty() && lEndno.length() != checkedRadioButton) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        etEndNo.requestFocus();
                    }
                });
                AlertDialog al = builder.create();
                al.setCanceledOnTouchOutside(false);
                al.show();
                return false;
            }
            if (!etTicketNo.getText().toString().isEmpty() && lticket.length() != checkedRadioButton) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        etTicketNo.requestFocus();
                    }
                });
                AlertDialog al = builder.create();
                al.setCanceledOnTouchOutside(false);
                al.show();
                return false;
            }
            if (lcount.isEmpty()) {
                Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
                return false;
            } else {
                int ll;
                try {
                    ll = Integer.parseInt(lcount);

                } catch (final NumberFormatException nfe) {
                    // Non-numeric text counts as 0, so it fails the positive check below.
                    ll = 0;
                }
                if (ll <= 0) {
                    Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
                    etcount.requestFocus();
                    etcount.setText("");
                    return false;
                }


            }
            if (CustomerName.isEmpty()) {
                Toast.makeText(getActivity(), " Please select the Customer ", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (ATLotteryName.getSelectedItems().size() == 0) {
                Toast.makeText(getActivity(), " Please select the Lotery ", Toast.LENGTH_SHORT).show();
                return false;
            }

            if(checkTicketCountLength())
            {
                CheckStockistQuotaInsert(0);
            }

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onEditorAction()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return true;
    }

    /**
     * Count limit per digit mode: at most 9999 for one digit and 999 for two or three; a larger
     * count empties the field and returns false. Example: 1000 in three-digit mode is refused.
     */
    boolean checkTicketCountLength() {
        if (checkedRadioButton == 1) {
             if (Integer.parseInt(lcount) > 9999) {
                 Toast.makeText(getActivity(), " Please enter ticket count less then 9999", Toast.LENGTH_SHORT).show();
                 etcount.requestFocus();
                 etcount.setText("");
                 return false;

             }
            return true;
        }
        if (checkedRadioButton == 2) {
            if (Integer.parseInt(lcount) > 999) {
                Toast.makeText(getActivity(), " Please enter ticket count less then 999", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
                return false;
            }
            return true;
        }
        if (checkedRadioButton == 3) {
            if (Integer.parseInt(lcount) > 999) {
                Toast.makeText(getActivity(), " Please enter ticket count less then 999", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
                return false;
            }
            return true;
        }
        return true;
    }





    // Shows a message for every selected lottery that already holds the current serial number
    boolean isDuplicateWithGroupThree() {
        // The stored lottery id is parsed to int before the comparison, so a stored "07" matches a
        // selected "7"; every match shows its own toast.
        int size = MLotery.getInstance().getLoteriesList().size();
        List<MTicket> selectedItems = ATLotteryName.getSelectedItems();
        boolean isDuplicate = false;
        for (int i = 0; i < selectedItems.size(); i++) {
            String lotteryId = selectedItems.get(i).getLotteryID();
            for (int j = 0; j < size; j++) {
                MLotery lottery = MLotery.getInstance().getLoteriesList().get(j);
                String ticketName = lottery.getTicketName();
                String serialNo = lottery.getSerialNo();
                int lotteryNo = Integer.parseInt(lottery.getLotteryID());
                if (lticket.equalsIgnoreCase(serialNo) && lotteryId.equalsIgnoreCase("" + lotteryNo)) {
                    String message = "Serial Number " + serialNo + " already exists for Ticket " + ticketName;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    isDuplicate = true;
                }
            }
        }
        return isDuplicate;
    }

    /**
     * Handles the region buttons and the mode checkboxes. A range checkbox stays checked only when
     * the serial is empty or of full length, and checking one unchecks the others, so at most one
     * range mode is active.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            switch (buttonView.getId()) {
                case R.id.radio_kl:
                    if (radio_kl.isChecked() == true) {

                        // Selects the empty draw-time entry, so no draw time is chosen while
                        // radio_kl is on.
                        if (null != sadaptor) {
                            if (sadaptor.getCount() > 0) {
                                int p = sadaptor.getPosition("");
                                etStpTime.setSelection(p);
                            }
                        }
                        radio_ng.setChecked(false);
                        GetLottery();
                    }

                    // When radio_kl becomes checked while radio_ng is unchecked, both this block
                    // and the one above call GetLottery, so two requests are sent.
                    if (!FLAG.equals("EDIT")) {
                        if (AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                            customerSetText("");
                        } else if (radio_ng.isEnabled() && radio_kl.isEnabled() && radio_ng.isChecked() == false) {
                            // Both radio buttons are enabled and the other one is unchecked
                            GetLottery();
                        }
                    }
                    break;
                case R.id.radio_ng:
                    if (radio_ng.isChecked() == true) {
                        GetLottery();
                    }
                    if (!FLAG.equals("EDIT")) {
                        if (AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                            customerSetText("");
                        } else if (radio_ng.isEnabled() && radio_kl.isEnabled() && radio_kl.isChecked() == false) {
                            // Both radio buttons are enabled and the other one is unchecked
                            GetLottery();
                        }
                    }
                    break;
                case R.id.cbany:
                    if (isChecked) {
                        // isSerialNoEQGroup accepts an empty serial, so a range can be chosen
                        // before the serial is typed.
                        if (isSerialNoEQGroup()) {
                            chkAny = "Y";
                            visibleEndNoEditText();
                            cbHundred.setChecked(false);
                            cbTripleOnce.setChecked(false);
                            cbBO.setChecked(false);
                            cbBook.setChecked(false);
                        } else {
                            cbany.setChecked(false);
                            showDialogGROUP();
                        }
                    } else {

                        // hideEndNoEditText hides the end number only when neither of the two
                        // other range modes is checked.
                        chkAny = "N";
                        hideEndNoEditText(cbHundred, cbTripleOnce);
                    }
                    break;
                case R.id.cbstockist:
                    // The stockist flag changes the customer query for login types 1, 5 and 7, so
                    // the customer list is reloaded with "%".
                    if (isChecked) {
                        stockist = "Y";
                        GetCustomerData("%");
                    } else {
                        stockist = "N";
                        GetCustomerData("%");
                    }
                    break;
                case R.id.cbTripleOne:
                    if (isChecked) {
                        if (isSerialNoEQGroup()) {
                            visibleEndNoEditText();
                            cbHundred.setChecked(false);
                            cbBO.setChecked(false);
                            cbBook.setChecked(false);
                            cbany.setChecked(false);
                        } else {
                            cbTripleOnce.setChecked(false);
                            showDialogGROUP();
                        }
                    } else {

                        hideEndNoEditText(cbany, cbHundred);
                    }
                    break;
                case R.id.cbHundred:
                    if (isChecked) {
                        if (isSerialNoEQGroup()) {
                            visibleEndNoEditText();
                            cbTripleOnce.setChecked(false);
                            cbBO.setChecked(false);
                            cbBook.setChecked(false);
                            cbany.setChecked(false);
                        } else {
                            cbHundred.setChecked(false);

                            showDialogGROUP();
                        }
                    } else {
                        hideEndNoEditText(cbany, cbTripleOnce);
                    }
                    break;
                case R.id.cbBO:
                    if (isChecked) {
                        if (isSerialNoEQGroup()) {
                            // Box mode is refused for serials that Global.HasConsecutiveChars
                            // reports as consecutive; isConsSerialNo shows the reason.
                            if (isConsSerialNo()) {
                                cbBO.setChecked(false);
                            } else {
                                cbHundred.setChecked(false);
                                cbTripleOnce.setChecked(false);
                                cbany.setChecked(false);
                                cbBook.setChecked(false);
                                // Box mode uses only the start serial, so the end-number field is
                                // emptied and hidden.
                                etEndNo.setText("");
                                etEndNo.setVisibility(View.GONE);
                                txtEndno.setVisibility(View.GONE);
                            }
                        } else {
                            cbBO.setChecked(false);
                            showDialogGROUP();
                        }
                    }
                    break;

                case R.id.cbBook:
                    if (isChecked) {
                        // Book mode needs a full-length serial and adds the five serials at once,
                        // without waiting for the count to be confirmed.
                        if (isSerialNoEQGroup() && !isSerialNoEmpty()) {
                            cbHundred.setChecked(false);
                            cbTripleOnce.setChecked(false);
                            cbBO.setChecked(false);
                            cbany.setChecked(false);

                            loadTicketsOnCountClick(true);
                        } else {
                            if (isSerialNoEmpty()) {
                                cbBook.setChecked(false);
                                showDialogSerialNoEmpty();
                            } else {
                                cbBook.setChecked(false);
                                showDialogGROUP();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onCheckedChanged()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("", "");
        if (s.length() >= checkedRadioButton) {
            if (etEndNo.getVisibility() == View.VISIBLE) {
                etEndNo.requestFocus();
            } else {
                etcount.requestFocus();
            }
        }
    }

    /**
     * Shows the end-number field, and puts focus on the serial if it is still empty or on the end
     * number otherwise.
     */
    private void visibleEndNoEditText() {
        if (etEndNo.getVisibility() == View.GONE || etEndNo.getVisibility() == View.GONE) {
            etEndNo.setVisibility(View.VISIBLE);
            txtEndno.setVisibility(View.VISIBLE);
            if (etTicketNo.getText().toString().isEmpty()) {
                etTicketNo.requestFocus();
            } else {
                etEndNo.requestFocus();
            }
        }
    }

    private void showDialogGROUP() {
        Toast.makeText(getActivity(), "Serial number length should be " + checkedRadioButton + " digit", Toast.LENGTH_SHORT).show();
    }

    private void showDialogSerialNoEmpty() {
        Toast.makeText(getActivity(), "Please enter serial no.", Toast.LENGTH_SHORT).show();
    }

    /**
     * True for an empty serial or one of exactly the digit length. Example in 3-digit mode: "" and
     * "123" pass, "12" fails.
     */
    private boolean isSerialNoEQGroup() {
        return etTicketNo.getText().toString().isEmpty() || etTicketNo.getText().length() == checkedRadioButton;
    }

    private boolean isSerialNoEmpty() {
        return etTicketNo.getText().toString().isEmpty();
    }

    /**
     * Only serials longer than one character are checked.
     */
    private boolean isConsSerialNo() {
        Boolean result = false;
        if (etTicketNo.getText().toString().length() > 1) {
            result = Global.HasConsecutiveChars(etTicketNo.getText().toString().trim(), etTicketNo.getText().toString().trim().length());
            if (result == true) {
                Toast.makeText(getActivity(), "Serial number length should not be in consicutive digit", Toast.LENGTH_SHORT).show();
            }
        }
        return result;
    }

    /**
     * firsCheck and secondCheck are the other two range checkboxes. The end number is always
     * cleared, and hidden only when neither is checked; with no range mode left, focus returns to
     * the serial until it has full length, then to the count.
     */
    private void hideEndNoEditText(CheckBox firsCheck, CheckBox secondCheck) {
        if (!firsCheck.isChecked() && !secondCheck.isChecked()) {
            etEndNo.setText("");
            etEndNo.requestFocus();
            etEndNo.setVisibility(View.GONE);
            txtEndno.setVisibility(View.GONE);
        } else {
            etEndNo.setText("");
        }
        if (!cbHundred.isChecked() && !cbTripleOnce.isChecked() && !cbany.isChecked()) {
            if (!etTicketNo.getText().toString().isEmpty()) {
                if (etTicketNo.getText().length() != checkedRadioButton) {
                    etTicketNo.requestFocus();
                } else {
                    etcount.requestFocus();
                }
            } else {
                etTicketNo.requestFocus();
            }
        }

    }


    @Override
    public void afterTextChanged(Editable s) {
        Log.i("", "");
    }

    /**
     * Shows the keyboard when the count or end number gains focus; leaving the end number checks
     * it against the serial.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {
            switch (v.getId()) {
                case R.id.etCount:
                    if (hasFocus) {
                        try {
                            InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            lManager.showSoftInput((View) etcount, InputMethodManager.SHOW_IMPLICIT);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        if (etTicketNo.getText().toString().isEmpty()) {
                        }
                    }
                    break;
                case R.id.etEndNo:
                    if (hasFocus) {
                        try {

                            InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            lManager.showSoftInput((View) etEndNo, InputMethodManager.SHOW_IMPLICIT);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        if (!etTicketNo.getText().toString().isEmpty()) {
                            // In any, 11s and 111s modes the end number must have the digit
                            // length.
                            if (etEndNo.getText().length() != checkedRadioButton && (cbany.isChecked() || cbTripleOnce.isChecked())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                String lMessage = "Serial number length should be " + checkedRadioButton + " digit";
                                builder.setMessage(lMessage);
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        etEndNo.requestFocus();
                                    }
                                });

                                AlertDialog lDialog = builder.create();
                                lDialog.setCanceledOnTouchOutside(false);
                                lDialog.show();
                            } else if (cbHundred.isChecked() && etEndNo.getText().toString().trim().length() == 1) {
                                int first = Integer.parseInt(etTicketNo.getText().toString());
                                int last = Integer.parseInt(etEndNo.getText().toString());
                                boolean isBothEvenOrBothOdd = (first % 2 == 0 && last % 2 == 0) || (first % 2 != 0 && last % 2 != 0);

                                if (!isBothEvenOrBothOdd) {
                                    String isBothEvenOrBothOddMessage = "";
                                    if (first % 2 == 0) {
                                        isBothEvenOrBothOddMessage = "please enter num in between 0 to 8";
                                    } else {
                                        isBothEvenOrBothOddMessage = "please enter num in between 1 to 9";
                                    }
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    String lMessage = isBothEvenOrBothOddMessage;
                                    builder.setMessage(lMessage);
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            etEndNo.requestFocus();
                                        }
                                    });

                                    AlertDialog lDialog = builder.create();
                                    lDialog.setCanceledOnTouchOutside(false);
                                    lDialog.show();
                                }
                            }
                        }
                    }
                    break;
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onFocusChange", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }

    }

    public void getAlarm() {
        try {
            // Goes through the SOAP 1.2 transport with the Global server and database passed to
            // the task.
            new LocalAsyncTask(getActivity(), enumParser.GET_ALARM, Global.getServerName(), Global.getDbName()).execute("Get_Alarm", "", "");
        } catch (Exception e) {
            NetworkUtils.isNetworkAvailable(getActivity());
        }
    }

    /**
     * Click dispatch for the date field and the action buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etDate:
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btnAdd:
                // Add does not enable entry directly. It only starts the version check, and entry
                // is enabled later by onAddClick from the reply that stores a TokenID. Without a
                // network nothing happens.
                FLAG = "ADD";
                focusFlag = true;
                Global.getInstance().setFromEdit(false);
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    getAppVersion();
                }
                break;
            case R.id.btnCancel:
                // Asks for confirmation only when rows exist outside edit mode.
                if (MLotery.getInstance().getLoteriesList().size() > 0 && !FLAG.equals("EDIT")) {
                    canclePopUp();
                } else {
                    onCancelClick();
                }
                break;

            case R.id.btnNickUpdate:
                String nick = ATNickName.getText().toString().trim();
                if (!nick.isEmpty()) {
                    updateNickName(nick);
                }
                break;

            case R.id.btnSave:
                // Totals are parsed first because the limit checks in the replies compare against
                // TotalAmount.
                TotalCount = Integer.parseInt(ettotalCount.getText().toString());
                TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
                int typeOfLoginId = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());

                // Login types 9, 10 and 11 cannot save.
                if (typeOfLoginId == 9 || (typeOfLoginId == 10) || (typeOfLoginId == 11)) {
                    return;
                }
                try {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {

                        if (AtCustomerName.getText().toString().isEmpty()) {
                            Toast.makeText(getContext(), "Please select customer...", Toast.LENGTH_SHORT).show();
                        } else if (MLotery.getInstance().getLoteriesList().size() > 0) {

                            // In edit mode at least one row must stay selected. Save is disabled
                            // while the request runs and is re-enabled by the failure paths of the
                            // replies.
                            if (FLAG.equals("EDIT")) {

                                List<MLotery> mLottery = MLotery.getInstance().getLoteriesList();
                                int count = 0;
                                for (int i = 0; i < mLottery.size(); i++) {
                                    if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {
                                        count = count + 1;
                                    }
                                }
                                if (count == 0) {
                                    Toast.makeText(getActivity(), "Please make sure that you are selected required tickets", Toast.LENGTH_SHORT).show();

                                } else {
                                    enableSave(false);
                                    GetPaymentLimitCustomer();
                                }
                            } else {
                                enableSave(false);
                                GetPaymentLimitCustomer();
                            }

                        } else {
                            Toast.makeText(getContext(), "Please select the lottery...", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Internet...", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesFragment", "onClickSave", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
                break;
            case R.id.btnEdit:
                try {
                    // Edit is refused while Global's update flag is TRUE, which an empty
                    // app-version reply sets.
                    if (Global.getUpdateApp().equals("TRUE")) {
                        Toast.makeText(getActivity(), "Please download the latest version of MyGalaxy App to make new sales", Toast.LENGTH_SHORT).show();
                    } else {
                        focusFlag = true;
                        Global.getInstance().setFromEdit(false);
                        salesFragmentTableView.setEnabled(true);
                        salesFragmentTableView.setVisibility(View.VISIBLE);
                        clearSalesFragmentTableView();
                        btnadd.setEnabled(false);
                        btnedit.setEnabled(false);
                        btndelete.setEnabled(false);
                        btnsave.setEnabled(false);
                        btnadd.setVisibility(View.GONE);
                        btnedit.setVisibility(View.GONE);
                        btndelete.setVisibility(View.GONE);
                        btnsave.setVisibility(View.GONE);
                        customerEnableText(true);
                        ATLotteryName.setEnabled(false);
                        etTicketNo.setEnabled(true);
                        etcount.setEnabled(true);
                        etEndNo.setEnabled(true);
                        radioDigit.setEnabled(true);
                        rb1.setEnabled(true);
                        rb2.setEnabled(true);
                        rb3.setEnabled(true);
                        radio_kl.setEnabled(true);
                        radio_ng.setEnabled(true);
                        cbAll.setEnabled(true);
                        cbstockist.setEnabled(true);
                        cbany.setEnabled(true);
                        cbTripleOnce.setEnabled(true);
                        cbTripleOnce.setChecked(false);
                        cbHundred.setEnabled(true);
                        cbHundred.setChecked(false);
                        cbBO.setEnabled(true);
                        cbBO.setChecked(false);
                        cbBook.setEnabled(true);
                        cbBook.setChecked(false);
                        etdate.setEnabled(true);

                        btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                        // Request code 1. onActivityResult ignores the request code and acts on
                        // the result code: 1 for edit, 2 for delete.
                        Intent intent = new Intent(getActivity(), EditSalesExtendedResultActivity.class);
                        intent.putExtra("FLAG", "EDIT");
                        startActivityForResult(intent, 1);
                    }
                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesFragment", "onClickEdit", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                    }
                }
                break;

            case R.id.btnDelete:
                try {
                    salesFragmentTableView.setEnabled(true);
                    salesFragmentTableView.setVisibility(View.VISIBLE);
                    clearSalesFragmentTableView();
                    btnadd.setEnabled(false);
                    btnedit.setEnabled(false);
                    btndelete.setEnabled(false);
                    btnsave.setEnabled(false);
                    btnCancel.setEnabled(true);
                    btnadd.setVisibility(View.GONE);
                    btnedit.setVisibility(View.GONE);
                    btndelete.setVisibility(View.GONE);
                    btnsave.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= 16) {
                        btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                    }
                    radioDigit.setEnabled(false);
                    rb1.setEnabled(false);
                    rb2.setEnabled(false);
                    rb3.setEnabled(false);
                    radio_kl.setEnabled(false);
                    radio_ng.setEnabled(false);
                    cbAll.setEnabled(false);
                    customerEnableText(false);
                    ATLotteryName.setEnabled(false);
                    etTicketNo.setEnabled(false);
                    etcount.setEnabled(false);
                    cbstockist.setEnabled(false);
                    cbany.setEnabled(false);
                    cbTripleOnce.setEnabled(false);
                    cbHundred.setEnabled(false);
                    cbBO.setEnabled(false);
                    cbBook.setEnabled(false);
                    etdate.setEnabled(false);

                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        // Request code 2 for delete; the activity is started only when a network
                        // is available.
                        Intent intent = new Intent(getActivity(), EditSalesExtendedResultActivity.class);
                        intent.putExtra("FLAG", "DELETE");
                        startActivityForResult(intent, 2);
                    }
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesFragment", "onClickDelete", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
                break;
        }
    }

	/**
	 * Save stays disabled from the click until a reply path turns it back on.
	 */
	private  void enableSave(boolean flag){btnsave.setEnabled(flag);}
	/**
	 * Redraws the table from the shared list, recomputes the totals and marks every row as
	 * displayed, which GetSalesRate uses to tell undrawn rows from drawn ones.
	 */
	public void setDataSalesFragmentTableView()
	{
		customerEnableText(false);
		salesFragmentTableView.setColumnCount(5);
		setTotalCount_Amount(MLotery.getInstance().getLoteriesList());
		List<MLotery> loteriesList = MLotery.getInstance().getLoteriesList();
		salesFragmentTableView.setDataAdapter(new SalesFragmentDataParentAdapter(getActivity(), loteriesList,"SalesExt"));

		for(int i=0;i<MLotery.getInstance().getLoteriesList().size();i++)
		{
			MLotery.getInstance().getLoteriesList().get(i).setItemDisplayed(true);
		}
	}
	/**
	 * Empties the shared list, hides the unsaved counters and redraws the empty table.
	 */
	public void clearSalesFragmentTableView()
	{
		linCount.setVisibility(View.GONE);
		salesFragmentTableView.setColumnCount(5);
		MLotery.getInstance().getLoteriesList().clear();
        salesFragmentTableView.setDataAdapter(new SalesFragmentDataParentAdapter(getActivity(), MLotery.getInstance().getLoteriesList(),"SalesExt"));
	}

	/**
	 * Shows what a partly failed save left unsaved. Rows that match an unsaved ticket by ticket
	 * name and serial stay, turned red and unselected so a new save skips them; the other rows
	 * were saved and are removed, and their totals fill the saved total fields. Example: rows
	 * A-123 (count 2, 20.00) and A-124 (count 1, 10.00) with only A-124 unsaved show saved 2 and
	 * 20.00 and unsaved 1 and 10.00.
	 */
	public void unSavedListSalesFragmentTableView(ArrayList<UnSavedTickets> unsavedList)
	{
		int unsaved_noTickets=0;
		double unsaved_salesAmount=0;

		salesFragmentTableView.setColumnCount(5);

		// Drop entries that are not among the unsaved tickets; what is left is shown as unsaved
		List<MLotery> loteriesList = new ArrayList<MLotery>(MLotery.getInstance().getLoteriesList());
		double removed_amount=0;
		int removed_count=0;
		for (int i = 0; i < loteriesList.size(); i++)
		{
			int m=0;
			for(int p=0;p<unsavedList.size();p++)
			{
				UnSavedTickets tickets = unsavedList.get(p);
				if(loteriesList.get(i).getTicketName().equals(tickets.getTicketName())
						&& loteriesList.get(i).getSerialNo().equals(tickets.getSerialno())) {
					m=1;
				}
			}

			if(m==0)
			{
				// Iterating over the copy lets rows be removed from the shared list without
				// skipping any.
				int _dPos = MLotery.getInstance().getLoteriesList().indexOf(loteriesList.get(i));
				if (MLotery.getInstance().getLoteriesList().size() > _dPos) {
					removed_count = removed_count+MLotery.getInstance().getLoteriesList().get(_dPos).getCount();
					removed_amount = removed_amount+MLotery.getInstance().getLoteriesList().get(_dPos).getAmount();
					MLotery.getInstance().getLoteriesList().remove(_dPos);
				}
			}
		}

		for(int i = 0;i<MLotery.getInstance().getLoteriesList().size();i++)
		{
			unsaved_noTickets=unsaved_noTickets+MLotery.getInstance().getLoteriesList().get(i).getCount();
			unsaved_salesAmount=unsaved_salesAmount+ MLotery.getInstance().getLoteriesList().get(i).getAmount();
			MLotery.getInstance().getLoteriesList().get(i).setSelected(false);
			MLotery.getInstance().getLoteriesList().get(i).setRedBackground(true);
		}

		// The counters are updated only when at least one unsaved ticket is left.
		if(unsaved_noTickets>0)
		{
			linCount.setVisibility(View.VISIBLE);
			ettotalCount.setText(removed_count + "");
			ettotalCount1.setText(removed_count + "");
			etTotalCountUnsaved.setText(unsaved_noTickets + "");
			try {
				etTotalSalesAmt.setText(String.format(Locale.US, "%.2f", removed_amount));
				etTotalSalesAmt1.setText(String.format(Locale.US, "%.2f", removed_amount));
				etTotalSalesAmtUnsaved.setText(String.format("%.2f", unsaved_salesAmount));
			}
			catch (Exception e){}
		}

		salesFragmentTableView.setDataAdapter(new SalesFragmentDataParentAdapter(getActivity(), MLotery.getInstance().getLoteriesList(), "SalesExt"));

	}
	/**
	 * subList over the whole list is a view, so reversing it reverses the shared list itself
	 * before the table is drawn.
	 */
	public void reverseSalesFragmentTableView()
	{
		customerEnableText(false);
		salesFragmentTableView.setColumnCount(5);
		List<MLotery> loteriesList = MLotery.getInstance().getLoteriesList();
		loteriesList = loteriesList.subList(0, loteriesList.size());
		Collections.reverse(loteriesList);
		salesFragmentTableView.setDataAdapter(new SalesFragmentDataParentAdapter(getActivity(), loteriesList,"SalesExt"));
	}

	/**
	 * Confirmation before discarding rows; Yes runs onCancelClick and No leaves everything as it
	 * is.
	 */
	private void canclePopUp()
	{ try{
		AlertDialog.Builder alert_Builder = new AlertDialog.Builder(getActivity());
		alert_Builder.setIcon(android.R.drawable.ic_dialog_alert);
		alert_Builder.setTitle(getResources().getString(R.string.app_name));
		alert_Builder.setMessage("Are you Sure , you want to cancel ?");
		alert_Builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				onCancelClick();
			}
		}).setNegativeButton("No",null);
		AlertDialog alertDialog = alert_Builder.create();
		alertDialog.show();
		alertDialog.getWindow().getAttributes();

	}
	catch (Exception e){}
	}

	/**
	 * Reformats the stored extended date for display as dd/MM/yyyy; returns null when parsing
	 * fails.
	 */
	String dateFormater1(String dateString)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		String resultDate = null;
		try {
			Date date = sdf.parse(dateString + "-" + "2016");
			resultDate = format.format(date);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultDate;
	}

	/**
	 * Enables entry for a new bill. The customer list is loaded on the first call (Global's FLAG
	 * was set in onCreateView) and again whenever it holds one entry or none.
	 */
	public void onAddClick()
	{
		try {
            if (Global.getInstance().getFLAG()) {
                GetCustomerData("%");
                Global.getInstance().setFLAG(false);
            }
			salesFragmentTableView.setEnabled(true);
			salesFragmentTableView.setVisibility(View.VISIBLE);
			customerEnableText(true);
			customerSetText("");
			ATLotteryName.setEnabled(true);
			etTicketNo.setEnabled(true);
			etcount.setEnabled(true);
			etEndNo.setEnabled(true);
			radioDigit.setEnabled(true);
			rb1.setEnabled(true);
			rb2.setEnabled(true);
			rb3.setEnabled(true);
			radio_kl.setEnabled(true);
			radio_ng.setEnabled(true);
			cbAll.setEnabled(true);
			cbstockist.setEnabled(true);
			cbany.setEnabled(true);
			cbTripleOnce.setEnabled(true);
			cbHundred.setEnabled(true);
			cbBO.setEnabled(true);
			cbBook.setEnabled(true);
			etdate.setEnabled(true);
			btnadd.setEnabled(false);
			btnedit.setEnabled(false);
			btndelete.setEnabled(true);
			btnsave.setEnabled(true);

			btnadd.setVisibility(View.GONE);
			btnedit.setVisibility(View.GONE);
			btndelete.setVisibility(View.GONE);
			btnsave.setVisibility(View.VISIBLE);

			ATNickName.setText("");
			ATLotteryName.clearAll();
			ettotalCount.setText("0");
			ettotalCount1.setText("0");
			etTotalCountUnsaved.setText("0");
			etTotalSalesAmt.setText("0.00");
			etTotalSalesAmtUnsaved.setText("0.00");
			etTotalSalesAmt1.setText("0.00");
			etBillNo.setText("");
			etTicketNo.setText("");
			etcount.setText("");
			cbany.setChecked(false);
			cbTripleOnce.setEnabled(true);
			cbTripleOnce.setChecked(false);
			cbHundred.setEnabled(true);
			cbHundred.setChecked(false);
			cbBO.setEnabled(true);
			cbBO.setChecked(false);
			cbBook.setEnabled(true);
			cbBook.setChecked(false);
			// When rb3 was not already checked, this runs the three-digit setup in
			// onCheckedChanged(RadioGroup, int).
			rb3.setChecked(true);

			if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
				btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
				btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
				btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
			}
			clearSalesFragmentTableView();
			if (MCustomer.getInstance().getCustomers().size() <= 1)
			GetCustomerData("%");

		} catch (Exception e)
		{if(NetworkUtils.isNetworkAvailable(getActivity()))
			MainActivity.ErrorLog("SalesFragment", "onClickADD", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
		}
	}

	/**
	 * Returns to idle: releases this device's blank quota records, disables entry, resets the
	 * totals, and empties and hides the table.
	 */
	public void onCancelClick()
	{
		try
		{
			// fromCust is false, so the reply to this clear does not load draw times.
			ClearBlankstockistQuota(false);

			btnadd.setEnabled(true);
			btnedit.setEnabled(true);
			btndelete.setEnabled(true);
			btnsave.setEnabled(false);
			btnadd.setVisibility(View.VISIBLE);
			btnedit.setVisibility(View.VISIBLE);
			btndelete.setVisibility(View.VISIBLE);
			btnsave.setVisibility(View.GONE);
			btnNickUpdate.setVisibility(View.GONE);
			radioDigit.setEnabled(false);
			rb1.setEnabled(false);
			rb2.setEnabled(false);
			rb3.setEnabled(false);
			radio_kl.setEnabled(false);
			radio_ng.setEnabled(false);
			cbAll.setEnabled(false);
			cbstockist.setEnabled(false);
			cbany.setEnabled(false);
			cbTripleOnce.setEnabled(false);
			cbHundred.setEnabled(false);
			cbBO.setEnabled(false);
			cbBook.setEnabled(false);
			etdate.setEnabled(false);
			etTicketNo.setEnabled(false);
			etcount.setEnabled(false);
			etEndNo.setEnabled(false);
			ettotalCount.setEnabled(false);
			etBillNo.setEnabled(false);
			etTotalSalesAmt.setEnabled(false);
			etgroup.setEnabled(false);
			txtEndno.setEnabled(false);
			ATLotteryName.clearAll();
			etTotalSalesAmt.setText("0.0");
			etTotalSalesAmtUnsaved.setText("0.0");
			etTotalSalesAmt1.setText("0.0");
			ettotalCount.setText("0");
			ettotalCount1.setText("0");
			etBillNo.setText("");
			etTotalCountUnsaved.setText("0");
			customerEnableText(false);
			customerSetText("");

			ATLotteryName.setEnabled(false);
			ATNickName.setText("");
			etBillNo.setText("");
			clearSalesFragmentTableView();
			int size = MLotery.getInstance().getLoteriesList().size();
			for (int i = 0; i < size; i++)
			{
				MLotery.getInstance().getLoteriesList().get(i).setSelected(true);
			}
			salesFragmentTableView.setVisibility(View.INVISIBLE);

			btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
			btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
			btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
			btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));

		} catch (Exception e)
		{
			if(NetworkUtils.isNetworkAvailable(getActivity()))
				MainActivity.ErrorLog("SalesFragment", "onClickCancel", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
		}
	}

	/**
	 * Idle state after a save: entry controls off, Add, Edit and Delete back, and Global's
	 * SetTextCustomer flag set.
	 */
	public void disableSaveButton()
	{
		focusFlag=true;
		Global.getInstance().setFromEdit(false);
		Global.setSetTextCustomer(true);
		ATLotteryName.clearAll();
		ATLotteryName.setEnabled(false);
		etTicketNo.setEnabled(false);
		etcount.setEnabled(false);
		etEndNo.setEnabled(false);
		salesFragmentTableView.setEnabled(false);
		radioDigit.setEnabled(false);
		rb1.setEnabled(false);
		rb2.setEnabled(false);
		rb3.setEnabled(false);
		radio_kl.setEnabled(false);
		radio_ng.setEnabled(false);
		cbAll.setEnabled(false);
		cbstockist.setEnabled(false);
		cbany.setEnabled(false);
		cbTripleOnce.setEnabled(false);
		cbHundred.setEnabled(false);
		cbBO.setEnabled(false);
		cbBook.setEnabled(false);
		etdate.setEnabled(false);

		btnadd.setEnabled(true);
		btnedit.setEnabled(true);
		btndelete.setEnabled(true);
		btnsave.setEnabled(false);
		btnadd.setVisibility(View.VISIBLE);
		btnedit.setVisibility(View.VISIBLE);
		btndelete.setVisibility(View.VISIBLE);
		btnsave.setVisibility(View.GONE);

		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
			btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
			btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
			btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
		}
	}

	/**
	 * Acts on the edit activity's result code: 1 loads the bill for editing, 2 loads it for
	 * deletion, and any other code, including a cancelled activity without data, resets the screen
	 * with onCancelClick. The shared list is cleared first, so only the loaded bill's rows appear.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			MLotery.getInstance().getLoteriesList().clear();
			Global.getInstance().setBillSelected("EMPTY");
			if (resultCode == 1) {
				FLAG = "EDIT";
				String Message = data.getStringExtra("MESSAGE");
				ATNickName.setText(data.getStringExtra("NICK"));
				btnNickUpdate.setVisibility(View.VISIBLE);
				// MESSAGE from the activity identifies the bill; it is sent with the user id and
				// login type as "salesbill|created|logintype".
				String Input = Message + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + MUserLogin.getInstance().getTypeOfLoginID();
				new LocalAsyncTask(getActivity(), enumParser.GET_SALES_DETAILS, Global.getServerName(), Global.getDbName())
						.execute("MGetsalesdetailsExtended", "salesbill|created|logintype", Input);

			} else if (resultCode == 2) {

			FLAG = "DELETE";
			disableButtonOnActivityResult();
			String Message = data.getStringExtra("MESSAGE") + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + MUserLogin.getInstance().getTypeOfLoginID();
			new LocalAsyncTask(getActivity(), enumParser.GET_SALES_DETAILS, Global.getServerName(), Global.getDbName())
					.execute("MGetsalesdetailsExtended", "salesbill|created|logintype", Message);
		} else {
			onCancelClick();
		}
	} catch (
	Exception e
	)

	{
		if(NetworkUtils.isNetworkAvailable(getActivity()))
			MainActivity.ErrorLog("SalesFragment", "onActivityResult", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
	}
}

	/**
	 * Sums count and amount over the selected rows only and writes them to both total fields.
	 * Example: selected amounts 12.5 and 7.25 show "19.75".
	 */
	void setTotalCount_Amount(List<MLotery> selectedlist)
	{
		double _dValue = 0;
		double _dAmount =0;
		int _iCount = 0;
		try{
			for (int i = 0; i < selectedlist.size(); i++)
				if (selectedlist.get(i).isSelected())
				{
					_iCount = _iCount + selectedlist.get(i).getCount();
					_dAmount = _dAmount + selectedlist.get(i).getAmount();
				}
			ettotalCount.setText(_iCount + "");
			ettotalCount1.setText(_iCount + "");
			_dValue = _dAmount * 100;
		}catch (Exception e)
		{
			if(NetworkUtils.isNetworkAvailable(getActivity()))
				MainActivity.ErrorLog("SalesFragment", "setTotalCount_Amount", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
			return;
		}
		try {
			_dValue = Math.floor(_dValue);
			// Locale.US keeps a dot as the decimal separator, so the text parses back as a
			// double.
			String ansDoubleString = String.format(Locale.US, "%.2f", _dAmount);
			etTotalSalesAmt.setText(ansDoubleString);
			etTotalSalesAmt1.setText(ansDoubleString);
		}catch (Exception e){}

	}

	/**
	 * Sends the save. FName supplies action, id and old customer: "D|<tag>|0|" for delete,
	 * "U|<tag>|<old customer>|" for edit and "I|0|0|" for a new bill, so the twelve values line up
	 * with the twelve names in iFields.
	 */
	void action_save(String InputXMl)
	{
		try {
			String FName = "";
			String Input = "";
            String _OldCustomerID = MLoteryDetailsHeaderData.getInstance().getCustomer();
			String ProcessID = String.valueOf(0);

			if (FLAG.equals("DELETE"))
				FName = "D|" + Global.getInstance().getCheckedTAG() + "|"+"0"+"|";
			else if (FLAG.equals("EDIT"))
				FName = "U|" + Global.getInstance().getCheckedTAG() + "|" + _OldCustomerID + "|";
			else FName = "I|" + ProcessID + "|0|";

			String dateStr = etdate.getText().toString();
			// dateFormater returns the date as dd/MM/yyyy text, or null if it cannot be parsed.
			String tit = dateFormater(dateStr);

			String MyVersion = getActivity().getResources().getString(R.string.app_version);
			String iFields = "action|id|oldcustomer|" + "createdby|customer|date|InputXML|logintype|version|ProcessID|TokenID|Nick";
			// The server matches values to iFields by position after splitting on "|". A pipe
			// inside the XML would shift every later value into the wrong field (the nickname's
			// pipes are removed).
			Input = FName + MUserLogin.getInstance().getUserLoginID() + "|" + CustomerID + "|" + tit + "|" + InputXMl + "|" + MUserLogin.getInstance().getTypeOfLoginID() + "|" + MyVersion +"|"+android_id+ "|"+TokenID+"|"+ATNickName.getText().toString().replace("|", "");
			// The INSERT reply reads the bill number, or lists the unsaved tickets when the quota
			// was exceeded.
			new LocalAsyncTask(getActivity(), enumParser.INSERT)
					.execute("MInsertmsalesXMLExtendedvMobilev1", iFields, Input);

		}catch (Exception e)
		{	if(NetworkUtils.isNetworkAvailable(getActivity()))
			MainActivity.ErrorLog("SalesFragment", "", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
		}
	}

	String dateFormater(String dateString)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		String resultDate = null;
		try {
			Date date = sdf.parse(dateString + "-" + "2016");
			resultDate = format.format(date);

		} catch (Exception e) {
			if(NetworkUtils.isNetworkAvailable(getActivity()))
				MainActivity.ErrorLog("SalesFragment", "dateFormater", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
		}
		return resultDate;
	}
	/**
	 * Sends product name and app version as "product|version"; a reply with no rows marks the app
	 * for update and closes the screen.
	 */
	public void getAppVersion() {
		try {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				String sFields = "product|version";

				String sValues = getActivity().getResources().getString(R.string.product_name) + "|" + getActivity().getResources().getString(R.string.app_version);
				new LocalAsyncTask(getActivity(), enumParser.CHK_APP_VERSION, Global.getServerName(), Global.getDbName())
						.execute("MGetversionnew1", sFields, sValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MainActivity.ErrorLog("SalesFragemnt", "versioncheck", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
		}

	}
	/**
	 * Reads isactive for the logged-in user through the plain query call. The reply blocks a
	 * disabled user ("D") and otherwise clears TokenID and requests a new token.
	 */
	public void getUserAccess() {
		try {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				String sFields = "select isactive from muserlogin where userloginid='"+loginuser + "'";

				new LocalTimerAsyncTask(getActivity(), enumParser.GET_USER_ACCESS)
						.execute(sFields);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MainActivity.ErrorLog("SalesFragemnt", "versioncheck", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
		}

	}

	/**
	 * One clock tick. The reply formats the server date, shows it in txtTimer and lot_time, and
	 * then requests the stoppage alarm, so each tick makes two requests. Always returns null.
	 */
	Void GetDateTime() {
		try {
			String sFields = "Select Getdate() as Datetime";
			new LocalTimerAsyncTask(getActivity(), enumParser.GET_DATETIME)
					.execute(sFields);
		}
		catch (Exception e)
		{

			if(NetworkUtils.isNetworkAvailable(getActivity()))
				MainActivity.ErrorLog("SalesFragment", "GetDateTime()", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
		}
		return null;
	}


    // Get Stoppage Alarm Timer
    public void GetStoppageAlarm() {
        try {
            // The reply appends the Minutes value as a second line of the clock text.
            new LocalTimerAsyncTask(getActivity(), enumParser.GET_STOPAGGE_ALARM,Global.getServerName(),Global.getDbName()).execute("GetMstoppagealarm", "", "");
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetStoppageAlarm()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    public void GetAllDrawTime() {
        try {
            // CustomerID is sent under the parameter name loginuser.
            String data = String.valueOf(CustomerID);
            new LocalAsyncTask(getActivity(), enumParser.GET_ALL_DRAW_TIME,Global.getServerName(),Global.getDbName()).execute("GetAllDrawTime", "loginuser", data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

    }
    /**
     * Clears this device's blank quota records for the extended day; fromCust true makes the reply
     * load the draw times, as happens after picking a customer.
     */
    public void ClearBlankstockistQuota(boolean fromCust) {
        try {
            String data = android_id + '|' + "ext";
            new LocalAsyncTask(getActivity(), enumParser.CLEAR_BLANK, fromCust).execute("ClearBlankstockistQuota", "ProcessID|day", data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

    }
    public void GetPassCode() {
        try {
            // The reply is checked by name in LocalAsyncTask.onPostExecute; a first row without
            // columns sends the user back to LoginActivity.
            String data = String.valueOf(loginuser);
            new LocalAsyncTask(getActivity(), enumParser.GET_PASSCODE).execute("getpasscode", "loginid", data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

    }
    /**
     * Rebinds the draw-time spinner; selecting position 0 can fire onItemSelected and therefore
     * GetLottery.
     */
    private void spinnerDrawTimeAdaptor() {
        try {
            sadaptor = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, DrawTimeArray);
            etStpTime.setAdapter(sadaptor);
            if (sadaptor.getCount() > 0)
                etStpTime.setSelection(0);
        } catch (Exception ex) {
            MainActivity.ErrorLog("ActualSalesReport", "spinnerAdaptor", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }
    /**
     * Reloads the lottery list for the current digit group, date, time, customer and region; login
     * types 9, 10 and 11 skip it. The values follow the names in order: lotteryname (always "%"),
     * grp, draw date, time, login type, CustomerID, loginuser, KL (1 when radio_kl is checked), ND
     * (always 0) and All (1 when cbAll is checked).
     */
    public void GetLottery() {
        if (logintype != 9 && logintype != 10 && logintype != 11) {
            try {
                grp = etgroup.getText().toString();
                int KL = radio_kl.isChecked() ? 1 : 0;
                radio_ng.isChecked();
                int all = cbAll.isChecked() ? 1 : 0;
                lotteryname = "%";
                String drawDate = Global.dateFormater1(etdate.getText().toString());

                String filterData = lotteryname + '|' + grp + '|' + drawDate + '|'
                        + time + '|' + logintype + '|' + CustomerID + '|' + loginuser + '|' + KL
                        + '|' + '0' + '|' + all;
                new LocalAsyncTask(getActivity(), enumParser.GET_LOTERY, Global.getServerName(), Global.getDbName()).execute("MGetlotterymasterbynamewithstoppageResultExtended1",
                        "lotteryname|grp|stopdate|time|typeoflogin|customer|loginuser|KL|ND|All", filterData);
            } catch (Exception ex) {
                NetworkUtils.isNetworkAvailable(getActivity());
            }
        }
    }
    /**
     * Sends createdby and an empty nickname filter.
     */
    public void loadNickName() {
        try {
            String data = createdby + "|";
            new LocalAsyncTask(getActivity(), enumParser.GET_NICKNAME, Global.getServerName(), Global.getDbName()).execute("Get_nickName", "createdby|nickname", data);
        } catch (Exception ex) {
        }
    }
    /**
     * Runs one SOAP call, chosen by enmParser, in the background and handles the reply on the main
     * thread. Each constructor sets only what its callers need: ticketPosition for the per-lottery
     * walks, ServerName and DBName for the SOAP 1.2 calls, data for the edit rate reply,
     * unSavedList and fromCust. A blocking progress dialog is shown while the call runs.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private enumParser enmParser;
        private androidx.appcompat.app.AlertDialog internetDialog;
        private ProgressDialog alertDialog;
        private final Context context;
        private String[] data;
        private String[] data1;
        private int ticketPosition, serialnoPosition;
        private boolean fromCust,isFromSave = false;

        private Global globle = null;
        public LocalAsyncTask(Activity context, enumParser enumData) {
            this.context = context;
            this.data = data;
            this.enmParser = enumData;

        }
        /**
         * position comes back as ticketPosition, so the reply handler can continue with the next
         * lottery.
         */
        public LocalAsyncTask(Activity context, enumParser enumData, int position) {
            this.enmParser = enumData;
            this.context = context;
            this.ticketPosition = position;
        }
        public LocalAsyncTask(Activity context, enumParser enumData, int position, boolean isFromSave) {
            this.enmParser = enumData;
            this.context = context;
            this.ticketPosition = position;
            this.isFromSave=isFromSave;
        }

        /**
         * ServerName and DBName are read only by CallChkVersionWebsevice and CallLoginWebsevice;
         * the stored-procedure calls read Global directly.
         */
        public LocalAsyncTask(Activity context, enumParser enumData, String servername, String DBname) {
            this.enmParser = enumData;
            this.context = context;
            this.ServerName = servername;
            this.DBName = DBname;
        }
        public LocalAsyncTask(Activity context, enumParser enumData, String servername, String DBname, String[] Data) {
            this.enmParser = enumData;
            this.context = context;
            this.ServerName = servername;
            this.DBName = DBname;
            this.data = Data;
        }
        public LocalAsyncTask(Activity context, enumParser enumData, ArrayList<UnSavedTickets> dataArrList) {
            this.enmParser = enumData;
            this.context = context;
            this.unSavedList = dataArrList;
        }
        public LocalAsyncTask(Activity context, enumParser enumData, boolean fromCust) {
            this.context = context;
            this.enmParser = enumData;
            this.fromCust = fromCust;
        }
        public LocalAsyncTask(Activity context, enumParser enumData, String[] input) {
            this.enmParser = enumData;
            this.context = context;
            this.data = input;
        }
        public LocalAsyncTask(Activity context, enumParser enumData, String[] input, int position, boolean isFromSave) {
            this.enmParser = enumData;
            this.context = context;
            this.data = input;
            this.ticketPosition = position;
            this.isFromSave=isFromSave;
        }
        public LocalAsyncTask(Activity context, enumParser enumData, String[] input, String servername, String DBname) {
            this.data = input;
            this.enmParser = enumData;
            this.context = context;
            this.ServerName = servername;
            this.DBName = DBname;
        }
        public LocalAsyncTask(Activity context, enumParser enumData, String[] input, String servername, String DBname, int position, int serialnoPosition,boolean isFromSave) {
            this.data = input;
            this.enmParser = enumData;
            this.context = context;
            this.ServerName = servername;
            this.DBName = DBname;
            this.ticketPosition = position;
            this.isFromSave=isFromSave;
            this.serialnoPosition = serialnoPosition;
        }
        private String[] loginData = {};
        private ArrayList<UnSavedTickets> unSavedList;
        private String ServerName;
        private String DBName;

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the user cannot start another action until the reply arrives.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(context.getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        /**
         * Maps the enum to a transport: CHK_APP_VERSION and GET_ALARM use the SOAP 1.2 call with a
         * timeout, INSERT uses CallExecuteSP, and the other listed values use CallStoreProcedure.
         * A value not listed returns null, which makes the reply handler's cast fail inside its
         * catch.
         */
        @Override
        protected Object doInBackground(String... params) {
            switch (enmParser) {
                case CHK_APP_VERSION:

                case GET_ALARM:

                    return CallChkVersionWebsevice(params[0], params[1], params[2]);
                case GET_LOTERY:
                case enum_MCheckTicketMaxAllotmentV:
                case enum_MCheckTicketMaxAllotmentV_new:
                case enum_MCheckTicketMaxAllotmentCount:
                case enum_sp_stockistQuotaCheck_xmlVLevel1:
                case enum_sp_stockistQuotaCheck_xmlVLevel1_user:
                case enum_sp_stockistQuotaCheckvLevel:
                case enum_StockistQuataInsertOnCount_xml:
                case enum_StockistQuataInsertOnCount:

                case enum_sp_stockistQuotaCheck_xmlv:
                case enum_sp_stockistQuotaCheckv:
                case GET_AMOUNT:

                case GET_SALESEXPIRY:
                case CHK_TICKET_MAX_ALLOTMENT_COUNT:

                case GET_PAYMENTlIMITCUSTOMER:

                case GET_SALES_DETAILS:

                case GET_CREDITLIMITCUSTOMER:
                case GET_ALL_DRAW_TIME:
                case CLEAR_BLANK:
                case GET_PASSCODE:
                case INSERTAUDITLOG:
                case MCheckTicketMaxAllotmentVSave:
                case sp_stockistQuotaCheck_xmlVLevel1Mobile:
                case GET_TOKEN:
                case GET_NICKNAME:
                case UPDATE_NICKNAME:

                    return CallStoreProcedure(params[0], params[1], params[2]);
                case INSERT:
                    return CallExecuteSP(params[0], params[1], params[2]);

            }
            return null;
        }


        @Override
        protected void onPostExecute(Object responce) {

            if (alertDialog != null) {
                alertDialog.dismiss();

                try {

                    if (enmParser.equals(enumParser.INSERT) || enmParser.equals(enumParser.MCheckTicketMaxAllotmentVSave) ||
                            enmParser.equals(enumParser.sp_stockistQuotaCheck_xmlVLevel1Mobile)) {

                        // Any reply to the save-quota check goes on to the save; an exception
                        // re-enables Save and asks the user to save again.
                        if (enmParser.equals(enumParser.MCheckTicketMaxAllotmentVSave)) {
                            try {
                                action_save(parseJSON1());
                            } catch (Exception e) {
                                enableSave(true);
                                customToast("Save Records Again.");
                            }
                        } else if (enmParser.equals(enumParser.INSERT)) {
                            Log.i("SAVE", "INSERT" + responce);
                            try {
                                // Property 1 holds the returned rows. Its first row carries
                                // SalesID, and a Column1 column forces the bill number to 0.
                                SoapObject sChild = (SoapObject) ((SoapObject) responce).getProperty(1);

                                if (!sChild.toString().equals("anyType{}")) {
                                    SoapObject sChild2 = (SoapObject) sChild.getProperty(0);
                                    SoapObject sData = (SoapObject) sChild2.getProperty(0);
                                    String iSalesId = "0";

                                    if (sData.hasProperty("SalesID"))
                                    {
                                        iSalesId = sData.getProperty("SalesID").toString();
                                    }

                                    if(sData.hasProperty("Column1"))
                                    {
                                        iSalesId = "0";
                                    }

                                    ArrayList<UnSavedTickets> lstFailTickets = new ArrayList<UnSavedTickets>();
                                    lstFailTickets = update_unsaved_list(sChild, lstFailTickets);

                                    // Unsaved tickets mean a partial save: the bill number is
                                    // shown and the unsaved rows stay red. A bill number of 0
                                    // re-enables Save for another try; any other number is a
                                    // success and clears the table.
                                    if (lstFailTickets.size() > 0) {
                                        unSavedListSalesFragmentTableView(lstFailTickets);
                                        etBillNo.setText(iSalesId);
                                        customToast("Quota is exceeded. Colored tickets are not saved.");
                                        disableSaveButton();
                                    }
                                    else if (iSalesId.equals("0")) {
                                        enableSave(true);
                                        etBillNo.setText(iSalesId);
                                        customToast("Save Records Again.");
                                    } else {
                                        etBillNo.setText(iSalesId);
                                        customToast("Bill No is ( " + iSalesId + " )");
                                        clearSalesFragmentTableView();
                                        disableSaveButton();
                                    }
                                } else {
                                    enableSave(true);
                                    customToast("Save Records Again.");
                                }
                            } catch (Exception e) {
                                enableSave(true);
                                customToast("Save Records Again.");
                            }
                        }


                    } else if (enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV) || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentCount)) {
                        try {
                            SoapObject sChild = (SoapObject) ((SoapObject) responce).getProperty(1);
                            // No rows means no conflict for this lottery, so the walk moves to the
                            // next one; a row names the unavailable ticket and the walk stops. The
                            // return skips the second dismiss and the log below.
                            if (!sChild.toString().equals("anyType{}")) {
                                SoapObject sChild2 = (SoapObject) sChild.getProperty(0);
                                SoapObject sData = (SoapObject) sChild2.getProperty(0);
                                String TicketName;
                                String TicketNo;
                                if (sData.hasProperty("TicketName"))
                                    TicketName = sData.getProperty("TicketName").toString();
                                else
                                    TicketName = "";
                                if (sData.hasProperty("serialno"))
                                    TicketNo = sData.getProperty("serialno").toString();
                                else
                                    TicketNo = "";

                                if (!TicketName.isEmpty())
                                    Toast.makeText(getActivity(), TicketName + " Ticket No (" + TicketNo + ") unavailable.", Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(getActivity(), "Tickets unavailable", Toast.LENGTH_SHORT).show();
                                etTicketNo.requestFocus();
                            } else {
                                CheckTicketMaxAllotment(ticketPosition + 1);
                            }
                        } catch (IndexOutOfBoundsException e) {
                            Toast.makeText(getActivity(), "Tickets unavailable", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    } else if (enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1_user) || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV_new)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheckvLevel) || enmParser.equals(enumParser.enum_StockistQuataInsertOnCount_xml)
                            || enmParser.equals(enumParser.enum_StockistQuataInsertOnCount) || enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlv)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheckv)) {
                        try {
                            // Same shape as the allotment branch: no rows means this lottery
                            // passed and the chain continues with the step chosen by the enum's
                            // ordinal, while a row stops the chain and names the unavailable
                            // ticket.
                            SoapObject sChild = (SoapObject) ((SoapObject) responce).getProperty(1);
                            if (!sChild.toString().equals("anyType{}")) {
                                SoapObject sChild2 = (SoapObject) sChild.getProperty(0);
                                SoapObject sData = (SoapObject) sChild2.getProperty(0);
                                String TicketName;
                                String TicketNo;
                                if (sData.hasProperty("TicketName"))
                                    TicketName = sData.getProperty("TicketName").toString();
                                else
                                    TicketName = "";
                                if (sData.hasProperty("serialno"))
                                    TicketNo = sData.getProperty("serialno").toString();
                                else
                                    TicketNo = "";

                                if (!TicketName.isEmpty())
                                    Toast.makeText(getActivity(), TicketName + " Ticket No (" + TicketNo + ") not available.", Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(getActivity(), "Tickets not available", Toast.LENGTH_SHORT).show();
                                etTicketNo.requestFocus();
                            } else {
                                // cases are enumParser ordinals
                                switch (enmParser.ordinal()) {
                                    case 45:
                                        CheckTicketMaxAllotment_new(ticketPosition + 1);
                                        break;
                                    case 49:
                                        CheckStockistQuotaCheckLevel1User(ticketPosition + 1);
                                        break;
                                    case 52:
                                        GetSalesRate(0);
                                        break;
                                    case 53:
                                        CheckStockistQuotaInsert(ticketPosition + 1);
                                        break;
                                    case 54:
                                    case 55:
                                        CheckStockistQuotaCheckLevel2(ticketPosition + 1);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (IndexOutOfBoundsException e) {
                            Toast.makeText(getActivity(), "Tickets not available", Toast.LENGTH_SHORT).show();
                        }
                    } else if (enmParser.equals(enumParser.GET_PASSCODE)) {

                        // A first row with no columns means no pass code was found: the dialog
                        // finishes this activity and opens LoginActivity.
                        try {
                            SoapObject sChild = (SoapObject) ((SoapObject) responce).getProperty(1);
                            int iCastCount = 0;
                            if (!sChild.toString().equals("anyType{}")) {
                                SoapObject sChild2 = (SoapObject) sChild.getProperty(0);
                                SoapObject sData = (SoapObject) sChild2.getProperty(0);
                                iCastCount = sData.getPropertyCount();
                            }
                            if (iCastCount == 0) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                dialog.setIcon(android.R.drawable.ic_dialog_alert);
                                dialog.setTitle(R.string.app_name);
                                dialog.setMessage("Please login once again!!");
                                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        getActivity().finish();
                                        context.startActivity(new Intent(context, LoginActivity.class));
                                    }
                                });

                                AlertDialog d = dialog.create();
                                d.setCanceledOnTouchOutside(false);
                                d.show();
                                d.getWindow().getAttributes();
                            }

                        } catch (Exception e) {
                        }
                    } else if (enmParser.equals(enumParser.CLEAR_BLANK)) {
                        // Only a clear started by picking a customer goes on to load draw times.
                        if (fromCust)
                            GetAllDrawTime();
                    } else {

                        SoapObject sChild = (SoapObject) ((SoapObject) responce).getProperty(1);

                        if (sChild.toString().equals("anyType{}")) {
                            // No rows: an app-version reply marks the app for update and closes
                            // the screen, an amount reply clears the table, a payment-limit reply
                            // saves without limit checks, and a nickname update reports success.
                            if (enmParser.equals(enumParser.CHK_APP_VERSION)) {

                                Global.setUpdateApp("TRUE");
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                dialog.setIcon(android.R.drawable.ic_dialog_alert);
                                dialog.setTitle(R.string.app_name);
                                dialog.setMessage("Please download new updates");
                                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        getActivity().finish();
                                    }
                                });

                                AlertDialog d = dialog.create();
                                d.setCanceledOnTouchOutside(false);
                                d.show();
                                d.getWindow().getAttributes();
                            }
                            if (enmParser.equals(enumParser.GET_AMOUNT)) {
                                Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                                clearSalesFragmentTableView();
                            }
                            if (enmParser.equals(enumParser.GET_PAYMENTlIMITCUSTOMER)) {
                                action_save(parseJSON1());
                            }
                            if (enmParser.equals(enumParser.UPDATE_NICKNAME)) {
                                Toast.makeText(getActivity(), "Nick Name updated Successfully.", Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            // sData is the first row of the first table; the cases below read
                            // their columns from it.
                            SoapObject sChild2 = (SoapObject) sChild.getProperty(0);
                            SoapObject sData = (SoapObject) sChild2.getProperty(0);

                            // cases are enumParser ordinals
                            switch (enmParser.ordinal()) {
                                case 36:
                                    try {
                                        // Reads the first column of the reply row and the
                                        // app_version string as numbers; when both parse, the
                                        // user-access check follows, and a parse failure is logged
                                        // instead.
                                        SoapObject sChild1 = (SoapObject) ((SoapObject) responce).getProperty(1);
                                        if (!sChild1.toString().equals("anyType{}")) {
                                            SoapObject sChild2_ = (SoapObject) sChild1.getProperty(0);
                                            SoapObject sData_ = (SoapObject) sChild2_.getProperty(0);
                                            // both versions must be numeric; a malformed value is logged below
                                            Float.parseFloat(sData_.getProperty(0).toString());
                                            Float.parseFloat(getActivity().getApplicationContext().getResources().getString(R.string.app_version));

                                            getUserAccess();
                                        } else {
                                            Global.getInstance().setUpdateApp("TRUE");
                                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                            dialog.setIcon(android.R.drawable.ic_dialog_alert);
                                            dialog.setTitle(R.string.app_name);
                                            dialog.setMessage("Please update application version");
                                            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    getActivity().finish();
                                                }
                                            });

                                            AlertDialog d = dialog.create();
                                            d.setCanceledOnTouchOutside(false);
                                            d.show();
                                            d.getWindow().getAttributes();
                                        }
                                    } catch (Exception e) {
                                        MainActivity.ErrorLog("LoginActivity", "VersionCheck", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                                    }
                                    break;
                                case 6:
                                    // Parses the reply with SalesDetailsParser. On success the
                                    // rows are reversed for display, the lottery and region
                                    // controls are locked, and the customer, totals, bill number
                                    // and date are restored from the header data.
                                    Log.i("AsyncTask-", "Responce GET_SALES_DETAILS :" + responce);
                                    if (new SalesDetailsParser(context).parseData(responce, NetworkUtils.SalesBillDetailsParams)) {
                                        reverseSalesFragmentTableView();
                                        ATLotteryName.setClickable(false);
                                        ATLotteryName.setEnabled(false);
                                        rb1.setEnabled(false);
                                        rb2.setEnabled(false);
                                        rb3.setEnabled(false);
                                        radio_kl.setEnabled(false);
                                        radio_ng.setEnabled(false);

                                        Global.getInstance().setSetTextCustomer(true);
                                        Global.getInstance().getAtCustomerName().setText(MLoteryDetailsHeaderData.getInstance().getUserName());
                                        CustomerID = MLoteryDetailsHeaderData.getInstance().getCustomer();
                                        setTotalCount_Amount(MLotery.getInstance().getLoteriesList());

                                        etTicketNo.requestFocus();
                                        customerlogintype = MLoteryDetailsHeaderData.getInstance().getTypeOfLoginID();
                                        String SalesDate = MLoteryDetailsHeaderData.getInstance().getSalesDate();

                                        SimpleDateFormat sdfSource = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                                        SimpleDateFormat sdfDestination = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                                        etdate.setText(SalesDate);

                                        try {
                                            String salesid = MLoteryDetailsHeaderData.getInstance().getSalesid();
                                            // Only the last six characters of the sales id are
                                            // shown. Example: "1234567" shows "234567".
                                            if (salesid.length() >= 6) {
                                                salesid = salesid.substring(salesid.length() - 6);
                                                etBillNo.setText(salesid);
                                            } else {
                                                etBillNo.setText(salesid);
                                            }
                                            // The header date arrives as dd-MM-yyyy and is
                                            // reformatted to dd/MM/yyyy in etdate before
                                            // GetLottery reads it.
                                            Date date = sdfSource.parse(SalesDate);
                                            Global.getInstance().getEtdate().setText(sdfDestination.format(date));
                                            GetLottery();
                                        } catch (Exception ex) {
                                            if (NetworkUtils.isNetworkAvailable(getActivity()))
                                                MainActivity.ErrorLog("SalesFragment", "GET_SALES_DETAILS", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                                        }
                                    }
                                    etTicketNo.requestFocus();
                                    break;

                                case 3:
                                    // data is the datavalue array given to the task, in the index
                                    // order setAmountEdit reads.
                                    setAmountEdit(sData, data);
                                    break;
                                case 8:
                                    // An empty Minutes column means sales are still open, so the
                                    // credit limit is checked next; otherwise the return also
                                    // skips the second dismiss.
                                    if (sData.getProperty("Minutes").toString().equals("anyType{}")) {
                                        GetCreditLimitCustomer();
                                    } else {
                                        Toast.makeText(getContext(), "Your sales time is over.", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    break;

                                case 9: {
                                    // Limit rows: row 0 payment limit, row 1 upper payment limit,
                                    // optional row 2 reduced credit limit and optional row 3 daily
                                    // credit limit, each in a PAYMENTLIMIT column. Exceeding any
                                    // of them shows a dialog whose OK re-enables Save; otherwise
                                    // the save is sent.
                                    int NodeList = sChild2.getPropertyCount();
                                    if (NodeList >= 2) {
                                        SoapObject sData1 = (SoapObject) sChild2.getProperty(0);
                                        SoapObject sData2 = (SoapObject) sChild2.getProperty(1);
                                        Paymentlimit = sData1.getProperty("PAYMENTLIMIT").toString();
                                        String Upperpaymentlimit = sData2.getProperty("PAYMENTLIMIT").toString();
                                        boolean DLCReduce = false;
                                        boolean DailyCreditlimit = false;
                                        String ReduceCreditLimit = "0.00";
                                        String DailyCreditLimit = "0.00";
                                        if (NodeList > 2) {
                                            SoapObject sData3 = (SoapObject) sChild2.getProperty(2);
                                            ReduceCreditLimit = sData3.getProperty("PAYMENTLIMIT").toString();
                                            if (TotalAmount > Double.parseDouble(ReduceCreditLimit))
                                                DLCReduce = true;
                                            else
                                                DLCReduce = false;
                                        }
                                        if (NodeList > 3) {
                                            SoapObject sData4 = (SoapObject) sChild2.getProperty(3);
                                            DailyCreditLimit = sData4.getProperty("PAYMENTLIMIT").toString();
                                            if (TotalAmount > Double.parseDouble(DailyCreditLimit))
                                                DailyCreditlimit = true;
                                            else
                                                DailyCreditlimit = false;
                                        }

                                        if (TotalAmount > Double.parseDouble(Paymentlimit) || TotalAmount > Double.parseDouble(Upperpaymentlimit) || DLCReduce || DailyCreditlimit) {
                                            // Each later check overwrites msg, so the last limit
                                            // exceeded in this order is the one reported. Example:
                                            // a total of 500 with payment limit 1000 and upper
                                            // limit 400 reports "Upper payment limit exceeds.".
                                            String msg = "";
                                            if (TotalAmount > Double.parseDouble(Paymentlimit))
                                                msg = "Payment limit exceeds.";

                                            if (TotalAmount > Double.parseDouble(Upperpaymentlimit))
                                                msg = "Upper payment limit exceeds.";

                                            if (DLCReduce && TotalAmount > Double.parseDouble(ReduceCreditLimit))
                                                msg = "Enter receipts in data entry-> cash account.";

                                            if (DailyCreditlimit && TotalAmount > Double.parseDouble(DailyCreditLimit))
                                                msg = "Daily Credit limit exceeded.";

                                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                            dialog.setIcon(android.R.drawable.ic_dialog_alert);
                                            dialog.setTitle(getResources().getString(R.string.app_name));
                                            dialog.setMessage(msg);
                                            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    enableSave(true);
                                                }
                                            });

                                            AlertDialog d = dialog.create();
                                            d.show();
                                            d.getWindow().getAttributes();
                                        } else {
                                            action_save(parseJSON1());
                                        }
                                    }
                                    // With a single row only the payment limit applies, and its
                                    // dialog's OK button has no action.
                                    if (NodeList == 1) {
                                        SoapObject sData1 = (SoapObject) sChild2.getProperty(0);
                                        Paymentlimit = sData1.getProperty("PAYMENTLIMIT").toString();
                                        if (TotalAmount > Double.parseDouble(Paymentlimit)) {
                                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                            dialog.setIcon(android.R.drawable.ic_dialog_alert);
                                            dialog.setTitle(getResources().getString(R.string.app_name));
                                            dialog.setMessage("Sales exceeds the payment limit.");
                                            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });

                                            AlertDialog d = dialog.create();
                                            d.show();
                                            d.getWindow().getAttributes();
                                        } else {
                                            action_save(parseJSON1());
                                        }
                                    }
                                    break;
                                }
                                case 10:
                                    // The dialog appears only when at least one row is selected
                                    // and the limit is below TotalAmount; nothing else follows
                                    // from this reply.
                                    CreditLimit = sData.getProperty("CreditLimit").toString();
                                    boolean CreditLimitFlag = false;

                                    int iTotal = MLotery.getInstance().getLoteriesList().size();
                                    for (int i = 0; i < iTotal; i++) {
                                        if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {
                                            CreditLimitFlag = true;
                                            break;
                                        }
                                    }
                                    if (CreditLimitFlag) {
                                        if (Double.parseDouble(CreditLimit) < TotalAmount) {
                                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                            dialog.setIcon(android.R.drawable.ic_dialog_alert);
                                            dialog.setTitle(getResources().getString(R.string.app_name));
                                            dialog.setMessage("Sales exceeds the daily credit limit. Available credit limit is Rs" + CreditLimit);
                                            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });

                                            AlertDialog d = dialog.create();
                                            d.show();
                                            d.getWindow().getAttributes();
                                        }
                                    }
                                    break;
                                case 56:
                                    // Stores the TokenID when the row has one, then enables entry
                                    // through onAddClick.
                                    if (sData.hasProperty("TokenID")) {
                                        TokenID = sData.getProperty("TokenID").toString();
                                        Log.i("TokenID", "TokenID received");
                                    }
                                    onAddClick();
                                    break;
                                case 57:
                                    // Nickname rows parsed by NickNameDataParser; a failure while
                                    // building the adapter is ignored.
                                    List<MNickName> lst = new NickNameDataParser(context).parseData(responce);
                                    try {
                                        NickNameAdapter adapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, lst);
                                        ATNickName.setAdapter(adapter);
                                    } catch (Exception exs) {
                                    }
                                    break;
                                case 4:
                                    Log.i("AsyncTask", "Responce MLoteryDetail :" + responce);
                                    // Parses lotteries with LotteryDataParser. In ADD mode the
                                    // first entry of the shared MTicket list is removed (the
                                    // shared list itself changes), and the rest fill
                                    // ATLotteryName; after a selection, the serial field is
                                    // cleared and focused and the keyboard is forced open.
                                    if (new LotteryDataParser(context).parseData(responce, NetworkUtils.GetLotteryParams)) {
                                        if (FLAG.equals("ADD")) {
                                            List<MTicket> aList = MTicket.getInstance().getMTicketList();
                                            try {
                                                if (ATLotteryName != null && aList.size() > 0) {
                                                    List<MTicket> AList = MTicket.getInstance().getMTicketList();
                                                    AList.remove(0);

                                                    if (AList.size() > 0) {

                                                        ATLotteryName.setItems(AList, -1,
                                                                false, new SpinnerListener() {
                                                                    @Override
                                                                    public void onItemsSelected(List<MTicket> items) {
                                                                        etTicketNo.post(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                try {
                                                                                    etTicketNo.setText("");
                                                                                    etTicketNo.requestFocus();
                                                                                    ((InputMethodManager) getActivity().
                                                                                            getSystemService(Context.INPUT_METHOD_SERVICE)).
                                                                                            toggleSoftInput(
                                                                                                    InputMethodManager.SHOW_FORCED, 0);
                                                                                } catch (Exception e) {
                                                                                    e.printStackTrace();
                                                                                }
                                                                            }
                                                                        });

                                                                    }
                                                                });
                                                    } else {
                                                        ATLotteryName.clearAll();
                                                    }
                                                } else
                                                    ATLotteryName.clearAll();
                                            } catch (Exception ex) {
                                                if (NetworkUtils.isNetworkAvailable(context))
                                                    MainActivity.ErrorLog("AsyncData", "GET_LOTERY", ex.toString(), String.valueOf(ex.getStackTrace()[0]), context);
                                            }

                                        }
                                    }
                                    // Nicknames are reloaded whether or not the lottery list
                                    // parsed.
                                    loadNickName();
                                    break;
                                case 19:
                                    if (!sData.getProperty("AlarmValue").toString().equals("anyType{}")) {
                                        // Slides the alarm text in from 500 pixels to the right
                                        // over 12 seconds, repeating without end.
                                        Animation alignRight = new TranslateAnimation(500, 0, 0, 0);
                                        alignRight.setDuration(12000);
                                        alignRight.setRepeatMode(Animation.RESTART);
                                        alignRight.setRepeatCount(Animation.INFINITE);
                                        toolbarAlarm.setAnimation(alignRight);
                                        toolbarAlarm.setText(sData.getProperty("AlarmValue").toString());
                                    }
                                    break;
                                case 23:
                                    if (new LotteryMasterReportRPTDataParser().parseData(responce)) {
                                        DrawTimeArray.clear();
                                        for (int i = 0; i < MLotteryMasterReportRPTTable.getInstance()
                                                .getListItems().size(); i++) {
                                            DrawTimeArray.add(MLotteryMasterReportRPTTable.getInstance()
                                                    .getListItems().get(i).getDrawTime());
                                        }
                                        // The trailing empty entry is what the radio_kl handler
                                        // selects for "no draw time".
                                        DrawTimeArray.add("");
                                        spinnerDrawTimeAdaptor();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("SalesFragment", "onPostExecute", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }

                // The dialog was already dismissed above; a second dismiss does nothing visible.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }

                Log.i("AsyncTask", "Responce Login :" + responce);
            }
        }


        /**
         * Sends a raw query to GetDataTable with the Global server and database. Any failure
         * returns the fallback String instead of a SoapObject.
         */
        public Object CallSQLWebsevice(String sSql) {
            String sDbName = Global.getDbName();
            String sServer = Global.getServerName();
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTable";
            // Empty data set returned when the call fails
            Object resTxt = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject Envelop = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTable");
                Envelop.addProperty("sSQL", sSql);
                Envelop.addProperty("sServerName", sServer);
                Envelop.addProperty("sDBName", sDbName);
                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                env.bodyOut = Envelop;
                env.dotNet = true;
                env.setOutputSoapObject(Envelop);
                HttpTransportSE aht = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
                aht.call(SOAP_ACTION, env);
                resTxt = env.getResponse();
            } catch (Exception e) {
            }
            return resTxt;
        }

        /**
         * Shared stored-procedure call: SP_Name plus pipe-separated parameter names and values,
         * with the Global server and database, over SOAP 1.1 with .NET encoding. Failures return
         * the fallback String.
         */
        public Object CallStoreProcedure(String SPName, String param, String paramVal) {
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            Object resTxt = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject Envelop = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                Envelop.addProperty("SP_Name", SPName);
                Envelop.addProperty("Param", param);
                Envelop.addProperty("ParamVal", paramVal);
                Envelop.addProperty("ServerName", Global.getServerName());
                Envelop.addProperty("DBName", Global.getDbName());

                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                env.bodyOut = Envelop;
                env.dotNet = true;
                env.setOutputSoapObject(Envelop);
                HttpTransportSE aht = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                aht.call(SOAP_ACTION, env);
                resTxt = env.getResponse();
            } catch (Exception e) {
            }
            return resTxt;
        }

        /**
         * Allotment check sent as its own SOAP method rather than through GetDataTableSP, with the
         * Global server and database.
         */
        public Object CallMCheckTicketMaxAllotment(String tblResultEntry, String sTypeOfLoginID, String sDate) {
            String sServerName = Global.getServerName();
            String sDbName = Global.getDbName();
            String SOAP_ACTION = "http://tempuri.org/" + "MCheckTicketMaxAllotment";
            Object resTxt = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject Envelop = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MCheckTicketMaxAllotment");
                Envelop.addProperty("tblResultEntry", tblResultEntry);
                Envelop.addProperty("sTypeOfLoginID", sTypeOfLoginID);
                Envelop.addProperty("sDate", sDate);
                Envelop.addProperty("ServerName", sServerName);
                Envelop.addProperty("DBName", sDbName);
                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                env.bodyOut = Envelop;
                env.dotNet = true;
                env.setOutputSoapObject(Envelop);
                HttpTransportSE aht = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS));
                aht.call(SOAP_ACTION, env);
                resTxt = env.getResponse();
            } catch (Exception e) {
            }
            return resTxt;
        }

        /**
         * Builds the same request as CallStoreProcedure; doInBackground uses it for INSERT.
         */
        public Object CallExecuteSP(String SPName, String param, String paramVal) {
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            Object resTxt = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject Envelop = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                Envelop.addProperty("SP_Name", SPName);
                Envelop.addProperty("Param", param);
                Envelop.addProperty("ParamVal", paramVal);
                Envelop.addProperty("ServerName", Global.getServerName());
                Envelop.addProperty("DBName", Global.getDbName());

                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                env.bodyOut = Envelop;
                env.dotNet = true;
                env.setOutputSoapObject(Envelop);
                HttpTransportSE aht = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                aht.call(SOAP_ACTION, env);
                resTxt = env.getResponse();
            } catch (Exception e) {
            }
            return resTxt;
        }

        /**
         * Builds MSaleSave from data: old customer, bill number, date, customer id, edit flag,
         * delete flag, total count (parsed to int), total amount, login user and login type at
         * indexes 0 to 9, with SPName as the sales table.
         */
        public Object CallMsaveSale(String SPName) {
            String SOAP_ACTION = "http://tempuri.org/" + "MSaleSave";
            Object resTxt = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {
                int TotalCount = Integer.parseInt(data[6]);
                SoapObject Envelop = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MSaleSave");
                Envelop.addProperty("oldCustomer", data[0]);
                Envelop.addProperty("sBillNo", data[1]);
                Envelop.addProperty("sDate", data[2]);
                Envelop.addProperty("sCustID", data[3]);
                Envelop.addProperty("flagEdit", data[4]);
                Envelop.addProperty("flagDelete", data[5]);

                Envelop.addProperty("totalcnt", TotalCount);
                Envelop.addProperty("totalamt", data[7]);
                Envelop.addProperty("tblSales", SPName);
                Envelop.addProperty("ServerName", Global.getServerName());
                Envelop.addProperty("DBName", Global.getDbName());
                Envelop.addProperty("loginuser", data[8]);
                Envelop.addProperty("logintype", data[9]);

                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                env.bodyOut = Envelop;
                env.dotNet = true;
                env.setOutputSoapObject(Envelop);
                HttpTransportSE aht = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                aht.call(SOAP_ACTION, env);
                resTxt = env.getResponse();

            } catch (Exception e) {
            }

            return resTxt;
        }

        public LocalAsyncTask(Activity context, String[] data, enumParser enumData) {
            this.context = context;
            this.data = data;
        }

        /**
         * SOAP 1.2 call with implicit types, no adornments and a 10000 ms timeout, using the
         * server and database given to the constructor; the debug dumps are read into locals and
         * go no further.
         */
        public Object CallChkVersionWebsevice(String SPName, String param, String paramVal) {
            String sServerName = ServerName;
            String sDbName = DBName;
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            Object resTxt = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";


            try {
                SoapObject Envelop = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");

                Envelop.addProperty("SP_Name", SPName);
                Envelop.addProperty("Param", param);
                Envelop.addProperty("ParamVal", paramVal);
                Envelop.addProperty("ServerName", sServerName);
                Envelop.addProperty("DBName", sDbName);

                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                env.bodyOut = Envelop;
                env.dotNet = true;
                env.implicitTypes = true;
                env.setOutputSoapObject(Envelop);
                env.setAddAdornments(false);
                HttpTransportSE aht = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS), 10000);
                aht.debug = true;

                aht.call(SOAP_ACTION, env);
                String RequestDump = aht.requestDump;
                String ResponseDump = aht.responseDump;
                resTxt = env.getResponse();
            } catch (Exception e) {
            }

            return resTxt;
        }


        /**
         * Same transport as CallChkVersionWebsevice, but it sends a raw query to FunctionName with
         * httptrans as the SOAP action.
         */
        public Object CallLoginWebsevice(String FunctionName, String httptrans,String sSql) {

            Object resTxt = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            String sDbName = DBName;
            String sServer = ServerName;


            try {

                SoapObject Envelop = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);
                Envelop.addProperty("sSQL", sSql);
                Envelop.addProperty("sServerName", sServer);
                Envelop.addProperty("sDBName", sDbName);


                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                env.bodyOut = Envelop;
                env.dotNet = true;
                env.implicitTypes = true;
                env.setOutputSoapObject(Envelop);
                env.setAddAdornments(false);
                HttpTransportSE aht = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS), 10000);
                aht.debug = true;

                aht.call(httptrans, env);
                String RequestDump = aht.requestDump;
                String ResponseDump = aht.responseDump;
                resTxt = env.getResponse();
            } catch (Exception e) {
            }

            return resTxt;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onDestroyView() {
        // Stops the clock; without this, updateTimerThread would keep posting requests whose
        // replies write to views of the destroyed layout.
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroyView();
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }


    /**
     * Long toast centred on the screen, used for save results.
     */
    private void customToast(String message) {
        Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }




    /**
     * Background calls for the clock, the stoppage alarm and user access. Unlike LocalAsyncTask it
     * shows no progress dialog, so the periodic ticks do not block the screen.
     */
    public class LocalTimerAsyncTask extends AsyncTask<String, Integer, Object> {

        private final Context context;   // caller
        private String[] data;
        private String[] loginData = new String[]{};
        private enumParser enmParser;
        private ProgressDialog alertDialog;
        private String ServerName, DBName;
        private Global globle = null;
        private androidx.appcompat.app.AlertDialog internetDialog;

        public LocalTimerAsyncTask(Activity context, enumParser enumData) {
            this.context = context;
            this.data = data;
            this.enmParser = enumData;
        }

        public LocalTimerAsyncTask(Activity context, enumParser enumData, String ServerName, String DBName) {
            this.enmParser = enumData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }


        @Override
        protected void onPreExecute() {
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... param) {

            Object a = null;
            switch (enmParser) {
                case GET_STOPAGGE_ALARM:
                    a = CallStoreProcedure(param[0], param[1], param[2]);
                    break;
                case GET_USER_ACCESS:
                    a = CallSQLWebsevice(param[0]);
                    break;
                case GET_DATETIME:
                    a = CallSQLWebsevice(param[0]);
                    break;
            }


            return a;
        }


        @Override
        protected void onPostExecute(Object responce) {
            try {
                // flag stays true unless the user is disabled, and only then is a new token
                // requested.
                boolean flag = true;
                SoapObject user_objs;
                SoapObject user_obj1;
                // First row of the returned data set, if any
                SoapObject user_obj = (SoapObject) ((SoapObject) responce).getProperty(1);
                // user_obj1 and user_objs stay null when the reply has no table or no row, and
                // each case checks for that before reading a column.
                if (user_obj != null && user_obj.getPropertyCount() > 0) {
                     user_obj1 = (SoapObject) user_obj.getProperty(0);
                } else {
                    user_obj1 = null;
                }
                if (user_obj1 != null && user_obj1.getPropertyCount() > 0) {
                    user_objs = (SoapObject) user_obj1.getProperty(0);
                } else {
                    user_objs = null;
                }


                switch (enmParser) {

                    case GET_DATETIME:
                        if (user_objs != null && !user_objs.getProperty("Datetime").toString().equals("anyType{}")) {
                            // lot_time shows the part after the first space of the formatted date,
                            // the time. The stoppage alarm is requested whether or not a date came
                            // back.
                            datetime = Global.dateFormater2(user_objs.getProperty("Datetime").toString());

                            if (logintype==5) {
                                TimerValue = "["+ MUserLogin.getInstance().getUserName() + "]. Connected to " + Global.getDbName() + " Date " + datetime;
                                txtTimer.setText(TimerValue);
                                lot_time.setText(datetime.split(" ")[1]);

                                GetStoppageAlarm();
                            } else {
                                TimerValue = "[ " + MUserLogin.getInstance().getUserName() + " ] " + "Date " + datetime;
                                txtTimer.setText(TimerValue);
                                lot_time.setText(datetime.split(" ")[1]);
                                GetStoppageAlarm();
                            }
                        } else {
                            GetStoppageAlarm();
                        }
                        break;
                    case GET_STOPAGGE_ALARM:

                        // TimerValue is rebuilt on each date reply, so exactly one alarm line
                        // follows the date.
                        if (user_objs != null && !user_objs.getProperty("Minutes").toString().equals("anyType{}")) {
                            String Alaram = user_objs.getProperty("Minutes").toString();
                            TimerValue = TimerValue + "\n" + Alaram;
                            txtTimer.setText(TimerValue);
                            lot_time.setText(datetime.split(" ")[1]);
                            txtTimer.setVisibility(View.VISIBLE);
                        }
                        break;

                    case GET_USER_ACCESS:
                        // Only the value "D" blocks the user; any other value, or no row, goes on
                        // to request a token.
                        if (user_objs != null && !user_objs.getProperty("isactive").toString().equals("anyType{}")) {
                            String IsActive = user_objs.getProperty("isactive").toString();
                            if (IsActive.equals("D")) {
                                Toast.makeText(getActivity(),"Your access has been disabled, Please contact administrator.", Toast.LENGTH_SHORT).show();
                                flag = false;

                            }
                        }
                        if (flag) {
                            TokenID = "";
                            getToken();
                        }

                        break;
                }

            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("SalesFragment", "onPostExecute", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
            }
            Log.i("AsyncTask", "Responce Login - :" + responce);
        }


        /**
         * Same raw query call as in LocalAsyncTask, with the Global server and database.
         */
        public Object CallSQLWebsevice(String sSql) {
            String sDbName = Global.getDbName();
            String sServer = Global.getServerName();
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTable";
            Object resTxt = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject Envelop = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTable");
                Envelop.addProperty("sSQL", sSql);
                Envelop.addProperty("sServerName", sServer);
                Envelop.addProperty("sDBName", sDbName);
                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                env.bodyOut = Envelop;
                env.dotNet = true;
                env.setOutputSoapObject(Envelop);
                HttpTransportSE aht = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
                aht.call(SOAP_ACTION, env);
                resTxt = env.getResponse();
            } catch (Exception e) {
            }

            return resTxt;
        }

        /**
         * Uses the server and database passed to the constructor; GetStoppageAlarm passes the
         * Global values.
         */
        public Object CallStoreProcedure(String SPName, String param, String paramVal) {
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            Object resTxt = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{};}";
            try {
                SoapObject Envelop = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                Envelop.addProperty("SP_Name", SPName);
                Envelop.addProperty("Param", param);
                Envelop.addProperty("ParamVal", paramVal);
                Envelop.addProperty("ServerName", ServerName);
                Envelop.addProperty("DBName", DBName);
                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                env.bodyOut = Envelop;
                env.dotNet = true;
                env.setOutputSoapObject(Envelop);
                HttpTransportSE aht = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                aht.call(SOAP_ACTION, env);
                resTxt = env.getResponse();

            } catch (Exception e) {
            }
            return resTxt;
        }


    }

}
