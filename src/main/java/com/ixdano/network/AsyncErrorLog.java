/*
 * Sends one SQL statement to the web service's ExecuteSQL method in the background, for the
 * INSERT_ERROR_LOG mode only. doInBackground passes params[0] to CallWebsevice. CallWebsevice
 * reads the server and database names from the Global singleton at call time and posts them with
 * the SQL. No dialog is shown and the reply is not used, so the caller gets no result back.
 */
package com.ixdano.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.ixdano.R;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AsyncErrorLog extends AsyncTask<String, Integer, Object> {

    private final enumParser enmParser;
    private final Context context;
    private ProgressDialog alertDialog;
    private String ServerName;
    private String DBName;
    private String[] datavalue;
    private Global global = null;

    public AsyncErrorLog(Context context, enumParser enumData) {
        this.context = context;
        this.enmParser = enumData;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(String... params) {

        Object dialog = null;

        // Any other mode returns null without contacting the service.
        switch (enmParser) {

            case INSERT_ERROR_LOG:
                dialog = CallWebsevice(params[0]);
                break;
        }
        return dialog;
    }

    @Override
    protected void onPostExecute(Object responce) {

    }

    /**
     * The local ServerName and DBName shadow the fields of the same names, which this class never
     * sets, so the values always come from Global.
     */
    public Object CallWebsevice(String sSql) {

        Global globals = Global.getInstance();
        String DBName = globals.getDbName();

        globals = Global.getInstance();
        String ServerName = globals.getServerName();

        String SOAP_ACTION = "http://tempuri.org/"
                + "ExecuteSQL";
        Object response = null;
        try {
            SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "ExecuteSQL");
            request.addProperty("sSQL", sSql);
            request.addProperty("sServerName", ServerName);
            request.addProperty("sDBName", DBName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            response = (Object) envelope.getResponse();
        } catch (Exception e) {
            // On failure the stack trace is printed and the placeholder string is returned in
            // place of a reply.
            e.printStackTrace();

            response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        }
        return response;
    }
}
