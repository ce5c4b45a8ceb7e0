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

/**
 * Sales entry screen.
 */
public class SalesTommorow extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    private TextView textToolHeader, toolbarAlarm;
    public Button btnsave, btnCancel, btnNickUpdate, btnadd, btndelete, btnedit;
    public EditText etTotalCountUnsaved, etTotalSalesAmt, etTotalSalesAmt1, etTotalSalesAmtUnsaved;
    public TextView txtTimer;
    public CheckBox cbstockist, cbAll, cbTripleOnce, cbany, cbBook, cbBO, cbHundred, radio_kl, radio_ng;
    public RadioGroup radioDigit,radio_grp_kl_nd;
    public RadioButton rb1, rb2,rb3;
    /**
     * parseInt runs when the fragment is constructed and throws NumberFormatException if the login
     * ID is null or not numeric.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public int period = 10000;
    public String lotteryname = "", time = "", stockist = "Y", chkAny = "N", grp = "";
    private String seldate;
    public EditText ettotalCount,ettotalCount1,etBillNo,etTicketNo,etEndNo;
    public TextView etdate, lot_time, etgroup,txtEndno,txtBillNo;
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    public int createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public SalesFragmentdataTableView salesFragmentTableView;
    public String stopdate,FLAG="",Paymentlimit="",CreditLimit="";
    Calendar myCalendar = Calendar.getInstance();
    private boolean focusFlag;
    private MultiSpinnerSearch ATLotteryName;
    private LinearLayout linCount;
    public EditText etcount;
    private String customerlogintype;private String lticket,lEndno,lcount;
    private String CustomerID, CustomerName, LoteryID, OutputMessage, SavedSalesID;
    private double TotalAmount;
    private int TotalCount;

    // Autocomplete
    private CustomAutoCompleteView ATNickName,AtCustomerName;

    // Spinner
    private Spinner etStpTime;
    private ArrayAdapter<String> sadaptor;

    private int checkedRadioButton = 3;

    ArrayMap<String, Double> selectedTicketRate = new ArrayMap<>();

    private String TimerValue = "";
    private String datetime = "";
    private Double Amount = 0.0;
    private long startTime = 0L;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, and
     * updateTimerThread runs there.
     */
    private Handler customHandler = new Handler();

    private List<String> DrawTimeArray = new ArrayList<String>();

    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            GetDateTime();
            // Reposts itself every period milliseconds (10000 means every 10 seconds) until its
            // callbacks are removed from customHandler.
            customHandler.postDelayed(this, period);
        }
    };

    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // Only the date fields are replaced, so the time of day stays as it was when
            // myCalendar was created with the fragment, and time reflects that moment, not when
            // the date was picked.
            myCalendar.set(Calendar.YEAR, year);
            // DatePicker months are 0-based, the same as Calendar.MONTH, so no offset is needed.
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String dat = sdf.format(myCalendar.getTime());
            etdate.setText(dat);
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            stopdate = formatter.format(myCalendar.getTime());

            String stime = myCalendar.getTime().toString();
            // Date.toString() has the layout "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 to
            // 15 are "HH:mm"; for example "Mon Mar 04 14:30:00 ..." gives "14:30".
            time = stime.substring(11, 16);

        }
    };




    private String android_id = "";
    private String DrawTime = "",TokenID="";
}
