/*
 * Implements the next-day ticket sales entry screen as a Fragment. The user picks a customer, a
 * digit group, draw-time filters and one or more lotteries, then keys a serial number and a count;
 * the resulting rows collect in the shared MLotery list shown in the table. Pressing the count
 * field's action starts a chain of asynchronous stored-procedure calls run by LocalAsyncTask. Each
 * reply's onPostExecute moves on to the next selected lottery by index, and GetSalesRate finally
 * expands the entry into priced rows. Save runs a payment-limit lookup whose reply either shows a
 * limit alert or builds the Sales XML with parseJSON1 and sends it through action_save. Much state
 * is shared through fields such as lticket, lcount, CustomerID and FLAG and through the singletons
 * MLotery, Global and MUserLogin, so loadTicketsOnCountClick must capture the inputs before the
 * chain reads them.
 */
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
import android.view.Window;
import android.view.WindowManager;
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
import com.ixdano.activity.EditSalesTomorrowActivity;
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
 * Sales entry screen.
 */
public class SalesTommorow extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    /**
     * toolbarAlarm belongs to the hosting activity's toolbar. The alarm reply handler sets
     * scrolling text on it, and textToolHeader shows the heading with the app version.
     */
    private TextView textToolHeader, toolbarAlarm;
    /**
     * The mode methods (disableButtonOnload, onAddClick, onCancelClick, disableSaveButton and the
     * click handlers) each set the enabled state, visibility and background of these buttons
     * together. A new mode should set every one of them, or a button can keep a stale state from
     * the previous mode.
     */
    public Button btnsave, btnCancel, btnNickUpdate, btnadd, btndelete, btnedit;
    /**
     * After a partial save, unSavedListSalesFragmentTableView writes the saved count and amount
     * into the plain and "1" fields and the still-unsaved figures into the Unsaved fields.
     * setTotalCount_Amount fills only the plain and "1" fields.
     */
    public EditText etTotalCountUnsaved, etTotalSalesAmt, etTotalSalesAmt1, etTotalSalesAmtUnsaved;
    public TextView txtTimer;
    /**
     * cbany, cbHundred, cbTripleOnce, cbBO and cbBook choose how one serial entry expands into
     * rows, and their listener keeps at most one of them checked. radio_kl and radio_ng are
     * CheckBoxes despite their names. radio_kl supplies the KL flag sent by GetLottery, and both
     * boxes trigger lottery reloads.
     */
    public CheckBox cbstockist, cbAll, cbTripleOnce, cbany, cbBook, cbBO, cbHundred, radio_kl, radio_ng;
    public RadioGroup radioDigit,radio_grp_kl_nd;
    public RadioButton rb1, rb2,rb3;
    /**
     * Parsed once when the fragment object is created, so a non-numeric login ID throws during
     * construction. The value is sent as the stockist or loginuser parameter in quota, lottery and
     * access calls.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    /**
     * Delay in milliseconds between server-time polls by updateTimerThread. The first poll is
     * scheduled separately in onCreateView.
     */
    public int period = 10000;
    /**
     * stockist holds "Y" or "N" from cbstockist and is sent by GetCustomerData. chkAny mirrors
     * cbany and switches setAmount and setAmountEdit into range mode. grp is refreshed from
     * etgroup on every GetLottery call.
     */
    public String lotteryname = "", time = "", stockist = "Y", chkAny = "N", grp = "";
    /**
     * Date text captured in loadTicketsOnCountClick. It is passed through Global.dateFormater1 for
     * the allotment-count check and for the date on rate-built rows.
     */
    private String seldate;
    public EditText ettotalCount,ettotalCount1,etBillNo,etTicketNo,etEndNo;
    public TextView etdate, lot_time, etgroup,txtEndno,txtBillNo;
    /**
     * Value 5 shows the stockist box and enables the date picker. Values 9, 10 and 11 make
     * GetCustomerData, GetLottery and Save return without doing anything. Other values choose the
     * customer procedure in GetCustomerData.
     */
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    public int createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public SalesFragmentdataTableView salesFragmentTableView;
    /**
     * FLAG is "ADD", "EDIT", "DELETE" or empty, and it decides the save action letter, duplicate
     * handling in setItemToTicketList and which replies rebuild the picker. Paymentlimit and
     * CreditLimit keep the last limits read from the server.
     */
    public String stopdate,FLAG="",Paymentlimit="",CreditLimit="";
    /**
     * Backing calendar for the date picker. currentDate takes stopdate and time from it, and it
     * keeps the moment the fragment was created until the user picks a date.
     */
    Calendar myCalendar = Calendar.getInstance();
    private boolean focusFlag;
    private MultiSpinnerSearch ATLotteryName;
    private LinearLayout linCount;
    public EditText etcount;
    /**
     * customerlogintype comes from the customer filter or from a loaded bill and is sent with
     * every rate lookup. lticket, lEndno and lcount snapshot the serial, end and count fields, so
     * the asynchronous chain reads one consistent entry even if the user types meanwhile.
     */
    private String customerlogintype;private String lticket,lEndno,lcount;
    /**
     * CustomerID is set when a customer is picked or a bill is loaded, and it goes into almost
     * every server call. Because it is a String concatenated into pipe-delimited values, calls
     * made before a pick send the text "null".
     */
    private String CustomerID, CustomerName, LoteryID, OutputMessage, SavedSalesID;
    /**
     * Reread from the total fields before the quota checks and before a save. The payment-limit
     * and credit-limit reply handlers compare TotalAmount against the server's limits.
     */
    private double TotalAmount;
    private int TotalCount;

    // Autocomplete
    private CustomAutoCompleteView ATNickName,AtCustomerName;

    // Spinner
    private Spinner etStpTime;
    /**
     * Draw-time adapter. It stays null until the first draw-time reply, which is why the KL
     * handler checks it before selecting the blank entry.
     */
    private ArrayAdapter<String> sadaptor;

    /**
     * Current digit group, 1, 2 or 3, set by the radioDigit listener. Serial and end numbers must
     * have exactly this many characters, and it picks the count ceiling in checkTicketCountLength.
     * It starts at 3 to match rb3 and the initial 3-character serial filter.
     */
    private int checkedRadioButton = 3;

    /**
     * Maps lottery ID to rate. GetSalesRate fills it one lottery per call and setAmount walks it
     * with keyAt, so rows are built only for lotteries whose rate arrived.
     */
    ArrayMap<String, Double> selectedTicketRate = new ArrayMap<>();

    /**
     * Header text under the toolbar. The server-time reply rebuilds it on every tick, and the
     * stoppage reply then appends a minutes line.
     */
    private String TimerValue = "";
    /**
     * Server date-time as formatted by Global.dateFormater2. The part after the first space is
     * shown in lot_time, so the value must contain a space.
     */
    private String datetime = "";
    /**
     * Last rate parsed by GetSalesRate or setAmountEdit. setAmountEdit multiplies it by the count.
     */
    private Double Amount = 0.0;
    private long startTime = 0L;

    /**
     * Posts updateTimerThread. onDestroyView removes its callbacks so the poll stops with the
     * view.
     */
    private Handler customHandler = new Handler();

    /**
     * Labels for the draw-time spinner. They are rebuilt from the draw-time reply with a blank
     * last entry, which the KL box selects.
     */
    private List<String> DrawTimeArray = new ArrayList<String>();

    /**
     * Reposts itself after period milliseconds on every run, so GetDateTime keeps firing until
     * onDestroyView removes the callback.
     */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            GetDateTime();
            customHandler.postDelayed(this, period);
        }
    };

    /**
     * Runs after the user picks a date, which is only possible when logintype is 5. Date.toString
     * has the form "EEE MMM dd HH:mm:ss zzz yyyy", so substring(11, 16) is HH:mm; a value whose
     * time part is 14:30:00 gives time "14:30".
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String dat = sdf.format(myCalendar.getTime());
            etdate.setText(dat);
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            stopdate = formatter.format(myCalendar.getTime());

            String stime = myCalendar.getTime().toString();
            time = stime.substring(11, 16);

        }
    };




    /**
     * Device ANDROID_ID, sent as the ProcessID with quota inserts, level-1 user checks, saves and
     * ClearBlankstockistQuota. It is assigned at the end of onCreateView.
     */
    private String android_id = "";
    /**
     * DrawTime is the spinner's current label and is sent by GetLottery. TokenID comes from the
     * token reply and is sent with every save.
     */
    private String DrawTime = "",TokenID="";

    /**
     * Looks up the views, registers several of them in the Global singleton, attaches listeners,
     * and starts the timer and the passcode check. If setup throws, the error is logged only when
     * the network is available, and the root view is still returned, possibly with some listeners
     * missing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.frag_sales_tommorow, container, false);
        try {
            try {
                // The toolbar lives in the activity's layout, so this block is skipped when the
                // host has no toolbar.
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
                    // Starts the alarm fetch. Its reply sets the scrolling text on toolbarAlarm
                    // when an alarm value is present.
                    getAlarm();
                    // Back pops every back-stack entry. With an empty stack it asks for
                    // confirmation; OK cancels the current entry through onCancelClick, then
                    // starts an ACTION_DELETE intent for the app's own package, which asks the
                    // system to uninstall the app.
                    btnexit.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                int count_new = fm.getBackStackEntryCount();
                                if (count_new > 0) {
                                    // A null name with POP_BACK_STACK_INCLUSIVE pops all entries
                                    // at once rather than just the top one.
                                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                } else {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                                    builder.setTitle(getResources().getString(R.string.app_name));
                                    builder.setMessage("Are you Sure , you want to exit ?");
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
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

            // Hides a keyboard left open by the previous screen before the inputs are wired.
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
            // The initial 3-character limit matches the default group of 3. onCheckedChanged
            // replaces it whenever the group changes.
            etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            etdate = (TextView) rootView.findViewById(R.id.etDate);
            lot_time = (TextView) rootView.findViewById(R.id.time_);
            txtBillNo = (TextView) rootView.findViewById(R.id.txtBillNo);
            txtTimer = (TextView) rootView.findViewById(R.id.txtTimer);
            etBillNo = (EditText) rootView.findViewById(R.id.etBillNo);
            etcount = (EditText) rootView.findViewById(R.id.etCount);
            // Must come after etcount is assigned on the line above, because it replaces etcount's
            // filters.
            setEditTextMaxLength(3);
            etEndNo = (EditText) rootView.findViewById(R.id.etEndNo);

            ettotalCount = (EditText) rootView.findViewById(R.id.etTotalCount);
            ettotalCount1 = (EditText) rootView.findViewById(R.id.etTotalCount1);
            etTotalCountUnsaved = (EditText) rootView.findViewById(R.id.etTotalCountUnsaved);
            etTotalSalesAmt = (EditText) rootView.findViewById(R.id.etTotalSalesAmt);
            etTotalSalesAmt1 = (EditText) rootView.findViewById(R.id.etTotalSalesAmt1);
            etTotalSalesAmtUnsaved = (EditText) rootView.findViewById(R.id.etTotalSalesAmtUnsaved);
            // With (5, 1) these fields accept up to four integer digits. DecimalDigitsInputFilter
            // shows how the pattern is built and why it tests the old text.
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
            // First server-time poll after 10 s. Later polls follow period from inside
            // updateTimerThread.
            customHandler.postDelayed(updateTimerThread, 10000);

            // Empties the shared row list so rows from another screen do not appear in this table
            // or get counted in totals.
            MLotery.getInstance().getLoteriesList().clear();

            // Registers these views in Global so other code can reach them. The bill-details reply
            // writes the date through Global.getEtdate, and currentDate below writes through it
            // too, so this must run before currentDate.
            Global.getInstance().setEtdate(etdate);
            Global.getInstance().setAtCustomerName(AtCustomerName);
            Global.getInstance().setATLotteryNameNew(ATLotteryName);
            Global.getInstance().setEtSerialNo(etTicketNo);
            Global.getInstance().setEtCount(etcount);
            // A true Global FLAG lets the first onAddClick fetch the customer list once and then
            // clear the flag.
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
            // Puts the screen in its idle state, so it needs every button and input found above.
            disableButtonOnload();
            // Writes tomorrow's date through Global, which was set up a few lines above.
            currentDate();
            // Checks the login's passcode. A reply with no data sends the user back to the login
            // screen.
            GetPassCode();
            btnadd.setOnClickListener(this);
            btndelete.setOnClickListener(this);
            btnedit.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

            // Only logintype 5 sees the stockist box and can open the date picker. For other
            // logins the date stays at tomorrow.
            if (logintype == 5) {
                cbstockist.setVisibility(View.VISIBLE);
                etdate.setOnClickListener(this);
            }

            // etcount uses the fragment's own focus handler, which shows the keyboard when the
            // field gains focus.
            etcount.setOnFocusChangeListener(this);
            etTicketNo.setOnEditorActionListener(this);
            etTicketNo.addTextChangedListener(this);
            // Leaving a serial of the wrong length shows a modal dialog that sends focus back. For
            // example, with group 3 and serial "12" it shows "Serial number length should be 3
            // digit". Gaining focus posts showSoftInput so that it runs after the focus change
            // completes.
            etTicketNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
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
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }
                        }
                    } else {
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
            // Moves focus to the count field once the end number reaches the group length, for
            // example on the third digit in group 3.
            etEndNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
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
            // Row taps only toast the ticket name and serial. They change no state.
            salesFragmentTableView.addDataClickListener(new CarClickListener());
            AtCustomerName.setOnFocusChangeListener(this);
            // Rebuilds the customer suggestions from the cached MCustomer list on every keystroke,
            // matching by case-insensitive prefix.
            AtCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Text containing the marker tested here is skipped. The new list starts with
                    // a blank MCustomer so that position 0 stays a placeholder, and the loop
                    // starts at 1 to skip the cached list's own placeholder. customerlogintype is
                    // overwritten for each match, so the last match wins: typing "al" over
                    // [placeholder, Alpha, Alps, Beta] gives [blank, Alpha, Alps] with the type of
                    // Alps.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        final List<MCustomer> customersnew = new ArrayList<MCustomer>();
                        MCustomer customer = new MCustomer();
                        customersnew.add(customer);
                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MCustomer customer12 = new MCustomer();
                                customer12.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                customer12.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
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
                    // Empty text restores the full cached list. It is set as the adapter only when
                    // the list holds more than the placeholder.
                    if (s.length() == 0) {
                        List<MCustomer> customersnew = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                                R.layout.customer_list_view_row_item, customersnew);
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
            // Picking a customer starts a chain of replies: the quota clear, then draw times, then
            // the spinner selection, then lotteries.
            AtCustomerName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Position 0 is the placeholder and is ignored. The customer is found by
                    // matching the row's tag against userLoginID; the last match wins, and index 0
                    // is used when none match. ClearBlankstockistQuota(true) makes its reply call
                    // GetAllDrawTime for the new customer.
                    if (pos > 0) {
                        int position = 0;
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
            // Focus clears the nick name so the full list is offered again. A tap does the same
            // below.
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
            // Uses the same prefix filter as the customer box, also skipping cached index 0, but
            // adds no placeholder row.
            ATNickName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (charSequence.length() > 0 && !charSequence.toString().contains("com.eloto")) {
                        final List<MNickName> nickNamesNew = new ArrayList<MNickName>();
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
            // The row's tag holds the nick name. Focus then moves on to the serial field.
            ATNickName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ATNickName.setText(view.getTag().toString());
                    etTicketNo.requestFocus();
                }
            });

            // Every selection stores DrawTime and reloads lotteries, including the selection made
            // after spinnerDrawTimeAdaptor rebuilds the adapter. Choosing a non-blank time also
            // unchecks radio_kl.
            etStpTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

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

            // Tapping empty layout hides the keyboard. The boolean result is not used.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {

                    }
                }
            });

            // Read last, so an exception earlier in setup leaves android_id empty for quota and
            // save calls.
            android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onCreate()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return rootView;
    }

    /**
     * Stops the repeating server-time poll before the view goes away, so no reply touches views
     * that no longer exist.
     */
    @Override
    public void onDestroyView() {
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroyView();
    }

    /**
     * Table tap listener. It toasts the ticket name and serial and changes nothing else.
     */
    private class CarClickListener implements TableDataClickListener<MLotery> {
        @Override
        public void onDataClicked(final int rowIndex, final MLotery clickedData) {
            String
                    message = clickedData.getTicketName() + " " + clickedData.getSerialNo();
            Toast.makeText(SalesTommorow.this.getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    // InputFilter for decimal amounts
    class DecimalDigitsInputFilter implements InputFilter {

        /**
         * Compiled once per filter instance from the two sizes given to the constructor.
         */
        Pattern mPattern;

        /**
         * For (5, 1) the pattern is "[0-9]{0,4}+((\\.[0-9]{0,0})?)||(\\.)?". It matches up to four
         * digits with an optional bare dot, the empty string, or a lone dot.
         */
        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0,"
                    + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The match runs on dest, the text before the edit, not on the result. So "1234" still
            // accepts the next character, while "12345" or "12.3" refuse any further typing.
            // Returning "" drops the inserted characters and null keeps them; a deletion passes
            // either way, since its source is already empty.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }
    }

    /**
     * Replaces every filter on etcount with a single length limit, dropping any filter set
     * earlier.
     */
    public void setEditTextMaxLength(int length) {
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(length);
        etcount.setFilters(filterArray);
    }

    /**
     * Requests a token with "Tod|<user ID>". The reply branch that reads TokenID stores it and
     * then opens add mode through onAddClick.
     */
    public void getToken(){
        String ReqType = "Tod";
        String data = ReqType+"|"+MUserLogin.getInstance().getUserLoginID();
        LocalAsyncTask asyncTask;
        asyncTask = new LocalAsyncTask(getActivity(), enumParser.GET_TOKEN);
        asyncTask.execute(new String[]{"Get_Token","Day|createdBy",data});
    }

    /**
     * Sends "<bill no>|<nick name>" with the bill number taken from etBillNo. The success toast
     * appears only when the reply table comes back empty.
     */
    public void updateNickName(String nickname){
        String updateNick = etBillNo.getText().toString().trim()+"|"+nickname;
        LocalAsyncTask asyncTask;
        asyncTask = new LocalAsyncTask(getActivity(), enumParser.UPDATE_NICKNAME);
        asyncTask.execute(new String[]{"UpdateNickName","id|Nick",updateNick });
    }

    /**
     * One step of the max-allotment chain. i indexes the selected lotteries, and the reply for
     * index i calls this again with i + 1. Once i passes the end, the chain moves on to the
     * level-1 user checks from 0.
     */
    public void CheckTicketMaxAllotment(int i){
        if(i< ATLotteryName.getSelectedItems().size()) {
            {
                MCheckTicketMaxAllotmentV(i);

            }
        }else
            CheckStockistQuotaCheckLevel1User(0);
    }

    /**
     * In a special mode the check XML holds the expanded rows of every selected lottery; in plain
     * mode it holds one row for lottery i. parseJSON_new puts the table's selected rows and this
     * fragment under one <Sales> root. The trailing "|" leaves the date parameter empty.
     */
    public void MCheckTicketMaxAllotmentV(int i){
        String LoteryID_ = ATLotteryName.getSelectedItems().get(i).getLotteryID();
        String inputDataXML;
        if(cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
            inputDataXML = sp_stockistQuotaCheck_InputXML(false);
        } else {
            inputDataXML = sp_stockistQuotaCheck_normal(lticket ,lcount,LoteryID_,false);
        }
        // The server therefore sees the rows already entered alongside the new entry.
        inputDataXML = parseJSON_new(inputDataXML);
        inputDataXML = inputDataXML +"|"+logintype+"|";

        LocalAsyncTask asyncTask;
        asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentV,i);
        asyncTask.execute(new String[]{"MCheckTicketMaxAllotmentTomorrowv","InputXML|typeoflogin|date",inputDataXML});
    }

    /**
     * Count-only variant. It sends the raw fields with the entry date reformatted by
     * Global.dateFormater1, and its reply shares the max-allotment handler, which steps through
     * CheckTicketMaxAllotment.
     */
    public void MCheckTicketMaxAllotmentCount(int i){
        String LoteryID_ = ATLotteryName.getSelectedItems().get(i).getLotteryID();
        String data = LoteryID_+"|"+lticket +"|"+lcount +"|"+logintype+"|"+ Global.dateFormater1(seldate);
        LocalAsyncTask asyncTask;
        asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentCount,i);
        asyncTask.execute(new String[]{"MCheckTicketMaxAllotmentCountTomorrowv","lotteryid|serialno|counts|typeoflogin|date",data});
    }

    /**
     * Same stepping as CheckTicketMaxAllotment, but the reply goes through the ordinal switch,
     * whose matching case calls this again with the next index.
     */
    public void CheckTicketMaxAllotment_new(int i){
        if(i< ATLotteryName.getSelectedItems().size()) {
            {
                MCheckTicketMaxAllotmentV_new(i);

            }
        }else
            CheckStockistQuotaCheckLevel1User(0);
    }

    public void MCheckTicketMaxAllotmentV_new(int i){
        String LoteryID_ = ATLotteryName.getSelectedItems().get(i).getLotteryID();

        String inputDataXML;
        if(cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked()|| cbBO.isChecked()) {
            inputDataXML = sp_stockistQuotaCheck_InputXML(false);
        } else {
            inputDataXML = sp_stockistQuotaCheck_normal(lticket ,lcount,LoteryID_,true);

        }
        inputDataXML = parseJSON_new(inputDataXML);
        inputDataXML = inputDataXML +"|"+logintype+"|";

        LocalAsyncTask asyncTask;
        asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentV_new,i);
        asyncTask.execute(new String[]{"MCheckTicketMaxAllotmentTomorrowv","InputXML|typeoflogin|date",inputDataXML});
    }

    /**
     * Level-1 user check stepper. After the last selected lottery it starts quota inserts from
     * index 0.
     */
    public void CheckStockistQuotaCheckLevel1User(int i){
        if(i< ATLotteryName.getSelectedItems().size()) {
            sp_stockistQuotaCheck_xmlVLevel1User(i);
        }else
            CheckStockistQuotaInsert(0);
    }
    /**
     * Sends the quota XML followed by the stockist, the customer, day "Tom" and the device ID. In
     * a special mode the XML already covers every selected lottery, so each step resends the same
     * rows.
     */
    public void sp_stockistQuotaCheck_xmlVLevel1User(int i){
        try {
            String LoteryID_ = ATLotteryName.getSelectedItems().get(i).getLotteryID();
            String inputDataXML;
            if(cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked()  || cbBO.isChecked()) {
                inputDataXML = sp_stockistQuotaCheck_InputXML(true);
            } else {
                inputDataXML = sp_stockistQuotaCheck_normal(lticket ,lcount,LoteryID_,true);

            }
            inputDataXML = inputDataXML +"|"+loginuser+"|"+CustomerID+"|Tom|"+android_id;
            LocalAsyncTask asyncTask;
            asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1_user, i);
            asyncTask.execute(new String[]{"sp_stockistQuotaCheck_xmlVLevel1User", "InputXML|stockist|Customer|day|ProcessID", inputDataXML});

        }
        catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
        }
    }

    /**
     * Chooses the XML or the per-lottery level-1 check. Unlike the other steppers it does nothing
     * once i passes the end.
     */
    public void CheckStockistQuotaCheckLevel1(int i){
        if(i< ATLotteryName.getSelectedItems().size()) {
            if(cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked()  || cbBO.isChecked()) {
                sp_stockistQuotaCheck_xmlVLevel1(i);
            }else{
                sp_stockistQuotaCheckvLevel(i);
            }
        }
    }

    /**
     * XML level-1 check carrying only the stockist and the day, with no customer or device ID.
     */
    public void sp_stockistQuotaCheck_xmlVLevel1(int i){
        try {
            String InputXML = sp_stockistQuotaCheck_InputXML(true);
            String data = InputXML + "|" + loginuser +"|Tom";
            LocalAsyncTask asyncTask;
            asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1, i);
            asyncTask.execute(new String[]{"sp_stockistQuotaCheck_xmlVLevel1", "InputXML|stockist|day", data});
        }
        catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
        }
    }

    /**
     * Per-lottery level-1 check. It guards i itself, since it can also be called directly.
     */
    public void sp_stockistQuotaCheckvLevel(int i){
        if(i< ATLotteryName.getSelectedItems().size()) {
            String LoteryID_ = ATLotteryName.getSelectedItems().get(i).getLotteryID();
            String data = LoteryID_ + "|" + lticket  + "|" + lcount + "|" + loginuser + "|Tom";
            LocalAsyncTask asyncTask;
            asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheckvLevel, i);
            asyncTask.execute(new String[]{"sp_stockistQuotaCheckvLevel", "ticket|serial|qty|stockist|day", data});
        }
    }

    /**
     * Quota-insert stepper and the first step reached from loadTicketsOnCountClick. Each clear
     * reply calls it with the next index, and after the last lottery the rates are fetched with
     * GetSalesRate(0). A reply with rows means a ticket is unavailable, and the chain stops there
     * with a toast.
     */
    public void CheckStockistQuotaInsert(int i){
        if(i< ATLotteryName.getSelectedItems().size()) {
            if(cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked() ){
                StockistQuataInsertOnCount_xml(i);
            }else{
                StockistQuataInsertOnCount(i);
            }
        }else
            GetSalesRate(0);
    }

    /**
     * Inserts quota for the expanded XML rows, tagged with day "tomo", type "non" and the device
     * ID. ClearBlankstockistQuota later clears by the same device ID and day.
     */
    public void StockistQuataInsertOnCount_xml(int i) {
        try {
            String InputXML = sp_stockistQuotaCheck_InputXML(true);
            String data = InputXML + "|" + logintype + "|" + loginuser+"|"+CustomerID +"|tomo|non|"+android_id;
            LocalAsyncTask asyncTask;
            asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_StockistQuataInsertOnCount_xml, i);
            asyncTask.execute(new String[]{"StockistQuataInsertOnCount_xml", "InputXML|loginType|loginuser|Customer|Day|type|ProcessID", data});
        }
        catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
        }
    }

    /**
     * Per-lottery quota insert for a plain entry, sent with the same tags as the XML form.
     */
    public void StockistQuataInsertOnCount(int i){
        String LoteryID_ = ATLotteryName.getSelectedItems().get(i).getLotteryID();
        String data = LoteryID_+"|"+lticket +"|"+lcount+"|"+logintype+"|"+loginuser+"|"+CustomerID+"|tomo|non|"+android_id;
        LocalAsyncTask asyncTask;
        asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_StockistQuataInsertOnCount,i);
        asyncTask.execute(new String[]{"StockistQuataInsertOnCount","lotteryid|serialno|count|loginType|loginuser|Customer|Day|type|ProcessID",data});
    }

    /**
     * Level-2 stepper. It checks each selected lottery and fetches rates after the last one.
     */
    public void CheckStockistQuotaCheckLevel2(int i){
        if(i< ATLotteryName.getSelectedItems().size()) {
            if(cbBook.isChecked()  || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked() ) {
                sp_stockistQuotaCheck_xmlv(i);
            }else{
                sp_stockistQuotaCheckv(i);
            }
        }else{
            GetSalesRate(0);
        }
    }
    /**
     * XML level-2 check with the stockist and day "Tom".
     */
    public void sp_stockistQuotaCheck_xmlv(int i){
        try {
            String InputXML = sp_stockistQuotaCheck_InputXML(true);
            String data = InputXML + "|" + loginuser + "|Tom";
            LocalAsyncTask asyncTask;
            asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlv, i);
            asyncTask.execute(new String[]{"sp_stockistQuotaCheck_xmlv", "InputXML|stockist|day", data});
        }
        catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
        }
    }

    /**
     * Per-lottery level-2 check. The caller has already bounded i.
     */
    public void sp_stockistQuotaCheckv(int i){
        String LoteryID_ = ATLotteryName.getSelectedItems().get(i).getLotteryID();
        String data = LoteryID_ + "|" + lticket  + "|" + lcount + "|" + loginuser + "|Tom";
        LocalAsyncTask asyncTask;
        asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheckv, i);
        asyncTask.execute(new String[]{"sp_stockistQuotaCheckv", "ticket|serial|qty|stockist|day", data});
    }

    /**
     * Save-time quota check over every selected row. Its reply handler goes straight to
     * action_save without reading the reply, and re-enables Save only when that call throws.
     */
    public void MCheckTicketMaxAllotmentVSave(){
        String data =MUserLogin.getInstance().getUserLoginID()+"|"
                +parseJSON1()+"|"+logintype+"|Tom|"+CustomerID;
        LocalAsyncTask asyncTask;
        asyncTask = new LocalAsyncTask(getActivity(), enumParser.MCheckTicketMaxAllotmentVSave);
        asyncTask.execute(new String[]{"Get_CheckQuota","createdby|InputXML|logintype|day|customer",data});
    }

    /**
     * Mobile level-1 check over the selected rows. The list passed in is stored on the task, and
     * no reply handling follows.
     */
    public void sp_stockistQuotaCheck_xmlVLevel1Mobile(ArrayList<UnSavedTickets> unSavedList){
        try {
            String InputXML = parseJSON1();
            String data = InputXML + "|" + loginuser + "|Tom";
            LocalAsyncTask asyncTask;
            asyncTask = new LocalAsyncTask(getActivity(), enumParser.sp_stockistQuotaCheck_xmlVLevel1Mobile, unSavedList);
            asyncTask.execute(new String[]{"sp_stockistQuotaCheck_xmlVLevel1Mobile", "InputXML|stockist|day", data});
        }
        catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
        }
    }

    /**
     * Collects rejected rows from a save reply. Row 0 of the first table carries the bill result
     * and is skipped. Each later row with SalesID adds an UnSavedTickets built from SalesID and
     * SalesID1 (blank when absent), and rows without SalesID are dropped. Any parse error returns
     * whatever was gathered so far.
     */
    private ArrayList<UnSavedTickets> update_unsaved_list(SoapObject result1,ArrayList<UnSavedTickets> unSavedList){
        try {
            // "anyType{}" is the text ksoap2 gives for an element with no content, used throughout
            // as the empty-table test.
            if(!result1.toString().equals("anyType{}")) {
                SoapObject resultOne1 = (SoapObject) result1.getProperty(0);
                for (int i = 1; i < resultOne1.getPropertyCount(); i++) {
                    SoapObject resultOne = (SoapObject) resultOne1.getProperty(i);
                    String saleId = "", parentId = "";
                    if (resultOne.hasProperty("SalesID")) {
                        saleId = resultOne.getProperty("SalesID").toString();
                    }
                    if (resultOne.hasProperty("SalesID1")) {
                        parentId = resultOne.getProperty("SalesID1").toString();
                    }
                    if (resultOne.hasProperty("SalesID")) {
                        unSavedList.add(new UnSavedTickets(saleId, parentId));
                    }
                }
            }
        } catch (Exception ex) {
        }
        return unSavedList;
    }


    /**
     * Fetches the rate for selected lottery i through SOAPManager and recurses until every
     * selected lottery has a rate, then builds the rows with setAmount. The string that onSuccess
     * returns is what onPostExec receives: "ItemNotExist", "OnExecution" or a duplicate message.
     */
    public void GetSalesRate(final int i){
        try {
            // Rates accumulate across the recursive calls, so the map is cleared only on the first
            // call.
            if(i==0) {
                selectedTicketRate.clear();
            }
            String dataValueStr="";
            String data;
            // In edit mode the lottery comes from the row being edited. Otherwise it comes from
            // selected lottery i, whose name also goes into dataValue.
            if(FLAG.equals("EDIT")) {
                int Edit_LoteryID_Position = Global.getInstance().getEdit_LoteryID();
                String LoteryID =MLotery.getInstance().getLoteriesList().get(Edit_LoteryID_Position).getLotteryID();
                data =customerlogintype+"|"+CustomerID+"|"+LoteryID;
            }
            else {
                List<MTicket> tickets = ATLotteryName.getSelectedItems();
                String LoteryID = tickets.get(i).getLotteryID();
                dataValueStr = tickets.get(i).getTicketName();
                data =customerlogintype+"|"+CustomerID+"|"+LoteryID;
            }
            // Order matters: setAmount reads [0] customer, [2] start, [3] end, [4] count and [5]
            // formatted date.
            final String[] dataValue = new String[]{CustomerName,dataValueStr,lticket,lEndno,lcount,Global.dateFormater1(seldate)};
            ArrayList<String> args = new ArrayList<>();
            args.add("MGetsalesrate1");
            args.add("customerlogintype|customer|lottery");
            args.add(data);
            args.add(Global.getServerName());
            args.add(Global.getDbName());
            SOAPManager.getInstance(getActivity()).get("GetDataTableSP", args, null, new JSoapCallback() {
                @Override
                public String onSuccess(Object result) {
                    // Property 1 of the reply holds the data, and the first row of its first table
                    // carries Amount.
                    SoapObject result1 = (SoapObject) ((SoapObject) result).getProperty(1);
                    String onSuccessResult = "ItemNotExist";
                    if (!result1.toString().equals("anyType{}")) {
                        SoapObject resultOne = (SoapObject) result1.getProperty(0);
                        SoapObject resultOne1 = (SoapObject) resultOne.getProperty(0);
                        if(resultOne1.hasProperty("Amount")) {
                            List<MTicket> Sel_tickets = ATLotteryName.getSelectedItems();
                            String TicketID = Sel_tickets.get(i).getLotteryID();
                            Double rate = Double.parseDouble(resultOne1.getProperty("Amount").toString());
                            String SRate ="";
                            SRate =resultOne1.getProperty("Amount").toString();
                            Amount = Double.parseDouble(SRate);
                            selectedTicketRate.put(TicketID, rate);
                            // Rows are built only when the last rate arrives. With three selected
                            // lotteries, i = 0 calls GetSalesRate(1), that call's reply calls
                            // GetSalesRate(2), and only the third reply runs setAmount.
                            if (i + 1 == Sel_tickets.size()) {
                                MLotery dataItem = setAmount(selectedTicketRate,dataValue);
                                // A duplicate found while building becomes the message that
                                // onPostExec shows.
                                if(dataItem.isItemExist())
                                    onSuccessResult = "Serial Number " + dataItem.getSerialNo() + " already exists for Ticket " + dataItem.getTicketName();
                                else
                                    onSuccessResult="ItemNotExist";
                            } else {
                                // Rates are fetched one selected lottery after another
                                onSuccessResult = "OnExecution";
                                GetSalesRate(i+1);
                            }
                        }
                        else{
                            // A missing rate clears the table while the result stays
                            // "ItemNotExist", so onPostExec redraws the empty table and resets the
                            // inputs.
                            Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                            clearSalesFragmentTableView();
                        }

                    }else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                            }
                        });
                        clearSalesFragmentTableView();
                    }
                    return onSuccessResult;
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
                    }
                }

                @Override
                public void onPostExec(String result){
                    // Success shows the new rows, then clears the end number, the mode boxes and
                    // the serial for the next entry, with focus back on the serial.
                    if(result.equalsIgnoreCase("ItemNotExist")){
                        setDataSalesFragmentTableView();
                        if(!FLAG.equalsIgnoreCase("EDIT"))
                        Global.setFlagEditable(false);
                        etEndNo.setText("");
                        cbany.setChecked(false);
                        cbTripleOnce.setChecked(false);
                        cbHundred.setChecked(false);
                        cbBO.setChecked(false);
                        cbBook.setChecked(false);
                        etTicketNo.setText("");
                        etTicketNo.requestFocus();
                    }else if(!result.equalsIgnoreCase("OnExecution")) {
                        // Any other message except "OnExecution" is a duplicate report. Rows not
                        // yet shown are removed, which drops what this attempt added, because
                        // setDataSalesFragmentTableView marks every shown row.
                        Iterator<MLotery> iterator = MLotery.getInstance().getLoteriesList().iterator();
                        while (iterator.hasNext()) {
                            if (!iterator.next().isItemDisplayed())
                                iterator.remove();
                        }
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception exp) {
            MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", exp.toString(), String.valueOf(exp.getStackTrace()[0]),getActivity());
        }
    }

 
    /**
     * Rebuilds amounts for the row being edited. Here datavalue is [0] customer, [1] lottery ID,
     * [2] ticket name, [3] serial, [4] count and [5] date. In range mode it first adds one row per
     * serial from the serial up to lEndno. The edited row, at Global's edit index, then gets the
     * serial, the count and rate × count: rate 1.25 with count 3 gives 3.75.
     */
    private void setAmountEdit(SoapObject value, String[] datavalue) {
        String customerName = datavalue[0];
        String lotteryId = datavalue[1];
        String ticketName = datavalue[2];
        String lticket = datavalue[3];
        // Parsed before the try, so a non-numeric count throws out of this method without being
        // logged here.
        int amount = Integer.parseInt(datavalue[4]);
        String date = datavalue[5];
        // Amount is taken from the reply row rather than from selectedTicketRate.
        Amount = Double.parseDouble(value.getProperty("Amount").toString());
        try {
            if (chkAny.equals("Y")) {
                int Start = Integer.parseInt(lticket);
                int End = Integer.parseInt(lEndno);
                for (int p = Start; p <= End; p++) {
                    MLotery mBdata = new MLotery();
                    mBdata.setCustomerName(customerName);
                    mBdata.setCustomerID(CustomerID);
                    mBdata.setLotteryID(lotteryId);
                    mBdata.setTicketName(ticketName);
                    mBdata.setSerialNo(Global.setTicketNo(String.valueOf(p),lticket));
                    mBdata.setCount(amount);

                    // DecimalFormat "##.###" keeps at most three decimals, so 0.6666 becomes 0.667
                    // before Double.valueOf reads it back.
                    final DecimalFormat decimalFormat = new DecimalFormat("##.###");
                    mBdata.setAmount(Double.valueOf(decimalFormat.format(Amount * amount)));
                    mBdata.setDate(date);
                    mBdata.setSelected(true);

                    setItemToTicketList(mBdata);
                }
            }

            // update the entry currently being edited
            int index = Global.getInstance().getEdit_LoteryID();

            MLotery.getInstance().getLoteriesList().get(index).setSerialNo(lticket);
            MLotery.getInstance().getLoteriesList().get(index).setCount(amount);

            DecimalFormat decimalFormat = new DecimalFormat("##.###");
            MLotery.getInstance().getLoteriesList().get(index).setAmount(Double.valueOf(decimalFormat.format(Amount * amount)));

            setDataSalesFragmentTableView();

        } catch (Exception e) {

            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "GET_AMOUNT_for_EDIT", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
    }


    /**
     * Turns the current entry into rows for every lottery in selectedTicketRate according to the
     * checked mode. Each row costs rate × count and is prepended through setItemToTicketList. The
     * method returns early with the first row flagged as existing; otherwise it returns the last
     * value from setItemToTicketList.
     */
    private MLotery setAmount(ArrayMap<String, Double> selectedTicketRate, String[] datavalue) {

        MLotery lotery = new MLotery();
        String customerName = datavalue[0];
        String startNo = datavalue[2];
        String endNo = datavalue[3];
        int amount;

        // Book always sells 5 of each serial, whatever the count field says.
        if (cbBook.isChecked()) {
            amount = 5;
        } else {
            amount = Integer.parseInt(datavalue[4]);
        }
        String date = datavalue[5];

        // O/E, 10s and 100s walk upward from the start with steps of 2, 10 and 100.
        if (cbHundred.isChecked()) {
            for (int i = 0; i < selectedTicketRate.size(); i++) {

                String keyTicketId = selectedTicketRate.keyAt(i);
                String valueTicketName = ATLotteryName.getTicketName(keyTicketId);
                Double rate = selectedTicketRate.get(keyTicketId);

                int Start = Integer.parseInt(startNo);
                int End = Integer.parseInt(endNo);

                int temp=0;
                // 10s and 100s bound the walk by the end number's first digit. Start "25" with end
                // "40" stops at 49 and gives 25, 35, 45; start "123" with end "456" stops at 499
                // and gives 123, 223, 323, 423.
                if(cbHundred.getText().toString().equals("10s")){
                    End = Integer.parseInt(String.valueOf(endNo.charAt(0))+"9");
                }
                if(cbHundred.getText().toString().equals("100s")){
                    End = Integer.parseInt(String.valueOf(endNo.charAt(0))+"99");
                }
                // temp is 0 during the first pass, but the update runs after the body, where temp
                // has already been set. So O/E from 3 to 9 gives 3, 5, 7, 9.
                for (int p = Start; p <= End; p=p+temp) {
                    String setGroup=Global.setTicketNo(String.valueOf(p), startNo);
                    // A serial longer than the group digits in etgroup ends the walk for this
                    // lottery.
                    if (setGroup.length()>etgroup.getText().length())break;
                    MLotery mBdata = new MLotery();
                    mBdata.setCustomerName(customerName);
                    mBdata.setCustomerID(CustomerID);
                    mBdata.setLotteryID(keyTicketId);
                    mBdata.setTicketName(valueTicketName);
                    mBdata.setSerialNo(setGroup);
                    mBdata.setCount(amount);

                    final DecimalFormat decimalFormat = new DecimalFormat("##.###");
                    mBdata.setAmount(Double.valueOf(decimalFormat.format(rate * amount)));
                    mBdata.setDate(date);
                    mBdata.setSelected(true);

                    lotery = setItemToTicketList(mBdata);
                    if (lotery.isItemExist()) return lotery;

                    // step size depends on the selected grouping
                    if(cbHundred.getText().toString().equals("O/E"))temp=2;
                    if(cbHundred.getText().toString().equals("10s"))temp=10;
                    if(cbHundred.getText().toString().equals("100s"))temp=100;
                }
            }
        }


        // 11s and 111s add a growing offset on each pass, producing serials with repeated digit
        // patterns.
        if (cbTripleOnce.isChecked()) {
            for (int i = 0; i < selectedTicketRate.size(); i++) {

                String keyTicketId = selectedTicketRate.keyAt(i);
                String valueTicketName = ATLotteryName.getTicketName(keyTicketId);
                Double rate = selectedTicketRate.get(keyTicketId);

                int Start = Integer.parseInt(startNo);
                int End=0;

                // Any other label leaves End at 0, so the while loop makes no rows.
                if(cbTripleOnce.getText().toString().equals("11s")){
                    End = Integer.parseInt(String.valueOf(endNo.charAt(0))+"9");
                }
                if(cbTripleOnce.getText().toString().equals("111s")){
                    End = Integer.parseInt(String.valueOf(endNo.charAt(0))+"99");
                }

                int temp=0;
                // 11s example: start "12" with end "5x" gives End 59. Each pass uses Start + temp,
                // then Start grows by 10 and temp by 1, giving 12, 23, 34, 45, 56.
                while (Start<=End) {

                    if(cbTripleOnce.getText().toString().equals("11s")){
                        String setGroup=Global.setTicketNo(String.valueOf(Start+temp), startNo);
                        if (setGroup.length()>etgroup.getText().length())break;
                        MLotery mBdata = new MLotery();
                        mBdata.setCustomerName(customerName);
                        mBdata.setCustomerID(CustomerID);
                        mBdata.setLotteryID(keyTicketId);
                        mBdata.setTicketName(valueTicketName);
                        mBdata.setSerialNo(setGroup);
                        mBdata.setCount(amount);

                        final DecimalFormat decimalFormat = new DecimalFormat("##.###");
                        mBdata.setAmount(Double.valueOf(decimalFormat.format(rate * amount)));
                        mBdata.setDate(date);
                        mBdata.setSelected(true);

                        lotery = setItemToTicketList(mBdata);
                        if (lotery.isItemExist()) return lotery;
                        Start+=10;
                    }
                    if(cbTripleOnce.getText().toString().equals("111s")){
                        // 111s example: start "123" with end "5xx" gives End 599 and serials 123,
                        // 234, 345, 456, 567.
                        String setGroup=Global.setTicketNo(String.valueOf((Start)+(temp*11)), startNo);
                        if (setGroup.length()>etgroup.getText().length())break;
                        MLotery mBdata = new MLotery();
                        mBdata.setCustomerName(customerName);
                        mBdata.setCustomerID(CustomerID);
                        mBdata.setLotteryID(keyTicketId);
                        mBdata.setTicketName(valueTicketName);
                        mBdata.setSerialNo(setGroup);
                        mBdata.setCount(amount);

                        final DecimalFormat decimalFormat = new DecimalFormat("##.###");
                        mBdata.setAmount(Double.valueOf(decimalFormat.format(rate * amount)));
                        mBdata.setDate(date);
                        mBdata.setSelected(true);

                        lotery = setItemToTicketList(mBdata);
                        if (lotery.isItemExist()) return lotery;
                        Start+=100;
                    }

                    temp++;
                }
            }
        }



        // BOX sells every ordering of the three digits. substring(2, 3) needs a serial of at least
        // three characters, so this mode only suits the 3-digit group.
        if (cbBO.isChecked()) {

            for (int i = 0; i < selectedTicketRate.size(); i++) {

                String keyTicketId = selectedTicketRate.keyAt(i);
                String valueTicketName = ATLotteryName.getTicketName(keyTicketId);
                Double rate = selectedTicketRate.get(keyTicketId);

                String num1 = startNo.substring(0, 1);
                String num2 = startNo.substring(1, 2);
                String num3 = startNo.substring(2, 3);

                // Examples: "112" gives 112, 211, 121; "122" gives 122, 221, 212; "121" gives 121,
                // 112, 211. Index 0 uses the field lticket, which equals startNo for an entry
                // coming from loadTicketsOnCountClick.
                if (num1.equals(num2) || num2.equals(num3) || num3.equals(num1)) {

                    // a repeated digit gives three distinct permutations
                    for (int z = 0; z <= 2; z++) {

                        MLotery mBdata = new MLotery();
                        String tmpNum = "";
                        if (num1.equals(num2)) {

                            if (z == 0)
                                tmpNum = lticket;
                            else
                                tmpNum = "";
                            if (z == 2)
                                tmpNum = num1 + num3 + num2;
                            if (z == 1)
                                tmpNum = num3 + num1 + num2;
                        } else if (num3.equals(num2)) {

                            if (z == 0)
                                tmpNum = lticket;
                            else
                                tmpNum = "";
                            if (z == 2)
                                tmpNum = num2 + num1 + num3;
                            if (z == 1)
                                tmpNum = num3 + num2 + num1;
                        } else {

                            if (z == 0)
                                tmpNum = lticket;
                            else
                                tmpNum = "";
                            if (z == 2)
                                tmpNum = num2 + num1 + num3;
                            if (z == 1)
                                tmpNum = num1 + num3 + num2;
                        }
                        if (tmpNum.length()>etgroup.getText().length())break;
                        mBdata.setSerialNo(tmpNum);
                        mBdata.setCustomerName(customerName);
                        mBdata.setCustomerID(CustomerID);
                        mBdata.setLotteryID(keyTicketId);
                        mBdata.setTicketName(valueTicketName);
                        mBdata.setCount(amount);
                        final DecimalFormat decimalFormat = new DecimalFormat("##.###");
                        mBdata.setAmount(Double.valueOf(decimalFormat.format(rate * amount)));
                        mBdata.setDate(date);
                        mBdata.setSelected(true);
                        lotery = setItemToTicketList(mBdata);
                        if (lotery.isItemExist()) return lotery;
                    }
                } else {
                    // three distinct digits give six permutations
                    for (int z = 0; z <= 5; z++) {

                        MLotery mBdata = new MLotery();
                        String tmpNum = "";
                        // Six orderings for distinct digits: "123" gives 123, 132, 213, 231, 321,
                        // 312.
                        if (z == 0)
                            tmpNum = lticket;
                        if (z == 1)
                            tmpNum = num1 + num3 + num2;
                        if (z == 2)
                            tmpNum = num2 + num1 + num3;
                        if (z == 3)
                            tmpNum = num2 + num3 + num1;
                        if (z == 4)
                            tmpNum = num3 + num2 + num1;
                        if (z == 5)
                            tmpNum = num3 + num1 + num2;
                        if (tmpNum.length()>etgroup.getText().length())break;
                        mBdata.setSerialNo(tmpNum);
                        mBdata.setCustomerName(customerName);
                        mBdata.setCustomerID(CustomerID);
                        mBdata.setLotteryID(keyTicketId);
                        mBdata.setTicketName(valueTicketName);
                        mBdata.setCount(amount);
                        final DecimalFormat decimalFormat = new DecimalFormat("##.###");
                        mBdata.setAmount(Double.valueOf(decimalFormat.format(rate * amount)));
                        mBdata.setDate(date);
                        mBdata.setSelected(true);
                        lotery = setItemToTicketList(mBdata);
                        if (lotery.isItemExist()) return lotery;
                    }
                }
            }

        }



        // Range mode makes every serial from start to end inclusive, so 120 to 123 gives four rows
        // for each lottery.
        if (chkAny.equals("Y")) {
            for (int i = 0; i < selectedTicketRate.size(); i++) {
                String keyTicketId = selectedTicketRate.keyAt(i);
                String valueTicketName = ATLotteryName.getTicketName(keyTicketId);
                Double rate = selectedTicketRate.get(keyTicketId);

                int Start = Integer.parseInt(startNo);
                int End = Integer.parseInt(endNo);
                for (int p = Start; p <= End; p++) {
                    String setGroup=Global.setTicketNo(String.valueOf(p),startNo);
                    if (setGroup.length()>etgroup.getText().length())break;
                    MLotery mBdata = new MLotery();
                    mBdata.setCustomerName(customerName);
                    mBdata.setCustomerID(CustomerID);
                    mBdata.setLotteryID(keyTicketId);
                    mBdata.setTicketName(valueTicketName);
                    mBdata.setSerialNo(setGroup);
                    mBdata.setCount(amount);

                    final DecimalFormat decimalFormat = new DecimalFormat("##.###");
                    mBdata.setAmount(Double.valueOf(decimalFormat.format(rate * amount)));
                    mBdata.setDate(date);
                    mBdata.setSelected(true);

                    lotery = setItemToTicketList(mBdata);
                    if (lotery.isItemExist()) return lotery;
                }
            }
        }



        // Book makes five consecutive serials from the start, each with count 5, so 120 gives 120
        // through 124.
        if (cbBook.isChecked()) {

            for (int i = 0; i < selectedTicketRate.size(); i++) {

                String keyTicketId = selectedTicketRate.keyAt(i);
                String valueTicketName = ATLotteryName.getTicketName(keyTicketId);
                Double rate = selectedTicketRate.get(keyTicketId);

                int Start = Integer.parseInt(startNo);
                int End = Start + 4;
                while (Start <= End) {
                    String setGroup=Global.setTicketNo(String.valueOf(Start), startNo);
                    if (setGroup.length()>etgroup.getText().length())break;
                    MLotery mBdata = new MLotery();
                    mBdata.setCustomerName(customerName);
                    mBdata.setCustomerID(CustomerID);
                    mBdata.setLotteryID(keyTicketId);
                    mBdata.setTicketName(valueTicketName);
                    mBdata.setSerialNo(setGroup);
                    mBdata.setCount(5);

                    final DecimalFormat decimalFormat = new DecimalFormat("##.###");
                    mBdata.setAmount(Double.valueOf(decimalFormat.format(rate * 5)));
                    mBdata.setDate(date);
                    mBdata.setSelected(true);

                    lotery = setItemToTicketList(mBdata);
                    if (lotery.isItemExist()) return lotery;

                    Start++;
                }
            }

        }



        // With no mode checked there is one row per lottery, carrying the typed serial and count.
        if (!cbHundred.isChecked() && !cbTripleOnce.isChecked() && !cbBO.isChecked() && !cbBook.isChecked() && !chkAny.equals("Y")) {
            for (int i = 0; i < selectedTicketRate.size(); i++) {
                String keyTicketId = selectedTicketRate.keyAt(i);
                String valueTicketName = ATLotteryName.getTicketName(keyTicketId);
                Double rate = selectedTicketRate.get(keyTicketId);

                MLotery mBdata = new MLotery();
                mBdata.setCustomerName(customerName);
                mBdata.setCustomerID(CustomerID);
                mBdata.setLotteryID(keyTicketId);
                mBdata.setTicketName(valueTicketName);
                mBdata.setSerialNo(lticket);
                mBdata.setCount(amount);

                final DecimalFormat decimalFormat = new DecimalFormat("##.###");
                mBdata.setAmount(Double.valueOf(decimalFormat.format(rate * amount)));
                mBdata.setDate(date);
                mBdata.setSelected(true);

                lotery = setItemToTicketList(mBdata);
                if (lotery.isItemExist()) return lotery;
            }
        }

        return lotery;
    }

  

    /**
     * Builds the same expansion as setAmount, but as <LotteryDetails> elements with SalesAmount
     * and Salesdetailid set to 0, for every selected lottery. The count in each element is lcount.
     * A parse failure is logged and returns only what was built so far, which may be just the
     * opening root.
     */
    String sp_stockistQuotaCheck_InputXML(boolean pAddBaseXML){

        String Result = "";

        if (pAddBaseXML){
            Result =
                    "<Sales>";
        }

        String lotteryID="";
        String ticketno="";

        try {

            if(cbBook.isChecked()){

                // Also sets the shared field lcount, so later per-lottery calls see "5" for Book.
                lcount = "5";

            } else{
                lcount = etcount.getText().toString();
            }

            // TotalCount and TotalAmount are reread here as well, so building the XML also
            // refreshes the limit inputs used at save.
            TotalCount = Integer.parseInt(ettotalCount.getText().toString());
            TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());

            List<MTicket> items = ATLotteryName.getSelectedItems();


            for(int i = 0;i<items.size();i++){

                String temp_lotteryID=items.get(i).getLotteryID();

                // Start and end default to the serial, giving one element unless a mode widens the
                // range.
                int istartnno = Integer.parseInt(lticket);
                int iEndno = Integer.parseInt(lticket);

                if(cbany.isChecked()){
                    iEndno = Integer.parseInt(lEndno);
                }


                if (cbBook.isChecked()){
                    iEndno = istartnno +4;
                }

                // For O/E the end stays at the start, so this XML carries one element for it. 10s
                // and 100s use the end number's first digit, as setAmount does.
                if (cbHundred.isChecked()){

                    if (cbHundred.getText().toString().equals("10s")){
                        iEndno = Integer.parseInt(String.valueOf(lEndno.charAt(0))+"9");
                    }

                    if (cbHundred.getText().toString().equals("100s")){
                        iEndno = Integer.parseInt(String.valueOf(lEndno.charAt(0))+"99");
                    }


                }

                if (cbTripleOnce.isChecked()){

                    // With the same bounds as setAmount, 11s from "12" with end "5x" runs up to
                    // 59. Any other label resets the end to 0 before the 111s check.
                    if (cbTripleOnce.getText().toString().equals("11s")){
                        iEndno = Integer.parseInt(String.valueOf(lEndno.charAt(0))+"9");
                    } else {
                        iEndno = 0;
                    }

                    if (cbTripleOnce.getText().toString().equals("111s")){
                        iEndno = Integer.parseInt(String.valueOf(lEndno.charAt(0))+"99");
                    }


                }


                if (cbBO.isChecked()){

                    lotteryID=temp_lotteryID;
                    ticketno = lticket;

                    String boxValue = lcount;
                    String a = ticketno.substring(0,1);
                    String b = ticketno.substring(1,2);
                    String c = ticketno.substring(2,3);

                    // A repeated digit gives three distinct orderings, otherwise six
                    if(a.equals(b) || b.equals(c) || c.equals(a)){

                        for(int j = 0;j<=2;j++){

                            String No="";

                            // Orderings with a repeated digit: "112" gives 112, 211, 121; "122"
                            // gives 122, 221, 212; "121" gives 121, 112, 211.
                            if (!a.equals(b)){
                                if (c.equals(b)){
                                    if (j==0){
                                        No = ticketno;
                                    }
                                    if (j==1){
                                        No = c+b+a;
                                    }
                                    if (j==2){
                                        No = b+a+c;
                                    }

                                }else{
                                    if (j==0){
                                        No = ticketno;
                                    }
                                    if (j==1){
                                        No = a+c+b;
                                    }
                                    if (j==2){
                                        No = b+a+c;
                                    }

                                }
                            }else{
                                if (j==0){
                                    No = ticketno;
                                }

                                if (j==1){
                                    No = c+a+b;
                                }

                                if (j==2){
                                    No = a+c+b;
                                }
                            }

                            // Each serial passes through Global.setTicketNo against the typed
                            // serial before it goes into the element.
                            Result += "<LotteryDetails LotteryID='AAA'".replace("AAA", lotteryID);
                            Result += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(No,ticketno));
                            Result += " Counts='AAA'".replace("AAA", boxValue);
                            Result += " SalesAmount='AAA'".replace("AAA", "0");
                            Result += " Salesdetailid='AAA'".replace("AAA", "0");
                            Result += " />";


                        }
                    }else{

                        for(int j = 0;j<=5;j++){

                            String No="";

                            if (j == 0){
                                No = ticketno;
                            }

                            if (j == 1){
                                No = a+c+b;
                            }

                            if (j == 2){
                                No = b+a+c;
                            }

                            if (j == 3){
                                No = b+c+a;
                            }

                            if (j == 4){
                                No = c+b+a;
                            }

                            if (j == 5){
                                No = c+a+b;
                            }

                            Result += "<LotteryDetails LotteryID='AAA'".replace("AAA", lotteryID);
                            Result += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(No,ticketno));
                            Result += " Counts='AAA'".replace("AAA", boxValue);
                            Result += " SalesAmount='AAA'".replace("AAA", "0");
                            Result += " Salesdetailid='AAA'".replace("AAA", "0");
                            Result += " />";

                        }

                    }

                }else{

                    int step = 0;
                    // The loop steps inside the body: +2, +10 or +100 for O/E, 10s and 100s; +10
                    // or +100 plus a growing step for 11s and 111s; +1 otherwise.
                    for (int rcount = istartnno; rcount <= iEndno; ) {

                        lotteryID = temp_lotteryID;

                        String boxValue = lcount;

                        Result += "<LotteryDetails LotteryID='AAA'".replace("AAA", lotteryID);

                        if (cbHundred.isChecked()) {

                            String LotterySerialNo = String.valueOf(rcount);
                            Result += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(LotterySerialNo, lticket));

                            if (cbHundred.getText().toString().equals("O/E")){
                                rcount =rcount+2;
                            }

                            if (cbHundred.getText().toString().equals("10s")){
                                rcount = rcount+10;
                            }

                            if (cbHundred.getText().toString().equals("100s")){
                                rcount = rcount+100;
                            }

                        } else if (cbTripleOnce.isChecked()){

                            if (cbTripleOnce.getText().toString().equals("11s")){
                                String LotterySerialNo = String.valueOf(rcount+step);
                                Result += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(LotterySerialNo, lticket));
                                rcount = rcount+10;
                            }

                            if (cbTripleOnce.getText().toString().equals("111s")){

                                String _lticketInt = String.valueOf((step*11)+rcount);
                                Result += " SerialNo='AAA'".replace("AAA",Global.setTicketNo(_lticketInt, lticket));
                                rcount = rcount+100;
                            }

                            step++;

                        } else {
                            String LotterySerialNo = String.valueOf(rcount);
                            Result += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(LotterySerialNo, lticket));
                            rcount++;
                        }
                        Result += " Counts='AAA'".replace("AAA", boxValue);
                        Result += " SalesAmount='AAA'".replace("AAA", "0");
                        Result += " Salesdetailid='AAA'".replace("AAA", "0");
                        Result += " />";

                    }
                }
            }

            // Closes the root only when the caller asked for one. Callers that pass false rely on
            // parseJSON_new to add the root.
            if (pAddBaseXML){

                Result = Result +

                        " </Sales>";

            }

        }catch (Exception e){
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return Result;
    }

    /**
     * Builds one element for a single lottery from the given serial and count, optionally inside a
     * <Sales> root. The parameters shadow the fields of the same names. Without a root, lottery 7,
     * serial "123" and count "5" give <LotteryDetails LotteryID='7' SerialNo='123' Counts='5'
     * SalesAmount='0' Salesdetailid='0' />.
     */
    String sp_stockistQuotaCheck_normal( String lticket,String lcount, String LoteryID_,boolean pAddBaseXML){

        String Result="";

        String AddBaseXMLRootstart="";
        if (pAddBaseXML){

            AddBaseXMLRootstart= "<Sales>";
        }
        Result = AddBaseXMLRootstart
                    +
                    "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);
        Result = Result
                    +
                    " SerialNo='AAA'".replace("AAA", lticket);
         Result = Result
                    +
                    " Counts='AAA'".replace("AAA", lcount);
         Result = Result
                    +
                    " SalesAmount='AAA'".replace("AAA", "0");
         Result = Result
                    +
                    " Salesdetailid='AAA'".replace("AAA", "0");
        Result = Result
                    +
                    " />";

        if (pAddBaseXML) {
            Result = Result
                    +" </Sales>";

        }

        return Result;
    }


    /**
     * Puts the table's selected rows and then the given fragment inside one <Sales> root, so the
     * check sees what is already entered together with the new entry. A null SalesDetailID is sent
     * as "0".
     */
    String parseJSON_new(String sp_stockistQuotaCheck_InputXML) {

        String Result = "";
        try

        {

            int loopSize = MLotery.getInstance().getLoteriesList().size();
            Result = Result +
                    "<Sales>";


            for (int i= 0;i<loopSize;i++){

                if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {


                    String lotteryID = MLotery.getInstance().getLoteriesList().get(i).getLotteryID();
                    String quota = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSerialNo());
                    String count = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getCount());
                    String salesAMount = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getAmount());
                  String SalesDetailID="0";
                  if(MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID()!=null)
                     SalesDetailID = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID());

                    Result += "<LotteryDetails LotteryID='AAA'".replace("AAA", lotteryID);
                    Result += " SerialNo='AAA'".replace("AAA", quota);
                    Result += " Counts='AAA'".replace("AAA", count);
                    Result += " SalesAmount='AAA'".replace("AAA", salesAMount);
                    Result += " Salesdetailid='AAA'".replace("AAA", SalesDetailID);
                    Result += " />";
                }


            }

            // The fragment is inserted as text, so a fragment that carries its own root ends up
            // nested inside this one.
            Result = Result + sp_stockistQuotaCheck_InputXML;

            Result = Result +

                    " </Sales>";

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()",e.toString(),String.valueOf( e.getStackTrace()[0]), getActivity());
            }

        }

        return Result;

    }


    /**
     * Serializes the selected rows for the save and the save checks, one element per row with its
     * real amount and detail ID ("0" when null). Rows that unSavedListSalesFragmentTableView
     * marked unselected are left out.
     */
    String parseJSON1() {


        String Result = "";
        try

        {

            int loopSize = MLotery.getInstance().getLoteriesList().size();
            Result = Result +
                    "<Sales>";


            for (int i= 0;i<loopSize;i++){

                if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {


                    String lotteryName = MLotery.getInstance().getLoteriesList().get(i).getTicketName();
                    String lotteryID = MLotery.getInstance().getLoteriesList().get(i).getLotteryID();
                    String quota = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSerialNo());
                    String count = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getCount());
                    String salesAMount = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getAmount());
                    String SalesDetailID="0";
                    if(MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID()!=null)
                        SalesDetailID = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID());

                    Result += "<LotteryDetails LotteryID='AAA'".replace("AAA", lotteryID);
                    Result += " SerialNo='AAA'".replace("AAA", quota);
                    Result += " Counts='AAA'".replace("AAA", count);
                    Result += " SalesAmount='AAA'".replace("AAA", salesAMount);
                    Result += " Salesdetailid='AAA'".replace("AAA", SalesDetailID);
                    Result += " />";
                }


            }

            Result = Result +

                    " </Sales>";
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()",e.toString(),String.valueOf( e.getStackTrace()[0]), getActivity());
            }

        }

        return Result;

    }




    /**
     * Adds a built row. Outside edit mode it is prepended at index 0, so the newest entry shows
     * first, and a fresh MLotery flagged as not existing is returned. A match in the list would
     * instead return the row itself flagged as existing. In edit mode a match replaces the listed
     * row, and an unmatched row is not added.
     */
    private MLotery setItemToTicketList(MLotery mdata) {

        MLotery cacheReturnValue = new MLotery();
        boolean isTicketExist =false;

        for(int i = 0;i<MLotery.getInstance().getLoteriesList().size();i++){

            if(checkIsTicketExist(mdata,MLotery.getInstance().getLoteriesList().get(i))){

                isTicketExist =true;
                if(!FLAG.equalsIgnoreCase("EDIT")){

                    cacheReturnValue= mdata;
                    cacheReturnValue.setItemExist(true);

                }else{
                    MLotery.getInstance().getLoteriesList().set(i,mdata);
                    isTicketExist =false;
                }
                break;
            }


        }

        if(!FLAG.equalsIgnoreCase("EDIT")){
            // Only 1, 2 or 3 are ever assigned to checkedRadioButton in this class. Both branches
            // prepend the row.
            if (checkedRadioButton == 3 || checkedRadioButton == 2 || checkedRadioButton == 1){

                if(!isTicketExist){
                    MLotery.getInstance().getLoteriesList().add(0,mdata);
                    cacheReturnValue.setItemExist(false);
                }

            }else{
                MLotery.getInstance().getLoteriesList().add(0,mdata);
                cacheReturnValue.setItemExist(false);
            }

        }


        return cacheReturnValue;
    }

    private boolean checkIsTicketExist(MLotery itemToCheck, MLotery itemToExistInList) {

        // The serial number comparison result is ignored, so no ticket is reported as existing
        if(itemToExistInList.getLotteryID().equals(itemToCheck.getLotteryID())){
            itemToExistInList.getSerialNo().equals(itemToCheck.getSerialNo());
        }
        return false;
    }


    /**
     * Requests the sales expiry with empty parameter lists. The server name and database go into
     * the task's own fields.
     */
    public void  GetSalesExpiry() {
        try {


            LocalAsyncTask asyncTask=new LocalAsyncTask(getActivity(), enumParser.GET_SALESEXPIRY, Global.getServerName(), Global.getDbName());
            asyncTask.execute(new String[]{"MGetsalesexpiry","",""});


        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity.ErrorLog("SalesFragment", "GetSalesExpiry()", e.toString(), String.valueOf( e.getStackTrace()[0]), getActivity());
            }
        }
    }


    /**
     * Sends the user, customer, sale total and the login's internet flag. TotalAmount is a double,
     * so 150 goes as "150.0". An empty reply saves at once; otherwise the payment-limit rows
     * decide. Exceptions here are dropped silently, which leaves Save disabled.
     */
    public void GetPaymentLimitCustomer() {
        try {


            String xmlInput="";

            xmlInput= MUserLogin.getInstance().getUserLoginID() + "|" + CustomerID + "|" + TotalAmount + "|"
                    + MUserLogin.getInstance().getInternet();
            new LocalAsyncTask(getActivity(), enumParser.GET_PAYMENTlIMITCUSTOMER, Global.getServerName(), Global.getDbName()).execute(new String[]{"MGetPaymentlimitcustomerv2","customer|party|CurrSales|paymentcheck",xmlInput});

        } catch (Exception e) {

        }
    }

    /**
     * Looks up the logged-in user's credit limit. The reply alerts when the total exceeds it but
     * does not save.
     */
    public void GetCreditLimitCustomer() {
        try {
            String xmlInput="";
            xmlInput= MUserLogin.getInstance().getUserLoginID();

            new LocalAsyncTask(getActivity(), enumParser.GET_CREDITLIMITCUSTOMER, Global.getServerName(), Global.getDbName()).execute(new String[]{"MGetcreditlimitcustomer","customer",xmlInput});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity.ErrorLog("SalesFragment", "GetCreditLimitCustomer()", e.toString(), String.valueOf( e.getStackTrace()[0]), getActivity());
            }
        }
    }


    /**
     * Empty text also pulls focus to the customer box, so a customer is chosen before anything
     * else.
     */
    private void customerSetText(String msg){

        AtCustomerName.setText(msg);
        if (msg.isEmpty()){
            AtCustomerName.requestFocus();
        }
    }

    private void customerEnableText(boolean trueOrFalse){

        AtCustomerName.setEnabled(trueOrFalse);

    }


    /**
     * Switches the digit group. It updates etgroup ("0", "00" or "000"), checkedRadioButton, the
     * input lengths, the mode labels and which modes are enabled, then reloads lotteries for the
     * new group.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        try {
            // Outside edit mode, with no customer yet, focus goes to the customer box. Otherwise
            // the lottery selection is cleared, since the lottery list depends on the group.
            if (!FLAG.equals("EDIT")) {
                if (AtCustomerName.getText().toString().isEmpty()) {
                    customerSetText("");
                } else {
                    ATLotteryName.clearAll();
                }
            }
            switch (i) {
                // One digit: serial and end take 1 character and the count up to 4. Only O/E is
                // enabled.
                case R.id.radio1:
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
                    // Lotteries reload only when this case's radio is the checked child and the
                    // group is enabled, that is, outside the idle state.
                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                        customerSetText("");
                    } else if (!FLAG.equals("EDIT") && ((RadioButton) radioGroup.getChildAt(0)).isChecked() && radioDigit.isEnabled()) {
                        GetLottery();
                    }
                    break;
                // Two digits: 10s and 11s are enabled and the count takes up to 3 characters.
                case R.id.radio2:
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
                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                        customerSetText("");
                    } else if (!FLAG.equals("EDIT") && ((RadioButton) radioGroup.getChildAt(1)).isChecked() && radioDigit.isEnabled()) {
                        GetLottery();
                    }
                    break;

                // Three digits: all four mode boxes are enabled.
                case R.id.radio3:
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
                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                        customerSetText("");
                    } else if (!FLAG.equals("EDIT") && ((RadioButton) radioGroup.getChildAt(2)).isChecked() && radioDigit.isEnabled()) {
                        GetLottery();
                    }
                    break;
                default:
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onCheckedChanged()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Unchecks four mode boxes but leaves cbany alone. Their listeners fire and may hide the end
     * field and move focus.
     */
    void hideandUncheckALL() {
        cbHundred.setChecked(false);
        cbTripleOnce.setChecked(false);
        cbBook.setChecked(false);
        cbBO.setChecked(false);
    }

    //  Get Customer List According to Type of Login
    void GetCustomerData(String optionSelected) {
        try {
            // Logintypes 9, 10 and 11 fetch nothing. Each other listed type picks a procedure and
            // parameters, while a type not listed sends an empty procedure name. The reply goes to
            // AsyncData with CUSTOMER.
            if (logintype == 9 || logintype == 10 || logintype == 11) {
            } else {
                String mProcedureName = "";
                String mFields = "", mValues = "";
                if (logintype == 13) {
                    mProcedureName = "MGetstockistCommissionAgent";
                    mFields = "customer|createdby";
                    mValues = optionSelected + "|" + createdby;
                }
                if (logintype == 2) {
                    mProcedureName = "MGetsubstockist1";
                    mFields = "loginid|customer";
                    mValues = loginuser + "|" + optionSelected;
                }
                if (logintype == 3) {
                    mProcedureName = "MGetagent2";
                    mFields = "loginid|customer";
                    mValues = loginuser + "|" + optionSelected;
                }
                if (logintype == 4) {
                    mProcedureName = "MGetcustomer1";
                    mFields = "loginid|customer";
                    mValues = loginuser + "|" + optionSelected;
                }
                if (logintype == 6) {
                    mProcedureName = "MGetcustomer1";
                    mFields = "loginid|customer";
                    mValues = loginuser + "|" + optionSelected;
                }
                // These types filter by the stockist flag ("Y" or "N") instead of by the logged-in
                // user.
                if (logintype == 1 || logintype == 5 || logintype == 7) {
                    mProcedureName = "MGetstockist21";
                    mFields = "customer|value";
                    mValues = optionSelected + "|" + stockist;
                }
                new AsyncData(getActivity(), enumParser.CUSTOMER, Global.getServerName(), Global.getDbName()).execute(mProcedureName, mFields, mValues);
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetCustomerData()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Shows tomorrow's date. Calendar.add rolls the month and year as needed, so on the last day
     * of a year the date moves into the next year. stopdate and time come from myCalendar instead,
     * which holds the creation time unless a date was picked.
     */
    public void currentDate() {
        try {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, 1);
            Date tomorrow = c.getTime();
            String datef = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(tomorrow);

            Global.getInstance().getEtdate().setText(datef);

            stopdate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(myCalendar.getTime());
            time = myCalendar.getTime().toString().substring(11, 16);
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "currentDate()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }


    // Onload Disable Button
    public void disableButtonOnload() {
        // Idle state: Add, Edit and Delete are available, Save is hidden, and every input is
        // locked.
        btnadd.setEnabled(true);
        btnedit.setEnabled(true);
        btndelete.setEnabled(true);
        btnsave.setEnabled(false);
        btnadd.setVisibility(View.VISIBLE);
        btnedit.setVisibility(View.VISIBLE);
        btndelete.setVisibility(View.VISIBLE);
        btnsave.setVisibility((View.GONE));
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

        // setBackground needs API level 16, which is JELLY_BEAN.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }
    }

    //on Activity Result disable button
    //on cancel button clicked
    public void disableButtonOnActivityResult() {
        // Same idle state as on load, plus a cleared lottery selection and reset totals. Every row
        // in the shared list is marked selected.
        try {
            btnadd.setEnabled(true);
            btnedit.setEnabled(true);
            btndelete.setEnabled(true);
            btnsave.setEnabled(false);
            btnadd.setVisibility(View.VISIBLE);
            btnedit.setVisibility(View.VISIBLE);
            btndelete.setVisibility(View.VISIBLE);
            btnsave.setVisibility((View.GONE));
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
            for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
                MLotery.getInstance().getLoteriesList().get(i).setSelected(true);
            }
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onClickCancel", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    // on delete button clicked
    public void disableButtonOnDelete() {
        // Delete-mode buttons: Add is hidden and disabled, while Edit, Delete and Save are shown
        // and enabled.
        focusFlag = true;
        Global.getInstance().setFromEdit(false);
        btnadd.setEnabled(false);
        btnedit.setEnabled(true);
        btndelete.setEnabled(true);
        btnsave.setEnabled(true);
        btnadd.setVisibility(View.GONE);
        btnedit.setVisibility(View.VISIBLE);
        btndelete.setVisibility(View.VISIBLE);
        btnsave.setVisibility((View.VISIBLE));
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * Only the count field's action does real work: it checks the serial length, then runs
     * loadTicketsOnCountClick. Returning false leaves the action unconsumed, so the keyboard's
     * default handling still runs.
     */
    @Override
    public boolean onEditorAction(final TextView v, int i, KeyEvent keyEvent) {

        try {
            switch (v.getId()) {
                case R.id.etTicketNo:
                    // Sets the next-focus target rather than moving focus now. It takes effect on
                    // a later forward move.
                    if (etEndNo.getVisibility() == View.VISIBLE) {
                        etTicketNo.setNextFocusForwardId(R.id.etEndNo);
                    } else {
                        etTicketNo.setNextFocusForwardId(R.id.etCount);
                    }
                    break;
                case R.id.etCount:
                    if (etTicketNo.getText().length() != checkedRadioButton) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                etTicketNo.requestFocus();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                        return false;
                    }
                    loadTicketsOnCountClick(false);
                    break;
                case R.id.etEndNo:
                    etEndNo.setNextFocusForwardId(R.id.etCount);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onEditorAction()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return false;
    }

    /**
     * Validates the entry and starts the server chain. The fields are captured first because every
     * later step reads lticket, lEndno, lcount and seldate. Checks run in this order: serial
     * present, end and serial lengths, positive count, customer and lottery chosen, count under
     * the group ceiling; the first failure shows a message and returns false. It returns true even
     * after a logged exception.
     */
    public boolean loadTicketsOnCountClick(boolean isBook) {

        int countVal = 0;
        try {
            // The totals must parse. The "0" and "0.00" set by onAddClick do; any other text
            // throws and skips the whole check.
            TotalCount = Integer.parseInt(ettotalCount.getText().toString());
            TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
            CustomerName = AtCustomerName.getText().toString();
            lticket = etTicketNo.getText().toString();
            lEndno = etEndNo.getText().toString();
            // Book always submits a count of 5, whatever the count field holds.
            if (isBook) {
                lcount = "5";
            } else {
                lcount = etcount.getText().toString();
            }
            seldate = etdate.getText().toString();
            if (lticket.isEmpty() && isBook == false) {
                Toast.makeText(getActivity(), " Please enter ticket number ", Toast.LENGTH_SHORT).show();
                etTicketNo.requestFocus();
                etTicketNo.setText("");
                return false;
            }

            if (!etEndNo.getText().toString().isEmpty() && lEndno.length() != checkedRadioButton) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        etEndNo.requestFocus();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                return false;
            }
            if (!etTicketNo.getText().toString().isEmpty() && lticket.length() != checkedRadioButton) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        etTicketNo.requestFocus();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                return false;
            }



            if (lcount.isEmpty()) {
                Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
                return false;
            }
            try {
                // A non-numeric count becomes 0 and is rejected by the next check.
                countVal = Integer.parseInt(lcount);
            } catch (NumberFormatException nfe) {
                countVal = 0;
            }

            if (countVal <= 0) {
                Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
                return false;
            }

            if (CustomerName.isEmpty()) {
                Toast.makeText(getActivity(), " Please select the Customer ", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (ATLotteryName.getSelectedItems().size() == 0) {
                Toast.makeText(getActivity(), " Please select the Lotery ", Toast.LENGTH_SHORT).show();
                return false;
            }
            // The chain begins with quota inserts; see CheckStockistQuotaInsert.
            if (checkTicketCountLength()) {
                CheckStockistQuotaInsert(0);

            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onEditorAction()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return true;
    }

    /**
     * Count ceiling by group: 9999 for one digit and 999 otherwise. For example, group 2 with
     * count 1000 clears the field and returns false.
     */
    boolean checkTicketCountLength() {
        if (checkedRadioButton == 1) {
            if (Integer.parseInt(lcount) <= 9999) {
                return true;
            } else {
                Toast.makeText(getActivity(), " Please enter ticket count less then 9999", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
            }
        } else if (checkedRadioButton == 2) {
            if (Integer.parseInt(lcount) <= 999) {
                return true;
            } else {
                Toast.makeText(getActivity(), " Please enter ticket count less then 999", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
            }
        } else if (checkedRadioButton == 3) {
            if (Integer.parseInt(lcount) <= 999) {
                return true;
            } else {
                Toast.makeText(getActivity(), " Please enter ticket count less then 999", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
            }
        } else {
            return true;
        }
        return false;
    }


    // Shows a toast for every selected lottery that already holds the current serial number.
    boolean isDuplicateWithGroupThree() {
        int res=0;
        int LoteriesLength=MLotery.getInstance().getLoteriesList().size();
        List<MTicket> selectedLotteryList = ATLotteryName.getSelectedItems();
        for (int i = 0; i < selectedLotteryList.size(); i++) {
            String sticket=selectedLotteryList.get(i).getLotteryID();
            for (int c = 0; c<LoteriesLength; c++) {
                String MTicketName=MLotery.getInstance().getLoteriesList().get(c).getTicketName();
                String MSerialNo=MLotery.getInstance().getLoteriesList().get(c).getSerialNo();
                // The row's ID goes through Integer.parseInt before comparison, so "07" compares
                // as "7" and a non-numeric ID throws. res becomes 1 on any match.
                int MLotteryDisplayOrder=Integer.parseInt(MLotery.getInstance().getLoteriesList().get(c).getLotteryID());
                 if(lticket.equalsIgnoreCase(MSerialNo) && sticket.equalsIgnoreCase(""+MLotteryDisplayOrder)) {
                    String msg = "Serial Number " + MSerialNo + " already exists for Ticket " + MTicketName;
                     res=1;
                    Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT).show();

                }
            }
        }
        return res!=0;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps one expansion mode at a time and reacts to the stockist, KL and ND boxes.
        try {
            switch (buttonView.getId()) {
                case R.id.cbstockist:
                    // Reloads customers with the new stockist flag.
                    if (isChecked) {
                        stockist = "Y";
                        GetCustomerData("%");
                    } else {
                        stockist = "N";
                        GetCustomerData("%");
                    }
                    break;
                case R.id.cbany:
                    // Range mode needs a serial that is empty or of group length. It then shows
                    // the end field and clears the other modes. Unchecking hides the end field
                    // unless 100s or 11s is still on.
                    if (isChecked) {
                        if(isSerialNoEQGroup()) {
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
                        chkAny = "N";
                        hideEndNoEditText(cbHundred, cbTripleOnce);
                    }
                    break;
                case R.id.cbTripleOne:
                    if (isChecked) {
                        if(isSerialNoEQGroup()) {
                            visibleEndNoEditText();
                            cbHundred.setChecked(false);
                            cbBO.setChecked(false);
                            cbBook.setChecked(false);
                            cbany.setChecked(false);
                        }else {
                            cbTripleOnce.setChecked(false);
                            showDialogGROUP();
                        }

                    } else {
                        hideEndNoEditText(cbany, cbHundred);
                    }
                    break;
                case R.id.cbHundred:
                    if (isChecked) {
                        if(isSerialNoEQGroup()) {
                            visibleEndNoEditText();
                            cbTripleOnce.setChecked(false);
                            cbBO.setChecked(false);
                            cbBook.setChecked(false);
                            cbany.setChecked(false);
                        }else {
                            cbHundred.setChecked(false);
                            showDialogGROUP();
                        }
                    } else {
                        hideEndNoEditText(cbany, cbTripleOnce);
                    }
                    break;
                case R.id.cbBO:
                    // BOX also rejects serials that Global.HasConsecutiveChars flags. It never
                    // needs an end number, so the end field is cleared and hidden.
                    if (isChecked) {
                        if (isSerialNoEQGroup()) {
                            if(isConsSerialNo()){
                                cbBO.setChecked(false);
                            }else {
                                cbHundred.setChecked(false);
                                cbTripleOnce.setChecked(false);
                                cbany.setChecked(false);
                                cbBook.setChecked(false);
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
                    // Book needs a serial of group length and submits the entry at once with count
                    // 5. An empty serial shows its own message instead.
                    if (isChecked) {
                        if (isSerialNoEQGroup() && !isSerialNoEmpty()) {
                            cbHundred.setChecked(false);
                            cbTripleOnce.setChecked(false);
                            cbBO.setChecked(false);
                            cbany.setChecked(false);
                            loadTicketsOnCountClick(true);
                        } else if (isSerialNoEmpty()) {
                            cbBook.setChecked(false);
                            showDialogSerialNoEmpty();
                        } else {
                            cbBook.setChecked(false);
                            showDialogGROUP();
                        }
                    }
                    break;
                case R.id.radio_kl:
                    // Checking KL selects the spinner's blank draw time and unchecks ND before
                    // reloading. The second block can reload again, so one toggle can send
                    // GetLottery more than once.
                    if (radio_kl.isChecked()) {
                        if (sadaptor != null && sadaptor.getCount() > 0) {
                            etStpTime.setSelection(sadaptor.getPosition(""));
                        }
                        radio_ng.setChecked(false);
                        GetLottery();
                    }

                    if ((!FLAG.equals("EDIT"))) {
                        if (AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                            customerSetText("");
                        } else {
                            if (radio_ng.isEnabled() && radio_kl.isEnabled() && !radio_ng.isChecked()) {
                                GetLottery();
                            }
                        }
                    }
                    break;

                case R.id.radio_ng:
                    // ND reloads when it is checked, and outside edit mode it reloads again when
                    // KL is off.
                    if ( radio_ng.isChecked()) {
                        GetLottery();

                    }
                    if ((!FLAG.equals("EDIT"))) {
                        if (AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                            customerSetText("");
                        } else {
                            if (radio_ng.isEnabled() && radio_kl.isEnabled() && !radio_kl.isChecked()) {
                                GetLottery();
                            }
                        }
                    }
                    break;
            }
        }catch (Exception ex){
            if(NetworkUtils.isNetworkAvailable(getActivity())){
                com.ixdano.activity.MainActivity.ErrorLog("SalesFragment", "onCheckedChanged()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("","");
        if(s.length() >= checkedRadioButton){
            if(etEndNo.getVisibility()== View.VISIBLE) {
                etEndNo.requestFocus();
            }else {
                etcount.requestFocus();
            }
        }
    }

    /**
     * Shows the end field when it is hidden. Focus then goes to the serial if it is empty,
     * otherwise to the end field.
     */
    private void visibleEndNoEditText() {
        if(etEndNo.getVisibility()==View.GONE || etEndNo.getVisibility()== View.GONE) {
            etEndNo.setVisibility(View.VISIBLE);
            txtEndno.setVisibility(View.VISIBLE);
            if(etTicketNo.getText().toString().isEmpty()){
                etTicketNo.requestFocus();
            }else{
                etEndNo.requestFocus();
            }

        }
    }

    private void showDialogGROUP() {
        Toast.makeText(getActivity(),"Serial number length should be "+checkedRadioButton+" digit", Toast.LENGTH_SHORT).show();
    }
    private void showDialogSerialNoEmpty() {
        Toast.makeText(getActivity(),"Please enter serial no.", Toast.LENGTH_SHORT).show();
    }

    /**
     * An empty serial passes, so a mode can be chosen before any digits are typed.
     */
    private boolean isSerialNoEQGroup() {
        return ((etTicketNo.getText().toString().isEmpty() || (etTicketNo.getText().length() == checkedRadioButton)));
    }

    private boolean isSerialNoEmpty() {
        return etTicketNo.getText().toString().isEmpty();
    }
    /**
     * Only serials longer than one character are checked. A flagged serial shows a toast and
     * returns true.
     */
    private boolean isConsSerialNo() {
        Boolean bool=false;
        if((etTicketNo.getText().toString().length()>1)){
            bool=Global.HasConsecutiveChars(etTicketNo.getText().toString().trim(),etTicketNo.getText().toString().trim().length());
            if(bool){
                Toast.makeText(getActivity(),"Serial number length should not be in consicutive digit", Toast.LENGTH_SHORT).show();
            }
        }
        return bool;
    }


    /**
     * The end field hides only when neither of the two other range modes is on, and its text is
     * cleared either way. Focus then returns to the serial when it is empty or the wrong length,
     * otherwise it goes to the count.
     */
    private void hideEndNoEditText(CheckBox checkBox, CheckBox checkBox2) {
        if (!checkBox.isChecked() && !checkBox2.isChecked()) {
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
        Log.i("","");
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Shows the keyboard when the count or end field gains focus. Leaving the end field
        // validates it.
        try {
            switch (view.getId()){
                case R.id.etCount:
                    if(b) {
                        try {
                            InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(etcount, InputMethodManager.SHOW_IMPLICIT);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        if(!etTicketNo.getText().toString().isEmpty()){
                        }
                    }
                    break;
                case R.id.etEndNo:
                    if(b) {
                        try {
                            InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(etEndNo, InputMethodManager.SHOW_IMPLICIT);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        if (!etTicketNo.getText().toString().isEmpty() ) {
                            // In range and 11s modes the end number must match the group length.
                            if (etEndNo.getText().length() != checkedRadioButton && (cbany.isChecked() || cbTripleOnce.isChecked())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        etEndNo.requestFocus();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.setCanceledOnTouchOutside(false);
                                alert.show();
                            }else if(cbHundred.isChecked() && etEndNo.getText().toString().trim().length()==1) {
                                String strSerialNumber = etTicketNo.getText().toString();
                                String strEndNumber = etEndNo.getText().toString();
                                int inSerialNo, inEndNo;
                                inSerialNo = Integer.parseInt(strSerialNumber);
                                inEndNo = Integer.parseInt(strEndNumber);
                                // The end number must have the same parity as the serial number
                                if ((inSerialNo % 2 == 0) && (inEndNo % 2 == 0) || (inSerialNo % 2 != 0) && (inEndNo % 2 != 0)) {

                                } else {
                                    String serialMessage = "";
                                    if (inSerialNo % 2 == 0)
                                        serialMessage = "please enter num in between 0 to 8";
                                    else
                                        serialMessage = "please enter num in between 1 to 9";
                                    AlertDialog.Builder builderInputSerial = new AlertDialog.Builder(getActivity());
                                    builderInputSerial.setMessage(serialMessage);
                                    builderInputSerial.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            etEndNo.requestFocus();
                                        }
                                    });
                                    AlertDialog alertDialog = builderInputSerial.create();
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.show();
                                }
                            }
                        }
                    }
                    break;
            }
        }catch (Exception ex){
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                com.ixdano.activity.MainActivity.ErrorLog("SalesFragment","onFocusChange", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }

    public void getAlarm() {
        // Fetches the alarm text. Any exception is swallowed.
        try{
            new LocalAsyncTask(getActivity(), enumParser.GET_ALARM, Global.getServerName(),Global.getDbName()).execute("Get_Alarm", "", "");
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) ;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Add does not open entry mode directly. getAppVersion's reply calls getUserAccess,
            // whose reply calls getToken, and the reply carrying TokenID calls onAddClick. Without
            // a network nothing happens.
            case R.id.btnAdd:
                FLAG="ADD";
                focusFlag = true;
                Global.getInstance().setFromEdit(false);
                if(NetworkUtils.isNetworkAvailable(getContext())){
                    getAppVersion();
                }
                break;

            case R.id.btnNickUpdate:
                // Only a non-empty nick name is sent, paired with the current bill number.
                String strnick = ATNickName.getText().toString().trim();
                if(!strnick.isEmpty())
                updateNickName(strnick);
                break;

            case R.id.btnCancel:
                // Asks for confirmation only when rows exist and no edit is in progress; otherwise
                // it cancels at once.
                if (!(MLotery.getInstance().getLoteriesList().size() <= 0) && !FLAG.equals("EDIT"))
                    canclePopUp();
                else
                    onCancelClick();
                break;

            // Locks every input and opens EditSalesTomorrowActivity so the user can pick a bill to
            // delete. The chosen bill comes back through onActivityResult with result code 2.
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
                        Intent IntEdit = new Intent(getActivity(), EditSalesTomorrowActivity.class);
                        IntEdit.putExtra("FLAG","DELETE");
                        startActivityForResult(IntEdit, 2);
                    }
                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("SalesFragment", "onClickDelete", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
                break;

            case R.id.btnEdit:
                try {
                    // Blocked once the version check has marked an update as needed.
                    if (Global.getUpdateApp().equals("TRUE")) {
                        Toast.makeText(getActivity(), "Please download the latest version of MyGalaxy App to make new sales", Toast.LENGTH_SHORT).show();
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
                    // onActivityResult keys on the result code, and result code 1 loads the chosen
                    // bill for editing.
                    Intent IntEdit = new Intent(getActivity(), EditSalesTomorrowActivity.class);
                    IntEdit.putExtra("FLAG","EDIT");
                    startActivityForResult(IntEdit, 1);
                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("SalesFragment", "onClickEdit", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
                break;

            case R.id.btnSave:
                // The totals are read before the checks, so a non-numeric total throws here,
                // outside the try, and out of onClick.
                TotalCount = Integer.parseInt(ettotalCount.getText().toString());
                TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());

                Integer TypeOfLogin=Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
                // These login types cannot save.
                if(TypeOfLogin==9 || TypeOfLogin==10 || TypeOfLogin==11 ){
                    return;
                }

                try {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        if (!AtCustomerName.getText().toString().isEmpty()) {
                            if (!(MLotery.getInstance().getLoteriesList().size() <= 0)) {
                                int SelectedCount = 0;
                                if (FLAG.equals("EDIT")) {
                                    List<MLotery> lotteriesList = MLotery.getInstance().getLoteriesList();
                                    for (int i = 0; i < lotteriesList.size(); i++) {
                                        if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {
                                            SelectedCount++;
                                        }
                                    }
                                }
                                // When editing, at least one ticket has to be selected
                                if (!FLAG.equals("EDIT") || SelectedCount != 0) {
                                    // Save stays disabled until a limit reply re-enables it or the
                                    // save reply arrives, so a second tap cannot submit twice.
                                    enableSave(false);
                                    GetPaymentLimitCustomer();
                                } else
                                    Toast.makeText(getActivity(), "Please make sure that you are selected required tickets", Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(getContext(), "Please select the lottery...", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "Please select customer...", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Internet...", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(getActivity()))
                    MainActivity.ErrorLog("SalesFragment", "onClickSave", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
                break;

            case R.id.etDate:
                // The picker opens at myCalendar's date and writes back through the date listener.
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }


    private void enableSave(boolean isEnable) {
        btnsave.setEnabled(isEnable);
    }

    /**
     * Recomputes the totals, rebinds the adapter to the live shared list and marks every row
     * displayed. GetSalesRate relies on that mark to tell old rows from the rows it just added.
     */
    public void setDataSalesFragmentTableView() {
        customerEnableText(false);
        salesFragmentTableView.setColumnCount(5);
        setTotalCount_Amount(MLotery.getInstance().getLoteriesList());
        final List<MLotery> lotery = MLotery.getInstance().getLoteriesList();
        SalesFragmentDataParentAdapter adapter = new SalesFragmentDataParentAdapter(getActivity(), lotery, "SalesTomorrow");
        salesFragmentTableView.setDataAdapter(adapter);
        for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
            MLotery.getInstance().getLoteriesList().get(i).setItemDisplayed(true);
        }

    }

    public void clearSalesFragmentTableView() {
        // Hides the unsaved-count panel, empties the shared list and binds an empty adapter.
        linCount.setVisibility(View.GONE);
        salesFragmentTableView.setColumnCount(5);
        MLotery.getInstance().getLoteriesList().clear();
        SalesFragmentDataParentAdapter adapter = new SalesFragmentDataParentAdapter(getActivity(), MLotery.getInstance().getLoteriesList(), "SalesTomorrow");
        salesFragmentTableView.setDataAdapter(adapter);
    }

    /**
     * After a partial save, rows not named in tableData were saved. They are removed, and their
     * count and amount are summed as saved; the remaining rows are unselected and shown red as
     * unsaved. With 5 rows and 2 returned, 3 are removed and the 2 left make up the unsaved
     * totals.
     */
    public void unSavedListSalesFragmentTableView(ArrayList<UnSavedTickets> tableData) {
        Double amt = 0.0, savedTotalamt = 0.0;
        int totalDigits = 0, savedTotalDigits = 0;
        salesFragmentTableView.setColumnCount(5);
        // Iterates over a copy, so removals from the shared list don't shift the loop.
        List<MLotery> remove = new ArrayList<>(MLotery.getInstance().getLoteriesList());
        for (int i = 0; i < remove.size(); i++) {
            MLotery mLotery = remove.get(i);
            boolean isExist = false;
            for (int j = 0; j < tableData.size(); j++) {
                UnSavedTickets tickets = tableData.get(j);
                if (mLotery.getTicketName().equals(tickets.getTicketName()) && mLotery.getSerialNo().equals(tickets.getSerialno())) {
                    isExist = true;
                }
            }
            if (!isExist) {
                int index = MLotery.getInstance().getLoteriesList().indexOf(mLotery);
                if (MLotery.getInstance().getLoteriesList().size() > index) {
                    savedTotalDigits += MLotery.getInstance().getLoteriesList().get(index).getCount();
                    savedTotalamt += MLotery.getInstance().getLoteriesList().get(index).getAmount();
                    MLotery.getInstance().getLoteriesList().remove(index);
                }
            }
        }
        for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
            totalDigits += MLotery.getInstance().getLoteriesList().get(i).getCount();
            amt += MLotery.getInstance().getLoteriesList().get(i).getAmount();
            MLotery.getInstance().getLoteriesList().get(i).setSelected(false);
            MLotery.getInstance().getLoteriesList().get(i).setRedBackground(true);
        }
        // The panel and the totals change only when something remains unsaved.
        if (totalDigits > 0) {
            linCount.setVisibility(View.VISIBLE);
            ettotalCount.setText("" + savedTotalDigits);
            ettotalCount1.setText("" + savedTotalDigits);
            etTotalCountUnsaved.setText("" + totalDigits);
            try {
                etTotalSalesAmt.setText(String.format(Locale.US, "%.2f", savedTotalamt));
                etTotalSalesAmt1.setText(String.format(Locale.US, "%.2f", savedTotalamt));
                etTotalSalesAmtUnsaved.setText(String.format("%.2f", amt));
            } catch (Exception e) {
            }
        }
        final List<MLotery> lotery = MLotery.getInstance().getLoteriesList();
        SalesFragmentDataParentAdapter adapter = new SalesFragmentDataParentAdapter(getActivity(), lotery, "SalesTomorrow");
        salesFragmentTableView.setDataAdapter(adapter);
    }

    /**
     * subList over the whole list is a view, so Collections.reverse reorders the shared list
     * itself. [c, b, a] becomes [a, b, c] for every later reader, not just for this adapter.
     */
    public void reverseSalesFragmentTableView() {
        customerEnableText(false);
        salesFragmentTableView.setColumnCount(5);
        List<MLotery> olist = MLotery.getInstance().getLoteriesList();
        List<MLotery> newList = olist.subList(0, olist.size());
        Collections.reverse(newList);
        SalesFragmentDataParentAdapter adapter = new SalesFragmentDataParentAdapter(getActivity(), newList, "SalesTomorrow");
        salesFragmentTableView.setDataAdapter(adapter);
    }

    private void canclePopUp() {
        // Yes runs onCancelClick; No only closes the dialog.
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
            alertDialogBuilder.setMessage("Are you Sure , you want to cancel ?");
            alertDialogBuilder
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            onCancelClick();
                        }
                    })
                    .setNegativeButton("No", null);
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
            alert.getWindow().getAttributes();
        } catch (Exception e) {
        }
    }

    public void onAddClick() {
        // Entry state reached at the end of the add-button chain: tomorrow's date, unlocked
        // inputs, zeroed totals, the 3-digit group and an empty table.
        try {
            currentDate();
            // Customers are fetched the first time (Global FLAG) and again whenever the cached
            // list holds no more than its placeholder.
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
            // Triggers the group listener only if rb3 was not already checked.
            rb3.setChecked(true);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            }
            clearSalesFragmentTableView();
            if (MCustomer.getInstance().getCustomers().size() <= 1) {
                GetCustomerData("%");
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onClickADD", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void onCancelClick() {
        // Returns to idle. It clears this device's quota without reloading draw times, empties and
        // hides the table, and resets the totals and bill number.
        try {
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
            int length = MLotery.getInstance().getLoteriesList().size();
            for (int i = 0; i < length; i++) {
                MLotery.getInstance().getLoteriesList().get(i).setSelected(true);
            }
            salesFragmentTableView.setVisibility(View.INVISIBLE);
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onClickCancel", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void disableSaveButton() {
        // State after a finished save: inputs are locked, Add, Edit and Delete come back, and Save
        // is hidden.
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
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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
            // The shared list is emptied first so the bill's rows replace the current ones.
            MLotery.getInstance().getLoteriesList().clear();
            Global.getInstance().setBillSelected("EMPTY");
            if (resultCode == 1) {
                FLAG = "EDIT";
                String CheckedTags = data.getStringExtra("MESSAGE");
                ATNickName.setText(data.getStringExtra("NICK"));
                btnNickUpdate.setVisibility(View.VISIBLE);
                String str = CheckedTags + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + MUserLogin.getInstance().getTypeOfLoginID();
                new LocalAsyncTask(getActivity(), enumParser.GET_SALES_DETAILS, Global.getServerName(), Global.getDbName()).execute(new String[]{"MGetsalesdetailsTomorrow", "salesbill|created|logintype", str});
            } else if (resultCode == 2) {
                FLAG = "DELETE";
                disableButtonOnActivityResult();
                String CheckedTags = data.getStringExtra("MESSAGE");
                String str = CheckedTags + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + MUserLogin.getInstance().getTypeOfLoginID();
                new LocalAsyncTask(getActivity(), enumParser.GET_SALES_DETAILS, Global.getServerName(), Global.getDbName()).execute(new String[]{"MGetsalesdetailsTomorrow", "salesbill|created|logintype", str});
            } else {
                onCancelClick();
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onActivityResult", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Sums count and amount over selected rows only. Amounts are shown with two decimals in
     * Locale.US, so rows of 3.75 and 2.5 give "6.25".
     */
    void setTotalCount_Amount(List<MLotery> mLoteries) {
        try {
            int TotalCount = 0;
            double TotalAmount = 0;
            for (int i = 0; i < mLoteries.size(); i++)
                if (mLoteries.get(i).isSelected()) {
                    int count = mLoteries.get(i).getCount();
                    double amount = mLoteries.get(i).getAmount();
                    TotalCount += count;
                    TotalAmount += amount;
                }
            ettotalCount.setText("" + TotalCount);
            ettotalCount1.setText("" + TotalCount);
            try {
                double roundOff = Math.floor(TotalAmount * 100);
                String value = String.format(Locale.US, "%.2f", TotalAmount);
                etTotalSalesAmt.setText(value);
                etTotalSalesAmt1.setText(value);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "setTotalCount_Amount", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    void action_save(String InputXMl) {
        try {
            String customer = MLoteryDetailsHeaderData.getInstance().getCustomer();
            String QueryName = null, ColumnName = null, result = null;
            String action1 = String.valueOf(0), id;
            // FLAG "DELETE" gives D, "EDIT" gives U, and anything else gives I.
            String action = !FLAG.equals("DELETE") ? !FLAG.equals("EDIT") ? "I" : "U" : "D";
            if (action.equals("D")) {
                id = Global.getInstance().getCheckedTAG();
                action1 = "0";
            } else if (action.equals("U")) {
                id = Global.getInstance().getCheckedTAG();
                action1 = customer;
            } else {
                action = "I";
                id = action1;
                action1 = "0";
            }
            // action|id|oldcustomer|
            action += "|" + id + "|" + action1 + "|";
            // The date comes from etdate through dateFormater. A parse failure leaves null, which
            // is sent as "null".
            String date = dateFormater(etdate.getText().toString());
            String CreatedBy = MUserLogin.getInstance().getUserLoginID();
            QueryName = "MInsertmsalesXMLReplaceTomorrowv1Mobilev1";
            ColumnName = "action|id|oldcustomer|createdby|customer|date|InputXML|logintype|version|ProcessID|TokenID|Nick";
            // A new sale starts "I|0|0|" and continues with creator, customer, date and XML. Pipes
            // are stripped from the nick name so it cannot shift the field split: "a|b" goes as
            // "ab".
            result = action + CreatedBy + "|" + CustomerID + "|" + date + "|" + InputXMl
                    + "|" + MUserLogin.getInstance().getTypeOfLoginID()
                    + "|" + getActivity().getResources().getString(R.string.app_version)
                    + "|" + android_id + "|" + TokenID + "|" + ATNickName.getText().toString().replace("|", "");
            new LocalAsyncTask(getActivity(), enumParser.INSERT).execute(new String[]{QueryName, ColumnName, result});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Parses with dd/MM/yyyy and formats the same way, normalising the date. DateFormat.parse
     * reads from the start and ignores leftover text, so the appended suffix is not read for a
     * well-formed date. Unparseable input is logged and returns null.
     */
    String dateFormater(String ds) {
        String str1 = null;
        SimpleDateFormat source = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat target = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            Date date = source.parse(ds + "-2016");
            str1 = target.format(date);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "dateFormater", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return str1;
    }

    /**
     * Sends "<product>|<version>" from resources. An empty reply marks the app as needing an
     * update; otherwise the reply leads to getUserAccess.
     */
    public void getAppVersion() {
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                String queryName = "MGetversionnew1", columnName = "product|version";
                String currentversion = "", productname = "";
                productname = getActivity().getResources().getString(R.string.product_name);
                currentversion = getActivity().getResources().getString(R.string.app_version);
                String packno = productname + "|" + currentversion;
                new LocalAsyncTask(getActivity(), enumParser.CHK_APP_VERSION, Global.getServerName(), Global.getDbName()).execute(new String[]{queryName, columnName, packno});
            }
        } catch (Exception e) {
            e.printStackTrace();
            MainActivity.ErrorLog("SalesFragemnt", "versioncheck", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void getUserAccess() {
        // Reads the login's isactive flag with a SQL statement. The reply blocks access on "D" and
        // otherwise requests a token.
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                String queryName = "select isactive from muserlogin where userloginid='" + loginuser + "'";
                new LocalTimerAsyncTask(getActivity(), enumParser.GET_USER_ACCESS).execute(new String[]{queryName});
            }
        } catch (Exception e) {
            e.printStackTrace();
            MainActivity.ErrorLog("SalesFragemnt", "versioncheck", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    Void GetDateTime() {
        // Runs on every timer tick. It asks the server for its current date-time, and the reply
        // refreshes the header and then fetches the stoppage minutes.
        try {
            new LocalTimerAsyncTask(getActivity(), enumParser.GET_DATETIME).execute(new String[]{"Select Getdate() as Datetime"});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "GetDateTime()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return null;
    }

    public void GetStoppageAlarm() {
        // Fetches stoppage minutes. Its reply appends them to the timer text.
        try {
            new LocalTimerAsyncTask(getActivity(), enumParser.GET_STOPAGGE_ALARM, Global.getServerName(), Global.getDbName()).execute("GetMstoppagealarm", "", "");

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetStoppageAlarm()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    public void GetAllDrawTime() {
        // Fetches draw times for the chosen customer. The reply fills the spinner.
        try {
            String loginuser = String.valueOf(CustomerID);
            new LocalAsyncTask(getActivity(), enumParser.GET_ALL_DRAW_TIME, Global.getServerName(), Global.getDbName()).execute("GetAllDrawTimeTomorrow", "loginuser", loginuser);
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }

    }

    public void ClearBlankstockistQuota(boolean fromCust) {
        // Calls ClearBlankstockistQuota with this device's ID and day "tomo". fromCust true makes
        // the reply fetch draw times, which is how picking a customer continues.
        try {
            String joined = android_id + "|tomo";

            new LocalAsyncTask(getActivity(), enumParser.CLEAR_BLANK, fromCust).execute("ClearBlankstockistQuota", "ProcessID|day", joined);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    public void GetPassCode() {
        // Checks the login's passcode. A reply with no columns forces a fresh login.
        try {
            String loginuser = String.valueOf(this.loginuser);
            new LocalAsyncTask(getActivity(), enumParser.GET_PASSCODE).execute("getpasscode", "loginid", loginuser);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    private void spinnerDrawTimeAdaptor() {
        // Rebuilds the draw-time spinner and selects index 0. The spinner's selection listener
        // then stores DrawTime and reloads lotteries.
        try {
            sadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, DrawTimeArray);
            etStpTime.setAdapter(sadaptor);

            if (sadaptor.getCount() > 0) {
                etStpTime.setSelection(0);
            }
        } catch (Exception e) {
            MainActivity.ErrorLog("ActualSalesReport", "spinnerAdaptor", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Requests lotteries for the current group, date, time, customer, flags and draw time. With KL
     * checked and All unchecked the values look like
     * "%|000|<date>|14:30|5|<customer>|<user>|1|0|<draw time>|0". The reply fills the lottery
     * picker in add mode and then loads nick names.
     */
    public void GetLottery() {
        if (logintype == 9 || logintype == 10 || logintype == 11) {
            return;
        }

        try {
            // grp follows the current group, so a group change reloads lotteries for the new
            // serial length.
            grp = etgroup.getText().toString();

            int kl = this.radio_kl.isChecked() ? 1 : 0;
            int nd = this.radio_ng.isChecked() ? 1 : 0;
            int all = this.cbAll.isChecked() ? 1 : 0;

            lotteryname = "%";

            String strDate = Global.dateFormater1(etdate.getText().toString());

            // ND is always sent as 0
            String jsondata = lotteryname + "|" + grp + "|" + strDate + "|" + time + "|" + logintype + "|" + CustomerID + "|" + loginuser + "|" + kl + "|" + 0 + "|" + DrawTime + "|" + all;
            new LocalAsyncTask(getActivity(), enumParser.GET_LOTERY, Global.getServerName(), Global.getDbName()).execute("MGetlotterymasterbynamewithstoppageNewTomorrowV1", "lotteryname|grp|stopdate|time|typeoflogin|customer|loginuser|KL|ND|drawtime|All", jsondata);
        } catch (Exception ex) {
            NetworkUtils.isNetworkAvailable(getActivity());
        }
    }

    public void loadNickName() {
        try {
            // The trailing "|" sends an empty nick name filter.
            String jsondata = createdby + "|";
            new LocalAsyncTask(getActivity(), enumParser.GET_NICKNAME, Global.getServerName(), Global.getDbName()).execute("Get_nickName", "createdby|nickname", jsondata);
        } catch (Exception e) {
        }
    }

    private void customToast(String value) {
        // A long toast centred on screen, used for save results.
        Toast toast = Toast.makeText(getActivity(), value, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * One instance per server call. enmParser picks the web method in doInBackground and the reply
     * handling in onPostExecute. The constructors store call context: ticketPosition is the chain
     * index, fromCust comes from ClearBlankstockistQuota, data feeds setAmountEdit, and ServerName
     * and DBName feed the version and alarm calls. Like any AsyncTask, each instance can execute
     * once.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final Context context;
        private String[] data, data1;
        private Global globle = null;
        private boolean fromCust;
        private androidx.appcompat.app.AlertDialog internetDialog;
        private enumParser enmParser;
        private String[] loginData = new String[0];
        private int ticketPosition;
        private String ServerName;
        private String DBName;
        private int serialnoPosition;
        private boolean isFromSave = false;
        private ProgressDialog alertDialog;
        private ArrayList<UnSavedTickets> unSavedList;

        public LocalAsyncTask(Activity activity1, enumParser newEnum) {
            context = activity1;
            data = this.data;
            enmParser = newEnum;
        }


        public LocalAsyncTask(Activity activity1, enumParser newEnum, String[] Data) {
            enmParser = newEnum;
            context = activity1;
            data = Data;
        }

        /**
         * Used by the quota and allotment chains so that the reply knows which selected lottery
         * was just checked.
         */
        public LocalAsyncTask(Activity activity1, enumParser newEnum, int ticketPosition) {
            this.enmParser = newEnum;
            context = activity1;
            this.ticketPosition = ticketPosition;
        }

        public LocalAsyncTask(Activity activity1, enumParser newEnum, String[] Data, String serverName1, String dbName1, int ticketPosition, int serialnoPosition, boolean isFromSave) {
            data = Data;
            enmParser = newEnum;
            context = activity1;
            ServerName = serverName1;
            DBName = dbName1;
            this.ticketPosition = ticketPosition;
            this.isFromSave = isFromSave;
            this.serialnoPosition = serialnoPosition;
        }

        public LocalAsyncTask(Activity activity1, enumParser newEnum, String serverName1, String dbName1, String[] Data) {
            data = Data;
            enmParser = newEnum;
            context = activity1;
            ServerName = serverName1;
            DBName = dbName1;
        }

        public LocalAsyncTask(Activity activity1, enumParser newEnum, String[] Data, String serverName1, String dbName1) {
            data = Data;
            enmParser = newEnum;
            context = activity1;
            ServerName = serverName1;
            DBName = dbName1;
        }

        public LocalAsyncTask(Activity activity1, enumParser newEnum, String serverName1, String dbName1) {
            enmParser = newEnum;
            context = activity1;
            ServerName = serverName1;
            DBName = dbName1;
        }

        /**
         * Used by ClearBlankstockistQuota; fromCust decides whether the reply continues to draw
         * times.
         */
        public LocalAsyncTask(Activity activity1, enumParser newEnum, boolean fromCust) {
            context = activity1;
            enmParser = newEnum;
            this.fromCust = fromCust;
        }

        public LocalAsyncTask(Activity activity1, enumParser newEnum, int ticketPosition, boolean isFromSave) {
            enmParser = newEnum;
            context = activity1;
            this.ticketPosition = ticketPosition;
            this.isFromSave = isFromSave;
        }


        public LocalAsyncTask(Activity activity1, enumParser newEnum, String[] Data, int ticketPosition, boolean isFromSave) {
            enmParser = newEnum;
            context = activity1;
            data = Data;
            this.ticketPosition = ticketPosition;
            this.isFromSave = isFromSave;
        }

        public LocalAsyncTask(Activity activity1, enumParser newEnum, ArrayList<UnSavedTickets> unSavedList) {
            enmParser = newEnum;
            context = activity1;
            this.unSavedList = unSavedList;
        }

        @Override
        protected void onPreExecute() {
            // Every call shows a non-cancelable loading dialog that onPostExecute dismisses, so
            // the calls in a chain show one dialog after another.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(context.getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            // params: procedure name, parameter names, parameter values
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

                case INSERT:
                    return CallExecuteSP(params[0], params[1], params[2]);

                case CHK_APP_VERSION:
                case GET_ALARM:
                    return CallChkVersionWebsevice(params[0], params[1], params[2]);

                default:
                    return null;
            }
        }

        @Override
        protected void onPostExecute(Object responce) {

            // alertDialog is created in onPreExecute, so this guard skips only when that step
            // failed.
            if (alertDialog != null) {

                alertDialog.dismiss();
                try {
                    SoapObject data = null;

                    // Save reply: row 0 holds SalesID, or Column1 when the server sends a message
                    // instead, and Column1 forces "0".
                    if (enmParser
                            .equals(enumParser.INSERT)) {

                        Log.i("SAVE", "INSERT" + responce);
                        try {

                            data = (SoapObject) ((SoapObject) responce)
                                    .getProperty(1);
                            if (!data.toString().equals("anyType{}")) {
                                SoapObject tableData = (SoapObject) data
                                        .getProperty(0);

                                SoapObject innerTable = (SoapObject) tableData
                                        .getProperty(0);

                                String ParMessage = "0";

                                if (innerTable.hasProperty("SalesID"))
                                    ParMessage = innerTable.getProperty(
                                            "SalesID").toString();

                                if (innerTable.hasProperty("Column1")) {
                                    ParMessage = "0";
                                }


                                // Rejected tickets come from the rows after row 0.
                                ArrayList<UnSavedTickets> updateTicketsList = update_unsaved_list(data, new ArrayList<UnSavedTickets>());
                                // There are three outcomes. Some tickets rejected marks them and
                                // locks the screen; bill "0" re-enables Save for a retry; a real
                                // bill number clears the table. For example, SalesID 1042 with no
                                // further rows shows "Bill No is ( 1042 )".
                                if (updateTicketsList.size() > 0) {
                                    unSavedListSalesFragmentTableView(updateTicketsList);
                                    etBillNo.setText(ParMessage);
                                    customToast("Quota is exceeded. Colored tickets are not saved.");
                                    disableSaveButton();
                                } else {
                                    if (ParMessage.equals("0")) {
                                        enableSave(true);
                                        etBillNo.setText(ParMessage);

                                        customToast("Save Records Again.");
                                    } else {
                                        etBillNo.setText(ParMessage);
                                        customToast("Bill No is ( " + ParMessage + " )");
                                        clearSalesFragmentTableView();
                                        disableSaveButton();
                                    }
                                }

                            } else {

                                enableSave(true);
                                customToast("Save Records Again.");
                            }

                        } catch (Exception e) {
                            // Any parse failure lets the user retry by re-enabling Save.
                            enableSave(true);
                            customToast("Save Records Again.");
                        }


                    } else if (enmParser
                            .equals(enumParser.MCheckTicketMaxAllotmentVSave)) {

                        try {
                            // Saves whatever the check reply contains.
                            action_save(parseJSON1());
                        } catch (Exception e) {
                            try {
                                enableSave(true);
                                customToast("Save Records Again.");
                            } catch (Exception e2) {
                                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                    MainActivity.ErrorLog("SalesFragment", "onPostExecute", e2.toString(), String.valueOf(e2.getStackTrace()[0]), getActivity());
                                }
                            }

                        }

                    } else if (enmParser.equals(enumParser.sp_stockistQuotaCheck_xmlVLevel1Mobile)) {
                        // no further handling for this check

                    } else if (enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV) || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentCount)) {


                        // Max-allotment reply: a table with rows names an unavailable ticket and
                        // stops the chain, while an empty table moves on to the next selected
                        // lottery.
                        try {
                            data = (SoapObject) ((SoapObject) responce)
                                    .getProperty(1);

                            if (!data.toString().equals("anyType{}")) {
                                SoapObject tableData = (SoapObject) data.getProperty(0);
                                SoapObject innerTable = (SoapObject) tableData.getProperty(0);
                                String TickName = innerTable.hasProperty("TicketName") ? innerTable.getProperty("TicketName").toString() : "";
                                String serialno = innerTable.hasProperty("serialno") ? innerTable.getProperty("serialno").toString() : "";
                                if (!TickName.isEmpty()) {
                                    Toast.makeText(
                                            getActivity(),
                                            TickName + " Ticket No (" + serialno + ") unavailable.",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(
                                            getActivity(),
                                            "Tickets unavailable",
                                            Toast.LENGTH_SHORT).show();
                                }
                                etTicketNo.requestFocus();
                            } else {
                                CheckTicketMaxAllotment(ticketPosition + 1);
                            }

                        } catch (IndexOutOfBoundsException e) {
                            // Only index errors are caught here. Other parse errors reach the
                            // outer catch.
                            Toast.makeText(
                                    getActivity(),
                                    "Tickets unavailable",
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Returns before the second dismiss and the log line at the end.
                        return;

                    } else if (enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1_user)
                            || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV_new)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheckvLevel)
                            || enmParser.equals(enumParser.enum_StockistQuataInsertOnCount_xml)
                            || enmParser.equals(enumParser.enum_StockistQuataInsertOnCount)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlv)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheckv)) {
                        // Quota and level checks share this handling. A table with rows stops the
                        // chain with a not-available message and returns focus to the serial.
                        try {
                            data = (SoapObject) ((SoapObject) responce)
                                    .getProperty(1);

                            if (!data.toString().equals("anyType{}")) {
                                SoapObject tableData = (SoapObject) data.getProperty(0);
                                SoapObject innerTable = (SoapObject) tableData.getProperty(0);
                                String TickName = innerTable.hasProperty("TicketName") ? innerTable.getProperty("TicketName").toString() : "";
                                String serialno = innerTable.hasProperty("serialno") ? innerTable.getProperty("serialno").toString() : "";
                                if (!TickName.isEmpty()) {
                                    Toast.makeText(
                                            getActivity(),
                                            TickName + " Ticket No (" + serialno + ") not available.",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(
                                            getActivity(),
                                            "Tickets not available",
                                            Toast.LENGTH_SHORT).show();
                                }
                                etTicketNo.requestFocus();
                            } else {
                                // cases are enumParser ordinals
                                switch (enmParser.ordinal()) {
                                    // Each listed ordinal continues its own chain with
                                    // ticketPosition + 1, or goes straight to rates. An unlisted
                                    // ordinal ends the chain silently.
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
                            Toast.makeText(
                                    getActivity(),
                                    "Tickets not available",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (enmParser.equals(enumParser.GET_PASSCODE)) {

                        try {
                            // Passcode reply: the number of columns in the first row decides, and
                            // an empty table counts as 0. Zero finishes this activity and opens
                            // the login screen.
                            SoapObject outerTab = (SoapObject) ((SoapObject) responce)
                                    .getProperty(1);
                            int count = !outerTab.toString().equals("anyType{}")
                                    ? ((SoapObject) ((SoapObject) outerTab.getProperty(0)).getProperty(0)).getPropertyCount()
                                    : 0;
                            if (count == 0) {

                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                        getActivity());
                                alertDialog
                                        .setIcon(android.R.drawable.ic_dialog_alert);
                                alertDialog.setTitle(R.string.app_name);
                                alertDialog.setMessage("Please login once again!!");
                                alertDialog.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                getActivity().finish();

                                                context.startActivity(new Intent(context, LoginActivity.class));

                                            }
                                        });
                                AlertDialog alert = alertDialog.create();
                                alert.setCanceledOnTouchOutside(false);
                                alert.show();
                                Window window = alert.getWindow();
                                WindowManager.LayoutParams lp = window.getAttributes();
                            }
                        } catch (Exception e) {
                            // a malformed passcode response is ignored
                        }

                    } else if (enmParser.equals(enumParser.CLEAR_BLANK)) {
                        // Only a clear triggered by a customer pick continues to draw times.
                        if (fromCust) {
                            GetAllDrawTime();
                        }

                    } else {

                        // Generic branch: it needs a result table, and innerTab is that table's
                        // first row.
                        SoapObject outerTab = (SoapObject) ((SoapObject) responce)
                                .getProperty(1);

                        if (!outerTab.toString().equals("anyType{}")) {
                            SoapObject outerTab2 = (SoapObject) outerTab
                                    .getProperty(0);
                            SoapObject innerTab = (SoapObject) outerTab2
                                    .getProperty(0);
                            // cases are enumParser ordinals
                            switch (enmParser.ordinal()) {
                                // Bill details: parsed into the shared list, reversed, and the
                                // pickers locked. The customer, customer type and totals are
                                // filled in, and the bill number is trimmed to its last six
                                // characters, so "1234567890" shows "567890".
                                case 6:

                                    Log.i("AsyncTask-",
                                            "Responce GET_SALES_DETAILS :"
                                                    + responce);

                                    if (new SalesDetailsParser(context)
                                            .parseData(responce,
                                                    NetworkUtils.SalesBillDetailsParams)) {

                                        reverseSalesFragmentTableView();
                                        ATLotteryName.setClickable(false);
                                        ATLotteryName.setEnabled(false);
                                        rb1.setEnabled(false);
                                        rb2.setEnabled(false);
                                        rb3.setEnabled(false);
                                        radio_kl.setEnabled(false);
                                        radio_ng.setEnabled(false);

                                        Global.getInstance()
                                                .setSetTextCustomer(true);
                                        Global.getInstance()
                                                .getAtCustomerName()
                                                .setText(
                                                        MLoteryDetailsHeaderData
                                                                .getInstance()
                                                                .getUserName());
                                        CustomerID = MLoteryDetailsHeaderData
                                                .getInstance()
                                                .getCustomer();
                                        setTotalCount_Amount(MLotery.getInstance().getLoteriesList());
                                        etTicketNo.requestFocus();
                                        customerlogintype = MLoteryDetailsHeaderData
                                                .getInstance()
                                                .getTypeOfLoginID();

                                        // The stored date is dd-MM-yyyy. It is shown raw first,
                                        // then converted to dd/MM/yyyy through Global's date view,
                                        // after which lotteries reload for that date.
                                        String salesdate = MLoteryDetailsHeaderData.getInstance().getSalesDate();
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                                        etdate.setText(salesdate);
                                        try {
                                            String billnumber = MLoteryDetailsHeaderData.getInstance().getSalesid();
                                            if (billnumber.length() >= 6) {
                                                int length = billnumber.length();
                                                String last6 = billnumber.substring(length - 6);
                                                etBillNo.setText(last6);
                                            } else {
                                                etBillNo.setText(billnumber);
                                            }
                                            Date date = sdf.parse(salesdate);
                                            Global.getInstance().getEtdate().setText(sdf1.format(date));
                                            GetLottery();
                                        } catch (Exception ex) {
                                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                                MainActivity.ErrorLog("SalesFragment", "GET_SALES_DETAILS", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                                            }
                                        }

                                    }

                                    etTicketNo.requestFocus();

                                    break;
                                // Draw times: one label per row plus a blank last entry, which KL
                                // selects.
                                case 23:

                                    if (new LotteryMasterReportRPTDataParser().parseData(responce)) {
                                        DrawTimeArray.clear();
                                        for (int i = 0; i < MLotteryMasterReportRPTTable.getInstance().getListItems().size(); i++) {
                                            DrawTimeArray.add(MLotteryMasterReportRPTTable.getInstance().getListItems().get(i).getDrawTime());
                                        }
                                        DrawTimeArray.add("");
                                        spinnerDrawTimeAdaptor();
                                    }
                                    break;

                                // Lotteries are parsed into MTicket's shared list. In add mode
                                // element 0 is removed from that list before the picker is filled,
                                // and choosing lotteries clears and focuses the serial and forces
                                // the keyboard open. Nick names load in every case.
                                case 4:

                                    Log.i("AsyncTask",
                                            "Responce MLoteryDetail :"
                                                    + responce);

                                    if (new LotteryDataParser(context)
                                            .parseData(responce,
                                                    NetworkUtils.GetLotteryParams)) {

                                        if (FLAG.equals("ADD")) {
                                            List<MTicket> TicketList = MTicket
                                                    .getInstance()
                                                    .getMTicketList();

                                            try {

                                                if ((ATLotteryName != null)
                                                        && (TicketList.size() > 0)) {
                                                    TicketList = MTicket
                                                            .getInstance()
                                                            .getMTicketList();
                                                    // remove(0) changes the singleton list itself, not a
                                                    // copy.
                                                    TicketList.remove(0);
                                                    if (TicketList.size() > 0) {

                                                        ATLotteryName
                                                                .setItems(TicketList,
                                                                        -1,
                                                                        false,
                                                                        new SpinnerListener() {

                                                                            @Override
                                                                            public void onItemsSelected(
                                                                                    List<MTicket> items) {
                                                                                etTicketNo
                                                                                        .post(new Runnable() {

                                                                                            @Override
                                                                                            public void run() {
                                                                                                try {
                                                                                                    etTicketNo
                                                                                                            .setText("");
                                                                                                    etTicketNo
                                                                                                            .requestFocus();
                                                                                                    InputMethodManager imm = (InputMethodManager) getActivity()
                                                                                                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                                                    imm.toggleSoftInput(
                                                                                                            InputMethodManager.SHOW_FORCED,
                                                                                                            0);
                                                                                                } catch (Exception ex) {
                                                                                                    ex.printStackTrace();
                                                                                                }

                                                                                            }
                                                                                        });

                                                                            }
                                                                        });

                                                    } else {
                                                        ATLotteryName
                                                                .clearAll();
                                                    }
                                                } else {
                                                    ATLotteryName.clearAll();
                                                }
                                            } catch (Exception e2) {
                                                if (NetworkUtils.isNetworkAvailable(context)) {
                                                    MainActivity.ErrorLog("AsyncData", "GET_LOTERY", e2.toString(), String.valueOf(e2.getStackTrace()[0]), context);
                                                }
                                            }

                                        }
                                    }
                                    loadNickName();

                                    break;

                                // Rate for an edited row. It needs a task built with data, since
                                // setAmountEdit reads this.data.
                                case 3:

                                    setAmountEdit(innerTab, this.data);

                                    break;

                                // A Minutes value means sales time is over, and the save path
                                // stops here. Otherwise the credit limit is checked.
                                case 8:
                                    String Minutes = innerTab
                                            .getProperty("Minutes").toString();

                                    if (!Minutes.equals("anyType{}")) {

                                        Toast.makeText(getContext(), "Your sales time is over.", Toast.LENGTH_SHORT).show();

                                        return;
                                    } else
                                        GetCreditLimitCustomer();

                                    break;

                                // Token reply: stores TokenID when present and opens add mode
                                // either way.
                                case 56:
                                    if (innerTab.hasProperty("TokenID")) {
                                        TokenID = innerTab.getProperty("TokenID").toString();
                                    }
                                    onAddClick();
                                    break;

                                // Fills the nick name autocomplete from the parsed list.
                                case 57:
                                    List<MNickName> list = new NickNameDataParser(context).parseData(responce);
                                    try {
                                        NickNameAdapter adapter = new NickNameAdapter(getActivity(),
                                                R.layout.nick_name_item, list);
                                        ATNickName.setAdapter(adapter);
                                    } catch (Exception e) {
                                        // the nick name list stays as it was
                                    }
                                    break;

                                // The alarm text slides in from 500 px to the right over 12 s and
                                // repeats forever.
                                case 19:
                                    String AlarmValue = innerTab.getProperty("AlarmValue").toString();

                                    if (!AlarmValue.equals("anyType{}")) {
                                        Animation mAnimation = new TranslateAnimation(500, 0, 0, 0);

                                        mAnimation.setDuration(12000);
                                        mAnimation.setRepeatMode(Animation.RESTART);
                                        mAnimation.setRepeatCount(Animation.INFINITE);
                                        toolbarAlarm.setAnimation(mAnimation);
                                        toolbarAlarm.setText(innerTab.getProperty("AlarmValue").toString());
                                    }
                                    break;

                                // Payment limits: row 0 is the user's own limit, row 1 the
                                // supervisor limit, and rows 2 and 3 optional cash limits. Any
                                // exceeded limit shows a dialog whose OK re-enables Save; if none
                                // is exceeded the sale is saved. For example, a total of 500
                                // against limits 1000 and 400 shows "Upper payment limit
                                // exceeds.".
                                case 9:
                                    int intRecods = outerTab2.getPropertyCount();
                                    if (intRecods >= 2) {
                                        SoapObject innerTab3 = (SoapObject) outerTab2.getProperty(0);
                                        SoapObject innerTab4 = (SoapObject) outerTab2.getProperty(1);
                                        Paymentlimit = innerTab3.getProperty("PAYMENTLIMIT").toString();
                                        String PaymentlimitwithSuperviser = innerTab4.getProperty("PAYMENTLIMIT").toString();
                                        String ucash = "0.00";
                                        String dcash = "0.00";
                                        boolean CheckCashcount = false;
                                        boolean CheckCashcountS = false;
                                        if (intRecods > 2) {
                                            SoapObject innerTab5 = (SoapObject) outerTab2.getProperty(2);
                                            ucash = innerTab5.getProperty("PAYMENTLIMIT").toString();
                                            CheckCashcount = TotalAmount > Double.parseDouble(ucash);
                                        }
                                        if (intRecods > 3) {
                                            SoapObject innerTab6 = (SoapObject) outerTab2.getProperty(3);
                                            dcash = innerTab6.getProperty("PAYMENTLIMIT").toString();
                                            CheckCashcountS = TotalAmount > Double.parseDouble(dcash);
                                        }
                                        boolean flag = TotalAmount > Double.parseDouble(Paymentlimit);
                                        boolean flag1 = TotalAmount > Double.parseDouble(PaymentlimitwithSuperviser);
                                        if (flag || flag1 || CheckCashcount || CheckCashcountS) {
                                            // the last exceeded limit decides the message
                                            String message = "";
                                            if (TotalAmount > Double.parseDouble(Paymentlimit)) {
                                                message = "Payment limit exceeds.";
                                            }
                                            if (TotalAmount > Double.parseDouble(PaymentlimitwithSuperviser)) {
                                                message = "Upper payment limit exceeds.";
                                            }
                                            if (CheckCashcount && (TotalAmount > Double.parseDouble(ucash))) {
                                                message = "Enter receipts in data entry-> cash account.";
                                            }
                                            if (CheckCashcountS && (TotalAmount > Double.parseDouble(dcash))) {
                                                message = "Daily Credit limit exceeded.";
                                            }
                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                                            alertDialog.setTitle(getResources().getString(R.string.app_name));
                                            alertDialog
                                                    .setMessage(message);
                                            alertDialog.setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            enableSave(true);
                                                        }
                                                    });

                                            AlertDialog alert = alertDialog.create();
                                            alert.show();
                                            Window window = alert.getWindow();
                                            WindowManager.LayoutParams lp = window.getAttributes();
                                        } else {
                                            action_save(parseJSON1());
                                        }

                                    }

                                    // With a single row, an exceeded limit shows a dialog whose OK
                                    // does nothing, so Save stays disabled.
                                    if (intRecods == 1) {
                                        SoapObject innerTab3 = (SoapObject) outerTab2.getProperty(0);
                                        Paymentlimit = innerTab3.getProperty("PAYMENTLIMIT").toString();
                                        if (TotalAmount > Double.parseDouble(Paymentlimit)) {
                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                                            alertDialog.setTitle(getResources().getString(R.string.app_name));
                                            alertDialog
                                                    .setMessage("Sales exceeds the payment limit.");
                                            alertDialog.setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    });


                                            AlertDialog alert = alertDialog.create();
                                            alert.show();
                                            Window window = alert.getWindow();
                                            WindowManager.LayoutParams lp = window.getAttributes();
                                        } else {
                                            action_save(parseJSON1());
                                        }


                                    }

                                    break;
                                // Version reply: both versions must parse as floats. A parse
                                // failure is logged and access is not checked; otherwise the
                                // access check follows.
                                case 36:

                                    try {
                                        SoapObject versionTab = (SoapObject) ((SoapObject) responce)
                                                .getProperty(1);
                                        if (outerTab.toString().equals("anyType{}")) {

                                            Global.getInstance();
                                            Global.setUpdateApp("TRUE");
                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                                            alertDialog.setTitle(R.string.app_name);
                                            alertDialog.setMessage("Please update application version");
                                            alertDialog.setPositiveButton("Ok",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int which) {
                                                            getActivity().finish();
                                                        }
                                                    });
                                            AlertDialog alert = alertDialog.create();
                                            alert.setCanceledOnTouchOutside(false);
                                            alert.show();
                                            Window window = alert.getWindow();
                                            WindowManager.LayoutParams lp = window.getAttributes();

                                        } else {
                                            // both versions have to be numbers before access is loaded
                                            Float.parseFloat(((SoapObject) ((SoapObject) versionTab.getProperty(0))
                                                    .getProperty(0)).getProperty(0).toString());
                                            Float.parseFloat(getActivity().getApplicationContext().getResources()
                                                    .getString(R.string.app_version));
                                            getUserAccess();
                                        }
                                    } catch (Exception e2) {
                                        MainActivity.ErrorLog("LoginActivity", "VersionCheck", e2.toString(), String.valueOf(e2.getStackTrace()[0]), getActivity());
                                    }
                                    break;
                                // Credit limit: alerts when at least one selected row exists and
                                // the total exceeds the limit, for example limit 300 with total
                                // 450. It neither saves nor re-enables Save.
                                case 10:

                                    CreditLimit = innerTab.getProperty("CreditLimit").toString();
                                    boolean isAnyExist = false;

                                    int size = MLotery.getInstance().getLoteriesList().size();
                                    for (int iter = 0; iter < size; iter++) {
                                        MLotery lotery = (MLotery) MLotery.getInstance().getLoteriesList().get(iter);
                                        if (lotery.isSelected()) {
                                            isAnyExist = true;
                                            break;
                                        }
                                    }
                                    if (isAnyExist) {
                                        if (Double.parseDouble(CreditLimit) < TotalAmount) {
                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                                            alertDialog.setTitle(getResources().getString(R.string.app_name));
                                            alertDialog
                                                    .setMessage("Sales exceeds the daily credit limit. Available credit limit is Rs" + CreditLimit);
                                            alertDialog.setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });


                                            AlertDialog alert = alertDialog.create();
                                            alert.show();
                                            Window window = alert.getWindow();
                                            WindowManager.LayoutParams lp = window.getAttributes();
                                        }

                                    }

                                    break;

                                default:

                                    break;

                            }

                        } else {
                            // Empty result table: the version check marks an update as needed, the
                            // rate lookup clears the table, the payment limit saves directly, and
                            // the nick update reports success.
                            if (enmParser.equals(enumParser.CHK_APP_VERSION)) {
                                Global.setUpdateApp("TRUE");
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                                alertDialog.setTitle(R.string.app_name);
                                alertDialog.setMessage("Please download new updates");
                                alertDialog.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                getActivity().finish();
                                            }
                                        });
                                AlertDialog alert = alertDialog.create();
                                alert.setCanceledOnTouchOutside(false);
                                alert.show();
                                Window window = alert.getWindow();
                                WindowManager.LayoutParams lp = window.getAttributes();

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

                } catch (Exception e) {
                    // Cast and parse failures land here, including the default string a failed
                    // call returns, and are logged when a network is available.
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesFragment", "onPostExecute", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }

                if (alertDialog != null) {

                    alertDialog.dismiss();
                }

                Log.i("AsyncTask", "Responce Login :" + responce);

            }

        }

        /**
         * Runs SQL text through GetDataTable on Global's server and database. On any failure the
         * default string is returned, and onPostExecute's SoapObject cast rejects it.
         */
        public Object CallSQLWebsevice(String sSql) {
            String DBName = Global.getDbName();
            String ServerName = Global.getServerName();
            String SOAP_ACTION = "http://tempuri.org/"
                    + "GetDataTable";
            // Empty data set returned when the call fails
            Object resObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTable");
                request.addProperty("sSQL", sSql);
                request.addProperty("sServerName", ServerName);
                request.addProperty("sDBName", DBName);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                ((SoapSerializationEnvelope) soapEnvelope).bodyOut = request;
                // dotNet makes ksoap2 encode the request the way .NET web services expect.
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));

                transport.call(SOAP_ACTION, soapEnvelope);
                resObj = soapEnvelope.getResponse();

            } catch (Exception e) {

            }

            return resObj;
        }


        /**
         * Generic stored-procedure call: SP_Name plus the pipe-delimited parameter names and
         * values, with the server and database taken from Global.
         */
        public Object CallStoreProcedure(String SPName, String Param, String ParamVal) {
            String SOAP_ACTION = "http://tempuri.org/"
                    + "GetDataTableSP";
            Object resObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", Param);
                request.addProperty("ParamVal", ParamVal);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                ((SoapSerializationEnvelope) soapEnvelope).bodyOut = request;
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                transport.call(SOAP_ACTION, soapEnvelope);
                resObj = soapEnvelope.getResponse();

            } catch (Exception e) {

            }

            return resObj;
        }


        /**
         * Calls MCheckTicketMaxAllotment with a result table, a login type and a date on Global's
         * server and database.
         */
        public Object CallMCheckTicketMaxAllotment(String tblResultEntry, String sTypeOfLoginID, String sDate) {
            String ServerName = Global.getServerName();
            String DBName = Global.getDbName();
            String SOAP_ACTION = "http://tempuri.org/"
                    + "MCheckTicketMaxAllotment";
            Object resObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MCheckTicketMaxAllotment");
                request.addProperty("tblResultEntry", tblResultEntry);
                request.addProperty("sTypeOfLoginID", sTypeOfLoginID);
                request.addProperty("sDate", sDate);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                ((SoapSerializationEnvelope) soapEnvelope).bodyOut = request;
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS));

                transport.call(SOAP_ACTION, soapEnvelope);
                resObj = soapEnvelope.getResponse();

            } catch (Exception e) {

            }

            return resObj;
        }


        /**
         * Same request as CallStoreProcedure, used for the save.
         */
        public Object CallExecuteSP(String SPName, String Param, String ParamVal) {
            String SOAP_ACTION = "http://tempuri.org/"
                    + "GetDataTableSP";
            Object resObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", Param);
                request.addProperty("ParamVal", ParamVal);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                ((SoapSerializationEnvelope) soapEnvelope).bodyOut = request;
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));

                transport.call(SOAP_ACTION, soapEnvelope);
                resObj = soapEnvelope.getResponse();

            } catch (Exception e) {

            }

            return resObj;
        }

        /**
         * MSaleSave request built from data: [0] old customer, [1] bill, [2] date, [3] customer,
         * [4] edit flag, [5] delete flag, [6] total count as an int, [7] total amount, [8] login
         * user and [9] login type. SPName carries the sales table.
         */
        public Object CallMsaveSale(String SPName) {
            String SOAP_ACTION = "http://tempuri.org/"
                    + "MSaleSave";
            Object resObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MSaleSave");

                request.addProperty("oldCustomer", data[0]);
                request.addProperty("sBillNo", data[1]);
                request.addProperty("sDate", data[2]);
                request.addProperty("sCustID", data[3]);
                request.addProperty("flagEdit", data[4]);
                request.addProperty("flagDelete", data[5]);
                request.addProperty("totalcnt", Integer.valueOf(Integer.parseInt(data[6])));
                request.addProperty("totalamt", data[7]);
                request.addProperty("tblSales", SPName);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());
                request.addProperty("loginuser", data[8]);
                request.addProperty("logintype", data[9]);


                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                ((SoapSerializationEnvelope) soapEnvelope).bodyOut = request;
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));

                transport.call(SOAP_ACTION, soapEnvelope);
                resObj = soapEnvelope.getResponse();

            } catch (Exception e) {

            }

            return resObj;
        }


        /**
         * SOAP 1.2 variant with implicit types, no adornments and a 10 s timeout. It uses the
         * server and database passed to the constructor.
         */
        public Object CallChkVersionWebsevice(String SPName, String Param, String ParamVal) {
            String SOAP_ACTION = "http://tempuri.org/"
                    + "GetDataTableSP";
            Object resObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", Param);
                request.addProperty("ParamVal", ParamVal);
                request.addProperty("ServerName", this.ServerName);
                request.addProperty("DBName", this.DBName);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                ((SoapSerializationEnvelope) soapEnvelope).bodyOut = request;
                soapEnvelope.dotNet = true;

                soapEnvelope.implicitTypes = true;
                soapEnvelope.setOutputSoapObject(request);

                soapEnvelope.setAddAdornments(false);
                HttpTransportSE transport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS), 10000);
                transport.debug = true;

                transport.call(SOAP_ACTION, soapEnvelope);

                String request1 = transport.requestDump;
                String response = transport.responseDump;

                resObj = soapEnvelope.getResponse();

            } catch (Exception e) {

            }

            return resObj;
        }

        /**
         * SOAP 1.2 call of a named function with SQL text. It uses the given SOAP action and the
         * constructor's server and database.
         */
        public Object CallLoginWebsevice(String FunctionName, String httptrans, String sSql) {

            Object resObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);
                request.addProperty("sSQL", sSql);
                request.addProperty("sServerName", ServerName);
                request.addProperty("sDBName", DBName);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                ((SoapSerializationEnvelope) soapEnvelope).bodyOut = request;
                soapEnvelope.dotNet = true;

                soapEnvelope.implicitTypes = true;
                soapEnvelope.setOutputSoapObject(request);

                soapEnvelope.setAddAdornments(false);
                HttpTransportSE transport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS), 10000);
                transport.debug = true;

                transport.call(httptrans, soapEnvelope);

                String request1 = transport.requestDump;
                String response = transport.responseDump;

                resObj = soapEnvelope.getResponse();
            }
            catch (Exception e) {

            }

            return resObj;
        }
    }



    /**
     * Background calls for the timer, the user-access check and the stoppage alarm. Unlike
     * LocalAsyncTask it shows no loading dialog, so the polling does not block the screen.
     */
    public class LocalTimerAsyncTask extends AsyncTask<String, Integer, Object> {
        private ProgressDialog alertDialog;
        private String[] data;
        private androidx.appcompat.app.AlertDialog internetDialog;
        private String DBName;
        private Global globle = null;
        private String ServerName;
        private enumParser enmParser;
        private final Context context;
        private String[] loginData = new String[0];


        public LocalTimerAsyncTask(Activity activity, enumParser ParseData) {
            context = activity;
            data = data;
            enmParser = ParseData;
        }

        public LocalTimerAsyncTask(Activity activity, enumParser ParseData, String ServerName, String DBName) {
            enmParser = ParseData;
            this.context = activity;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }


        @Override
        protected void onPreExecute() {
            internetDialog = NetworkUtils.dialog(context,"login","no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            switch (enmParser) {
                case GET_STOPAGGE_ALARM:
                    return CallStoreProcedure(params[0], params[1], params[2]);
                case GET_USER_ACCESS: {
                    return CallSQLWebsevice(params[0]);
                }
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

                // Walks the reply with null and size checks, from the table down to its first row,
                // resPack.
                SoapObject resData = (SoapObject) responce;
                final SoapObject schema = (SoapObject) resData.getProperty(1);
                SoapObject result = null;
                if (schema != null && schema.getPropertyCount() > 0) {
                    result = (SoapObject) schema.getProperty(0);
                }
                SoapObject resPack = null;
                if (result != null && result.getPropertyCount() > 0) {
                    resPack = (SoapObject) result.getProperty(0);
                }
                switch (enmParser) {
                    // Appends the minutes line to the timer text. datetime needs a space, so
                    // before the first time reply the split fails and the error is logged.
                    case GET_STOPAGGE_ALARM:

                        if (resPack != null) {
                            if (!resPack.getProperty("Minutes").toString().equals("anyType{}")) {
                                String Minutes = resPack.getProperty("Minutes").toString();
                                TimerValue= TimerValue+ "\n" +Minutes;
                                txtTimer.setText(TimerValue);
                                lot_time.setText((datetime.split(" ")[1]));
                                txtTimer.setVisibility(View.VISIBLE);
                            }

                        }

                        break;
                    // Access stays active unless isactive is "D". An active login clears TokenID
                    // and requests a new one, continuing the add chain.
                    case GET_USER_ACCESS:
                        boolean isAccessActive = true;
                        if (resPack != null) {

                            if (!resPack.getProperty("isactive").toString().equals("anyType{}")) {

                                String isactive = resPack.getProperty("isactive").toString();
                                if (isactive.equals("D")) {
                                    Toast.makeText(getActivity(), "Your access has been disabled, Please contact administrator.", Toast.LENGTH_SHORT).show();
                                    isAccessActive = false;
                                }

                            }
                        }
                        if (isAccessActive){
                            TokenID = "";
                            getToken();
                        }
                        break;
                    // Rebuilds the header text on each tick; logintype 5 also shows the database
                    // name. It shows the time part and then fetches the stoppage minutes, which
                    // happens even when the reply has no time.
                    case GET_DATETIME:
                        if (resPack != null && !resPack.getProperty("Datetime").toString().equals("anyType{}")) {
                            datetime = Global.dateFormater2(resPack.getProperty("Datetime").toString());

                            if(logintype ==5) {
                                TimerValue = "["+ MUserLogin.getInstance().getUserName()+"]. Connected to "+Global.getDbName()  + " Date "+ datetime;


                                txtTimer.setText(TimerValue);
                                lot_time.setText((datetime.split(" ")[1]));
                                GetStoppageAlarm();
                            }
                            else {
                                TimerValue = "[ "+ MUserLogin.getInstance().getUserName()+" ] Date "+datetime;
                                txtTimer.setText(TimerValue);
                                lot_time.setText((datetime.split(" ")[1]));
                                GetStoppageAlarm();
                            }
                        } else {
                            GetStoppageAlarm();
                        }

                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("SalesFragment", "onPostExecute", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
            Log.i("AsyncTask", "Responce Login - :" + responce);
        }

        /**
         * Same GetDataTable call as in LocalAsyncTask, with the server and database taken from
         * Global.
         */
        public Object CallSQLWebsevice(String sSql) {
            String DBName = Global.getDbName();
            String ServerName = Global.getServerName();
            String SOAP_ACTION = "http://tempuri.org/"
                    + "GetDataTable";
            Object resObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTable");
                request.addProperty("sSQL", sSql);
                request.addProperty("sServerName", ServerName);
                request.addProperty("sDBName", DBName);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                ((SoapSerializationEnvelope) soapEnvelope).bodyOut = request;
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));

                transport.call(SOAP_ACTION, soapEnvelope);
                resObj = soapEnvelope.getResponse();

            } catch (Exception e) {

            }

            return resObj;
        }


        /**
         * Stored-procedure call that uses the server and database passed to the constructor.
         */
        public Object CallStoreProcedure(String SPName, String Param, String ParamVal) {
            String SOAP_ACTION = "http://tempuri.org/"
                    + "GetDataTableSP";
            Object resObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{};}";
            try {

                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", Param);
                request.addProperty("ParamVal", ParamVal);
                request.addProperty("ServerName", this.ServerName);
                request.addProperty("DBName", this.DBName);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                ((SoapSerializationEnvelope) soapEnvelope).bodyOut = request;
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);

                HttpTransportSE transport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                transport.call(SOAP_ACTION, soapEnvelope);
                resObj = soapEnvelope.getResponse();

            } catch (Exception e) {

            }

            return resObj;
        }

    }
}
