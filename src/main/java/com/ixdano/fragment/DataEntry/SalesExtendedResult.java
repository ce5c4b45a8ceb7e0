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
import com.ixdano.multispinner.MultiSpinnerSearch;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SalesExtendedResult extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    public EditText etBillNo, etTicketNo, ettotalCount, etTotalSalesAmt,etcount,etEndNo,etTotalCountUnsaved;
    public TextView txtBillNo, etdate, lot_time, etgroup, txtTimer, txtEndno;
    public EditText ettotalCount1, etTotalSalesAmt1, etTotalSalesAmtUnsaved;
    public Button btnadd, btnedit, btndelete, btnsave, btnNickUpdate, btnCancel;
    public CheckBox cbHundred, cbBook, cbAll, cbBO, cbstockist, cbTripleOnce, cbany,radio_kl,radio_ng;
    public RadioButton rb1, rb2, rb3;
    public String stopdate;
    /**
     * These parse when the fragment is created. A null or non-numeric login ID or login type
     * throws NumberFormatException here. period is in milliseconds, so 10000 is 10 seconds.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID()), period = 10000, logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID()), createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public String lotteryname = "", time = "", stockist = "Y", chkAny = "N", grp = "", FLAG = "", Paymentlimit = "", CreditLimit = "";
    public RadioGroup radioDigit, radio_grp_kl_nd;
    public SalesFragmentdataTableView salesFragmentTableView;
    ArrayMap<String, Double> selectedTicketRate = new ArrayMap<>();
    private String customerlogintype;
    Calendar myCalendar = Calendar.getInstance();
    private boolean focusFlag;
    private int TotalCount, checkedRadioButton = 3;
    private double TotalAmount;
    private String lticket, lcount, lEndno, seldate, LoteryID,CustomerName,CustomerID,SavedSalesID,OutputMessage,TimerValue="",datetime="";
    private Double Amount=0.0;
    private LinearLayout linCount;
    private Spinner etStpTime;
    private TextView textToolHeader, toolbarAlarm;
    private CustomAutoCompleteView ATNickName, AtCustomerName;
    private ArrayAdapter<String> sadaptor;
    private MultiSpinnerSearch ATLotteryName;
    private long startTime = 0L;
    /**
     * The no-argument Handler uses the looper of the thread that creates this fragment.
     */
    private Handler customHandler = new Handler();
    private List<String> DrawTimeArray = new ArrayList<>();
    /* Calls GetDateTime again every period milliseconds */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            GetDateTime();
            // Reposting itself keeps the timer running until its callbacks are removed from
            // customHandler.
            customHandler.postDelayed(this, period);
        }
    };
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            // DatePicker months are zero-based, like Calendar.MONTH, so the value is passed
            // unchanged.
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String strdate = sdf.format(myCalendar.getTime());
            etdate.setText(strdate);
            sdf = new SimpleDateFormat("dd/MM/yyyy");
            // stopdate uses the same dd/MM/yyyy text as the one shown in etdate.
            stopdate = sdf.format(myCalendar.getTime());
            time = myCalendar.getTime().toString();
            // Date.toString() has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 to 15
            // are the hour and minute as HH:mm. The time of day comes from myCalendar, because
            // only the date fields were changed above.
            time = time.substring(11, 16);
        }
    };
    private String android_id = "", DrawTime = "", TokenID = "";
}
