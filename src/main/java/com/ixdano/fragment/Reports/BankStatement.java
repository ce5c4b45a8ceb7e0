/*
 * Builds a bank statement report for a chosen date range and shows it as a list with debit, credit
 * and balance totals. onCreateView wires the views, and currentDate fills both date fields with
 * today. Tapping a date field sets dateType and opens a picker whose shared listener updates that
 * field's display text and its server-format string. Generate calls GetReport, which zeroes the
 * totals and starts LocalAsyncTask; its background step calls CallStoreProcedure over SOAP, and
 * postExecte then parses the reply, fills the list and sums the totals. The frm/to strings,
 * dateType, myCalendar and the totals are fragment state shared across these steps.
 */
package com.ixdano.fragment.Reports;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.ListAdaptor.RptBankStatementAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MBankStatementRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.BankStatementRPTDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class BankStatement extends Fragment implements View.OnClickListener{

    private Button btngenerate;
    private ListView listView;
    public TextView fromDate;
    public TextView toDate;

    public TextView etOpening;
    public TextView etTotalDr;
    public TextView etTotalCr;
    public TextView etTotalBalance;
    /**
     * One calendar serves both pickers, so each picker opens on whichever date was picked last,
     * for either field.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * These totals are accumulated with += in postExecte, so GetReport must zero them before each
     * run or a second Generate would add onto the first run's sums.
     */
    private Double TotalOpening=0.0;
    private Double TotalDr=0.0;
    private Double TotalCr=0.0;
    private Double TotalBalance=0.0;
    /**
     * frm and to hold MM/dd/yyyy strings sent to the server, while the TextViews show dd/MM/yyyy.
     * dateType is "FROM" or "TO" and is set in onClick before a picker opens. All three start as
     * "" so the equals checks and string joins never see null.
     */
    private String frm, to, dateType;

    public BankStatement() {

        frm = "";
        to = "";
        dateType = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_bank_statement, container, false);
        // The toolbar header is optional: any failure here is swallowed so the rest of the view
        // setup still runs.
        try {
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                TextView etHeader = toolbar.findViewById(R.id.toolbarHeader);
                etHeader.setText("Bank Statement");
                TextView btnExit = toolbar.findViewById(R.id.btnExit);
                btnExit.setText("Back");
            }
        }catch (Exception e){

        }
        try {
            listView = (ListView)view.findViewById(R.id.listView);
            fromDate = (TextView)view.findViewById(R.id.etfromdate);
            toDate = (TextView)view.findViewById(R.id.ettodate);

            etOpening = (TextView)view.findViewById(R.id.etOpening);
            etTotalDr = (TextView)view.findViewById(R.id.etTotalDr);
            etTotalCr = (TextView)view.findViewById(R.id.etTotalCr);
            etTotalBalance = (TextView)view.findViewById(R.id.etTotalBalance);

            btngenerate = (Button)view.findViewById(R.id.btnGenerate);
            btngenerate.setOnClickListener(this);
            fromDate.setOnClickListener(this);
            toDate.setOnClickListener(this);
            currentDate();
        }catch (Exception e){
            // Errors are reported through MainActivity.ErrorLog only when a network is available;
            // otherwise they are dropped.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("BankStatement", "onCreateView", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return view;
    }

    /**
     * Example: on day 5 of month 3, the fields show 05/03/yyyy while frm and to hold 03/05/yyyy.
     * The display text comes from a fresh Calendar and frm/to from myCalendar, so both read the
     * time as of this call.
     */
    public void currentDate (){
        try {
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String today = sdf.format(date);
            fromDate.setText(today);
            toDate.setText(today);
            sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            frm = sdf.format(myCalendar.getTime()).toString();
            to = sdf.format(myCalendar.getTime()).toString();

        }catch (Exception e){
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("BankStatement", "currentDate", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged. If dateType is
     * neither "FROM" nor "TO", only myCalendar changes.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String dateText = sdf.format(myCalendar.getTime()).toString();
            sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            if (dateType.equals("FROM")) {
                fromDate.setText(dateText);
                frm = sdf.format(myCalendar.getTime()).toString();
            }
            if (dateType.equals("TO")) {
                toDate.setText(dateText);
                to = sdf.format(myCalendar.getTime()).toString();
            }
        }
    };
    /**
     * Resetting the labels to "0.00" first means a failed or empty run leaves zeros instead of the
     * previous report's totals.
     */
    private void GetReport(){
        try {
            TotalOpening = 0.0;
            TotalDr = 0.0;
            TotalCr = 0.0;
            TotalBalance = 0.0;
            etOpening.setText("0.00");
            etTotalDr.setText("0.00");
            etTotalCr.setText("0.00");
            etTotalBalance.setText("0.00");
            // The array is positional: procedure name, pipe-joined parameter names, then
            // pipe-joined values such as "MM/dd/yyyy|MM/dd/yyyy". doInBackground passes indexes 0
            // to 2 straight into CallStoreProcedure.
            String[] datavalue = {"Get_BankTransaction", "frm|to", frm + "|" + to};
            new BankStatement.LocalAsyncTask(datavalue, BankStatement.enumCall.GET_REPORT).execute();
        }catch (Exception e){
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("BankStatement", "GetReport", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etfromdate:
                dateType = "FROM";
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ettodate:
                dateType = "TO";
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btnGenerate:
                listView.setEnabled(true);
                String TypeOfLogin  = MUserLogin.getInstance().getTypeOfLoginID();
                // For login type IDs "9", "10" or "11" nothing happens; every other type runs the
                // report.
                if(TypeOfLogin.equals("9") || TypeOfLogin.equals("10") || TypeOfLogin.equals("11")){
                }else{
                    GetReport();
                }
                break;
        }
    }
    /**
     * Inner class, so it uses the fragment's getActivity and getResources. The progress dialog is
     * shown on the UI thread before the network call and dismissed after it, and it cannot be
     * cancelled by the user in between.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final String datavalue[];
        BankStatement.enumCall enumCall;
        ProgressDialog alertDialog;
        private AlertDialog internetDialog;
        public LocalAsyncTask(String[] inputData, BankStatement.enumCall getData) {
            this.datavalue = inputData;
            this.enumCall = getData;
        }
        @Override
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        /**
         * The varargs param is not read; the inputs come from the array given to the constructor.
         */
        protected Object doInBackground(String... param) {
            Object responce = null;
            switch (enumCall) {
                case GET_REPORT:
                    responce = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
            }
            return responce;
        }
        @Override
        protected void onPostExecute(Object responce) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            postExecte(enumCall, responce, datavalue);
        }
    }
    /**
     * A null response means CallStoreProcedure failed; the list is hidden and a toast shown.
     * Otherwise parseData decides between filling the list from the MBankStatementRPTTable
     * singleton and showing "No data found".
     */
    public void postExecte(BankStatement.enumCall enumCall, Object responce, String[] datavalue){
        try {
            switch (enumCall) {
                case GET_REPORT:
                    if (responce == null) {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Unable to load report", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    BankStatementRPTDataParser xmlDataParser = new BankStatementRPTDataParser();
                    if (xmlDataParser.parseData(responce)) {
                        try {
                            // The adapter is built over the singleton's item list, which the
                            // parser is expected to have filled just before.
                            RptBankStatementAdaptor rptBankStatementAdaptor = new RptBankStatementAdaptor(getActivity(), MBankStatementRPTTable.getInstance().getListItems());
                            listView.setAdapter(rptBankStatementAdaptor);

                            listView.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("BankStatement", "GET_LOTERY", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                            }
                        }
                        listView.requestFocus();
                        etOpening.setText("0.00");
                        etTotalDr.setText("0.00");
                        etTotalCr.setText("0.00");
                        etTotalBalance.setText("0.00");
                        DecimalFormat df = new DecimalFormat("0.00");

                        // Rows with an empty sales date are skipped, and so are empty Dr or Cr
                        // strings. Example: rows (Dr "100", Cr "") and (Dr "", Cr "50.5") give
                        // TotalDr 100.00 and TotalCr 50.50. A non-numeric value throws
                        // NumberFormatException, caught by the outer catch, which stops the
                        // summing.
                        for (int i = 0; i <= listView.getAdapter().getCount() - 1; i++) {
                            if (!((MBankStatementRPTTable) ((ListView) listView).getAdapter().getItem(i)).getSalesDate().isEmpty()) {
                                if (!((MBankStatementRPTTable) ((ListView) listView).getAdapter().getItem(i)).getDr().isEmpty()) {
                                    TotalDr += Double.valueOf(((MBankStatementRPTTable) ((ListView) listView).getAdapter().getItem(i)).getDr().toString());
                                }
                                if (!((MBankStatementRPTTable) ((ListView) listView).getAdapter().getItem(i)).getCr().isEmpty()) {
                                    TotalCr += Double.valueOf(((MBankStatementRPTTable) ((ListView) listView).getAdapter().getItem(i)).getCr().toString());
                                }
                            }
                            // Labels are refreshed on every row, so if a later row throws, the
                            // totals gathered so far stay on screen. TotalOpening is only ever set
                            // to 0.0 in this code.
                            etOpening.setText(df.format(TotalOpening));
                            etTotalDr.setText(df.format(TotalDr));
                            etTotalCr.setText(df.format(TotalCr));
                        }
                        // Balance is the plain sum of all three; with the example rows, 0 + 100 +
                        // 50.5 gives 150.50.
                        TotalBalance = (TotalOpening + TotalDr + TotalCr);
                        etTotalBalance.setText(df.format(TotalBalance));
                    } else {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }catch (Exception e){
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("BankStatement", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

    }
    /**
     * Generic SOAP call to the GetDataTableSP web method. It forwards the procedure name,
     * parameter names and values, adding server and database names from the Global singleton. It
     * runs on the background thread and returns envelope.getResponse(), or null on any exception,
     * which postExecte turns into the "Unable to load report" toast.
     */
    public Object CallStoreProcedure(String SP_Name, String Param, String ParamVal) {
        Global global = Global.getInstance();
        String ServerName = global.getServerName();
        Global global1 = Global.getInstance();
        String DBName = global1.getDbName();
        final String METHOD_NAME = "GetDataTableSP";
        final String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
        Object response = null;
        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), METHOD_NAME);
            request.addProperty("SP_Name", SP_Name);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", ParamVal);
            request.addProperty("ServerName", ServerName);
            request.addProperty("DBName", DBName);
            // 110 = SOAP 1.1
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
            envelope.bodyOut = request;
            // dotNet makes ksoap2 encode the request in the form .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // The endpoint and the target namespace both come from string resources, so changing
            // server means changing resources, not code.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            response = envelope.getResponse();
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception exception) {
            // no data set on failure
            Log.e("BankStatement", "CallStoreProcedure", exception);
            response = null;
        }
        return response;
    }

    /**
     * Both doInBackground and postExecte switch on this value, so a new call type needs a case in
     * each.
     */
    public enum enumCall {
        GET_REPORT;
    }
}
