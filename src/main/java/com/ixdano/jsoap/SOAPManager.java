package com.ixdano.jsoap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.ixdano.R;
import com.ixdano.jsoap.misc.JSoapCallback;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Calls a web method of the app's SOAP service off the UI thread and hands the reply to a
 * JSoapCallback. The values are sent in order under the method's parameter names.
 */
public class SOAPManager {
    private static SOAPManager instance;
    private final Context context;

    private SOAPManager(Context context) {
        this.context = context;
    }

    public static SOAPManager getInstance(Context context) {
        if (instance == null) {
            instance = new SOAPManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A stored procedure call: values are SP_Name, Param, ParamVal, ServerName, DBName. The third
     * argument is not read (every caller passes null).
     */
    public void get(String method, ArrayList<String> values, Object request, JSoapCallback callback) {
        new CallTask(method, new String[]{"SP_Name", "Param", "ParamVal", "ServerName", "DBName"}, values, callback).execute();
    }

    /**
     * An SQL query: values are sSQL, sServerName, sDBName. The third argument is not read (every
     * caller passes null).
     */
    public void getDataTable(String method, ArrayList<String> values, Object request, JSoapCallback callback) {
        new CallTask(method, new String[]{"sSQL", "sServerName", "sDBName"}, values, callback).execute();
    }

    @SuppressLint("StaticFieldLeak")
    private class CallTask extends AsyncTask<Void, Void, String> {
        private final String method;
        private final String[] names;
        private final ArrayList<String> values;
        private final JSoapCallback callback;
        private int errorCode = -1;

        CallTask(String method, String[] names, ArrayList<String> values, JSoapCallback callback) {
            this.method = method;
            this.names = names;
            this.values = values;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                String namespace = context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE);
                SoapObject request = new SoapObject(namespace, method);
                for (int i = 0; i < names.length; i++) {
                    request.addProperty(names[i], values.get(i));
                }
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                transport.call(namespace + method, envelope);
                return callback.onSuccess(envelope.getResponse());
            } catch (IOException ex) {
                errorCode = 0;
            } catch (Exception ex) {
                errorCode = 1;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (errorCode >= 0) {
                callback.onError(errorCode);
            } else {
                callback.onPostExec(result);
            }
        }
    }
}
