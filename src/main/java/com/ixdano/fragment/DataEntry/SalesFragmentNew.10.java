package com.ixdano.fragment.DataEntry;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.lib_table.listeners.TableDataClickListener;
import com.ixdano.lib_table.view.SalesFragmentdataTableView;
import com.ixdano.model.MLotery;
import com.ixdano.model.MLoteryDetailsHeaderData;
import com.ixdano.model.MUserLogin;
import com.ixdano.model.UnSavedTickets;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SalesFragmentNew extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    private boolean focusFlag;

    public Button btnadd, btnedit, btndelete, btnsave;
    public Button btnNickUpdate;

    public void disableSaveButton() {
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

    private MultiSpinnerSearch ATLotteryName;
    private CustomAutoCompleteView ATNickName;

    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());

    public int createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());

    public String lotteryname = "";
    private String CustomerID;
    public String time = "";
    public String grp = "";
    public String FLAG = "";
    public EditText etTicketNo, ettotalCount, ettotalCount1, etTotalSalesAmt, etTotalSalesAmt1, etEndNo, etcount;
    public TextView etgroup, etdate;
    private Spinner etStpTime;

    public SalesFragmentdataTableView salesFragmentTableView;

    public RadioGroup radioDigit;
    public RadioButton rb1, rb2, rb3;
    public CheckBox radio_kl, radio_ng, cbAll, cbstockist, cbany, cbTripleOnce, cbHundred, cbBO, cbBook;
    private List<String> DrawTimeArray = new ArrayList<String>();
    private ArrayAdapter<String> sadaptor;
    private String android_id = "";


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            MLotery.getInstance().getLoteriesList().clear();
            Global.getInstance().setBillSelected("EMPTY");
            String message = "";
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
            String Amount=String.format("%.2f", Price);

            etTotalSalesAmt.setText(Amount);
            etTotalSalesAmt1.setText(Amount);
        } catch (Exception e) {
        }
    }


    void action_save(String InputXMl) {
        try {


            String customer = MLoteryDetailsHeaderData.getInstance().getCustomer();
            String id = String.valueOf(0);

            String action = FLAG.equals("DELETE") ? "D|" + Global.getInstance().getCheckedTAG() + "|0|" : FLAG.equals("EDIT") ? "U|" + Global.getInstance().getCheckedTAG() + "|" + customer + "|" : "I|" + id + "|0|";

            String date = dateFormater(etdate.getText().toString());
            String createdby = MUserLogin.getInstance().getUserLoginID();
            String Type = MUserLogin.getInstance().getTypeOfLoginID();
            String version = getActivity().getResources().getString(R.string.app_version);
            String SPParameter = "action|id|oldcustomer|createdby|customer|date|InputXML|logintype|version|ProcessID|TokenID|Nick";
            String SPValues = action + createdby + "|" + CustomerID + "|" + date + "|" + InputXMl + "|" + Type + "|" + version + "|" + android_id + "|" + TokenID + "|" + ATNickName.getText().toString();


            new LocalAsyncTask(getActivity(), enumParser.INSERT).execute("MInsertmsalesXMLReplacev1Mobilev1", SPParameter, SPValues);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }

    }


    String dateFormater(String Date) {
        SimpleDateFormat readFormat, WriteFormat;
        String change_date = null;
        readFormat = new SimpleDateFormat("dd/MM/yyyy");
        WriteFormat = new SimpleDateFormat("dd/MM/yyyy");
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


                String key = "select isactive from muserlogin where userloginid='" + loginuser;


                new LocalTimerAsyncTask(getActivity(), enumParser.GET_USER_ACCESS).execute(key);


            }

        } catch (Exception e) {
            e.printStackTrace();
            MainActivity.ErrorLog("SalesFragemnt", "versioncheck", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }

    }

    Void GetDateTime() {
        try {
            new LocalTimerAsyncTask(getActivity(), enumParser.GET_DATETIME).execute("Select Getdate() as Datetime");

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "GetDateTime()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return null;
    }

    public void GetStoppageAlarm() {

        try {


            new LocalTimerAsyncTask(getActivity(), enumParser.GET_STOPAGGE_ALARM, Global.getServerName(), Global.getDbName()).execute("GetMstoppagealarm", "", "");

        } catch (Exception e) {

            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "GetStoppageAlarm()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void GetAllDrawTime() {
        try {

            String SPValue = String.valueOf(CustomerID);
            new LocalAsyncTask(getActivity(), enumParser.GET_ALL_DRAW_TIME, Global.getServerName(), Global.getDbName()).execute("GetAllDrawTime", "loginuser", SPValue);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
    }


    public void ClearBlankstockistQuota(boolean fromCust) {
        try {

            String SPValue = android_id + "|Today";
            new LocalAsyncTask(getActivity(), enumParser.CLEAR_BLANK, fromCust).execute("ClearBlankstockistQuota", "ProcessID|day", SPValue);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
    }

    public void GetPassCode() {
        try {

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


                grp = etgroup.getText().toString();
                int Radio_kl = radio_kl.isChecked() ? 1 : 0;
                int Radio_ng = radio_ng.isChecked() ? 1 : 0;
                int cb_all = cbAll.isChecked() ? 1 : 0;
                lotteryname = "%";
                String date = Global.dateFormater1(etdate.getText().toString());
                String SpValue = lotteryname + "|" + grp + "|" + date + "|" + time + "|" + logintype + "|" + CustomerID + "|" + loginuser + "|" + Radio_kl + "|" + 0 + "|" + DrawTime + "|" + cb_all;
                new LocalAsyncTask(getActivity(), enumParser.GET_LOTERY, Global.getServerName(), Global.getDbName()).execute("MGetlotterymasterbynamewithstoppageNewV1", "lotteryname|grp|stopdate|time|typeoflogin|customer|loginuser|KL|ND|drawtime|All", SpValue);

            } catch (Exception e) {
                NetworkUtils.isNetworkAvailable(getActivity());
            }
        }
    }

    public void loadNickName() {

        try {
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

        return false;
    }

    private class CarClickListener implements TableDataClickListener<MLotery> {

        @Override
        public void onDataClicked(final int rowIndex, final MLotery clickedData) {


            String toastMsg = clickedData.getTicketName() + " " + clickedData.getSerialNo();
            Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_SHORT).show();
        }
    }

    private void customToast(String Message) {
        Toast toast = Toast.makeText(getActivity(), Message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private String DrawTime = "";
    private String TokenID = "";

    class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Matcher matcher = mPattern.matcher(dest);

            if (!matcher.matches()) {

                return "";
            }
            return null;
        }
    }

    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private final Context context;
        private ProgressDialog alertDialog;
        private enumParser enmParser;
        private String[] data;
        private String[] data1;
        private int ticketPosition;
        private int serialnoPosition;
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
            context = activity;
            enmParser = enumData;
            this.fromCust = fromCust;
        }

        @Override
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(context.getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");

        }

        @Override
        protected Object doInBackground(String... params) {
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
                    break;
            }

            return null;
        }
    }
}
