/*
 * Shows a date-filtered "Winning Against Total Ticket" report, fetched from a SOAP
 * stored-procedure service, in a ListView. onCreateView binds the views and seeds the date through
 * currentDate; tapping the date field opens a picker whose listener updates both the shown text
 * and the request date `to`. Generate calls GetReport, which starts LocalAsyncTask: doInBackground
 * calls CallStoreProcedure off the UI thread, and onPostExecute hands the result to postExecte for
 * parsing and binding. myCalendar and `to` are the state shared between the picker, the click
 * handler and the request.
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

import com.ixdano.ListAdaptor.RptWinningAgainstTotalTicketAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MUserLogin;
import com.ixdano.model.MWinningAgainstTotalTicketRPTTable;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.WinningAgainstTotalTicketRPTDataParser;
import com.ixdano.utils.Global;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WinningAgainstTotalTicket extends Fragment implements View.OnClickListener {
    /**
     * Tag carried through LocalAsyncTask so that doInBackground and postExecte pick the matching
     * call and handling; GET_REPORT is its only value.
     */
    public enum enumCall{
        GET_REPORT
    }

    public TextView fromDate;
    private Button btngenerate;
    private ListView listView;
    /**
     * Selected report date, created with the fragment and so starting at the current time; the
     * picker opens on it and its listener writes the chosen day back into it.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Date sent to the server in MM/dd/yyyy, while the field shows dd/MM/yyyy; day 5 of month 3 is
     * shown as "05/03/…" but sent as "03/05/…".
     */
    private String to = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_winning_against_total_ticket_report, container, false);
        try {
            // The toolbar belongs to the host activity, and any failure while setting its header
            // is swallowed so the report screen still loads.
            if (getActivity().findViewById(R.id.toolbar) != null) {

                Toolbar toolbar =  getActivity().findViewById(R.id.toolbar);
                TextView toolbarHeader=toolbar.findViewById(R.id.toolbarHeader);
                toolbarHeader.setText("Winning Against Total Ticket");
                TextView btnExit= toolbar.findViewById(R.id.btnExit);
                btnExit.setText("Back");
            }
        }catch (Exception ex){}

        try {
            listView=view.findViewById(R.id.listView);
            fromDate = view.findViewById(R.id.etfromdate);
            btngenerate=view.findViewById(R.id.btnGenerate);
            btngenerate.setOnClickListener(this);
            fromDate.setOnClickListener(this);
            // Must run after fromDate is bound, because currentDate writes into it.
            currentDate();
        }catch (Exception e){
            // The error is logged only when a network is available.
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("WinningAgainstTotalTicket", "onCreateView", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return view;
    }

    public void currentDate() {
        try {

            // The shown text is built from a fresh current time, while `to` is built from
            // myCalendar; both come from "now" only while no date has been picked.
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String formattedDate = sdf.format(date);
            fromDate.setText(formattedDate);
            SimpleDateFormat dateformat1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            to = dateformat1.format(myCalendar.getTime()).toString();
        }
        catch (Exception e){
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("WinningAgainstTotalTicket", "currentDate", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear from the picker is zero-based, as Calendar.MONTH expects, so it is
            // stored unchanged.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String formattedDate = sdf.format(myCalendar.getTime()).toString();
            fromDate.setText(formattedDate);
            SimpleDateFormat dateformat1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // Keeps `to` in step with the shown date so the next Generate sends the picked day.
            to = dateformat1.format(myCalendar.getTime()).toString();
        }

    };
    private void GetReport(){
        try {
            // Holds the procedure name, the pipe-joined parameter names and the pipe-joined values
            // in the order CallStoreProcedure takes them; the trailing "|" leaves the lottery
            // value empty, for example "03/05/…|".
            String[] datavalues={"TotalTickets", "to|lottery", to + "|"};


            // Runs asynchronously, so GetReport returns before any data arrives; the result comes
            // back through postExecte.
            LocalAsyncTask GetTransaction = new LocalAsyncTask(datavalues, enumCall.GET_REPORT);
            GetTransaction.execute();
        }
        catch (Exception e){
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("WinningAgainstTotalTicket", "GetReport", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etfromdate:
                // The picker opens on myCalendar, so reopening it shows the last chosen day rather
                // than today.
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btnGenerate:
                listView.setEnabled(true);
                // For login types "9", "10" and "11" the click does nothing; every other type
                // requests the report.
                String loginStatus = MUserLogin.getInstance().getTypeOfLoginID();
                if (loginStatus.equals("9") || loginStatus.equals("10") || loginStatus.equals("11")) {

                }
                else
                    GetReport();
                break;
        }
    }

    /**
     * Called from onPostExecute on the UI thread; it ends in one of three states: an error toast,
     * a filled and visible list, or a hidden list with "No data found".
     */
    public void postExecte(enumCall type, Object response, String[] datavalue){
        try {
            switch (type)
            {
                case GET_REPORT:
                    // CallStoreProcedure returns failures as an Exception value instead of
                    // throwing, so that case has to be caught here before parsing.
                    if (response instanceof Exception) {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Unable to load report", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    WinningAgainstTotalTicketRPTDataParser winningAgainstTotalTicketRPTDataParser = new WinningAgainstTotalTicketRPTDataParser();
                    // When parsing succeeds, the adapter reads its rows from the shared
                    // MWinningAgainstTotalTicketRPTTable instance rather than from the response
                    // itself.
                    if (winningAgainstTotalTicketRPTDataParser.parseData(response))
                    {
                        try {
                            RptWinningAgainstTotalTicketAdaptor rptWinningAgainstTotalTicketAdaptor = new RptWinningAgainstTotalTicketAdaptor(getActivity(), MWinningAgainstTotalTicketRPTTable.getInstance().getListItems());
                            listView.setAdapter(rptWinningAgainstTotalTicketAdaptor);
                            listView.setVisibility(View.VISIBLE);
                        }catch (Exception e){
                            if (NetworkUtils.isNetworkAvailable(getActivity()))
                                MainActivity.ErrorLog("WinningAgainstTotalTicket", "GET_LOTERY", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                        }
                        listView.requestFocus();
                    }
                    else {
                        // A false parse result hides any earlier list so stale rows are not left
                        // on screen.
                        listView.setVisibility(View.INVISIBLE);
                        Toast toast = Toast.makeText(getActivity(),"No data found" , Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("WinningAgainstTotalTicket", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    //*************************** All AsyncTask Class Define******************************************

    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        /**
         * The request values and the call tag are fixed at construction and passed unchanged to
         * postExecte.
         */
        private final String[] datavalue;
        private final enumCall enumCall;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] datavalue, enumCall type) {

            this.datavalue = datavalue;
            this.enumCall =  type;
        }

        @Override
        protected void onPreExecute() {

            // The dialog is not cancelable, so the screen stays blocked until onPostExecute
            // dismisses it.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog( getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... args) {
            // Stays null for any tag without a case, and postExecte then receives null.
            Object obj = null;
            switch(enumCall)
            {
                case GET_REPORT:
                {
                    // The varargs given to execute() are ignored; the three values come from the
                    // constructor array.
                    obj = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
                }
            }

            return obj;
        }

        @Override
        protected void onPostExecute(Object response) {
            // dismiss the dialog once done
            if (alertDialog != null)
                alertDialog.dismiss();
            // Runs after the dialog is dismissed, so a failure inside postExecte cannot leave the
            // progress dialog open.
            postExecte(enumCall, response, datavalue);
        }
    }

    /**
     * Blocking SOAP call to GetDataTableSP. On any exception it returns the exception instead of
     * throwing.
     */
    public Object CallStoreProcedure(String spName, String param, String paramVal) {
        // Called from doInBackground, because the SOAP call blocks until the server answers;
        // server and database names come from the Global instance on every call.
        Object responce;
        String SP_Name = spName;
        String serverName = Global.getInstance().getServerName();
        String dbName = Global.getInstance().getDbName();

        // The SOAP action is the tempuri.org namespace joined with the method name, which must
        // match the GetDataTableSP method requested below.
        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";

        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");

            request.addProperty("SP_Name", SP_Name);
            request.addProperty("Param", param);
            request.addProperty("ParamVal", paramVal);
            request.addProperty("ServerName", serverName);
            request.addProperty("DBName", dbName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // Sets ksoap2's .NET-style encoding of the request.
            envelope.dotNet = true;
            // Sets the same request as bodyOut again, so the assignment above and this call agree.
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));

            androidHttpTransport.call(SOAP_ACTION, envelope);
            // This raw response object is what WinningAgainstTotalTicketRPTDataParser.parseData
            // later receives.
            responce = envelope.getResponse();

            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception exception) {
            Log.e("WinningAgainstTotalTicket", "CallStoreProcedure - GetDataTableSP call failed", exception);
            // Returning the exception as a value lets onPostExecute still run normally and
            // postExecte report the failure through its instanceof check.
            responce = exception;
        }

        return responce;
    }


}
