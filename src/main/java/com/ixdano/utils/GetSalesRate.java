/*
 * Holds the values for one SOAP request that names a stored procedure, one parameter name and its
 * value, and the target server and database. Each field carries a request element name and an
 * order index through @JSoapReqField, and the plain getters and setters fill and read it.
 */
package com.ixdano.utils;

import com.ixdano.jsoap.annotations.JSoapClass;
import com.ixdano.jsoap.annotations.JSoapReqField;

@JSoapClass(namespace="http://tempuri.org/GetDataTableSP/")
public class GetSalesRate {

	/**
	 * Order indexes run from 0 to 4 with no gaps. A field added here needs the next free index so
	 * it does not clash with an existing one.
	 */
	@JSoapReqField(fieldName="SP_Name",order=0)
	private String SP_Name;
	
	@JSoapReqField(fieldName="Param",order=1)
	private String Param;
	
	@JSoapReqField(fieldName="ParamVal",order=2)
	private String ParamVal;
	
	@JSoapReqField(fieldName="ServerName",order=3)
	private String ServerName;
	
	@JSoapReqField(fieldName="DBName",order=4)
	private String DBName;
	
	public String getSP_Name() {
		return SP_Name;
	}
	
	public void setSP_Name(String sP_Name) {
		SP_Name = sP_Name;
	}
	
	public String getParam() {
		return Param;
	}
	
	public void setParam(String param) {
		Param = param;
	}
	
	public String getParamVal() {
		return ParamVal;
	}
	
	public void setParamVal(String paramVal) {
		ParamVal = paramVal;
	}
	
	public String getServerName() {
		return ServerName;
	}
	
	public void setServerName(String serverName) {
		ServerName = serverName;
	}
	
	public String getDBName() {
		return DBName;
	}
	
	public void setDBName(String dBName) {
		DBName = dBName;
	}
}
