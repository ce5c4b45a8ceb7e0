/*
 * Parses one sales bill from a SOAP response. The table's first row fills the
 * MLoteryDetailsHeaderData singleton, and each later row becomes an MLotery added to the shared
 * MLotery list. Header columns come from NetworkUtils.SalesBillHeaderParams and line columns from
 * the caller's Proparams, each matched by name to an enumData constant and routed through
 * setModetData1 or setModetData. The header is written before the line list is cleared, so a
 * failure while reading the header leaves the previous lines in place.
 */
package com.ixdano.network;

import android.content.Context;

import com.ixdano.model.MLotery;
import com.ixdano.model.MLoteryDetailsHeaderData;
import com.ixdano.utils.enumData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class SalesDetailsParser {

    public Date dateString;
    private final Context context;
    private enumData.enumSalesBillDetailDataParser enumSalesBillDataParser;
    private enumData.enumSalesBillDetailDataParser1 enumSalesBillDEtail1;

    public SalesDetailsParser(Context context) {
        super();
        this.context = context;
    }

    public boolean parseData(Object responce, String[] Proparams) {
        try {
            String[] Header = NetworkUtils.SalesBillHeaderParams;
            SoapObject pii = (SoapObject) responce;
            SoapObject pii1 = (SoapObject) pii.getProperty(1);
            // Unlike the other parsers, an empty result returns true here and touches neither the
            // header nor the line list.
            if (pii1.toString().equals("anyType{}")) {
                return true;
            } else {
                SoapObject root = (SoapObject) pii1.getProperty(0);

                // The first row holds the bill header, the remaining rows the lottery lines
                MLoteryDetailsHeaderData headerData = MLoteryDetailsHeaderData.getInstance();
                // The header singleton is never cleared, so its fields are overwritten only for
                // columns this row supplies, and a present but empty column leaves the previous
                // bill's value.
                for (int i = 0; i < Header.length; i++) {
                    // Row 0 must exist, because an empty table makes getProperty throw and the
                    // parse return false.
                    SoapObject s_deals = (SoapObject) root.getProperty(0);
                    enumSalesBillDEtail1 = enumData.enumSalesBillDetailDataParser1.valueOf(Header[i]);
                    if (s_deals.hasProperty(Header[i])) {
                        if (!s_deals.getProperty(Header[i]).toString().equals("anyType{}")) {
                            String data = s_deals.getProperty(Header[i]).toString();

                            setModetData1(enumSalesBillDEtail1, headerData, data);
                        }
                    } else {
                        setModetData1(enumSalesBillDEtail1, headerData, "");
                    }
                }


                MLotery MLotery1 = MLotery.getInstance();
                MLotery1.getLoteriesList().clear();
                // Starting at 1 skips the header row, so a table with only a header yields an
                // empty line list and true.
                for (int i = 1; i < root.getPropertyCount(); i++) {
                    MLotery MLotery2 = new MLotery();
                    for (int j = 0; j < Proparams.length; j++) {
                        SoapObject s_deals = (SoapObject) root.getProperty(i);

                        enumSalesBillDataParser = enumData.enumSalesBillDetailDataParser.valueOf(Proparams[j]);
                        if (s_deals.hasProperty(Proparams[j])) {
                            if (!s_deals.getProperty(Proparams[j]).toString().equals("anyType{}")) {
                                String data = s_deals.getProperty(Proparams[j]).toString();

                                setModetData(enumSalesBillDataParser, MLotery2, data);
                            }

                        } else {
                            // A missing column sends an empty string, which makes SalesAmount and
                            // Counts throw during number parsing, so parseData returns false with
                            // the lines added so far.
                            setModetData(enumSalesBillDataParser, MLotery2, "");

                        }
                    }

                    MLotery1.setLoteriesList(MLotery2);

                }
                return true;
            }
        } catch (Exception ex) {
            return false;
        }

    }

    void setModetData1(enumData.enumSalesBillDetailDataParser1 type, MLoteryDetailsHeaderData billData, String data) {
        switch (type) {
            case salesid:
                billData.setSalesid(data);
                break;
            case Customer:
                billData.setCustomer(data);
                break;
            case UserName:
                billData.setUserName(data);
                break;
            case SalesDate:
                // convert returns null when the date cannot be parsed, including for the empty
                // string sent for a missing column, so the stored date may be null.
                billData.setSalesDate(convert(data));
                break;
            case TypeOfLoginID:
                billData.setTypeOfLoginID(data);
                break;
            default:
                break;
        }
    }

    void setModetData(enumData.enumSalesBillDetailDataParser type, MLotery billData, String data) {
        switch (type) {
            case SalesID:
                billData.setSalesID(data);
                // Any line whose SalesID setter runs, including with an empty string for a missing
                // column, is marked selected.
                billData.setSelected(true);
                break;
            case LotteryMasterID:
                billData.setLotteryID(data);
                break;
            case SerialNo:
                billData.setSerialNo(data);
                break;
            case SalesAmount:
                billData.setAmount(Double.valueOf(data));
                break;

            case Counts:
                // Counts must be a plain decimal integer, so a value such as 3.0 throws and fails
                // the parse.
                billData.setCount(Integer.parseInt(data));
                break;

            case TicketName:
                billData.setTicketName(data);
                break;

            case TicketLength:
                billData.setTicketLength(data);
                break;

            case rate:
                billData.setRate(data);
                break;

            case TicketLength1:
                billData.setTicketLength1(data);
                break;

            case Editable:
                billData.setEditable(data);
                break;

            case SalesDetailID:
                billData.setSalesDetailID(data);
                break;
        }

    }

    /**
     * Text before a T is read as yyyy-MM-dd, a leading dash-separated field above 13 as a year,
     * and anything else as MM-dd-yyyy, all written out as dd-MM-yyyy. On any parse failure it
     * returns null instead of the input.
     */
    public String convert(String dateString) {
        String convertedString = null;
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        try {
            if (dateString.contains("T")) {
                String formatStart = "yyyy-MM-dd";
                String[] arr = dateString.split("T");
                dateString = arr[0];
                dateFormatter = new SimpleDateFormat(formatStart);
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
                String formatStart = "MM-dd-yyyy";
                dateFormatter = new SimpleDateFormat(formatStart);
                Date date = dateFormatter.parse(dateString);
                dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                convertedString = dateFormatter.format(date);
            }
            return convertedString;

        } catch (Exception e) {

        }
        return convertedString;
    }
}
