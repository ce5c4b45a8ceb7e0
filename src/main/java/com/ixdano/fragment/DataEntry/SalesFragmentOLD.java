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

public class SalesFragmentOLD extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    private CustomAutoCompleteView AtCustomerName;
    public SalesFragmentdataTableView salesFragmentTableView;
    private MultiSpinnerSearch ATLotteryName;
    private Spinner etStpTime;
    public EditText etTicketNo, etcount,ettotalCount,ettotalCount1, etEndNo, etTotalCountUnsaved,
            etTotalSalesAmt,etTotalSalesAmt1, etTotalSalesAmtUnsaved,etBillNo;
    public TextView txtTimer,etdate,etgroup,txtEndno,txtBillNo,lot_time;
    public CheckBox cbAll, cbBook, cbHundred, cbBO,cbany,cbTripleOnce,radio_ng,radio_kl,cbstockist;
    private  LinearLayout linCount;

    public  RadioButton rb1,rb2,rb3;
    private TextView textToolHeader, toolbarAlarm;
    private ArrayAdapter<String> sadaptor;
    public Button btnadd, btnsave, btndelete, btnedit,btnCancel;
    private int checkedRadioButton = 3, TotalCount=0;
    /**
     * These parse the logged-in user's IDs when the fragment is built, so MUserLogin must already
     * hold numeric IDs or construction throws NumberFormatException. loginuser and createdby both
     * take the same ID. period is 10000 ms, which is 10 seconds between timer ticks.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID()), period=10000,
            logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID()),
            createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public String  lotteryname = "",time = "",stockist="Y",chkAny="N",grp="",FLAG="",
            Paymentlimit="",CreditLimit="";
    Calendar myCalendar = Calendar.getInstance();
    ArrayMap<String, Double> selectedTicketRate = new ArrayMap<>();
    public String stopdate;
    private String seldate,lticket,lEndno,lcount,customerlogintype,TimerValue="",datetime="",SavedSalesID,CustomerName,CustomerID,
            OutputMessage,LoteryID;
    private  double Amount=0.0,TotalAmount;
    public RadioGroup radioDigit,radio_grp_kl_nd;
    private long startTime = 0L;
    private boolean focusFlag;
    /**
     * The no-argument Handler is bound to the looper of the thread that creates the fragment, and
     * the timer runs on that thread.
     */
    private Handler customHandler = new Handler();
    private List<String> DrawTimeArray = new ArrayList<String>();

    /**
     * The runnable reposts itself after each run, so GetDateTime repeats every period until it is
     * removed from customHandler.
     */
    private Runnable updateTimerThread = new Runnable() {

        @Override
        public void run() {
            GetDateTime();
            // execute this code after specified period
            customHandler.postDelayed(this, period);
        }

    };
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            // DatePicker months start at 0, the same as Calendar.MONTH, so no offset is needed.
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            etdate.setText(sdf.format(myCalendar.getTime()));
            SimpleDateFormat fmt1 = new SimpleDateFormat("dd/MM/yyyy");
            stopdate = fmt1.format(myCalendar.getTime());
            // HH:mm part of Date.toString()
            time = myCalendar.getTime().toString().substring(11,16);
        }

    };
    private String android_id="";

    private String DrawTime="";

}
