/*
 * Shows the user's own credit limits and rates in two lists that are filled from the same parsed
 * data. The Generate button runs LocalAsyncTask, which calls the SOAP stored procedure OwnRateList
 * in the background with the login user ID and login type. postExecte then parses the reply into
 * the shared MOwnCreditLimitRPTTable and binds its rows to both lists through two different
 * adapters. onCreateView hides the HSpecialin and HSuperin headers according to the login type and
 * the user's two winning-display flags. CallStoreProcedure returns either the SOAP response or the
 * exception it caught, and postExecte branches on that.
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

import com.ixdano.ListAdaptor.RptOwnCreditLimit1Adaptor;
import com.ixdano.ListAdaptor.RptOwnCreditLimitAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MOwnCreditLimitRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.OwnCreditLimitRPTDataParser;
import com.ixdano.utils.Global;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class OwnCreditLimit_RateMaster extends Fragment implements
        View.OnClickListener {

    /**
     * Read once when the fragment instance is created, so it reflects the login at that time;
     * onClick reads a fresh local copy instead.
     */
    String loginType = MUserLogin.getInstance().getTypeOfLoginID();
    private ListView listView;
    /**
     * Second list, bound to the same rows as listView through RptOwnCreditLimit1Adaptor.
     */
    private ListView listView1;
    private Button btngenerate;


    public enum enumCall {
        GET_REPORT
    }

    /**
     * Same flow as the report task elsewhere: a blocking progress dialog, the SOAP call in
     * doInBackground, then postExecte on the UI thread.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private AlertDialog internetDialog;
        private final enumCall enumCall;
        private final String[] datavalue;
        private ProgressDialog alertDialog;

        public LocalAsyncTask(String[] datavale, enumCall data) {
            datavalue = datavale;
            enumCall = data;
        }

        @Override
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(
                    R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");

        }

        @Override
        protected Object doInBackground(String... strings) {

            switch (enumCall) {
                case GET_REPORT:
                    // datavalue must hold at least three entries: procedure name, parameter names
                    // and values.
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                default:
                    return null;
            }
        }

        @Override
        protected void onPostExecute(Object s) {
            // Dismissed before postExecte, so the dialog closes even if handling the result fails.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            postExecte(enumCall, s, datavalue);


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_own_credit_limit_report, container, false);
        // Toolbar lookup is isolated in its own try, so a missing toolbar does not prevent binding
        // the lists and button.
        try {
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView TxtToolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                TxtToolbarTitle.setText("Own Credit Limit/Rate Mst");
                TxtToolbarTitle = (TextView) toolbar.findViewById(R.id.btnExit);
                TxtToolbarTitle.setText("Back");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            listView = (ListView) view.findViewById(R.id.listView);
            listView1 = (ListView) view.findViewById(R.id.listView1);
            btngenerate = (Button) view.findViewById(R.id.btnGenerate);

            TextView HSpecialin = (TextView) view.findViewById(R.id.HSpecialin);
            TextView HSuperin = (TextView) view.findViewById(R.id.HSuperin);

            // Both flags are parsed as integers. A non-numeric or null value throws, the catch
            // skips the remaining lines, and the Generate button is then left without a click
            // listener.
            int Specialinstockist = Integer.parseInt(MUserLogin.getInstance().getShowStockistWinning());
            int SuperInstockist = Integer.parseInt(MUserLogin.getInstance().getShowAgentWinning());
            // Login type "6" hides both headers no matter what the flags are.
            if (loginType.equalsIgnoreCase("6")) {
                HSpecialin.setVisibility(View.GONE);
                HSuperin.setVisibility(View.GONE);
            }
            // A flag of 0 hides its own header. Example: stockist flag "0" and agent flag "1"
            // hides only HSpecialin.
            if (Specialinstockist == 0) {
                HSpecialin.setVisibility(View.GONE);
            }
            if (SuperInstockist == 0) {
                HSuperin.setVisibility(View.GONE);
            }
            // The listener is registered last, after all header checks have succeeded.
            btngenerate.setOnClickListener(this);

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("OwnCreditLimit_RateMaster", "onCreateView", "" + e.toString(), "" + e.getStackTrace()[0], getActivity());
            }

        }
        return view;
    }

    private void GetReport() {
        try {
            String datavals[] = new String[3];
            datavals[0] = "OwnRateList";
            // Parameter names and values are pipe-delimited and match by position. A user "A12"
            // with login type "4" sends "A12|4" for "loginuser|logingType".
            datavals[1] = "loginuser|logingType";
            datavals[2] = MUserLogin.getInstance().getUserLoginID()+"|"+
                    MUserLogin.getInstance().getTypeOfLoginID()
            ;

            LocalAsyncTask mLocalAsyncTask = new LocalAsyncTask(datavals,
                    enumCall.GET_REPORT);
            mLocalAsyncTask
                    .execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("OwnCreditLimit_RateMaster", "GetReport", "" + e.toString(), "" + e.getStackTrace()[0], getActivity());
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGenerate:

                // Re-enables the main list before a new fetch.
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
     * Handles the background result for both lists. An Exception result hides both lists and shows
     * an error toast. A true parse binds both lists, and a false parse hides them with "No data
     * found". Any exception escaping the switch is caught and ignored.
     */
    public void postExecte(enumCall enumCall2, Object s, String[] datavalue2) {
        try {
            switch (enumCall2) {
                case GET_REPORT:
                    if (s instanceof Exception) {
                        listView.setVisibility(View.INVISIBLE);
                        listView1.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Unable to load report", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // parseData fills MOwnCreditLimitRPTTable, which both adapters below read
                    // through getInstance().getListItems().
                    OwnCreditLimitRPTDataParser mbetdatadetaildataparser = new OwnCreditLimitRPTDataParser();
                    boolean data = mbetdatadetaildataparser.parseData(s);
                    if (data) {
                        try {
                            RptOwnCreditLimitAdaptor adaptor = new RptOwnCreditLimitAdaptor(
                                    getActivity(),
                                    MOwnCreditLimitRPTTable.getInstance()
                                            .getListItems()
                            );
                            listView.setAdapter(adaptor);
                            // The first list is made visible before the second adapter is built,
                            // so it still shows if building the second one throws.
                            listView.setVisibility(View.VISIBLE);

                            RptOwnCreditLimit1Adaptor adaptor1 = new RptOwnCreditLimit1Adaptor(
                                    getActivity(),
                                    MOwnCreditLimitRPTTable.getInstance()
                                            .getListItems()
                            );
                            listView1.setAdapter(adaptor1);
                            listView1.setVisibility(View.VISIBLE);



                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("OwnCreditLimit_RateMaster", "GET_LOTERY", "" + e.toString(), "" + e.getStackTrace()[0], getActivity());
                            }
                        }
                        // Runs after the inner try, so it happens even when binding failed.
                        listView.requestFocus();

                    } else {
                        listView.setVisibility(View.INVISIBLE);
                        listView1.setVisibility(View.INVISIBLE);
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
     * Builds the GetDataTableSP request with the procedure name, parameter strings and the server
     * and database names from Global. It sends the request as SOAP 1.1 to the SOAP_ADDRESS
     * resource and returns the reply body. On any exception it returns the exception object
     * instead of throwing.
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

            request.addProperty("ServerName", ServerName);
            request.addProperty("DBName", DBName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // Makes ksoap2 encode the request in the form .NET ASMX services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // The first body element of the reply; this object is what OwnCreditLimitRPTDataParser
            // receives.
            response = envelope.getResponse();
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);

        } catch (Exception e) {
            Log.e("RateMaster", "CallStoreProcedure failed", e);
            // Returning the exception lets postExecte's instanceof check show the error toast.
            response = e;
        }
        return response;
    }

}
