/*
 * Turns a SOAP dataset reply into the payment list of the MDepositAmountPaymentData singleton, one
 * model per row. parseData clears the list and walks the rows under the diffgram at property 1.
 * setModetData fills each model from the Customer, PaymentDate and Amount columns, and PaymentDate
 * is rewritten by dateFormater. It returns true when the diffgram has content and false when it is
 * empty or when any step throws.
 */
package com.ixdano.network;

import com.ixdano.model.MDepositAmountPaymentData;

import java.text.SimpleDateFormat;

import org.ksoap2.serialization.SoapObject;
import java.util.Locale;

public class DepositAmountPaymentDataParser {

	/**
	 * Holds the column currently being copied. It is overwritten on every pass of the inner loop.
	 */
	private enuMDepositAmountPaymentData enumValue;
	
	/**
	 * The strings must equal the enum constant names, because valueOf maps them one-to-one.
	 */
	public static  String[] DepositAmtPaymentParams = {

		"Customer",
		"PaymentDate",
		"Amount"	
	};

	public enum enuMDepositAmountPaymentData {
	
		Customer,
		PaymentDate,
		Amount		
	}
	public boolean parseData(Object responce) {

		try{
		SoapObject resObj = (SoapObject) responce;

		MDepositAmountPaymentData  dummyModelmData = MDepositAmountPaymentData.getInstance();
		
		// Clearing first means a throw partway through leaves a partly rebuilt list.
		dummyModelmData.getPaymentList().clear();
		
		SoapObject diffgram = (SoapObject) resObj.getProperty(1);
		
		if(!diffgram.toString().equals("anyType{}")){
			SoapObject newDtSet = (SoapObject) diffgram.getProperty(0);
			
			int propertyCount = newDtSet.getPropertyCount();
			
			for (int i = 0; i < propertyCount; i++) {
				String val = "";
				SoapObject objRow = (SoapObject) newDtSet.getProperty(i);
				
				MDepositAmountPaymentData  dummyModel = new MDepositAmountPaymentData();
				
				for(int j = 0; j < DepositAmtPaymentParams.length ; j++){
					enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[j]);
					// A missing column becomes an empty string, while a column printing as
					// anyType{} is skipped.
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
	 * Parses timestamps shaped yyyy-MM-dd'T'HH:mm:ss and renders them as yyyy-MM-dd HH:mm:ss. It
	 * returns null when the input does not parse, including "".
	 */
	String dateFormater(String date){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		
		String dateObj = null;
		try {
			// The appended suffix falls after the seconds field, and parse stops once the pattern
			// is matched.
			dateObj = dateFormat1.format(dateFormat.parse(date+"-2016"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateObj;
	}

	
	void setModetData(enuMDepositAmountPaymentData field, MDepositAmountPaymentData mData,String data){
		
		switch (field) {
		
		
		case Customer:
			mData.setCustomer(data);
			break;
		case PaymentDate:
			// When the column is missing it arrives here as an empty string, so the stored payment
			// date is null.
			mData.setPaymentDate(dateFormater(data.toString()));
			break;
		case Amount:
			mData.setAmount(data);
			break;
		}
	}
	
}
