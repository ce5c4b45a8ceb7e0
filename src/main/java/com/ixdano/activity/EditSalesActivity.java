/*
 * Lets the user pick a sales bill from a table and either hand it back to the calling screen for
 * editing or delete it on the server, depending on the FLAG extra. onCreate wires the toolbar,
 * registers the table view in Global and loads the bills through AsyncData. Pressing the action
 * button reads the selection from Global as "id!nick", then either returns result code 1 at once,
 * returns it after a server edit check, or confirms and deletes before returning result code 2.
 * LocalAsyncTask runs those SOAP calls off the main thread and handles the replies in
 * onPostExecute, reading and ending this activity directly.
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

/**
 * Implements View.OnClickListener so that btnAction's presses arrive in onClick.
 */
public class EditSalesActivity extends AppCompatActivity implements View.OnClickListener {


    private Toolbar toolbar;
    public Boolean AbleToEditOrNot = false;

    /**
     * Set from the intent in onCreate; onClick compares it case-sensitively with "EDIT" and
     * "DELETE", so any other value reaches neither branch.
     */
    private String FLAG;
    /**
     * Parsed when the activity object is constructed, before onCreate, so MUserLogin must already
     * hold a numeric login type or a NumberFormatException is thrown outside every try block here.
     */
    int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    int createdby = Integer.parseInt(new MUserLogin().getInstance().getUserLoginID());
    /**
     * Written in onClick and read later by the delete dialog and by LocalAsyncTask's result
     * handling, so it must stay unchanged while a request is running.
     */
    String selectedBillId = "";
    /**
     * Only reassigned when the selection string has no "EMPTY" in it; otherwise it keeps its
     * previous value.
     */
    private String nickName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.act_edit_sales);
            try {
                if (findViewById(R.id.toolbar) != null) {
                    Toolbar toolbar = findViewById(R.id.toolbar);
                    TextView tv = toolbar.findViewById(R.id.toolbarHeader);
                    // Compared ignoring case here, unlike onClick; a missing extra throws here and
                    // is caught below, which leaves the header text and the Back handler unset.
                    if (getIntent().getStringExtra("FLAG").equalsIgnoreCase("Edit")) {
                        tv.setText("Edit Sales");
                    } else {
                        tv.setText("Delete Sales");
                    }
                    TextView exitBtnTV = toolbar.findViewById(R.id.btnExit);
                    exitBtnTV.setText("Back");
                    exitBtnTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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

            // Same toolbar view as above, now kept in the field and installed as the support
            // action bar.
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Status bar colouring needs API 21, hence the guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.app_theme));
            }

            FLAG = getIntent().getStringExtra("FLAG");
            EditSalesdataTableView tableView = (EditSalesdataTableView) findViewById(R.id.tableView);
            tableView.addDataClickListener(new EditSalesActivity.CarClickListener());
            // Stored in Global so that onClick can count the table rows through
            // Global.getInstance().getEditSalesTableView().
            Global.getInstance().setEditSalesTableView(tableView);
            Button btnAction = (Button) findViewById(R.id.btnAction);
            btnAction.setOnClickListener(this);

            Loadbill();
        } catch (Exception ex) {
            // Failures are passed to MainActivity.ErrorLog only when a network is available;
            // otherwise they are dropped with no message to the user.
            if (NetworkUtils.isNetworkAvailable(EditSalesActivity.this)) {
                MainActivity.ErrorLog("EditSalesActivity", "onCreate", ex.toString(), String.valueOf(ex.getStackTrace()[0]), EditSalesActivity.this);
            }
        }

    }


    /**
     * Row clicks only show the ticket name and serial number as a toast; this listener does not
     * change selectedBillId.
     */
    private class CarClickListener implements TableDataClickListener<MLotery> {
        @Override
        public void onDataClicked(int rowIndex, final MLotery clickedData) {
            String heading = clickedData.getTicketName() + " " + clickedData.getSerialNo();
            Toast.makeText(EditSalesActivity.this, heading, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the creator id and the login type to the Get_MSalesbill procedure; the reply is
     * handled by AsyncData under the GET_Bill case, not by LocalAsyncTask.
     */
    private void Loadbill() {
        // Login types 9, 10 and 11 do not load bills
        if (logintype != 9 && logintype != 10 && logintype != 11) {
            try {
                // Values are pipe-joined in the same order as the names "created|logintype", e.g.
                // createdby 42 and logintype 3 give "42|3".
                String Data = createdby + "|" + logintype;
                AsyncData data = new AsyncData(EditSalesActivity.this, enumParser.GET_Bill, Global.getServerName(), Global.getDbName());
                data.execute("Get_MSalesbill", "created|logintype", Data);
            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(EditSalesActivity.this)) {
                    MainActivity.ErrorLog("EditSalesActivity", "LoadBill", ex.toString(), String.valueOf(ex.getStackTrace()[0]), EditSalesActivity.this);
                }
            }
        }
    }

    /**
     * Starts the edit check; the answer comes back in LocalAsyncTask.onPostExecute under
     * GET_MABLE_TO_EDIT_ORNOT, which decides whether to return the bill.
     */
    public void MAbleToEditOrNot() {
        try {
            // The procedure takes no parameters, so both the name and value lists are empty
            // strings, and GetDataTableSP is used because a row set is expected back.
            new EditSalesActivity.LocalAsyncTask(EditSalesActivity.this, enumParser.GET_MABLE_TO_EDIT_ORNOT, Global.getServerName(), Global.getDbName()).execute("MAbletoeditornot", "", "");
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(EditSalesActivity.this)) {
                MainActivity.ErrorLog("EditSalesActivity", "MAbleToEditOrNot", ex.toString(), String.valueOf(ex.getStackTrace()[0]), EditSalesActivity.this);
            }
        }
    }

    /**
     * Starts the server delete; onPostExecute then reports success, a failed call, or a refusal.
     */
    public void DeleteSalesNew(String SalesID) {
        try {
            // The login type is read again as the raw string from MUserLogin, not from the parsed
            // field; e.g. SalesID "1052" and type "5" give "1052|5".
            String Data = SalesID + "|" + MUserLogin.getInstance().getTypeOfLoginID();
            new EditSalesActivity.LocalAsyncTask(EditSalesActivity.this, enumParser.GET_DELETE_SALES_NEW, Global.getServerName(), Global.getDbName()).execute("deletesalesnewReplacev", "id|logintype", Data);
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(EditSalesActivity.this)) {
                MainActivity.ErrorLog("EditSalesActivity", "DeleteSalesNew", ex.toString(), String.valueOf(ex.getStackTrace()[0]), EditSalesActivity.this);
            }
        }
    }


    /**
     * Handles btnAction: resolves the selected bill, then runs the edit path and/or the delete
     * path depending on FLAG.
     */
    @Override
    public void onClick(View view) {
        // A selection such as "1052!Shop" splits into selectedBillId "1052" and nickName "Shop";
        // "1052" alone gives an empty nickName.
        if (!Global.getInstance().isBillSelected().contains("EMPTY")) {
            String BillID[] = Global.getInstance().isBillSelected().split("!");
            selectedBillId = Global.getInstance().isBillSelected().split("!")[0];
            if (BillID.length > 1) {
                nickName = Global.getInstance().isBillSelected().split("!")[1];
            } else {
                nickName = "";
            }
        } else {
            // A string that only contains "EMPTY" is kept whole, so only the exact value "EMPTY"
            // is rejected by the next check.
            selectedBillId = Global.getInstance().isBillSelected();
        }
        if (selectedBillId.equals("EMPTY")) {
            Toast.makeText(this, "Please Select Bill ...", Toast.LENGTH_SHORT).show();
        } else {

            if (FLAG.equals("EDIT")) {

                // Set before the server check, so it stays true even when the server later refuses
                // the edit.
                Global.setFlagEditable(true);
                try {
                    // Login types 1, 5 and 7 ask the server whether the bill may still be edited
                    if (logintype == 1 || logintype == 5 || logintype == 7) {
                        MAbleToEditOrNot();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("MESSAGE", selectedBillId);
                        intent.putExtra("NICK", nickName);
                        // Result code 1 carries the bill id in MESSAGE and the nickname in NICK;
                        // the delete path uses code 2.
                        setResult(1, intent);
                        finish();
                    }
                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(EditSalesActivity.this)) {
                        MainActivity.ErrorLog("EditSalesActivity", "onClickEdit", ex.toString(), String.valueOf(ex.getStackTrace()[0]), EditSalesActivity.this);
                    }
                }

            }

            // Runs after the edit branch as well, so with an empty table an edit press also shows
            // the "No Bill" toast.
            if (Global.getInstance().getEditSalesTableView().getDataAdapter().getData().size() > 0) {
                if (FLAG.equals("DELETE")) {
                    try {

                        AlertDialog.Builder builder = new AlertDialog.Builder(EditSalesActivity.this);
                        builder.setMessage("Are you sure , You want to delete bill no: " + selectedBillId)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        // Uses selectedBillId as it is when OK is pressed, not
                                        // when the dialog was built.
                                        DeleteSalesNew(selectedBillId);
                                    }
                                })
                                .setNegativeButton("cancel", null);
                        builder.create().show();

                    } catch (Exception ex) {
                        if (NetworkUtils.isNetworkAvailable(EditSalesActivity.this)) {
                            MainActivity.ErrorLog("EditSalesActivity", "onClickDelete", ex.toString(), String.valueOf(ex.getStackTrace()[0]), EditSalesActivity.this);
                        }
                    }
                }
            } else {
                Toast.makeText(EditSalesActivity.this, "No Bill ...", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Inner, non-static, so its results can call setResult and finish and read selectedBillId and
     * nickName. The three string parameters are the procedure name, the pipe-joined parameter
     * names and their values; the result is the SOAP response or the Exception that was caught.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final String ServerName;
        private final String DBName;
        private final Context context;
        private ProgressDialog alertDialog;
        private androidx.appcompat.app.AlertDialog internetDialog;
        private String[] loginData = new String[]{};
        private Global globle = null;
        private enumParser enmParser;

        /**
         * The enum chooses both the SOAP operation in doInBackground and the reply handling in
         * onPostExecute.
         */
        public LocalAsyncTask(Activity context, enumParser enumData, String ServerName, String DBName) {
            Global.getInstance();
            this.enmParser = enumData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }

        public LocalAsyncTask(Activity context, String ServerName, String DBName) {
            Global.getInstance();
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }

        @Override
        protected void onPreExecute() {
            // A non-cancellable loading dialog blocks the screen until onPostExecute dismisses it.
            alertDialog = new ProgressDialog(context);
            alertDialog.setMessage(context.getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");

        }

        @Override
        protected Object doInBackground(String... params) {

            // Delete runs through ExecuteSP and the edit check through GetDataTableSP;
            // params[0..2] map to SP_Name, Param and ParamVal.
            switch (enmParser) {

                case GET_DELETE_SALES_NEW:
                    return CallExecuteSP(params[0], params[1], params[2]);
                case GET_MABLE_TO_EDIT_ORNOT:
                    return CallStoreProcedure(params[0], params[1], params[2]);
            }
            // Any other enum value makes no call and returns null.
            return null;

        }


        @Override
        protected void onPostExecute(Object s) {
            // The dialog is created in onPreExecute, so replies are only handled after it has run.
            if (alertDialog != null) {
                alertDialog.dismiss();
                switch (enmParser) {

                    case GET_DELETE_SALES_NEW:
                        try {
                            // Success is recognised only by a response whose text is exactly
                            // "true".
                            if (s.toString().equals("true")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(EditSalesActivity.this);
                                builder.setMessage("Bill has been Deleted: " + selectedBillId)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                Intent intent = new Intent();
                                                intent.putExtra("MESSAGE", selectedBillId);
                                                setResult(2, intent);
                                                finish();
                                            }
                                        });
                                builder.create().show();
                            } else if (s instanceof Exception) {
                                Toast.makeText(getApplicationContext(), "Unable to delete the bill, please try again", Toast.LENGTH_SHORT).show();
                            } else {
                                // Any other response text, e.g. "false", is taken as the server
                                // refusing the delete.
                                Toast.makeText(getApplicationContext(), "Draw time is over, so you can't delete the bill", Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception ex) {
                            if (NetworkUtils.isNetworkAvailable(EditSalesActivity.this)) {
                                MainActivity.ErrorLog("EditSalesActivity", "GET_DELETE_SALES_NEW", ex.toString(), String.valueOf(ex.getStackTrace()[0]), EditSalesActivity.this);
                            }
                        }
                        break;
                    case GET_MABLE_TO_EDIT_ORNOT:

                        try {
                            // This break leaves the switch, so no cast is tried on an exception.
                            if (s instanceof Exception) {
                                Toast.makeText(getApplicationContext(), "Unable to check the bill, please try again", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            SoapObject soapObject = (SoapObject) s;
                            // Property 0 is the schema and property 1 the diffgram, the same shape
                            // as the default string in CallStoreProcedure.
                            SoapObject resultsObj = (SoapObject) soapObject.getProperty(1);
                            // An empty diffgram means the procedure returned no rows, and that is
                            // treated as not editable.
                            if (!resultsObj.toString().equals("anyType{}")) {
                                // Walks to the first child of the diffgram and then its first
                                // child, treated as the first row, and reads its Minutes field.
                                SoapObject firstProperty = (SoapObject) resultsObj.getProperty(0);
                                SoapObject innerObject = (SoapObject) firstProperty.getProperty(0);
                                Object minutesValue = innerObject.getProperty("Minutes");
                                // An empty "Minutes" value means the bill can still be edited
                                if (minutesValue.toString().equals("anyType{}")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("MESSAGE", selectedBillId);
                                    intent.putExtra("NICK", nickName);
                                    setResult(1, intent);
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), "You can not edit this bill. ", Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "You can not edit this bill. ", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(EditSalesActivity.this)) {
                                MainActivity.ErrorLog("EditSalesActivity", "GET_MABLE_TO_EDIT_ORNOT", e.toString(), String.valueOf(e.getStackTrace()[0]), EditSalesActivity.this);
                            }
                        }
                        break;


                }

            }
        }

        /**
         * Calls the ExecuteSP operation with the procedure name, parameters and target server and
         * database, returning the raw response or the caught exception.
         */
        public Object CallExecuteSP(String SP_Name, String Param, String ParamVal) {
            String Operation = "ExecuteSP";
            // Used as the SOAPAction header, so it must match the service's namespace and
            // operation name.
            String URL = "http://tempuri.org/" + Operation;

            // Overwritten both on success and on any Exception, so it is returned only if neither
            // assignment happens.
            Object result_new = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), Operation);
                request.addProperty("SP_Name", SP_Name);
                request.addProperty("Param", Param);
                request.addProperty("ParamVal", ParamVal);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);

                SoapSerializationEnvelope env = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                env.bodyOut = request;
                // Switches ksoap2 to .NET-style encoding, which ASP.NET web services expect.
                env.dotNet = true;
                env.setOutputSoapObject(request);

                // The endpoint address comes from a string resource, so each build can point at
                // its own server.
                HttpTransportSE httpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));

                httpTransport.call(URL, env);

                result_new = env.getResponse();


            } catch (Exception exception) {
                // The exception is returned rather than thrown so that onPostExecute can test it
                // with instanceof.
                result_new = exception;
            }
            return result_new;

        }

        /**
         * Builds the same request as CallExecuteSP but calls GetDataTableSP, whose reply is a
         * table-shaped SoapObject that onPostExecute walks through schema and diffgram.
         */
        public Object CallStoreProcedure(String SP_Name, String Param, String ParamVal) {
            String Operation = "GetDataTableSP";
            String URL = "http://tempuri.org/" + Operation;

            Object result_new = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), Operation);
                request.addProperty("SP_Name", SP_Name);
                request.addProperty("Param", Param);
                request.addProperty("ParamVal", ParamVal);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);

                SoapSerializationEnvelope env = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                env.bodyOut = request;
                env.dotNet = true;
                env.setOutputSoapObject(request);

                HttpTransportSE httpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));

                httpTransport.call(URL, env);

                result_new = env.getResponse();


            } catch (Exception exception) {
                result_new = exception;
            }
            return result_new;

        }

    }

}
