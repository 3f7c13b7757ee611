/*
 * Abstract callback whose convert fills in a dialog's views, made Parcelable so it can be put into
 * a Bundle or Parcel. writeToParcel writes nothing, so anything a subclass holds is not carried
 * across.
 */
package common.support.base.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.ui.dialog.BaseDialog;
import app.core.ui.dialog.ViewHolder;

/**
 * Describe: 实现不同的dialog视图
 */
public abstract class ViewConvertListener implements Parcelable {

    public abstract void convert(ViewHolder holder, BaseDialog dialog);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    public ViewConvertListener() {

    }

    public ViewConvertListener(Parcel in) {
    }

    public static final Creator<ViewConvertListener> CREATOR = new Creator<ViewConvertListener>() {
        @Override
        public ViewConvertListener createFromParcel(Parcel in) {
            // A listener rebuilt from a parcel is this empty anonymous subclass, so its convert
            // leaves the dialog's views untouched.
            return new ViewConvertListener(in) {
                @Override
                public void convert(ViewHolder holder, BaseDialog dialog) {

                }
            };
        }

        @Override
        public ViewConvertListener[] newArray(int size) {
            return new ViewConvertListener[size];
        }
    };
}
