/*
 * Lists sales bills in a table and lets the user either edit or delete the bill that is currently
 * selected, depending on the "FLAG" extra the activity was started with ("EDIT" or "DELETE").
 * onCreate sets up the toolbar and table, stores the table in the Global singleton and asks the
 * server for the bills through AsyncData. The action button reads the selected bill from Global's
 * checked tag. Edit either returns at once or first asks the server for permission through
 * LocalAsyncTask. Delete asks for confirmation and then runs a delete procedure through
 * LocalAsyncTask. Results go back to the calling activity as result code 1 for edit and 2 for
 * delete, with the checked tag in the "MESSAGE" extra.
 */
package com.ixdano.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixdano.R;
import com.ixdano.lib_table.listeners.TableDataClickListener;
import com.ixdano.lib_table.view.EditSalesdataTableView;
import com.ixdano.model.MLotery;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.AsyncData;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class EditSalesDayAfter extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    /**
     * Read from the launching intent in onCreate and compared with "EDIT" and "DELETE" in onClick;
     * onClick calls equals on it, so the launching intent must supply the extra.
     */
    private String FLAG;
    public Boolean AbleToEditOrNot = false;
    /**
     * logintype is parsed from the login singleton when the activity object is built, so the login
     * type ID must already hold a numeric string by then or parseInt throws NumberFormatException;
     * createdby is filled in the constructor.
     */
    int createdby, logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());

    /**
     * Parses the logged-in user's ID from the MUserLogin singleton into createdby, which becomes
     * the first value of the bill query in Loadbill.
     */
    public EditSalesDayAfter() {
        MUserLogin loginModel = new MUserLogin();
        MUserLogin Loginmodel = MUserLogin.getInstance();
        String str = Loginmodel.getUserLoginID();
        createdby = Integer.parseInt(str);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.act_edit_sales);

            // A separate try keeps a failure while labelling the toolbar from skipping the rest of
            // onCreate, including loading the bills.
            try {
                if (findViewById(R.id.toolbar) != null) {
                    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                    TextView toolbarHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                    toolbarHeader.setText("Edit Sales Day After");

                    TextView btnExit = (TextView) toolbar.findViewById(R.id.btnExit);
                    btnExit.setText("Back");
                    btnExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Assigns the toolbar field; the local of the same name above only shadows it inside
            // that block.
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Window.setStatusBarColor exists only from API 21 (Lollipop), hence the version
            // guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(getResources().getColor(R.color.app_theme));
            }

            FLAG = getIntent().getStringExtra("FLAG");

            // The table is stored in the Global singleton as well as getting a row-click listener,
            // so it is reachable through Global rather than only through this activity.
            EditSalesdataTableView EditSalesTableView = (EditSalesdataTableView) findViewById(R.id.tableView);
            EditSalesTableView.addDataClickListener(new CarClickListener());
            Global.getInstance().setEditSalesTableView(EditSalesTableView);

            Button btnAction = (Button) findViewById(R.id.btnAction);
            btnAction.setOnClickListener(this);

            // Called last, after the table view is registered in Global.
            Loadbill();
        } catch (Exception ex) {
            // Errors are reported through MainActivity.ErrorLog only while a network is available,
            // with the exception text and its top stack frame.
            if (NetworkUtils.isNetworkAvailable(this))
                MainActivity.ErrorLog("EditSalesDayAfter"
                        , "onCreate"
                        , ex.toString()
                        , String.valueOf(ex.getStackTrace()[0])
                        , this);

        }
    }

    /**
     * On a row click, shows a toast built from the row's ticket name and serial number; the
     * listener itself does not touch Global's checked tag.
     */
    private class CarClickListener implements TableDataClickListener<MLotery> {

        @Override
        public void onDataClicked(int rowIndex, MLotery clickedData) {

            final String Billdeatails = clickedData.getTicketName() + " " + clickedData.getSerialNo();
            Toast.makeText(EditSalesDayAfter.this, Billdeatails, Toast.LENGTH_SHORT).show();

        }
    }

    private void Loadbill() {
        try {
            // Bills are not loaded for login types 9, 10 and 11
            if (logintype == 9 || logintype == 10 || logintype == 11) {
            } else {
                // Values are joined with "|" in the same order as the parameter names
                // "created|logintype"; for example, createdby 42 and logintype 3 give "42|3". The
                // array passed to AsyncData holds the procedure name, the parameter names and the
                // values, in that order.
                String val = createdby + "|" + logintype;
                new AsyncData(this, enumParser.GET_Bill, Global.getInstance().getServerName(), Global.getInstance().getDbName()).execute(new String[]{"Get_MSalesbillDayAfter", "created|logintype", val});
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(this))
                MainActivity.ErrorLog("EditSalesDayAfter"
                        , "Loadbill"
                        , ex.toString()
                        , String.valueOf(ex.getStackTrace()[0])
                        , this);

        }
    }

    /**
     * Runs the "MAbletoeditornot" procedure with empty parameter names and values; the answer is
     * handled in LocalAsyncTask.onPostExecute under GET_MABLE_TO_EDIT_ORNOT, which finishes the
     * activity only when editing is allowed.
     */
    public void MAbleToEditOrNot() {
        try {
            new LocalAsyncTask(this, enumParser.GET_MABLE_TO_EDIT_ORNOT, Global.getInstance().getServerName(), Global.getInstance().getDbName()).execute(new String[]{"MAbletoeditornot", "", ""});
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(this))
                MainActivity.ErrorLog("EditSalesDayAfter"
                        , "MableToEditOrNot"
                        , ex.toString()
                        , String.valueOf(ex.getStackTrace()[0])
                        , this);

        }
    }

    /**
     * Id is the part of the checked tag before the first "!". The login type here is the raw
     * string from the singleton rather than the parsed field, paired with the parameter names
     * "id|logintype".
     */
    public void DeleteSalesNew(String Id) {
        try {
            String val = Id + "|" + MUserLogin.getInstance().getTypeOfLoginID();
            new LocalAsyncTask(this, enumParser.GET_DELETE_SALES_NEW, Global.getInstance().getServerName(), Global.getInstance().getDbName()).execute(new String[]{"deletesalesnewReplacev", "id|logintype", val});
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(this))
                MainActivity.ErrorLog("EditSalesDayAfter"
                        , "DeleteSalesNew"
                        , ex.toString()
                        , String.valueOf(ex.getStackTrace()[0])
                        , this);

        }
    }

    @Override
    public void onClick(View view) {

        // "EMPTY" in the checked tag means no bill is selected; the early return covers both the
        // edit and the delete paths.
        if (Global.getInstance().getCheckedTAG().equals("EMPTY")) {
            Toast.makeText(this, "Please Select Bill ...", Toast.LENGTH_SHORT).show();
            return;
        }
        // The two FLAG checks are separate ifs rather than else-if, so each is evaluated on every
        // click that gets past the selection check.
        if (FLAG.equals("EDIT")) {
            // The editable flag in Global is set before the login-type branch, so it is set
            // whichever path follows.
            Global.getInstance().setFlagEditable(true);

            try {
                // Login types 1, 5 and 7 return the selected tag with result code 1 straight away.
                // Every other type waits for the server check in MAbleToEditOrNot, which ends with
                // the same result only when the server allows the edit.
                if (logintype == 1 || logintype == 5 || logintype == 7) {
                    final Intent intent = new Intent();
                    intent.putExtra("MESSAGE", Global.getInstance().getCheckedTAG());
                    EditSalesDayAfter.this.setResult(1, intent);
                    EditSalesDayAfter.this.finish();
                } else {
                    MAbleToEditOrNot();
                }
            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(this))
                    MainActivity.ErrorLog("EditSalesDayAfter"
                            , "onClickEdit"
                            , ex.toString()
                            , String.valueOf(ex.getStackTrace()[0])
                            , this);

            }
        }

        if (FLAG.equals("DELETE")) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure , You want to delete bill no: " + Global.getInstance().getCheckedTAG());
                // Only the positive button deletes; the negative button has a null listener, so it
                // just closes the dialog.
                builder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Example: a checked tag "123!x" splits to "123", and the server
                                // then receives "123|" followed by the login type.
                                DeleteSalesNew(Global.getInstance().getCheckedTAG().split("!")[0]);
                            }
                        })
                        .setNegativeButton("cancel",
                                null);
                AlertDialog alert = builder.create();
                alert.show();
            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(this))
                    MainActivity.ErrorLog("EditSalesDayAfter"
                            , "onClickDelete"
                            , ex.toString()
                            , String.valueOf(ex.getStackTrace()[0])
                            , this);

            }
        }
    }

    /**
     * Runs one SOAP call off the UI thread, chosen by enmParser, with a non-cancelable progress
     * dialog shown for its duration. callError is written by the background call and read in
     * onPostExecute, which decides what happens next.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private final Context context;
        private ProgressDialog alertDialog;
        private String[] loginData = new String[]{};
        private androidx.appcompat.app.AlertDialog internetDialog;
        private Global globle = null;
        private final String ServerName;
        private final String DBName;
        private enumParser enmParser;
        private Exception callError;

        public LocalAsyncTask(Activity context, enumParser enumLoginType, String Server, String DB) {
            Global.getInstance();
            this.enmParser = enumLoginType;
            this.context = context;
            this.ServerName = Server;
            this.DBName = DB;

        }

        /**
         * Leaves enmParser null; doInBackground and onPostExecute switch on it, so tasks that are
         * executed need the first constructor.
         */
        public LocalAsyncTask(Activity context, String Server, String DB) {
            Global.getInstance();
            this.context = context;
            this.ServerName = Server;
            this.DBName = DB;

        }

        @Override
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(this.context);
            alertDialog.setMessage(context.getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            this.internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... arguments) {
            Object results = null;
            switch (enmParser) {
                case GET_MABLE_TO_EDIT_ORNOT:
                    return this.CallStoreProcedure(arguments[0], arguments[1], arguments[2]);

                case GET_DELETE_SALES_NEW:
                    return this.CallExecuteSP(arguments[0], arguments[1], arguments[2]);

            }
            return results;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (alertDialog != null) {
                alertDialog.dismiss();
                // After a failed call the result is the placeholder String from the Call methods,
                // so handling stops here before any cast to SoapObject.
                if (callError != null) {
                    Toast.makeText(getApplicationContext(), "Could not reach server. Please try again.", Toast.LENGTH_SHORT).show();
                    return;
                }
                switch (enmParser) {

                    case GET_MABLE_TO_EDIT_ORNOT:
                        try {
                            // Child 1 of the response sits in the same slot as "diffgram" in the
                            // placeholder's shape. Its empty text "anyType{}" means no rows came
                            // back, and that is treated as a refusal.
                            SoapObject soapobj = (SoapObject) ((SoapObject) result).getProperty(1);
                            if (soapobj.toString().equals("anyType{}")) {
                                Toast.makeText(getApplicationContext(), "You can not edit this bill. ", Toast.LENGTH_SHORT).show();
                            } else {
                                // Takes the first child of that element and then its first child,
                                // and reads the "Minutes" property from it.
                                SoapObject soapobj1 = (SoapObject) soapobj.getProperty(0);
                                SoapObject soapobj3 = (SoapObject) soapobj1.getProperty(0);
                                String Minutes = soapobj3.getProperty("Minutes").toString();
                                // An empty "Minutes" value means the bill may still be edited
                                if (Minutes.equals("anyType{}")) {
                                    final Intent intent = new Intent();
                                    intent.putExtra("MESSAGE", Global.getInstance().getCheckedTAG());
                                    EditSalesDayAfter.this.setResult(1, intent);
                                    EditSalesDayAfter.this.finish();

                                } else {
                                    Toast.makeText(getApplicationContext(), "You can not edit this bill. ", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception ex) {
                            if (NetworkUtils.isNetworkAvailable(EditSalesDayAfter.this))
                                MainActivity.ErrorLog("EditSalesDayAfter"
                                        , "GET_MABLE_TO_EDIT_ORNOT"
                                        , ex.toString()
                                        , String.valueOf(ex.getStackTrace()[0])
                                        , EditSalesDayAfter.this);

                        }
                        break;

                    case GET_DELETE_SALES_NEW:
                        try {
                            // Only the text "true" counts as success. Any other answer closes the
                            // progress dialog and shows nothing further, and the activity stays
                            // open.
                            if (result.toString().equals("true")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(EditSalesDayAfter.this);
                                builder.setMessage("Bill has been Deleted: " + Global.getInstance().getCheckedTAG());
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                final Intent intent = new Intent();
                                                intent.putExtra("MESSAGE", Global.getInstance().getCheckedTAG());
                                                // Result code 2 lets the caller tell a deletion
                                                // apart from an edit, which uses code 1.
                                                EditSalesDayAfter.this.setResult(2, intent);
                                                EditSalesDayAfter.this.finish();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        } catch (Exception ex) {
                            if (NetworkUtils.isNetworkAvailable(EditSalesDayAfter.this))
                                MainActivity.ErrorLog("EditSalesDayAfter"
                                        , "GET_MABLE_TO_EDIT_ORNOT"
                                        , ex.toString()
                                        , String.valueOf(ex.getStackTrace()[0])
                                        , EditSalesDayAfter.this);

                        }

                        break;
                }
            }
        }

        /**
         * Builds a GetDataTableSP request carrying the procedure name, parameter names, values,
         * server name and database name. It posts the request to the address held in the app
         * resources and returns the envelope's response object.
         */
        public Object CallStoreProcedure(String sp_name, String param, String paramval) {
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            String METHOD_NAME = "GetDataTableSP";
            String NAMESPACE = context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE);
            String URL = context.getResources().getString(R.string.SOAP_ADDRESS);
            // Returned when the call throws. It is a String, not a SoapObject, which is why
            // onPostExecute must stop on callError before casting.
            Object results = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
                Request.addProperty("SP_Name", sp_name);
                Request.addProperty("Param", param);
                Request.addProperty("ParamVal", paramval);
                Request.addProperty("ServerName", ServerName);
                Request.addProperty("DBName", DBName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.bodyOut = Request;
                // Turns on ksoap2's .NET-compatible encoding of the request.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);
                HttpTransportSE httpTransport = new HttpTransportSE(URL);
                httpTransport.call(SOAP_ACTION, envelope);
                results = envelope.getResponse();
            } catch (Exception e) {
                // Recording the exception is the only failure signal passed to onPostExecute; the
                // return value alone is the placeholder.
                callError = e;
                e.printStackTrace();
            }
            return results;
        }

        /**
         * Same request shape as CallStoreProcedure but calls ExecuteSP. Its response is compared
         * as text with "true" in onPostExecute, and it records callError the same way on failure.
         */
        public Object CallExecuteSP(String sp_name, String param, String paramval) {
            String SOAP_ACTION = "http://tempuri.org/" + "ExecuteSP";
            String METHOD_NAME = "ExecuteSP";
            String NAMESPACE = context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE);
            String URL = context.getResources().getString(R.string.SOAP_ADDRESS);
            Object results = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
                Request.addProperty("SP_Name", sp_name);
                Request.addProperty("Param", param);
                Request.addProperty("ParamVal", paramval);
                Request.addProperty("ServerName", ServerName);
                Request.addProperty("DBName", DBName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.bodyOut = Request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);
                HttpTransportSE httpTransport = new HttpTransportSE(URL);
                httpTransport.call(SOAP_ACTION, envelope);
                results = envelope.getResponse();
            } catch (Exception e) {
                callError = e;
                e.printStackTrace();
            }
            return results;
        }
    }
}
