/*
 * Runs a screen for entering, replacing or deleting the winning numbers of one lottery on a chosen
 * date, talking to a SOAP web service through generic stored-procedure calls. Every network call
 * is wrapped in a LocalAsyncTask whose onPostExecute hands the call kind, the response and the
 * original arguments to postExecte, which either updates the UI or starts the next call. Picking a
 * lottery in the autocomplete field fetches its prize rows into MResultEntryTable and the list
 * view, and the entered winning numbers live in Global's temp array at the same row indexes.
 * Saving runs a strict chain: one Mcreatetemp call per row in order, then Mcreatetempcheck, then
 * Mdeleteresultentry, then MResultEntrySave with all rows joined into one string. FLAG, LotreryID
 * and Date1 are shared between the click handlers and this chain, so they must be set before Save
 * starts it.
 */
package com.ixdano.fragment.DataEntry;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixdano.ListAdaptor.ResultEntryListViewAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.LotteryAutocompleteArrayAdapter;
import com.ixdano.autocomplete.ResultEntryAutocompleteArrayAdapter;
import com.ixdano.model.MLotery;
import com.ixdano.model.MResultEntryLotery;
import com.ixdano.model.MResultEntryTable;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.ResultEntryLoteryParser;
import com.ixdano.network.ResultEntryTableParser;
import com.ixdano.utils.Global;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fragment that is its own click listener for the date field and the five action buttons, and its
 * own item-click listener for the lottery autocomplete field.
 */
public class ResultEntry extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Master ID of the selected lottery; null until onItemClick picks one, and not cleared by Add
     * or Cancel, so it keeps the last pick.
     */
    private String LotreryID;
    private CustomAutoCompleteView ATLotteryName;
    private ListView listView;
    private Button btnadd, btndelete, btnedit, btnsave, btnCancel;
    private CheckBox chRefresh;
    private TextView txtdate;
    /**
     * Holds the last date picked in the dialog and seeds the dialog's initial year, month and day;
     * it starts at the current time.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Mode the Save button acts in: "DELETE" after the Delete button, otherwise "ADD" (set by Add
     * and Cancel); postExecte also reads it to decide whether a delete ends the chain or is
     * followed by the insert.
     */
    private String FLAG = "ADD";
    /**
     * Selected date in MM/dd/yyyy (US locale) form, the form sent to the server; set by
     * currentDate at start and by the date picker afterwards.
     */
    private String Date1;

    /**
     * Inflates the layout, retitles the activity's shared toolbar, wires every listener, starts
     * the lottery list download and returns the root view; any failure while wiring views is
     * logged rather than thrown, so the view is still returned.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_result_entry, container,
                false);

        try {

            // The toolbar belongs to the host activity, so it is only changed when the activity's
            // layout contains one.
            if (getActivity().findViewById(R.id.toolbar) != null) {

                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView toolBarHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                toolBarHeader.setText("Result Entry");
                TextView btnBack = (TextView) toolbar.findViewById(R.id.btnExit);
                btnBack.setText("Back");


                btnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            int count = fragmentManager.getBackStackEntryCount();

                            if (count > 0) {
                                // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears the
                                // whole back stack, not just this fragment's entry.
                                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }

                        } catch (NullPointerException nEX) {
                            nEX.printStackTrace();
                        }
                    }
                });

            }

        } catch (Exception e) {

            try {
                e.printStackTrace();
            } catch (Exception e1) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {

                    MainActivity.ErrorLog("ResultEntry", "onCreate()", e1.toString(), String.valueOf(e1.getStackTrace()[0]), getActivity());
                } else {
                }
            }

        }

        try {
            ATLotteryName = (CustomAutoCompleteView) rootView.findViewById(R.id.etLoteryName);
            chRefresh = (CheckBox) rootView.findViewById(R.id.cbRefresh);
            txtdate = (TextView) rootView.findViewById(R.id.txtDate);
            listView = (ListView) rootView.findViewById(R.id.listView);


            // Fills the date label and also sets Date1, so a save without opening the date picker
            // uses today's date.
            currentDate(txtdate);

            btnadd = (Button) rootView.findViewById(R.id.btnAdd);
            btndelete = (Button) rootView.findViewById(R.id.btnDelete);
            btnedit = (Button) rootView.findViewById(R.id.btnEdit);
            btnsave = (Button) rootView.findViewById(R.id.btnSave);
            btnCancel = (Button) rootView.findViewById(R.id.btnCancel);

            RelativeLayout r = (RelativeLayout) rootView.findViewById(R.id.RelativeLayout);

            txtdate.setOnClickListener(this);
            btnadd.setOnClickListener(this);
            btndelete.setOnClickListener(this);
            btnedit.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

            // Asks the server for the lottery list with "%" as the name filter; the answer arrives
            // later in postExecte under GET_LOTERY, which replaces the adapter set just below.
            loadLottery("%");

            // Until that answer arrives the field offers the entries already held in the MTicket
            // singleton.
            List<MTicket> lotery = MTicket.getInstance().getMTicketList();

            LotteryAutocompleteArrayAdapter adap = new LotteryAutocompleteArrayAdapter(
                    getActivity(),
                    R.layout.lottery_list_view_row_item, lotery);
            ATLotteryName.setAdapter(adap);



            // On each press, if the downloaded lottery list is not empty, the field is reset to
            // the full list and its text cleared, so the user starts a fresh search.
            ATLotteryName.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {

                        MResultEntryLotery lotte = MResultEntryLotery.getInstance();
                        if (lotte.getLoteriesList().size() != 0) {

                            ResultEntryAutocompleteArrayAdapter adap = new ResultEntryAutocompleteArrayAdapter(
                                    getActivity(),
                                    R.layout.lottery_list_view_row_item, lotte.getLoteriesList());
                            ATLotteryName
                                    .setAdapter(adap);
                            ATLotteryName.setText("");
                            ATLotteryName.requestFocus();
                        }
                    }
                    // Returning false lets the widget still handle the touch itself, so focus and
                    // the dropdown behave normally.
                    return false;
                }

            });


            ATLotteryName
                    .addTextChangedListener(new TextWatcher() {
                        @Override
                        public void afterTextChanged(Editable arg0) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence arg0,
                                                      int arg1, int arg2, int arg3) {
                        }

                        @Override
                        public void onTextChanged(CharSequence arg0,
                                                  int arg1, int arg2, int arg3) {

                            // The filtered list always starts with an empty entry, matching the
                            // full list, whose first element is also skipped during filtering;
                            // onItemClick ignores position 0 for this reason.
                            List<MResultEntryLotery> store = new ArrayList<MResultEntryLotery>();

                            MResultEntryLotery st = new MResultEntryLotery();
                            store.add(st);


                            if (arg0.length() > 0) {
                                // Filtering is skipped while the text contains this marker string,
                                // leaving the current adapter in place.
                                if (!arg0.toString().contains("com.eloto")) {

                                    // Case-insensitive prefix match on ticket name: typing "ab"
                                    // keeps "Abc Draw" but not "Xab"; matches are copied into new
                                    // entries rather than shared with the singleton list.
                                    for (int i = 1; i < MResultEntryLotery.getInstance().getLoteriesList().size(); i++) {

                                        if (MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketName().toLowerCase().startsWith(arg0.toString().toLowerCase())) {

                                            MResultEntryLotery st1 = new MResultEntryLotery();

                                            st1.setLotteryMasterID(MResultEntryLotery.getInstance().getLoteriesList().get(i).getLotteryMasterID());
                                            st1.setTicketName(MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketName());
                                            st1.setGroupCode(MResultEntryLotery.getInstance().getLoteriesList().get(i).getGroupCode());
                                            st1.setTicketLength(MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketLength());
                                            store.add(st1);
                                        }
                                    }

                                    ResultEntryAutocompleteArrayAdapter adap = new ResultEntryAutocompleteArrayAdapter(
                                            getActivity(),
                                            R.layout.lottery_list_view_row_item,
                                            store);

                                    ATLotteryName.setAdapter(adap);
                                }


                            }
                            // Clearing the text restores the full downloaded list as the field's
                            // adapter.
                            if (arg0.length() == 0) {

                                MResultEntryLotery lotte = MResultEntryLotery.getInstance();
                                ResultEntryAutocompleteArrayAdapter adap = new ResultEntryAutocompleteArrayAdapter(
                                        getActivity(),
                                        R.layout.lottery_list_view_row_item, lotte.getLoteriesList());
                                ATLotteryName
                                        .setAdapter(adap);
                            }
                        }
                    });

            ATLotteryName
                    .setOnItemClickListener(this);

            // Tapping the outer layout hides the soft keyboard; the result of the hide call is not
            // used.
            r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {

                    }


                }
            });


        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultEntry", "onCreate()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            } else {
            }

        }


        // View.setBackground exists only from API 16, hence the version check here and in every
        // state method; only the look of Edit and Save changes, not their enabled state.
        if (Build.VERSION.SDK_INT >= 16) {
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));

        }
        return rootView;
    }

    /**
     * Routes clicks by view id: Add, Delete and Edit switch the screen mode, Save validates and
     * starts the server chain, Cancel clears the rows, and the date field opens a picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnAdd:
                disableAdd();
                break;
            case R.id.btnDelete:
                disableDelete();
                break;
            case R.id.btnEdit:
                disableEdit();
                break;
            case R.id.btnSave:
                String Logintype = MUserLogin.getInstance().getTypeOfLoginID();
                String sLottery = ATLotteryName.getText().toString();
                // Login types "9", "10" and "11" can press Save but nothing happens; loadLottery
                // returns early for the same types.
                if (Logintype.equals("9") || Logintype.equals("10") || Logintype.equals("11")) {
                    return;
                } else if (FLAG.equals("DELETE")) {
                    // Delete mode needs both a visible lottery name and an ID chosen from the
                    // list; it then goes straight to the delete call, skipping the temp-row steps.
                    if (sLottery.isEmpty() || LotreryID == null) {
                        Toast.makeText(getActivity(), "Please select a lottery name", Toast.LENGTH_SHORT).show();
                        ATLotteryName.requestFocus();
                        return;
                    }
                    callspMdeleteresultentry();
                } else


                if (listView.getChildCount() == 0) {
                    Toast.makeText(getActivity(), "No data to Save", Toast.LENGTH_SHORT).show();

                } else {

                    try {

                        if (!FLAG.equals("DELETE")) {

                            LinearLayout header = (LinearLayout) listView.getChildAt(0);
                            LinearLayout head1 = (LinearLayout) header.getChildAt(0);

                            ((TextView) head1.getChildAt(0)).getText();

                            int conut = MResultEntryTable.getInstance().getListItems().size();

                            // Every table row must have a non-empty winning number in Global's
                            // temp array at the same index; the first empty one stops the save
                            // with a toast.
                            for (int i = 0; i < conut; i++) {

                                if (Global.getInstance().getArrTempres()[i].toString().isEmpty() == true) {
                                    Toast.makeText(getActivity(), "Please enter the digit", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }


                        // The name is checked after the digits, so with both missing the user sees
                        // the digit message first.
                        if (sLottery.isEmpty()) {
                            Toast.makeText(getActivity(), "Please select a lottery name", Toast.LENGTH_SHORT).show();
                            ATLotteryName.requestFocus();
                            return;
                        }

                        // Starts the per-row chain at row 0; postExecte advances it one row per
                        // server answer.
                        callspCreateTemp(0);

                    } catch (Exception n) {

                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            MainActivity.ErrorLog("ResultEntry", "onClickbtnSave()", n.toString(), String.valueOf(n.getStackTrace()[0]), getActivity());
                        } else {
                        }

                    }
                }

                break;
            case R.id.btnCancel:
                try {
                    // The adapter is cast to ResultEntryListViewAdaptor; a missing view throws
                    // NullPointerException, which is swallowed and then skips disableCancel.
                    ResultEntryListViewAdaptor adapter = (ResultEntryListViewAdaptor) listView.getAdapter();
                    if (adapter != null) {
                        adapter.clearData();
                        adapter.notifyDataSetChanged();
                    }
                    disableCancel();
                } catch (NullPointerException e) {

                }


                break;
            case R.id.txtDate:


                // The dialog opens on myCalendar's date and reports the choice through the date
                // listener below.
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                break;
        }

    }

    /**
     * Stores the picked date in myCalendar, shows it day-first in the label and keeps the
     * month-first form in Date1.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker months are zero-based, as is Calendar.MONTH, so monthOfYear is stored
            // without adjustment.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String dt = sdf.format(myCalendar.getTime()).toString();
            txtdate.setText(dt);

            // Date1 uses a fixed US locale so the server always gets ASCII digits in MM/dd/yyyy,
            // whatever the device language.
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Date1 = sdf1.format(myCalendar.getTime()).toString();
        }

    };


    /**
     * Sends one prize row (position, amount, winning number) for the logged-in user and selected
     * lottery as a temp row, then returns before the server answers; the answer drives the next
     * row.
     */
    public void callspCreateTemp(int i) {

        try {

            // A row with an empty prize position starts no task, and because only postExecte
            // starts the next row, no later rows and no check call follow in that case.
            if (MResultEntryTable.getInstance().getListItems().get(i).getPrizePosition().isEmpty()) {

                return;
            }
            String at = MUserLogin.getInstance().getUserLoginID();
            String s_Position = MResultEntryTable.getInstance().getListItems().get(i).getPrizePosition();


            String s_AMT = String.valueOf(MResultEntryTable.getInstance().getListItems().get(i).getAmount());
            String s_WinNo = Global.getInstance().getArrTempres()[i];

            // Parameter names and values are pipe-separated and matched by position: with login
            // "u1", lottery "7", position "1", amount 500 and win "1234" the values become
            // "u1|7|1|500|1234".
            String param = "loginid|lotteryid|position|amt|win";
            String paramval = at + "|" + LotreryID + "|" + s_Position + "|" + s_AMT + "|" + s_WinNo;
            // The fourth element carries the row index back through the task to postExecte, which
            // uses it to pick the next row.
            String[] datavalue = {"Mcreatetemp", param, paramval, String.valueOf(i)};

            LocalAsyncTask call = new LocalAsyncTask(datavalue, enumCall.CREATE_TEMP);
            call.execute();

        } catch (Exception n) {

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultEntry", "callspCreateTemp()", n.toString(), String.valueOf(n.getStackTrace()[0]), getActivity());
            } else {
            }

        }
    }


    /**
     * Asks the server to validate the temp rows just sent for this login; the answer is read in
     * postExecte under CREATE_TEMP_CHECK.
     */
    public void callspMcreatetempcheck() {
        try {

            String at = MUserLogin.getInstance().getUserLoginID();
            String param;

            param = "loginid";
            String[] datavaluestring = {"Mcreatetempcheck", param, at};

            LocalAsyncTask call = new LocalAsyncTask(datavaluestring, enumCall.CREATE_TEMP_CHECK);
            call.execute();
        } catch (Exception l) {

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultEntry", "callspMcreatetempcheck()", l.toString(), String.valueOf(l.getStackTrace()[0]), getActivity());
            } else {
            }

        }
    }


    /**
     * Deletes any stored result for the selected lottery on Date1; used alone in delete mode and
     * as the step before the insert in add mode.
     */
    public void callspMdeleteresultentry() {

        try {
            String param;


            param = "lottery|dt";
            // With LotreryID "7" the value string is "7|" followed by Date1 in MM/dd/yyyy form.
            String[] datavaluestring = {"Mdeleteresultentry", param, LotreryID + "|" + Date1};

            LocalAsyncTask call = new LocalAsyncTask(datavaluestring, enumCall.DELETE_RESULT_ENTRY);
            call.execute();

        } catch (Exception l) {

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultEntry", "callspMdeleteresultentry()", l.toString(), String.valueOf(l.getStackTrace()[0]), getActivity());
            } else {
            }

        }
    }

    /**
     * Sends the whole result in one call; xml() is evaluated on the UI thread here, before the
     * task starts, so the row string reflects the table at this moment.
     */
    public void callspMInsertmresultentryXML() {
        try {

            LocalAsyncTask call = new LocalAsyncTask(new String[]{LotreryID, xml(), Date1}, enumCall.INSERT_RESULT_ENTRY_XML);
            call.execute();

        } catch (Exception l) {


            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultEntry", "callspMInsertmresultentryXML()", l.toString(), String.valueOf(l.getStackTrace()[0]), getActivity());
            } else {
            }

        }
    }

    /**
     * Builds the row string for MResultEntrySave, not actual XML: each row as position|amount|win,
     * rows joined by "$"; for rows (1, 500, "1234") and (2, 100, "56") it returns
     * "1|500|1234$2|100|56", and for no rows it returns "".
     */
    String xml() {
        String xml = "";


        // If reading the MLotery list throws, the error is logged and null is returned without
        // building anything.
        try {
            MLotery.getInstance().getLoteriesList().size();
        } catch (Exception l) {
            xml = null;

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultEntry", "xml()", l.toString(), String.valueOf(l.getStackTrace()[0]), getActivity());
            } else {
            }
            return xml;
        }

        try {

            int length = MResultEntryTable.getInstance().getListItems().size();
            String div = "";
            int i;
            // An exception midway through the rows is logged and the string built so far is
            // returned.
            for (i = 0; i < length; i++) {

                String val= div + MResultEntryTable.getInstance().getListItems().get(i).getPrizePosition()
                        + "|" + MResultEntryTable.getInstance().getListItems().get(i).getAmount()
                        + "|" + Global.getInstance().getArrTempres()[i].toString();
                xml+=val;

                // The separator is empty only before the first row, so the string never starts or
                // ends with "$".
                div = "$";
            }

        } catch (Exception l) {

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultEntry", "xml()", l.toString(), String.valueOf(l.getStackTrace()[0]), getActivity());
            } else {
            }
        }
        return xml;
    }

    /**
     * Handles a pick from the lottery dropdown: hides the keyboard, resolves the picked row to a
     * lottery in the downloaded list, stores its ID and requests that lottery's prize table.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {


        View view = getActivity().getCurrentFocus();
        if (view != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // Position 0 is the empty placeholder entry, so picking it does nothing.
        if (position > 0) {
            int idx = 0;
            int count = MResultEntryLotery.getInstance().getLoteriesList().size();

            // The row view's tag holds the lottery master ID; the search skips index 0 and keeps
            // the last match, and if nothing matches idx stays 0 and the placeholder entry is
            // used.
            for (int row = 1; row < count; row++) {
                if (MResultEntryLotery.getInstance().getLoteriesList().get(row).getLotteryMasterID().equals(v.getTag().toString())) {
                    idx = row;
                }
            }

            ATLotteryName.setText(MResultEntryLotery.getInstance().getLoteriesList().get(idx).getTicketName());
            LotreryID = MResultEntryLotery.getInstance().getLoteriesList().get(idx).getLotteryMasterID();

            // The table request needs a non-empty ID; an empty one leaves the list view unchanged.
            if (!LotreryID.isEmpty()) {


                String at = MUserLogin.getInstance().getUserLoginID();


                String param;
                param = "loginid|lotteryid";

                String[] datavalue = new String[]{"Mcreatetemprentry", param, at + "|" + LotreryID};
                try {


                    // Without a network only a toast is shown and no task starts; the name and ID
                    // stay set.
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        LocalAsyncTask call = new LocalAsyncTask(datavalue, enumCall.GET_TABLE);
                        call.execute();
                    } else {
                        Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception d) {

                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("ResultEntry", "onItemClick()", d.toString(), String.valueOf(d.getStackTrace()[0]), getActivity());
                    } else {
                    }

                }

            }

        }
    }


    /**
     * Requests lotteries whose name matches text for the current login type and user; the list is
     * stored by the parser in postExecte.
     */
    void loadLottery(String text) {
        try {
            String Logintype = MUserLogin.getInstance().getTypeOfLoginID();

            String param;
            param = "lotteryname|Logintype|Loginuser";
            String[] datavalue = new String[]{"MGetlotterymasterbyname1", param, text + "|" + Logintype + "|" + MUserLogin.getInstance().getUserLoginID()};


            // These three login types get no lottery list, so the field keeps only the MTicket
            // entries.
            if (Logintype.equals("9") || Logintype.equals("10") || Logintype.equals("11")) {
                return;
            } else {
                LocalAsyncTask call = new LocalAsyncTask(datavalue, enumCall.GET_LOTERY);
                call.execute();
            }
        } catch (Exception m) {

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultEntry", "loadLottery()", m.toString(), String.valueOf(m.getStackTrace()[0]), getActivity());
            } else {
            }
        }
    }


    /**
     * Blocking SOAP call to MResultEntrySave, run from the task's background thread; returns the
     * service response, or null on any failure.
     */
    public Object CallMResultEntrySave(String sLotteryID, String tblResultEntry, String sDate) {


        SoapObject request = null;
        // The default is always overwritten: by the response on success, by null on failure.
        Object resultString = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

        Global.getInstance();
        final String ServerName = Global.getServerName();
        Global.getInstance();
        final String DBName = Global.getDbName();
        final String SOAP_ACTION = "http://tempuri.org/" + "MResultEntrySave";
        try {
            // Initialize soap request + add parameters
            request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE),
                    "MResultEntrySave");

            // Use this to add parameters
            request.addProperty("sLotteryID", sLotteryID);
            request.addProperty("tblResultEntry", tblResultEntry);
            request.addProperty("sDate", sDate);

            request.addProperty("ServerName", ServerName);
            request.addProperty("DBName", DBName);

            // Declare the version of the SOAP request
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.bodyOut = request;
            // dotNet must be true for a .NET-style service to read the parameters as named
            // elements.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS));
            // this is the actual part that will call the webservice
            androidHttpTransport.call(SOAP_ACTION, envelope);

            // getResponse returns the body's return value, which postExecte later shows to the
            // user as text.
            resultString = envelope.getResponse();

        } catch (Exception e) {
            resultString = null;
        }

        return resultString;
    }

    //=====================================================
    public void postExecte(enumCall responsecall, Object responce, String[] datavalue) {

        // Runs on the UI thread after each task and moves the flow forward according to the call
        // kind; any exception inside is logged and ends the chain.
        try {
            // A null response means the SOAP call failed; for every save-chain step this shows a
            // toast and stops, while the two loading calls pass null on to their parsers.
            if (responce == null && responsecall != enumCall.GET_LOTERY && responsecall != enumCall.GET_TABLE) {
                Toast.makeText(getActivity(), "Unable to save result. Please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (responsecall) {
                case GET_LOTERY:
                    // The parser stores the lotteries in the MResultEntryLotery singleton, which
                    // the adapter then shows.
                    boolean success = new ResultEntryLoteryParser().parseData(responce);

                    if (success) {
                        try {
                            MResultEntryLotery lotte = MResultEntryLotery.getInstance();
                            ResultEntryAutocompleteArrayAdapter adap = new ResultEntryAutocompleteArrayAdapter(
                                    getActivity(),
                                    R.layout.lottery_list_view_row_item, lotte.getLoteriesList());
                            ATLotteryName
                                    .setAdapter(adap);
                            ATLotteryName.requestFocus();

                        } catch (Exception l) {

                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("ResultEntry", "GET_LOTERY", l.toString(), String.valueOf(l.getStackTrace()[0]), getActivity());
                            } else {
                            }
                        }
                    }
                    break;

                case GET_TABLE:
                    // On a good parse the table in MResultEntryTable becomes the list's rows; on
                    // failure any rows already shown are cleared.
                    boolean success1 = new ResultEntryTableParser().parseData(responce);
                    if (success1) {
                        try {
                            ResultEntryListViewAdaptor adapter = new ResultEntryListViewAdaptor(getActivity(), MResultEntryTable.getInstance().getListItems());
                            listView.setAdapter(adapter);
                            listView.setVisibility(View.VISIBLE);
                        } catch (Exception l) {

                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("ResultEntry", "GET_TABLE", l.toString(), String.valueOf(l.getStackTrace()[0]), getActivity());
                            } else {
                            }
                        }

                    } else {

                        // Only a list that already has an adapter is cleared; before the first
                        // table there is nothing to clear.
                        if (listView.getAdapter() != null) {
                            ResultEntryListViewAdaptor adapter = (ResultEntryListViewAdaptor) listView.getAdapter();
                            adapter.clearData();
                        }
                    }
                    break;


                case CREATE_TEMP:
                    // The row index sent with the call is advanced: with 3 rows, answers for rows
                    // 0 and 1 send rows 1 and 2, and the answer for row 2 starts the check.
                    int i = Integer.parseInt(datavalue[3]);
                    int count = MResultEntryTable.getInstance().getListItems().size();
                    i++;
                    if (i < count) {
                        callspCreateTemp(i);
                    } else {
                        callspMcreatetempcheck();
                    }
                    break;


                case CREATE_TEMP_CHECK:
                    String Ticketlength = "";
                    try {
                        // Expected shape is a DataSet response: property 1 is the diffgram, whose
                        // first child is the data set and whose first child is the first table
                        // row.
                        SoapObject justObject = (SoapObject) responce;
                        SoapObject diffgram = (SoapObject) justObject.getProperty(1);

                        // An empty diffgram prints as "anyType{}", meaning no rows came back, so
                        // Ticketlength stays empty.
                        if (!diffgram.toString().equals("anyType{}")) {
                            SoapObject NewDataSet = (SoapObject) diffgram.getProperty(0);
                            SoapObject Table = (SoapObject) NewDataSet.getProperty(0);

                            if (Table.hasProperty("Ticketlength")) {
                                Ticketlength = Table.getProperty("Ticketlength").toString();
                            }

                        }

                    } catch (Exception l) {

                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            MainActivity.ErrorLog("ResultEntry", "CREATE_TEMP_CHECK", l.toString(), String.valueOf(l.getStackTrace()[0]), getActivity());
                        } else {
                        }
                    }

                    // Only the exact value "invalid" stops the save; an empty value, including one
                    // left by a parse error, carries on to the delete.
                    if (Ticketlength.equals("invalid")) {
                        Toast.makeText(getActivity(), "Winning No Length is not Correct", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    callspMdeleteresultentry();
                    break;


                case DELETE_RESULT_ENTRY:
                    // In delete mode the delete is the last step; in add mode the old result is
                    // removed first and the insert follows.
                    if (FLAG.equals("DELETE")) {
                        Toast.makeText(getActivity(), "Record has been deleted", Toast.LENGTH_SHORT).show();
                        disableSave();
                    } else
                        callspMInsertmresultentryXML();
                    break;


                case INSERT_RESULT_ENTRY_XML:
                    // The insert's server response is shown as text as-is, and the screen is
                    // locked again.
                    Toast.makeText(getActivity(), responce.toString(), Toast.LENGTH_SHORT).show();
                    disableSave();
                    break;


            }

        } catch (Exception l) {

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultEntry", "postExecte()", l.toString(), String.valueOf(l.getStackTrace()[0]), getActivity());
            } else {
            }
        }
    }


    /**
     * Blocking SOAP call to the generic GetDataTableSP method, run from the task's background
     * thread; param holds pipe-separated names and value the matching pipe-separated values.
     * Returns the response, or null on any failure.
     */
    public Object CallStoreProcedure(String SPName, String param, String value) {


        SoapObject request;

        Object resultString = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

        Global.getInstance();
        final String ServerName = Global.getServerName();
        Global.getInstance();
        final String DBName = Global.getDbName();
        // Every stored-procedure call uses this one SOAP action; the procedure name travels as the
        // SP_Name parameter.
        final String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        try {
            // Initialize soap request + add parameters
            request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE),
                    "GetDataTableSP");
//      Use this to add parameters
            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", param);
            request.addProperty("ParamVal", value);

            request.addProperty("ServerName", ServerName);
            request.addProperty("DBName", DBName);
            // Declare the version of the SOAP request
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));

            androidHttpTransport.call(SOAP_ACTION, envelope);
            // The request and response are logged at debug level after a successful call only.
            resultString = envelope.getResponse();
            Log.d("ResultEntry", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("ResultEntry", "getLotteryData - Responce" + envelope.bodyIn);

        } catch (Exception e) {
            resultString = null;
        }

        return resultString;


    }


    /**
     * Shows today's date day-first in the given label and sets Date1 to the month-first form the
     * server calls use.
     */
    public void currentDate(TextView text) {
        try {
            java.util.Date now = Calendar.getInstance().getTime();
            SimpleDateFormat yy = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String s = yy.format(now);

            text.setText(s);

            // Both formats use the US locale so the digits and order do not depend on device
            // settings.
            SimpleDateFormat yy1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Date1 = yy1.format(now);
        } catch (Exception l) {

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultEntry", "currentDate()", l.toString(), String.valueOf(l.getStackTrace()[0]), getActivity());
            } else {
            }
        }
    }

    /**
     * Turns a day-and-month-abbreviation string into MM/dd/yyyy by appending a fixed year before
     * parsing with dd-MMM-yyyy; returns null if parsing fails.
     */
    String dateFormater(String str_date) {
        SimpleDateFormat initialFormat = new SimpleDateFormat("dd-MMM-yyyy");
        SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String s = null;
        try {
            // The input format uses the default locale, so month abbreviations must match the
            // device language.
            Date date = initialFormat.parse(str_date + "-2016");
            s = targetFormat.format(date);
        } catch (Exception b) {

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultEntry", "dateFormater()", b.toString(), String.valueOf(b.getStackTrace()[0]), getActivity());
            } else {
            }
        }
        return s;
    }

    /**
     * Enters add mode: list visible, name field cleared and focused, refresh checked, Save and
     * Cancel enabled, Add, Edit and Delete disabled.
     */
    void disableAdd() {
        FLAG = "ADD";
        listView.setVisibility(View.VISIBLE);
        ATLotteryName.setEnabled(true);
        chRefresh.setEnabled(true);
        chRefresh.setChecked(true);
        txtdate.setEnabled(true);
        listView.setEnabled(true);
        btnadd.setEnabled(false);
        btnedit.setEnabled(false);
        btndelete.setEnabled(false);
        btnsave.setEnabled(true);
        btnCancel.setEnabled(true);

        ATLotteryName.setText("");
        ATLotteryName.requestFocus();
        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));

        }
    }

    void disableEdit() {

    }

    /**
     * Enters delete mode: list hidden, entry fields enabled, only Save and Cancel usable; Save
     * then deletes the chosen lottery's result for Date1.
     */
    void disableDelete() {

        FLAG = "DELETE";
        listView.setVisibility(View.INVISIBLE);
        ATLotteryName.setEnabled(true);
        chRefresh.setEnabled(true);
        txtdate.setEnabled(true);
        listView.setEnabled(true);
        btnadd.setEnabled(false);
        btnedit.setEnabled(false);
        btndelete.setEnabled(false);
        btnsave.setEnabled(true);
        btnCancel.setEnabled(true);

        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));

        }

    }

    /**
     * Locks the screen after a save or delete: inputs and Save disabled, Add and Delete enabled;
     * FLAG is left as it was.
     */
    void disableSave() {

        ATLotteryName.setEnabled(false);
        chRefresh.setEnabled(false);
        txtdate.setEnabled(false);
        listView.setEnabled(false);
        btnadd.setEnabled(true);
        btnedit.setEnabled(false);
        btndelete.setEnabled(true);
        btnsave.setEnabled(false);
        btnCancel.setEnabled(true);

        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));

        }
    }

    /**
     * Returns to idle: FLAG back to "ADD", inputs locked and the list hidden, with Add and Delete
     * enabled as after a save.
     */
    void disableCancel() {

        FLAG = "ADD";
        ATLotteryName.setEnabled(false);
        chRefresh.setEnabled(false);
        txtdate.setEnabled(false);
        listView.setEnabled(false);
        btnadd.setEnabled(true);
        btnedit.setEnabled(false);
        btndelete.setEnabled(true);
        btnsave.setEnabled(false);
        btnCancel.setEnabled(true);
        listView.setVisibility(View.INVISIBLE);

        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));

        }
    }

    /*
    * An enum that identifies which web service call a task performs.
    */
    public enum enumCall {
        /**
         * Each constant picks both the server method doInBackground calls and the branch
         * postExecte runs; only INSERT_RESULT_ENTRY_XML goes to MResultEntrySave, the rest to
         * GetDataTableSP.
         */
        GET_LOTERY, GET_TABLE, CREATE_TEMP, CREATE_TEMP_CHECK, DELETE_RESULT_ENTRY, INSERT_RESULT_ENTRY_XML
    }


    /*
    * Asynctask which calls the web service method and passes the result to postExecte.
    */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        /**
         * The call kind and arguments are final, so each task runs exactly one call; AsyncTask
         * allows execute only once per instance.
         */
        private final enumCall enumCall;
        private ProgressDialog alertDialog;
        private final String[] datavalue;
        private AlertDialog internetDialog;

        /**
         * For stored-procedure calls datavalue is procedure name, parameter names, parameter
         * values and, for CREATE_TEMP, a row index; for the insert it is lottery ID, row string
         * and date.
         */
        public LocalAsyncTask(String[] datavalue, enumCall getData) {

            this.datavalue = datavalue;
            enumCall = getData;
        }

        /**
         * Shows a non-cancelable progress dialog on the UI thread before the call, so the user
         * cannot start another action while one is running.
         */
        @Override
        protected void onPreExecute() {

            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");

        }

        /**
         * Runs on a background thread and uses only the constructor's datavalue; the execute
         * arguments are ignored.
         */
        @Override
        protected Object doInBackground(String... params) {

            switch (enumCall) {
                case GET_LOTERY:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);

                case GET_TABLE:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);

                case CREATE_TEMP:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);

                case CREATE_TEMP_CHECK:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);

                case DELETE_RESULT_ENTRY:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);

                case INSERT_RESULT_ENTRY_XML:
                    return CallMResultEntrySave(datavalue[0], datavalue[1], datavalue[2]);
            }

            return null;
        }

        /**
         * Back on the UI thread each task dismisses its own progress dialog before passing the
         * result on, so the next chained task shows a fresh one.
         */
        @Override
        protected void onPostExecute(Object responce) {
            if (alertDialog != null) {

                alertDialog.dismiss();
            }
            postExecte(enumCall, responce, datavalue);


        }
    }
}
