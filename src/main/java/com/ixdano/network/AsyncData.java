/*
 * Runs one SOAP web-service call off the main thread and applies the result on it, choosing the
 * call and the follow-up from the enumParser value given at construction. onPreExecute shows a
 * non-cancelable loading dialog. doInBackground dispatches to a web method named by the caller,
 * ExecuteSP, GetDataTableSP or MSaleSave. onPostExecute then dismisses the dialog and parses the
 * reply. Parsed customers or lotteries are fed to autocomplete views held by the Global singleton,
 * and a login reply opens the next activity. Each request builder returns a placeholder string
 * instead of throwing, so a failed call reaches onPostExecute as a string.
 */
package com.ixdano.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.ixdano.R;
import com.ixdano.activity.LoginActivity;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.autocomplete.LotteryAutocompleteArrayAdapter;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MTicket;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AsyncData extends AsyncTask<String, Integer, Object> {

    private AlertDialog internetDialog;
    private enumParser enmParser;

    private final Context context;
    private String[] loginData = {};
    /**
     * Not assigned anywhere in this class, so LoginDataParser and SalesBillParser receive null for
     * it.
     */
    private Global globle = null;

    private ProgressDialog alertDialog;
    /**
     * Server and database names sent with the caller-named, GetDataTableSP and ExecuteSP calls.
     * CallMsaveSale reads these values from Global instead.
     */
    private final String ServerName;
    private final String DBName;
    private FragmentActivity activity;
    /**
     * Sale header values for CallMsaveSale, read at indexes 0 to 9. Only the second constructor
     * sets this field.
     */
    private String[] data;
    /**
     * Set on the worker thread when MSaleSave fails and read in onPostExecute. AsyncTask makes
     * writes done in doInBackground visible there.
     */
    private Exception saveError;

    public AsyncData(Context context, enumParser enumData, String serverName, String dbName) {
        this.enmParser = enumData;
        this.context = context;
        this.ServerName = serverName;
        this.DBName = dbName;
    }

    /**
     * Constructor for INSERT. data must hold at least ten entries, in the order CallMsaveSale
     * reads them.
     */
    public AsyncData(Context context, enumParser enumData, String serverName, String dbName, String[] data) {
        this.enmParser = enumData;
        this.context = context;
        this.ServerName = serverName;
        this.DBName = dbName;
        this.data = data;
    }

    public AsyncData(FragmentActivity activity, Context context, enumParser enumData, String serverName, String dbName) {
        this.activity = activity;
        this.enmParser = enumData;
        this.context = context;
        this.ServerName = serverName;
        this.DBName = dbName;

    }

    /**
     * Runs on the main thread before the request. alertDialog has to be created here, because
     * onPostExecute does nothing at all when it is null.
     */
    @Override
    protected void onPreExecute() {
        alertDialog = new ProgressDialog(context);
        alertDialog.setMessage(context.getResources().getString(R.string.Loading));
        alertDialog.setCancelable(false);

        alertDialog.show();

        internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
    }

    /**
     * Runs on a worker thread, and the layout of params depends on the mode. For GET_SERVER and
     * GET_DATABASE, params[0] is the web method name, also appended to the SOAP action, and
     * params[1] is the SQL. The stored-procedure modes pass the procedure name, Param and
     * ParamVal. INSERT uses only params[0], as the sales table. Modes without a case return null.
     */
    @Override
    protected Object doInBackground(String... params) {

        Object dialog = null;

        switch (enmParser) {
            case GET_SERVER:
                dialog = CallLoginWebsevice(params[0], "http://tempuri.org/" + params[0], params[1]);
                break;

            case LOGIN:
                dialog = CallExecuteSP(params[0], params[1], params[2]);
                break;

            case CUSTOMER:
                dialog = CallStoreProcedure(params[0], params[1], params[2]);
                break;

            case DEVICE_NAME:
                dialog = CallExecuteSP(params[0], params[1], params[2]);
                break;

            case INSERT:
                dialog = CallMsaveSale(params[0]);
                break;

            case GET_DATABASE:
                dialog = CallLoginWebsevice(params[0], "http://tempuri.org/" + params[0], params[1]);
                break;

            case GET_LOTERY:
                dialog = CallStoreProcedure(params[0], params[1], params[2]);
                break;

            case GET_Bill:
                dialog = CallStoreProcedure(params[0], params[1], params[2]);
                break;

            case GET_AMOUNT:
                dialog = CallStoreProcedure(params[0], params[1], params[2]);
                break;
        }

        return dialog;
    }

    /**
     * Runs on the main thread with the value from doInBackground. Any exception thrown here,
     * including one from a parser or an adapter, ends as a short "internet problem" toast.
     */
    @Override
    protected void onPostExecute(Object responce) {
        try {

            if (alertDialog != null) {
                alertDialog.dismiss();

                // Only modes with a case below get follow-up work. GET_AMOUNT has no case, so its
                // reply is fetched but not processed.
                switch (enmParser) {

                    case GET_SERVER:
                        Log.i("AsyncTask", "Responce Login :" + responce);
                        break;

                    case CUSTOMER:
                        Log.i("AsyncTask", "Responce Login :" + responce);
                        CustomerDataParser cParser = new CustomerDataParser();

                        // The shared customer list is cleared before parsing. The adapter below is
                        // built from that same list, read back from MCustomer.
                        MCustomer.getInstance().clearCustomers();
                        if (cParser.parseData(responce, NetworkUtils.customerParams)) {

                            List<MCustomer> customerList = MCustomer.getInstance().getCustomers();
                            CustomerAutocompleteArrayAdapter cAdapter = new CustomerAutocompleteArrayAdapter(context, R.layout.customer_list_view_row_item, customerList);

                            try {
                                // When Global holds no customer view, the parsed list is kept but
                                // nothing is shown.
                                if (Global.getInstance().getAtCustomerName() != null) {

                                    Global.getInstance().getAtCustomerName().setAdapter(cAdapter);
                                    Global.getInstance().getAtCustomerName().showDropDown();

                                    // The dropdown is shown a second time after 200 ms. The
                                    // Handler is created here on the main thread, so the Runnable
                                    // also runs there.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Global.getInstance().getAtCustomerName().showDropDown();
                                        }
                                    }, 200L);
                                }
                            } catch (Exception ex) {

                                // Failures are reported through MainActivity.ErrorLog only when a
                                // network is available, and are otherwise dropped.
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    MainActivity.ErrorLog("AsyncData", "CUSTOMER", ex.toString(), String.valueOf(ex.getStackTrace()[0]), context);
                                }
                            }
                        }
                        break;

                    case DEVICE_NAME:
                        break;

                    case LOGIN:
                        Log.i("AsyncTask", "Responce Login :" + responce);
                        final LoginDataParser lDataParser = new LoginDataParser(context, globle);
                        // On success the main screen opens. On failure the login screen is started
                        // again and an "Invalid Login" dialog is shown on the current context.
                        if (lDataParser.parseData(responce, NetworkUtils.loginParams)) {

                            Intent mainFaceScan = new Intent(context, MainActivity.class);
                            context.startActivity(mainFaceScan);
                        } else {
                            context.startActivity(new Intent(context, LoginActivity.class));
                            NetworkUtils.dialog(context, "login", "Invalid Login").show();

                        }
                        break;

                    case INSERT:
                        Log.i("AsyncTask", "Responce MLoteryDetail :" + responce);
                        // CallMsaveSale stores its own exception in saveError, so this check is
                        // the only sign of a failed save. In that case the response logged above
                        // is the placeholder string.
                        if (saveError != null) {
                            Log.e("AsyncTask", "MSaleSave failed", saveError);
                            Toast.makeText(context, "Sale not saved", Toast.LENGTH_LONG).show();
                        }
                        break;

                    case GET_DATABASE:
                        break;

                    case GET_LOTERY:
                        Log.i("AsyncTask", "Responce MLoteryDetail :" + responce);
                        final LotteryDataParser lDataParser1 = new LotteryDataParser(context);
                        // Same flow as CUSTOMER, but using MTicket's list and Global's lottery
                        // view.
                        if (lDataParser1.parseData(responce, NetworkUtils.GetLotteryParams)) {

                            List<MTicket> mTicketList = MTicket.getInstance().getMTicketList();
                            LotteryAutocompleteArrayAdapter cAdapter = new LotteryAutocompleteArrayAdapter(context, R.layout.lottery_list_view_row_item, mTicketList);

                            try {
                                if (Global.getInstance().getATLotteryName() != null) {

                                    Global.getInstance().getATLotteryName().setAdapter(cAdapter);
                                    Global.getInstance().getATLotteryName().showDropDown();

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Global.getInstance().getATLotteryName().showDropDown();
                                        }
                                    }, 200L);
                                }
                            } catch (Exception ex) {

                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    MainActivity.ErrorLog("AsyncData", "GET_LOTERY", ex.toString(), String.valueOf(ex.getStackTrace()[0]), context);
                                }
                            }
                        }
                        break;

                    case GET_Bill:
                        Log.i("AsyncTask", "Responce MLoteryDetail :" + responce);
                        final SalesBillParser lDataParser2 = new SalesBillParser(context, globle);
                        lDataParser2.parseData(responce, NetworkUtils.SalesBillParams);
                        break;
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, "internet problem", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Call the Webservice to get the SERVER AND DBNAME
     */

    public Object CallLoginWebsevice(String FunctionName, String SOAP_ACTION, String sSql) {

        // Placeholder reply in the textual form of an empty ksoap2 dataset, returned whenever the
        // call throws. It is a String, so parsers that cast the reply to SoapObject, as the ones
        // here do, fail and report false.
        Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        try {
            // The method name comes from the caller, while the namespace and endpoint come from
            // string resources.
            SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);
            request.addProperty("sSQL", sSql);
            request.addProperty("sServerName", ServerName);
            request.addProperty("sDBName", DBName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // dotNet mode makes ksoap2 encode the request the way ASP.NET services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            final HttpTransportSE androidHttpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            response = envelope.getResponse();
        } catch (Exception e) {
        }

        return response;
    }

    /**
     * Calls GetDataTableSP with a stored procedure name, one Param/ParamVal pair and the target
     * server and database. Any failure yields the placeholder.
     */
    public Object CallStoreProcedure(String SPName, String param, String paramVal) {
        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        try {
            SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", param);
            request.addProperty("ParamVal", paramVal);
            request.addProperty("ServerName", ServerName);
            request.addProperty("DBName", DBName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);

            response = envelope.getResponse();
        } catch (Exception e) {

            response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        }

        return response;
    }

    /**
     * SPName is sent as tblSales, not as a procedure name. Header values come from data[0] to
     * data[9]. If a constructor left data null, the first read throws, saveError is set and the
     * placeholder is returned.
     */
    public Object CallMsaveSale(String SPName) {
        String SOAP_ACTION = "http://tempuri.org/" + "MSaleSave";
        Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        try {
            SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MSaleSave");
            request.addProperty("oldCustomer", data[0]);
            request.addProperty("sBillNo", data[1]);
            request.addProperty("sDate", data[2]);
            request.addProperty("sCustID", data[3]);
            request.addProperty("flagEdit", data[4]);
            request.addProperty("flagDelete", data[5]);
            request.addProperty("totalcnt", data[6]);
            request.addProperty("totalamt", data[7]);
            request.addProperty("tblSales", SPName);
            // Server and database come from the Global singleton at call time, not from the
            // constructor arguments.
            request.addProperty("ServerName", Global.getInstance().getServerName());
            request.addProperty("DBName", Global.getInstance().getDbName());
            request.addProperty("loginuser", data[8]);
            request.addProperty("logintype", data[9]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            response = envelope.getResponse();
        } catch (Exception ex) {
            saveError = ex;
        }

        return response;
    }

    /**
     * Same request shape as CallStoreProcedure, but calls ExecuteSP. LOGIN and DEVICE_NAME use it.
     */
    public Object CallExecuteSP(String SPName, String param, String paramVal) {
        String SOAP_ACTION = "http://tempuri.org/" + "ExecuteSP";
        Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        try {
            SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "ExecuteSP");
            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", param);
            request.addProperty("ParamVal", paramVal);
            request.addProperty("ServerName", ServerName);
            request.addProperty("DBName", DBName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            response = envelope.getResponse();
        } catch (Exception e) {
            response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        }

        return response;
    }
}
