/*
 * Lets the user pick one of tomorrow's sales bills from a table and either hand it back to the
 * calling screen for editing or delete it on the server. The bill list is requested on start
 * through AsyncData, and the table view is stored in Global so that onClick can later read its row
 * count. The chosen bill is read back from Global as an "id!nick" string or as "EMPTY". For edits
 * by login types 1, 5 and 7, LocalAsyncTask first asks the server whether editing is still
 * allowed, while a deletion is confirmed in a dialog before LocalAsyncTask runs the delete
 * procedure. Results go back to the caller through setResult: code 1 with MESSAGE and NICK after
 * an edit choice, code 2 with MESSAGE after a delete.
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

public class EditSalesTomorrowActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    /**
     * Holds the FLAG intent extra; onClick compares it exactly with "EDIT" and "DELETE" to choose
     * the action.
     */
    private String FLAG;
    public Boolean AbleToEditOrNot = false;
    /**
     * Both ids are parsed when the activity object is constructed, before onCreate runs, so
     * MUserLogin must already hold decimal integers or construction throws NumberFormatException.
     */
    int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    int createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());

    /**
     * Bill id and nickname come from Global's selection in onClick, and LocalAsyncTask's callbacks
     * read them later, so they must stay set until the server replies.
     */
    String selectedBillId = "";

    private String nickName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure in the setup below is only reported through MainActivity.ErrorLog, and only
        // when a network is available; otherwise it is dropped without notice.
        try {
            setContentView(R.layout.act_edit_sales);
            try {
                if (findViewById(R.id.toolbar) != null) {
                    Toolbar toolbar = findViewById(R.id.toolbar);
                    TextView toolbarHeader = toolbar.findViewById(R.id.toolbarHeader);
                    // A missing FLAG extra makes this call throw; the inner catch prints the
                    // trace, the header keeps its layout text, and setup continues.
                    if (getIntent().getStringExtra("FLAG").equalsIgnoreCase("Edit")) {
                        toolbarHeader.setText("Edit Sales Tomorrow");
                    } else {
                        toolbarHeader.setText("Delete Sales Tomorrow");
                    }

                    TextView cancel = toolbar.findViewById(R.id.btnExit);
                    cancel.setText("Back");
                    cancel.setOnClickListener(v -> {
                        try {
                            finish();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Re-reads the toolbar into the field so it can become the action bar; any failure
            // here falls to the outer catch.
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // setStatusBarColor exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.setStatusBarColor(getResources().getColor(R.color.app_theme));
            }
            FLAG = getIntent().getStringExtra("FLAG");
            EditSalesdataTableView tableView = (EditSalesdataTableView) findViewById(R.id.tableView);
            tableView.addDataClickListener(new CarClickListener());

            // The table is shared through Global so that onClick can later check whether any bill
            // rows were loaded.
            Global.getInstance().setEditSalesTableView(tableView);

            Button btnAction = findViewById(R.id.btnAction);
            btnAction.setOnClickListener(this);

            // The bill request starts only after the listeners are wired.
            Loadbill();

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                MainActivity.ErrorLog("EditSalesActivity", "onCreate", e.toString(), String.valueOf(e.getStackTrace()[0]), this);
            }
        }

    }

    private void Loadbill() {
        // Login types 9, 10 and 11 send no request here. Every other type asks for tomorrow's
        // bills created by this user.
        if(logintype == 9 || logintype==10 || logintype==11){

        }else{
            try {
                String tag = "Get_MSalesbillTomorrow";
                // Parameter names and values are pipe-separated lists matched by position; for
                // example, createdby 15 and logintype 3 give "15|3" for "created|logintype".
                String param_table_name = "created|logintype";
                String value_table_name = createdby + "|" + logintype;
                enumParser enumobj = enumParser.GET_Bill;
                new AsyncData(this, enumobj, Global.getInstance().getServerName(), Global.getInstance().getDbName()).execute(tag, param_table_name, value_table_name);
            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    MainActivity.ErrorLog("EditSalesActivity", "LoadBill", e.toString(), String.valueOf(e.getStackTrace()[0]), this);
                }
            }
        }
    }

    /**
     * Asks the server whether the selected bill may still be edited. The answer is handled in
     * LocalAsyncTask.onPostExecute, which finishes the activity with result code 1 if editing is
     * allowed. The procedure takes no parameters, so both lists are empty.
     */
    public void MAbleToEditOrNot() {
        try {
            String tag = "MAbletoeditornot";
            String param_table_name = "";
            String value_table_name = "";

            enumParser enumobj = enumParser.GET_MABLE_TO_EDIT_ORNOT;
            new LocalAsyncTask(this, enumobj, Global.getInstance().getServerName(), Global.getInstance().getDbName()).execute(tag, param_table_name, value_table_name);

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                MainActivity.ErrorLog("EditSalesActivity", "MAbleToEditOrNot", e.toString(), String.valueOf(e.getStackTrace()[0]), this);
            }
        }
    }

    /**
     * Runs the delete procedure for one bill id with the current login type; it is reached only
     * through the confirmation dialog's Ok button. Success is decided in onPostExecute by a "true"
     * reply.
     */
    public void DeleteSalesNew(String SalesID) {
        try {
            String param_table_name = "id|logintype";
            String value_table_name = SalesID + "|" + MUserLogin.getInstance().getTypeOfLoginID();
            enumParser enumobj = enumParser.GET_DELETE_SALES_NEW;
            new LocalAsyncTask(this, enumobj, Global.getInstance().getServerName(), Global.getInstance().getDbName()).execute("deletesalesnewReplaceTomorrowv", param_table_name, value_table_name);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                MainActivity.ErrorLog("EditSalesActivity", "DeleteSalesNew", e.toString(), String.valueOf(e.getStackTrace()[0]), this);
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Global's selection is either "EMPTY" or "id!nick". For example, "42!abc" gives id 42 and
        // nickname abc, while "42" gives id 42 and an empty nickname.
        if(!Global.getInstance().isBillSelected().contains("EMPTY")) {
            String [] strBillTag = Global.getInstance().isBillSelected().split("!");
            selectedBillId = Global.getInstance().isBillSelected().split("!")[0];
            if(strBillTag.length>1)
            nickName = Global.getInstance().isBillSelected().split("!")[1];
            else
            nickName = "";
        } else
            selectedBillId = Global.getInstance().isBillSelected();

        // When nothing is selected, the id holds the literal "EMPTY", which this check catches
        // before any action.
        if (selectedBillId.equals("EMPTY")) {
            Toast.makeText(this, "Please Select Bill ...", Toast.LENGTH_SHORT).show();
        } else {
            if (FLAG.equals("EDIT")) {
                Global.setFlagEditable(true);
                try {

                    // Login types 1, 5 and 7 need a server check before editing. Other types
                    // return the bill to the caller at once with result code 1.
                    if(this.logintype==1 || logintype==5 || logintype==7){
                        MAbleToEditOrNot();
                    }else {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("MESSAGE", selectedBillId);
                        resultIntent.putExtra("NICK", nickName);

                        setResult(1, resultIntent);
                        finish();
                    }

                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(this))
                        MainActivity.ErrorLog("EditSalesActivity", "onClickEdit", e.toString(), String.valueOf(e.getStackTrace()[0]), this);
                }
            }
            // The row count comes from the table stored in Global during onCreate; with no rows
            // the user sees a toast instead of a delete prompt.
            if (Global.getInstance().getEditSalesTableView().getDataAdapter().getData().size() > 0) {
                if (FLAG.equals("DELETE")) {
                try{
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setMessage("Are you sure , You want to delete bill no: " + selectedBillId);
                    // Deletion starts only when the user presses Ok; cancel just closes the dialog
                    // and sends nothing.
                    alertDialogBuilder.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    DeleteSalesNew(selectedBillId);
                                }
                            });

                    alertDialogBuilder.setNegativeButton("cancel", null);

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(this))
                        MainActivity.ErrorLog("EditSalesActivity", "onClickDelete", e.toString(), String.valueOf(e.getStackTrace()[0]), this);
                }
            }
            } else {
                Toast.makeText(this, "No Bill ...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs one SOAP call off the main thread behind a blocking progress dialog and handles the
     * reply on the main thread. enmParser picks both the web method to call and how the reply is
     * read. As an inner class it reads selectedBillId and nickName and finishes the activity
     * directly.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final Context context;
        private ProgressDialog alertDialog;
        private final String ServerName;
        private final String DBName;
        private androidx.appcompat.app.AlertDialog internetDialog;
        private String[] loginData = new String[]{};
        private enumParser enmParser;
        private Global globle = null;
        /**
         * Set by the call methods when the SOAP call throws; onPostExecute then shows a retry
         * toast and skips reading the fallback response.
         */
        private Exception callError = null;

        public LocalAsyncTask(Activity activity, enumParser enumobj, String ServerName, String DBName) {
            globle = Global.getInstance();
            this.enmParser = enumobj;
            this.context = activity;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }

        public LocalAsyncTask(Activity activity, String ServerName, String DBName) {
            globle = Global.getInstance();
            this.context = activity;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is not cancelable, so the user cannot interact until onPostExecute
            // dismisses it.
            alertDialog = new ProgressDialog(context);
            alertDialog.setMessage(context.getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();

            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... content) {
            // content holds the procedure name, the parameter names and the parameter values, in
            // that order. Any other enum value yields null.
            switch (enmParser) {
                case GET_MABLE_TO_EDIT_ORNOT:
                    return CallStoreProcedure(content[0], content[1], content[2]);
                case GET_DELETE_SALES_NEW:
                    return CallExecuteSP(content[0], content[1], content[2]);
                default:
                    return null;

            }
        }

        @Override
        protected void onPostExecute(Object response) {
            // The error check and all reply parsing sit inside this null test, which onPreExecute
            // always satisfies before the call runs.
            if (alertDialog != null) {
                alertDialog.dismiss();
                if (callError != null) {
                    Toast.makeText(getApplicationContext(), "Unable to reach the server, please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                switch (enmParser) {
                    case GET_MABLE_TO_EDIT_ORNOT:
                        try {
                            // Property 1 of the response is taken as the diffgram. A diffgram of
                            // "anyType{}" means the result held no rows, so editing is refused.
                            Object data = ((SoapObject) response).getProperty(1);
                            SoapObject diffgram = (SoapObject) data;

                            if (!diffgram.toString().equals("anyType{}")) {
                                SoapObject table = (SoapObject) diffgram.getProperty(0);
                                SoapObject element = (SoapObject) table.getProperty(0);

                                // Reads the Minutes column of the first row of the first table;
                                // editing is allowed only when that value is the empty
                                // "anyType{}".
                                String myItem = element.getProperty("Minutes").toString();
                                if(myItem.equals("anyType{}")) {

                                    Intent resultIntent = new Intent();
                                    resultIntent.putExtra("MESSAGE", selectedBillId);
                                    resultIntent.putExtra("NICK", nickName);
                                    setResult(1, resultIntent);
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), "You can not edit this bill. ", Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                Toast.makeText(getApplicationContext(), "You can not edit this bill. ", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // A cast or property lookup that fails on an unexpected reply lands
                            // here and is only logged, so the user gets no message.
                            if (NetworkUtils.isNetworkAvailable(EditSalesTomorrowActivity.this)) {
                                MainActivity.ErrorLog("EditSalesActivity", "GET_MABLE_TO_EDIT_ORNOT", e.toString(), String.valueOf(e.getStackTrace()[0]), EditSalesTomorrowActivity.this);
                            }
                        }
                        break;
                    case GET_DELETE_SALES_NEW:
                        try {
                            // The delete reply is compared as text. Anything other than "true" is
                            // taken to mean the draw time has passed and the bill can no longer be
                            // deleted.
                            if (response.toString().equals("true")) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditSalesTomorrowActivity.this);
                                alertDialogBuilder.setMessage("Bill has been Deleted: " + selectedBillId);
                                alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("MESSAGE", selectedBillId);

                                        // Result code 2 tells the caller the bill was deleted.
                                        // Unlike the edit result, no NICK extra is sent.
                                        setResult(2, resultIntent);
                                        finish();
                                    }
                                });

                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            } else
                                Toast.makeText(getApplicationContext(), "Draw time is over, so you can't delete the bill", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(EditSalesTomorrowActivity.this)) {
                                MainActivity.ErrorLog("EditSalesActivity", "GET_DELETE_SALES_NEW", e.toString(), String.valueOf(e.getStackTrace()[0]), EditSalesTomorrowActivity.this);
                            }
                        }
                        break;
                }
            }
        }


        /**
         * Calls the ExecuteSP web method, used here for the delete, and returns its reply. It uses
         * SOAP 1.1 with .NET-style encoding, and the endpoint and namespace come from string
         * resources.
         */
        public Object CallExecuteSP(String SP_Name, String param, String paramval) {
            // Create request
            String NAMESPACE = context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE);
            String SOAP_ACTION = "http://tempuri.org/" + "ExecuteSP";
            // Fallback returned when the call fails, shaped like an empty data set. onPostExecute
            // does not parse it because callError is checked first.
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject request = new SoapObject(NAMESPACE, "ExecuteSP");
                // set parameters
                request.addProperty("SP_Name", SP_Name);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramval);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(SOAP_ACTION, envelope);
                response = envelope.getResponse();
            } catch (Exception exception) {
                callError = exception;
            }
            return response;
        }

        /**
         * Builds the same request as CallExecuteSP but calls GetDataTableSP, whose reply
         * onPostExecute reads as a data set with a diffgram at property 1.
         */
        public Object CallStoreProcedure(String SP_Name, String param, String paramval) {
            // Create request
            String NAMESPACE = context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE);
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject request = new SoapObject(NAMESPACE, "GetDataTableSP");
                // set parameters
                request.addProperty("SP_Name", SP_Name);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramval);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(SOAP_ACTION, envelope);
                response = envelope.getResponse();
            } catch (Exception exception) {
                callError = exception;
            }
            return response;
        }
    }

    /**
     * Only shows a toast with the clicked row's ticket name and serial number; no selection is
     * recorded here.
     */
    private class CarClickListener implements TableDataClickListener<MLotery> {
        @Override
        public void onDataClicked(final int rowIndex, final MLotery clickedData) {
            String message = clickedData.getTicketName() + " " + clickedData.getSerialNo();
            Toast.makeText(EditSalesTomorrowActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
