/*
 * Holds network helpers: arrays of column names for SOAP rows, an SQL insert prefix for an
 * error-log table, a connectivity check and a builder for a one-button alert. The connectivity
 * check and the dialog builder are static and work only on what they are given.
 */
package com.ixdano.network;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

public class NetworkUtils {
    /**
     * Ends with "VALUES ", so a caller appends the parenthesised value list. The nine columns
     * listed fix the order those values must follow.
     */
    public static final String ErrorLogSql = "INSERT INTO [ErrorLog] (ErrorLogID, UserID, ErrorDate," +
            "ApplicationType,AppVersion,ModuleName,MethodName,ErrorMessage,ErrorMessageDtls) VALUES ";
    public static String[] loginParams = { "UserLoginID", "UserName", "Password", "Supplier", "Stockist", "SubStockist", "TypeOfLoginID", "IsActive", "CreateSubStockist", "CreateAgent", "ShowStockistWinning", "ShowAgentWinning", "ShowSubStockistWinning", "Createdby", "SerialNo", "Internet", "shownetpay", "PreferredDB", "PreferredDB", "Pin", "CommissionAgent", "PaymentType" };
    public static String[] customerParams = { "UserLoginID", "Customer", "TypeOfLoginID", "Description", "PreferredDB" };
    public static String[] SalesBillParams = { "SalesID", "SalesDate", "Customer", "Counts", "TotalAmt", "Nick", "nick" };
    public static String[] SalesBillDetailsParams = { "SalesID", "LotteryMasterID", "SerialNo", "Counts", "SalesAmount", "TicketName", "TicketLength", "rate", "TicketLength1", "Editable","SalesDetailID" };
    /**
     * These names match the cases LotteryDataParser.setModetData handles, including the spelling
     * TicketLenght, which enumLotteryDataParser.valueOf needs exactly.
     */
    public static String[] GetLotteryParams = {"LotteryMasterID", "TicketName", "DrawDate", "GroupCode", "TicketLenght", "StopageDate", "StopageTime"};
    public static String[] SalesBillHeaderParams = {"salesid", "Customer", "UserName", "SalesDate", "TypeOfLoginID"};
    public static String[] ResultEntryLoteryParams = {"salesid", "Customer", "UserName", "SalesDate", "TypeOfLoginID"};
    public static String[] TableDataParams = {"salesid", "Customer", "UserName", "SalesDate", "TypeOfLoginID"};

    /**
     * Returns false when there is no active network, when it is not connected, or when the lookup
     * throws, for example if the service comes back null. Exceptions are printed, not rethrown.
     */
    public static boolean isNetworkAvailable(final Context context) {
        boolean isnet=false;
        try {
            final ConnectivityManager connectivityManager = ((ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
            if(networkInfo!=null && networkInfo.isConnected()){
                isnet=true;
            }

        } catch (NullPointerException e) {
            e.printStackTrace();

        }catch (Exception e){
            e.printStackTrace();}
        return isnet;
    }

    /**
     * The dialog is created but not shown, so the caller must call show(). Its single Ok button
     * only dismisses it.
     */
    public static AlertDialog dialog(Context mContext, String title, String messege) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(messege);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        AlertDialog alert = builder.create();
        return alert;
    }
}
