/*
 * Supplies rows for a list of result-structure reports in one of two layouts, chosen by tabletype.
 * With "2" the adapter reads listItemsEntry and fills an entry block with ticket name, result date
 * and up to six prize rows. Any other value reads listItems, and only "1" fills the flat table
 * row. getCount, getItem and getView all branch on the same tabletype, so the count always comes
 * from the list that getView indexes. For case "1", column visibility also depends on flags read
 * from the MUserLogin singleton on every row.
 */
package com.ixdano.ListAdaptor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MResultEntryData;
import com.ixdano.model.MResultEntryPricePositionData;
import com.ixdano.model.MResultEntryWinningData;
import com.ixdano.model.MResultStructur_EntryRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;

import java.util.List;

/**
 * Holds both lists, but only one is read for a given tabletype. With "2", listItems is never
 * touched, and with any other value listItemsEntry is never touched, so the unused one may even be
 * null.
 */
public class RptResultStructure_EntryAdaptor extends BaseAdapter {
    private List<MResultStructur_EntryRPTTable> listItems;
    private List<MResultEntryData> listItemsEntry;
    private Activity context;
    /**
     * Must be non-null, because getCount and getItem call equals on it outside any try. It is
     * public, so changing it after construction switches which list backs the adapter.
     */
    public String  tabletype=null;
    public RptResultStructure_EntryAdaptor(Activity context, List<MResultStructur_EntryRPTTable> listItems, List<MResultEntryData> listItemsEntry, String tabletype) {
        this.listItems = listItems;
        this.listItemsEntry = listItemsEntry;
        this.context = context;
        this.tabletype=tabletype;
    }



    /**
     * Example: with tabletype "2" and three entries, the list shows three rows whatever the size
     * of listItems.
     */
    @Override
    public int getCount() {
        if(tabletype.equals("2"))
        {
            return listItemsEntry.size();
        }
        else
        {
            return listItems.size();
        }

    }

    /**
     * Reads from the same list that getCount measured, so any position below getCount is in range.
     */
    @Override
    public Object getItem(int position) {
        if(tabletype.equals("2"))
        {
            return listItemsEntry.get(position);
        }
        else
        {
            return listItems.get(position);
        }


    }

    /**
     * Every row reports id 0, so ids don't tell rows apart and only the position identifies an
     * item.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a fresh row on every call instead of using the recycled view argument. It then
     * shows one of two blocks, stripes it and fills it from the list that tabletype picks. Any
     * exception is caught, and the row is returned as far as it got.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();

        View rowView = null;

        try {
            // With a null root the attach flag has no effect, and the inflated layout root itself
            // is returned as the row.
            rowView = inflater.inflate(R.layout.rpt_result_structure_entry_list, null, true);


            TextView txtTicketName = (TextView) rowView.findViewById(R.id.txtTicketName);
            TextView txtWinningNo = (TextView) rowView.findViewById(R.id.txtWinningNo);
            TextView txtGroupCode = (TextView) rowView.findViewById(R.id.txtGroupCode);
            TextView txtResultDate = (TextView) rowView.findViewById(R.id.txtResultDate);
            TextView txtStartDate = (TextView) rowView.findViewById(R.id.txtStartDate);
            TextView txtEndDate = (TextView) rowView.findViewById(R.id.txtEndDate);
            TextView txtPrizePos = (TextView) rowView.findViewById(R.id.txtPrizePos);
            TextView txtAmount = (TextView) rowView.findViewById(R.id.txtAmount);
            TextView txtPrizeDigit = (TextView) rowView.findViewById(R.id.txtPrizeDigit);
            TextView txtPrizeCount = (TextView) rowView.findViewById(R.id.txtPrizeCount);
            TextView txtStockistAmt = (TextView) rowView.findViewById(R.id.txtStockistAmt);
            TextView txtSubStockistAmt = (TextView) rowView.findViewById(R.id.txtSubStockistAmt);
            TextView txtAgent = (TextView) rowView.findViewById(R.id.txtAgent);

            // These belong to the entry block used by tabletype "2", while the views above belong
            // to the flat block.
            TextView txtTicketNameE = (TextView) rowView.findViewById(R.id.txtTicketNameE);
            TextView txtGroupCodeE = (TextView) rowView.findViewById(R.id.txtGroupCodeE);
            TextView txtResultDateE = (TextView) rowView.findViewById(R.id.txtResultDateE);
            LinearLayout linearRows=(LinearLayout)rowView.findViewById(R.id.linearRows);
            LinearLayout linearRowsEntry=(LinearLayout)rowView.findViewById(R.id.linearRowsEntry);
            
            // Only one block is visible per row. The other is set to GONE so that it takes no
            // space.
            if(tabletype.equals("2"))
            {
                linearRows.setVisibility(View.GONE);
                linearRowsEntry.setVisibility(View.VISIBLE);
            }
            else
            {
                linearRows.setVisibility(View.VISIBLE);
                linearRowsEntry.setVisibility(View.GONE);
            }




            // Stripes alternate by position: 0 gets table_data_row_odd, 1 gets
            // table_data_row_even, 2 gets odd again. Both blocks are coloured, so whichever one is
            // visible carries the stripe.
            if (position % 2 == 1) {

                linearRows.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
                linearRowsEntry.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
            } else {

                linearRows.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
                linearRowsEntry.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
            }

            int _showStockistWinning = 0, _showSubStockistWinning = 0, _showAgentWinning = 0;

            // These are parsed for every row and every tabletype, although only case "1" uses
            // them. A missing or non-numeric value throws NumberFormatException, and the catch
            // then returns a row with only visibility and colour set.
            _showStockistWinning = Integer.parseInt(MUserLogin.getInstance().getShowStockistWinning());
            _showSubStockistWinning = Integer.parseInt(MUserLogin.getInstance().getShowSubStockistWinning());
            _showAgentWinning = Integer.parseInt(MUserLogin.getInstance().getShowAgentWinning());


            LinearLayout linearRowsEntryWinningData1,linearRowsEntryWinningData2,linearRowsEntryWinningData3,linearRowsEntryWinningData4,linearRowsEntryWinningData5,linearRowsEntryWinningData6;
            TextView txtPrizePosE1,txtPrizePosE2,txtPrizePosE3,txtPrizePosE4,txtPrizePosE5,txtPrizePosE6,
                    txtAmountE1,txtAmountE2,txtAmountE3,txtAmountE4,txtAmountE5,txtAmountE6,
                    txtWinningNoE1,txtWinningNoE2,txtWinningNoE3,txtWinningNoE4,txtWinningNoE5,txtWinningNoE6;


            // A tabletype other than "1" or "2" matches neither case. The visible flat block then
            // gets no text from this method.
            switch (tabletype) {
                case "1":
                    // A flag of 0 hides the matching amount column; any other value leaves that
                    // column as the layout has it.
                    if (_showStockistWinning == 0)
                    {
                        txtStockistAmt.setVisibility(View.GONE);
                    }
                    if (_showSubStockistWinning == 0)
                    {
                        txtSubStockistAmt.setVisibility(View.GONE);
                    }
                    if(_showAgentWinning==0)
                    {
                        txtAgent.setVisibility(View.GONE);
                    }

                    //Set Data
                    txtAgent.setVisibility(View.GONE);
                    txtStockistAmt.setVisibility(View.GONE);
                    txtStartDate.setVisibility(View.GONE);

                    // Each getter reads listItems.get(position). The position is in range because
                    // getCount used listItems.size() for this case.
                    txtTicketName.setText(listItems.get(position).getTicket_x0020_Name());
                    txtPrizePos.setText(listItems.get(position).getPrize_x0020_Position());
                    txtAmount.setText(listItems.get(position).getAmount());
                    txtWinningNo.setText(listItems.get(position).getWining_x0020_No());
                    txtResultDate.setText(listItems.get(position).getResult_x0020_Date());
                    txtGroupCode.setText(listItems.get(position).getGroup_x0020_Code());
                    txtStartDate.setText(listItems.get(position).getStart_x0020_Date());
                    txtEndDate.setText(listItems.get(position).getEnd_x0020_Date());
                    txtPrizeDigit.setText(listItems.get(position).getPrize_x0020_Digit());
                    txtPrizeCount.setText(listItems.get(position).getPrize_x0020_Count());
                    txtStockistAmt.setText(listItems.get(position).getStockist_x0020_Amt());
                    txtSubStockistAmt.setText(listItems.get(position).getSub_x0020_Stockist_x0020_Amt());
                    txtAgent.setText(listItems.get(position).getAgent());
                    break;
                case "2":

                    // The six prize slots are looked up only in this branch, because only the
                    // entry block holds them.
                    linearRowsEntryWinningData1=(LinearLayout)rowView.findViewById(R.id.linearRowsEntryWinningData1);
                    linearRowsEntryWinningData2=(LinearLayout)rowView.findViewById(R.id.linearRowsEntryWinningData2);
                    linearRowsEntryWinningData3=(LinearLayout)rowView.findViewById(R.id.linearRowsEntryWinningData3);
                    linearRowsEntryWinningData4=(LinearLayout)rowView.findViewById(R.id.linearRowsEntryWinningData4);
                    linearRowsEntryWinningData5=(LinearLayout)rowView.findViewById(R.id.linearRowsEntryWinningData5);
                    linearRowsEntryWinningData6=(LinearLayout)rowView.findViewById(R.id.linearRowsEntryWinningData6);

                    txtPrizePosE1=(TextView)rowView.findViewById(R.id.txtPrizePosE1);
                    txtAmountE1=(TextView)rowView.findViewById(R.id.txtAmountE1);
                    txtWinningNoE1=(TextView)rowView.findViewById(R.id.txtWinningNoE1);

                    txtPrizePosE2=(TextView)rowView.findViewById(R.id.txtPrizePosE2);
                    txtAmountE2=(TextView)rowView.findViewById(R.id.txtAmountE2);
                    txtWinningNoE2=(TextView)rowView.findViewById(R.id.txtWinningNoE2);

                    txtPrizePosE3=(TextView)rowView.findViewById(R.id.txtPrizePosE3);
                    txtAmountE3=(TextView)rowView.findViewById(R.id.txtAmountE3);
                    txtWinningNoE3=(TextView)rowView.findViewById(R.id.txtWinningNoE3);

                    txtPrizePosE4=(TextView)rowView.findViewById(R.id.txtPrizePosE4);
                    txtAmountE4=(TextView)rowView.findViewById(R.id.txtAmountE4);
                    txtWinningNoE4=(TextView)rowView.findViewById(R.id.txtWinningNoE4);

                    txtPrizePosE5=(TextView)rowView.findViewById(R.id.txtPrizePosE5);
                    txtAmountE5=(TextView)rowView.findViewById(R.id.txtAmountE5);
                    txtWinningNoE5=(TextView)rowView.findViewById(R.id.txtWinningNoE5);

                    txtPrizePosE6=(TextView)rowView.findViewById(R.id.txtPrizePosE6);
                    txtAmountE6=(TextView)rowView.findViewById(R.id.txtAmountE6);
                    txtWinningNoE6=(TextView)rowView.findViewById(R.id.txtWinningNoE6);



                    // The position is bounded by listItemsEntry.size(), which getCount returned
                    // for tabletype "2".
                    MResultEntryData resultEntryData= listItemsEntry.get(position);


                    txtTicketNameE.setText(resultEntryData.getTicketName());
                    txtResultDateE.setText(resultEntryData.getResultDate());



                    // If getWinningData returns null, the size call below throws and is caught.
                    // Ticket name and result date are already set by then.
                    List<MResultEntryWinningData> wData=resultEntryData.getWinningData();

                    // Winning-data entry i goes into slot i+1. Only indices 0 to 5 have a slot,
                    // and later entries fall through the switch without being shown.
                    for (int i=0;i<wData.size();i++)
                    {
                        String prizePos=wData.get(i).getPrizePosition();
                        String amount=wData.get(i).getAmount();
                        StringBuilder winNo= new StringBuilder();

                        List<MResultEntryPricePositionData > pPData=wData.get(i).getWiningNo();
                        // Joins the winning numbers with ", ": numbers 12, 34 and 56 give "12, 34,
                        // 56". An empty list leaves the text empty.
                        for (int j=0;j<pPData.size();j++)
                        {
                            if (j > 0)
                            {
                                winNo.append(", "+pPData.get(j).getWiningNo());
                            }
                            else
                            {
                                winNo.append(pPData.get(j).getWiningNo());
                            }
                        }

                        // A slot is made visible only when an entry exists for it. Slots without
                        // an entry keep whatever visibility the layout gives them.
                        switch (i)
                        {
                            case 0:
                                linearRowsEntryWinningData1.setVisibility(View.VISIBLE);
                                txtPrizePosE1.setText(prizePos);
                                txtAmountE1.setText(amount);
                                txtWinningNoE1.setText(winNo);
                                break;
                            case 1:
                                linearRowsEntryWinningData2.setVisibility(View.VISIBLE);
                                txtPrizePosE2.setText(prizePos);
                                txtAmountE2.setText(amount);
                                txtWinningNoE2.setText(winNo);
                                break;
                            case 2:
                                linearRowsEntryWinningData3.setVisibility(View.VISIBLE);
                                txtPrizePosE3.setText(prizePos);
                                txtAmountE3.setText(amount);
                                txtWinningNoE3.setText(winNo);
                                break;
                            case 3:
                                linearRowsEntryWinningData4.setVisibility(View.VISIBLE);
                                txtPrizePosE4.setText(prizePos);
                                txtAmountE4.setText(amount);
                                txtWinningNoE4.setText(winNo);
                                break;
                            case 4:
                                linearRowsEntryWinningData5.setVisibility(View.VISIBLE);
                                txtPrizePosE5.setText(prizePos);
                                txtAmountE5.setText(amount);
                                txtWinningNoE5.setText(winNo);
                                break;
                            case 5:
                                linearRowsEntryWinningData6.setVisibility(View.VISIBLE);
                                txtPrizePosE6.setText(prizePos);
                                txtAmountE6.setText(amount);
                                txtWinningNoE6.setText(winNo);
                                break;
                        }
                    }


                    break;
            }


            return rowView;
        }
        catch (Exception e)
        {
            // The error is sent to MainActivity.ErrorLog only when a network is available;
            // otherwise it is dropped. The first stack frame records where the failure happened.
            if (NetworkUtils.isNetworkAvailable(context)){
            MainActivity.ErrorLog("RptResultStructure_EntryAdaptor", "getView", e.toString(), String.valueOf(e.getStackTrace()[0]), context);}
        }
        // This line is reached only after an exception. It returns the partly filled row, or null
        // if inflation itself failed.
        return rowView;

    }
}
