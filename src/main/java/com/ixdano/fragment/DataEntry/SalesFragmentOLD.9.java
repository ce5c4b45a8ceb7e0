package com.ixdano.fragment.DataEntry;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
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

public class SalesFragmentOLD extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    public TextView etgroup;
    private Spinner etStpTime;
    public CheckBox radio_kl;
    public CheckBox radio_ng;
    public CheckBox cbAll;
    private List<String> DrawTimeArray = new ArrayList<String>();
    private ArrayAdapter<String> sadaptor;
    private String DrawTime = "";


    /**
     * Both IDs are parsed when the fragment object is created, so a non-numeric login ID or login
     * type throws NumberFormatException before any view exists.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());


    public String lotteryname = "";
    public String time = "";
    public String grp = "";

    public void GetStoppageAlarm() {
        try {
            new LocalTimerAsyncTask(getActivity(), enumParser.GET_STOPAGGE_ALARM, Global.getServerName(), Global.getDbName()).execute("GetMstoppagealarm", "", "");
        } catch (Exception e) {
            // The error is logged only while a network connection is available. Otherwise it is
            // dropped without notice.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetStoppageAlarm()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    public void GetAllDrawTime() {
        try {
            String Data = String.valueOf(CustomerID);
            new LocalAsyncTask(getActivity(), enumParser.GET_ALL_DRAW_TIME, Global.getServerName(), Global.getDbName()).execute("GetAllDrawTime", "loginuser", Data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    private String CustomerID;

    public void ClearBlankstockistQuota(boolean fromCust) {
        try {
            // Sends two values, the device ID and the literal "Today", matching the two names
            // "ProcessID|day".
            String Data = android_id + "|" + "Today";
            new LocalAsyncTask(getActivity(), enumParser.CLEAR_BLANK, fromCust).execute("ClearBlankstockistQuota", "ProcessID|day", Data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    public void GetPassCode() {
        try {
            String Data = String.valueOf(loginuser);
            new LocalAsyncTask(getActivity(), enumParser.GET_PASSCODE).execute("getpasscode", "loginid", Data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * A new adapter is built from DrawTimeArray each time. The first entry is selected only when
     * the list is not empty, so an empty list leaves the spinner with no selection.
     */
    private void spinnerDrawTimeAdaptor() {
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

    private String android_id = "";
    public TextView etdate;

    /**
     * Login types 9, 10 and 11 send no request; every other type loads the lottery list for the
     * chosen group, date and draw time.
     */
    public void GetLottery() {
        switch (logintype) {
            case 9: {
                break;
            }
            case 10: {
                break;
            }
            case 11: {
                break;
            }
            default: {
                try {


                    grp = etgroup.getText().toString();
                    // The Kerala and "all draws" check boxes are sent as 1 or 0, not as true or
                    // false.
                    int isKeralaLottery = radio_kl.isChecked() == true ? 1 : 0;
                    boolean iscoimbatoreLottery = radio_ng.isChecked();
                    int isallDrawCHK = cbAll.isChecked() == true ? 1 : 0;
                    lotteryname = "%";
                    String CurrDate = Global.dateFormater1(etdate.getText().toString());
                    // Eleven values joined by "|" that must stay in the same order as the
                    // parameter names on the next line. A value that itself contains "|" would
                    // shift every later field. The lottery name is always "%", and the ND slot is
                    // always "0".
                    String Lotdata = lotteryname + "|" + grp + "|" + CurrDate + "|" + time + "|" + logintype + "|" + CustomerID + "|" + loginuser + "|" + isKeralaLottery + "|" + "0" + "|" + DrawTime + "|" + isallDrawCHK;
                    new LocalAsyncTask(getActivity(), enumParser.GET_LOTERY, Global.getServerName(), Global.getDbName()).execute("MGetlotterymasterbynamewithstoppageNewV1", "lotteryname|grp|stopdate|time|typeoflogin|customer|loginuser|KL|ND|drawtime|All", Lotdata);
                } catch (Exception ex) {
                    NetworkUtils.isNetworkAvailable(getActivity());
                }
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Returning false leaves the long press unconsumed, so other handling of the event still runs.
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Limits a numeric field's text to a set number of digits before and after the decimal point.
     */
    class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // Both limits are reduced by one. For example, (5, 2) builds
            // "[0-9]{0,4}+((\.[0-9]{0,1})?)||(\.)?", which accepts "1234.5", an empty field or a
            // lone ".".
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0,"
                    + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        /**
         * The pattern is tested against dest, the text already in the field. Returning "" discards
         * the typed source, and returning null keeps it unchanged. With (5, 2), typing into "12.3"
         * is allowed, but once the field reads "12.34" it no longer matches and further input is
         * dropped.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }
    }

    /**
     * Shows the clicked row's ticket name and serial number in a short toast.
     */
    private class CarClickListener implements TableDataClickListener<MLotery> {

        @Override
        public void onDataClicked(final int rowIndex, final MLotery clickedData) {
            String clickedText = clickedData.getTicketName() + " " + clickedData.getSerialNo();
            Toast.makeText(getActivity(), clickedText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs one server call off the UI thread. The constructor used decides which of the server
     * name, database name, data array, positions and flags are set. Fields that are not passed
     * keep their Java defaults.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private ArrayList<UnSavedTickets> unSavedList;
        private boolean fromCust;
        private ProgressDialog alertDialog;
        private enumParser enmParser;
        private final Context context;
        private androidx.appcompat.app.AlertDialog internetDialog;
        private String ServerName;
        private String DBName;
        private String[] data;
        private String[] data1;
        private int serialnoPosition;
        private int ticketPosition;
        private boolean isFromSave = false;
        private String[] loginData = new String[]{};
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

        public LocalAsyncTask(Activity context, enumParser chkTicketMaxAllotment, int position, boolean isFromSave) {
            this.enmParser = chkTicketMaxAllotment;
            this.context = context;
            this.ticketPosition = position;
            this.isFromSave = isFromSave;
        }

        public LocalAsyncTask(Activity context, enumParser chkTicketMaxAllotment, String[] datavalue, int position, boolean isFromSave) {
            this.enmParser = chkTicketMaxAllotment;
            this.context = context;
            this.data = datavalue;
            this.ticketPosition = position;
            this.isFromSave = isFromSave;
        }

        public LocalAsyncTask(Activity context, enumParser enumData, String[] data) {
            this.enmParser = enumData;
            this.context = context;
            this.data = data;
        }

        public LocalAsyncTask(Activity context, enumParser enumData, String[] data, String ServerName, String DBName) {
            this.data = data;
            this.enmParser = enumData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }

        public LocalAsyncTask(Activity context, enumParser enumData, String[] data, String ServerName, String DBName, int ticketPosition, int serialnoPosition, boolean isFromSave) {
            this.data = data;
            this.enmParser = enumData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
            this.ticketPosition = ticketPosition;
            this.isFromSave = isFromSave;
            this.serialnoPosition = serialnoPosition;
        }

        public LocalAsyncTask(Activity context, enumParser enumData, String ServerName, String DBName) {
            this.enmParser = enumData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }

        public LocalAsyncTask(Activity context, enumParser enumData, String ServerName, String DBName, String[] data) {
            this.enmParser = enumData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
            this.data = data;
        }

        public LocalAsyncTask(Activity context, enumParser enumData, ArrayList<UnSavedTickets> unSavedList) {
            this.enmParser = enumData;
            this.context = context;
            this.unSavedList = unSavedList;
        }

        public LocalAsyncTask(Activity context, enumParser enumData, boolean fromCust) {
            this.context = context;
            this.enmParser = enumData;
            this.fromCust = fromCust;
        }

        /**
         * The progress dialog cannot be cancelled, so the user is blocked until the task finishes.
         * The dialog is attached to the fragment's current activity, while its text comes from the
         * context passed in.
         */
        @Override
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(context.getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        /**
         * The params array must hold at least three entries: the procedure name, the "|"-joined
         * parameter names and the "|"-joined values. A shorter array throws
         * ArrayIndexOutOfBoundsException.
         */
        @Override
        protected Object doInBackground(String... params) {
            // The enum picks the call: most types run the stored procedure call, INSERT runs the
            // execute call, and GET_ALARM and CHK_APP_VERSION run the version web service call.
            // Any other type returns null.
            switch (enmParser) {
                case GET_SALES_DETAILS:
                case GET_SALESEXPIRY:
                case GET_LOTERY:
                case GET_AMOUNT:
                case MCheckTicketMaxAllotmentVSave:
                case CHK_TICKET_MAX_ALLOTMENT_COUNT:
                case enum_MCheckTicketMaxAllotmentV:
                case enum_MCheckTicketMaxAllotmentCount:
                case enum_sp_stockistQuotaCheck_xmlv:
                case enum_sp_stockistQuotaCheckv:
                case enum_sp_stockistQuotaCheck_xmlVLevel1_user:
                case enum_sp_stockistQuotaCheck_xmlVLevel1:
                case enum_sp_stockistQuotaCheckvLevel:
                case enum_StockistQuataInsertOnCount_xml:
                case enum_StockistQuataInsertOnCount:
                case sp_stockistQuotaCheck_xmlVLevel1Mobile:
                case enum_MCheckTicketMaxAllotmentV_new:
                case CLEAR_BLANK:
                case GET_ALL_DRAW_TIME:
                case GET_CREDITLIMITCUSTOMER:
                case GET_PAYMENTlIMITCUSTOMER:
                case GET_PASSCODE:
                case INSERTAUDITLOG: {
                    return CallStoreProcedure(params[0], params[1], params[2]);
                }
                case INSERT: {
                    return CallExecuteSP(params[0], params[1], params[2]);
                }
                case GET_ALARM:
                case CHK_APP_VERSION: {
                    return CallChkVersionWebsevice(params[0], params[1], params[2]);
                }
            }
            return null;
        }


    }
}
