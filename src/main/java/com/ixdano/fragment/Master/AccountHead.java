/*
 * Shows a form for creating or editing account heads: a name field, an opening balance, a checkbox
 * that appends "Bank" to the name, and a spinner of existing head descriptions. Every server call
 * runs through LocalAsyncTask, which sends a ksoap2 request off the UI thread and hands the
 * response to postExecte on the UI thread, switching on an enumCall tag. Saving is a chain of two
 * calls: Insert_AccountHead runs first, its returned HeadID is stored in a field, and only then is
 * Insert_AccountHeadEntry sent with the opening balance. Loading the spinner sends a plain SQL
 * query, and the results replace AccountHeadValue and the spinner's adapter.
 */
package com.ixdano.fragment.Master;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;

import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AccountHead extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
    public CheckBox cb1;
    public EditText etOpeningBalance, etheadname;
    /**
     * Existing head descriptions, with a blank entry at index 0. It stays null until a
     * GET_ACCOUNT_HEAD response fills it.
     */
    String[] AccountHeadValue;
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Id returned by Insert_AccountHead, read back by InsertAccountHeadEntry. It is only
     * meaningful between those two calls.
     */
    private String HeadID;
    private Spinner spAccountHead;
    private Button btnSave, btnCancel, btnEdit;
    private String description = "";
    private String dateType = "", accounthead = "";
    private Boolean FlgEdit = false;
    /**
     * Read once, when the fragment instance is built, so a later login change is not seen by this
     * instance.
     */
    private String loginType = MUserLogin.getInstance().getTypeOfLoginID();
    /**
     * Name of the head being edited, taken from the name field's tag, or empty for a new head. It
     * is sent as the second stored-procedure value.
     */
    private String editvalue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The toolbar belongs to the host activity, so it is looked up there and its absence is
        // tolerated rather than treated as an error.
        final View objView = inflater.inflate(R.layout.frag_account_head, container, false);

        try {
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView toolbarHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                toolbarHeader.setText("Account Head");
                TextView toolbarBack = (TextView) toolbar.findViewById(R.id.btnExit);
                toolbarBack.setText("Back");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            spAccountHead = objView.findViewById(R.id.spAccountHead);
            etOpeningBalance = objView.findViewById(R.id.etOpeningBalance);
            etheadname = objView.findViewById(R.id.etheadname);
            cb1 = objView.findViewById(R.id.cb1);
            btnEdit = objView.findViewById(R.id.btnEdit);
            btnSave = objView.findViewById(R.id.btnSave);
            btnCancel = objView.findViewById(R.id.btnCancel);

            btnEdit.setOnClickListener(this);
            btnSave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

            spAccountHead.setOnItemSelectedListener(this);
        } catch (Exception ex) {
            // View-binding failures are sent to the remote error log only when a network is
            // available; otherwise they are dropped silently.
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("AccountHead", "onCreateView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }

        // Called outside the try block above, after the views are bound. It uses whatever
        // AccountHeadValue holds at this point, which on first creation is still null.
        spinnerAdaptor(getActivity());
        return objView;
    }

    /**
     * Binds the spinner to the current AccountHeadValue and selects the blank entry.
     * getPosition("") finds index 0 after a load, because postExecte always puts "" there.
     */
    private void spinnerAdaptor(Context context) {
        try {
            ArrayAdapter<String> spAccountHeadValue = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, AccountHeadValue);
            spAccountHead.setAdapter(spAccountHeadValue);
            int spinnerPositionAccountHead = spAccountHeadValue.getPosition("");
            spAccountHead.setSelection(spinnerPositionAccountHead);
        } catch (Exception ex) {
            MainActivity.ErrorLog("AccountHead", "spinnerAdaptor", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Position 0 is the blank placeholder. Picking a real head copies its name into the text
        // field and the tag, then swaps the spinner out for the editable field so it can be
        // renamed.
        if (pos > 0) {
            accounthead = spAccountHead.getSelectedItem().toString();
            etheadname.setText(spAccountHead.getSelectedItem().toString());
            // The tag keeps the original name while the visible text may be edited.
            // InsertAccountHead reads it as editvalue.
            etheadname.setTag(spAccountHead.getSelectedItem().toString());
            spAccountHead.setVisibility(View.GONE);
            etheadname.setVisibility(View.VISIBLE);
        } else {
            // Choosing the blank entry stores "" in the field and the tag, so a later save is
            // treated as a new head, and the spinner stays visible for another pick.
            accounthead = spAccountHead.getSelectedItem().toString();
            etheadname.setText(spAccountHead.getSelectedItem().toString());
            etheadname.setTag(spAccountHead.getSelectedItem().toString());
            spAccountHead.setVisibility(View.VISIBLE);
            etheadname.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Only starts the query and returns at once; the array and adapter are filled later in
     * postExecte. The ServerName and DBName locals are not used, because CallSQLWebsevice reads
     * them again itself.
     */
    Void GetAccountHead() {
        try {
            String ServerName = Global.getInstance().getServerName();
            String DBName = Global.getInstance().getDbName();
            String sql = "Select Description from AccountHead";
            // The SQL is passed through execute so doInBackground reads it from args[0] rather
            // than from datavalue.
            new LocalAsyncTask(enumCall.GET_ACCOUNT_HEAD).execute(sql);
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("AccountHead", "GetAccountHeadID", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnEdit:
                // Login types "9", "10" and "11" cannot edit or save; the click is ignored without
                // any message.
                if (loginType.equals("9") || loginType.equals("10") || loginType.equals("11")) {
                    return;
                } else {
                    FlgEdit = true;
                    GetAccountHead();
                    // Runs straight after the query has been started, before its response arrives,
                    // so it rebinds the previously loaded list (or null). The fresh list is bound
                    // later by postExecte.
                    spinnerAdaptor(getActivity());
                    spAccountHead.setVisibility(View.VISIBLE);
                    etheadname.setVisibility(View.GONE);
                }
                break;
            case R.id.btnSave:
                if (loginType.equals("9") || loginType.equals("10") || loginType.equals("11")) {
                    return;
                } else
                    InsertAccountHead();
                break;
            case R.id.btnCancel:
                // Resets the form to the new-head state: empty name and tag, zero balance, box
                // unchecked, spinner hidden.
                FlgEdit = false;
                etheadname.setText("");
                etOpeningBalance.setText("0");
                etheadname.setTag("");
                cb1.setChecked(false);
                spAccountHead.setVisibility(View.GONE);
                etheadname.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void InsertAccountHead() {
        try {
            String DBHead = "";
            DBHead = etheadname.getText().toString();

            // The checkbox marks a bank head by appending "Bank" with no separator, for example
            // "HDFC" becomes "HDFCBank".
            if (cb1.isChecked()) {
                description = DBHead + "Bank";
            } else {
                description = DBHead;
            }
            // This compares references against the "" literal, not string contents. A tag set from
            // a spinner pick or by Cancel therefore reaches the else branch only when it is that
            // same literal instance.
            if (etheadname.getTag() != "") {
                if (etheadname.getTag() == null) {
                    editvalue = "";
                } else
                    editvalue = etheadname.getTag().toString();
            } else
                editvalue = "";
            // Names and values are sent as two pipe-joined strings that pair by position. Editing
            // "Cash" into "CashBank" sends "description|editvalue" with "CashBank|Cash"; a new
            // head sends "CashBank|". A name containing "|" would shift the pairing.
            String[] paramValue = {"Insert_AccountHead", "description|editvalue", description + "|" + editvalue};
            new LocalAsyncTask(paramValue, enumCall.INSERT_ACCOUNT_HEAD).execute();
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("AccountHead", "InsertAccountHead", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }

    private void InsertAccountHeadEntry() {
        try {
            // Runs only from the INSERT_ACCOUNT_HEAD response, after HeadID is set. The balance
            // text is sent as typed, for example "42|500".
            String[] paramValue = {"Insert_AccountHeadEntry", "headid|Amount", HeadID + "|" + etOpeningBalance.getText().toString()};
            new LocalAsyncTask(paramValue, enumCall.INSERT_ACCOUNT_HEAD_ENTRY).execute();
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("AccountHead", "InsertAccountHeadEntry", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * One task per call. The enumCall given to the constructor picks both the web method used in
     * doInBackground and the handling done in postExecte.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final enumCall enumCall;
        private String[] datavalue;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(enumCall getData) {
            super();
            // This assigns the field to itself, so datavalue stays null. Tasks built this way must
            // take their input from execute args, as GET_ACCOUNT_HEAD does.
            datavalue = datavalue;
            enumCall = getData;
        }

        public LocalAsyncTask(String[] datavalue, enumCall getData) {
            super();
            this.datavalue = datavalue;
            enumCall = getData;
        }

        // can use UI thread here
        @Override
        protected void onPreExecute() {
            // A non-cancelable progress dialog blocks the screen until onPostExecute dismisses it,
            // whatever the outcome.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected Object doInBackground(final String... args) {
            switch (enumCall) {
                case GET_ACCOUNT_HEAD:
                    return CallSQLWebsevice(args[0]);
                case EDIT:
                    // The three stored-procedure cases share one shape: procedure name, joined
                    // parameter names, joined values.
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case INSERT_ACCOUNT_HEAD:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case INSERT_ACCOUNT_HEAD_ENTRY:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object responce) {
            if (alertDialog != null)
                alertDialog.dismiss();
            // Runs on the UI thread, so postExecte may touch views directly.
            postExecte(enumCall, responce, datavalue);
        }
    }

    /**
     * Parses .NET DataSet responses: property 1 of the result is the diffgram, whose property 0 is
     * the table, whose children are rows. A diffgram printing as "anyType{}" means no rows, and
     * the method returns without changing the UI.
     */
    public void postExecte(enumCall enumCall2, Object responce, String[] datavalue) {
        try {
            SoapObject ObjResult;
            Object tempObj;
            SoapObject Object2, Object1;
            switch (enumCall2) {
                case GET_ACCOUNT_HEAD:
                    // This casts without a type check. The String fallback that CallSQLWebsevice
                    // returns on failure throws here, and the outer catch logs it.
                    Object tempObj1 = ((SoapObject) responce).getProperty(1);
                    Object1 = (SoapObject) tempObj1;
                    if (Object1.toString().equals("anyType{}"))
                        return;
                    try {
                        Object2 = (SoapObject) ((SoapObject) Object1)
                                .getProperty(0);

                        int count = Object2.getPropertyCount();

                        // One slot more than the row count, with the blank at index 0. Three rows
                        // A, B and C give {"", "A", "B", "C"}.
                        AccountHeadValue = new String[count + 1];
                        AccountHeadValue[0] = "";

                        for (int i = 1; i <= count; i++) {
                            SoapObject obj = (SoapObject) Object2
                                    .getProperty(i - 1);

                            Object temp;
                            temp = obj.getProperty(0);
                            // An empty Description cell comes back as "anyType{}" and is stored as
                            // "", which then matches the placeholder's position.
                            String DBHeadValue = temp.toString().equals(
                                    "anyType{}") ? "" : temp.toString();
                            AccountHeadValue[i] = DBHeadValue;

                            final ArrayAdapter<String> spCategoryAdapter;
                            // The adapter is rebuilt on every pass. The one built on the last
                            // pass, once every slot is filled, is what the spinner keeps, and it
                            // selects index 0.
                            spCategoryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, AccountHeadValue);
                            spCategoryAdapter
                                    .setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                            spAccountHead.requestFocus();
                            spAccountHead.setAdapter(spCategoryAdapter);
                            spAccountHead.setVisibility(View.VISIBLE);
                            spAccountHead.setSelection(spCategoryAdapter.getPosition(""));
                        }
                    } catch (Exception ex) {
                        if (NetworkUtils.isNetworkAvailable(getActivity()))
                            MainActivity.ErrorLog("AccountHead", "GET_ACCOUNT_HEAD", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                    }
                    break;
                case EDIT:
                    break;
                case INSERT_ACCOUNT_HEAD:
                    // CallStoreProcedure returns a String on any exception, so a failed call lands
                    // here and the entry call is never made.
                    if (!(responce instanceof SoapObject)) {
                        Toast.makeText(getActivity(), "Account head could not be updated", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    tempObj = ((SoapObject) responce).getProperty(1);
                    ObjResult = (SoapObject) tempObj;
                    if (ObjResult.toString().equals("anyType{}"))
                        return;

                    try {
                        // Walks from the diffgram to the table, then to the first row, then to the
                        // first column, which holds the new or edited head's id.
                        tempObj = (SoapObject) ((SoapObject) ObjResult).getProperty(0);
                        tempObj = (SoapObject) ((SoapObject) tempObj).getProperty(0);
                        HeadID = ((SoapObject) tempObj).getProperty(0).toString();
                        // The second call is chained here so that it always sees the HeadID just
                        // parsed. Starting it anywhere else could send a stale or null id.
                        InsertAccountHeadEntry();
                    } catch (Exception ex) {
                        if (NetworkUtils.isNetworkAvailable(getActivity()))
                            MainActivity.ErrorLog("AccountHead", "INSERT_ACCOUNT_HEAD", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                    }
                    break;
                case INSERT_ACCOUNT_HEAD_ENTRY:
                    // A failure here shows the same toast as a failed head insert, even though the
                    // head itself may already be saved.
                    if (!(responce instanceof SoapObject)) {
                        Toast.makeText(getActivity(), "Account head could not be updated", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    FlgEdit = false;
                    Toast.makeText(getActivity(), "Account head has been updated ", Toast.LENGTH_SHORT).show();
                    // Clears the form after a complete save, like Cancel does, but leaves the name
                    // field's visibility unchanged.
                    etheadname.setText("");
                    etOpeningBalance.setText("0");
                    etheadname.setTag("");
                    cb1.setChecked(false);
                    spAccountHead.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("AccountHead", "postExecte", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Tags each LocalAsyncTask so that doInBackground and postExecte pick matching branches.
     */
    public enum enumCall {
        GET_ACCOUNT_HEAD,
        EDIT,
        INSERT_ACCOUNT_HEAD,
        INSERT_ACCOUNT_HEAD_ENTRY
    }

    /**
     * Runs arbitrary SQL through the GetDataTable web method, sending the server and database
     * names from Global. It blocks, so it must run on the worker thread.
     */
    public Object CallSQLWebsevice(String sSql) {

        String lsDbName = Global.getInstance().getDbName(),
                ServerName = Global.getInstance().getServerName();
        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTable";
        Object response = null;
        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTable");

            request.addProperty("sSQL", sSql);
            request.addProperty("sServerName", ServerName);
            request.addProperty("sDBName", lsDbName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // dotNet makes ksoap2 serialize in the form a .NET ASMX service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            response = envelope.getResponse();
        } catch (Exception ex) {
            // On any failure, a fixed String shaped like an empty DataSet is returned instead of a
            // SoapObject, so callers must check the type before casting.
            response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        }
        return response;
    }

    /**
     * Calls a named stored procedure through GetDataTableSP, with the pipe-joined names and values
     * built by the callers. It blocks and shares the same failure fallback as CallSQLWebsevice.
     */
    public Object CallStoreProcedure(String SPName, String Param, String ParamVal) {
        String ServerName = Global.getInstance().getServerName(),
                DBName = Global.getInstance().getDbName();


        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        Object response = null;
        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");

            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", ParamVal);

            request.addProperty("ServerName", ServerName);
            request.addProperty("DBName", DBName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            response = envelope.getResponse();
            // Debug logs of the outgoing request and the incoming body. They run only after a
            // successful call.
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception ex) {
            response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        }
        return response;
    }
}
