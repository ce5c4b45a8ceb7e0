/*
 * A Fragment screen where the user picks a lottery and saves a quota for one serial or for a range
 * of serials. Every server call goes through LocalAsyncTask, which runs CallStoreProcedure (a SOAP
 * call to a stored procedure) in the background and then hands the result to postExecte on the UI
 * thread. The lottery list fetched by GetLoteryData feeds the autocomplete, and LoteryItemClick
 * fills LotreryID and the group code from the chosen entry. Save needs a lottery to be chosen
 * first. The fields LotreryID, mtxtquota and mtxtany carry state from onClick through saveQuota
 * into postExecte, which keeps issuing inserts until a range is finished.
 */
package com.ixdano.fragment.Master;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.QuotaAutocompleteArrayAdapter;
import com.ixdano.model.MQuotaLotery;
import com.ixdano.model.MQuotaReport;
import com.ixdano.model.MStockiestRateMstdataLotery;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.QuotaLoteryParser;
import com.ixdano.network.QuotaReportParser;
import com.ixdano.utils.Global;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The fragment itself handles the save button click and the checkbox change; the choice of a
 * lottery in the autocomplete goes to the inner LoteryItemClick, not to this class's onItemClick.
 */
public class Quota extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    private CustomAutoCompleteView ATLotteryName;
    private EditText txtSerial, txtQuota, txtAny;
    private Button btnsave;
    private boolean selectAllChecked;
    /**
     * Index of the chosen lottery in the MQuotaLotery list, set by LoteryItemClick; it stays 0
     * until a choice is made.
     */
    public int Pos = 0;

    private String FLAG = "ADD";
    /**
     * Empty until a lottery is picked from the autocomplete; onClick refuses to save while it is
     * empty.
     */
    private String LotreryID = "";
    private String customer;
    private String Lotery;
    private CheckBox chSelectAny;
    private String mtxtserial;
    private String mtxtquota;
    /**
     * Upper serial of a range save; empty means a single save. postExecte reads it after each
     * insert and clears it when the range ends or a save fails.
     */
    private String mtxtany = "";
    /**
     * Shows the group code of the chosen lottery; its text ("0", "00" or "000") sets how many
     * digits onClick demands for the serials.
     */
    private TextView txtGroup;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_quota, container, false);
        try
        {
            try
            {
                // The toolbar lookup has its own try so that a host activity without the expected
                // toolbar views still gets the form wired below.
                if (getActivity().findViewById(R.id.toolbar) != null) {
                    Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                    TextView toolbarHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                    toolbarHeader.setText("Sub-Stockist Rate Master Common");

                    TextView btnExit = (TextView) toolbar.findViewById(R.id.btnExit);
                    btnExit.setText("Back");
                    btnExit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                // Passing null with POP_BACK_STACK_INCLUSIVE pops every back-stack
                                // entry; the count check skips the call when the stack is already
                                // empty.
                                if (fm.getBackStackEntryCount() > 0) {
                                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            ATLotteryName=view.findViewById(R.id.etLoteryName);
            txtSerial=view.findViewById(R.id.txtSerial);
            txtQuota=view.findViewById(R.id.txtQuota);
            txtAny=view.findViewById(R.id.txtAny);
            txtGroup=view.findViewById(R.id.txtGroup);
            chSelectAny=view.findViewById(R.id.cbAny);
            btnsave=view.findViewById(R.id.btnSave);

            btnsave.setOnClickListener(this);
            chSelectAny.setOnCheckedChangeListener(this);
            // Starts the background fetch of lotteries; the autocomplete gets its adapter later,
            // in postExecte's GET_LOTERY case.
            this.GetLoteryData();

            InputMethodManager imm = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            ATLotteryName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    List<MQuotaReport> filterList = new ArrayList<MQuotaReport>();
                    MQuotaReport objRes = new MQuotaReport();
                    filterList.add(objRes);
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        for (int i = 1; i < MQuotaReport.getInstance().getLoteriesList().size(); i++) {
                            if (MQuotaReport.getInstance().getLoteriesList().get(i).getTicketName().toLowerCase().startsWith(String.valueOf(s).toLowerCase())) {
                                objRes = new MQuotaReport();
                                objRes.setLotteryMasterID(MQuotaReport.getInstance().getLoteriesList().get(i).getLotteryMasterID());
                                objRes.setTicketName(MQuotaReport.getInstance().getLoteriesList().get(i).getTicketName());
                                objRes.setGroupCode(MQuotaReport.getInstance().getLoteriesList().get(i).getGroupCode());
                                objRes.setSerial(MQuotaReport.getInstance().getLoteriesList().get(i).getSerial());
                                objRes.setMaxCount(MQuotaReport.getInstance().getLoteriesList().get(i).getMaxCount());
                                filterList.add(objRes);
                            }
                        }
                    }

                    if(s.length() == 0){
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // On each finger-down, once the list is loaded, a fresh adapter is bound and the text
            // cleared so the full list can show again; returning false lets normal touch handling
            // such as focus go on.
            ATLotteryName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN && MQuotaLotery.getInstance().getLoteriesList().size() != 0) {
                        MQuotaLotery objus = MQuotaLotery.getInstance();
                        QuotaAutocompleteArrayAdapter myadapter = new QuotaAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, objus.getLoteriesList());
                        ATLotteryName.setAdapter(myadapter);
                        ATLotteryName.setText("");
                        ATLotteryName.requestFocus();
                    }
                    return false;
                }
            });
            ATLotteryName.setOnItemClickListener(new Quota.LoteryItemClick());
            // setBackground exists only from API 16, hence the version check; this only changes
            // the button's look, and clicks are still handled in onClick.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            }
        }
        catch (NumberFormatException e) {
            // Errors go to the remote error log only when a network is available; otherwise they
            // are dropped.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "onCreateView", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        try {
            // Only records the state; onClick reads chSelectAny.isChecked() directly to decide on
            // range mode.
            selectAllChecked = isChecked;
        }catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "onCheckedChanged", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    private void getLotery(String agetid) {
        try {
            String[] myTaskParams = {"MGetlotterymasterQuata", "lottery", agetid};
            LocalAsyncTask myTask = new LocalAsyncTask(myTaskParams, enumCall.GET_LOTERY_SPINNER_DATA);
            myTask.execute();

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "getLotery", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    private void GetLoteryData() {

        try {
            ATLotteryName.getText().toString();
            MUserLogin objLoginUser = new MUserLogin();

            // A login id that is not numeric throws here; the catch below logs it and no request
            // is sent.
            int LoginUser = Integer.parseInt(objLoginUser.getInstance().getUserLoginID());
            String LoginType = objLoginUser.getInstance().getTypeOfLoginID();

            // The three elements are the procedure name, the pipe-separated parameter names and
            // the matching pipe-separated values; the value is "%|<type>|<user>", e.g. type "3"
            // and user 42 give "%|3|42".
            String[] myTaskParams = {"MGetlotterymasterbyname1", "lotteryname|Logintype|Loginuser",
                    (ATLotteryName.getText().toString().isEmpty() ? "%"+"|"+LoginType+"|"+LoginUser : "%"+"|"+LoginType+"|"+LoginUser)};
            Quota.LocalAsyncTask myTask = new Quota.LocalAsyncTask(myTaskParams, Quota.enumCall.GET_LOTERY);

            myTask.execute();

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("QuickView", "GetLoteryData", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                {
                    MUserLogin objlogin = MUserLogin.getInstance();
                    String typeoflogin = objlogin.getTypeOfLoginID();
                    // Login types "9", "10" and "11" cannot save; the click is ignored without any
                    // message.
                    if (typeoflogin.equals("9") || typeoflogin.equals("10") || typeoflogin.equals("11"))
                    {
                        return;
                    }
                    Lotery = ATLotteryName.getText().toString();
                    String group = txtGroup.getText().toString().trim();
                    String serial = txtSerial.getText().toString().trim();
                    String any = txtAny.getText().toString().trim();

                    try {

                        // The group code fixes the serial length: "0" needs 1 digit, "00" 2 and
                        // "000" 3, and any other code skips the check. For example, group "00"
                        // with serial "7" shows a toast, and break leaves the switch without
                        // saving.
                        if (group.equals("0")) {
                            if (serial.length() != 1) {
                                Toast.makeText(getContext(), "Please check the serial length", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            // In range mode the end serial typed in txtAny must have the same
                            // length as the start serial.
                            if(chSelectAny.isChecked() && any.length()!=1) {
                                Toast.makeText(getContext(), "Please check the serial length", Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        if (group.equals("00")) {
                            if (serial.length() != 2) {
                                Toast.makeText(getContext(), "Please check the serial length", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            if(chSelectAny.isChecked() && any.length()!=2) {
                                Toast.makeText(getContext(), "Please check the serial length", Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        if (group.equals("000")) {
                            if (serial.length() != 3) {
                                Toast.makeText(getContext(), "Please check the serial length", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            if(chSelectAny.isChecked() && any.length()!=3) {
                                Toast.makeText(getContext(), "Please check the serial length", Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }

                        // Checked after the length checks, so a length error is reported first
                        // even when no lottery is chosen.
                        if (LotreryID.isEmpty()) {
                            Toast.makeText(getContext(), "Please select a lottery", Toast.LENGTH_SHORT).show();
                            break;
                        }

                        mtxtserial = txtSerial.getText().toString().trim();
                        mtxtquota = txtQuota.getText().toString().trim();

                        // Both branches start with the same first insert; range mode differs only
                        // by setting mtxtany, which postExecte reads to go on to the next serial.
                        if(chSelectAny.isChecked()) {
                            mtxtany = txtAny.getText().toString().trim();
                            saveQuota(mtxtserial);
                        }
                        else {
                            saveQuota(mtxtserial);
                        }

                        // The inputs are cleared as soon as the first request is started, before
                        // its result is known; the values already sit in mtxtserial and mtxtquota.
                        txtSerial.setText("");
                        txtQuota.setText("");
                        txtAny.setText("");
                    } catch (Exception e) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "onClickSave", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                        }
                    }
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Builds one insert request. The quota comes from the field mtxtquota, so every step of a
     * range uses the quota captured at the click.
     */
    private void saveQuota(String aserial) {
        try {
            // For example, LotreryID "12", serial "05" and quota "100" give the value "12|05|100".
            // The fourth element repeats the serial so postExecte can work out the next one; the
            // call itself sends only the first three.
            String[] myTaskParams = {"MInsertQuotaNew", "lottery|serial|quota", LotreryID + "|" + aserial + "|" + mtxtquota, aserial};
            LocalAsyncTask myTask = new LocalAsyncTask(myTaskParams, enumCall.INSERT_QUOTA);
            myTask.execute();

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "getLotery", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (position > 0) {
            try {
                int pos = 0;
                for (int i = 1; i < MStockiestRateMstdataLotery.getInstance().getLoteriesList().size(); i++) {
                    if (MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(i).getUserLoginID().equals(view.getTag().toString())) {
                        pos = i;
                    }
                }
            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "onItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }
    }

    /**
     * Each instance runs one stored-procedure call. The constructor keeps the parameters and the
     * call kind; onPreExecute shows a progress dialog that cannot be cancelled; doInBackground
     * makes the blocking call; onPostExecute closes the dialog and passes the result to postExecte
     * on the UI thread. As an inner class it uses the fragment's getActivity and getResources.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final String[] datavalue;
        private final enumCall enumCall;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(final String[] datavalue, final enumCall getdata) {
            this.datavalue = datavalue;
            this.enumCall = getdata;
        }

        @Override
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(final String... params) {
            Object responce = null;

            // Every kind sends the same first three parameters; the call kind matters only for how
            // postExecte handles the result.
            switch (enumCall) {
                case GET_LOTERY_SPINNER_DATA:
                    responce = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
                case GET_LOTERY:
                    responce = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
                case INSERT_QUOTA:
                    responce = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
                case GET_LOTERY_DATA:
                    responce = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
                case GETSUBSTOCKISTDATA:
                    responce = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
                case GET_INSERT_SUBSTOCKIEST:
                    responce = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
                case GET_INSERT_MSTOCKIEST_LOADDATA2:
                    responce = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
            }
            return responce;
        }

        @Override
        protected void onPostExecute(final Object responce) {

            if (null != alertDialog)
                alertDialog.dismiss();

            // datavalue is passed on so the INSERT_QUOTA case can read the serial kept in element
            // 3.
            postExecte(enumCall, responce, datavalue);
        }
    }

    /**
     * postExecte acts only on GET_LOTERY_SPINNER_DATA, GET_LOTERY and INSERT_QUOTA; the other
     * kinds reach its default case and do nothing.
     */
    public enum enumCall {
        GET_LOTERY_DATA,
        GET_LOTERY,
        GETSUBSTOCKISTDATA,
        GET_INSERT_SUBSTOCKIEST,
        GET_INSERT_MSTOCKIEST_LOADDATA2,
        GET_LOTERY_SPINNER_DATA,
        INSERT_QUOTA
    }

    public void postExecte(final enumCall enumCall, final Object responce, final String[] datavalue) {
        try {
            switch (enumCall) {
                // The result goes to QuotaReportParser; nothing on screen changes in this case.
                case GET_LOTERY_SPINNER_DATA: {
                    QuotaReportParser objSPData = new QuotaReportParser();
                    objSPData.parseData(responce);
                    break;
                }
                case GET_LOTERY: {
                    QuotaLoteryParser objUpload = new QuotaLoteryParser();
                    // The autocomplete gets a new adapter and is cleared only when parsing reports
                    // success; otherwise it keeps its previous state.
                    if (objUpload.parseData(responce)) {
                        MQuotaLotery objus = MQuotaLotery.getInstance();
                        QuotaAutocompleteArrayAdapter myadapter = new QuotaAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, objus.getLoteriesList());
                        ATLotteryName.setVisibility(View.VISIBLE);
                        ATLotteryName.requestFocus();
                        ATLotteryName.setAdapter(myadapter);
                        ATLotteryName.setText("");
                    }
                    break;
                }
                case INSERT_QUOTA: {
                    // CallStoreProcedure returns a String whenever the call throws, so a String or
                    // null counts as failure. Clearing mtxtany stops any range in progress.
                    if (responce == null || responce instanceof String) {
                        mtxtany = "";
                        Toast.makeText(getActivity(), "Record could not be saved", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The serial comes back from datavalue[3]; a non-numeric serial throws here,
                    // so the catch logs it and no toast appears.
                    int serial = Integer.parseInt(datavalue[3]);

                    // Keep saving the next serial, with as many digits, up to the "any" serial
                    if (mtxtany.length()>0) {
                        if(serial < Integer.parseInt(mtxtany)) {
                            // The next serial keeps the digit count of the current one. For
                            // example, start "05" and any "08": 5 < 8 saves "06", then "07", then
                            // "08"; at 8 the check fails and mtxtany is cleared. Each step waits
                            // for the previous response, and an end below the start saves only the
                            // first serial.
                            saveQuota(String.format("%0" + datavalue[3].length() + "d", serial + 1));
                        }else {
                            mtxtany = "";
                        }
                    }
                    // Shown once for each successful insert, so a range of four serials gives four
                    // toasts.
                    Toast.makeText(getActivity(), "Record has been saved/updated", Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    /**
     * Makes a blocking SOAP call, so it runs only from doInBackground. It sends the procedure
     * name, the parameter names and values, and the server and database names read from Global.
     */
    public Object CallStoreProcedure(final String SPName, final String param, final String paramVal) {

        Global.getInstance();
        String serverName = Global.getServerName();
        Global.getInstance();
        String DBName = Global.getDbName();

        // The SOAP action is the tempuri.org namespace joined with the operation name
        // GetDataTableSP.
        final String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        Object response = null;

        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE),
                    "GetDataTableSP");

            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", param);
            request.addProperty("ParamVal", paramVal);
            request.addProperty("ServerName", serverName);
            request.addProperty("DBName", DBName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // ksoap2's dotNet flag adjusts how the request is serialized for a .NET web service.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // getResponse returns the body result of the SOAP reply; callers receive it as a plain
            // Object.
            response = envelope.getResponse();

            Log.d("ResultEntry", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("ResultEntry", "getLotteryData - Responce" + envelope.bodyIn);

        } catch (Exception e) {
            // On any exception the method returns a fixed String shaped like an empty table result
            // instead of throwing; INSERT_QUOTA tells failure from success by checking for a
            // String.
            response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        }

        return response;

    }

    /**
     * Handles a choice in the autocomplete. Position 0 is ignored, and the search also starts at
     * index 1; the chosen row's tag must hold the lottery master id. When several entries match,
     * the last one wins; when none match, pos stays 0 and entry 0 is used.
     */
    private class LoteryItemClick implements AdapterView.OnItemClickListener
    {
        @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            if (position > 0) {
                try
                {
                    int pos = 0;
                    for(int i=1; i<MQuotaLotery.getInstance().getLoteriesList().size(); i++)
                    {
                        if(MQuotaLotery.getInstance().getLoteriesList().get(i).getLotteryMasterID().equals(view.getTag().toString()))
                        {
                            pos = i;
                        }
                    }

                    // Fills the text box, LotreryID, Pos and the group label from the same entry,
                    // so that onClick's length check and the insert both refer to the chosen
                    // lottery.
                    ATLotteryName.setText(MQuotaLotery.getInstance().getLoteriesList().get(pos).getTicketName());
                    LotreryID = MQuotaLotery.getInstance().getLoteriesList().get(pos).getLotteryMasterID();
                    String group = MQuotaLotery.getInstance().getLoteriesList().get(pos).getGroupCode();
                    Pos = pos;

                    if(txtGroup != null)
                        txtGroup.setText(group);
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(Quota.this.getActivity())) {
                        MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "LoteryItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), Quota.this.getActivity());
                    }
                }
            }
        }
    }
};
