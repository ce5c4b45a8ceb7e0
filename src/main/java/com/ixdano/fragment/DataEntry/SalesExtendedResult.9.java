package com.ixdano.fragment.DataEntry;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.lib_table.listeners.TableDataClickListener;
import com.ixdano.model.MLotery;
import com.ixdano.model.MUserLogin;
import com.ixdano.model.UnSavedTickets;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SalesExtendedResult extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {
    public TextView etdate, etgroup;
    private Spinner etStpTime;
    public CheckBox radio_kl;
    public CheckBox radio_ng;
    public  CheckBox cbAll;
    /**
     * These fields are parsed when the fragment is constructed, so a non-numeric login ID throws
     * NumberFormatException there. loginuser and createdby always hold the same value.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    public int createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public String lotteryname = "", time = "", grp = "";
    private ArrayAdapter<String> sadaptor;
    private List<String> DrawTimeArray = new ArrayList<>();
    private String android_id = "";
    private String CustomerID;
    // Get Stoppage Alarm Timer
    public void GetStoppageAlarm() {
        try {
            new LocalTimerAsyncTask(getActivity(), enumParser.GET_STOPAGGE_ALARM,Global.getServerName(),Global.getDbName()).execute("GetMstoppagealarm", "", "");
        } catch (Exception e) {
            // The error is logged only when the network is available. Otherwise the exception is
            // dropped silently.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetStoppageAlarm()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    public void GetAllDrawTime() {
        try {
            // String.valueOf turns a null CustomerID into the text "null".
            String data = String.valueOf(CustomerID);
            new LocalAsyncTask(getActivity(), enumParser.GET_ALL_DRAW_TIME,Global.getServerName(),Global.getDbName()).execute("GetAllDrawTime", "loginuser", data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

    }
    public void ClearBlankstockistQuota(boolean fromCust) {
        try {
            // The "ext" suffix fills the "day" key. The values and keys are both pipe-separated
            // and must stay in the same order.
            String data = android_id + '|' + "ext";
            // This constructor sets no server or database name, so ServerName and DBName stay null
            // for this task.
            new LocalAsyncTask(getActivity(), enumParser.CLEAR_BLANK, fromCust).execute("ClearBlankstockistQuota", "ProcessID|day", data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

    }
    public void GetPassCode() {
        try {
            String data = String.valueOf(loginuser);
            new LocalAsyncTask(getActivity(), enumParser.GET_PASSCODE).execute("getpasscode", "loginid", data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

    }
    private void spinnerDrawTimeAdaptor() {
        try {
            sadaptor = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, DrawTimeArray);
            etStpTime.setAdapter(sadaptor);
            // The selection is set only when at least one draw time exists, because an empty
            // adapter has no position 0.
            if (sadaptor.getCount() > 0)
                etStpTime.setSelection(0);
        } catch (Exception ex) {
            MainActivity.ErrorLog("ActualSalesReport", "spinnerAdaptor", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }
    public void GetLottery() {
        // Login types 9, 10 and 11 send no request at all.
        if (logintype != 9 && logintype != 10 && logintype != 11) {
            try {
                grp = etgroup.getText().toString();
                int KL = radio_kl.isChecked() ? 1 : 0;
                radio_ng.isChecked();
                int all = cbAll.isChecked() ? 1 : 0;
                // The lottery name is always sent as "%" here.
                lotteryname = "%";
                String drawDate = Global.dateFormater1(etdate.getText().toString());

                // The value order must match the ten keys passed on the next line. ND is always
                // sent as '0'. Because the expression starts with a String, each '|' and '0' char
                // is appended as text rather than added as a number. A null CustomerID appears as
                // "null".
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
    public void loadNickName() {
        try {
            // The trailing '|' leaves the nickname field empty while keeping two fields to match
            // "createdby|nickname".
            String data = createdby + "|";
            new LocalAsyncTask(getActivity(), enumParser.GET_NICKNAME, Global.getServerName(), Global.getDbName()).execute("Get_nickName", "createdby|nickname", data);
        } catch (Exception ex) {
        }
    }
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private enumParser enmParser;
        private AlertDialog internetDialog;
        private ProgressDialog alertDialog;
        private final Context context;
        private String[] data;
        private String[] data1;
        private int ticketPosition, serialnoPosition;
        /**
         * fromCust and isFromSave both start as false unless a constructor sets them.
         */
        private boolean fromCust,isFromSave = false;

        private Global globle = null;
        public LocalAsyncTask(Activity context, enumParser enumData) {
            this.context = context;
            this.data = data;
            this.enmParser = enumData;

        }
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
        /**
         * These field initializers run before any constructor body, even though they appear after
         * the constructors, so values set in a constructor are not overwritten.
         */
        private String[] loginData = {};
        private ArrayList<UnSavedTickets> unSavedList;
        private String ServerName;
        private String DBName;

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, and it needs the fragment to be attached, since
            // getActivity() must be non-null.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(context.getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            // params must hold at least three entries: the procedure name, the pipe-separated key
            // list and the pipe-separated values. Any parser value not listed here returns null.
            switch (enmParser) {
                // CHK_APP_VERSION falls through to GET_ALARM, so both use the version call.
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
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long click unconsumed, so other handling of the touch can
        // still run.
        return false;
    }


    private void customToast(String message) {
        // A long toast shown at the center of the screen.
        Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }
    private class CarClickListener implements TableDataClickListener<MLotery> {

        @Override
        public void onDataClicked(int rowIndex, MLotery clickedData) {
            // Shows the clicked row's ticket name and serial number, separated by a space.
            String msg = clickedData.getTicketName() + " " + clickedData.getSerialNo();
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }

    }
    // Rejects the edit when the current text no longer matches the decimal pattern.
    class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // Worked example: DecimalDigitsInputFilter(5, 2) compiles to
            // "[0-9]{0,4}+((\\.[0-9]{0,1})?)||(\\.)?", so at most 4 digits, then an optional dot
            // with at most 1 digit. The "||" adds an empty alternative, so empty text always
            // matches.
            mPattern=Pattern.compile("[0-9]{0," + (digitsBeforeZero-1) + "}+((\\.[0-9]{0," + (digitsAfterZero-1) + "})?)||(\\.)?");
        }
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The pattern is tested against dest, the text before this edit, not against the text
            // the edit would produce.
            Matcher matcher=mPattern.matcher(dest);
            if(!matcher.matches()) {
                // Returning "" drops the inserted characters, while null keeps the edit unchanged.
                return "";
            }
            return null;
        }

    }

}
