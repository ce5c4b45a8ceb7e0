/*
 * Reads a SOAP dataset reply into the payment list of the MDepositAmountCustomerData singleton.
 * parseData clears the list and adds one model with no fields set. It then builds a model for each
 * row of the dataset under the diffgram through setModetData and passes each one to
 * setPaymentList. It returns true when the diffgram has content and false when it is empty or when
 * any step throws.
 */
package com.ixdano.network;

import com.ixdano.model.MDepositAmountCustomerData;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.ksoap2.serialization.SoapObject;
import java.util.Locale;

public class DepositAmountCustomerDataParser {

	/**
	 * Holds the column being copied. It is rewritten for every column of every row.
	 */
	private enuMDepositAmountCustomerData enumValue;
	
	/**
	 * Each entry must match an enum constant name, or valueOf throws and parseData returns false.
	 */
	public static  String[] DepositAmtPaymentParams = {
		"UserLoginID",
		"Customer",
		"TypeOfLoginID",
		"Description"
	};

	public enum enuMDepositAmountCustomerData {
	
		UserLoginID,
		Customer,
		TypeOfLoginID,
		Description
	}
	public boolean parseData(Object responce) {

		try{
		SoapObject resObj = (SoapObject) responce;

		MDepositAmountCustomerData  dummyModelmData = new MDepositAmountCustomerData();
		dummyModelmData = MDepositAmountCustomerData.getInstance();
		
		dummyModelmData.getPaymentList().clear();
		// This model is handed over right after the clear, so it comes before every parsed row in
		// the list.
		dummyModelmData.setPaymentList(new MDepositAmountCustomerData());
		
		SoapObject diffgram = (SoapObject) resObj.getProperty(1);
		
		if(!diffgram.toString().equals("anyType{}")){
			SoapObject newDtSet = (SoapObject) diffgram.getProperty(0);
			
			int propertyCount = newDtSet.getPropertyCount();
			
			for (int i = 0; i < propertyCount; i++) {
				String val = "";
				SoapObject objRow = (SoapObject) newDtSet.getProperty(i);
				
				MDepositAmountCustomerData  dummyModel = new MDepositAmountCustomerData();
				
				for(int j = 0; j < DepositAmtPaymentParams.length ; j++){
					enumValue = enuMDepositAmountCustomerData.valueOf(DepositAmtPaymentParams[j]);
					// A missing column is set to an empty string, but a present column that prints
					// as anyType{} is skipped and keeps the model's default.
					if(objRow.hasProperty(DepositAmtPaymentParams[j])){
						if (!objRow.getProperty(DepositAmtPaymentParams[j]).toString().equals("anyType{}")) {
							val = objRow.getProperty(DepositAmtPaymentParams[j]).toString();

							setModetData(enumValue,dummyModel, val);
							
						}
						
					}else {
						setModetData(enumValue,dummyModel, "");
					}
					
				}
				
				dummyModelmData.setPaymentList(dummyModel);
			}
					
			return true;
		}
			return false;
		}catch (Exception e) {
			return false;
		}
	
		
	}


	/**
	 * Parses a yyyy-MM-dd'T'HH:mm:ss timestamp and returns it as yyyy-MM-dd HH:mm:ss. On a
	 * ParseException it prints the stack trace and returns null.
	 */
	String dateFormater(String date){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		
		String dateObj = null;
		try {
			// parse reads only as far as the pattern needs, so the suffix appended after the
			// seconds is never read.
			dateObj = dateFormat1.format(dateFormat.parse(date+"-2016"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateObj;
	}

	
	void setModetData(enuMDepositAmountCustomerData field, MDepositAmountCustomerData mData,String data){
		
		switch (field) {
		
		case UserLoginID:
			mData.setUserLoginID(data);
			break;
		case Customer:
			mData.setCustomer(data);
			break;
		case TypeOfLoginID:
			mData.setTypeOfLoginID(data);
			break;
		case Description:
			mData.setDescription(data);
			break;
			
		}
	}
	
}
