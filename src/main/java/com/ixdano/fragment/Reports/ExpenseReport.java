/*
 * Shows an expense report screen. On creation it fills both date fields with today's date and
 * fetches account-head descriptions over SOAP to fill a spinner. The Generate button sends the
 * chosen dates, account head, narration and customer text to a stored-procedure call. Both
 * requests go through LocalAsyncTask: its background step picks CallSQLWebsevice or
 * CallStoreProcedure by its enumCall value, and its completion hands the result to postExecte on
 * the UI thread. postExecte fills the spinner, or binds the parsed rows to the list and sums their
 * debit and credit columns into the total fields.
 */
package com.ixdano.fragment.Reports;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.ListAdaptor.RptExpenseReportAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MExpenseReportRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.ExpenseRPTDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The fragment is itself the listener for the Generate button, both date fields and the spinner,
 * so one onClick and one onItemSelected serve all of them.
 */
public class ExpenseReport extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener
{
    private String value;

    private Spinner spAccountHead;
    /**
     * Spinner entries built from the account-head response; index 0 is always an empty string, so
     * the first choice means no account head.
     */
    String[] AccountHeadValue;
    /**
     * Kept in step with the spinner by onItemSelected; GetReport reads the spinner's current item
     * directly rather than this field.
     */
    private String accounthead = "";
    /**
     * Shared by both date pickers: each pick overwrites it, so the next dialog, from or to, opens
     * on the last date picked; currentDate also reads it for the initial request dates.
     */
    Calendar myCalendar = Calendar.getInstance();
    public TextView fromDate, toDate;
    private Button btngenerate;
    /**
     * Chooses both which SOAP call LocalAsyncTask makes and which branch of postExecte handles the
     * result.
     */
    public enum enumCall {
        GET_ACCOUNT_HEAD, GET_REPORT
    }
    public EditText etNarration, etCustomer;
    private ListView listView;
    public TextView etTotalOpening, etTotalDr, etTotalCrAmt, etTotalBalAmt;
    /**
     * Reset to 0.0 before each report; TotalOpening is only ever reset, so the computed balance is
     * debit total plus credit total.
     */
    private Double TotalOpening = 0.0, TotalDr= 0.0,TotalCrAmt= 0.0,TotalBalAmt= 0.0;
    /**
     * Set to "FROM" or "TO" by onClick just before a picker opens, so the shared date listener
     * knows which field to update.
     */
    private String dateType = "";
    /**
     * Month-first strings (MM/dd/yyyy) that are actually sent to the server, while the visible
     * fields show day-first text.
     */
    private String fromdt, todt;

    public ExpenseReport() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frg_expense_report, container, false);

        try {
            // A failure in the toolbar setup only prints a stack trace, so the rest of the view is
            // still wired up.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                TextView txt1 = toolbar.findViewById(R.id.toolbarHeader);
                txt1.setText("Cash Stock Report");
                TextView btnexit = toolbar.findViewById(R.id.btnExit);
                btnexit.setText("Back");
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            spAccountHead = view.findViewById(R.id.spAccountHead);
            etNarration = view.findViewById(R.id.etNarration);
            etCustomer = view.findViewById(R.id.etCustomer);
            listView = view.findViewById(R.id.listView);
            fromDate = view.findViewById(R.id.etfromdate);
            toDate = view.findViewById(R.id.ettodate);
            etTotalOpening = view.findViewById(R.id.etTotalOpening);
            etTotalDr = view.findViewById(R.id.etTotalDr);
            etTotalCrAmt = view.findViewById(R.id.etTotalCrAmt);
            etTotalBalAmt = view.findViewById(R.id.etTotalBalAmt);

            btngenerate = view.findViewById(R.id.btnGenerate);
            btngenerate.setOnClickListener(this);
            fromDate.setOnClickListener(this);
            toDate.setOnClickListener(this);
            spAccountHead.setOnItemSelectedListener(this);

            // currentDate needs the date fields found above; GetAccountHead only starts the
            // background fetch, and the spinner gets its adapter later in postExecte.
            currentDate();
            GetAccountHead();

        } catch (Exception e) {
            // Errors are passed to MainActivity.ErrorLog only when a network is available;
            // otherwise they are dropped.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ExpenseReport", "onCreateView",
                        e.toString(), "" + e.getStackTrace()[0], getActivity());
            }
        }
        return view;
    }

    /**
     * Binds AccountHeadValue to the spinner and selects its blank entry; the parameter c is not
     * used, the activity supplies the context. If AccountHeadValue is still null, the adapter
     * constructor throws and the catch logs it.
     */
    private void spinnerAdaptor(Context c) {
        try {
            ArrayAdapter spinnerAdaptor = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, AccountHeadValue);
            spAccountHead.setAdapter(spinnerAdaptor);
            // getPosition("") finds the leading blank entry, which is index 0 when
            // AccountHeadValue comes from postExecte.
            int spinnerValue = spinnerAdaptor.getPosition("");
            spAccountHead.setSelection(spinnerValue);

        } catch (Exception e) {
            MainActivity.ErrorLog("ActualSalesReport", "spinnerAdaptor",
                    e.toString(), "" + e.getStackTrace()[0], getActivity());
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        accounthead = spAccountHead.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * The query string is passed as the task's execute argument, which doInBackground reads as
     * arg0[0]; the server and database names are read again inside CallSQLWebsevice. Always
     * returns null.
     */
    Void GetAccountHead() {
        try {
            String sServerName = Global.getInstance().getServerName();
            String sDBName = Global.getInstance().getDbName();


            String sSql = "Select Description from AccountHead";
            new LocalAsyncTask(enumCall.GET_ACCOUNT_HEAD).execute(sSql);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentReceivedCentralCashReceived", "GetAccountHeadID",
                        e.toString(), e.getStackTrace()[0] + "", getActivity());
            }
        }
        return null;
    }
    public void currentDate() {
        try {
            Date c = Calendar.getInstance().getTime();
            // The display is day-first while fromdt and todt are month-first; for example day 5 of
            // month 3 shows as 05/03/yyyy but is sent as 03/05/yyyy.
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String formattedDate = df.format(c);
            fromDate.setText(formattedDate);
            toDate.setText(formattedDate);

            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // myCalendar was created with the fragment and not yet changed by a picker, so both
            // request dates match today's displayed date.
            fromdt = dateFormat.format(myCalendar.getTime()).toString();
            todt = dateFormat.format(myCalendar.getTime()).toString();

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ExpenseReport", "currentDate",
                        e.toString(), "" + e.getStackTrace()[0], getActivity());
            }
        }
    }

    /**
     * Shared by both date dialogs; it updates myCalendar and then whichever field dateType names.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth)  {
            // DatePicker's monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored
            // without adjustment.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            String dd = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(myCalendar.getTime()).toString();
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // If dateType is neither value, myCalendar still changes but neither field nor request
            // date is updated.
            if (dateType.equals("FROM")) {
                fromDate.setText(dd);
                fromdt = dateFormat.format(myCalendar.getTime()).toString();
            }
            if (dateType.equals("TO")) {
                toDate.setText(dd);
                todt = dateFormat.format(myCalendar.getTime()).toString();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
                String userTypeID = MUserLogin.getInstance().getTypeOfLoginID();
                // For login type IDs "9", "10" or "11" the button does nothing; every other type
                // requests the report.
                if (userTypeID.equals("9") || userTypeID.equals("10") || userTypeID.equals("11")) {
                } else {
                    GetReport();
                }
                break;


        }
    }
    private void GetReport() {
        try {
            // Totals and their fields are cleared before the request is sent, so old sums are not
            // shown while the new report loads.
            TotalOpening = 0.0;
            TotalDr= 0.0;
            TotalCrAmt= 0.0;
            TotalBalAmt= 0.0;
            etTotalOpening.setText("");
            etTotalCrAmt.setText("");
            etTotalDr.setText("");
            etTotalBalAmt.setText("");

            String narration=etNarration.getText().toString();
            String customerName=etCustomer.getText().toString();
            // If the account-head fetch has not filled the spinner yet, there is no selected item
            // and toString throws; the catch below logs it and no request is sent.
            String accountheadValue=spAccountHead.getSelectedItem().toString();
            String sSpName = "";
            String sParam = "";
            String sParamValue = "";

            sSpName = "Expenses_Report";
            sParam = "frm|to|accounthead|narration|customer";
            // Values are pipe-joined in the same order as the names in sParam; with account head
            // Rent, empty narration and customer X the value ends in |Rent||X, so an empty field
            // leaves two adjacent pipes.
            sParamValue = fromdt + "|" + todt + "|" +accountheadValue +"|"+narration+"|"+customerName;

            // The report arguments go through the constructor as datavalue, and execute gets no
            // arguments; doInBackground reads datavalue for this case.
            new LocalAsyncTask(new String[]{sSpName, sParam, sParamValue}, enumCall.GET_REPORT).execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ExpenseReport", "GetReport",
                        e.toString(), "" + e.getStackTrace()[0], getActivity());
            }
        }
    }
    /**
     * Called from LocalAsyncTask.onPostExecute on the UI thread; datavalue is passed through but
     * not read here.
     */
    public void postExecte(enumCall sCase, Object responce, String[] datavalue) {
        try {
            SoapObject xmlobj;
            switch (sCase) {
                case GET_ACCOUNT_HEAD:
                    xmlobj = (SoapObject) responce;
                    // If CallSQLWebsevice failed it returned a plain String, so the cast above
                    // throws ClassCastException and the outer catch logs it. When property 1
                    // prints as an empty anyType{}, the query returned no rows and the spinner is
                    // left unchanged.
                    xmlobj = (SoapObject) xmlobj.getProperty(1);
                    if (xmlobj.toString().equals("anyType{}")) {
                        break;
                    }
                    try {
                        xmlobj = (SoapObject) xmlobj.getProperty(0);
                        // One slot more than the row count for the leading blank; for example 3
                        // rows give an array of 4, with rows 0 to 2 copied into indices 1 to 3.
                        int iSize = xmlobj.getPropertyCount() + 1;
                        AccountHeadValue = new String[iSize];
                        AccountHeadValue[0] = "";
                        for (int iCnt = 1; iCnt < iSize; iCnt++) {
                            SoapObject xmlobj1 = (SoapObject) xmlobj.getProperty(iCnt - 1);
                            // A column value printed as an empty anyType{} becomes an empty
                            // description instead of that text.
                            String sDesc = xmlobj1.getProperty(0).toString().equals("anyType{}") ? "" : xmlobj1.getProperty(0).toString();
                            AccountHeadValue[iCnt] = sDesc;

                            // The adapter is rebuilt and the blank entry reselected on every pass;
                            // the one set on the final pass holds every entry.
                            ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, AccountHeadValue);
                            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                            spAccountHead.requestFocus();
                            spAccountHead.setAdapter(adapter);

                            int spinnerValue = adapter.getPosition("");
                            spAccountHead.setSelection(spinnerValue);
                        }

                    } catch (Exception e) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            MainActivity.ErrorLog("ExpenseReport", "GET_ACCOUNT_HEAD",
                                    e.toString(), "" + e.getStackTrace()[0], getActivity());
                        }
                    }
                    break;

                case GET_REPORT:
                    // Null comes only from CallStoreProcedure when its call throws; the
                    // account-head path returns a String fallback instead.
                    if (responce == null) {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Unable to load report", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    xmlobj = (SoapObject) responce;
                    xmlobj = (SoapObject) xmlobj.getProperty(1);
                    // An empty result changes nothing: the list keeps its previous rows and the
                    // totals stay as GetReport cleared them.
                    if (xmlobj.toString().equals("anyType{}")) {
                        break;
                    }
                    // The parser fills the MExpenseReportRPTTable singleton's list, which the
                    // adapter below reads; false means nothing usable was parsed.
                    boolean isDataPopulated = new ExpenseRPTDataParser().parseData(responce);
                    if (!isDataPopulated) {
                        Toast.makeText(getActivity(),  "No data found", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    try {
                        RptExpenseReportAdaptor adapter = new RptExpenseReportAdaptor(getActivity(), MExpenseReportRPTTable.getInstance().getListItems());
                        listView.setAdapter(adapter);
                        listView.setVisibility(View.VISIBLE);
                        if (listView.getCount() < 0) {
                            listView.setVisibility(View.INVISIBLE);
                            Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            MainActivity.ErrorLog("ExpenseReport", "GET_LOTERY",
                                    e.toString(), "" + e.getStackTrace()[0], getActivity());
                        }
                    }

                    try {
                        listView.requestFocus();
                        etTotalOpening.setText("");
                        etTotalCrAmt.setText("");
                        etTotalDr.setText("");
                        etTotalBalAmt.setText("");
                        TotalOpening = 0.0;
                        TotalDr= 0.0;
                        TotalCrAmt= 0.0;
                        TotalBalAmt= 0.0;
                        DecimalFormat f = new DecimalFormat("0.00");
                        // Rows whose account head ID is null add nothing to the totals. Dr and Cr
                        // are parsed with Double.valueOf, so a non-numeric value throws and the
                        // totals keep what was summed so far. For example, rows with Dr 10, Cr 0
                        // and Dr 5, Cr 2.5 give 15.00, 2.50 and a balance of 17.50.
                        for (int i = 0; i <= listView.getAdapter().getCount() - 1; i++) {
                            if (((MExpenseReportRPTTable) listView.getAdapter().getItem(i)).getAccountHeadId() != null) {
                                TotalDr = TotalDr + Double.valueOf(((MExpenseReportRPTTable) listView.getAdapter().getItem(i)).getDr().toString());
                                TotalCrAmt = TotalCrAmt + Double.valueOf(((MExpenseReportRPTTable) listView.getAdapter().getItem(i)).getCr().toString());

                                TotalBalAmt = TotalOpening + TotalDr + TotalCrAmt;
                            }
                            // The fields are rewritten after every row, so after the loop they
                            // show the final sums; the opening total field stays blank.
                            etTotalBalAmt.setText(f.format(TotalBalAmt));
                            etTotalCrAmt.setText(f.format(TotalCrAmt));
                            etTotalDr.setText(f.format(TotalDr));
                        }
                    } catch (Exception e) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            MainActivity.ErrorLog("ExpenseReport", "postExecte",
                                    e.toString(), "" + e.getStackTrace()[0], getActivity());
                        }
                    }

                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ExpenseReport", "postExecte",
                    e.toString(), "" + e.getStackTrace()[0], getActivity());
        }
    }
    }
    /**
     * One instance per request, since an AsyncTask can be executed only once; the constructor used
     * must match iCase, because doInBackground reads the query from execute arguments for
     * GET_ACCOUNT_HEAD and from datavalue for GET_REPORT.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final enumCall iCase;
        private ProgressDialog Pd;
        private String[] datavalue;
        private AlertDialog d;

        public LocalAsyncTask(enumCall iCase) {
            this.iCase = iCase;
        }

        public LocalAsyncTask(String[] datavalues, enumCall iCase) {
            this.datavalue = datavalues;
            this.iCase = iCase;
        }

        /**
         * The progress dialog cannot be cancelled by the user and stays up until onPostExecute
         * dismisses it.
         */
        protected void onPreExecute() {
            // show progress
            Pd = new ProgressDialog(getActivity());
            Pd.setMessage(getResources().getString(R.string.Loading));
            Pd.setCancelable(false);
            Pd.show();
            d = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        /**
         * Runs off the UI thread, so only the network calls happen here; all view work waits for
         * onPostExecute.
         */
        protected Object doInBackground(String... arg0) {
            Object obj;      

            switch (iCase) {
                case GET_ACCOUNT_HEAD:
                    obj = CallSQLWebsevice(arg0[0]);
                    break;

                case GET_REPORT:
                    obj = CallStoreProcedure(  this.datavalue[0],this.datavalue[1],this.datavalue[2]);
                    break;

                default:
                    obj = null;
            }
            return obj;
        }

        protected void onPostExecute(Object result) {
            // dismiss progress
            if (Pd != null)
                Pd.dismiss();

             // Dismissing first means an exception in postExecte cannot leave the progress dialog
             // showing.
             postExecte(iCase, result, datavalue);
        }
    }
    /**
     * Runs a raw SQL query through the GetDataTable SOAP method. Any failure, including reading
     * resources from a detached fragment, returns the preset String that reads like an empty
     * table, never null.
     */
    public Object CallSQLWebsevice(String sSql) {
        String sDBName = Global.getInstance().getDbName();
        String sServerName = Global.getInstance().getServerName();
        String METHOD_NAME = "GetDataTable";
        String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
        Object obj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), METHOD_NAME);

            request.addProperty("sSQL", sSql);
            request.addProperty("sServerName", sServerName);
            request.addProperty("sDBName", sDBName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // dotNet makes ksoap2 encode the request the way .NET-style services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));

            androidHttpTransport.call(SOAP_ACTION, envelope);

            // getResponse returns the first property of the response body, which postExecte then
            // takes apart with getProperty.
            obj = envelope.getResponse();
        } catch (Exception exception) {
            // on failure the empty-table response is returned
        }

        return obj;
    }
    /**
     * Runs a stored procedure by name through the GetDataTableSP SOAP method, with pipe-joined
     * parameter names and values. Unlike CallSQLWebsevice it returns null on failure, which the
     * GET_REPORT branch checks for.
     */
    public Object CallStoreProcedure(String SPName, String Param, String ParamVal) {
        String sServerName = Global.getInstance().getServerName();
        String sDBName = Global.getInstance().getDbName();

        String METHOD_NAME = "GetDataTableSP";

        String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;

        Object obj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), METHOD_NAME);

            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", ParamVal);
            request.addProperty("ServerName", sServerName);
            request.addProperty("DBName", sDBName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));

            androidHttpTransport.call(SOAP_ACTION, envelope);

            obj = envelope.getResponse();

            // Request and raw response bodies are logged only after a call succeeds; a failing
            // call is logged with its exception below.
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception exception) {
            Log.e("RateMaster", "getLotteryData - Error", exception);
            obj = null;
        }
        return obj;
    }
}
