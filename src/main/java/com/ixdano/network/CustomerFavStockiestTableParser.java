/*
 * Copies a SOAP dataset reply into the list held by the MCustomerFavLotStockiestTable singleton.
 * parseData empties that list and reads the diffgram at property 1 of the reply. For each row of
 * the dataset under it, parseData fills a new model through setModetData and passes it to
 * setListItems. It returns true when the diffgram has content, even if there are no rows, and
 * false when it is empty or when any step throws.
 */
package com.ixdano.network;

import com.ixdano.model.MCustomerFavLotStockiestTable;

import org.ksoap2.serialization.SoapObject;

public class CustomerFavStockiestTableParser {

	/**
	 * Holds the column currently being copied. It is overwritten for every column of every row.
	 */
	private enuCustomerFavStockiestTable enumValue;
	
	/**
	 * Column names read from each row, in this order. Each name must equal an enum constant name
	 * exactly, or valueOf throws and parseData returns false.
	 */
	public static  String[] ResultEntryTableParams = {

		"LotteryMasterID",
		"TicketName",
		"GrP",
		"Status",
		"GroupCode"
	};

	public enum enuCustomerFavStockiestTable {
	
		LotteryMasterID,
		TicketName,
		GrP,
		Status,
		GroupCode
		
	}
	public boolean parseData(Object responce) {

		try{
		SoapObject resObj = (SoapObject) responce;

		MCustomerFavLotStockiestTable  mData = MCustomerFavLotStockiestTable.getInstance();
		
		// The list is cleared before parsing, so a throw partway through leaves only the rows
		// handed over up to that point.
		mData.getListItems().clear();
		
		SoapObject diffgram = (SoapObject) resObj.getProperty(1);
		
		// An element with no children prints as anyType{}, so this test separates an empty reply
		// from one that carries a dataset.
		if(!diffgram.toString().equals("anyType{}")){
			SoapObject newDtSet = (SoapObject) diffgram.getProperty(0);
			
			int propertyCount = newDtSet.getPropertyCount();
			
			for (int i = 0; i < propertyCount; i++) {
				String val = "";
				SoapObject objRow = (SoapObject) newDtSet.getProperty(i);
				
				MCustomerFavLotStockiestTable  dummyModel = new MCustomerFavLotStockiestTable ();
				
				for(int j = 0; j < ResultEntryTableParams.length ; j++){
					enumValue = enuCustomerFavStockiestTable.valueOf(ResultEntryTableParams[j]);
					// Columns that are absent, or that print as anyType{}, are skipped and stay
					// unset on this model.
					if(objRow.hasProperty(ResultEntryTableParams[j])){
						if (!objRow.getProperty(ResultEntryTableParams[j]).toString().equals("anyType{}")) {
							val = objRow.getProperty(ResultEntryTableParams[j]).toString();

							setModetData(enumValue,dummyModel, val);
							
						}
						
					}
					
				}
				
				mData.setListItems(dummyModel);
			}
					
			return true;
		}
			return false;
		}catch (Exception e) {
			return false;
		}
	
		
	}

	/**
	 * Routes one column value to its setter by enum constant. Any constant without a case is
	 * ignored.
	 */
	void setModetData(enuCustomerFavStockiestTable field, MCustomerFavLotStockiestTable mData,String data){
		
		switch (field) {
		
		case LotteryMasterID:
			mData.setLotteryMasterID(data);
			break;
		case TicketName:
			mData.setTicketName(data);
			break;
		case GrP:
			mData.setGrP(data);
			break;
		case GroupCode:
			mData.setGrP(data);
			break;
			
		case Status:
			mData.setStatus(data);
			break;
				
		}
	}
	
}
