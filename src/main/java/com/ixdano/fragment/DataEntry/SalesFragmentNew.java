package com.ixdano.fragment.DataEntry;
import android.app.DatePickerDialog;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.lib_table.view.SalesFragmentdataTableView;
import com.ixdano.model.MUserLogin;
import com.ixdano.model.Pair;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SalesFragmentNew extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener{

    private TextView textToolHeader;
    private TextView toolbarAlarm;

    private FirebaseAnalytics mFirebaseAnalytics;

    //timer count Down
    public TextView txtTimer;
    public TextView txtBillNo, txtEndno;

    public Button btnCancel, btnNickUpdate, btnadd, btndelete, btnedit, btnsave;
    public EditText ettotalCount, ettotalCount1, etcount, etTicketNo, etBillNo;
    public TextView etdate, etgroup, lot_time;
    private Spinner etStpTime;
    private ArrayAdapter<String> sadaptor;
    private CustomAutoCompleteView AtCustomerName, ATNickName;
    private MultiSpinnerSearch ATLotteryName;
    public CheckBox cbHundred, cbAll, cbTripleOnce, cbBook, cbBO, cbany, cbstockist;
    public EditText etTotalSalesAmt;
    public EditText etTotalSalesAmt1;
    public EditText etTotalSalesAmtUnsaved;
    public EditText etTotalCountUnsaved;
    public EditText etEndNo;
    public RadioButton rb1, rb2, rb3;
    private LinearLayout linCount;
    private int checkedRadioButton = 3;
    /**
     * These IDs are parsed once when the fragment is created; a non-numeric login ID throws
     * NumberFormatException here, and later login changes are not seen.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    /**
     * Interval in milliseconds between GetDateTime() calls.
     */
    public int period = 10000; // 10 seconds
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    public int createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public String lotteryname = "", time = "";
    public String stockist = "Y";
    public String chkAny = "N";
    public String grp = "";
    public String FLAG = "";
    public String Paymentlimit = "";

    public String CreditLimit = "";
    /**
     * Shared by the date listener, which overwrites only year, month and day on each pick.
     */
    Calendar myCalendar = Calendar.getInstance();
    ArrayMap<String, Double> selectedTicketRate = new ArrayMap<>();
    public CheckBox radio_kl;
    public CheckBox radio_ng;
    public RadioGroup radio_grp_kl_nd, radioDigit;

    private String customerlogintype;
    public SalesFragmentdataTableView salesFragmentTableView;
    private String lticket, lcount, lEndno;
    private boolean focusFlag;


    private String TimerValue = "";
    private String LoteryID;
    private String CustomerID, CustomerName;
    private String OutputMessage;

    private String datetime = "";
    private Double Amount = 0.0;
    private double TotalAmount;
    private int TotalCount;


    private long startTime = 0L;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so the
     * timer callbacks run on that thread.
     */
    private Handler customHandler = new Handler();
    private List<String> DrawTimeArray = new ArrayList<>();
    private List<Pair> whatsAppDataList = new ArrayList<>();
    private String SavedSalesID;

    //Start Timer
    public String stopdate;
    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            GetDateTime();
            // Each run re-posts itself every period milliseconds until removed from customHandler;
            // posting it a second time starts a second, parallel loop.
            customHandler.postDelayed(this, period);
        }
    };
    //End Timer

    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            // DatePicker passes a zero-based month, the same base Calendar.MONTH uses, so no
            // offset is applied.
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            etdate.setText(sdf.format(myCalendar.getTime()));
            SimpleDateFormat sdfhidden = new SimpleDateFormat("dd/MM/yyyy");
            stopdate = sdfhidden.format(myCalendar.getTime());
            // Date.toString() has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 to 16
            // are "HH:mm". Only the date fields were set above, so this is the time of day
            // myCalendar already held.
            time = myCalendar.getTime().toString().substring(11, 16);
        }

    };
    private String android_id = "";
    private String DrawTime = "";

    private String TokenID = "";

}
