/*
 * Fills the shared MLoteryDetail list with sales bills from a SOAP response and shows them by
 * setting a new EditSalesDataEditSalesParentAdapter on the table view held by Global. The caller
 * supplies the column names, and each must match a constant of enumData.enumSalesBillDataParser.
 * setModetData stores each value, reformatting the sale date through convert and the total to two
 * decimals. parseData returns nothing and swallows every exception, so callers cannot tell a
 * failed parse from a successful one.
 */
package com.ixdano.network;

import android.content.Context;

import com.ixdano.lib_table.adapter.EditSalesDataEditSalesParentAdapter;
import com.ixdano.model.MLoteryDetail;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class SalesBillParser {

    public Date dateString;
    private enumData.enumSalesBillDataParser salesBillEnumValue;
    private final Context context;

    /**
     * The Global argument is not stored, and the table view is fetched from Global.getInstance()
     * at parse time.
     */
    public SalesBillParser(Context context, Global globle) {
        super();
        this.context = context;
    }

    public void parseData(Object responce, String[] Proparams) {
        try {
            SoapObject pii = (SoapObject) responce;
            SoapObject pii1 = (SoapObject) pii.getProperty(1);
            // An empty result clears the list but leaves the table adapter as it was.
            if (pii1.toString().equals("anyType{}")) {
                MLoteryDetail.getInstance().getMLoteryDetailList().clear();
            } else {
                SoapObject root = (SoapObject) pii1.getProperty(0);
                MLoteryDetail  MLoteryDetail1 = MLoteryDetail.getInstance();
                MLoteryDetail1.getMLoteryDetailList().clear();
                for (int i = 0; i < root.getPropertyCount(); i++) {
                    MLoteryDetail mLoteryDetail = new MLoteryDetail();
                    for (int j = 0; j < Proparams.length; j++) {
                        SoapObject s_deals = (SoapObject) root.getProperty(i);
                        salesBillEnumValue = enumData.enumSalesBillDataParser.valueOf(Proparams[j]);
                        if (s_deals.hasProperty(Proparams[j])) {
                            if (!s_deals.getProperty(Proparams[j]).toString().equals("anyType{}")) {
                                String data = s_deals.getProperty(Proparams[j]).toString();

                                setModetData(salesBillEnumValue, mLoteryDetail, data);
                            }
                        } else {
                            setModetData(salesBillEnumValue, mLoteryDetail, "");

                        }
                    }
                    MLoteryDetail1.setMLoteryDetailList(mLoteryDetail);
                }
                // The adapter is built only after all rows are added, and only on the non-empty
                // path.
                Global.getInstance().getEditSalesTableView().setDataAdapter(new EditSalesDataEditSalesParentAdapter(context, MLoteryDetail1.getMLoteryDetailList()));
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Normalises a date string to dd-MM-yyyy and returns the input unchanged when it cannot be
     * parsed. A value containing T keeps only the part before it and reads that as yyyy-MM-dd.
     * Otherwise a first dash-separated field above 13 is taken as a year, and a field of 13 or
     * less as a month in MM-dd-yyyy, so a leading 05 is read as month five. An empty string fails
     * parseInt and comes back as is.
     */
    public String convert(String dateString) {
        String convertedString = dateString;
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        try {
            if (dateString.contains("T")) {
                String format = "yyyy-MM-dd";
                String[] arr = dateString.split("T");
                dateString = arr[0];
                dateFormatter = new SimpleDateFormat(format);
                Date date = dateFormatter.parse(dateString);
                dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                convertedString = dateFormatter.format(date);
            } else if (Integer.parseInt(dateString.split("-")[0]) > 13) {
                String formatStart = "yyyy-MM-dd";
                dateFormatter = new SimpleDateFormat(formatStart);
                Date date = dateFormatter.parse(dateString);
                dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                convertedString = dateFormatter.format(date);
            } else {
                Date date = new SimpleDateFormat("MM-dd-yyyy", Locale.US).parse(dateString);
                dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                convertedString = dateFormatter.format(date);
            }
        } catch (Exception e) {

        }
        return convertedString;
    }

    void setModetData(enumData.enumSalesBillDataParser type, MLoteryDetail MLoteryDetail, String data) {
        switch (type) {
            case SalesID:
                MLoteryDetail.setSalesID(data);
                break;
            case SalesDate:
                data = convert(data);
                MLoteryDetail.setSalesDate(data);
                break;
            case Customer:
                MLoteryDetail.setCustomer(data);
                break;
            case Counts:
                MLoteryDetail.setCounts(data);
                break;
            case nick:
            case Nick:
                // Both nick and Nick reach setNick, but an empty value, including the one sent for
                // a missing column, is not stored, so the entry keeps its default.
                if (!data.isEmpty())
                    MLoteryDetail.setNick(data);
                break;
            case TotalAmt:
                try {
                    // With a dot-decimal default locale, 150 is stored as 150.00, while an
                    // unparsable value, including an empty string, is caught below and TotalAmt
                    // stays unset.
                    double amount = Double.parseDouble(data);
                    double newamount = Math.floor(amount * 100) / 100;
                    MLoteryDetail.setTotalAmt(String.format("%.2f", amount));
                } catch (Exception e) {

                }
                break;
        }
    }
}
