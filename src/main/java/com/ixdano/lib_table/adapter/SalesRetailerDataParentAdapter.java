/*
 * Shows a table of lottery ticket rows and lets the user remove or edit them. Each cell is built
 * from the adapter's row data, but every listener reads and writes the shared
 * MLotery.getInstance().getLoteriesList() at the same row index, so the two lists must stay in the
 * same order. Unchecking a row asks for confirmation, then an EditTicketAsyncTask asks the server
 * whether the line may be deleted. If the server allows it, a second task deletes the line, and a
 * successful delete drops the row from the shared list, rebuilds the adapter and recomputes the
 * selected totals. When the global editable flag is set, tapping a text cell copies that row into
 * the activity's edit fields.
 */
package com.ixdano.lib_table.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.lib_table.parentadapter.CommonParentAdapter;
import com.ixdano.lib_table.view.SalesRetailerTableView;
import com.ixdano.model.MLotery;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Seven-column adapter: checkbox, ticket name, serial number, count, amount, nick name and sales
 * detail ID.
 */
public class SalesRetailerDataParentAdapter extends CommonParentAdapter<MLotery> {

    /**
     * Applied to every cell through setTextSize(float), which Android reads as scaled pixels.
     */
    private static final int TEXT_SIZE = 12;
    private Object CHECK_TAG;
    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();
    /**
     * Chooses the delete-check procedure and the day code, and is handed on to the adapter that
     * hideDeletedRow builds.
     */
    private String formName;

    public SalesRetailerDataParentAdapter(final Context context, final List<MLotery> data, final String formName) {
        super(context, data);
        this.formName = formName;
    }

    @Override
    public boolean hideFirstRow() {
        return false;
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, final ViewGroup parentView, ViewGroup parent) {
        // Taken from the adapter's own list, while the listeners below index the singleton list
        // with the same rowIndex.
        final MLotery mLotery = getRowData(rowIndex);
        View renderedView = null;


        // Column indexes outside 0–6 match no case and leave renderedView null.
        switch (columnIndex) {

            case 0:
                renderedView = renderCheckBox(mLotery, parentView, rowIndex);
                break;
            case 1:
                renderedView = renderLoteryName(mLotery, parentView, rowIndex);
                break;

            case 2:
                renderedView = renderSerialNo(mLotery, parentView, rowIndex);
                break;

            case 3:
                renderedView = renderCount(mLotery, parentView, rowIndex);
                break;

            case 4:
                renderedView = renderAmt(mLotery, parentView, rowIndex);
                break;

            case 5:
                renderedView = renderNickName(mLotery, parentView, rowIndex);
                break;

            case 6:
                renderedView = renderSalesDetailID(mLotery, parentView, rowIndex);
                break;

        }

        MLotery.getInstance().getLoteriesList().get(rowIndex).isSelected ();
        // Listeners are attached each time a cell is rendered, so a recycled or rebuilt cell
        // always gets handlers for its current rowIndex.
        onEvent(columnIndex, rowIndex, renderedView, parent);

        return renderedView;
    }

    /**
     * Column 0 gets the select/delete checkbox handler. Every other column gets a click handler
     * only while Global's editable flag is true at render time.
     */
    private void onEvent(final int columnIndex, final int rowIndex, final View renderedView, ViewGroup parent) {
        if (columnIndex == 0) {
            // Assumes table_cell_checkbox has the CheckBox as the first child of a RelativeLayout.
            CheckBox cb = (CheckBox) ((RelativeLayout) renderedView).getChildAt(0);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                    // Checking a row tints it by parity (row 4 takes the even colour, row 3 the
                    // odd one), marks it selected in the shared list and refreshes the totals.
                    if (buttonView.isChecked()) {

                        if (rowIndex % 2 == 0) {
                            renderedView.setBackgroundColor(getResources().getColor(R.color.table_data_row_even));

                        } else {
                            renderedView.setBackgroundColor(getResources().getColor(R.color.table_data_row_odd));
                        }
                        MLotery.getInstance().getLoteriesList().get(rowIndex).setSelected(buttonView.isChecked());
                        setTotalCount_Amount();
                    } else {

                        // Keep the row checked until the deletion is confirmed
                        try {
                            // This is the same CheckBox that fired the event, so setChecked(true)
                            // runs this listener again through the checked branch. That branch
                            // re-marks the row selected and re-sums the totals before the dialog
                            // opens.
                            final CheckBox cb = (CheckBox) ((RelativeLayout) renderedView).getChildAt(0);
                            cb.setChecked(true);
                            // After the re-check above, buttonView.isChecked() is true, so the row
                            // stays selected while the dialog is open.
                            MLotery.getInstance().getLoteriesList().get(rowIndex).setSelected(buttonView.isChecked());

                            // Cancelling the dialog leaves the row checked. Only the server round
                            // trip can remove it.
                            showDialog(rowIndex);
                        } catch (Exception ex) {

                        }


                    }
                }

            });

        } else {
            // Read once when the cell is rendered. Toggling the flag later does not add or remove
            // handlers on cells already drawn.
            if (Global.getInstance().getFlagEditable() == true) {


                ((TextView) ((RelativeLayout) renderedView).getChildAt(0)).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // v.getTag() holds the index of the clicked row
                        MLotery.getInstance().getLoteriesList().get((int) v.getTag()).getLotteryID ();
                        // The tag is the boxed Integer set by the render methods, so the (int)
                        // cast unboxes it to the row index.
                        String ticketname  =  MLotery.getInstance().getLoteriesList().get((int) v.getTag()).getTicketName ();
                        String serialno    =  MLotery.getInstance().getLoteriesList().get((int) v.getTag()).getSerialNo ().toString();
                        int count          =  MLotery.getInstance().getLoteriesList().get((int) v.getTag()).getCount ();

                        // Concatenating with "" turns the values into text, and a null ticket name
                        // shows as "null".
                        Global.getInstance().getATLotteryName().setText("" + ticketname);
                        Global.getInstance().getEtSerialNo().setText("" + serialno);
                        Global.getInstance().getEtCount().setText("" + count);

                        // Stores the row index, not the row's lottery ID, as the edit ID.
                        Global.getInstance().setEdit_LoteryID((int) v.getTag());

                        ((Activity) getContext()).findViewById(R.id.atetCustomerName).setEnabled(false);
                        ((Activity) getContext()).findViewById(R.id.cbany).setEnabled(false);


                        // The serial number's length picks the radio button: "7" selects radio1,
                        // "07" selects radio2 and "007" selects radio3. Any other length leaves
                        // the radios unchanged.
                        switch (serialno.toString().length()) {
                            case 1:
                                ((RadioButton) (((Activity) getContext()).findViewById(R.id.radio2))).setChecked(false);
                                ((RadioButton) (((Activity) getContext()).findViewById(R.id.radio3))).setChecked(false);
                                ((RadioButton) (((Activity) getContext()).findViewById(R.id.radio1))).setChecked(true);

                                break;
                            case 2:
                                ((RadioButton) (((Activity) getContext()).findViewById(R.id.radio1))).setChecked(false);
                                ((RadioButton) (((Activity) getContext()).findViewById(R.id.radio3))).setChecked(false);
                                ((RadioButton) (((Activity) getContext()).findViewById(R.id.radio2))).setChecked(true);

                                break;
                            case 3:
                                ((RadioButton) (((Activity) getContext()).findViewById(R.id.radio1))).setChecked(false);
                                ((RadioButton) (((Activity) getContext()).findViewById(R.id.radio2))).setChecked(false);
                                ((RadioButton) (((Activity) getContext()).findViewById(R.id.radio3))).setChecked(true);
                                break;
                        }

                    }
                });
            }
        }
    }

    /**
     * Confirmation step between unchecking a row and any server call. The index is captured so
     * later steps know which row to remove.
     */
    public void showDialog(final int index) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle("Edit Ticket");
        alertDialog.setMessage("Are you sure, You want to delete this ticket ?");
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the sales and sales-detail IDs from the shared list at click time,
                        // so the list must not have been reordered since the dialog opened.
                        salesDeleteCheck(MLotery.getInstance().getLoteriesList().get(index).getSalesID(), MLotery.getInstance().getLoteriesList().get(index).getSalesDetailID(), index);
                    }
                }
        );
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog only. The checkbox and selection stay as they were.
                        dialog.dismiss();
                    }
                }
        );
        alertDialog.create().show();
    }

    /**
     * First server step. It asks a stored procedure whether the line may be deleted, and
     * onPostExecute decides what follows.
     */
    public void salesDeleteCheck(String salesID, String salesDetailID, int index) {
        try {
            // Only an exact "Retailer_Tomorrow" picks the tomorrow procedure. A null formName
            // throws here, the catch swallows it, and no task starts.
            String SPName = formName.equals("Retailer_Tomorrow") ? "USP_SALESLINEDELETEcheck_retailer_Tomorrow" : "USP_SALESLINEDELETEcheck_retailer";

            // Parameter names and values are pipe-joined in the same order, so the server pairs
            // them by position, e.g. "Salesid|SALESDETAILID" with "S1|D9".
            String param = ("Salesid" + "|" + "SALESDETAILID");

            String paramVal = (salesID + "|" + salesDetailID);

            // The three strings arrive in doInBackground as params[0..2]: procedure name, names
            // list, values list.
            new EditTicketAsyncTask((Activity) getContext(), enumParser.SALESLINEDELETEcheck, index).execute(SPName, param, paramVal);
        } catch (Exception ex) {
        }
    }

    /**
     * Called from onPostExecute only after the check returns Edit = "Y", using the IDs the server
     * sent back.
     */
    public void salesDelete(String salesID, String salesDetailID, int index) {
        try {
            String SPName = "USP_SALESLINEDELETE_retailerv";
            String param = (salesID + "|" + salesDetailID);
            String PValue = "Salesid|SALESDETAILID";
            // The locals are named the other way round, but PValue (the names) goes second and
            // param (the values) goes third, the same order as salesDeleteCheck.
            new EditTicketAsyncTask((Activity) getContext(), enumParser.SALESLINEDELETE, index).execute(SPName, PValue, param);
        } catch (Exception ex) {
        }
    }

    public void salesOnAddDelete(MLotery MLotery, int index) {
        try {
            // "Sales" maps to "Today" and "SalesTomorrow" to "Tom". Any other formName sends
            // "ext".
            String day;
            if (formName.equals("Sales"))
                day = "Today";
            else if (formName.equals("SalesTomorrow"))
                day = "Tom";
            else
                day = "ext";

            // Integer.parseInt throws on a non-numeric or null ID, and the catch then skips the
            // request.
            int UserLoginID = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
            int LoginType = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
            int CustomerID = Integer.parseInt(MLotery.getCustomerID());
            // The device's ANDROID_ID is sent as the ProcessID parameter.
            String android_id = Settings.Secure.getString(getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            String paramVal = MLotery.getLotteryID() + "|" + MLotery.getSerialNo() + "|" + CustomerID + "|" + UserLoginID + "|" + MLotery.getCount() + "|" + LoginType + "|" + android_id + "|" + day;
            // REMOVE_ADD is executed through CallExecuteSP, and onPostExecute has no case for it,
            // so the server reply is not inspected.
            new EditTicketAsyncTask((Activity) getContext(), enumParser.REMOVE_ADD, index).execute("ClearBlankstockistQuotaUncheck", "ticket|serial|customer|stockist|count|logintype|ProcessID|Day", paramVal);
        } catch (Exception ex) {
        }
    }

    /**
     * Local removal after the server allowed or performed the delete. Rebuilding the adapter
     * renumbers every row, so the rowIndex and tag values match the shortened list again.
     */
    private void hideDeletedRow(int index) {
        try {
            // list.remove(Object) removes the first element equal to the one at index.
            MLotery.getInstance().getLoteriesList().remove(MLotery.getInstance().getLoteriesList().get(index));
            final SalesRetailerTableView tableView = (SalesRetailerTableView) ((Activity) getContext()).findViewById(R.id.tableView);
            // The new adapter is built on the same shared list, keeping both lists used by
            // getCellView and the listeners in step.
            tableView.setDataAdapter(new SalesRetailerDataParentAdapter(getContext(), MLotery.getInstance().getLoteriesList(), formName));
        } catch (Exception e) {
        }

        // Runs even if the removal above threw, so the totals always reflect the list's current
        // state.
        setTotalCount_Amount();
    }

    /**
     * Sums count and amount over the selected rows of the shared list. For example, selected rows
     * (5, 50.0) and (2, 20.5) give 7 and 70.5.
     */
    void setTotalCount_Amount() {
        try {
            List<MLotery> data = MLotery.getInstance().getLoteriesList();

            int ttCount = 0;
            double ttAmount = 0;

            for (int i = 0; i < data.size(); i++) {

                // Unselected rows are skipped, so unchecking without deletion never lowers the
                // totals. The delete path keeps the row selected until it is removed.
                if (data.get(i).isSelected()) {
                    ttCount = ttCount + data.get(i).getCount();
                    ttAmount = ttAmount + data.get(i).getAmount();
                }

            }

            ((TextView) (((Activity) getContext()).findViewById(R.id.etTotalCount))).setText(ttCount + "");
            ((TextView) (((Activity) getContext()).findViewById(R.id.etTotalCount1))).setText(ttCount + "");
            ((TextView) (((Activity) getContext()).findViewById(R.id.etTotalSalesAmt))).setText(new DecimalFormat(".###").format(ttAmount) + "");

        } catch (Exception ex) {
        }

    }

    /**
     * The checked state comes from the shared list, so rebuilt cells show the selection that was
     * stored there.
     */
    private View renderCheckBox(final MLotery MLotery, final ViewGroup parentView, final int rowIndex) {
        View CHECK_BOX = getLayoutInflater().inflate(R.layout.table_cell_checkbox, parentView, false);

        CheckBox CB = (CheckBox) CHECK_BOX.findViewById(R.id.ltCheckBox);


        // Not read back by the checkbox listener, which captures rowIndex directly.
        CB.setTag(rowIndex);
        // getInstance is static, so calling it through the parameter that shadows the class name
        // still reaches the shared singleton.
        CB.setChecked(MLotery.getInstance().getLoteriesList().get(rowIndex).isSelected());
        int horprer = 5;
        int verpadd = 5;
        int leftpadd = 5;
        int rightpadd = 5;
        // setPadding takes left, top, right and bottom in pixels. All four are 5, so the variable
        // names do not affect the result.
        CB.setPadding(horprer, verpadd, leftpadd, rightpadd);
        CB.setTextSize(TEXT_SIZE);
        return CHECK_BOX;
    }

    /**
     * Column 1. Like columns 2–6, it inflates table_cell and tags the TextView with rowIndex for
     * the click handler. Its text is drawn in the rejected colour when isRedBackground() is true,
     * otherwise in black.
     */
    private View renderLoteryName(final MLotery MLotery, final ViewGroup parentView, final int rowIndex) {
        View KW_VIEW = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);

        TextView KW = (TextView) KW_VIEW.findViewById(R.id.kw_view);

        // String concatenation shows a null ticket name as "null" rather than failing.
        KW.setText(MLotery.getTicketName() + "");

        int horprer = 5;
        int verpadd = 5;
        int leftpadd = 5;
        int rightpadd = 5;

        KW.setPadding(horprer, verpadd, leftpadd, rightpadd);
        KW.setTag(rowIndex);
        KW.setTextSize(TEXT_SIZE);
        if (MLotery.isRedBackground()) {
            KW.setTextColor(getResources().getColor(R.color.rejected));
        } else {
            KW.setTextColor(getResources().getColor(R.color.black_color));
        }

        return KW_VIEW;
    }

    /**
     * Column 4 shows the raw double, so 50.0 appears as "50.0". Only the total at the bottom goes
     * through DecimalFormat.
     */
    private View renderAmt(final MLotery MLotery, final ViewGroup parentView, final int rowIndex) {
        View KW_VIEW = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);

        TextView KW = (TextView) KW_VIEW.findViewById(R.id.kw_view);
        KW.setText(MLotery.getAmount() + "");

        int horprer = 5;
        int verpadd = 5;
        int leftpadd = 5;
        int rightpadd = 5;
        KW.setPadding(horprer, verpadd, leftpadd, rightpadd);
        KW.setTag(rowIndex);
        KW.setTextSize(TEXT_SIZE);

        if (MLotery.isRedBackground()) {
            KW.setTextColor(getResources().getColor(R.color.rejected));
        } else {
            KW.setTextColor(getResources().getColor(R.color.black_color));
        }

        return KW_VIEW;
    }

    /**
     * Column 3. This count is what setTotalCount_Amount adds up for selected rows.
     */
    private View renderCount(final MLotery MLotery, final ViewGroup parentView, final int rowIndex) {
        View KW_VIEW = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);

        TextView KW = (TextView) KW_VIEW.findViewById(R.id.kw_view);
        KW.setText(MLotery.getCount() + "");

        int horprer = 5;
        int verpadd = 5;
        int leftpadd = 5;
        int rightpadd = 5;
        KW.setPadding(horprer, verpadd, leftpadd, rightpadd);
        KW.setTag(rowIndex);
        KW.setTextSize(TEXT_SIZE);
        if (MLotery.isRedBackground()) {
            KW.setTextColor(getResources().getColor(R.color.rejected));
        } else {
            KW.setTextColor(getResources().getColor(R.color.black_color));
        }
        return KW_VIEW;
    }

    /**
     * Column 5, showing the row's nick name.
     */
    private View renderNickName(final MLotery MLotery, final ViewGroup parentView, final int rowIndex) {
        View KW_VIEW = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);

        TextView KW = (TextView) KW_VIEW.findViewById(R.id.kw_view);
        KW.setText(MLotery.getNickName() + "");

        int horprer = 5;
        int verpadd = 5;
        int leftpadd = 5;
        int rightpadd = 5;
        KW.setPadding(horprer, verpadd, leftpadd, rightpadd);
        KW.setTag(rowIndex);
        KW.setTextSize(TEXT_SIZE);
        if (MLotery.isRedBackground()) {
            KW.setTextColor(getResources().getColor(R.color.rejected));
        } else {
            KW.setTextColor(getResources().getColor(R.color.black_color));
        }
        return KW_VIEW;
    }

    private View renderEditable(final MLotery MLotery, final ViewGroup parentView, final int rowIndex) {
        View KW_VIEW = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);

        TextView KW = (TextView) KW_VIEW.findViewById(R.id.kw_view);
        KW.setText(MLotery.getEditable() + "");

        int horprer = 5;
        int verpadd = 5;
        int leftpadd = 5;
        int rightpadd = 5;
        KW.setPadding(horprer, verpadd, leftpadd, rightpadd);
        KW.setTag(rowIndex);
        KW.setTextSize(TEXT_SIZE);
        if (MLotery.isRedBackground()) {
            KW.setTextColor(getResources().getColor(R.color.rejected));
        } else {
            KW.setTextColor(getResources().getColor(R.color.black_color));
        }
        return KW_VIEW;
    }

    /**
     * Column 6, showing the sales detail ID that the delete check sends to the server.
     */
    private View renderSalesDetailID(final MLotery MLotery, final ViewGroup parentView, final int rowIndex) {
        View KW_VIEW = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);

        TextView KW = (TextView) KW_VIEW.findViewById(R.id.kw_view);
        KW.setText(MLotery.getSalesDetailID() + "");

        int horprer = 5;
        int verpadd = 5;
        int leftpadd = 5;
        int rightpadd = 5;
        KW.setPadding(horprer, verpadd, leftpadd, rightpadd);
        KW.setTag(rowIndex);
        KW.setTextSize(TEXT_SIZE);
        if (MLotery.isRedBackground()) {
            KW.setTextColor(getResources().getColor(R.color.rejected));
        } else {
            KW.setTextColor(getResources().getColor(R.color.black_color));
        }
        return KW_VIEW;
    }

    /**
     * Column 2. The length of this serial number later decides which radio button the edit handler
     * checks.
     */
    private View renderSerialNo(final MLotery MLotery, final ViewGroup parentView, final int rowIndex) {
        View KW_VIEW = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);

        TextView KW = (TextView) KW_VIEW.findViewById(R.id.kw_view);
        KW.setText(MLotery.getSerialNo() + "");

        int horprer = 5;
        int verpadd = 5;
        int leftpadd = 5;
        int rightpadd = 5;
        KW.setPadding(horprer, verpadd, leftpadd, rightpadd);
        KW.setTag(rowIndex);
        KW.setTextSize(TEXT_SIZE);
        if (MLotery.isRedBackground()) {
            KW.setTextColor(getResources().getColor(R.color.rejected));
        } else {
            KW.setTextColor(getResources().getColor(R.color.black_color));
        }

        return KW_VIEW;
    }

    /**
     * Inner class, so it can call the adapter's getResources, hideDeletedRow and salesDelete. ENM
     * decides which web method runs in the background and how the reply is handled, and index is
     * the row to remove afterwards.
     */
    public class EditTicketAsyncTask extends AsyncTask<String, Integer, Object> {
        private ProgressDialog alertDialog;
        private final Context context;
        private String data[];
        /**
         * Set in onPreExecute from NetworkUtils.dialog.
         */
        private AlertDialog internetDialog;
        private enumParser ENM;
        private final int index;
        private String loginData[] = new String[0];

        public EditTicketAsyncTask(Activity activity, enumParser enm, int index) {
            context = activity;
            ENM = enm;
            this.index = index;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground starts.
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected Object doInBackground(String... params) {
            // The delete check uses GetDataTableSP because it needs rows back, while the delete
            // and the quota reset use ExecuteSP. An unknown ENM returns null.
            switch (ENM) {
                case SALESLINEDELETEcheck:
                    return CallStoreProcedure(params[0], params[1], params[2]);
                case SALESLINEDELETE:
                    return CallExecuteSP(params[0], params[1], params[2]);
                case REMOVE_ADD:
                    return CallExecuteSP(params[0], params[1], params[2]);
                default:
                    break;
            }
            return null;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread, so showing toasts and changing views here is allowed.
            try {

                switch (ENM) {
                    case SALESLINEDELETEcheck:
                        SoapObject soapObjectBill = null;
                        try {
                            // When the call failed, result is still the fallback String, so this
                            // cast throws and the user sees the check-failed toast.
                            soapObjectBill = (SoapObject) ((SoapObject) result).getProperty(1);
                        } catch (Exception ez) {
                            Toast.makeText(context, "Unable to check the ticket, please try again.", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // An empty property means no rows came back, and the row is removed
                        // locally without a server delete.
                        if (soapObjectBill.toString().equals("anyType{}")) {
                            hideDeletedRow(index);
                        } else {
                            // Takes the first table's first row. Its "Edit" field says whether the
                            // draw still allows deletion.
                            SoapObject soapBillResult = (SoapObject) soapObjectBill.getProperty(0);
                            SoapObject so = (SoapObject) soapBillResult.getProperty(0);

                            // Only an exact "Y" starts the real delete. Anything else shows the
                            // draw-over toast and leaves the row checked.
                            if (so.getProperty("Edit").toString().equals("Y"))
                                salesDelete(so.getProperty("SalesID").toString(), so.getProperty("SalesDetailID").toString(), index);
                            else
                                Toast.makeText(getContext(), "Draw already over and you can't delete the entry.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case SALESLINEDELETE:
                        try {
                            // Only a primitive reply of "true" removes the row. Any other
                            // primitive value does nothing, and a fallback String fails the cast
                            // and shows the toast.
                            if (((SoapPrimitive) result).getValue().toString().equals("true"))
                                hideDeletedRow(index);
                        } catch (Exception ex) {
                            Toast.makeText(context, "Unable to delete the ticket, please try again.", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    // REMOVE_ADD lands here, so its reply is ignored.
                    default:
                        break;
                }

            } catch (Exception ex) {
                // Failures from the parsing above are sent through MainActivity.ErrorLog with the
                // first stack frame, but only when the network is available.
                if (NetworkUtils.isNetworkAvailable(context))
                    MainActivity.ErrorLog("SalesFragment", "onPostExecute", ex.toString(), String.valueOf(ex.getStackTrace()[0]), context);
            }
        }

        public Object CallSQLWebsevice(String qry) {
            String dbname = Global.getInstance().getDbName();
            String serverName = Global.getInstance().getServerName();
            String METHOD_NAME = "ExecuteSP";
            String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;

            Object results = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {


                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), METHOD_NAME);

                request.addProperty("sSQL", qry);
                request.addProperty("sServerName", serverName);
                request.addProperty("sDBName", dbname);

                // Create the envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                // Create the transport
                HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));

                androidHttpTransport.call(SOAP_ACTION, envelope);
                // Retrieve the result
                results = envelope.getResponse();

            } catch (Exception ex) {
            }
            return results;
        }

        /**
         * Calls the GetDataTableSP web method with the procedure name, names list and values list,
         * plus server and database names from Global. It blocks, so it must run off the UI thread,
         * as it does from doInBackground.
         */
        public Object CallStoreProcedure(String SPName, String Param, String PValue) {
            String dbname = Global.getInstance().getDbName();
            String serverName = Global.getServerName();
            String METHOD_NAME = "GetDataTableSP";
            String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;

            // Returned unchanged when the call throws, so callers can get a String instead of a
            // SoapObject.
            Object results = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{};}";

            try {
                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), METHOD_NAME);

                // The server pairs the pipe-separated Param names with the ParamVal values by
                // position.
                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", Param);
                request.addProperty("ParamVal", PValue);
                request.addProperty("ServerName", serverName);
                request.addProperty("DBName", dbname);

                // Create the envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                // The dotNet flag makes ksoap2 write the request in the form .NET web services
                // expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                // Create the transport
                HttpTransportSE androidHttpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));

                // Any network or SOAP fault here is swallowed, and the fallback string is
                // returned.
                androidHttpTransport.call(SOAP_ACTION, envelope);
                // Retrieve the result
                results = envelope.getResponse();

            } catch (Exception ex) {
            }
            return results;
        }

        /**
         * Same request shape as CallStoreProcedure but calls ExecuteSP. Used for the delete and
         * the quota reset, where a primitive result is expected.
         */
        public Object CallExecuteSP(String SPName, String Param, String PValue) {
            String dbname = Global.getInstance().getDbName();
            String serverName = Global.getInstance().getServerName();
            String METHOD_NAME = "ExecuteSP";
            String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;

            // On failure this String comes back. The SALESLINEDELETE handling turns that into the
            // delete-failed toast.
            Object results = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {


                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), METHOD_NAME);

                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", Param);
                request.addProperty("ParamVal", PValue);
                request.addProperty("ServerName", serverName);
                request.addProperty("DBName", dbname);

                // Create the envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                // Create the transport
                HttpTransportSE androidHttpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));

                androidHttpTransport.call(SOAP_ACTION, envelope);
                // Retrieve the result
                results = envelope.getResponse();
            } catch (Exception ex) {
            }
            // Either the envelope's response object or the fallback String.
            return results;
        }

    }
}
