/*
 * Reads a login reply from a SOAP service into the MUserLogin singleton. parseData takes the first
 * row of the dataset under the diffgram and copies each column named by the caller through
 * setModetData. It returns true when a row was read. When the diffgram is empty it shows a toast
 * asking for a valid password and returns false, and any exception also yields false.
 */
package com.ixdano.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.ixdano.model.MUserLogin;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumData;

import org.ksoap2.serialization.SoapObject;

public class LoginDataParser {

	private enumData.enumLoginParser enumLoginParse;
	private MUserLogin modelParse;
	public String TypeOfLoginId;
	private SharedPreferences.Editor editor;
	private final SharedPreferences sharedPreferences;
	private final Context context;
	private Global globle;
	/**
	 * Opens the private preferences file named LoginDtls and keeps the context, which the toast in
	 * parseData uses.
	 */
	public LoginDataParser(Context ctx ,Global globle) {
		this.context = ctx;
		sharedPreferences = context.getSharedPreferences("LoginDtls",	Context.MODE_PRIVATE);
		this.globle = globle;
	}

	/**
	 * Proparams sets which columns are read and in what order. Each entry must be the name of an
	 * enumLoginParser constant, or valueOf throws and the method returns false.
	 */
	public boolean parseData(Object responce,String[] Proparams) {

		try{
		SoapObject resObj = (SoapObject) responce;
		SoapObject diffgram = (SoapObject) resObj.getProperty(1);
		if(!diffgram.toString().equals("anyType{}")){
			
			SoapObject newDtSet = (SoapObject) diffgram.getProperty(0);
			
			// Only row 0 is read, and any further rows in the dataset are ignored.
			SoapObject loginDtls = (SoapObject) newDtSet.getProperty(0);
			
			String val= "";
			
			// The singleton is not cleared. A column that prints as anyType{} is skipped, so it
			// keeps whatever value an earlier login stored.
			MUserLogin modelParse  = MUserLogin.getInstance();
			for(int i = 0; i < Proparams.length ; i++){
				enumLoginParse = enumData.enumLoginParser.valueOf(Proparams[i]);
				
				if(loginDtls.hasProperty(Proparams[i])){
					
						if (!loginDtls.getProperty(Proparams[i]).toString().equals("anyType{}")) {
							val = loginDtls.getProperty(Proparams[i]).toString();

							setModetData(enumLoginParse,modelParse, val);
							
						}
				}else{
					// A column missing from the row is reset to an empty string.
					setModetData(enumLoginParse,modelParse, "");
				}
				
				
			}
					
			return true;
		}else{
			Toast.makeText(context, "Please Enter Valid Password", Toast.LENGTH_SHORT).show();
		}
			return false;
		}catch (Exception e) {
			return false;
		}
	
		
	}
	
	/**
	 * Maps each login column to its MUserLogin setter by enum constant. A constant without a case
	 * is ignored.
	 */
	void setModetData(enumData.enumLoginParser field,MUserLogin mUserLogin, String data){
		
		switch (field) {
		
			case UserLoginID:
				mUserLogin.setUserLoginID(data);
				break;
			case UserName:
				mUserLogin.setUserName(data);
				break;
			case Password:
				mUserLogin.setPassword(data);
				break;
			case Supplier:
				mUserLogin.setSupplier(data);
				break;
			case Stockist:
				mUserLogin.setStockist(data);
				break;
			case SubStockist:
				mUserLogin.setSubStockist(data);
				break;
			case TypeOfLoginID:
				mUserLogin.setTypeOfLoginID(data);
				break;
			case IsActive:
				mUserLogin.setIsActive(data);
				break;
			case CreateSubStockist:
				mUserLogin.setCreateSubStockist(data);
				break;
			case CreateAgent:
				mUserLogin.setCreateAgent(data);
				break;
			case ShowStockistWinning:
				mUserLogin.setShowStockistWinning(data);
				break;
			case ShowAgentWinning:
				mUserLogin.setShowAgentWinning(data);
				break;
			case ShowSubStockistWinning:
				mUserLogin.setShowSubStockistWinning(data);
				break;
			case Createdby:
				mUserLogin.setCreatedby(data);
				break;
			case SerialNo:
		
				mUserLogin.setSerialNo(data);
				break;
			case Internet:
				mUserLogin.setInternet(data);
				break;
			case shownetpay:
				mUserLogin.setShownetpay(data);
				break;
			case PreferredDB:
				mUserLogin.setPreferredDB(data);
				break;
			case Pin:
				mUserLogin.setPin(data);
				break;
			case CommissionAgent:
				mUserLogin.setCommissionAgent(data);
				break;
			case PaymentType:
				mUserLogin.setPaymentType(data);
				break;
			
		}
	}
}
