/*
 * Sales-entry screen: the user picks a customer, one or more lotteries, a 1-, 2- or 3-digit serial
 * group, a serial, a count and optionally a board (range, step, box or book), and the entry is
 * expanded into rows of the shared MLotery list shown in the table. Submitting a count runs a
 * chain of server requests, one selected lottery at a time: quota insert first, then rate lookup,
 * then row generation; a response continues the chain only when its result table is empty. Save
 * checks payment limits and then sends every selected row as XML through action_save. Server calls
 * run in the inner LocalAsyncTask and LocalTimerAsyncTask, whose onPostExecute dispatches on the
 * enumParser value. A handler polls server time every 10 seconds, and edit or delete runs through
 * EditSalesActivity and onActivityResult.
 */
package com.ixdano.fragment.DataEntry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixdano.R;
import com.ixdano.activity.EditSalesActivity;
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
import com.ixdano.model.Pair;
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
 * The fragment is its own listener for clicks, the digit-group RadioGroup, the board and KL/ND
 * checkboxes, editor actions and focus changes. Each callback switches on the view id, so any new
 * view wired to this fragment needs a case in the matching switch or its events are ignored.
 */
public class SalesFragmentNew extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener{

    /**
     * Toolbar views belong to the hosting activity, not to this fragment's layout. onCreateView
     * looks them up only when the activity has a toolbar, so they stay null otherwise.
     */
    private TextView textToolHeader;
    /**
     * Scrolling alarm banner in the toolbar. Its text and repeating slide-in animation are set
     * when the alarm lookup returns a non-empty AlarmValue.
     */
    private TextView toolbarAlarm;

    private FirebaseAnalytics mFirebaseAnalytics;

    //timer count Down
    public TextView txtTimer;
    public TextView txtBillNo, txtEndno;

    public Button btnCancel, btnNickUpdate, btnadd, btndelete, btnedit, btnsave;
    /**
     * ettotalCount and ettotalCount1 always get the same count text. TotalCount is parsed from
     * ettotalCount before quota requests and saves, so the field must hold an integer string such
     * as "0".
     */
    public EditText ettotalCount, ettotalCount1, etcount, etTicketNo, etBillNo;
    /**
     * etdate holds the sales date as dd/MM/yyyy. etgroup holds "0", "00" or "000" for the current
     * digit group, and its length caps the serials that setAmount generates.
     */
    public TextView etdate, etgroup, lot_time;
    /**
     * Draw-time spinner. Picking an entry stores it in DrawTime and reloads the lottery list.
     */
    private Spinner etStpTime;
    private ArrayAdapter<String> sadaptor;
    /**
     * The customer and nickname boxes rebuild their adapters on every text change from the shared
     * MCustomer and MNickName lists.
     */
    private CustomAutoCompleteView AtCustomerName, ATNickName;
    /**
     * Multi-select lottery picker. The order of getSelectedItems() sets the positions that the
     * quota and rate chains walk through, one request per position.
     */
    private MultiSpinnerSearch ATLotteryName;
    /**
     * Board checkboxes. Their labels change with the digit group (cbHundred reads "O/E", "10s" or
     * "100s"), and setAmount and the XML builder branch on those exact label strings.
     */
    public CheckBox cbHundred, cbAll, cbTripleOnce, cbBook, cbBO, cbany, cbstockist;
    public EditText etTotalSalesAmt;
    public EditText etTotalSalesAmt1;
    public EditText etTotalSalesAmtUnsaved;
    public EditText etTotalCountUnsaved;
    public EditText etEndNo;
    /**
     * rb1, rb2 and rb3 choose a 1-, 2- or 3-digit serial. onCheckedChanged turns the choice into
     * checkedRadioButton and the field lengths.
     */
    public RadioButton rb1, rb2, rb3;
    private LinearLayout linCount;
    /**
     * Serial length in digits for the current group, always 1, 2 or 3. It starts at 3 to match rb3
     * and the initial three-character filter on etTicketNo. It also sets the width at which
     * parseWithFlag splits pasted tokens.
     */
    private int checkedRadioButton = 3;
    /**
     * Parsed once, when the fragment object is built, so MUserLogin must already hold a numeric
     * user id; Integer.parseInt throws NumberFormatException otherwise.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    /**
     * Milliseconds between the server time polls run by updateTimerThread.
     */
    public int period = 10000; // 10 seconds
    /**
     * Numeric login type. Types 9, 10 and 11 load no customers or lotteries and cannot save. Type
     * 5 also gets the stockist checkbox and the date picker.
     */
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    /**
     * Same user id as loginuser. It is sent as the creator in the commission-agent customer lookup
     * and in the nickname load.
     */
    public int createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    /**
     * GetLottery always sends lotteryname as "%". time is the HH:mm part taken from myCalendar.
     */
    public String lotteryname = "", time = "";
    /**
     * "Y" or "N", toggled by cbstockist and sent as the second value of the MGetstockist21
     * customer lookup.
     */
    public String stockist = "Y";
    /**
     * "Y" while cbany is checked. setAmount and setAmountEdit then generate one row for each
     * serial from the typed serial to the end number.
     */
    public String chkAny = "N";
    public String grp = "";
    /**
     * Screen mode: "ADD" after the Add button, "EDIT" or "DELETE" after the edit screen returns,
     * "" before either. It decides whether setItemToTicketList adds or replaces rows and which
     * action prefix action_save sends.
     */
    public String FLAG = "";
    /**
     * Own payment limit text from the first PAYMENTLIMIT row. It is compared with TotalAmount
     * through Double.parseDouble.
     */
    public String Paymentlimit = "";

    /**
     * Credit limit text from the credit-limit reply. It is shown in the warning and compared with
     * TotalAmount.
     */
    public String CreditLimit = "";
    /**
     * Date picker state. It also supplies stopdate and the HH:mm time sent with lottery lookups,
     * so until a date is picked both reflect the moment the fragment was created.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Rate for each lottery ID, filled by GetSalesRate. setAmount reads it with keyAt, so rows
     * come out in ArrayMap index order, which need not match the order in which lotteries were
     * selected.
     */
    ArrayMap<String, Double> selectedTicketRate = new ArrayMap<>();
    public CheckBox radio_kl;
    public CheckBox radio_ng;
    public RadioGroup radio_grp_kl_nd, radioDigit;

    /**
     * Login type of the chosen customer, sent first in the MGetsalesrate1 parameters. While the
     * user types, the filter stores the type of the last prefix match; loading a sale for edit
     * takes it from the sales header.
     */
    private String customerlogintype;
    public SalesFragmentdataTableView salesFragmentTableView;
    /**
     * Copies of the serial, count and end-number fields. TextWatchers keep lticket and lcount
     * current, and both stay null until their field is first edited. lEndno is read from etEndNo
     * only when tickets are submitted.
     */
    private String lticket, lcount, lEndno;
    private boolean focusFlag;


    /**
     * Text shown in txtTimer. Each server time poll rebuilds it, then the stoppage alarm reply
     * appends the minutes on a second line.
     */
    private String TimerValue = "";
    private String LoteryID;
    /**
     * CustomerID is the UserLoginID of the picked customer, or of the sales header customer when
     * editing. It is sent with quota, rate, draw-time and save requests. CustomerName is copied
     * from the text box when tickets are submitted.
     */
    private String CustomerID, CustomerName;
    private String OutputMessage;

    /**
     * Server time formatted by Global.dateFormater2. The part after the first space is shown in
     * lot_time.
     */
    private String datetime = "";
    /**
     * Last rate read by GetSalesRate or setAmountEdit.
     */
    private Double Amount = 0.0;
    /**
     * Parsed from etTotalSalesAmt before quota requests and saves. The payment and credit limit
     * replies compare it with their limits.
     */
    private double TotalAmount;
    private int TotalCount;


    private long startTime = 0L;
    /**
     * A Handler built without an explicit Looper binds to the looper of the thread that creates
     * the fragment, so the timer runnable runs on that thread.
     */
    private Handler customHandler = new Handler();
    /**
     * Draw times for the spinner. After each load an empty string is appended as the last entry,
     * which checking radio_kl selects to clear the draw time.
     */
    private List<String> DrawTimeArray = new ArrayList<>();
    /**
     * Count and serial pairs parsed from the clipboard. While the list is non-empty, GetSalesRate
     * builds rows from it through setAmountWhatsApp and then empties it.
     */
    private List<Pair> whatsAppDataList = new ArrayList<>();
    private String SavedSalesID;

    //Start Timer
    public String stopdate;
    /**
     * Polls server time and reschedules itself every period milliseconds. onCreateView posts the
     * first run after 10 seconds and onDestroyView removes it; any other place that starts it must
     * also stop it.
     */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            GetDateTime();
            customHandler.postDelayed(this, period);
        }
    };
    //End Timer

    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Copies the picked day into myCalendar, then writes it to etdate in the default
            // locale and to stopdate in Locale.US.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            etdate.setText(sdf.format(myCalendar.getTime()));
            SimpleDateFormat sdfhidden = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            stopdate = sdfhidden.format(myCalendar.getTime());
            // Date.toString() has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 to 15
            // are hour and minute, for example "14:05".
            time = myCalendar.getTime().toString().substring(11, 16);
        }

    };
    /**
     * Device id from Settings.Secure.ANDROID_ID. It is sent as ProcessID with quota inserts, quota
     * clearing and saves.
     */
    private String android_id = "";
    /**
     * Selected draw time text, "" when the blank entry is chosen. It is passed to the lottery
     * lookup.
     */
    private String DrawTime = "";

    /**
     * Token returned after the user access check. It is cleared before each token request and sent
     * with every save.
     */
    private String TokenID = "";

    /**
     * Raw etdate text captured when tickets are submitted. It is converted with
     * Global.dateFormater1 before being sent or stored on rows.
     */
    private String seldate;


    //...InputFilter class on Edittext tatal sales amount
    class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        /**
         * With (5, 1) the pattern becomes "[0-9]{0,4}+((\.[0-9]{0,0})?)||(\.)?". The empty
         * alternative between the two bars means an empty string always matches.
         */
        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            mPattern = Pattern.compile(
                    "[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)" +
                            "||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The match runs on dest, the text before this edit, not on the result. Returning ""
            // drops the typed characters and null keeps them. With (5, 1): "1234" matches, so a
            // fifth digit is accepted, but "12345" does not, so a sixth is refused. "12." matches,
            // so one decimal digit fits, and "12.5" then blocks further input.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }

    }

    //...click listener for table data
    private class CarClickListener implements TableDataClickListener<MLotery> {
        @Override
        public void onDataClicked(final int rowIndex, final MLotery clickedData) {
            // Tapping a table row only shows its ticket name and serial as a toast; the row is not
            // selected or opened.
            String s = clickedData.getTicketName() + " " + clickedData.getSerialNo();
            Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
        }
    }

    //...onCreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*..Layout xml file*/
        View rootview = inflater.inflate(R.layout.frag_sales, container, false);
        // Toolbar setup has its own try block, so a missing or different toolbar layout only
        // prints a stack trace and the form below is still initialised.
        try {
            /*Set title Text */
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                textToolHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                toolbarAlarm = (TextView) toolbar.findViewById(R.id.toolbarAlarm);
                toolbarAlarm.setVisibility(View.VISIBLE);
                // The header shows the sales heading, and "V-" with the app version on a second
                // line.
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
                            // Exit first pops the whole back stack; a null name with
                            // POP_BACK_STACK_INCLUSIVE removes every entry. It asks for
                            // confirmation only when the stack is already empty.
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
                                        // On confirmation the form is reset through onCancelClick,
                                        // then an ACTION_DELETE intent with this app's package:
                                        // URI opens the system uninstall prompt for the app.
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
        // Form initialisation. Any exception here is only logged, and only when a network is
        // available, so views after the failing step may stay unassigned.
        try {
            /*Hide keybord on fragment load*/
            if (getActivity().getCurrentFocus() != null)
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);


            /*Initialized object and items*/
            radioDigit = (RadioGroup) rootview.findViewById(R.id.radiogrp);
            rb1 = (RadioButton) rootview.findViewById(R.id.radio1);
            rb2 = (RadioButton) rootview.findViewById(R.id.radio2);
            rb3 = (RadioButton) rootview.findViewById(R.id.radio3);
            // Group changes go to onCheckedChanged(RadioGroup, int).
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
            // The three-character limit matches the default three-digit group. onCheckedChanged
            // replaces it when the group changes.
            etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            etdate = (TextView) rootview.findViewById(R.id.etDate);
            lot_time = (TextView) rootview.findViewById(R.id.time_);
            txtBillNo = (TextView) rootview.findViewById(R.id.txtBillNo);
            txtTimer = (TextView) rootview.findViewById(R.id.txtTimer);
            etBillNo = (EditText) rootview.findViewById(R.id.etBillNo);
            etcount = (EditText) rootview.findViewById(R.id.etCount);
            // Must come after etcount is looked up, because setEditTextMaxLength sets the filters
            // on etcount.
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

            // First server time poll after 10 seconds; the runnable then reschedules itself.
            customHandler.postDelayed(updateTimerThread, 10000);

            /*Clear object list*/
            MLotery.getInstance().getLoteriesList().clear();
            // Global keeps references to these views. currentDate writes through
            // Global.getEtdate(), so this must run before currentDate below. setFLAG(true) makes
            // the next onAddClick load the customer list.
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
            // Puts the screen in its idle state: inputs disabled, Add/Edit/Delete visible, Save
            // hidden. Every button and input above must already be assigned.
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
                    // Keeps lticket trimmed and moves focus once the serial reaches the group
                    // length. With three digits, typing "123" jumps to the end number when it is
                    // shown, otherwise to the count.
                    lticket = s.toString().trim();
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
                    // lcount follows the count field, trimmed. loadTicketsOnCountClick and the
                    // quota requests read this copy, not the view.
                    lcount = s.toString().trim();

                }
            });
            etTicketNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    // Leaving the serial with a partial value (not empty, not group length) opens
                    // a dialog that cannot be dismissed by an outside tap; its OK puts focus back
                    // on the serial.
                    if (!hasFocus) {

                        if (lticket != null && !lticket.isEmpty() && lticket.length() != checkedRadioButton) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    etTicketNo.requestFocus();
                                }
                            });

                            final AlertDialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    } else {
                        // Showing the keyboard is posted so it runs after the focus change has
                        // finished.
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
                    // Focus moves from the end number to the count as soon as the group length is
                    // reached. The check is in onTextChanged, not afterTextChanged.
                    if (s.length() >= checkedRadioButton) {
                        etcount.requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // All board, stockist and KL/ND checkboxes go to onCheckedChanged(CompoundButton,
            // boolean).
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
                    // Filtering runs only for text that does not contain the string checked here.
                    // The adapter list starts with a blank MCustomer at position 0, then copies
                    // each shared customer from index 1 on whose name starts with the typed text,
                    // ignoring case. Index 0 of the shared list is never copied.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {

                        MCustomer customer = new MCustomer();
                        List<MCustomer> customers = new ArrayList<MCustomer>();
                        customers.add(customer);
                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MCustomer aCustomer = new MCustomer();
                                aCustomer.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                aCustomer.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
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
                    // An empty box shows the full shared list. If that list has at most one entry,
                    // the previous adapter is kept.
                    if (s.length() == 0) {
                        List<MCustomer> customers = new ArrayList<MCustomer>();
                        customers = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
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
                    // Position 0 is the blank row and is ignored. The clicked row's tag is matched
                    // against each customer's UserLoginID; with no match, position stays 0 and the
                    // first shared customer is used. Picking a customer then clears pending quota
                    // with fromCust true, and that reply loads the customer's draw times and,
                    // through the spinner, the lottery list.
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

            ATNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View pView, boolean pHasFocus) {
                    // Focusing or tapping the nickname box empties it, so the full nickname list
                    // shows.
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
                    // Same case-insensitive prefix filter as the customer box, without a blank
                    // first row.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {

                        List<MNickName> customers = new ArrayList<MNickName>();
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
                    // The nickname text comes from the row's tag; focus then moves to the serial.
                    ATNickName.setText(view.getTag().toString());
                    etTicketNo.requestFocus();
                }
            });

            //..Spinner draw time
            etStpTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // A non-empty draw time unchecks radio_kl, then lotteries reload for the new
                    // draw time. Selections made in code, such as setSelection(0) in
                    // spinnerDrawTimeAdaptor, also come through here.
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
                    // Tapping the layout background hides the keyboard.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.hideSoftInputFromWindow(rootview.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {
                    }
                }
            });


            //..Android Id taken
            android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        }catch (Exception e){
            // Failures are reported to the server error log only when a network is available.
            if(NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity.ErrorLog("SalesFragment","onCreate()",e.toString(),String.valueOf(e.getStackTrace()[0]),getActivity());
            }
        }


        //return fragment view
        return rootview;
    }

    @Override
    public void onDestroyView() {
        // Stops the 10-second poll before the view is destroyed; otherwise the runnable keeps
        // posting requests whose replies touch destroyed views.
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroyView();
    }




    public void setEditTextMaxLength(int length) {
        // Replaces any existing filters on etcount with a single length limit.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(length);
        etcount.setFilters(filterArray);
    }

    public String getClipboardText() {
        // Returns the text of the first clip item, or null when there is no clip, no item, or the
        // item has no text.
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                ClipData.Item item = clip.getItemAt(0);
                if (item.getText() != null) {
                    return item.getText().toString();
                }
            }
        }
        return null;  // Return null if no text is found in the clipboard
    }

    public void clearClipboard(Context context) {
        // Overwrites the primary clip with an empty plain-text clip. Called after a paste or a
        // typed entry has been added to the table.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }


    public void getToken() {
        // Asks for a token with "Tod|<user id>". The reply stores TokenID and opens the add form
        // through onAddClick.
        String tok = "Tod" + "|" + MUserLogin.getInstance().getUserLoginID();

        new LocalAsyncTask(getActivity(), enumParser.GET_TOKEN).execute("Get_Token", "Day|createdBy", tok);
    }

    public void updateNickName(String _nickname) {
        // Sends the loaded sale's id and the new nickname as "id|Nick".
        String nick = MLoteryDetailsHeaderData.getInstance().getSalesid() + "|" + _nickname;
        new LocalAsyncTask(getActivity(), enumParser.UPDATE_NICKNAME).execute("UpdateNickName", "id|Nick", nick);
    }

    public void CheckTicketMaxAllotment(final int slectedPosition) {
        // Entry to the max-allotment chain. Each empty reply advances to slectedPosition + 1; past
        // the last selected lottery, the chain continues with the level-1 stockist check at
        // position 0.
        if (slectedPosition < ATLotteryName.getSelectedItems().size())
            MCheckTicketMaxAllotmentV(slectedPosition);
        else
            CheckStockistQuotaCheckLevel1User(0);
    }

    public void MCheckTicketMaxAllotmentV(final int slectedPosition) {
        // Board modes send XML for every selected lottery and board serial; otherwise one
        // LotteryDetails element for this position. Neither carries a <Sales> wrapper here.
        String LoteryID_ = ((MTicket) ATLotteryName.getSelectedItems().get(slectedPosition)).getLotteryID();
        String head = "";
        if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
            head = sp_stockistQuotaCheck_InputXML(false);
        } else {
            head = sp_stockistQuotaCheck_normal(lticket, lcount, LoteryID_, false);
        }


        // parseJSON_new wraps the selected table rows and head in one <Sales> block. The trailing
        // pipe leaves the date value empty, matching the three names "InputXML|typeoflogin|date".
        String tok = parseJSON_new(head) + "|" + logintype + "|";

        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentV, slectedPosition).execute("MCheckTicketMaxAllotmentV", "InputXML|typeoflogin|date", tok);
    }

    public void MCheckTicketMaxAllotmentCount(final int slectedPosition) {
        String LoteryID_ = ((MTicket) ATLotteryName.getSelectedItems().get(slectedPosition)).getLotteryID();
        String head = "";
        // Five values for "lotteryid|serialno|counts|typeoflogin|date", with the date converted by
        // Global.dateFormater1.
        head = LoteryID_ + "|" + lticket + "|" + lcount + "|" + logintype+"|" + Global.dateFormater1(seldate);
        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentCount, slectedPosition).execute("MCheckTicketMaxAllotmentCountv", "lotteryid|serialno|counts|typeoflogin|date", head);
    }


    public void CheckTicketMaxAllotment_new(final int slectedPosition) {
        // Same walk over positions as CheckTicketMaxAllotment, but its replies are handled by the
        // ordinal switch in onPostExecute.
        if (slectedPosition < ATLotteryName.getSelectedItems().size())
            MCheckTicketMaxAllotmentV_new(slectedPosition);
        else
            CheckStockistQuotaCheckLevel1User(0);
    }

    public void MCheckTicketMaxAllotmentV_new(final int slectedPosition) {
        String LoteryID_ = ((MTicket) ATLotteryName.getSelectedItems().get(slectedPosition)).getLotteryID();
        String head = "";
        if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
            head = sp_stockistQuotaCheck_InputXML(false);
        } else {
            // Differs from MCheckTicketMaxAllotmentV only in asking for the <Sales> wrapper, so in
            // single-ticket mode a wrapped block sits inside parseJSON_new's own <Sales>.
            head = sp_stockistQuotaCheck_normal(lticket, lcount, LoteryID_, true);
        }


        String tok = parseJSON_new(head) + "|" + logintype + "|";

        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentV_new, slectedPosition).execute("MCheckTicketMaxAllotmentV", "InputXML|typeoflogin|date", tok);
    }

    public void CheckStockistQuotaCheckLevel1User(final int slectedPosition) {
        // Checks one position at stockist level 1. Nothing is sent past the last selected lottery,
        // which ends this chain.
        if (slectedPosition < ATLotteryName.getSelectedItems().size()) {
            sp_stockistQuotaCheck_xmlVLevel1User(slectedPosition);
        }
    }

    public void sp_stockistQuotaCheck_xmlVLevel1User(final int slectedPosition) {
        try {
            String LoteryID_ = ((MTicket) ATLotteryName.getSelectedItems().get(slectedPosition)).getLotteryID();
            String head = "";
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                head = sp_stockistQuotaCheck_InputXML(true);
            } else {
                head = sp_stockistQuotaCheck_normal(lticket, lcount, LoteryID_, true);
            }
            // Five values for "InputXML|stockist|Customer|day|ProcessID": the XML, the login user,
            // the customer, the literal "Tod" and the device id.
            String tok = head + "|" + loginuser + "|" + CustomerID + "|Tod|" + android_id;
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1_user, slectedPosition).execute("sp_stockistQuotaCheck_xmlVLevel1User", "InputXML|stockist|Customer|day|ProcessID", tok);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), (String) String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void CheckStockistQuotaCheckLevel1(final int slectedPosition) {
        if (slectedPosition < ATLotteryName.getSelectedItems().size()) {
            // Board modes use the XML request, a plain entry the single-ticket request. Nothing is
            // sent past the last position.
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                sp_stockistQuotaCheck_xmlVLevel1(slectedPosition);
            } else {
                sp_stockistQuotaCheckvLevel(slectedPosition);
            }
        }
    }

    public void sp_stockistQuotaCheck_xmlVLevel1(final int slectedPosition) {
        try {

            String head = sp_stockistQuotaCheck_InputXML(true);
            // Three values: the wrapped XML, the login user and "Tod".
            String tok = head + "|" + loginuser + "|Tod";
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1, slectedPosition).execute("sp_stockistQuotaCheck_xmlVLevel1", "InputXML|stockist|day", tok);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), (String) String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void sp_stockistQuotaCheckvLevel(final int slectedPosition) {
        if (slectedPosition < ATLotteryName.getSelectedItems().size()) {
            String LoteryID_ = ((MTicket) ATLotteryName.getSelectedItems().get(slectedPosition)).getLotteryID();
            // Single-ticket form "lottery|serial|count|user|Tod", matching the five names.
            String head = LoteryID_ + "|" + lticket + "|" + lcount + "|" + loginuser + "|Tod";
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheckvLevel, slectedPosition).execute("sp_stockistQuotaCheckvLevel", "ticket|serial|qty|stockist|day", head);
        }
    }

    public void CheckStockistQuotaInsert(final int slectedPosition) {
        // First step after a valid count entry. Each position sends a quota insert; the board XML
        // lists every selected lottery, while the single-ticket request names only this position's
        // lottery. Past the last position the rate lookup starts at 0.
        if (slectedPosition < ATLotteryName.getSelectedItems().size()) {
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                StockistQuataInsertOnCount_xml(slectedPosition);
            } else
                StockistQuataInsertOnCount(slectedPosition);
        } else{
            GetSalesRate(0);

        }
    }

    public void CheckStockistQuotaInsertForWhatsApp(List<Pair> itemList) {
        try {
            // Clipboard variant. All pasted pairs for all selected lotteries go in one request at
            // position 0, with the same request type as the board insert, so its reply is handled
            // the same way.
            String head = sp_stockistQuotaCheck_InputXMLWhatsApp(itemList);
            String tok = head + "|" + logintype + "|" + loginuser + "|" + CustomerID + "|Today|non|" + android_id;
            new LocalAsyncTask(getActivity(), enumParser.enum_StockistQuataInsertOnCount_xml, 0).execute("StockistQuataInsertOnCount_xml", "InputXML|loginType|loginuser|Customer|Day|type|ProcessID", tok);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), (String) String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void StockistQuataInsertOnCount_xml(int slectedPosition) {
        try {
            String head = sp_stockistQuotaCheck_InputXML(true);
            // Seven values for the seven names. "Today" and "non" are sent as literal values.
            String tok = head + "|" + logintype + "|" + loginuser + "|" + CustomerID + "|Today|non|" + android_id;
            new LocalAsyncTask(getActivity(), enumParser.enum_StockistQuataInsertOnCount_xml, slectedPosition).execute("StockistQuataInsertOnCount_xml", "InputXML|loginType|loginuser|Customer|Day|type|ProcessID", tok);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), (String) String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void StockistQuataInsertOnCount(final int slectedPosition) {
        String LoteryID_ = ((MTicket) ATLotteryName.getSelectedItems().get(slectedPosition)).getLotteryID();
        // Nine pipe-separated values matching the nine names, in the same order.
        String head = LoteryID_ + "|" + lticket + "|" + lcount + "|" + logintype + "|" + loginuser + "|" + CustomerID + "|Today|non|" + android_id;
        new LocalAsyncTask(getActivity(), enumParser.enum_StockistQuataInsertOnCount, slectedPosition).execute("StockistQuataInsertOnCount", "lotteryid|serialno|count|loginType|loginuser|Customer|Day|type|ProcessID", head);
    }

    public void CheckStockistQuotaCheckLevel2(final int slectedPosition) {
        // Level-2 check over the selected positions. When all have passed, the rate lookup starts
        // at position 0.
        if (slectedPosition < ATLotteryName.getSelectedItems().size()) {
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                sp_stockistQuotaCheck_xmlv(slectedPosition);
            } else {
                sp_stockistQuotaCheckv(slectedPosition);
            }
        } else {
            GetSalesRate(0);


        }
    }

    public void sp_stockistQuotaCheck_xmlv(final int slectedPosition) {
        try {

            String head = sp_stockistQuotaCheck_InputXML(true);
            String tok = head + "|" + loginuser + "|Tod";
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlv, slectedPosition).execute("sp_stockistQuotaCheck_xmlv", "InputXML|stockist|day", tok);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), (String) String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void sp_stockistQuotaCheckv(final int slectedPosition) {
        String LoteryID_ = ((MTicket) ATLotteryName.getSelectedItems().get(slectedPosition)).getLotteryID();
        String head = LoteryID_ + "|" + lticket + "|" + lcount + "|" + loginuser + "|Tod";
        new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheckv, slectedPosition).execute("sp_stockistQuotaCheckv", "ticket|serial|qty|stockist|day", head);
    }


    public void MCheckTicketMaxAllotmentVSave() {
        // Sends the whole selected table from parseJSON1 with the creator, login type, "Today" and
        // customer, matching the five names.
        String tok = MUserLogin.getInstance().getUserLoginID() + "|" + parseJSON1() + "|" + logintype + "|Today|"+CustomerID;

        new LocalAsyncTask(getActivity(), enumParser.MCheckTicketMaxAllotmentVSave).execute("Get_CheckQuota", "createdby|InputXML|logintype|day|customer", tok);
    }

    public void sp_stockistQuotaCheck_xmlVLevel1Mobile(final ArrayList<UnSavedTickets> unSavedList) {
        try {
            // Sends the selected table XML with the login user and "Tod"; the unsaved list travels
            // with the task.
            String tok = parseJSON1() + "|" + loginuser + "|Tod";
            new LocalAsyncTask(getActivity(), enumParser.sp_stockistQuotaCheck_xmlVLevel1Mobile, unSavedList).execute("sp_stockistQuotaCheck_xmlVLevel1Mobile", "InputXML|stockist|day", tok);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), (String) String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    private ArrayList<UnSavedTickets> update_unsaved_list(SoapObject resultOne1, ArrayList<UnSavedTickets> unSavedList) {
        SoapObject object;
        try {
            String insert = null;
            String update = null;
            // Reads rows the server returns after a save. Row 0 of the first table is skipped.
            // Each later row that has SalesID adds an UnSavedTickets built from SalesID and
            // SalesID1, which is empty when absent. An empty result or any parse error returns the
            // list as it was.
            if (!resultOne1.toString().equals("anyType{}")) {
                SoapObject obj = (SoapObject) resultOne1.getProperty(0);
                int cnt = obj.getPropertyCount();
                for (int i = 1; i < cnt; i++) {
                    object = (SoapObject) obj.getProperty(i);
                    update = "";
                    insert = "";
                    if (object.hasProperty("SalesID")) {
                        insert = object.getProperty("SalesID").toString();
                    }
                    if (object.hasProperty("SalesID1")) {
                        update = object.getProperty("SalesID1").toString();
                    }
                    if (object.hasProperty("SalesID")) {
                        unSavedList.add(new UnSavedTickets(insert, update));
                    }
                }
            }
            return unSavedList;
        } catch (Exception e) {
            return unSavedList;
        }
    }

    // Reads "number count" pairs (or "numbercount" run together) from each line;
    // the number part is exactly flag digits long.
    public List<Pair> parseWithFlag(String input, int flag) {
        List<Pair> result = new ArrayList<>();

        // Null or blank input gives an empty list.
        if (input == null || input.trim().isEmpty()) {
            return result;
        }

        try {
            // Example for flag 3: the line "[t] S: 123-5 456 10" loses its prefix, becomes "123 5
            // 456 10" and gives the pairs (5, "123") and (10, "456").
            String[] lines = input.split("\\n");
            for (String line : lines) {
                if (line == null || line.trim().isEmpty()) continue;

                // Drop a leading "[...] sender:" prefix, then keep only digits and spaces
                line = line.replaceFirst("^\\[.*?\\]\\s*[^:]*:\\s*", "");
                // Dashes, colons and semicolons become spaces, then every other non-digit does
                // too. After trimming, a line is digit tokens separated by single spaces.
                line = line.replaceAll("[-:;]", " ");
                line = line.replaceAll("[^0-9\\s]", " ");
                line = line.trim().replaceAll("\\s+", " ");

                if (line.isEmpty()) continue;

                String[] parts = line.split(" ");
                for (int i = 0; i < parts.length; i++) {
                    String token = parts[i];
                    if (token.isEmpty()) continue;

                    // Every token is digits by now, so the glued form applies only to the last
                    // token of a line: "1235" there gives number "123" and count 5. Elsewhere
                    // tokens are read in pairs, and a pair whose first token is not exactly flag
                    // digits is dropped; "1235 4562" yields nothing.
                    if (token.length() > flag && (i == parts.length - 1 || !parts[i + 1].matches("\\d+"))) {
                        String number = token.substring(0, flag);
                        String countStr = token.substring(flag);
                        if (!countStr.isEmpty()) {
                            // Pair takes the count first and the serial second; setAmountWhatsApp
                            // reads them back as key and value.
                            int count = Integer.parseInt(countStr);
                            result.add(new Pair(count, number));
                        }
                    } else if (i < parts.length - 1) {
                        // ++i below consumes the count token. A last token no longer than flag has
                        // no partner and is skipped.
                        String number = parts[i];
                        String countStr = parts[++i];
                        if (!number.isEmpty() && !countStr.isEmpty()) {
                            int count = Integer.parseInt(countStr);
                            if (number.length() == flag) {
                                result.add(new Pair(count, number));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A count too large for int throws NumberFormatException, which ends parsing of the
            // whole input; pairs found before it are still returned.
            Log.v("Exception", String.valueOf(e));
        }

        return result;
    }

    public void GetSalesRate(final int ticketPosition) {
        try {
            // Position 0 starts a fresh rate map; later positions add to it. Rates are requested
            // one after another, because the next call starts only from this call's success
            // callback.
            if (ticketPosition == 0) {
                selectedTicketRate.clear();
            }
            String ticketName = "";
            String LotteryIDValue;
            // In EDIT mode the lottery comes from the table row at Global's edit index, not from
            // the picker, and ticketName stays empty.
            if (FLAG.equals("EDIT")) {
                int Edit_LoteryID = Global.getInstance().getEdit_LoteryID();
                String lotteryID = (MLotery.getInstance().getLoteriesList().get(Edit_LoteryID).getLotteryID());
                LotteryIDValue = customerlogintype + "|" + CustomerID + "|" + lotteryID;
            } else {
                List<MTicket> selectedTicketList = ATLotteryName.getSelectedItems();
                String lotteryID = selectedTicketList.get(ticketPosition).getLotteryID();
                ticketName = selectedTicketList.get(ticketPosition).getTicketName();

                LotteryIDValue = customerlogintype + "|" + CustomerID + "|" + lotteryID;

            }
            // datavalue order: customer name, ticket name, serial, end number, count, date.
            // setAmount reads these by index.
            String[] datavalue = new String[]{CustomerName, ticketName, lticket, lEndno, lcount, Global.dateFormater1(seldate)};
            final ArrayList<String> paramList = new ArrayList<>();
            paramList.add("MGetsalesrate1");
            // Three names and three values: customer login type, customer and lottery.
            paramList.add("customerlogintype|customer|lottery");
            paramList.add(LotteryIDValue);
            // Server and database names follow the method's own parameters in the list passed to
            // SOAPManager.
            paramList.add(Global.getServerName());
            paramList.add(Global.getDbName());

            SOAPManager.getInstance(getActivity()).get("GetDataTableSP", paramList, null, new JSoapCallback() {
                @Override
                public String onSuccess(Object response) {
                    SoapObject result = (SoapObject) response;
                    String isItemExist = "ItemNotExist";
                    // Property 1 holds the result tables. ksoap renders an empty one as
                    // "anyType{}", which here means no rate is defined.
                    SoapObject soapObject = (SoapObject) result.getProperty(1);
                    if (soapObject.toString().equals("anyType{}")) {
                        // The toast is posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                            }
                        });

                        clearSalesFragmentTableView();
                    } else {
                        SoapObject obj = (SoapObject) soapObject.getProperty(0);
                        SoapObject obj1 = (SoapObject) obj.getProperty(0);
                        if (obj1.hasProperty("Amount")) {
                            List<MTicket> selectedTicketList = ATLotteryName.getSelectedItems();
                            String lotteryId = selectedTicketList.get(ticketPosition).getLotteryID();
                            double Rate = Double.parseDouble(obj1.getProperty("Amount").toString());
                            Amount = Double.parseDouble(obj1.getProperty("Amount").toString());
                            // The rate is stored under this position's lottery ID, so setAmount
                            // prices each lottery's rows with its own rate.
                            selectedTicketRate.put(lotteryId, Rate);

                            // Rows are generated only once the last position has its rate; earlier
                            // positions hand off to the next call.
                            if (ticketPosition + 1 == selectedTicketList.size()) {
                                MLotery items;
                                if (whatsAppDataList.isEmpty()) {
                                    // Example, plain mode: serial 123, count 2 and two lotteries
                                    // with rates 10 and 12 give rows with amounts 20 and 24.
                                    items = setAmount(selectedTicketRate, datavalue);
                                } else {
                                    items = setAmountWhatsApp(selectedTicketRate);
                                    whatsAppDataList.clear();
                                }

                                // A duplicate stops generation, and the message names its serial
                                // and ticket.
                                if (items.isItemExist()) {
                                    isItemExist = "Serial Number " + items.getSerialNo() + " already exists for Ticket " + items.getTicketName();
                                }
                            } else {
                                // Rates are fetched one selected ticket at a time
                                GetSalesRate(ticketPosition + 1);
                                // "OnExecution" marks an intermediate step, so onPostExec does
                                // nothing for it.
                                isItemExist = "OnExecution";
                            }

                        } else {
                            Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                            clearSalesFragmentTableView();
                        }
                    }

                    return isItemExist;
                }

                @Override
                public void onError(int errorCode) {
                    switch (errorCode) {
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
                public void onPostExec(String str) {
                    // onPostExec branches on the three kinds of status onSuccess returns. On
                    // success the table is refreshed from the shared list, the board boxes and
                    // serial are reset, focus goes back to the serial, and the clipboard is
                    // emptied.
                    if (str.equalsIgnoreCase("ItemNotExist")) {
                        setDataSalesFragmentTableView();
                        if (!FLAG.equalsIgnoreCase("EDIT")) {
                            Global.setFlagEditable(false);
                        }

                        etEndNo.setText("");
                        cbany.setChecked(false);
                        cbTripleOnce.setChecked(false);
                        cbHundred.setChecked(false);
                        cbBO.setChecked(false);
                        cbBook.setChecked(false);
                        etTicketNo.setText("");
                        etTicketNo.requestFocus();

                        clearClipboard(requireContext());


                    } else if (!str.equalsIgnoreCase("OnExecution")) {
                        // On a duplicate, rows added during this attempt but not yet shown
                        // (itemDisplayed false) are removed, so a partly generated board is rolled
                        // back before the message appears.
                        Iterator<MLotery> iter = MLotery.getInstance().getLoteriesList().iterator();
                        while (iter.hasNext()) {
                            if (!iter.next().isItemDisplayed()) {
                                iter.remove();
                            }
                        }

                        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
                    }


                }
            });
        } catch (Exception ex) {
            MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()",
                    ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }

    private void setAmountEdit(SoapObject obj1, String[] datavalue) {
        // Edit counterpart of setAmount, called with the task's data array. It reads the rate from
        // the reply row, regenerates a range when chkAny is "Y", and then rewrites the row at
        // Global's edit index.
        String customerName = datavalue[0];
        // This method reads index 1 as lottery id and index 2 as ticket name; the caller's data
        // array must follow that order.
        String lotteryID = datavalue[1];
        String ticketName = datavalue[2];
        String serialNo = datavalue[3];
        int count = Integer.parseInt(datavalue[4]);
        String date = datavalue[5];
        MLotery items;
        Amount = Double.parseDouble(obj1.getProperty("Amount").toString());
        try {
            if (chkAny.equals("Y")) {
                int Starting = Integer.parseInt(serialNo);
                int Ending = Integer.parseInt(lEndno);

                // Range rows go through setItemToTicketList, which in EDIT mode only places a row
                // by replacing a matching one.
                for (int i = Starting; i <= Ending; i++) {
                    items = new MLotery();
                    items.setCustomerName(customerName);
                    items.setCustomerID(CustomerID);
                    items.setLotteryID(lotteryID);
                    items.setTicketName(ticketName);
                    items.setSerialNo(Global.setTicketNo(String.valueOf(i), serialNo));
                    items.setCount(count);
                    DecimalFormat df = new DecimalFormat("##.###");
                    items.setAmount(Double.valueOf(df.format(Amount * count)));
                    items.setDate(date);
                    items.setSelected(true);
                    setItemToTicketList(items);

                }

            }

            // The edited entry is updated in both cases
            int Edit_LoteryID = Global.getInstance().getEdit_LoteryID();
            MLotery.getInstance().getLoteriesList().get(Edit_LoteryID).setSerialNo(serialNo);
            MLotery.getInstance().getLoteriesList().get(Edit_LoteryID).setCount(count);
            DecimalFormat df = new DecimalFormat("##.###");
            // Amount is rate × count formatted with "##.###", so at most three decimals: a rate of
            // 12.5 and count 3 give 37.5.
            MLotery.getInstance().getLoteriesList().get(Edit_LoteryID).setAmount(Double.valueOf(df.format(Amount * count)));

            setDataSalesFragmentTableView();
        } catch (Exception exception) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GET_AMOUNT_for_EDIT",
                        exception.toString(), String.valueOf(exception.getStackTrace()[0]), getActivity());
            }
        }
    }




    private MLotery setAmount(ArrayMap<String, Double> selectedTicketRate, String[] datavalue) {
        // Expands the entry into rows for every lottery in the rate map and stops at the first
        // duplicate. It returns that duplicate, or the result of the last insert.
        MLotery mLotery = new MLotery();
        String customerName = datavalue[0];
        String fromTicket = datavalue[2];
        String tValue = datavalue[3];
        int quantity = 1;
        // Book mode fixes the quantity at 5.
        if (!cbBook.isChecked()) {
            quantity = Integer.parseInt(datavalue[4]);
        } else {
            quantity = 5;
        }
        String date = datavalue[5];
        if (cbHundred.isChecked()) {
            for (int i = 0; i < selectedTicketRate.size(); i++) {
                String id = selectedTicketRate.keyAt(i);
                String name = ATLotteryName.getTicketName(id);
                double amount = selectedTicketRate.get(id);
                int p1 = Integer.parseInt(fromTicket);
                int p1order = Integer.parseInt(tValue);
                // "10s" ends at the end number's first digit followed by 9 and steps by 10: serial
                // 05 with end 95 gives 05, 15, ..., 95. "100s" ends at the first digit followed by
                // 99 and steps by 100: 123 with end 9xx gives 123, 223, ..., 923. "O/E" keeps the
                // typed end and steps by 2: 1 to 9 gives 1, 3, 5, 7, 9.
                if (cbHundred.getText().toString().equals("10s")) {
                    String s = String.valueOf(tValue.charAt(0)) + "9";
                    p1order = Integer.parseInt(s);
                }
                if (cbHundred.getText().toString().equals("100s")) {
                    String s = String.valueOf(tValue.charAt(0)) + "99";
                    p1order = Integer.parseInt(s);
                }

                while (p1 <= p1order) {
                    String srNo = Global.setTicketNo(String.valueOf(p1), fromTicket);
                    // etgroup has one zero per digit, so a formatted serial longer than the group
                    // ends the loop.
                    if (srNo.length() > etgroup.getText().length()) break;
                    MLotery mLotery1 = new MLotery();
                    mLotery1.setCustomerName(customerName);
                    mLotery1.setCustomerID(CustomerID);
                    mLotery1.setLotteryID(id);
                    mLotery1.setTicketName(name);
                    mLotery1.setSerialNo(srNo);
                    mLotery1.setCount(quantity);
                    DecimalFormat f = new DecimalFormat("##.###");
                    // Each row costs rate × quantity; for example rate 10 and count 3 give 30.
                    mLotery1.setAmount(Double.valueOf(f.format(amount * quantity)));
                    mLotery1.setDate(date);
                    mLotery1.setSelected(true);
                    mLotery = setItemToTicketList(mLotery1);
                    if (mLotery.isItemExist()) return mLotery;
                    if (cbHundred.getText().toString().equals("O/E")) {
                        p1 += 2;
                    }
                    if (cbHundred.getText().toString().equals("10s")) {
                        p1 += 10;
                    }
                    if (cbHundred.getText().toString().equals("100s")) {
                        p1 += 100;
                    }
                }
            }
        }
        if (cbTripleOnce.isChecked()) {
            for (int g = 0; g < selectedTicketRate.size(); g++) {
                String id = selectedTicketRate.keyAt(g);
                String name = ATLotteryName.getTicketName(id);
                double amount = selectedTicketRate.get(id);
                int p1 = Integer.parseInt(fromTicket);
                int p1owner = 0;
                // For "11s", p1 steps by 10 while k adds one more each round, so from 00 with end
                // 9x the rows are 00, 11, 22, ..., 99. For "111s", p1 steps by 100 while k × 11 is
                // added, so from 000 with end 9xx the rows are 000, 111, ..., 999.
                if (cbTripleOnce.getText().toString().equals("11s")) {
                    String s = String.valueOf(tValue.charAt(0)) + "9";
                    p1owner = Integer.parseInt(s);
                }
                if (cbTripleOnce.getText().toString().equals("111s")) {
                    String s = String.valueOf(tValue.charAt(0)) + "99";
                    p1owner = Integer.parseInt(s);
                }

                // k counts the rounds; the row for round k is offset by k for "11s" or by k × 11
                // for "111s".
                int k = 0;

                while (p1 <= p1owner) {
                    if (cbTripleOnce.getText().toString().equals("11s")) {
                        String srNo = Global.setTicketNo(String.valueOf(p1 + k), fromTicket);
                        if (srNo.length() > etgroup.getText().length()) break;
                        MLotery mLotery1 = new MLotery();
                        mLotery1.setCustomerName(customerName);
                        mLotery1.setCustomerID(CustomerID);
                        mLotery1.setLotteryID(id);
                        mLotery1.setTicketName(name);
                        mLotery1.setSerialNo(srNo);
                        mLotery1.setCount(quantity);
                        DecimalFormat f = new DecimalFormat("##.###");
                        mLotery1.setAmount(Double.valueOf(f.format(amount * quantity)));
                        mLotery1.setDate(date);
                        mLotery1.setSelected(true);
                        mLotery = setItemToTicketList(mLotery1);
                        if (mLotery.isItemExist()) return mLotery;
                        p1 += 10;
                    }
                    if (cbTripleOnce.getText().toString().equals("111s")) {
                        String srNo = Global.setTicketNo(String.valueOf(p1 + (k * 11)), fromTicket);
                        if (srNo.length() > etgroup.getText().length()) break;
                        MLotery mLotery1 = new MLotery();
                        mLotery1.setCustomerName(customerName);
                        mLotery1.setCustomerID(CustomerID);
                        mLotery1.setLotteryID(id);
                        mLotery1.setTicketName(name);
                        mLotery1.setSerialNo(srNo);
                        mLotery1.setCount(quantity);
                        DecimalFormat f = new DecimalFormat("##.###");
                        mLotery1.setAmount(Double.valueOf(f.format(amount * quantity)));
                        mLotery1.setDate(date);
                        mLotery1.setSelected(true);
                        mLotery = setItemToTicketList(mLotery1);
                        if (mLotery.isItemExist()) return mLotery;
                        p1 += 100;
                    }
                    k++;
                }
            }
        }
        if (cbBO.isChecked()) {
            for (int b = 0; b < selectedTicketRate.size(); b++) {
                String id = selectedTicketRate.keyAt(b);
                String name = ATLotteryName.getTicketName(id);
                double amount = selectedTicketRate.get(id);
                // The three substrings need a three-digit serial; cbBO is enabled only for the
                // three-digit group.
                String x = fromTicket.substring(0, 1);
                String y = fromTicket.substring(1, 2);
                String z = fromTicket.substring(2, 3);
                // A serial with a repeated digit has three distinct orders, e.g. 112 gives 112,
                // 211, 121. Otherwise all six are made: 123 gives 123, 132, 213, 231, 321, 312.
                if (x.equals(y) || y.equals(z) || z.equals(x)) {
                    for (int l = 0; l <= 2; l++) {
                        MLotery mLotery1 = new MLotery();
                        String ticket = "";
                        if (x.equals(y)) {
                            if (l == 0) {
                                ticket = lticket;
                            }
                            if (l == 2) {
                                ticket = x + z + y;
                            }
                            if (l == 1) {
                                ticket = z + x + y;
                            }
                        } else if (z.equals(y)) {
                            if (l == 0) {
                                ticket = lticket;
                            }
                            if (l == 2) {
                                ticket = y + x + z;
                            }
                            if (l == 1) {
                                ticket = z + y + x;
                            }
                        } else {
                            if (l == 0) {
                                ticket = lticket;
                            }
                            if (l == 2) {
                                ticket = y + x + z;
                            }
                            if (l == 1) {
                                ticket = x + z + y;
                            }
                        }
                        if (ticket.length() > etgroup.getText().length()) break;
                        mLotery1.setSerialNo(ticket);
                        mLotery1.setCustomerName(customerName);
                        mLotery1.setCustomerID(CustomerID);
                        mLotery1.setLotteryID(id);
                        mLotery1.setTicketName(name);
                        mLotery1.setCount(quantity);

                        DecimalFormat f = new DecimalFormat("##.###");

                        mLotery1.setAmount(Double.valueOf(f.format(amount * quantity)));
                        mLotery1.setDate(date);
                        mLotery1.setSelected(true);
                        mLotery = setItemToTicketList(mLotery1);
                        if (mLotery.isItemExist()) return mLotery;
                    }
                } else {
                    for (int l = 0; l <= 5; l++) {
                        MLotery mLotery1 = new MLotery();
                        String ticket = "";
                        if (l == 0) {
                            ticket = lticket;
                        }
                        if (l == 1) {
                            ticket = x + z + y;
                        }
                        if (l == 2) {
                            ticket = y + x + z;
                        }
                        if (l == 3) {
                            ticket = y + z + x;
                        }
                        if (l == 4) {
                            ticket = z + y + x;
                        }
                        if (l == 5) {
                            ticket = z + x + y;
                        }
                        if (ticket.length() > etgroup.getText().length()) break;
                        mLotery1.setSerialNo(ticket);
                        mLotery1.setCustomerName(customerName);
                        mLotery1.setCustomerID(CustomerID);
                        mLotery1.setLotteryID(id);
                        mLotery1.setTicketName(name);
                        mLotery1.setCount(quantity);
                        DecimalFormat f = new DecimalFormat("##.###");
                        mLotery1.setAmount(Double.valueOf(f.format(amount * quantity)));
                        mLotery1.setDate(date);
                        mLotery1.setSelected(true);
                        mLotery = setItemToTicketList(mLotery1);
                        if (mLotery.isItemExist()) return mLotery;
                    }
                }
            }
        }
        // Any range: serial 120 with end 125 gives six rows, 120 to 125, each at the typed count.
        if (chkAny.equals("Y")) {
            for (int g = 0; g < selectedTicketRate.size(); g++) {
                String id = selectedTicketRate.keyAt(g);
                String name = ATLotteryName.getTicketName(id);
                double amount = selectedTicketRate.get(id);
                int p1 = Integer.parseInt(fromTicket);
                int p1owner = Integer.parseInt(tValue);
                while (p1 <= p1owner) {
                    String srNo = Global.setTicketNo(String.valueOf(p1), fromTicket);
                    if (srNo.length() > etgroup.getText().length()) break;
                    MLotery mLotery1 = new MLotery();
                    mLotery1.setCustomerName(customerName);
                    mLotery1.setCustomerID(CustomerID);
                    mLotery1.setLotteryID(id);
                    mLotery1.setTicketName(name);
                    mLotery1.setSerialNo(srNo);
                    mLotery1.setCount(quantity);
                    DecimalFormat f = new DecimalFormat("##.###");
                    mLotery1.setAmount(Double.valueOf(f.format(amount * quantity)));
                    mLotery1.setDate(date);
                    mLotery1.setSelected(true);
                    mLotery = setItemToTicketList(mLotery1);
                    if (mLotery.isItemExist()) return mLotery;
                    p1++;
                }
            }
        }

        // Book: five consecutive serials at count 5 each. Serial 120 gives 120 to 124, each priced
        // at rate × 5.
        if (cbBook.isChecked()) {
            for (int boxVal = 0; boxVal < selectedTicketRate.size(); boxVal++) {
                String id = selectedTicketRate.keyAt(boxVal);
                String name = ATLotteryName.getTicketName(id);
                double amount = selectedTicketRate.get(id);
                int p1 = Integer.parseInt(fromTicket);
                int p1order = p1 + 4;
                while (p1 <= p1order) {
                    String srNo = Global.setTicketNo(String.valueOf(p1), fromTicket);
                    if (srNo.length() > etgroup.getText().length()) break;
                    MLotery mLotery1 = new MLotery();
                    mLotery1.setCustomerName(customerName);
                    mLotery1.setCustomerID(CustomerID);
                    mLotery1.setLotteryID(id);
                    mLotery1.setTicketName(name);
                    mLotery1.setSerialNo(srNo);
                    mLotery1.setCount(5);
                    DecimalFormat f = new DecimalFormat("##.###");
                    mLotery1.setAmount(Double.valueOf(f.format(amount * 5)));
                    mLotery1.setDate(date);
                    mLotery1.setSelected(true);
                    mLotery = setItemToTicketList(mLotery1);
                    if (mLotery.isItemExist()) return mLotery;
                    p1++;
                }
                quantity = 5;
            }
        }
        // Plain entry: one row per lottery with the typed serial and count.
        if (!cbHundred.isChecked() && !cbTripleOnce.isChecked() && !cbBO.isChecked() && !cbBook.isChecked() && !chkAny.equals("Y")) {

            for (int g = 0; g < selectedTicketRate.size(); g++) {
                String id = selectedTicketRate.keyAt(g);
                String name = ATLotteryName.getTicketName(id);
                double amount = selectedTicketRate.get(id);
                MLotery mLotery1 = new MLotery();
                mLotery1.setCustomerName(customerName);
                mLotery1.setCustomerID(CustomerID);
                mLotery1.setLotteryID(id);
                mLotery1.setTicketName(name);
                mLotery1.setSerialNo(lticket);
                mLotery1.setCount(quantity);
                DecimalFormat f = new DecimalFormat("##.###");
                mLotery1.setAmount(Double.valueOf(f.format(amount * quantity)));
                mLotery1.setDate(date);
                mLotery1.setSelected(true);
                mLotery = setItemToTicketList(mLotery1);
                if (mLotery.isItemExist()) return mLotery;
            }
        }
        // Holds itemExist false when every row was added.
        return mLotery;
    }


    private MLotery setAmountWhatsApp(ArrayMap<String, Double> selectedTicketRate) {
        MLotery mLotery = new MLotery();
        // One row per lottery and pasted pair, each priced with that lottery's rate times the
        // pair's count.
        for (int k = 0; k < selectedTicketRate.size(); k++) {
            // Pairs are read from last to first because each row is inserted at the top of the
            // list; the table then shows each lottery's pairs in paste order.
            for (int j = whatsAppDataList.size() - 1; j >= 0; j--) {
                String id = selectedTicketRate.keyAt(k);
                String name = ATLotteryName.getTicketName(id);
                double amount = selectedTicketRate.get(id);
                MLotery mLotery1 = new MLotery();
                mLotery1.setCustomerName(CustomerName);
                mLotery1.setCustomerID(CustomerID);
                mLotery1.setLotteryID(id);
                mLotery1.setTicketName(name);
                mLotery1.setSerialNo(whatsAppDataList.get(j).value);
                mLotery1.setCount(whatsAppDataList.get(j).key);
                DecimalFormat f = new DecimalFormat("##.###");
                // Amount is the lottery's rate times the pasted count, e.g. rate 10 and count 4
                // give 40.
                mLotery1.setAmount(Double.valueOf(f.format(amount * whatsAppDataList.get(j).key)));
                mLotery1.setDate(Global.dateFormater1(seldate));
                mLotery1.setSelected(true);
                mLotery = setItemToTicketList(mLotery1);
                if (mLotery.isItemExist()) return mLotery;
            }
        }
        return mLotery;
    }



    /*Builds the sales XML for the entered ticket range or series board*/
    String sp_stockistQuotaCheck_InputXML( boolean withHeader) {
        // Each element carries SalesAmount and Salesdetailid 0. The range loops mirror setAmount,
        // so the XML names the same serials the table will show for 10s, 100s, 11s, 111s, Any,
        // Book and BOX.
        String RetailerInfoInputXML = "";
        if (withHeader) {
            RetailerInfoInputXML += "<Sales>";
        }
        try {
            if(cbBook.isChecked())
            {
                // Book mode overwrites the shared lcount with "5", which later requests also read.
                lcount = "5";
            }
            else {
                lcount = lcount;
            }
            // Totals are parsed first. Non-numeric totals throw, and the catch returns whatever
            // was built so far, possibly just "<Sales>".
            TotalCount = Integer.parseInt(ettotalCount.getText().toString());
            TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
            List<MTicket> myList = ATLotteryName.getSelectedItems();
            for (int i = 0; i < myList.size(); i++) {
                String LotteryId = myList.get(i).getLotteryID();
                int lticke = Integer.parseInt(lticket);
                // endNo defaults to the serial, which gives one element in plain mode.
                int endNo = Integer.parseInt(lticket);
                int Second = 0;
                // The last ticket number depends on the selected board
                if (cbany.isChecked()) {
                    endNo = Integer.parseInt(lEndno);
                }
                if(cbBook.isChecked())
                {
                    // Book ends four past the serial: 120 gives 120 to 124.
                    endNo = lticke + 5 -1 ;
                }

                if (cbHundred.isChecked()) {
                    if(cbHundred.getText().toString().equals("10s")) {
                        // "10s" ends at the end number's first digit followed by 9, "100s" at the
                        // first digit followed by 99.
                        endNo = Integer.parseInt(String.valueOf(lEndno.charAt(0)) +"9");
                    }
                    if(cbHundred.getText().toString().equals("100s")) {
                        endNo = Integer.parseInt(String.valueOf(lEndno.charAt(0)) +"99");
                    }
                }
                // For "11s" the end is derived from the end number; the else sets endNo to 0 for
                // any other label, and the next check sets it again for "111s".
                if (cbTripleOnce.isChecked()) {
                    if(cbTripleOnce.getText().toString().equals("11s")) {
                        endNo = Integer.parseInt(String.valueOf(lEndno.charAt(0)) +"9");
                    } else {
                        endNo = 0;
                    }
                    if(cbTripleOnce.getText().toString().equals("111s")) {
                        endNo = Integer.parseInt(String.valueOf(lEndno.charAt(0)) +"99");
                    }
                }
                // Series board
                if (cbBO.isChecked()) {
                    String a = lcount;
                    String b = lticket;
                    String firstDigit = b.substring(0, 1);
                    String secondDigit = b.substring(1, 2);
                    String thirdDigit = b.substring(2, 3);
                    String seriesDigit = "";
                    // Same permutation order as setAmount, so the XML and the table list box
                    // serials the same way.
                    if(firstDigit.equals(secondDigit)||secondDigit.equals(thirdDigit)||thirdDigit.equals(firstDigit)){
        /*---------------------------------Series Board Type I-II-Logic------------------*/
                        for(int i2=0; i2<=2;i2++ ) {
                            if (firstDigit.equals(secondDigit)){
                                seriesDigit = (i2 == 0 )? lticket : "";
                                if(i2 == 2)  {
                                    seriesDigit = firstDigit + thirdDigit + secondDigit;
                                }
                                if(i2 == 1)  {
                                    seriesDigit = thirdDigit + firstDigit + secondDigit;
                                }
                            }else if (thirdDigit.equals(secondDigit)){
                                seriesDigit = (i2 == 0 )? lticket : "";
                                if(i2 == 2)  {
                                    seriesDigit = secondDigit + firstDigit + thirdDigit;
                                }
                                if(i2 == 1)  {
                                    seriesDigit = thirdDigit + secondDigit + firstDigit;
                                }
                            }else{
                                seriesDigit = (i2 == 0 )? lticket : "";
                                if(i2 == 2)  {
                                    seriesDigit = secondDigit + firstDigit + thirdDigit;
                                }
                                if(i2 == 1)  {
                                    seriesDigit = firstDigit + thirdDigit + secondDigit;
                                }
                            }
                            // Each attribute is made by replacing the AAA placeholder in a fixed
                            // fragment.
                            RetailerInfoInputXML += "<LotteryDetails LotteryID='AAA'".replace("AAA", LotteryId);
                            RetailerInfoInputXML += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(seriesDigit, lticket));
                            RetailerInfoInputXML += " Counts='AAA'".replace("AAA", a);
                            RetailerInfoInputXML += " SalesAmount='AAA'".replace("AAA", "0");
                            RetailerInfoInputXML += " Salesdetailid='AAA'".replace("AAA", "0");
                            RetailerInfoInputXML += " />";
                        }
                    }else {

        /*---------------------------------Series Board Type-III-Logic------------------*/

                        for(int i3=0; i3<=5;i3++)
                        {
                            seriesDigit = (i3 == 0 )? lticket : "";
                            if(i3 == 2)  {
                                seriesDigit = secondDigit + firstDigit + thirdDigit;
                            }
                            if(i3 == 1)  {
                                seriesDigit = firstDigit + thirdDigit + secondDigit;
                            }
                            if(i3 == 3)  {
                                seriesDigit = secondDigit + thirdDigit + firstDigit;
                            }
                            if(i3 == 4)  {
                                seriesDigit = thirdDigit + secondDigit + firstDigit;
                            }
                            if(i3 == 5)  {
                                seriesDigit = thirdDigit + firstDigit + secondDigit;
                            }
                            RetailerInfoInputXML += "<LotteryDetails LotteryID='AAA'".replace("AAA", LotteryId);
                            RetailerInfoInputXML += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(seriesDigit , lticket));
                            RetailerInfoInputXML += " Counts='AAA'".replace("AAA", a);
                            RetailerInfoInputXML += " SalesAmount='AAA'".replace("AAA", "0");
                            RetailerInfoInputXML += " Salesdetailid='AAA'".replace("AAA", "0");
                            RetailerInfoInputXML += " />";
                        }
                    }
                }
                else {
                    // Range loop. The step depends on the board as in setAmount, and for 11s and
                    // 111s Second plays the role of k there.
                    while (lticke <= endNo) {
                        RetailerInfoInputXML += "<LotteryDetails LotteryID='AAA'".replace("AAA", LotteryId);
                        if (cbHundred.isChecked()) {
                            RetailerInfoInputXML += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(lticke), lticket));
                             if(cbHundred.getText().toString().equals("O/E")) {
                                 lticke = lticke + 2;
                             }
                             if(cbHundred.getText().toString().equals("10s")) {
                                 lticke = lticke + 10;
                             }
                             if(cbHundred.getText().toString().equals("100s")) {
                                 lticke = lticke + 100;
                             }
                        } else if (cbTripleOnce.isChecked()) {
                             if(cbTripleOnce.getText().toString().equals("11s")) {
                                 RetailerInfoInputXML += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(lticke+Second), lticket));
                                 lticke = lticke + 10;
                             }
                             if(cbTripleOnce.getText().toString().equals("111s")) {
                                 RetailerInfoInputXML += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(Second*11+lticke), lticket));
                                 lticke = lticke + 100;
                             }
                            // Second advances once per element, giving the extra offset of 1 (11s)
                            // or 11 (111s) per round.
                            Second++;
                        } else {
                            RetailerInfoInputXML += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(lticke), lticket));
                            lticke++;
                        }
                        RetailerInfoInputXML += " Counts='AAA'".replace("AAA", lcount);
                        RetailerInfoInputXML += " SalesAmount='AAA'".replace("AAA", "0");
                        RetailerInfoInputXML += " Salesdetailid='AAA'".replace("AAA", "0");
                        RetailerInfoInputXML += " />";
                    }
                }
            }
            if (withHeader) {
                RetailerInfoInputXML += " </Sales>";
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return RetailerInfoInputXML;
    }

    String sp_stockistQuotaCheck_InputXMLWhatsApp(List<Pair> pairs)
    {
        // Always wrapped in <Sales>, with one element per selected lottery and pasted pair,
        // lottery by lottery. If the totals cannot be parsed, only "<Sales>" is returned.
        String RetailerInfoInputXML= null;

    try {
        RetailerInfoInputXML = "<Sales>";
        TotalCount = Integer.parseInt(ettotalCount.getText().toString());
        TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
        List<MTicket> myList = ATLotteryName.getSelectedItems();
        for (int i = 0; i < myList.size(); i++) {
            String LoteryID_ = myList.get(i).getLotteryID();
            for (Pair pair : pairs) {
                String Ticket = pair.value;
                int lCount1 = pair.key;
                RetailerInfoInputXML += "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);
                // The serial is formatted with itself as the reference value.
                RetailerInfoInputXML += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(Ticket), String.valueOf(Ticket)));
                RetailerInfoInputXML += " Counts='AAA'".replace("AAA", String.valueOf(lCount1));
                RetailerInfoInputXML += " SalesAmount='AAA'".replace("AAA", "0");
                RetailerInfoInputXML += " Salesdetailid='AAA'".replace("AAA", "0");
                RetailerInfoInputXML += " />";
            }
        }
        RetailerInfoInputXML += " </Sales>";

    }
    catch (Exception ex)
    {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            MainActivity.ErrorLog("SalesRetailer", "parseJSON()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }

    return RetailerInfoInputXML;
    }

    /**
     * Builds the XML for a single ticket.
     */

    String sp_stockistQuotaCheck_normal(String ticketNo, String count, String LoteryID_, boolean withHeader) {
        // Example: ("123", "5", "7", true) gives "<Sales><LotteryDetails LotteryID='7'
        // SerialNo='123' Counts='5' SalesAmount='0' Salesdetailid='0' /> </Sales>".
        String RetailerInfoInputXML = "", LotteryDetailsInputXML = "";

        if (withHeader) {
            RetailerInfoInputXML += "<Sales>";
        }
        LotteryDetailsInputXML += "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);
        LotteryDetailsInputXML += " SerialNo='AAA'".replace("AAA", ticketNo);
        LotteryDetailsInputXML += " Counts='AAA'".replace("AAA", count);
        LotteryDetailsInputXML += " SalesAmount='AAA'".replace("AAA", "0");
        LotteryDetailsInputXML += " Salesdetailid='AAA'".replace("AAA", "0");
        LotteryDetailsInputXML += " />";
        RetailerInfoInputXML += LotteryDetailsInputXML;
        if (withHeader) {
            RetailerInfoInputXML += " </Sales>";
        }
        return RetailerInfoInputXML;
    }

    String parseJSON_new(String ptData) {
        // Wraps every selected table row, with its stored amount, plus the extra XML ptData in one
        // <Sales> block. The server check therefore sees the rows already on the table together
        // with the entry being checked. An empty table gives "<Sales>" + ptData + " </Sales>".
        String RetailerInfoInputXML = "", LotteryDetailsInputXML;

        try {
            int MasterCount = 0;
            MasterCount = MLotery.getInstance().getLoteriesList().size();
            LotteryDetailsInputXML = "";

            RetailerInfoInputXML += "<Sales>";
            String SalesDetailID_ = "0";

            for (int i = 0; i < MasterCount; i++) {
                if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {
                    String LotteryID_ = MLotery.getInstance().getLoteriesList().get(i).getLotteryID();
                    String SerialNo_ = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSerialNo());
                    String count = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getCount());
                    String Amount = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getAmount());
                    if (MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID()!=null) {
                        SalesDetailID_ = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID());
                    }
                    LotteryDetailsInputXML += "<LotteryDetails LotteryID='AAA'".replace("AAA", LotteryID_);
                    LotteryDetailsInputXML += " SerialNo='AAA'".replace("AAA", SerialNo_);
                    LotteryDetailsInputXML += " Counts='AAA'".replace("AAA", count);
                    LotteryDetailsInputXML += " SalesAmount='AAA'".replace("AAA", Amount);
                    LotteryDetailsInputXML += " Salesdetailid='AAA'".replace("AAA", SalesDetailID_);
                    LotteryDetailsInputXML += " />";
                }
            }

            RetailerInfoInputXML += LotteryDetailsInputXML;

            RetailerInfoInputXML += ptData;

            RetailerInfoInputXML += " </Sales>";

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return RetailerInfoInputXML;
    }



    String parseJSON1() {
        // XML of every selected row with its amount and own Salesdetailid, 0 when the row has
        // none. Rows deselected after a partial save are left out. Used for saves and the save
        // quota check.
        String RetailerInfoInputXML = "", LotteryDetailsInputXML;

        try {
            int MasterCount = 0;
            MasterCount = MLotery.getInstance().getLoteriesList().size();
            LotteryDetailsInputXML = "";

            RetailerInfoInputXML += "<Sales>";

            for (int i = 0; i < MasterCount; i++) {
                if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {
                    MLotery.getInstance().getLoteriesList().get(i).getTicketName();
                    String LotteryID_ = MLotery.getInstance().getLoteriesList().get(i).getLotteryID();
                    String SerialNo_ = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSerialNo());
                    String count = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getCount());
                    String Amount = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getAmount());
                    String SalesDetailID_ = "0";
                    if (MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID()!=null) {
                        SalesDetailID_ = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID());
                    }
                    LotteryDetailsInputXML += "<LotteryDetails LotteryID='AAA'".replace("AAA", LotteryID_);
                    LotteryDetailsInputXML += " SerialNo='AAA'".replace("AAA", SerialNo_);
                    LotteryDetailsInputXML += " Counts='AAA'".replace("AAA", count);
                    LotteryDetailsInputXML += " SalesAmount='AAA'".replace("AAA", Amount);
                    LotteryDetailsInputXML += " Salesdetailid='AAA'".replace("AAA", SalesDetailID_);
                    LotteryDetailsInputXML += " />";
                }
            }
            RetailerInfoInputXML += LotteryDetailsInputXML;
            RetailerInfoInputXML += " </Sales>";

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return RetailerInfoInputXML;
    }


    private MLotery setItemToTicketList(MLotery itemToAdd) {
        // Returns a fresh MLotery with itemExist false unless a duplicate is found; then the
        // incoming item is returned marked as existing. New rows go to index 0, so the latest
        // entry is at the top. In EDIT mode a row is placed only by replacing a matching one.
        MLotery itemExist = new MLotery();

            boolean isExist = false;

            for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {

                if (checkIsTicketExist(itemToAdd, MLotery.getInstance().getLoteriesList().get(i))) {
                    // ticket already in the list
                    // check if user want to edit ticket details or not.
                    if (FLAG.equalsIgnoreCase("EDIT")) {
                        // replace current index with new value
                        MLotery.getInstance().getLoteriesList().set(i, itemToAdd);
                        break;
                    } else { // if the normal flow then show the just exists ticket information
                        itemToAdd.setItemExist(true);
                        itemExist = itemToAdd;
                        isExist = true;
                       break;
                    }
                }

            }
            if (!FLAG.equalsIgnoreCase("EDIT")) {
                // checkedRadioButton is always 1, 2 or 3, so in both branches the row is added
                // when no duplicate was found.
                if (checkedRadioButton == 3 || checkedRadioButton == 2 || checkedRadioButton == 1) {
                    if (!isExist) {
                        MLotery.getInstance().getLoteriesList().add(0, itemToAdd);
                        itemExist.setItemExist(false);

                    }
                } else {
                    MLotery.getInstance().getLoteriesList().add(0, itemToAdd);
                    itemExist.setItemExist(false);
                }
            }
        return itemExist;
    }

    /**
     * Compares lottery id and serial number of two tickets; the result of the
     * serial comparison is not used, so this always returns false.
     */
    private boolean checkIsTicketExist(MLotery itemToAdd, MLotery itemExist) {

        if (itemExist.getLotteryID().equals(itemToAdd.getLotteryID())) {
            itemExist.getSerialNo().equals(itemToAdd.getSerialNo());
        }
        return false;
    }

    public void GetSalesExpiry() {
        try {
            LocalAsyncTask async;
            // Sends MGetsalesexpiry with empty names and values, using the constructor that
            // carries server and database names.
            async = new LocalAsyncTask(getActivity(), enumParser.GET_SALESEXPIRY, Global.getServerName(), Global.getDbName());
            async.execute("MGetsalesexpiry", "", "");

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetSalesExpiry()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }
    public void GetPaymentLimitCustomer() {
        try {
            // Payment limit request. Its reply decides whether the save goes ahead.
            String params_1 = "", params_2 = "";
            params_1 = "customer|party|CurrSales|paymentcheck";
            // Four values for "customer|party|CurrSales|paymentcheck": user, customer, current
            // total and the user's internet flag. An empty reply saves at once; a non-empty one is
            // checked against the PAYMENTLIMIT rows first. An exception here is swallowed, and
            // Save stays disabled as the click handler left it.
            params_2 = MUserLogin.getInstance().getUserLoginID() + "|" + CustomerID + "|" + TotalAmount + "|" + MUserLogin.getInstance().getInternet();
            LocalAsyncTask async;
            async = new LocalAsyncTask(getActivity(), enumParser.GET_PAYMENTlIMITCUSTOMER, Global.getServerName(), Global.getDbName());
            async.execute("MGetPaymentlimitcustomerv2", params_1, params_2);

        } catch (Exception ex) {


        }
    }

    public void GetCreditLimitCustomer() {
        try {
            String params_1 = "", params_2 = "";

            // The credit limit is looked up for the logged-in user. The reply only warns when the
            // selected total exceeds it; it does not save.
            params_1 = "customer";
            params_2 = MUserLogin.getInstance().getUserLoginID();

            LocalAsyncTask async;
            async = new LocalAsyncTask(getActivity(), enumParser.GET_CREDITLIMITCUSTOMER, Global.getServerName(), Global.getDbName());
            async.execute("MGetcreditlimitcustomer", params_1, params_2);

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetCreditLimitCustomer()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    private void customerSetText(String Text) {

        // An empty text moves focus to the customer box, so the user is prompted to pick one.
        AtCustomerName.setText(Text);
        if(Text.isEmpty())
            AtCustomerName.requestFocus();
    }

    private void customerEnableText(boolean enable) {
        // Enables or disables the customer box only; its text is kept.
        AtCustomerName.setEnabled(enable);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching the digit group resets dependent state. Outside EDIT, an empty customer box
        // gets focus; otherwise the lottery selection is cleared, since lotteries are loaded per
        // group. Each case then sets the group text, input lengths, board labels and enabled
        // boards, unchecks the boards, and reloads lotteries unless the customer box is focused
        // and empty.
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
                    // One digit: group "0", one-character serial and end number, and counts up to
                    // four digits. Only the O/E board can be used.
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
                    if (!FLAG.equals("EDIT")) {
                        if (AtCustomerName.isFocused()) {
                            if (AtCustomerName.getText().toString().isEmpty()) {
                                customerSetText("");
                                break;
                            }
                        }
                    }

                    RadioButton rb1 = (RadioButton) group.getChildAt(0);

                    // Lotteries reload only outside EDIT, while this button is still checked and
                    // the group is enabled, so the disabled idle screen sends no query.
                    if (!FLAG.equals("EDIT") && rb1.isChecked() && radioDigit.isEnabled())
                        GetLottery();


                    break;

                case R.id.radio2:
                    // Two digits: group "00", counts up to three digits. The 10s and 11s boards
                    // are enabled; BOX and Book are not.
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
                    if (!FLAG.equals("EDIT")) {
                        if (AtCustomerName.isFocused()) {
                            if (AtCustomerName.getText().toString().isEmpty()) {
                                customerSetText("");
                                break;
                            }
                        }
                    }

                    RadioButton rb2 = (RadioButton) group.getChildAt(1);

                    if (!FLAG.equals("EDIT") && rb2.isChecked() && radioDigit.isEnabled())
                        GetLottery();
                    break;
                case R.id.radio3:
                    // do operations specific to this selection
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
                    if (!FLAG.equals("EDIT")) {
                        if (AtCustomerName.isFocused()) {
                            if (AtCustomerName.getText().toString().isEmpty()) {
                                customerSetText("");
                                break;
                            }
                        }
                    }

                    RadioButton rb3 = (RadioButton) group.getChildAt(2);
                    if (!FLAG.equals("EDIT") && rb3.isChecked() && radioDigit.isEnabled())
                        GetLottery();
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(SalesFragmentNew.this.getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onCheckedChanged()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    void hideandUncheckALL() {
        // Unchecks four boards and leaves cbany as it is. Each setChecked(false) fires
        // onCheckedChanged for that box.
        cbHundred.setChecked(false);
        cbTripleOnce.setChecked(false);
        cbBook.setChecked(false);
        cbBO.setChecked(false);
    }

    void GetCustomerData(String pCustomer) {
        try {

            // Types 9 to 11 load no customers. Replies go to AsyncData with the CUSTOMER type, not
            // to this class.
            if (logintype == 9 || logintype == 10 || logintype == 11)
                return;

            // Login types without a matching branch send empty method, params and data
            String lMethod = "", data = "", Params = "";
            if (logintype == 13) {
                lMethod = "MGetstockistCommissionAgent";
                Params = "customer|createdby";
                // Commission-agent lookup, sent with the creator id.
                data = pCustomer + "|" + createdby;
            }
            if (logintype == 2) {
                lMethod = "MGetsubstockist1";
                Params = "loginid|customer";
                data = loginuser + "|" + pCustomer;

            }

            if (logintype == 3) {
                lMethod = "MGetagent2";
                Params = "loginid|customer";
                data = loginuser + "|" + pCustomer;

            }
            if (logintype == 4) {
                lMethod = "MGetcustomer1";
                Params = "loginid|customer";
                data = loginuser + "|" + pCustomer;

            }
            if (logintype == 6) {
                lMethod = "MGetcustomer1";
                Params = "loginid|customer";
                data = loginuser + "|" + pCustomer;

            }
            // Stockist lookup: customer pattern plus the stockist flag. Callers pass "%" to list
            // every customer.
            if (logintype == 1 || logintype == 5 || logintype == 7) {
                lMethod = "MGetstockist21";
                Params = "customer|value";
                data = pCustomer + "|" + stockist;


            }
            // AsyncData sends the method name, the pipe-joined names and the matching pipe-joined
            // values.
            AsyncData asyn = new AsyncData(SalesFragmentNew.this.getActivity(), enumParser.CUSTOMER, Global.getServerName(), Global.getDbName());
            asyn.execute(lMethod, Params, data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(SalesFragmentNew.this.getActivity()))
                MainActivity.ErrorLog("SalesFragment", "GetCustomerData()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void currentDate() {
        try {
            // Writes today's date through the Global reference, so Global.setEtdate must have run
            // first.
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String formattedDate = df.format(date);
            Global.getInstance().getEtdate().setText(formattedDate);

            // stopdate and time come from myCalendar, which holds either a picked date or the
            // fragment's creation time.
            stopdate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(myCalendar.getTime());
            time = myCalendar.getTime().toString().substring(11, 16);

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(SalesFragmentNew.this.getActivity()))
                MainActivity.ErrorLog("SalesFragment", "currentDate()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void disableButtonOnload() {

        // Idle state: only Add, Edit and Delete can be used, and every input is disabled until Add
        // or Edit enables them.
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

        // View.setBackground exists from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= 16) {

            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }
    }

    public void disableButtonOnActivityResult() {
        try {
            // Idle state after a delete result: inputs locked and totals reset.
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
            // Clearing the picker here keeps a lottery choice from an earlier entry out of the
            // loaded sale.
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

            // Every row is marked selected, so the loaded sale's rows all count in totals and
            // saves.
            for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
                MLotery.getInstance().getLoteriesList().get(i).setSelected(true);
            }

            if (Build.VERSION.SDK_INT >= 16) {

                btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(SalesFragmentNew.this.getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onClickCancel", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void disableButtonOnDelete() {  //  enable all the button and disable add button
        // Also clears Global's from-edit flag and shows Save alongside Edit and Delete.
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

        if (Build.VERSION.SDK_INT >= 16) {

            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }

    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        try {

            // The serial and end-number actions only set the next focus target; the count action
            // checks the serial length and submits the entry.
            switch (v.getId()) {
                case R.id.etTicketNo:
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

                    // Pressing the action key on the count with a partial serial shows the length
                    // dialog instead of submitting.
                    if (lticket.length() != checkedRadioButton) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                etTicketNo.requestFocus();

                            }
                        });
                        final AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();


                    } else {
                        loadTicketsOnCountClick(false);

                    }


                    break;

            }

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(SalesFragmentNew.this.getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onEditorAction()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }

        // Returns false, so the IME action still gets its default handling.
        return false;

    }


    public boolean loadTicketsOnCountClick(boolean pFlag) {
        // Checks the entry in a fixed order: serial present, end number length, serial length,
        // count present and positive, customer, lottery, count limit. On success it starts the
        // quota insert chain at position 0. Only the explicit checks return false; an exception or
        // a failed count limit still returns true.
        try {
            // Totals are parsed first; non-numeric totals throw into the catch before any check
            // runs.
            TotalCount = Integer.parseInt(ettotalCount.getText().toString());
            TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
            CustomerName = AtCustomerName.getText().toString();
            lEndno = etEndNo.getText().toString();
            // Book mode forces the count to 5 and skips the empty-serial check.
            if (pFlag)
                lcount = lcount = "5";
            seldate = etdate.getText().toString();


            // With a false pFlag an empty serial clears the field and puts focus on it.
            if (lticket.isEmpty() && pFlag == false) {
                Toast.makeText(getActivity(), " Please enter ticket number ", Toast.LENGTH_SHORT).show();
                etTicketNo.requestFocus();
                etTicketNo.setText("");
                return false;
            } else if (!etEndNo.getText().toString().isEmpty() && (lEndno.length() != checkedRadioButton)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        etEndNo.requestFocus();

                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return false;
            } else if (!lticket.isEmpty() && lticket.length() != checkedRadioButton) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        etTicketNo.requestFocus();

                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return false;
            } else if (lcount.isEmpty()) {
                Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
                return false;
            } else {
                int count = 0;
                try {
                    count = Integer.parseInt(lcount);
                } catch (NumberFormatException ne) {
                    // a non-numeric count is treated as 0 and rejected below
                }
                // A count of 0, a negative count or a non-numeric count clears the field and asks
                // again.
                if (count <= 0) {
                    Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
                    etcount.requestFocus();
                    etcount.setText("");
                    return false;
                } else if (CustomerName.isEmpty()) {
                    Toast.makeText(getActivity(), " Please select the Customer ", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (ATLotteryName.getSelectedItems().size() == 0) {
                    Toast.makeText(getActivity(), " Please select the Lotery ", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (checkTicketCountLength()) {

                    // Starts the chain: quota inserts by position, then rates, then table rows.
                    CheckStockistQuotaInsert(0);
                }
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(SalesFragmentNew.this.getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onEditorAction()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return true;
    }


    public boolean loadTicketsfromWhatsApp(final List<Pair> whatsappList) {
        try {
            // Totals are parsed the same way as for a typed entry, so non-numeric totals end in
            // the catch.
            TotalCount = Integer.parseInt(ettotalCount.getText().toString());
            TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
            CustomerName = AtCustomerName.getText().toString();
            lEndno = etEndNo.getText().toString();
            seldate = etdate.getText().toString();

            // Only the customer and lottery are checked; parseWithFlag has already filtered the
            // pasted pairs by serial length.
            if (CustomerName.isEmpty()) {
                Toast.makeText(getActivity(), " Please select the Customer ", Toast.LENGTH_SHORT).show();
                return false;
            } else if (ATLotteryName.getSelectedItems().isEmpty()) {
                Toast.makeText(getActivity(), " Please select the Lotery ", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                CheckStockistQuotaInsertForWhatsApp(whatsappList);
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(SalesFragmentNew.this.getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onEditorAction()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return true;
    }

    boolean checkTicketCountLength() {
        // Limits follow the count field lengths: at most 9999 for one digit, 999 otherwise.
        // loadTicketsOnCountClick has already made sure lcount is numeric.
        if (checkedRadioButton == 1 && Integer.parseInt(lcount) > 9999) {
            Toast.makeText(getActivity(), " Please enter ticket count less then 9999", Toast.LENGTH_SHORT).show();
            etcount.requestFocus();
            etcount.setText("");
            return false;
        } else if (checkedRadioButton == 2 && Integer.parseInt(lcount) > 999) {
            Toast.makeText(getActivity(), " Please enter ticket count less then 999", Toast.LENGTH_SHORT).show();
            etcount.requestFocus();
            etcount.setText("");
            return false;
        } else if (checkedRadioButton == 3 && Integer.parseInt(lcount) > 999) {
            Toast.makeText(getActivity(), " Please enter ticket count less then 999", Toast.LENGTH_SHORT).show();
            etcount.requestFocus();
            etcount.setText("");
            return false;
        }


        return true;
    }

    boolean isDuplicateWithGroupThree() {

        // Shows a toast for each table row that has the typed serial under a selected lottery, and
        // reports whether any did.
        boolean isDuplicate = false;
        int lotterySize = MLotery.getInstance().getLoteriesList().size();
        List<MTicket> ticketlist = ATLotteryName.getSelectedItems();
        for (int i = 0; i < ticketlist.size(); i++) {

            String tickets = ticketlist.get(i).getLotteryID();
            for (int j = 0; j < lotterySize; j++) {

                String ticketname = MLotery.getInstance().getLoteriesList().get(j).getTicketName();
                String serialno = MLotery.getInstance().getLoteriesList().get(j).getSerialNo();
                int lid = Integer.parseInt(MLotery.getInstance().getLoteriesList().get(j).getLotteryID());

                if (lticket.equalsIgnoreCase(serialno) && tickets.equalsIgnoreCase(lid + "")) {

                    String msages = "Serial Number " + serialno + " already exists for Ticket " + ticketname;
                    Toast.makeText(getActivity(), msages, Toast.LENGTH_SHORT).show();
                    isDuplicate = true;
                }
            }
        }

        return isDuplicate;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        try {

        // Board boxes exclude each other: checking one unchecks the others, and each
        // setChecked(false) re-enters this method for that box. A board can be checked only while
        // the serial is empty or exactly the group length; otherwise it is unchecked again and a
        // message shown.
        switch (buttonView.getId()) {

            case R.id.cbany:

                if (isChecked) {
                    if (isSerialNoEQGroup()) {
                        // Any: the end-number field appears, and rows run from the serial to the
                        // end number.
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
                    // Unchecking Any hides the end number unless one of the other two range boards
                    // is still checked.
                    chkAny = "N";
                    hideEndNoEditText(cbHundred, cbTripleOnce);
                }
                break;

            case R.id.cbHundred:

                if (isChecked) {

                    // The step boards also show the end number, whose first digit sets where 10s
                    // and 100s stop.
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

            case R.id.cbBO:

                if (isChecked) {

                    if (isSerialNoEQGroup()) {
                        // BOX refuses serials with consecutive digits, as
                        // Global.HasConsecutiveChars reports them, and hides the end number
                        // because the orders need none.
                        if (isConsSerialNo()) {
                            cbBO.setChecked(false);
                            break;
                        }
                        cbHundred.setChecked(false);
                        cbTripleOnce.setChecked(false);
                        cbany.setChecked(false);
                        cbBook.setChecked(false);
                        etEndNo.setText("");
                        etEndNo.setVisibility(View.GONE);
                        txtEndno.setVisibility(View.GONE);
                    } else {
                        cbBO.setChecked(false);
                        showDialogGROUP();
                    }
                }

                break;

            case R.id.cbBook:

                if (isChecked) {

                    // Book submits at once through loadTicketsOnCountClick(true) with count 5. An
                    // empty serial is refused with its own message.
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


            case R.id.cbstockist:

                if (isChecked) {
                    // Both states reload every customer ("%") with the new stockist flag.
                    stockist = "Y";
                    GetCustomerData("%");
                } else {
                    stockist = "N";
                    GetCustomerData("%");
                }

                break;

            case R.id.radio_kl:

                // Checking KL selects the blank draw time, unchecks ND and reloads lotteries.
                // GetLottery sends only the KL flag; the ND slot is always 0.
                if (radio_kl.isChecked()) {

                    if (sadaptor != null && sadaptor.getCount() > 0)
                        etStpTime.setSelection(sadaptor.getPosition(""));
                    radio_ng.setChecked(false);
                    GetLottery();
                }
                // Outside EDIT, an empty focused customer box keeps focus. Otherwise lotteries
                // reload when both boxes are enabled and the other one is unchecked.
                if (!FLAG.equals("EDIT")) {

                    if ((AtCustomerName.isFocused()) && AtCustomerName.getText().toString().isEmpty())
                        customerSetText("");
                    else if (!FLAG.equals("EDIT") && radio_ng.isEnabled() && radio_kl.isEnabled() && !radio_ng.isChecked()) {
                        GetLottery();
                    }
                }
                break;

            case R.id.radio_ng:

                if (radio_ng.isChecked()) {
                    GetLottery();
                }
                if (!FLAG.equals("EDIT")) {
                    if ((AtCustomerName.isFocused()) && AtCustomerName.getText().toString().isEmpty())
                        customerSetText("");
                    else if (!FLAG.equals("EDIT") && radio_ng.isEnabled() && radio_kl.isEnabled() && !radio_kl.isChecked()) {
                        GetLottery();
                    }
                }
                break;
        }
        }
         catch (Exception e) {

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onCheckedChanged()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }

        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        Log.i("", "");
        // Moves focus like the serial watcher once the text reaches the group length: to the end
        // number if shown, else to the count.
        if (charSequence.length() >= checkedRadioButton) {

            if (etEndNo.getVisibility() == View.VISIBLE)
                etEndNo.requestFocus();
            else
                etcount.requestFocus();
        }
    }


    private void visibleEndNoEditText() {
        // Shows the end-number row when it is hidden, and focuses the serial if it is empty,
        // otherwise the end number.
        if (etEndNo.getVisibility() == View.GONE || etEndNo.getVisibility() == View.GONE) {
            etEndNo.setVisibility(View.VISIBLE);
            txtEndno.setVisibility(View.VISIBLE);

            if (lticket.isEmpty()) {
                etTicketNo.requestFocus();
            } else {
                etEndNo.requestFocus();
            }
        }
    }

    private void showDialogGROUP() {
        // Shows the required serial length as a toast.
        Toast.makeText(getActivity(), "Serial number length should be " + checkedRadioButton + " digit", Toast.LENGTH_SHORT).show();
    }

    private void showDialogSerialNoEmpty() {
        Toast.makeText(getActivity(), "Please enter serial no.", Toast.LENGTH_SHORT).show();
    }

    private boolean isSerialNoEQGroup() {
        // Also true for an empty serial, so a board can be chosen before typing. lticket must be
        // non-null here.
        return lticket.isEmpty() || lticket.length() == checkedRadioButton;
    }

    private boolean isSerialNoEmpty() {
        return lticket.isEmpty();
    }

    private boolean isConsSerialNo() {

        Boolean consSno = false;
        // Only serials of two or more digits are checked; a match shows a toast and returns true.
        if (lticket.length() > 1) {
            consSno = Global.HasConsecutiveChars(lticket, lticket.length());
            if (consSno) {
                Toast.makeText(getActivity(), "Serial number length should not be in consicutive digit", Toast.LENGTH_SHORT).show();
            }
        }
        return consSno;
    }


    private void hideEndNoEditText(CheckBox ch1, CheckBox ch2) {

        // If either other range board is still checked, only the end-number text is cleared;
        // otherwise the row is hidden.
        if ((ch1.isChecked() || ch2.isChecked())) {
            etEndNo.setText("");
        } else {
            etEndNo.setText("");
            etEndNo.requestFocus();
            etEndNo.setVisibility(View.GONE);
            txtEndno.setVisibility(View.GONE);
        }

        // With no range board left, focus goes to the count for a complete serial and to the
        // serial otherwise.
        if (!cbHundred.isChecked() && !cbTripleOnce.isChecked() && !cbany.isChecked()) {
            if (!lticket.isEmpty()) {
                if (lticket.length() != checkedRadioButton) {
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
    public void afterTextChanged(Editable arg0) {
        Log.i("", "");
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        try {

            // Focus gain on the count or end number shows the keyboard; focus loss on the end
            // number runs its range checks.
            switch (view.getId()) {

                case R.id.etCount:

                    if (hasFocus) {

                        try {
                            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            mgr.showSoftInput(etcount, InputMethodManager.SHOW_IMPLICIT);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        lticket.isEmpty();
                    }


                    break;

                case R.id.etEndNo:

                    if (hasFocus) {

                        try {
                            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            mgr.showSoftInput(etEndNo, InputMethodManager.SHOW_IMPLICIT);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        if (!lticket.isEmpty()) {
                            // Leaving the end number with Any or 11s/111s requires it to have the
                            // group length; a dialog returns focus otherwise.
                            if (etEndNo.getText().length() != checkedRadioButton && (cbany.isChecked() || cbTripleOnce.isChecked())) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        etEndNo.requestFocus();
                                    }
                                });

                                AlertDialog dialog = builder.create();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();

                            } else if (cbHundred.isChecked() && etEndNo.getText().toString().trim().length() == 1) {
                                int startS = Integer.parseInt(lticket);
                                int endNo = Integer.parseInt(etEndNo.getText().toString());

                                // start and end number must have the same parity
                                if ((startS % 2 == 0 && endNo % 2 == 0) || (startS % 2 != 0 && endNo % 2 != 0)) {

                                } else {
                                    String msg = "";
                                    if (startS % 2 == 0) {
                                        msg = "please enter num in between 0 to 8";
                                    } else {
                                        msg = "please enter num in between 1 to 9";
                                    }

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setMessage(msg);
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            etEndNo.requestFocus();
                                        }
                                    });

                                    AlertDialog dialog = builder.create();
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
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
            // Uses the constructor with server and database names, because CallChkVersionWebsevice
            // sends the task's own fields. The reply shows AlarmValue in the toolbar.
            LocalAsyncTask dbAsyncTask = new LocalAsyncTask(getActivity(), enumParser.GET_ALARM, Global.getServerName(), Global.getDbName());
            dbAsyncTask.execute(new String[]{"Get_Alarm", "", ""});

        } catch (Exception e) {
            NetworkUtils.isNetworkAvailable(getActivity());
        }
    }

    public void debugLog(String msg) {

        // Shows msg in a simple dialog with one OK button.
        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle("log")
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                // Add does not open the form here. It starts the version check, whose replies lead
                // through the user access and token requests to onAddClick; without a network
                // nothing further happens.
                FLAG = "ADD";
                focusFlag = true;
                Global.getInstance().setFromEdit(false);
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    getAppVersion();
                }
                // Logs a fixed SELECT_CONTENT analytics event.
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "12");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "test");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                break;

            case R.id.btnCancel:
                // Cancel asks for confirmation only when rows exist outside EDIT.
                if (MLotery.getInstance().getLoteriesList().size() > 0 && !FLAG.equals("EDIT")) {
                    canclePopUp();
                } else {
                    onCancelClick();
                }
                break;

            case R.id.etDate:
                // The date picker opens at myCalendar and writes back through the date listener.
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btnEdit:
                try {
                    // Blocked once a version check has set the update flag.
                    if (Global.getUpdateApp().equals("TRUE")) {
                        Toast.makeText(getActivity(), "Please download the latest version of App to make new sales", Toast.LENGTH_SHORT).show();
                        return;
                    }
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
                    // onActivityResult decides the next step from the result code: 1 loads the
                    // sale for edit, 2 for delete.
                    Intent intent = new Intent(getActivity(), EditSalesActivity.class);
                    intent.putExtra("FLAG", "EDIT");

                    startActivityForResult(intent, 1);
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
                    // Delete opens the edit screen only with a network; without one the screen
                    // stays with everything disabled.
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        Intent intent = new Intent(getActivity(), EditSalesActivity.class);
                        intent.putExtra("FLAG", "DELETE");
                        startActivityForResult(intent, 2);
                    }

                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesFragment", "onClickDelete", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                    }
                }
                break;
            case R.id.btnSave:
                // Totals are parsed before any check, and login types 9 to 11 stop here without
                // saving.
                TotalCount = Integer.parseInt(ettotalCount.getText().toString());
                TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
               int type= Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
                if( type == 9 || type == 10|| type == 11) {
                    return;
                }
                try {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        if (AtCustomerName.getText().toString().isEmpty()) {
                            Toast.makeText(getContext(), "Please select customer...", Toast.LENGTH_SHORT).show();
                        } else if (MLotery.getInstance().getLoteriesList().size() > 0) {
                            // In EDIT mode at least one row must still be selected.
                            if (FLAG.equals("EDIT")) {
                                List<MLotery> Latteryfinal = MLotery.getInstance().getLoteriesList();
                                int count = 0;
                                for (int i = 0; i < Latteryfinal.size(); i++) {
                                    if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {
                                        count = count + 1;
                                    }
                                }

                                if (count == 0) {
                                    Toast.makeText(getActivity(), "Please make sure that you are selected required tickets", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            // Save stays disabled until the limit reply re-enables it or the save
                            // result arrives.
                            enableSave(false);
                            GetPaymentLimitCustomer();
                        } else {
                            Toast.makeText(getContext(), "Please select the lottery...", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getActivity(), "No Internet...", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesFragment", "onClickSave", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                    }
                }
                break;


            case R.id.btnNickUpdate:
                // Only a non-empty nickname is sent, and only for the sale loaded for edit.
                String nickname=ATNickName.getText().toString().trim();
                if (!nickname.isEmpty()){
                    updateNickName(nickname);
                }
                break;
            case R.id.btnWhatsapp:
                if(whatsAppDataList!=null){
                  whatsAppDataList.clear();
                }
               String tickets= getClipboardText();
               if(tickets!=null && !tickets.isEmpty()) {
                   // Pasted text is split at the current group width, so "123 5" is read only with
                   // the three-digit group.
                   whatsAppDataList = parseWithFlag(tickets,checkedRadioButton);
                   Log.v("whatsAppDataList",whatsAppDataList.toString());
                   if(whatsAppDataList!=null&&!whatsAppDataList.isEmpty()&&whatsAppDataList.size()>0) {
                       loadTicketsfromWhatsApp(whatsAppDataList);
                   }else{
                       Toast.makeText(getActivity(), "Please copy tickets in valid format like (ticketNumber Counts) !", Toast.LENGTH_SHORT).show();
                   }

               }
               else{
                   Toast.makeText(getActivity(), "Please copy tickets !", Toast.LENGTH_SHORT).show();
               }
                break;


        }
    }

    private void enableSave(boolean b) {
        // Enables or disables Save only; its visibility and background are left as they are.
        btnsave.setEnabled(b);
    }

    public void setDataSalesFragmentTableView() {

        // Recomputes totals from the selected rows and binds a new adapter to the live shared
        // list.
        customerEnableText(false);
        salesFragmentTableView.setColumnCount(5);
        setTotalCount_Amount(MLotery.getInstance().getLoteriesList());

        List<MLotery> reversedin = MLotery.getInstance().getLoteriesList();

        SalesFragmentDataParentAdapter adapter = new SalesFragmentDataParentAdapter(getActivity(), reversedin, "Sales");
        salesFragmentTableView.setDataAdapter(adapter);
        // Marks every row as displayed. GetSalesRate's rollback removes only rows not yet marked.
        for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
            MLotery.getInstance().getLoteriesList().get(i).setItemDisplayed(true);
        }
    }

    public void clearSalesFragmentTableView() {

        // Empties the shared list in place and hides the unsaved-totals row.
        linCount.setVisibility(View.GONE);
        salesFragmentTableView.setColumnCount(5);
        MLotery.getInstance().getLoteriesList().clear();
        SalesFragmentDataParentAdapter adapter = new SalesFragmentDataParentAdapter(getActivity(), MLotery.getInstance().getLoteriesList(), "Sales");
        salesFragmentTableView.setDataAdapter(adapter);
    }

    // Removes the tickets that are not in the unsaved list (their totals count as saved)
    // and marks the remaining unsaved tickets in red.
    public void unSavedListSalesFragmentTableView(ArrayList<UnSavedTickets> tickets) {
        boolean check = false;

        int temCount = 0, temUnSavedCount = 0;
        Double amountTemp = 0.0, tempUnSaved = 0.0;
        salesFragmentTableView.setColumnCount(5);
        // Iterates a copy, because rows are removed from the live list by indexOf. Example: rows
        // of 10.00×1, 15.00×2 and 40.00×4 with only the last reported give saved totals 25.00 and
        // 3, unsaved 40.00 and 4.
        List<MLotery> list = new ArrayList<>(MLotery.getInstance().getLoteriesList());
        for (int i = 0; i < list.size(); i++) {
            check = false;
            for (int j = 0; j < tickets.size(); j++) {
                if (list.get(i).getTicketName().equals(tickets.get(j).getTicketName()) && list.get(i).getSerialNo().equals(tickets.get(j).getSerialno())) {
                    check = true;
                }
            }
            if (!check) {
                int position = MLotery.getInstance().getLoteriesList().indexOf(list.get(i));
                if (MLotery.getInstance().getLoteriesList().size() > position) {
                    amountTemp = amountTemp + MLotery.getInstance().getLoteriesList().get(position).getAmount();
                    temCount = temCount + MLotery.getInstance().getLoteriesList().get(position).getCount();
                    MLotery.getInstance().getLoteriesList().remove(position);
                }
            }
        }
        for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
            tempUnSaved = tempUnSaved + MLotery.getInstance().getLoteriesList().get(i).getAmount();
            temUnSavedCount = temUnSavedCount + MLotery.getInstance().getLoteriesList().get(i).getCount();
            // Remaining rows are deselected, so parseJSON1 leaves them out and
            // setTotalCount_Amount ignores them.
            MLotery.getInstance().getLoteriesList().get(i).setSelected(false);
            MLotery.getInstance().getLoteriesList().get(i).setRedBackground(true);
        }
        // Totals are written only when unsaved rows remain; otherwise the fields keep their
        // earlier text.
        if (temUnSavedCount > 0) {
            linCount.setVisibility(View.VISIBLE);
            ettotalCount.setText("" + temCount);
            ettotalCount1.setText("" + temCount);
            etTotalCountUnsaved.setText("" + temUnSavedCount);
            try {
                // "%.2f" rounds to two decimals (totals in Locale.US), so 12.5 is shown as
                // "12.50". Formatting errors are swallowed and leave the earlier text in place.
                etTotalSalesAmt.setText(String.format(Locale.US, "%.2f", amountTemp));
                etTotalSalesAmt1.setText(String.format(Locale.US, "%.2f", amountTemp));

                etTotalSalesAmtUnsaved.setText(String.format("%.2f", tempUnSaved));
            } catch (Exception ex) {
            }
        }

        SalesFragmentDataParentAdapter adapter = new SalesFragmentDataParentAdapter(getActivity(), MLotery.getInstance().getLoteriesList(), "Sales");
        salesFragmentTableView.setDataAdapter(adapter);
    }

    public void reverseSalesFragmentTableView() {
        customerEnableText(false);
        salesFragmentTableView.setColumnCount(5);
        List<MLotery> list = MLotery.getInstance().getLoteriesList();
        // subList over the full range is a view, so Collections.reverse reverses the shared list
        // itself, not a copy.
        List<MLotery> reversedList = list.subList(0, list.size());
        Collections.reverse(reversedList);
        SalesFragmentDataParentAdapter adapter = new SalesFragmentDataParentAdapter(getActivity(), reversedList, "Sales");
        salesFragmentTableView.setDataAdapter(adapter);
    }

    private void canclePopUp() {
        try {
            // Only Yes resets the form; No just closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage("Are you Sure , you want to cancel ?");
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onCancelClick();
                        }
                    })
                    .setNegativeButton("No", null);
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getWindow().getAttributes();
        } catch (Exception ex) {
        }

    }


    public void onAddClick() {
        // Opens the add form. It loads customers once per Global flag, and again if the list has
        // at most one entry. It enables inputs, resets totals to zero, clears the table and
        // selects the three-digit group.
        try {
            currentDate();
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
            // Checking rb3 runs the digit-group handler only if it changes the selection.
            rb3.setChecked(true);
            if (Build.VERSION.SDK_INT >= 16) {
                btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            }
            clearSalesFragmentTableView();


            // A list with at most one entry holds nothing past the blank row the filter skips, so
            // customers are requested again.
            if (MCustomer.getInstance().getCustomers().size() <= 1) {
                GetCustomerData("%");
            }


        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onClickADD", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    public void onCancelClick() {
        try {
            // Clears this device's pending quota with fromCust false, so the reply triggers
            // nothing else. The form then returns to the idle state.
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
            for (int i = 0; i < size; i++) {
                MLotery.getInstance().getLoteriesList().get(i).setSelected(true);
            }
            // The table stays hidden until Add, Edit or Delete shows it again.
            salesFragmentTableView.setVisibility(View.INVISIBLE);


            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));


        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity
                        .ErrorLog("SalesFragment",
                                "onClickCancel",
                                ex.toString(),
                                String.valueOf(ex.getStackTrace()[0]),
                                getActivity());
            }
        }
    }




    public void disableSaveButton() {
        // After a finished or partial save: inputs locked and the buttons back to Add/Edit/Delete.
        // Rows stay, so unsaved red rows remain visible.
        focusFlag = true;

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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            // The table is emptied for every result code before anything is loaded.
            MLotery.getInstance().getLoteriesList().clear();
            Global.getInstance().setBillSelected("EMPTY");
            String message = "";
            // Codes 1 (edit) and 2 (delete) both load the chosen sale with
            // "salesbill|created|logintype", where MESSAGE gives the first value. Any other code,
            // including a back press, resets the form.
            if (resultCode == 1) {

                FLAG = "EDIT";
                message = data.getStringExtra("MESSAGE");
                ATNickName.setText(data.getStringExtra("NICK"));
                btnNickUpdate.setVisibility(View.VISIBLE);

                message += "|" + MUserLogin.getInstance().getUserLoginID();//created
                message += "|" + MUserLogin.getInstance().getTypeOfLoginID();//type of  login
                new LocalAsyncTask(getActivity(), enumParser.GET_SALES_DETAILS, Global.getServerName(), Global.getDbName()).execute("MGetsalesdetails", "salesbill|created|logintype", message);

            } else if (resultCode == 2) {

                FLAG = "DELETE";
                disableButtonOnActivityResult();

                message = data.getStringExtra("MESSAGE");
                message += "|" + MUserLogin.getInstance().getUserLoginID();//created
                message += "|" + MUserLogin.getInstance().getTypeOfLoginID();//type of  login
                new LocalAsyncTask(getActivity(), enumParser.GET_SALES_DETAILS, Global.getServerName(), Global.getDbName()).execute("MGetsalesdetails", "salesbill|created|logintype", message);

            } else {
                onCancelClick();
            }

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onActivityResult", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }

    }

    void setTotalCount_Amount(List<MLotery> MLotery1) {
        // Sums count and amount of the selected rows only: amounts 37.5 and 12.25 give "49.75" in
        // both amount fields. A failure in the loop returns early and leaves the amounts
        // unchanged.
        int count = 0;
        double Price = 0;
        double scaledPrice;


        try {
            for (int i = 0; i < MLotery1.size(); i++) {
                if (MLotery1.get(i).isSelected()) {

                    count += MLotery1.get(i).getCount();
                    Price = Price + MLotery1.get(i).getAmount();

                }
            }
            ettotalCount.setText(count + "");
            ettotalCount1.setText(count + "");

            scaledPrice = Price * 100;
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "setTotalCount_Amount", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            return;
        }

        try {
            Math.floor(scaledPrice);
            String Amount=String.format(Locale.US, "%.2f", Price);

            etTotalSalesAmt.setText(Amount);
            etTotalSalesAmt1.setText(Amount);
        } catch (Exception e) {
        }
    }


    void action_save(String InputXMl) {
        try {


            String customer = MLoteryDetailsHeaderData.getInstance().getCustomer();
            String id = String.valueOf(0);

            // The action prefix gives three values: delete "D|<tag>|0|", edit "U|<tag>|<old
            // customer>|", insert "I|0|0|". With the nine values that follow, this makes twelve
            // values for twelve names.
            String action = FLAG.equals("DELETE") ? "D|" + Global.getInstance().getCheckedTAG() + "|0|" : FLAG.equals("EDIT") ? "U|" + Global.getInstance().getCheckedTAG() + "|" + customer + "|" : "I|" + id + "|0|";

            String date = dateFormater(etdate.getText().toString());
            String createdby = MUserLogin.getInstance().getUserLoginID();
            String Type = MUserLogin.getInstance().getTypeOfLoginID();
            String version = getActivity().getResources().getString(R.string.app_version);
            String SPParameter = "action|id|oldcustomer|createdby|customer|date|InputXML|logintype|version|ProcessID|TokenID|Nick";
            // Pipes are removed from the nickname because values are pipe-separated.
            String SPValues = action + createdby + "|" + CustomerID + "|" + date + "|" + InputXMl + "|" + Type + "|" + version + "|" + android_id + "|" + TokenID + "|" + ATNickName.getText().toString().replace("|", "");


            new LocalAsyncTask(getActivity(), enumParser.INSERT).execute("MInsertmsalesXMLReplacev1Mobilev1", SPParameter, SPValues);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }

    }


    String dateFormater(String Date) {
        SimpleDateFormat readFormat, WriteFormat;
        String change_date = null;
        // Reads and writes dd/MM/yyyy. DateFormat.parse(String) stops after the pattern, so the
        // suffix added below is ignored. A parse error returns null.
        readFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        WriteFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            Date = Date + "-2016";
            change_date = WriteFormat.format(readFormat.parse(Date));
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "dateFormater", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return change_date;
    }

    public void getAppVersion() {


        try {


            if (NetworkUtils.isNetworkAvailable(getActivity())) {

                // Sends product name and version as "product|version". An empty reply asks for an
                // update and closes the activity; otherwise the versions are parsed and the user
                // access check follows.
                String productname = (getActivity().getResources().getString(R.string.product_name));

                String Version = (getActivity().getResources().getString(R.string.app_version));

                String key = productname + "|" + Version;

                new LocalAsyncTask(getActivity(), enumParser.CHK_APP_VERSION, Global.getServerName(), Global.getDbName()).execute("MGetversionnew1", "product|version", key);


            }

        } catch (Exception e) {
            e.printStackTrace();
            MainActivity.ErrorLog("SalesFragemnt", "versioncheck", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }

    }

    public void getUserAccess() {

        try {


            if (NetworkUtils.isNetworkAvailable(getActivity())) {


                // Raw SQL for the user's isactive flag, run on the timer task with no progress
                // dialog. "D" blocks the user; any other value requests a token.
                String key = "select isactive from muserlogin where userloginid='" + loginuser + "'";


                new LocalTimerAsyncTask(getActivity(), enumParser.GET_USER_ACCESS).execute(key);


            }

        } catch (Exception e) {
            e.printStackTrace();
            MainActivity.ErrorLog("SalesFragemnt", "versioncheck", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }

    }

    Void GetDateTime() {
        try {
            // Runs on each poll. The reply updates the timer text and then always asks for the
            // stoppage alarm.
            new LocalTimerAsyncTask(getActivity(), enumParser.GET_DATETIME).execute("Select Getdate() as Datetime");

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "GetDateTime()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return null;
    }

    public void GetStoppageAlarm() {

        try {


            // Uses the timer task's server and database fields, which this constructor supplies.
            new LocalTimerAsyncTask(getActivity(), enumParser.GET_STOPAGGE_ALARM, Global.getServerName(), Global.getDbName()).execute("GetMstoppagealarm", "", "");

        } catch (Exception e) {

            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "GetStoppageAlarm()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void GetAllDrawTime() {
        try {

            // CustomerID is sent under the name "loginuser". The reply fills DrawTimeArray and the
            // spinner.
            String SPValue = String.valueOf(CustomerID);
            new LocalAsyncTask(getActivity(), enumParser.GET_ALL_DRAW_TIME, Global.getServerName(), Global.getDbName()).execute("GetAllDrawTime", "loginuser", SPValue);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
    }


    public void ClearBlankstockistQuota(boolean fromCust) {
        try {

            // "ProcessID|day" with the device id and "Today". With fromCust true the reply loads
            // draw times for the new customer.
            String SPValue = android_id + "|Today";
            new LocalAsyncTask(getActivity(), enumParser.CLEAR_BLANK, fromCust).execute("ClearBlankstockistQuota", "ProcessID|day", SPValue);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
    }

    public void GetPassCode() {
        try {

            // A reply without a passcode sends the user back to login.
            String SPValue = String.valueOf(loginuser);
            new LocalAsyncTask(getActivity(), enumParser.GET_PASSCODE).execute("getpasscode", "loginid", SPValue);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
    }

    private void spinnerDrawTimeAdaptor() {
        try {


            sadaptor = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_spinner_dropdown_item, DrawTimeArray);
            etStpTime.setAdapter(sadaptor);
            // Selecting position 0 fires onItemSelected, which reloads lotteries for the first
            // draw time.
            if (sadaptor.getCount() > 0)
                etStpTime.setSelection(0);
        } catch (Exception e) {
            MainActivity.ErrorLog("ActualSalesReport", "spinnerAdaptor", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void GetLottery() {
        // login types 9, 10 and 11 do not load lotteries
        if (logintype == 9 || logintype == 10 || logintype == 11)
        {
        } else {
            try {


                // grp is taken from etgroup, so lotteries match the current digit group.
                grp = etgroup.getText().toString();
                int Radio_kl = radio_kl.isChecked() ? 1 : 0;
                int Radio_ng = radio_ng.isChecked() ? 1 : 0;
                int cb_all = cbAll.isChecked() ? 1 : 0;
                lotteryname = "%";
                String date = Global.dateFormater1(etdate.getText().toString());
                // Eleven values for eleven names. KL and All are 1 or 0, and ND is always 0.
                String SpValue = lotteryname + "|" + grp + "|" + date + "|" + time + "|" + logintype + "|" + CustomerID + "|" + loginuser + "|" + Radio_kl + "|" + 0 + "|" + DrawTime + "|" + cb_all;
                new LocalAsyncTask(getActivity(), enumParser.GET_LOTERY, Global.getServerName(), Global.getDbName()).execute("MGetlotterymasterbynamewithstoppageNewV1", "lotteryname|grp|stopdate|time|typeoflogin|customer|loginuser|KL|ND|drawtime|All", SpValue);

            } catch (Exception e) {
                NetworkUtils.isNetworkAvailable(getActivity());
            }
        }
    }

    public void loadNickName() {

        try {
            // "createdby|" leaves the nickname filter empty, so every nickname of the creator is
            // returned.
            String param = createdby + "|";

            new LocalAsyncTask(getActivity(), enumParser.GET_NICKNAME, Global.getServerName(), Global.getDbName()).execute("Get_nickName", "createdby|nickname", param);
        } catch (Exception e) {

        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public boolean onLongClick(View v) {

        // Returns false, so long clicks are not consumed.
        return false;
    }

    private void customToast(String Message) {
        // Long toast centred on the screen.
        Toast toast = Toast.makeText(getActivity(), Message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        /**
         * Each instance runs one server call on a background thread and handles its reply on the
         * UI thread. enmParser chooses the SOAP helper in doInBackground and the branch in
         * onPostExecute. ticketPosition, fromCust and data carry what a particular reply needs. As
         * with any AsyncTask, an instance can execute only once.
         */
        private final Context context;
        /**
         * Progress dialog shown for the whole request and dismissed in onPostExecute.
         */
        private ProgressDialog alertDialog;
        private enumParser enmParser;
        /**
         * Set only by constructors that take an array; setAmountEdit and CallMsaveSale read it by
         * index.
         */
        private String[] data;
        private String[] data1;
        /**
         * Chain position echoed back in onPostExecute to request position + 1.
         */
        private int ticketPosition;
        private int serialnoPosition;
        /**
         * Set only by constructors that take server and database names. CallChkVersionWebsevice
         * sends them, so version and alarm requests must use such a constructor.
         */
        private String ServerName, DBName;
        private boolean isFromSave = false;
        private ArrayList<UnSavedTickets> unSavedList;
        private boolean fromCust;
        private androidx.appcompat.app.AlertDialog internetDialog;

        private String[] loginData = {};
        private Global globle = null;


        public LocalAsyncTask(Activity activity, enumParser enumData) {
            context = activity;
            data = data;
            enmParser = enumData;

        }

        public LocalAsyncTask(Activity activity, enumParser data, int TicketPosition) {
            // Used by the chain steps; onPostExecute reads the position back to advance.
            enmParser = data;
            context = activity;
            ticketPosition = TicketPosition;

        }


        public LocalAsyncTask(Activity activity, enumParser enumparser, String ServerName2, String DBName2) {
            enmParser = enumparser;
            context = activity;
            ServerName = ServerName2;
            DBName = DBName2;
        }

        public LocalAsyncTask(Activity activity, enumParser enumparser, String[] datavalue) {
            enmParser = enumparser;
            context = activity;
            data = datavalue;
        }

        public LocalAsyncTask(Activity activity, enumParser chkTicketMaxAllotment, String[] datavalue, int TicketPosition, boolean isSaveTicket) {
            enmParser = chkTicketMaxAllotment;
            context = activity;
            data = datavalue;
            ticketPosition = TicketPosition;
            isFromSave = isSaveTicket;
        }


        public LocalAsyncTask(Activity activity, enumParser enumParser, String[] data2, String serverName2, String dbName2) {
            data = data2;
            enmParser = enumParser;
            context = activity;
            ServerName = serverName2;
            DBName = dbName2;
        }


        public LocalAsyncTask(Activity activity, enumParser enumparser, String ServerName2, String DBName2, String[] datta) {
            enmParser = enumparser;
            context = activity;
            ServerName = ServerName2;
            DBName = DBName2;
            data = datta;
        }

        public LocalAsyncTask(Activity activity, enumParser enumData, String[] data, String serverName, String dbName, int position, int serialNoPostion, boolean isFromSave) {
            this.data = data;
            enmParser = enumData;
            context = activity;
            ServerName = serverName;
            DBName = dbName;
            ticketPosition = position;
            this.isFromSave = isFromSave;
            serialnoPosition = serialNoPostion;
        }

        public LocalAsyncTask(Activity activity, enumParser chkTicketMaxAllotmentCount, int position, boolean isSaveTicket) {
            enmParser = chkTicketMaxAllotmentCount;
            context = activity;
            ticketPosition = position;
            isFromSave = isSaveTicket;
        }

        public LocalAsyncTask(Activity activity, enumParser enumData, ArrayList<UnSavedTickets> unSavedList) {
            enmParser = enumData;
            context = activity;
            this.unSavedList = unSavedList;
        }


        public LocalAsyncTask(Activity activity, enumParser enumData, boolean fromCust) {
            // For quota clearing; fromCust decides whether draw times reload afterwards.
            context = activity;
            enmParser = enumData;
            this.fromCust = fromCust;
        }

        @Override
        protected void onPreExecute() {
            // A progress dialog that cannot be cancelled covers the screen during every request.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(context.getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");

        }

        @Override
        protected Object doInBackground(String... params) {
            // params are always the SP name, the pipe-separated parameter names and the
            // pipe-separated values, whose counts must match; "InputXML|typeoflogin|date" with
            // "<xml>|3|" sends an empty date. Types with no case return null, so the casts in
            // onPostExecute fail into its catch.
            switch (enmParser) {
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
                // Saves go through CallExecuteSP.
                case INSERT:
                    return CallExecuteSP(params[0], params[1], params[2]);
                // Version and alarm use the SOAP 1.2 helper with the task's own server and
                // database names.
                case CHK_APP_VERSION:
                case GET_ALARM:
                    return CallChkVersionWebsevice(params[0], params[1], params[2]);
                default:
                    break;
            }

            return null;
        }

        // Handles the server response for the request type held in enmParser.
        @Override
        protected void onPostExecute(Object responce) {
            // Dismisses the dialog, then dispatches in groups: save results, max-allotment checks,
            // quota chain steps, then passcode, quota clearing and replies read as a single table.
            if (alertDialog != null) {
                alertDialog.dismiss();
                try {
                    // Of the three types in this group, only INSERT has a case.
                    if (enmParser.equals(enumParser.INSERT) || enmParser.equals(enumParser.MCheckTicketMaxAllotmentVSave) || enmParser.equals(enumParser.sp_stockistQuotaCheck_xmlVLevel1Mobile)) {
                        switch (enmParser) {
                            case INSERT:
                                Log.i("SAVE", "INSERT" + responce);
                                try {
                                    SoapObject LoginUser = (SoapObject) ((SoapObject) responce).getProperty(1);
                                    if (!LoginUser.toString().equals("anyType{}")) {
                                        // The bill number comes from SalesID; a Column1 column
                                        // forces "0".
                                        String billNumber = "0";
                                        SoapObject soapBillNO = (SoapObject) ((SoapObject) LoginUser.getProperty(0)).getProperty(0);
                                        if (soapBillNO.hasProperty("SalesID")) {
                                            billNumber = soapBillNO.getProperty("SalesID").toString();
                                        }
                                        if (soapBillNO.hasProperty("Column1")) {
                                            billNumber = "0";
                                        }

                                        ArrayList<UnSavedTickets> mLoteriesListUnsavedRows = new ArrayList<>();
                                        mLoteriesListUnsavedRows = update_unsaved_list(LoginUser, mLoteriesListUnsavedRows);
                                        // Some rows unsaved: the table keeps only those rows, in
                                        // red, the bill number is shown and the form locked. No
                                        // unsaved rows and bill "0": Save is re-enabled to retry.
                                        // Otherwise the save succeeded: table cleared and form
                                        // locked.
                                        if (mLoteriesListUnsavedRows.size() > 0) {
                                            unSavedListSalesFragmentTableView(mLoteriesListUnsavedRows);
                                            etBillNo.setText(billNumber);
                                            customToast("Quota is exceeded. Colored tickets are not saved.");
                                            disableSaveButton();
                                        } else {
                                            if (billNumber.equals("0")) {
                                                enableSave(true);
                                                etBillNo.setText(billNumber);
                                                customToast("Save Records Again.");
                                            } else {
                                                etBillNo.setText(billNumber);
                                                customToast("Bill No is ( " + billNumber + " )");
                                                clearSalesFragmentTableView();
                                                disableSaveButton();
                                            }
                                        }
                                    } else {
                                        enableSave(true);
                                        customToast("Save Records Again.");
                                    }
                                } catch (Exception e) {
                                    // Any parse failure, including the String that a failed call
                                    // returns, re-enables Save.
                                    enableSave(true);
                                    customToast("Save Records Again.");
                                }
                                break;
                        }
                    } else if (enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV) || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentCount)) {
                        try {
                            SoapObject LoginUser = (SoapObject) ((SoapObject) responce).getProperty(1);
                            // A non-empty table reports the first unavailable ticket and stops the
                            // chain; an empty one moves to the next position.
                            if (!LoginUser.toString().equals("anyType{}")) {
                                SoapObject soapBillNO = (SoapObject) ((SoapObject) LoginUser.getProperty(0)).getProperty(0);
                                String TicketName = (soapBillNO.hasProperty("TicketName")) ? soapBillNO.getProperty("TicketName").toString() : "";
                                String serialNumber = (soapBillNO.hasProperty("serialno")) ? soapBillNO.getProperty("serialno").toString() : "";
                                if (!TicketName.isEmpty()) {
                                    Toast.makeText(getActivity(), TicketName + " Ticket No (" + serialNumber + ") unavailable.", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "Tickets unavailable", Toast.LENGTH_SHORT).show();
                                }
                                etTicketNo.requestFocus();
                            } else {
                                CheckTicketMaxAllotment(ticketPosition + 1);
                            }
                        } catch (IndexOutOfBoundsException e) {
                            // Missing rows in the reply end as a generic unavailable message.
                            Toast.makeText(getActivity(), "Tickets unavailable", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    } else if (enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1) || enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1_user) || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV_new) || enmParser.equals(enumParser.enum_sp_stockistQuotaCheckvLevel) || enmParser.equals(enumParser.enum_StockistQuataInsertOnCount_xml) || enmParser.equals(enumParser.enum_StockistQuataInsertOnCount) || enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlv) || enmParser.equals(enumParser.enum_sp_stockistQuotaCheckv)) {
                        try {
                            SoapObject LoginUser = (SoapObject) ((SoapObject) responce).getProperty(1);
                            if (!LoginUser.toString().equals("anyType{}")) {
                                SoapObject soapBillNO = (SoapObject) ((SoapObject) LoginUser.getProperty(0)).getProperty(0);
                                String TicketName = (soapBillNO.hasProperty("TicketName")) ? soapBillNO.getProperty("TicketName").toString() : "";
                                String serialNumber = (soapBillNO.hasProperty("serialno")) ? soapBillNO.getProperty("serialno").toString() : "";
                                if (!TicketName.isEmpty()) {
                                    Toast.makeText(getActivity(), TicketName + " Ticket No (" + serialNumber + ") not available.", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "Tickets not available", Toast.LENGTH_SHORT).show();
                                }
                                etTicketNo.requestFocus();
                            } else {
                                // Cases are enumParser ordinals.
                                switch (enmParser.ordinal()) {
                                    // Each branch continues its own chain from the echoed
                                    // position. Reordering the enumParser constants changes which
                                    // branch runs.
                                    case 45:
                                        CheckTicketMaxAllotment_new(ticketPosition + 1);
                                        break;
                                    case 49:
                                        CheckStockistQuotaCheckLevel1User(ticketPosition + 1);
                                        break;
                                    case 52:
                                        // This branch starts the rate lookup at position 0 instead
                                        // of advancing.
                                        GetSalesRate(0);
                                        break;
                                    case 53:
                                        CheckStockistQuotaInsert(ticketPosition + 1);
                                        break;
                                    case 54:
                                    case 55:
                                        CheckStockistQuotaCheckLevel2(ticketPosition + 1);
                                        break;
                                }
                            }
                        } catch (IndexOutOfBoundsException e) {
                            Toast.makeText(getActivity(), "Tickets not available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (enmParser.equals(enumParser.GET_PASSCODE)) {
                            try {
                                // The loop runs once and counts the properties of the first
                                // table's first row.
                                SoapObject LoginUser = (SoapObject) ((SoapObject) responce).getProperty(1);
                                int passcode = 0;
                                if (!LoginUser.toString().equals("anyType{}")) {
                                    for (int i = 0; i < 1; i++) {
                                        SoapObject mPasscode = (SoapObject) ((SoapObject) LoginUser.getProperty(i)).getProperty(0);
                                        passcode = mPasscode.getPropertyCount();
                                    }
                                }

                                // No passcode, including an empty reply, finishes the activity and
                                // opens login once OK is pressed.
                                if (passcode == 0) {
                                    android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(getActivity());
                                    mBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                                    mBuilder.setTitle(R.string.app_name);
                                    mBuilder.setMessage("Please login once again!!");

                                    mBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            getActivity().finish();
                                            context.startActivity(new Intent(context, LoginActivity.class));
                                        }
                                    });
                                    android.app.AlertDialog dialog = mBuilder.create();
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                    dialog.getWindow().getAttributes();
                                }
                            } catch (Exception e) {
                                // A malformed passcode response is ignored.
                            }
                        } else if (enmParser.equals(enumParser.CLEAR_BLANK)) {
                            // Only the customer-pick path asks for draw times after clearing.
                            if (fromCust) {
                                GetAllDrawTime();
                            }

                        } else {
                            // Replies read as a single table: userTable is the first table,
                            // userDetails its first row. An empty result skips the switch and goes
                            // to the empty-result handling below.
                            SoapObject LoginUser = (SoapObject) ((SoapObject) responce).getProperty(1);
                            if (!LoginUser.toString().equals("anyType{}")) {
                                SoapObject userTable = (SoapObject) LoginUser.getProperty(0);
                                SoapObject userDetails = (SoapObject) userTable.getProperty(0);
                                // Cases are enumParser ordinals.
                                switch (enmParser.ordinal()) {
                                    case 36:
                                        // Version branch: reads the server's version row; both
                                        // version strings must parse as floats before the user
                                        // access check starts.
                                        try {
                                            SoapObject soapObject = (SoapObject) ((SoapObject) responce).getProperty(1);
                                            if (soapObject.toString().equals("anyType{}")) {
                                                Global.getInstance().setUpdateApp("TRUE");
                                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                                                mBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                                                mBuilder.setTitle(R.string.app_name);
                                                mBuilder.setMessage("Please update application version");

                                                mBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        getActivity().finish();
                                                    }
                                                });
                                                AlertDialog dialog = mBuilder.create();
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.show();
                                                dialog.getWindow().getAttributes();

                                            } else {
                                                SoapObject LoginUser10 = (SoapObject) ((SoapObject) soapObject.getProperty(0)).getProperty(0);
                                                // Both versions must parse before user access is loaded.
                                                Float.parseFloat(LoginUser10.getProperty(0).toString());
                                                Float.parseFloat(getActivity().getApplicationContext().getResources().getString(R.string.app_version));
                                                getUserAccess();
                                            }
                                        } catch (Exception e) {
                                            MainActivity.ErrorLog("LoginActivity", "VersionCheck", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                                        }
                                        break;

                                    case 19:
                                        // Alarm text slides in from 500 px to the right over 12
                                        // seconds and restarts forever.
                                        if (!userDetails.getProperty("AlarmValue").toString().equals("anyType{}")) {

                                            Animation animation = new TranslateAnimation(500,0,0,0);
                                            animation.setDuration(12000);

                                            animation.setRepeatMode(Animation.RESTART);
                                            animation.setRepeatCount(Animation.INFINITE);

                                            toolbarAlarm.setAnimation(animation);
                                            toolbarAlarm.setText(userDetails.getProperty("AlarmValue").toString());
                                        }
                                        break;

                                    case 8:
                                        // A non-empty Minutes value ends the flow with the
                                        // sales-time message; otherwise the credit limit is
                                        // checked next.
                                        if (!userDetails.getProperty("Minutes").toString().equals("anyType{}")) {
                                            Toast.makeText(getContext(), "Your sales time is over.", Toast.LENGTH_SHORT).show();
                                            return;
                                        } else {
                                            GetCreditLimitCustomer();
                                        }
                                        break;

                                    case 9:
                                        // Payment limits: row 0 is the own limit, row 1 the upper
                                        // limit, and optional rows 2 and 3 the cash and daily
                                        // credit limits. Any exceeded limit blocks the save. When
                                        // several are exceeded the later message wins, in the
                                        // order own, upper, cash, daily.
                                        int count = userTable.getPropertyCount();
                                        if (count >= 2) {
                                            SoapObject userName1 = (SoapObject) userTable.getProperty(0);
                                            SoapObject userName2 = (SoapObject) userTable.getProperty(1);
                                            Paymentlimit = userName1.getProperty("PAYMENTLIMIT").toString();
                                            String hierPaymentlimit = userName2.getProperty("PAYMENTLIMIT").toString();
                                            boolean exceedCashAccount = false, exceedDailyCredit = false;
                                            String cash_amount = "0.00", dailyCR_amount = "0.00";
                                            if (count > 2) {
                                                SoapObject cash_payment = (SoapObject) userTable.getProperty(2);
                                                cash_amount = cash_payment.getProperty("PAYMENTLIMIT").toString();
                                                exceedCashAccount = TotalAmount > Double.parseDouble(cash_amount);
                                            }
                                            if (count > 3) {
                                                SoapObject daily_payment = (SoapObject) userTable.getProperty(3);
                                                dailyCR_amount = daily_payment.getProperty("PAYMENTLIMIT").toString();
                                                exceedDailyCredit = TotalAmount > Double.parseDouble(dailyCR_amount);
                                            }

                                            // Example: total 500 with own limit 1000 and upper
                                            // limit 400 shows "Upper payment limit exceeds.";
                                            // pressing OK re-enables Save.
                                            if (TotalAmount > Double.parseDouble(Paymentlimit) || TotalAmount > Double.parseDouble(hierPaymentlimit) || exceedCashAccount || exceedDailyCredit) {
                                                String Msg = "";
                                                if (TotalAmount > Double.parseDouble(Paymentlimit)) {
                                                    Msg = "Payment limit exceeds.";
                                                }
                                                if (TotalAmount > Double.parseDouble(hierPaymentlimit)) {
                                                    Msg = "Upper payment limit exceeds.";
                                                }
                                                if (exceedCashAccount && TotalAmount > Double.parseDouble(cash_amount)) {
                                                    Msg = "Enter receipts in data entry -> cash account.";
                                                }
                                                if (exceedDailyCredit && TotalAmount > Double.parseDouble(dailyCR_amount)) {
                                                    Msg = "Daily Credit limit exceeded.";
                                                }

                                                android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(getActivity());
                                                mBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                                                mBuilder.setTitle(getResources().getString(R.string.app_name));
                                                mBuilder.setMessage(Msg);
                                                mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        enableSave(true);
                                                    }
                                                });
                                                android.app.AlertDialog dialog = mBuilder.create();
                                                dialog.show();
                                                dialog.getWindow().getAttributes();

                                            } else {
                                                action_save(parseJSON1());
                                            }
                                        }
                                        // One limit row: a total above it shows a dialog whose OK
                                        // only closes it; otherwise the save goes ahead.
                                        if (count == 1) {

                                            SoapObject userName = (SoapObject) userTable.getProperty(0);
                                            Paymentlimit = userName.getProperty("PAYMENTLIMIT").toString();


                                            if (TotalAmount > Double.parseDouble(Paymentlimit)) {
                                                android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(getActivity());
                                                mBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                                                mBuilder.setTitle(getResources().getString(R.string.app_name));
                                                mBuilder.setMessage("Sales exceeds the payment limit.");
                                                mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                    }
                                                });
                                                android.app.AlertDialog dialog = mBuilder.create();
                                                dialog.show();
                                                dialog.getWindow().getAttributes();
                                            } else {
                                                action_save(parseJSON1());
                                            }

                                        }
                                        break;

                                    case 10: {
                                        // The warning appears only when at least one row is
                                        // selected and the limit is below the total.
                                        CreditLimit = userDetails.getProperty("CreditLimit").toString();
                                        int size = MLotery.getInstance().getLoteriesList().size();
                                        boolean hasSelected = false;
                                        for (int i = 0; i < size; i++) {
                                            if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {
                                                hasSelected = true;
                                                break;
                                            }
                                        }
                                        if (hasSelected && Double.parseDouble(CreditLimit) < TotalAmount) {
                                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                                            mBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                                            mBuilder.setTitle(getResources().getString(R.string.app_name));
                                            mBuilder.setMessage("Sales exceeds the daily credit limit. Available credit limit is Rs" + CreditLimit);
                                            mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                }
                                            });
                                            AlertDialog dialog = mBuilder.create();
                                            dialog.show();
                                            dialog.getWindow().getAttributes();
                                        }
                                        break;
                                    }

                                    case 23:
                                        // Draw times are rebuilt with a blank entry added last,
                                        // which KL selects.
                                        if (new LotteryMasterReportRPTDataParser().parseData(responce)) {
                                            DrawTimeArray.clear();
                                            for (int i = 0; i < MLotteryMasterReportRPTTable.getInstance().getListItems().size(); i++) {
                                                DrawTimeArray.add(MLotteryMasterReportRPTTable.getInstance().getListItems().get(i).getDrawTime());
                                            }
                                            DrawTimeArray.add("");
                                            spinnerDrawTimeAdaptor();
                                        }
                                        break;

                                    case 56:

                                        // The token is stored and the add form opens.
                                        if (userDetails.hasProperty("TokenID")) {
                                            TokenID = userDetails.getProperty("TokenID").toString();
                                            Log.i("TokenID", TokenID);
                                        }
                                        onAddClick();
                                        break;
                                    case 6:
                                        // Sale loaded for edit: rows are reversed in place, the
                                        // selectors locked, and customer, totals and login type
                                        // taken from the header.
                                        if (new SalesDetailsParser(context).parseData(responce, NetworkUtils.SalesBillDetailsParams)) {
                                            reverseSalesFragmentTableView();
                                            ATLotteryName.setClickable(false);
                                            ATLotteryName.setEnabled(false);
                                            rb1.setEnabled(false);
                                            rb2.setEnabled(false);
                                            rb3.setEnabled(false);
                                            radio_kl.setEnabled(false);
                                            radio_ng.setEnabled(false);
                                            Global.setSetTextCustomer(true);

                                            Global.getInstance().getAtCustomerName().setText(MLoteryDetailsHeaderData.getInstance().getUserName());
                                            CustomerID = MLoteryDetailsHeaderData.getInstance().getCustomer();
                                            setTotalCount_Amount(MLotery.getInstance().getLoteriesList());
                                            etTicketNo.requestFocus();
                                            customerlogintype = MLoteryDetailsHeaderData.getInstance().getTypeOfLoginID();
                                            String salesID = "";
                                            String salesDate = MLoteryDetailsHeaderData.getInstance().getSalesDate();
                                            SimpleDateFormat dfm = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                                            SimpleDateFormat fdfm = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                                            etdate.setText(salesDate);
                                            try {
                                                salesID = MLoteryDetailsHeaderData.getInstance().getSalesid();
                                                // Only the last six characters of the sale id are
                                                // shown: "1234567" becomes "234567".
                                                if (salesID.length() >= 6) {
                                                    salesID = salesID.substring(salesID.length() - 6);
                                                    etBillNo.setText(salesID);
                                                } else {
                                                    etBillNo.setText(salesID);
                                                }

                                                // The header date in dd-MM-yyyy is rewritten as
                                                // dd/MM/yyyy and the lotteries reload; failures here
                                                // are ignored.
                                                Date d = dfm.parse(salesDate);
                                                Global.getInstance().getEtdate().setText(fdfm.format(d));
                                                GetLottery();
                                            } catch (Exception e) {

                                            }
                                        }
                                        etTicketNo.requestFocus();
                                        break;
                                    case 57:
                                        // The parsed nicknames become the autocomplete adapter.
                                        List<MNickName> mArrayListNickName = new NickNameDataParser(context).parseData(responce);
                                        try {
                                            NickNameAdapter nickNameViewAdapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, mArrayListNickName);
                                            ATNickName.setAdapter(nickNameViewAdapter);
                                        } catch (Exception e) {
                                            // Adapter failures are ignored.
                                        }
                                        break;
                                    case 4:
                                        Log.i("AsyncTask", "Responce MLoteryDetail :" + responce);
                                        // The lottery list is applied only in ADD mode; nicknames
                                        // load after every lottery reply.
                                        if (new LotteryDataParser(context).parseData(responce, NetworkUtils.GetLotteryParams) && FLAG.equals("ADD")) {
                                            List<MTicket> mTicketList = MTicket.getInstance().getMTicketList();
                                            try {
                                                if (ATLotteryName != null && mTicketList.size() > 0) {
                                                    List<MTicket> mTicketList1 = MTicket.getInstance().getMTicketList();
                                                    // Index 0 of the shared MTicket list is removed in
                                                    // place before the rest feeds the picker; an empty
                                                    // remainder clears the picker.
                                                    mTicketList1.remove(0);
                                                    if (mTicketList1.size() > 0) {
                                                        ATLotteryName.setItems(mTicketList1, -1, false, new SpinnerListener() {
                                                            @Override
                                                            public void onItemsSelected(List<MTicket> items) {
                                                                // Picking lotteries clears the serial, focuses it
                                                                // and forces the keyboard open; the work is posted
                                                                // to the serial field's queue.
                                                                etTicketNo.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        try {
                                                                            etTicketNo.setText("");
                                                                            etTicketNo.requestFocus();
                                                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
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
                                                } else {
                                                    ATLotteryName.clearAll();
                                                }
                                            } catch (Exception e) {
                                                if (NetworkUtils.isNetworkAvailable(context)) {
                                                    MainActivity.ErrorLog("AsyncData", "GET_LOTERY", e.toString(), String.valueOf(e.getStackTrace()[0]), context);
                                                }
                                            }
                                        }
                                        loadNickName();
                                        break;
                                    case 3:
                                        // The rate row is applied by setAmountEdit with the data
                                        // array given at construction.
                                        setAmountEdit(userDetails, data);
                                        break;
                                }
                            } else {
                                // Empty replies: a version check asks for an update and closes the
                                // activity, a rate lookup clears the table, a payment limit check
                                // saves, and a nickname update shows success.
                                if (enmParser.equals(enumParser.CHK_APP_VERSION)) {
                                    Global.setUpdateApp("TRUE");
                                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                                    mBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                                    mBuilder.setTitle(R.string.app_name);
                                    mBuilder.setMessage("Please download new updates");
                                    mBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            getActivity().finish();
                                        }
                                    });
                                    AlertDialog dialog = mBuilder.create();
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                    dialog.getWindow().getAttributes();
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

                            }
                        }

                    }
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesFragment", "onPostExecute", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }

                }
                if (alertDialog != null) alertDialog.dismiss();
                Log.i("AsyncTask", "Responce Login :" + responce);
            }
        }

        public Object CallSQLWebsevice(String sSql) {

            String dbName = Global.getDbName();
            String serverName = Global.getServerName();

            String NAMESPACE_CMD = "http://tempuri.org/";
            String FunctionName = "GetDataTable";

            String METHOD_NAME_CMD = NAMESPACE_CMD + FunctionName;
            Object string = null;
            try {

                // Runs raw SQL through GetDataTable over SOAP 1.1 with .NET encoding. On any
                // failure it returns a String instead of a SoapObject, and the handlers'
                // SoapObject casts then throw into their catch blocks.
                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);

                request.addProperty("sSQL", sSql);
                request.addProperty("sServerName", serverName);
                request.addProperty("sDBName", dbName);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(METHOD_NAME_CMD, envelope);
                string = envelope.getResponse();

            } catch (Exception e) {
                string = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            }

            return string;
        }

        public Object CallStoreProcedure(String SPName, String param, String paramVal) {

            // Variable for Web service .
            String NAMESPACE_CMD = "http://tempuri.org/";
            String FunctionName = "GetDataTableSP";

            String METHOD_NAME_CMD = NAMESPACE_CMD + FunctionName;
            Object string = null;
            try {
                // Calls GetDataTableSP with the name, names, values and the Global server and
                // database; the task's ServerName and DBName fields are not used here. Failure
                // returns the same String.
                SoapObject request = new SoapObject(
                        getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);

                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramVal);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        context.getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(METHOD_NAME_CMD, envelope);
                string = envelope.getResponse();


            } catch (Exception e) {
                string = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            }

            return string;
        }

        public Object CallMCheckTicketMaxAllotment(String tblResultEntry, String sTypeOfLoginID, String sDate) { //Sales

            String dbName = Global.getDbName();
            String serverName = Global.getServerName();

            String NAMESPACE_CMD = "http://tempuri.org/";
            String FunctionName = "MCheckTicketMaxAllotment";
            String METHOD_NAME_CMD = NAMESPACE_CMD + FunctionName;
            Object string = null;
            try {

                // Sends a table entry, login type and date to MCheckTicketMaxAllotment with the
                // Global server and database.
                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);

                request.addProperty("tblResultEntry", tblResultEntry);
                request.addProperty("sTypeOfLoginID", sTypeOfLoginID);
                request.addProperty("sDate", sDate);
                request.addProperty("ServerName", serverName);
                request.addProperty("DBName", dbName);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(METHOD_NAME_CMD, envelope);
                string = envelope.getResponse();

            } catch (Exception e) {
                string = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            }

            return string;
        }

        public Object CallExecuteSP(String SPName, String param, String paramVal) {

            // Variable for Web service .
            String NAMESPACE_CMD = "http://tempuri.org/";
            String FunctionName = "GetDataTableSP";

            String METHOD_NAME_CMD = NAMESPACE_CMD + FunctionName;

            Object string = null;
            try {

                // Same request shape as CallStoreProcedure; doInBackground uses it for saves.
                SoapObject request = new SoapObject(
                        context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);

                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramVal);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);


                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        context.getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(METHOD_NAME_CMD, envelope);
                string = envelope.getResponse();

            } catch (Exception e) {
                string = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            }

            return string;
        }

        public Object CallMsaveSale(String SPName) {


            // Variable for Web service .
            String NAMESPACE_CMD = "http://tempuri.org/";
            String FunctionName = "MSaleSave";

            String METHOD_NAME_CMD = NAMESPACE_CMD + FunctionName;

            Object string = null;
            try {

                SoapObject request = new SoapObject(
                        context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);

                // Reads ten values from data by index: old customer, bill number, date, customer
                // id, edit and delete flags, total count (parsed as int), total amount, login user
                // and login type.
                request.addProperty("oldCustomer", data[0]);
                request.addProperty("sBillNo", data[1]);
                request.addProperty("sDate", data[2]);
                request.addProperty("sCustID", data[3]);
                request.addProperty("flagEdit", data[4]);
                request.addProperty("flagDelete", data[5]);
                request.addProperty("totalcnt", Integer.parseInt(data[6]));
                request.addProperty("totalamt", data[7]);
                request.addProperty("tblSales", SPName);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());

                request.addProperty("loginuser", data[8]);
                request.addProperty("logintype", data[9]);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        context.getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(METHOD_NAME_CMD, envelope);
                string = envelope.getResponse();

            } catch (Exception e) {
                string = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            }

            return string;
        }

        public Object CallChkVersionWebsevice(String SPName, String param, String paramVal) {

            String NAMESPACE_CMD = "http://tempuri.org/";
            String FunctionName = "GetDataTableSP";
            String METHOD_NAME_CMD_VERSION = NAMESPACE_CMD + FunctionName;
            Object string = null;
            try {
                // SOAP 1.2 with implicit types, no adornments and a 10-second timeout. It sends
                // the task's ServerName and DBName, and debug mode fills the request and response
                // dumps.
                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);

                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramVal);

                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);


                // SOAP 1.2 envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.implicitTypes = true;

                envelope.setOutputSoapObject(request);

                envelope.setAddAdornments(false);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS), 10000);

                androidHttpTransport.debug = true;
                androidHttpTransport.call(METHOD_NAME_CMD_VERSION, envelope);
                String request_string = androidHttpTransport.requestDump;
                String response_string = androidHttpTransport.responseDump;

                string = envelope.getResponse();

            } catch (Exception e) {

                string = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            }

            return string;
        }

        public Object CallLoginWebsevice(String FunctionName,
                                         String httptrans, String sSql) {

            Object string = null;
            try {
                // The SOAP action is the caller's httptrans value; the SQL goes with the task's
                // server and database fields.
                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);

                request.addProperty("sSQL", sSql);
                request.addProperty("sServerName", ServerName);
                request.addProperty("sDBName", DBName);

                // SOAP 1.2 envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.implicitTypes = true;

                envelope.setOutputSoapObject(request);

                envelope.setAddAdornments(false);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS), 10000);

                androidHttpTransport.debug = true;
                androidHttpTransport.call(httptrans, envelope);
                String request_string = androidHttpTransport.requestDump;
                String response_string = androidHttpTransport.responseDump;

                string = envelope.getResponse();

            } catch (Exception e) {

                string = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            }

            return string;
        }
    }




    // AsyncTask for the date/time, user access and stoppage alarm lookups
    public class LocalTimerAsyncTask extends AsyncTask<String, Integer, Object> {
        private final Context  context;
        private String[] data;
        private enumParser enmParser;
        private ProgressDialog alertDialog;
        private String[] loginData = new String[]{};
        private String ServerName, DBName;
        private Global globle = null;
        private androidx.appcompat.app.AlertDialog internetDialog;

        public LocalTimerAsyncTask(Activity context,
                                   enumParser objParser) {

            this.context = context;
            this.data = data;
            this.enmParser = objParser;
        }

        public LocalTimerAsyncTask(Activity context,
                                   enumParser objParser, String servername, String dbname) {

            this.enmParser = objParser;
            this.context = context;
            this.ServerName = servername;
            this.DBName = dbname;
        }

        @Override
        protected void onPreExecute() {
            // No progress dialog, so the periodic polls never block the screen.
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {

            // GET_USER_ACCESS falls through to GET_DATETIME; both send raw SQL.
            switch (enmParser) {

                case GET_STOPAGGE_ALARM:
                    return CallStoreProcedure(params[0], params[1], params[2]);

                case GET_USER_ACCESS:

                case GET_DATETIME:
                    return CallSQLWebsevice(params[0]);

                default:
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object responce) {
            try {


                // Each level is null-checked, so an empty table leaves xyz null and the branches
                // below do little. A failed call returns a String, and this cast throws into the
                // catch.
                SoapObject resultRequestSOAP = (SoapObject) responce;
                // get full response
                SoapObject diffgram = (SoapObject) resultRequestSOAP.getProperty(1);
                SoapObject response = null;
                if (diffgram != null) {
                    if (diffgram.getPropertyCount() > 0) {
                        response = (SoapObject) diffgram.getProperty(0);
                    }
                }

                SoapObject xyz = null;
                if (response != null) {
                    if (response.getPropertyCount() > 0) {
                        xyz = (SoapObject) response.getProperty(0);
                    }
                }

                switch (enmParser) {
                    case GET_STOPAGGE_ALARM:
                        // Minutes are appended on a new line. datetime must contain a space, since
                        // lot_time shows the part after it.
                        if (xyz != null && !xyz.getProperty("Minutes").toString().equals("anyType{}")) {
                            String Minute = xyz.getProperty("Minutes").toString();
                            TimerValue = TimerValue + "\n" + Minute;
                            txtTimer.setText(TimerValue);
                            lot_time.setText(datetime.split(" ")[1]);
                            txtTimer.setVisibility(View.VISIBLE);
                        }
                        break;

                    case GET_USER_ACCESS:

                        boolean islogin = true;

                        if (xyz != null && !xyz.getProperty("isactive").toString().equals("anyType{}")) {
                            String str11 = xyz.getProperty("isactive").toString();
                            // "D" disables the user. Any other value, or no row, clears TokenID
                            // and requests a token.
                            if (str11.equals("D")) {
                                Toast.makeText(getActivity(), "Your access has been disabled, Please contact administrator.", Toast.LENGTH_SHORT).show();
                                islogin = false;
                            }
                        }
                        if (islogin) {
                            TokenID = "";
                            getToken();
                        }
                        break;

                    case GET_DATETIME:

                        if (xyz != null && !xyz.getProperty("Datetime").toString().equals("anyType{}")) {

                            // Each poll rebuilds TimerValue; login type 5 also sees the database
                            // name.
                            datetime = Global.dateFormater2(xyz.getProperty("Datetime").toString());
                            if (logintype == 5) {
                                TimerValue = "[" + MUserLogin.getInstance().getUserName() + "]. Connected to " + Global.getDbName() + " Date " + datetime;
                                txtTimer.setText(TimerValue);
                                lot_time.setText(datetime.split(" ")[1]);
                                GetStoppageAlarm();
                            } else {
                                TimerValue = "[ " + MUserLogin.getInstance().getUserName() + " ]" + " Date " + datetime;
                                txtTimer.setText(TimerValue);
                                lot_time.setText(datetime.split(" ")[1]);
                                GetStoppageAlarm();
                            }
                        } else {
                            // The alarm lookup runs even when no time came back.
                            GetStoppageAlarm();
                        }
                        break;

                }

            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(getActivity()))
                    MainActivity.ErrorLog("SalesFragment", "onPostExecute", ex.toString(), String.valueOf(ex.getStackTrace()[0])
                            , getActivity());
            }

            Log.i("AsyncTask", "Responce Login - :" + responce);

        }

        public Object CallSQLWebsevice(String sSql) {

            String dbName = Global.getDbName();
            String serverName = Global.getServerName();

            String NAMESPACE_CMD = "http://tempuri.org/";
            String FunctionName = "GetDataTable";

            String METHOD_NAME_CMD = NAMESPACE_CMD + FunctionName;
            Object string = null;
            try {

                // Same raw-SQL call as LocalAsyncTask.CallSQLWebsevice, with the Global server and
                // database names.
                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);

                request.addProperty("sSQL", sSql);
                request.addProperty("sServerName", serverName);
                request.addProperty("sDBName", dbName);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(METHOD_NAME_CMD, envelope);
                string = envelope.getResponse();

            } catch (Exception e) {
                string = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            }

            return string;
        }

        //Call Store Procedure  CallStoreProcedure()
        public Object CallStoreProcedure(String SPName, String param, String paramVal) {

            // Variable for Web service .
            String NAMESPACE_CMD = "http://tempuri.org/";
            String FunctionName = "GetDataTableSP";

            String METHOD_NAME_CMD = NAMESPACE_CMD + FunctionName;

            Object string = null;
            try {
                SoapObject request = new SoapObject(
                        context.getResources().getString(
                                R.string.WSDL_TARGET_NAMESPACE), FunctionName);

                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramVal);
                // Unlike LocalAsyncTask's version, this sends the task's own server and database
                // fields; GetStoppageAlarm supplies them.
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);

                // Declare the version of the SOAP request
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        context.getResources().getString(R.string.SOAP_ADDRESS));

                androidHttpTransport.call(METHOD_NAME_CMD, envelope);
                string = envelope.getResponse();

            } catch (Exception e) {
                string = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{};}";
            }

            return string;
        }

    }
}
