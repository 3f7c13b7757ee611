/*
 * Response type that adds a CloundAssociateData payload, in the field data, to the fields of
 * BaseResponse.
 */
package com.lib.pinyincore;

import common.support.model.BaseResponse;

public class ClondAssociateInput extends BaseResponse {
    public CloundAssociateData data;

}
