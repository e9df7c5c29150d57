/*
 * Holds text for three network error cases, serviceException, unConnectServer and userNetworkUn,
 * each paired with a field of the same name plus Str. The getters and setters map one-to-one to
 * the fields and do no formatting.
 */
package app.bean;

public class NetworkErrorMessages {
	/**
	 * Each base field and its Str twin are set separately. Setting one leaves the other as it was,
	 * which is null by default.
	 */
	public String serviceException;
	public String serviceExceptionStr;
	public String unConnectServer;
	public String unConnectServerStr;
	public String userNetworkUn;
	public String userNetworkUnStr;

	public String getServiceException() {
		return serviceException;
	}

	public String getServiceExceptionStr() {
		return serviceExceptionStr;
	}

	public String getUnConnectServer() {
		return unConnectServer;
	}

	public String getUnConnectServerStr() {
		return unConnectServerStr;
	}

	public String getUserNetworkUn() {
		return userNetworkUn;
	}

	public String getUserNetworkUnStr() {
		return userNetworkUnStr;
	}

    public void setServiceException(String serviceException) {
		this.serviceException = serviceException;
	}

	public void setServiceExceptionStr(String serviceExceptionStr) {
		this.serviceExceptionStr = serviceExceptionStr;
	}

	public void setUnConnectServer(String unConnectServer) {
		this.unConnectServer = unConnectServer;
	}

	public void setUnConnectServerStr(String unConnectServerStr) {
		this.unConnectServerStr = unConnectServerStr;
	}

	public void setUserNetworkUn(String userNetworkUn) {
		this.userNetworkUn = userNetworkUn;
	}

	public void setUserNetworkUnStr(String userNetworkUnStr) {
		this.userNetworkUnStr = userNetworkUnStr;
	}


}
