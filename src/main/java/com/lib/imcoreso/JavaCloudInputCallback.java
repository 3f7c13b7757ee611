/*
 * Serves as the callback object that IMCoreService.coreInit hands to ImCore.Init. It also holds an
 * optional CloudFetch listener, set through setListener. CancelRequest cancels that listener and
 * does nothing until one is set. postCloudAssociate stores the current millisecond clock in
 * requestTime and logs it.
 */
package com.lib.imcoreso;

import com.lib.pinyincore.OnCloudAssociateCandidate;

import cloudfetch.CloudFetch;

import app.storage.Logger2;

public class JavaCloudInputCallback
{
	public static long requestCloudInput = 0;


	private CloudFetch.OnGetNetDataListener onGetNetDataListener;

	private long requestTime = 0;

	public void RequestCloud(int idx, int pytp, boolean autoCorrect, String full, String history, String py, String radical, String fullCorrected, String requestPy, int timeout, boolean bIsUserDict)
	{

	}

	public void setListener(CloudFetch.OnGetNetDataListener onGetNetDataListener){
		this.onGetNetDataListener = onGetNetDataListener;
	}

	public void postCloudAssociate(String s, int hashCode, OnCloudAssociateCandidate onCloudAssociateCandidate) {
		requestTime = System.currentTimeMillis();
		Logger2.log("RequestCloudAssociate","request time: " + requestTime);
	}

	private static final int CLOUND_LENOVO_REQUEST_TIME_OUT = 500;

	public void CancelRequest() {
		if (onGetNetDataListener != null) {
			onGetNetDataListener.cancel();
		}
	}
}
