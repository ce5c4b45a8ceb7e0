/*
 * Shows the lottery master report in a list. Pressing the Generate button runs LocalAsyncTask,
 * which calls a SOAP stored-procedure service through CallStoreProcedure off the UI thread.
 * postExecte then receives the result on the UI thread, parses it into the shared
 * MLotteryMasterReportRPTTable, binds it to the list and shows the last row's max date. The result
 * is either the SOAP response object or the exception caught during the call, so postExecte checks
 * its type before parsing. The three-element array built in GetReport carries the procedure name,
 * parameter names and parameter values through the task.
 */
package com.ixdano.fragment.Reports;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.ListAdaptor.RptLotteryMasterReportAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MLotteryMasterReportRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.LotteryMasterReportRPTDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LotteryMasterReport extends Fragment implements
        View.OnClickListener {

    /**
     * Shows the getMaxDate value of the last report row; it is only made visible after a
     * successful bind.
     */
    private TextView txtMessage;

    private ListView listView;

    private Button btngenerate;

    /**
     * Selects the branch in doInBackground and postExecte; GET_REPORT is its only value.
     */
    public enum enumCall {
        GET_REPORT
    }

    /**
     * Shows a blocking progress dialog, runs the SOAP call in the background and passes the result
     * to postExecte. The dialog is dismissed in onPostExecute.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private AlertDialog internetDialog;
        private final enumCall enumCall;
        private final String[] datavalue;
        private ProgressDialog alertDialog;

        /**
         * datavale must hold at least three entries, because doInBackground reads indexes 0 to 2.
         */
        public LocalAsyncTask(String[] datavale, enumCall data) {
            datavalue = datavale;
            enumCall = data;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is not cancelable, so the screen stays blocked until onPostExecute
            // dismisses it.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(
                    R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");

        }

        @Override
        protected Object doInBackground(String... strings) {

            // Any other enum value yields null, which postExecte passes to the parser.
            switch (enumCall) {
                case GET_REPORT:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                default:
                    return null;
            }
        }

        @Override
        protected void onPostExecute(Object s) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            // Runs on the UI thread, so postExecte can touch views directly.
            postExecte(enumCall, s, datavalue);


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_lottery_master_report, container, false);
        // The toolbar update has its own try, so a missing toolbar view does not stop the list and
        // button from being bound below.
        try {
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView TxtToolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                TxtToolbarTitle.setText("Lottery Master Report");
                // The same variable is reused to relabel the exit button as "Back".
                TxtToolbarTitle = (TextView) toolbar.findViewById(R.id.btnExit);
                TxtToolbarTitle.setText("Back");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            listView = (ListView) view.findViewById(R.id.listView);
            txtMessage = (TextView) view.findViewById(R.id.txtMessage);
            btngenerate = (Button) view.findViewById(R.id.btnGenerate);
            btngenerate.setOnClickListener(this);

        } catch (Exception e) {
            // Errors are only reported through MainActivity.ErrorLog when a network is available;
            // otherwise they are dropped.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("LotteryMasterReport", "onCreateView", "" + e.toString(), "" + e.getStackTrace()[0], getActivity());
            }

        }
        return view;
    }

    private void GetReport() {
        try {
            String datavals[] = new String[3];
            // Index 0 is the stored procedure name, and indexes 1 and 2 are its parameter names
            // and values. This report sends none, so both are empty.
            datavals[0] = "MGetrptlotterymaster";
            datavals[1] = "";
            datavals[2] = "";

            LocalAsyncTask mLocalAsyncTask = new LocalAsyncTask(datavals,
                    enumCall.GET_REPORT);
            mLocalAsyncTask
                    .execute(new String[]{});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("LotteryMasterReport", "GetReport", "" + e.toString(), "" + e.getStackTrace()[0], getActivity());
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGenerate:

                // Re-enables the list before a new fetch.
                listView.setEnabled(true);

                // Login types 9, 10 and 11 do not fetch this report
                String loginType = MUserLogin.getInstance().getTypeOfLoginID();
                if (loginType.equals("9") ||
                        loginType.equals("10") ||
                        loginType.equals("11")) {
                } else {
                    GetReport();
                }
                break;
            default:
                break;

        }

    }

    /**
     * Handles the background result. An Exception result hides the list and shows a retry toast.
     * Otherwise the parser decides whether rows were loaded: true binds them, and false hides the
     * list and shows "No data found".
     */
    public void postExecte(enumCall enumCall2, Object s, String[] datavalue2) {
        try {
            switch (enumCall2) {
                case GET_REPORT:

                    if (s instanceof Exception) {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Unable to load report, please try again",
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // parseData fills MLotteryMasterReportRPTTable, which the adapter below reads
                    // through getInstance().getListItems().
                    LotteryMasterReportRPTDataParser mbetdatadetaildataparser = new LotteryMasterReportRPTDataParser();
                    boolean data = mbetdatadetaildataparser.parseData(s);
                    if (data) {
                        try {
                            RptLotteryMasterReportAdaptor adaptor = new RptLotteryMasterReportAdaptor(
                                    getActivity(),
                                    MLotteryMasterReportRPTTable.getInstance()
                                            .getListItems()
                            );
                            listView.setAdapter(adaptor);
                            // Index of the last row. With 5 rows a is 4; with 0 rows it is -1,
                            // get(-1) throws, and the inner catch skips the visibility changes.
                            int a = MLotteryMasterReportRPTTable.getInstance().getListItems().size() - 1;
                            txtMessage.setText((((MLotteryMasterReportRPTTable) MLotteryMasterReportRPTTable.getInstance()
                                    .getListItems().get(a))).getMaxDate());
                            txtMessage.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);

                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("LotteryMasterReport", "GET_LOTERY", "" + e.toString(), "" + e.getStackTrace()[0], getActivity());
                            }
                        }
                        // Runs even when the inner block failed, because it sits outside the inner
                        // try.
                        listView.requestFocus();

                    } else {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "No data found",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends GetDataTableSP with the procedure name, its parameter strings and the configured
     * server and database names. It returns the response body, or the caught exception instead of
     * throwing.
     */
    public Object CallStoreProcedure(String Datavalue0, String Datavalue1,
                                     String Datavalue2) {
        String ServerName = Global.getInstance().getServerName();
        String DBName = Global.getInstance().getDbName();

        Object response = null;
        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        try {
            SoapObject request = new SoapObject(
                    getResources().getString(
                            R.string.WSDL_TARGET_NAMESPACE),
                    "GetDataTableSP");
            request.addProperty("SP_Name", Datavalue0);
            request.addProperty("Param", Datavalue1);
            request.addProperty("ParamVal", Datavalue2);

            // ServerName and DBName come from the Global singleton, so they must be set before
            // this runs.
            request.addProperty("ServerName", ServerName);
            request.addProperty("DBName", DBName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // Makes ksoap2 serialize the request in the form expected by .NET ASMX services.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // getResponse returns the first body element of the reply, and this is what the parser
            // receives.
            response = envelope.getResponse();
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);

        } catch (Exception e) {
            // On failure, hand the exception back so the caller can report it
            Log.e("LotteryMasterReport", "CallStoreProcedure failed", e);
            // Returning the exception lets postExecte choose the error toast through its
            // instanceof check.
            response = e;
        }
        return response;
    }

}
