package com.ixdano.fragment.DataEntry;

import android.app.Activity;
import android.app.AlertDialog;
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

public class SalesTommorow extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {
    public CheckBox radio_kl;
    public CheckBox radio_ng;
    public CheckBox cbAll;
    public TextView etgroup, etdate;

    /**
     * These parse at construction, so the login singleton must already hold numeric IDs, or
     * creating the fragment throws NumberFormatException.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    public int createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());

    private Spinner etStpTime;
    private ArrayAdapter<String> sadaptor;

    private String CustomerID;
    public String lotteryname = "", time = "";
    public String grp = "";


    private List<String> DrawTimeArray = new ArrayList<String>();

    private String android_id = "";
    private String DrawTime = "";

    public void GetStoppageAlarm() {
        try {
            // The stored procedure takes no parameters, so both the name list and the value list
            // are empty strings.
            new LocalTimerAsyncTask(getActivity(), enumParser.GET_STOPAGGE_ALARM, Global.getServerName(), Global.getDbName()).execute("GetMstoppagealarm", "", "");

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetStoppageAlarm()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    public void GetAllDrawTime() {
        try {
            // The value sent under the name "loginuser" is CustomerID. If CustomerID is unset,
            // String.valueOf sends the literal text "null".
            String loginuser = String.valueOf(CustomerID);
            new LocalAsyncTask(getActivity(), enumParser.GET_ALL_DRAW_TIME, Global.getServerName(), Global.getDbName()).execute("GetAllDrawTimeTomorrow", "loginuser", loginuser);
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }

    }

    public void ClearBlankstockistQuota(boolean fromCust) {
        try {
            // The two values map by position onto "ProcessID|day", so the device ID must come
            // first and the day marker second.
            String joined = android_id + "|tomo";

            new LocalAsyncTask(getActivity(), enumParser.CLEAR_BLANK, fromCust).execute("ClearBlankstockistQuota", "ProcessID|day", joined);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    public void GetPassCode() {
        try {
            String loginuser = String.valueOf(this.loginuser);
            new LocalAsyncTask(getActivity(), enumParser.GET_PASSCODE).execute("getpasscode", "loginid", loginuser);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * The adapter wraps DrawTimeArray itself, so later changes to that list show up only after
     * notifyDataSetChanged or another call here.
     */
    private void spinnerDrawTimeAdaptor() {
        try {
            sadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, DrawTimeArray);
            etStpTime.setAdapter(sadaptor);

            // Selecting index 0 on an empty adapter is skipped, which leaves the spinner with no
            // selection.
            if (sadaptor.getCount() > 0) {
                etStpTime.setSelection(0);
            }
        } catch (Exception e) {
            MainActivity.ErrorLog("ActualSalesReport", "spinnerAdaptor", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void GetLottery() {
        // Login types 9, 10 and 11 never request the lottery list.
        if (logintype == 9 || logintype == 10 || logintype == 11) {
            return;
        }

        try {
            grp = etgroup.getText().toString();

            int kl = this.radio_kl.isChecked() ? 1 : 0;
            int nd = this.radio_ng.isChecked() ? 1 : 0;
            int all = this.cbAll.isChecked() ? 1 : 0;

            // Always sends "%" as the name and overwrites any earlier value of the field.
            lotteryname = "%";

            String strDate = Global.dateFormater1(etdate.getText().toString());

            // ND is always sent as 0
            String jsondata = lotteryname + "|" + grp + "|" + strDate + "|" + time + "|" + logintype + "|" + CustomerID + "|" + loginuser + "|" + kl + "|" + 0 + "|" + DrawTime + "|" + all;
            // The eleven values are matched to the eleven names by position. A "|" inside grp,
            // time or DrawTime would shift every later field.
            new LocalAsyncTask(getActivity(), enumParser.GET_LOTERY, Global.getServerName(), Global.getDbName()).execute("MGetlotterymasterbynamewithstoppageNewTomorrowV1", "lotteryname|grp|stopdate|time|typeoflogin|customer|loginuser|KL|ND|drawtime|All", jsondata);
        } catch (Exception ex) {
            NetworkUtils.isNetworkAvailable(getActivity());
        }
    }

    public void loadNickName() {
        try {
            // Produces two fields for "createdby|nickname" with the nickname left empty. For
            // example, createdby 42 gives "42|".
            String jsondata = createdby + "|";
            new LocalAsyncTask(getActivity(), enumParser.GET_NICKNAME, Global.getServerName(), Global.getDbName()).execute("Get_nickName", "createdby|nickname", jsondata);
        } catch (Exception e) {
        }
    }

    private void customToast(String value) {
        Toast toast = Toast.makeText(getActivity(), value, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * Shows the clicked row's ticket name and serial number, for example "ABC 12".
     */
    private class CarClickListener implements TableDataClickListener<MLotery> {

        @Override
        public void onDataClicked(int rowIndex, MLotery clickedData) {

            String value = clickedData.getTicketName() + " " + clickedData.getSerialNo();
            Toast.makeText(getActivity(), value, Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long click unconsumed, so other handling of the event can
        // still run.
        return false;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs one stored-procedure call chosen by enmParser. Each constructor sets only some fields,
     * and the rest keep their defaults of null, 0 or false.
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
            // The dialog cannot be cancelled, so the screen stays blocked until the dialog is
            // dismissed.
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
                    // Requires at least three params. Fewer throws ArrayIndexOutOfBoundsException
                    // on the background thread.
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
    }

    /**
     * Limits typed decimals by a regex built from the two counts.
     */
    class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // With (5, 2) the pattern becomes [0-9]{0,4}+((\.[0-9]{0,1})?)||(\.)? which allows up
            // to 4 digits, then optionally a point and 1 digit, or a lone point, or nothing. The
            // empty alternative lets a cleared field match.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1)
                    + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");

        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only dest, the text already in the field, is tested, so the check applies to the
            // value before this edit is added.
            Matcher matcher = mPattern.matcher(dest);
            // Returning "" drops the incoming characters, while returning null keeps them
            // unchanged, per the InputFilter contract.
            if (!matcher.matches())
                return "";
            return null;
        }

    }

}
