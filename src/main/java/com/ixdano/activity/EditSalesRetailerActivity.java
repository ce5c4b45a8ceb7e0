/*
 * Lists a retailer's sales bills and lets the user choose one to edit or delete, according to the
 * FLAG extra passed in the launching Intent. onCreate sets up the toolbar, registers the table
 * view in Global and starts the bill load. onClick reads the selection that Global holds as
 * "id!nick". In edit mode it either returns the bill at once or first asks the server through
 * LocalAsyncTask. In delete mode it confirms and then calls the delete procedure through
 * LocalAsyncTask. Results go back to the caller with code 1 for edit and code 2 for delete,
 * carrying the bill id in the MESSAGE extra.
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

public class EditSalesRetailerActivity extends AppCompatActivity implements View.OnClickListener
{
    private Toolbar toolbar;
    /**
     * Mode taken from the launching Intent in onCreate; onClick compares it case-sensitively with
     * "EDIT" and "DELETE".
     */
    private String FLAG;
    public Boolean AbleToEditOrNot = false;
    /**
     * Parsed from the login singleton when the instance is built, before the constructor body
     * runs; a non-numeric login type throws NumberFormatException and the activity cannot be
     * created.
     */
    int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    int createdby;
    /**
     * Set by onClick from Global's selection and read later by the async callbacks and dialogs
     * when they build the result Intent.
     */
    String selectedBillId = "";
    private String nickName = "";

    /**
     * Reads the logged-in user's id into createdby, which Loadbill sends as the creator filter;
     * the id must be numeric or parseInt throws.
     */
    public EditSalesRetailerActivity() {
        new MUserLogin();
        createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.act_edit_sales);
            try
            {
                // The header setup runs only when the layout has a toolbar; its failures are
                // caught here so the rest of onCreate still runs.
                if (findViewById(R.id.toolbar) != null)
                {
                    Toolbar toolbar = findViewById(R.id.toolbar);
                    TextView txtHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                    // The header check ignores case, unlike the FLAG comparisons in onClick; if no
                    // FLAG extra is given, getStringExtra returns null, this call throws, and the
                    // inner catch skips the rest of the header setup.
                    if (getIntent().getStringExtra("FLAG").equalsIgnoreCase("Edit"))
                    {
                        txtHeader.setText("Edit Sales Retailer");
                    }
                    else
                    {
                        txtHeader.setText("Delete Sales Retailer");
                    }
                    // The toolbar's exit view is reused as a Back control that just closes this
                    // screen without setting a result.
                    TextView exitbtn = (TextView) toolbar.findViewById(R.id.btnExit);
                    exitbtn.setText("Back");
                    exitbtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            try
                            {
                                finish();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            this.toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            //Displaying home button
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // Status bar colouring needs API 21 (Lollipop) or later, so older devices keep the
            // default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().setStatusBarColor(getResources().getColor(R.color.app_theme));
            }
            FLAG = getIntent().getStringExtra("FLAG");
            EditSalesdataTableView tableView = (EditSalesdataTableView) findViewById(R.id.tableView);

            // A row tap only shows a toast; the bill used by the action button comes from Global's
            // selection, not from this listener.
            tableView.addDataClickListener(new CarClickListener());
            // Stored in Global so onClick can later check, through the adapter, whether any bills
            // were loaded.
            Global.getInstance().setEditSalesTableView(tableView);
            Button button = (Button) findViewById(R.id.btnAction);
            button.setOnClickListener(this);
            // Starts the bill fetch last, once the table view is registered in Global.
            Loadbill();
        }
        catch (Exception e)
        {
            // Errors are sent to the server log only when a network is available; the first stack
            // frame is passed as the location.
            if (NetworkUtils.isNetworkAvailable(EditSalesRetailerActivity.this))
            {
                MainActivity.ErrorLog("EditSalesRetailerActivity", "onCreate", e.toString(), String.valueOf(e.getStackTrace()[0]), EditSalesRetailerActivity.this);
            }
        }
    }


    private class CarClickListener implements TableDataClickListener<MLotery> {
        @Override
        public void onDataClicked(final int rowIndex, final MLotery clickedData) {
            String message = clickedData.getTicketName() + " " + clickedData.getSerialNo();
            Toast.makeText(EditSalesRetailerActivity.this, message, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Requests this user's bills through AsyncData with GET_Bill; login types 9, 10 and 11 load
     * nothing, which leaves the table empty.
     */
    private void Loadbill() {
        if (logintype != 9 && logintype != 10 && logintype != 11) {
            try {
                // Values are pipe-joined in the same order as the names "created|logintype", e.g.
                // user 42 with type 3 gives "42|3".
                String RawData = createdby + "|" + logintype;
                new AsyncData(EditSalesRetailerActivity.this, enumParser.GET_Bill, Global.getInstance().getServerName(), Global.getInstance().getDbName()).execute("Get_MSalesRetailerbill", "created|logintype", RawData);
            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(EditSalesRetailerActivity.this)) {
                    MainActivity.ErrorLog("EditSalesRetailerActivity", "Loadbill", e.toString(), String.valueOf(e.getStackTrace()[0]), EditSalesRetailerActivity.this);
                }
            }
        }
    }


    /**
     * Asks the server whether the selected bill may still be edited; the answer is handled in
     * LocalAsyncTask.onPostExecute under GET_MABLE_TO_EDIT_ORNOT.
     */
    public void MAbleToEditOrNot() {
        try {
            // The procedure takes no arguments, so both the parameter names and the values are
            // empty strings.
            new LocalAsyncTask(EditSalesRetailerActivity.this, enumParser.GET_MABLE_TO_EDIT_ORNOT, Global.getInstance().getServerName(), Global.getInstance().getDbName()).execute("MAbletoeditornot", "", "");
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(EditSalesRetailerActivity.this)) {
                MainActivity.ErrorLog("EditSalesRetailerActivity", "MAbleToEditOrNot", e.toString(), String.valueOf(e.getStackTrace()[0]), EditSalesRetailerActivity.this);
            }
        }
    }

    /**
     * Runs one SOAP call off the UI thread while a non-cancelable progress dialog is shown, then
     * acts on the reply on the UI thread. enmParser picks both the call made in doInBackground and
     * the handling in onPostExecute. Execute it with the procedure name, the pipe-joined parameter
     * names and the pipe-joined values, in that order.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private androidx.appcompat.app.AlertDialog internetDialog;
        private String[] loginData = {};
        private Global globle = null;
        private final Context context;
        private ProgressDialog alertDialog;
        private enumParser enmParser;
        private final String DBName;
        private final String ServerName;


        /**
         * Stores the operation, the context used for the dialogs and string resources, and the
         * server and database names that each request carries.
         */
        public LocalAsyncTask(Activity c, enumParser flag, String url, String db) {
            Global.getInstance();
            enmParser = flag;
            this.context = c;
            ServerName = url;
            DBName = db;
        }

        /**
         * Same as the constructor above but sets no operation.
         */
        public LocalAsyncTask(Activity c, String url, String db) {
            Global.getInstance();
            this.context = c;
            ServerName = url;
            DBName = db;
        }


        @Override
        protected void onPreExecute() {
            // The progress dialog is created here and dismissed in onPostExecute, so it stays up
            // for the whole call.
            alertDialog = new ProgressDialog(context);
            alertDialog.setMessage(context.getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            Object response = null;
            // GET_MABLE_TO_EDIT_ORNOT reads a result table; GET_DELETE_SALES_NEW executes a
            // procedure and gets a single value back.
            switch (enmParser) {

                case GET_MABLE_TO_EDIT_ORNOT: {
                    response = CallStoreProcedure(params[0], params[1], params[2]);
                    break;
                }


                case GET_DELETE_SALES_NEW: {
                    response = CallExecuteSP(params[0], params[1], params[2]);
                    break;
                }

            }

            return response;
        }


        @Override
        protected void onPostExecute(Object responce) {
            // The reply is handled only when the progress dialog exists, that is, after
            // onPreExecute has run.
            if (alertDialog != null) {
                alertDialog.dismiss();
                // Both call methods return the caught exception instead of throwing, so a failed
                // network call is reported here as a toast.
                if (responce instanceof Exception) {
                    Toast.makeText(getApplicationContext(), "Unable to reach the server, please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                switch (enmParser) {
                    case GET_MABLE_TO_EDIT_ORNOT: {
                        try {
                            // Property 1 of the returned object holds the result rows; when it
                            // prints as "anyType{}" the procedure returned no rows, so editing is
                            // refused.
                            SoapObject soapObject = (SoapObject) (((SoapObject) responce).getProperty(1));
                            if ((soapObject.toString()).equals("anyType{}")) {
                                Toast.makeText(getApplicationContext(), "You can not edit this bill. ", Toast.LENGTH_SHORT).show();
                            } else {
                                // Takes the first row of the first table; an empty "Minutes"
                                // column means editing is allowed, and the bill id and nickname go
                                // back with result code 1, just as in onClick's direct path for
                                // login types 1, 5 and 7.
                                SoapObject row = (SoapObject) ((SoapObject) soapObject.getProperty(0)).getProperty(0);
                                if (row.getProperty("Minutes").toString().equals("anyType{}")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("MESSAGE", selectedBillId);
                                    intent.putExtra("NICK", nickName);
                                    setResult(1, intent);
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), "You can not edit this bill. ", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(EditSalesRetailerActivity.this)) {
                                MainActivity.ErrorLog("EditSalesRetailerActivity", "GET_MABLE_TO_EDIT_ORNOT", e.toString(), String.valueOf(e.getStackTrace()[0]), EditSalesRetailerActivity.this);
                            }
                        }

                        break;
                    }

                    case GET_DELETE_SALES_NEW: {
                        try {
                            // The procedure's reply is compared as text, so only the exact string
                            // "true" counts as a successful delete.
                            if (responce.toString().equals("true")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(EditSalesRetailerActivity.this);
                                builder.setMessage("Bill has been Deleted: " + selectedBillId);
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The caller gets result code 2 with the deleted bill id,
                                        // and only after the user acknowledges the dialog.
                                        Intent intent = new Intent();
                                        intent.putExtra("MESSAGE", selectedBillId);
                                        setResult(2, intent);
                                        finish();
                                    }
                                });
                                AlertDialog alertDialog_pass = builder.create();
                                alertDialog_pass.show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Draw time is over, so you can't delete the bill", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(EditSalesRetailerActivity.this)) {
                                MainActivity.ErrorLog("EditSalesRetailerActivity", "GET_DELETE_SALES_NEW", e.toString(), String.valueOf(e.getStackTrace()[0]), EditSalesRetailerActivity.this);
                            }
                        }
                        break;
                    }


                }

            }
        }

        /**
         * Calls the ExecuteSP web method over SOAP 1.1 with the .NET-style encoding that dotNet
         * enables. The namespace and endpoint come from string resources. It returns the
         * envelope's response or, on any failure, the caught exception itself.
         */
        public Object CallExecuteSP(String SP, String param, String paramval) {
            SoapObject request = null;
            final String NETWORK_SOAP_ACTION = "http://tempuri.org/" + "ExecuteSP";
            SoapSerializationEnvelope envelope;
            HttpTransportSE androidHttpTransport;
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                request = new SoapObject(context.getResources()
                        .getString(R.string.WSDL_TARGET_NAMESPACE),
                        "ExecuteSP");
                // include the parameters in the request
                request.addProperty("SP_Name", SP);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramval);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);

                // manipulate request
                envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);

                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                // Invoking the web service using HTTP protocol.
                androidHttpTransport = new HttpTransportSE(
                        context.getResources().getString(R.string.SOAP_ADDRESS));

                // This is a blocking HTTP call, which is why it runs only from doInBackground.
                androidHttpTransport.call(NETWORK_SOAP_ACTION, envelope);

                // get the received SoapObject data
                response = envelope.getResponse();

            } catch (Exception exception) {
                response = exception;
            }
            return response;
        }


        /**
         * Same request shape as CallExecuteSP but calls GetDataTableSP, whose response holds
         * result rows that onPostExecute reads by property index.
         */
        public Object CallStoreProcedure(String SP, String param, String paramval) {
            SoapObject request = null;
            final String NETWORK_SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            SoapSerializationEnvelope envelope;
            HttpTransportSE androidHttpTransport;
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                request = new SoapObject(context.getResources()
                        .getString(R.string.WSDL_TARGET_NAMESPACE),
                        "GetDataTableSP");
                // include the parameters in the request
                request.addProperty("SP_Name", SP);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramval);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);

                // manipulate request
                envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);

                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                // Invoking the web service using HTTP protocol.
                androidHttpTransport = new HttpTransportSE(
                        context.getResources().getString(R.string.SOAP_ADDRESS));

                androidHttpTransport.call(NETWORK_SOAP_ACTION, envelope);

                // get the received SoapObject data
                response = envelope.getResponse();

            } catch (Exception exception) {
                response = exception;
            }
            return response;
        }
    }


    /**
     * Deletes the given bill on the server; the reply is handled in onPostExecute under
     * GET_DELETE_SALES_NEW.
     */
    public void DeleteSalesNew(String SalesId) {
        try {
            // Sends the bill id and the current login type pipe-joined to match "id|logintype",
            // e.g. bill 1234 with type 3 gives "1234|3".
            String RawData = SalesId + "|" + MUserLogin.getInstance().getTypeOfLoginID();
            new LocalAsyncTask(EditSalesRetailerActivity.this, enumParser.GET_DELETE_SALES_NEW, Global.getInstance().getServerName(), Global.getInstance().getDbName()).execute("deletesalesnewReplaceRetailerv", "id|logintype", RawData);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(EditSalesRetailerActivity.this)) {
                MainActivity.ErrorLog("EditSalesRetailerActivity", "DeleteSalesNew", e.toString(), String.valueOf(e.getStackTrace()[0]), EditSalesRetailerActivity.this);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Global keeps the selection as "id!nick"; e.g. "1234!abc" gives bill 1234 with nickname
        // abc, and "1234" gives bill 1234 with an empty nickname. A value containing "EMPTY" is
        // used whole and not split.
        if (!Global.getInstance().isBillSelected().contains("EMPTY")) {
            String[] splitposition = Global.getInstance().isBillSelected().split("!");
            selectedBillId = (Global.getInstance().isBillSelected().split("!"))[0];
            if (splitposition.length > 1) {
                nickName = (Global.getInstance().isBillSelected().split("!"))[1];
            } else {
                nickName = "";
            }
        } else {
            selectedBillId = Global.getInstance().isBillSelected();
        }
        // Only the exact value "EMPTY" means nothing was selected; all other values go on to the
        // edit and delete handling.
        if (Global.getInstance().isBillSelected().equals("EMPTY")) {
            Toast.makeText(this, "Please Select Bill ...", Toast.LENGTH_SHORT).show();
        } else {
            if (FLAG.equals("EDIT")) {
                // The editable flag is set in Global before the login type is checked, so it is
                // set on both the direct path and the server-check path.
                Global.getInstance().setFlagEditable(true);
                try {
                    // Login types 1, 5 and 7 skip the server check and return the bill to the
                    // caller at once with result code 1.
                    if (logintype == 1 || logintype == 5 || logintype == 7)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("MESSAGE", selectedBillId);
                        intent.putExtra("NICK", nickName);
                        setResult(1, intent);
                        finish();
                    } else {
                        MAbleToEditOrNot();
                    }
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(EditSalesRetailerActivity.this)) {
                        MainActivity.ErrorLog("EditSalesRetailerActivity", "onClickEdit", e.toString(), String.valueOf(e.getStackTrace()[0]), EditSalesRetailerActivity.this);
                    }
                }
            }
            // This check runs after the edit branch as well, so with an empty table the "No Bill"
            // toast also shows in edit mode; deletion is offered only when the table has rows.
            if (Global.getInstance().getEditSalesTableView().getDataAdapter().getData().size() > 0) {
                if (FLAG.equals("DELETE")) {
                    try {
                        // Deletion runs only after the user confirms; choosing cancel simply
                        // closes the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("Are you sure , You want to delete bill no: " + selectedBillId);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DeleteSalesNew(selectedBillId);
                            }
                        }).setNegativeButton("cancel", null);
                        AlertDialog alert = builder.create();
                        alert.show();
                    } catch (Exception e) {
                        if (NetworkUtils.isNetworkAvailable(EditSalesRetailerActivity.this)) {
                            MainActivity.ErrorLog("EditSalesRetailerActivity", "onClickDelete", e.toString(), String.valueOf(e.getStackTrace()[0]), EditSalesRetailerActivity.this);
                        }
                    }
                }
            } else {
                Toast.makeText(this, "No Bill ...", Toast.LENGTH_SHORT).show();
            }
        }

    }


}
