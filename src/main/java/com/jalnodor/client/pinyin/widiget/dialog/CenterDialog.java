/*
 * A Dialog built with the TransparentProgressDialog style from the app resources; onCreate runs
 * the base setup and only reads its window without changing it.
 */
package com.jalnodor.client.pinyin.widiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.barmark.inputmethod.R;

public class CenterDialog extends Dialog {

    public CenterDialog(@NonNull Context context) {
        super(context, R.style.TransparentProgressDialog);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow();
    }
}
