/*
 * Shows a table of tomorrow's retailer bills and lets the user pick one to edit or delete,
 * depending on the "FLAG" intent extra. onCreate registers the layout's table view with the Global
 * singleton and calls Loadbill, which starts an AsyncData task with a stored procedure keyed by
 * creator ID and login type. The button handler reads the current selection from Global, then
 * either returns the bill to the caller at once, asks the server whether editing is still allowed,
 * or confirms and requests deletion. LocalAsyncTask runs the edit check and the delete call as
 * SOAP requests off the UI thread, and its onPostExecute returns the bill ID through setResult and
 * finishes the activity.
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

public class EditSalesRetailerTomorrowActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    public Boolean AbleToEditOrNot = false;
    /**
     * Both IDs are parsed when the activity object is constructed, before onCreate, so a
     * non-numeric value in the login singleton throws NumberFormatException at that point.
     */
    int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    int createdby = Integer.parseInt(new MUserLogin().getInstance().getUserLoginID());
    /**
     * Written by onClick from the Global selection and read later by the confirm dialog and by
     * LocalAsyncTask callbacks, so those callbacks see whatever the most recent click stored.
     */
    String selectedBillId = "", nickName = "";
    /**
     * Copied from the "FLAG" intent extra; onClick compares it case-sensitively against "EDIT" and
     * "DELETE".
     */
    private String FLAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.act_edit_sales);
            // Failures in the header setup are caught here so the rest of onCreate still runs; the
            // title starts as the edit text and switches to the delete text unless FLAG matches
            // "Edit" ignoring case.
            try {
                if (findViewById(R.id.toolbar) != null) {
                    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                    TextView headertext = (TextView) toolbar.findViewById(R.id.toolbarHeader);

                    headertext.setText("Edit Sales Retailer Tomorrow");
                    if (getIntent().getStringExtra("FLAG").equalsIgnoreCase("Edit")) {
                        headertext.setText("Edit Sales Retailer Tomorrow");
                    } else {
                        headertext.setText("Delete Sales Retailer Tomorrow");
                    }

                    TextView btnExit = (TextView) toolbar.findViewById(R.id.btnExit);
                    btnExit.setText("Back");
                    // Back only finishes without calling setResult, so the calling activity
                    // receives RESULT_CANCELED.
                    btnExit.setOnClickListener(new View.OnClickListener() {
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


            // The same toolbar is fetched again and installed as the support action bar,
            // separately from the guarded header setup above.
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Window.setStatusBarColor exists only from API 21, so older devices skip the call.
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.app_theme));
            }
            FLAG = getIntent().getStringExtra("FLAG");


            EditSalesdataTableView tableView = (EditSalesdataTableView) findViewById(R.id.tableView);
            tableView.addDataClickListener(new CarClickListener());
            // The table is stored in Global so onClick can read its row count through the
            // singleton rather than a local field.
            Global.getInstance().setEditSalesTableView(tableView);
            Button btnAction = (Button) findViewById(R.id.btnAction);
            btnAction.setOnClickListener(this);
            // The bill request starts last, after the table and button listeners are in place.
            Loadbill();
        } catch (Exception ex) {
            // Errors are sent to MainActivity.ErrorLog with the first stack frame only when a
            // network is available; otherwise they are dropped.
            if (NetworkUtils.isNetworkAvailable(EditSalesRetailerTomorrowActivity.this)) {
                MainActivity.ErrorLog("EditSalesRetailerActivity", "onCreate", ex.toString(), String.valueOf(ex.getStackTrace()[0]), EditSalesRetailerTomorrowActivity.this);
            }
        }

    }

    /**
     * Requests the bill list through AsyncData with GET_Bill, passing values "createdBy|loginType"
     * against names "created|logintype"; for example user 42 with login type 3 sends "42|3". Login
     * types 9, 10 and 11 send no request at all.
     */
    private void Loadbill() {

        if (logintype == 9 || logintype == 10 || logintype == 11) {

        } else {
            try {
                String param = createdby + "|" + logintype;


                new AsyncData(EditSalesRetailerTomorrowActivity.this, enumParser.GET_Bill, Global.getInstance().getServerName(), Global.getInstance().getDbName())
                        .execute("Get_MSalesRetailerbillTomorrow", "created|logintype", param);
            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(EditSalesRetailerTomorrowActivity.this)) {
                    MainActivity.ErrorLog("EditSalesRetailerActivity", "Loadbill", ex.toString(), String.valueOf(ex.getStackTrace()[0]), EditSalesRetailerTomorrowActivity.this);
                }
            }
        }

    }

    /**
     * Calls GetDataTableSP with the "MAbletoeditornot" procedure and empty parameter names and
     * values; the answer is interpreted in LocalAsyncTask.onPostExecute, which decides whether the
     * selected bill is returned.
     */
    public void MAbleToEditOrNot() {
        try {
            new LocalAsyncTask(EditSalesRetailerTomorrowActivity.this, enumParser.GET_MABLE_TO_EDIT_ORNOT
                    , Global.getInstance().getServerName(), Global.getInstance().getDbName())
                    .execute("MAbletoeditornot", "", "");
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(EditSalesRetailerTomorrowActivity.this)) {
                MainActivity.ErrorLog("EditSalesRetailerActivity", "MAbleToEditOrNot", ex.toString(), String.valueOf(ex.getStackTrace()[0]), EditSalesRetailerTomorrowActivity.this);
            }
        }
    }

    /**
     * Sends the delete through ExecuteSP with values "salesId|loginType", for example "105|3"; the
     * login type is read fresh from MUserLogin here rather than from the cached field.
     */
    public void DeleteSalesNew(String SalesId) {
        try {

            String param = SalesId + "|" + MUserLogin.getInstance().getTypeOfLoginID();

            new LocalAsyncTask(EditSalesRetailerTomorrowActivity.this, enumParser.GET_DELETE_SALES_NEW
                    , Global.getInstance().getServerName(), Global.getInstance().getDbName())
                    .execute("deletesalesnewReplaceRetailerTomorrowv", "id|logintype", param);
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(EditSalesRetailerTomorrowActivity.this)) {
                MainActivity.ErrorLog("EditSalesRetailerActivity", "DeleteSalesNew", ex.toString(), String.valueOf(ex.getStackTrace()[0]), EditSalesRetailerTomorrowActivity.this);
            }
        }
    }


    /**
     * Resolves the selected bill, then in EDIT mode returns it or starts the server edit check,
     * and in DELETE mode asks for confirmation; both modes end with the row-count check below.
     */
    public void onClick(View v) {

        // selected bill is "billId" or "billId!nickName"
        if (!Global.getInstance().isBillSelected().contains("EMPTY")) {
            if (Global.getInstance().isBillSelected().split("!").length <=1){
                selectedBillId = Global.getInstance().isBillSelected().split("!")[0];
                nickName = "";
            }else {
                selectedBillId = Global.getInstance().isBillSelected().split("!")[0];
                nickName = Global.getInstance().isBillSelected().split("!")[1];
            }
        } else {
            selectedBillId = Global.getInstance().isBillSelected();
        }

        if (selectedBillId.equals("EMPTY")) {
            Toast.makeText(EditSalesRetailerTomorrowActivity.this, "Please Select Bill ...", Toast.LENGTH_SHORT).show();
            return;
        }

        // Global.setFlagEditable(true) is set before the login-type branch, so it is set on both
        // the direct-return path and the server-check path.
        if (FLAG.equals("EDIT")) {
            Global.setFlagEditable(true);
            try {

                // Login types 1, 5 and 7 skip the server check and return only the MESSAGE extra;
                // other types go through MAbleToEditOrNot, whose success path also adds NICK.
                if (logintype == 1 || logintype == 5 || logintype == 7) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("MESSAGE", selectedBillId);
                    setResult(Activity.RESULT_FIRST_USER, returnIntent);
                    finish();


                } else {
                    MAbleToEditOrNot();
                }

            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(EditSalesRetailerTomorrowActivity.this)) {
                    MainActivity.ErrorLog("EditSalesRetailerActivity", "onClickEdit", ex.toString(), String.valueOf(ex.getStackTrace()[0]), EditSalesRetailerTomorrowActivity.this);
                }
            }
        }
        // This check runs for both flags, so with an empty table the "No Bill" toast also appears
        // in EDIT mode.
        if (Global.getInstance().getEditSalesTableView().getDataAdapter().getData().size() > 0) {
            if (FLAG.equals("DELETE")) {
                try {

                    // Only the positive button deletes; the negative button has no listener and
                    // just dismisses the dialog.
                    AlertDialog.Builder alertDialogbuilder = new AlertDialog.Builder(this);
                    alertDialogbuilder.setMessage("Are you sure , You want to delete bill no: " + selectedBillId);
                    alertDialogbuilder.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // selectedBillId is read from the activity field when Ok is
                                    // pressed, not when the dialog was built.
                                    DeleteSalesNew(selectedBillId);

                                }
                            }).setNegativeButton("cancel", null);

                    AlertDialog alertDialog = alertDialogbuilder.create();
                    alertDialog.show();


                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(EditSalesRetailerTomorrowActivity.this)) {
                        MainActivity.ErrorLog("EditSalesRetailerActivity", "onClickDelete", ex.toString(), String.valueOf(ex.getStackTrace()[0]), EditSalesRetailerTomorrowActivity.this);
                    }
                }
            }
        } else {
            Toast.makeText(EditSalesRetailerTomorrowActivity.this, "No Bill ...", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows the tapped row's ticket name and serial number as a toast; it does not change the
     * selection that onClick reads from Global.
     */
    private class CarClickListener implements TableDataClickListener<MLotery> {
        @Override
        public void onDataClicked(int rowIndex, MLotery clickedData) {
            Toast.makeText(EditSalesRetailerTomorrowActivity.this, clickedData.getTicketName() + " "
                            + clickedData.getSerialNo()
                    , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One instance is created per request; enmParser picks which SOAP helper runs in
     * doInBackground and how onPostExecute reads its result.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private ProgressDialog alertDialog;
        private androidx.appcompat.app.AlertDialog internetDialog;
        private String[] loginData = {};
        private Global globle = null;
        private enumParser enmParser;
        private final Context context;
        private final String ServerName, DBName;
        /**
         * Set by the SOAP helpers on the background thread and read in onPostExecute; AsyncTask
         * makes writes from doInBackground visible to onPostExecute.
         */
        private Exception failure;

        public LocalAsyncTask(Activity context, enumParser enmTask, String ServerName, String DBName) {
            Global.getInstance();
            this.enmParser = enmTask;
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
            super.onPreExecute();

            // The progress dialog cannot be cancelled, so the user waits until onPostExecute
            // dismisses it.
            alertDialog = new ProgressDialog(context);
            alertDialog.setMessage(context.getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... myParams) {
            Object objResponse = null;
            // myParams is always procedure name, parameter names, parameter values; deletion uses
            // ExecuteSP and the edit check uses GetDataTableSP.
            switch (enmParser) {
                case GET_DELETE_SALES_NEW: {
                    objResponse = CallExecuteSP(myParams[0],
                            myParams[1],
                            myParams[2]);
                    break;
                }
                case GET_MABLE_TO_EDIT_ORNOT: {
                    objResponse = CallStoreProcedure(myParams[0],
                            myParams[1],
                            myParams[2]);
                    break;
                }
            }


            return objResponse;
        }

        @Override
        protected void onPostExecute(Object responce) {
            // onPreExecute always creates alertDialog, so this block runs after every request.
            if (alertDialog != null) {
                alertDialog.dismiss();

                // On failure the helpers still return their placeholder string, so returning here
                // keeps that string from being read as a server answer.
                if (failure != null) {
                    Toast.makeText(getApplicationContext(), "Request failed: " + failure.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }

                switch (enmParser) {
                    case GET_DELETE_SALES_NEW: {
                        try {
                            // Only the exact string "true" counts as a deletion; any other reply
                            // shows the draw-time message.
                            if (responce.toString().equals("true")) {
                                AlertDialog.Builder alertDialogbuilder = new AlertDialog.Builder(EditSalesRetailerTomorrowActivity.this);
                                alertDialogbuilder.setMessage("Bill has been Deleted: " + selectedBillId);
                                alertDialogbuilder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent returnIntent = new Intent();
                                                returnIntent.putExtra("MESSAGE", selectedBillId);
                                                // Result code 2 marks a deletion, distinct from
                                                // RESULT_FIRST_USER (1), which the edit paths use.
                                                setResult(2, returnIntent);
                                                finish();
                                            }
                                        });
                                AlertDialog alertDialog = alertDialogbuilder.create();
                                alertDialog.show();

                            } else {
                                Toast.makeText(getApplicationContext(), "Draw time is over, so you can't delete the bill", Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(EditSalesRetailerTomorrowActivity.this)) {
                                MainActivity.ErrorLog("EditSalesRetailerActivity", "GET_DELETE_SALES_NEW", e.toString(), String.valueOf(e.getStackTrace()[0]), EditSalesRetailerTomorrowActivity.this);
                            }
                        }
                        break;
                    }
                    case GET_MABLE_TO_EDIT_ORNOT: {
                        try {
                            // Expected reply shape: property 1 is the diffgram, which prints as
                            // "anyType{}" when the procedure returned no rows; otherwise the first
                            // row of the first table is read.
                            SoapObject response = (SoapObject) responce;
                            SoapObject diffgram = (SoapObject) response.getProperty(1);
                            if (!diffgram.toString().equals("anyType{}")) {
                                SoapObject dataSet = (SoapObject) diffgram.getProperty(0);
                                SoapObject row = (SoapObject) dataSet.getProperty(0);
                                // An empty "Minutes" column, which ksoap2 prints as "anyType{}",
                                // allows editing; any other value refuses with a toast.
                                if (row.getProperty("Minutes").toString().equals("anyType{}")) {
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("MESSAGE", selectedBillId);
                                    returnIntent.putExtra("NICK", nickName);
                                    // This path returns the nickname along with the bill ID, using
                                    // the same result code as the direct edit path.
                                    setResult(Activity.RESULT_FIRST_USER, returnIntent);
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), "You can not edit this bill. ", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "You can not edit this bill. ", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            if (NetworkUtils.isNetworkAvailable(EditSalesRetailerTomorrowActivity.this)) {
                                MainActivity.ErrorLog("EditSalesRetailerActivity", "GET_MABLE_TO_EDIT_ORNOT", ex.toString(), String.valueOf(ex.getStackTrace()[0]), EditSalesRetailerTomorrowActivity.this);
                            }
                        }
                        break;
                    }
                }

            }
        }

        /**
         * Builds a SOAP 1.1 ExecuteSP request with procedure name, parameter names, parameter
         * values, server and database. Any exception is stored in failure, and the placeholder
         * result is returned unchanged.
         */
        public Object CallExecuteSP(String param1, String param2, String param3) {
            String NAMESPACE = "http://tempuri.org/";
            String METHOD_NAME = "ExecuteSP";
            String SOAP_ACTION = NAMESPACE + METHOD_NAME;
            // The placeholder reads like the text form of an empty dataset reply and is returned
            // whenever the call throws.
            Object result = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), METHOD_NAME);
                request.addProperty("SP_Name", param1);
                request.addProperty("Param", param2);
                request.addProperty("ParamVal", param3);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                // dotNet mode makes ksoap2 encode parameters the way .NET ASMX services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(SOAP_ACTION, envelope);
                result = envelope.getResponse();

            } catch (Exception exception) {
                failure = exception;
            }

            return result;
        }

        /**
         * Same request as CallExecuteSP but calls GetDataTableSP, whose dataset reply is what the
         * GET_MABLE_TO_EDIT_ORNOT branch unpacks into diffgram, table and row.
         */
        public Object CallStoreProcedure(String param1, String param2, String param3) {
            String NAMESPACE = "http://tempuri.org/";
            String METHOD_NAME = "GetDataTableSP";
            String SOAP_ACTION = NAMESPACE + METHOD_NAME;
            Object result = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {
                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), METHOD_NAME);
                request.addProperty("SP_Name", param1);
                request.addProperty("Param", param2);
                request.addProperty("ParamVal", param3);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(SOAP_ACTION, envelope);
                result = envelope.getResponse();

            } catch (Exception exception) {
                // Failures do not reach onPostExecute as exceptions; only this stored field
                // reports them.
                failure = exception;
            }
            return result;
        }
    }

}
