/*
 * Runs a screen for keeping a lottery's result structure, meaning its rows of price, digit, count
 * and per-level amounts over a date range. The user picks a lottery from an autocomplete list,
 * fills rows in a ListView and presses Save. Save checks the rows, asks a SOAP stored-procedure
 * service to delete the lottery's existing structure, and once that call answers, sends one insert
 * per filled row. Every server call goes through LocalAsyncTask, which runs CallStoreProcedure off
 * the main thread and hands the result to postExecte. The call chain relies on shared fields: FLAG
 * for the current mode, tableRowCount, lenght and fromdt/todt.
 */
package com.ixdano.fragment.Master;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixdano.ListAdaptor.ResultStructureMasterListViewAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.LotteryAutocompleteArrayAdapter;
import com.ixdano.autocomplete.ResultEntryAutocompleteArrayAdapter;
import com.ixdano.model.MLotery;
import com.ixdano.model.MResultEntryLotery;
import com.ixdano.model.MResultStructureMasterTable;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.ResultEntryLoteryParser;
import com.ixdano.utils.Global;

import java.text.DateFormat;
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
 * Acts as click listener for the buttons and date fields and as item-click listener for the
 * lottery dropdown; the item-selected callbacks are empty.
 */
public class ResultStructureMaster extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Its tag holds the chosen lottery's master ID. The TextWatcher clears the tag on every text
     * change, so only a dropdown pick leaves a tag for Save and the server calls.
     */
    private CustomAutoCompleteView ATLotteryName;
    public TextView fromDate, toDate;
    /**
     * Both date pickers share this calendar, so a picker opens on the last date picked in either
     * field. currentDate() also reads it while it still holds the creation time.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * FLAG is "ADD", "EDIT" or "DELETE", set by the disable* methods. In "DELETE" mode Save skips
     * the row checks and sends only the delete.
     */
    private String FLAG = "ADD", Date1;
    private ListView listView;
    private Button btnadd, btndelete, btnedit, btnsave, btnCancel, btnAddRow;

    /**
     * Counted from the visible list children when Save runs, then read again in postExecte to
     * choose which rows to insert. It stays 0 in DELETE mode, so no insert follows the delete.
     */
    private int tableRowCount;
    /**
     * Filled on Save with the header labels taken from the first row view.
     */
    private String[] textboxname;
    /**
     * Scratch fields holding the values of the row most recently read from the list views; each
     * row read overwrites them.
     */
    private String LotreryID, Price, PriceDigit, PriceCount, PriceAmount, StockistAmount, SubstockisitAmount, AgentAmount, fromdt, todt;

    /**
     * Tells postExecte how to handle a server response; the request itself is the same for all
     * three.
     */
    public enum enumCall {
        GET_LOTERY,
        DELETE_RESULT_STRUCTURE,
        INSERT_RESULT_STRUCTURE
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.frag_master_result_entry, container, false);
        // Any failure while wiring the views is sent to MainActivity.ErrorLog only when a network
        // is reported available, and the root view is still returned.
        try {
            try {
                // The toolbar belongs to the host activity, so it is changed only when the
                // activity has one.
                if (getActivity().findViewById(R.id.toolbar) != null) {
                    Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                    TextView toolbarHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                    toolbarHeader.setText("Result Structure");

                    TextView btnExit = (TextView) toolbar.findViewById(R.id.btnExit);
                    btnExit.setText("Back");
                    btnExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                if (fm.getBackStackEntryCount() > 0) {
                                    // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears
                                    // every back-stack entry, not just the latest one.
                                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ATLotteryName = (CustomAutoCompleteView) rootView.findViewById(R.id.etLoteryName);
            fromDate = (TextView) rootView.findViewById(R.id.etfromdate);
            toDate = (TextView) rootView.findViewById(R.id.ettodate);
            listView = (ListView) rootView.findViewById(R.id.listView);
            btnadd = (Button) rootView.findViewById(R.id.btnAdd);
            btndelete = (Button) rootView.findViewById(R.id.btnDelete);
            btnedit = (Button) rootView.findViewById(R.id.btnEdit);
            btnsave = (Button) rootView.findViewById(R.id.btnSave);
            btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
            btnAddRow = (Button) rootView.findViewById(R.id.btnAddRow);
            RelativeLayout relativelayout = (RelativeLayout) rootView.findViewById(R.id.RelativeLayout);

            fromDate.setOnClickListener(this);
            toDate.setOnClickListener(this);
            btnadd.setOnClickListener(this);
            btndelete.setOnClickListener(this);
            btnedit.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            btnAddRow.setOnClickListener(this);
            listView.setOnItemSelectedListener(this);

            // Sets the default date range and fromdt/todt first, so a save made without opening a
            // picker still sends both dates.
            currentDate();
            // Passes "%" as the lottery-name value; loadLottery itself returns early for login
            // types 9, 10 and 11.
            loadLottery("%");

            ATLotteryName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the tag here means any typing after a pick voids that pick until
                    // the user picks again.
                    ATLotteryName.setTag(null);
                    // Index 0 of every list shown holds a blank entry, to match the cached list,
                    // whose entry 0 the loop below skips and onItemClick ignores.
                    List<MResultEntryLotery> tickets = new ArrayList<>();
                    MResultEntryLotery ticket = new MResultEntryLotery();
                    tickets.add(ticket);
                    if (s.length() > 0) {
                        // Text that contains this marker string leaves the current adapter in
                        // place.
                        if (!s.toString().contains("com.eloto")) {
                            for (int i = 1; i < MResultEntryLotery.getInstance().getLoteriesList().size(); i++) {
                                // Case-insensitive prefix match: typing "ab" keeps "Abc Daily" but
                                // not "Cab Daily".
                                if (MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                    // Copies four fields into a fresh object instead of reusing
                                    // the cached entry.
                                    MResultEntryLotery tic = new MResultEntryLotery();
                                    tic.setLotteryMasterID(MResultEntryLotery.getInstance().getLoteriesList().get(i).getLotteryMasterID());
                                    tic.setTicketName(MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketName());
                                    tic.setGroupCode(MResultEntryLotery.getInstance().getLoteriesList().get(i).getGroupCode());
                                    tic.setTicketLength(MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketLength());
                                    tickets.add(tic);
                                }
                            }
                            ResultEntryAutocompleteArrayAdapter adapter = new ResultEntryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, tickets);
                            ATLotteryName.setAdapter(adapter);
                        }
                    }
                    // Empty text restores the whole cached list, placeholder entry included.
                    if (s.length() == 0) {
                        MResultEntryLotery mTicket = MResultEntryLotery.getInstance();
                        ResultEntryAutocompleteArrayAdapter adapter = new ResultEntryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, mTicket.getLoteriesList());
                        ATLotteryName.setAdapter(adapter);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Picks from the dropdown go to onItemClick, which sets the text, the tag and lenght.
            ATLotteryName.setOnItemClickListener(this);

            // Tapping the background hides the keyboard; HIDE_NOT_ALWAYS leaves it up if it was
            // shown in forced mode.
            relativelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager inputMethodManager = (InputMethodManager) ResultStructureMaster.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {
                    }
                }
            });
        } catch (Exception e) {
            // Errors are reported only when a network is available; otherwise they are dropped.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultStructureMaster", "onCreate()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

        // View.setBackground exists only from API 16. Here only the drawables of Edit and Save
        // change; their enabled state is left as it is.
        if (Build.VERSION.SDK_INT >= 16) {
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }
        return rootView;
    }

    /**
     * Shows today in the from field and today plus two years in the to field as dd/MM/yyyy, and
     * keeps MM/dd/yyyy copies for the server, so the 5th of March shows "05/03/..." and is sent as
     * "03/05/...".
     */
    public void currentDate() {
        try {
            Date todaydate = Calendar.getInstance().getTime();
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String todaydate1 = dateFormat.format(todaydate);
            fromDate.setText(todaydate1);
	
            Calendar calendar = Calendar.getInstance();
            calendar.getTime();
            // YEAR is a static constant read through the instance; this moves the end of the range
            // two years ahead, not one day.
            calendar.add(calendar.YEAR, 2);
            Date todaydate2 = calendar.getTime();
            String tomorrowDate = dateFormat.format(todaydate2.getTime()).toString();
            toDate.setText(tomorrowDate);

            DateFormat sqlDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // fromdt comes from myCalendar, which still holds the fragment's creation time here,
            // so it matches the date shown in the from field.
            fromdt = sqlDateFormat.format(myCalendar.getTime()).toString();
            todt = sqlDateFormat.format(todaydate2.getTime()).toString();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultStructureMaster", "currentDate", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Set just before a picker opens so the shared listener knows which field and which server
     * date to update.
     */
    private String dateType ="";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Add: loads the MTicket list into the lottery field and resets the row list to one
            // blank row.
            case R.id.btnAdd:
                List<MTicket> mTicketList = MTicket.getInstance().getMTicketList();
                LotteryAutocompleteArrayAdapter adapter = new LotteryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, mTicketList);
                ATLotteryName.setAdapter(adapter);
                // The rows come from MResultStructureMasterTable.getInstance(); they are cleared
                // before the blank row goes in, so no earlier rows stay.
                MResultStructureMasterTable.getInstance().getListItems().clear();
                MResultStructureMasterTable.getInstance();
                MResultStructureMasterTable structureMasterRecords1 = new MResultStructureMasterTable();
                structureMasterRecords1.setTxtPrice(null);
                structureMasterRecords1.setTxtPriceDigit(null);
                structureMasterRecords1.setTxtPriceCount(null);
                structureMasterRecords1.setTxtPriceAmount(null);
                structureMasterRecords1.setTxtStockistAmount(null);
                structureMasterRecords1.setTxtSubStockistAmount(null);
                structureMasterRecords1.setTxtAgentAmount(null);
                MResultStructureMasterTable.getInstance().getListItems().add(structureMasterRecords1);
                ResultStructureMasterListViewAdaptor adaptor1 = new ResultStructureMasterListViewAdaptor(getActivity(), MResultStructureMasterTable.getInstance().getListItems());
                listView.setAdapter(adaptor1);
                // Switches to ADD mode and clears the lottery text, which also clears the tag
                // through the watcher.
                disableAdd();
                break;

            // Add Row: keeps what was typed in the last visible row, then appends a new blank row.
            case R.id.btnAddRow:
                try {
                    int count = listView.getChildCount();
                    // Runs exactly once, for the last visible child. With no children i is -1,
                    // getChildAt returns null and the cast chain throws the NullPointerException
                    // caught below.
                    for (int i = count - 1; i < count; i++) {
                        // Each list row is a LinearLayout whose child 1 holds seven TextViews in
                        // order: price, digit, count, prize amount, stockist, sub-stockist and
                        // agent amount.
                        Price = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(0)).getText().toString();
                        PriceDigit = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(1)).getText().toString();
                        PriceCount = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(2)).getText().toString();
                        PriceAmount = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(3)).getText().toString();
                        StockistAmount = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(4)).getText().toString();
                        SubstockisitAmount = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(5)).getText().toString();
                        AgentAmount = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(6)).getText().toString();
                        // A row with a price is copied back into the backing list. Without this,
                        // the text would be lost when the adapter is rebuilt below. A row with no
                        // price is removed instead.
                        if (!Price.isEmpty()) {
                            MResultStructureMasterTable structureMasterRecords2 = new MResultStructureMasterTable();
                            structureMasterRecords2.setTxtPrice(Price);
                            structureMasterRecords2.setTxtPriceDigit(PriceDigit);
                            structureMasterRecords2.setTxtPriceCount(PriceCount);
                            structureMasterRecords2.setTxtPriceAmount(PriceAmount);
                            structureMasterRecords2.setTxtStockistAmount(StockistAmount);
                            structureMasterRecords2.setTxtSubStockistAmount(SubstockisitAmount);
                            structureMasterRecords2.setTxtAgentAmount(AgentAmount);

                            // The child index is turned into a list index by adding the first
                            // visible position: child 2 with position 10 first on screen updates
                            // item 12.
                            MResultStructureMasterTable.getInstance().getListItems().remove(listView.getFirstVisiblePosition() + i);
                            MResultStructureMasterTable.getInstance().getListItems().add(listView.getFirstVisiblePosition() + i, structureMasterRecords2);
                        } else {
                            MResultStructureMasterTable.getInstance().getListItems().remove(listView.getFirstVisiblePosition() + i);
                        }
                    }
                    MResultStructureMasterTable structureMasterRecords3 = new MResultStructureMasterTable();
                    structureMasterRecords3.setTxtPrice(null);
                    // The new row starts with the digit value of the row just read.
                    structureMasterRecords3.setTxtPriceDigit(PriceDigit);
                    structureMasterRecords3.setTxtPriceCount(null);
                    structureMasterRecords3.setTxtPriceAmount(null);
                    structureMasterRecords3.setTxtStockistAmount(null);
                    structureMasterRecords3.setTxtSubStockistAmount(null);
                    structureMasterRecords3.setTxtAgentAmount(null);

                    MResultStructureMasterTable.getInstance().getListItems().add(structureMasterRecords3);
                    ResultStructureMasterListViewAdaptor adaptor2 = new ResultStructureMasterListViewAdaptor(getActivity(), MResultStructureMasterTable.getInstance().getListItems());
                    // A new adapter redraws every row from the backing list, which is why typed
                    // text had to be saved to the list first.
                    listView.setAdapter(adaptor2);
                    listView.getAdapter();
                } catch (NullPointerException e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("ResultStructureMaster", "btnAddRow()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
                break;

            // Edit only changes mode and buttons; no data is loaded here.
            case R.id.btnEdit:
                disableEdit();
                break;

            case R.id.btnCancel:
                try {
                    // Throws if no adapter has been set yet; that NullPointerException is caught
                    // and logged.
                    ResultStructureMasterListViewAdaptor adapter1 = (ResultStructureMasterListViewAdaptor) listView.getAdapter();
                    adapter1.clearData();
                    adapter1.notifyDataSetChanged();
                    disableCancel();
                } catch (NullPointerException e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("ResultStructureMaster", "btnCancel()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
                break;

            // Delete: same reset as Add, but sets DELETE mode, so Save sends only the delete for
            // the chosen lottery.
            case R.id.btnDelete:
                List<MTicket> allTicket = MTicket.getInstance().getMTicketList();
                LotteryAutocompleteArrayAdapter adapt = new LotteryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, allTicket);
                ATLotteryName.setAdapter(adapt);
                MResultStructureMasterTable.getInstance().getListItems().clear();
                MResultStructureMasterTable structureMasterRecords4 = new MResultStructureMasterTable();
                structureMasterRecords4.setTxtPrice(null);
                structureMasterRecords4.setTxtPriceDigit(null);
                structureMasterRecords4.setTxtPriceCount(null);
                structureMasterRecords4.setTxtPriceAmount(null);
                structureMasterRecords4.setTxtStockistAmount(null);
                structureMasterRecords4.setTxtSubStockistAmount(null);
                structureMasterRecords4.setTxtAgentAmount(null);
                MResultStructureMasterTable.getInstance().getListItems().add(0, structureMasterRecords4);
                ResultStructureMasterListViewAdaptor adaptor8 = new ResultStructureMasterListViewAdaptor(getActivity(), MResultStructureMasterTable.getInstance().getListItems());
                listView.setAdapter(adaptor8);
                disableDelete();
                break;

            case R.id.btnSave:
                String TypeoflogID = MUserLogin.getInstance().getTypeOfLoginID();
                String LotteryName = ATLotteryName.getText().toString();

                // Login types 9, 10 and 11 cannot save; Save does nothing for them.
                if (TypeoflogID.equals("9") || TypeoflogID.equals("10") || TypeoflogID.equals("11"))
                    break;

                try {
                    // Reset on each save so a DELETE-mode save leaves it at 0 and postExecte
                    // starts no inserts.
                    tableRowCount = 0;
                    if (!FLAG.equals("DELETE")) {
                        // The column count comes from the header layout (child 0) of the first
                        // visible row.
                        int noofcolumn = ((LinearLayout) ((LinearLayout) listView.getChildAt(0)).getChildAt(0)).getChildCount();
                        textboxname = new String[noofcolumn];
                        for (int c = 0; c < noofcolumn; c++) {
                            TextView tv = (TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(0)).getChildAt(0)).getChildAt(c);
                            textboxname[c] = tv.getText().toString();
                        }
                        // Only rows that currently have a view are checked, and later inserted;
                        // rows scrolled out of sight are not counted.
                        tableRowCount = listView.getChildCount();
                        for (int i = 0; i < tableRowCount; i++) {
                            Price = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(0)).getText().toString();
                            PriceDigit = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(1)).getText().toString();
                            PriceCount = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(2)).getText().toString();
                            PriceAmount = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(3)).getText().toString();
                            StockistAmount = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(4)).getText().toString();
                            SubstockisitAmount = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(5)).getText().toString();
                            AgentAmount = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(6)).getText().toString();
                            // Rows with an empty price are skipped here and in postExecte. A row
                            // with a price needs all six other fields, checked in this order, so a
                            // missing digit shows the "count" message first.
                            if (!Price.isEmpty()) {
                                if (PriceDigit.isEmpty()) {
                                    Toast.makeText(getActivity(), "Please enter the count", Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (PriceCount.isEmpty()) {
                                    Toast.makeText(getActivity(), "Please enter the amount", Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (PriceAmount.isEmpty()) {
                                    Toast.makeText(getActivity(), "Please enter the amount", Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (StockistAmount.isEmpty()) {
                                    Toast.makeText(getActivity(), "Please enter the amount", Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (SubstockisitAmount.isEmpty()) {
                                    Toast.makeText(getActivity(), "Please enter the amount", Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (AgentAmount.isEmpty()) {
                                    Toast.makeText(getActivity(), "Please enter the amount", Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (Integer.parseInt(PriceDigit.toString()) > lenght) {
                                    Toast.makeText(getActivity(), "Please check the ticket length. Row no. " + (i + 1), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    }
                    // Checked after the rows and in every mode; a name typed without a dropdown
                    // pick has no tag and is refused.
                    if (LotteryName.isEmpty() || ATLotteryName.getTag() == null) {
                        Toast.makeText(getActivity(), "Please select a lottery name", Toast.LENGTH_SHORT).show();
                        ATLotteryName.requestFocus();
                        return;
                    }
                    // Save begins with the delete; the inserts start only from postExecte once the
                    // delete response comes back.
                    callspMdeleteresultstructure();
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("ResultStructureMaster", "onClickbtnSave()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
                break;

                // Both date fields open a picker on myCalendar's current date.
                case R.id.etfromdate:
                dateType = "FROM";
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ettodate:
                dateType = "TO";
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

    /**
     * Builds the triple used by every call here: procedure name, parameter names joined by "|",
     * and values joined by "|". A missing tag throws here and is logged.
     */
    public void callspMdeleteresultstructure() {
        try {
            LotreryID = ATLotteryName.getTag().toString();
            final String[] stringManager = new String[]{"Mdeletemresultstructure", "lottery", LotreryID};
            LocalAsyncTask modelAsyncTask1 = new LocalAsyncTask(stringManager, enumCall.DELETE_RESULT_STRUCTURE);
            modelAsyncTask1.execute("");
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultStructureMaster", "callspMdeleteresultentry()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Reads visible row i again from its views and sends one insert. Values follow the order of
     * the name list: ID "12", price "1", amount "500", digit "4", count "1", amounts 50/30/20 give
     * "12|1|500|4|1|50|30|20|" plus todt and fromdt.
     */
    public void callspMInsertresultstructure(int i) {
        try {
            LotreryID = ATLotteryName.getTag().toString();
            Price = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(0)).getText().toString();
            PriceDigit = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(1)).getText().toString();
            PriceCount = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(2)).getText().toString();
            PriceAmount = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(3)).getText().toString();
            StockistAmount = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(4)).getText().toString();
            SubstockisitAmount = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(5)).getText().toString();
            AgentAmount = ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(6)).getText().toString();

            // The price value goes under the "position" name and the prize amount under
            // "prizeamt"; todt fills enddt and fromdt fills StartDt.
            final String[] stringManager1 = new String[]{"MInsertmresultstructure", "lotteryid|position|prizeamt|digit|count|stkamt|substkamt|agentamt|enddt|StartDt", LotreryID + "|" + Price + "|" + PriceAmount + "|" + PriceDigit + "|" + PriceCount + "|" + StockistAmount + "|" + SubstockisitAmount + "|" + AgentAmount + "|" + todt + "|" + fromdt};
            LocalAsyncTask modelAsyncTask2 = new LocalAsyncTask(stringManager1, enumCall.INSERT_RESULT_STRUCTURE);
            modelAsyncTask2.execute("");
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultStructureMaster", "MInsertmresultstructure()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Works like the row-index version but takes the values as parameters, which hide the fields
     * of the same names. The payload uses the Lotreryid argument, while the LotreryID field is
     * still overwritten from the tag.
     */
    public void callspMInsertresultstructure(String Lotreryid, String Price, String PriceDigit, String PriceCount, String PriceAmount, String StockistAmount, String SubstockisitAmount, String AgentAmount, String todt, String fromdt) {
        try {
            LotreryID = ATLotteryName.getTag().toString();
            final String[] stringManager1 = new String[]{"MInsertmresultstructure", "lotteryid|position|prizeamt|digit|count|stkamt|substkamt|agentamt|enddt|StartDt", Lotreryid + "|" + Price + "|" + PriceAmount + "|" + PriceDigit + "|" + PriceCount + "|" + StockistAmount + "|" + SubstockisitAmount + "|" + AgentAmount + "|" + todt + "|" + fromdt};
            LocalAsyncTask modelAsyncTask2 = new LocalAsyncTask(stringManager1, enumCall.INSERT_RESULT_STRUCTURE);
            modelAsyncTask2.execute("");
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultStructureMaster", "MInsertmresultstructure()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Builds a "$"-separated list of "a|b|c" triples, for example "p1|d1|v1$p2|d2|v2". It returns
     * null only if the first step throws; a failure in the loop returns what was built so far.
     */
    String xml() {
        String TextBoxstring = "";
        try {
            // The size is not used; this call matters only in whether it throws.
            MLotery.getInstance().getLoteriesList().size();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultStructureMaster", "xml()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
            return null;
        }

        try {
            int rowCount = listView.getChildCount();
            String separator = "";
            // The loop count comes from the number of list children, but each triple is read from
            // child layouts 1..n of the first row view, with the third view cast to EditText.
            for (int c = 1; c <= rowCount; c++) {
                String TextPos = separator + ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(0)).getChildAt(c)).getChildAt(0)).getText().toString() + "|" +
                        ((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(0)).getChildAt(c)).getChildAt(1)).getText().toString() + "|" +
                        ((EditText) ((LinearLayout) ((LinearLayout) listView.getChildAt(0)).getChildAt(c)).getChildAt(2)).getText().toString();

                TextBoxstring = TextBoxstring + TextPos;
                separator = "$";

            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultStructureMaster", "xml()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return TextBoxstring;
    }

    /**
     * Hides the keyboard, then applies a real pick from the dropdown; position 0 is the blank
     * placeholder and does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        View view1 = getActivity().getCurrentFocus();
        if (view1 != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (position > 0) {
            int i = 0, size = MResultEntryLotery.getInstance().getLoteriesList().size();

            // Finds the cached entry whose LotteryMasterID matches the clicked view's tag,
            // starting at 1; the last match wins, and with no match i stays 0.
            for (int k = 1; k < size; k++) {
                if (MResultEntryLotery.getInstance().getLoteriesList().get(k).getLotteryMasterID().equals(view.getTag().toString()))
                    i = k;
            }
            // setText fires the watcher, which clears the tag, so setTag must come after it.
            ATLotteryName.setText(MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketName());
            ATLotteryName.setTag(MResultEntryLotery.getInstance().getLoteriesList().get(i).getLotteryMasterID());
            // Ticket length for the row check at Save; it must parse as an int.
            lenght = Integer.parseInt(MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketLength());
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Sends the name, login type and user ID to the lottery-list procedure; login types 9, 10 and
     * 11 return before any request.
     */
    void loadLottery(String LotteryName) {
        try {
            String TypeoflogID = MUserLogin.getInstance().getTypeOfLoginID();
            String Useid = MUserLogin.getInstance().getUserLoginID();
            final String[] stringManager = new String[]{"MGetlotterymasterbyname1", "lotteryname|Logintype|Loginuser", LotteryName + "|" + TypeoflogID + "|" + Useid};
            if (TypeoflogID.equals("9") || TypeoflogID.equals("10") || TypeoflogID.equals("11"))
                return;
            LocalAsyncTask modelAsyncTask1 = new LocalAsyncTask(stringManager, enumCall.GET_LOTERY);
            modelAsyncTask1.execute("");
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultStructureMaster", "loadLottery()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Inner task that uses the fragment's activity and resources. It shows a non-cancelable
     * progress dialog, runs one stored-procedure call in the background and passes the result to
     * postExecte on the main thread.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private ProgressDialog alertDialog;
        private final String[] datavalue;
        private final enumCall enumCall;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] datavalue, enumCall getData) {
            this.datavalue = datavalue;
            this.enumCall = getData;
        }

        @Override
        protected void onPreExecute() {
            // Created on the main thread before the call; onPostExecute dismisses it.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            // All three kinds send the same call built from the triple; the kind matters only in
            // postExecte.
            switch (enumCall) {
                case GET_LOTERY:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case DELETE_RESULT_STRUCTURE:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case INSERT_RESULT_STRUCTURE:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object responce) {
            if (alertDialog != null)
                alertDialog.dismiss();
            // Passes the response on even when it is null; postExecte treats null as failure.
            postExecte(enumCall, responce, datavalue);
        }
    }

    /**
     * Runs on the main thread. A null response means the service call failed. After the delete it
     * starts one insert task per filled visible row, each with its own dialog and toast.
     */
    public void postExecte(enumCall enumCall, Object responce, String[] datavalue) {
        try {
            int i;
            switch (enumCall) {
                case GET_LOTERY:
                    ResultEntryLoteryParser lParser = new ResultEntryLoteryParser();
                    // The list is set only when the response exists and the parser accepts it;
                    // after that it is read from MResultEntryLotery.getInstance().
                    boolean result = responce != null && lParser.parseData(responce);
                    if (result) {
                        MResultEntryLotery mResultEntryLotery = MResultEntryLotery.getInstance();
                        ResultEntryAutocompleteArrayAdapter adapter = new ResultEntryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, mResultEntryLotery.getLoteriesList());
                        ATLotteryName.setAdapter(adapter);
                        ATLotteryName.requestFocus();
                    }
                    break;
                case DELETE_RESULT_STRUCTURE:
                    if (responce == null) {
                        Toast.makeText(getActivity(), "Record could not be saved", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Rows are read from the views again now, so text edited between Save and this
                    // response is what gets sent.
                    for (i = 0; i < tableRowCount; i++) {
                        if (!((TextView) ((LinearLayout) ((LinearLayout) listView.getChildAt(i)).getChildAt(1)).getChildAt(0)).getText().toString().isEmpty())
                            callspMInsertresultstructure(i);
                    }
                    break;
                case INSERT_RESULT_STRUCTURE:
                    if (responce == null) {
                        Toast.makeText(getActivity(), "Record could not be saved", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Toast.makeText(getActivity(), "Record has been saved/updated", Toast.LENGTH_SHORT).show();
                    // Runs after each successful insert, so the button state changes again with
                    // every row.
                    disableSave();
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultStructureMaster", "postExecte()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

	 /**
	  * Calls the GetDataTableSP SOAP method with the procedure name, parameter names, values and
	  * the server and database names from Global. Runs on the task's background thread; if any
	  * step throws, including getResources on a detached fragment, it returns null.
	  */
	 public Object CallStoreProcedure(String SPName, String param, String paramVal) {
        Object result = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        Global.getInstance();
        String SERVER_NAME = Global.getServerName();
        Global.getInstance();
        String DB_NAME = Global.getDbName();
        // The action is the service namespace prefix plus the method name.
        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        SoapObject request;
        try {
            request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", param);
            request.addProperty("ParamVal", paramVal);
            request.addProperty("ServerName", SERVER_NAME);
            request.addProperty("DBName", DB_NAME);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // dotNet makes ksoap2 encode the request the way .NET-style services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            String URL1 = getResources().getString(R.string.SOAP_ADDRESS);
            HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL1);
            androidHttpTransport1.call(SOAP_ACTION, envelope);
            // Holds whatever getResponse yields; postExecte only checks it for null or hands it to
            // the parser.
            result = envelope.getResponse();
            // Writes the request and the response bodies to logcat.
            Log.d("ResultStructureMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("ResultStructureMaster", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception ex) {
            // on failure null is returned
            result = null;
        }
        return result;
    }

    /**
     * Puts today into the given field as dd/MM/yyyy and keeps an MM/dd/yyyy copy in Date1.
     */
    public void currentDate(TextView tv) {
        try {
            Date todaydate = Calendar.getInstance().getTime();
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String todaydate1 = dateFormat.format(todaydate);
            tv.setText(todaydate1);

            dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Date1 = dateFormat.format(todaydate);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultStructureMaster", "currentDate()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Stores the picked date in the shared calendar, then updates only the field named by
     * dateType. The display uses dd/MM/yyyy and the server copy uses MM/dd/yyyy; months from the
     * picker are 0-based, as Calendar expects.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String Date = sdf.format(myCalendar.getTime()).toString();

            String myFormat1 = "MM/dd/yyyy";
            SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1);
            if (dateType.equals("FROM")) {
                fromDate.setText(Date);
                fromdt = sdf1.format(myCalendar.getTime()).toString();
            }
            if (dateType.equals("TO")) {
                toDate.setText(Date);
                todt = sdf1.format(myCalendar.getTime()).toString();
            }
        }
    };

    /**
     * Appends a fixed year to a "dd-MMM" value, parses it and returns MM/dd/yyyy: "05-Mar" gives
     * "03/05/" plus that year. It returns null if parsing fails; the month name is read in the
     * default locale.
     */
    String dateFormater(String dt) {
        SimpleDateFormat displayformat = new SimpleDateFormat("dd-MMM-yyyy");
        SimpleDateFormat storedformat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        try {
            Date date = displayformat.parse(dt + "-" + "2016");
            dt = storedformat.format(date);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultStructureMaster", "dateFormater()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
            dt = null;
        }
        return dt;
    }

    /**
     * Ticket length of the picked lottery, set in onItemClick and read by the digit check at Save.
     */
    private int lenght = 0;

    /**
     * Each disable* method sets a mode's enabled states and, from API 16, matching button
     * drawables. This one enters ADD mode: name and dates are editable, only Save and Cancel are
     * active, and the name is cleared.
     */
    void disableAdd() {
        FLAG = "ADD";
        ATLotteryName.setEnabled(true);
        listView.setEnabled(true);
        btnadd.setEnabled(false);
        btnedit.setEnabled(false);
        btndelete.setEnabled(false);
        btnsave.setEnabled(true);
        btnCancel.setEnabled(true);
        fromDate.setEnabled(true);
        toDate.setEnabled(true);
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

    /**
     * EDIT mode: clears and locks the lottery name, unlocks the list and leaves the date fields as
     * they are.
     */
    void disableEdit() {
        ATLotteryName.setText("");
        ATLotteryName.setEnabled(false);
        listView.setEnabled(true);
        btnadd.setEnabled(false);
        btnedit.setEnabled(false);
        btndelete.setEnabled(false);
        btnsave.setEnabled(true);
        btnCancel.setEnabled(true);
        FLAG = "EDIT";

        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * DELETE mode: same controls as ADD, but Save then skips the row checks and sends only the
     * delete.
     */
    void disableDelete() {
        ATLotteryName.setEnabled(true);
        listView.setEnabled(true);
        btnadd.setEnabled(false);
        btnedit.setEnabled(false);
        btndelete.setEnabled(false);
        btnsave.setEnabled(true);
        btnCancel.setEnabled(true);
        ATLotteryName.setText("");
        ATLotteryName.requestFocus();
        FLAG = "DELETE";

        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * Runs after a successful insert: locks the name and list and turns Add and Delete back on.
     * FLAG is left unchanged.
     */
    void disableSave() {
        ATLotteryName.setEnabled(false);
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
     * Same button state as after a save, but also resets FLAG to "ADD".
     */
    void disableCancel() {
        FLAG = "ADD";
        ATLotteryName.setEnabled(false);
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


}
