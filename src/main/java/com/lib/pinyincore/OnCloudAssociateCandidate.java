/*
 * Receives the outcome of a cloud associate request: a result code with its list of strings, a
 * failure, or a timeout. JavaCloudInputCallback.postCloudAssociate takes one as an argument.
 */
package com.lib.pinyincore;

import java.util.List;

public interface OnCloudAssociateCandidate {

    void onReceiverCloudCandidateData(int code,List<String> data);

    void onReceiverCloudCandidateDataFail();

    void onReceiverCloudCandidateDataTimeOut();
}
