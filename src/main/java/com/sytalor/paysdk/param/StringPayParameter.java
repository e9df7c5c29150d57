/*
 * Payment parameter that carries a single string and can be passed between components as a
 * Parcelable. The parcel holds only that string, so subclasses that add fields write this part
 * first and read it back first in their Parcel constructor.
 */
package com.sytalor.paysdk.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.sytalor.paysdk.PayParameter;

public class StringPayParameter extends PayParameter<String> implements Parcelable {

    public static final Creator<StringPayParameter> CREATOR = new Creator<StringPayParameter>() {

        @Override
        public StringPayParameter createFromParcel(Parcel source) {
            return new StringPayParameter(source);
        }

        @Override
        public StringPayParameter[] newArray(int size) {
            return new StringPayParameter[size];
        }
    };
    public String value;

    public StringPayParameter(String value) {
        this.value = value;
    }

    /**
     * Reads exactly the one string that writeToParcel wrote; a null value comes back as null.
     */
    public StringPayParameter(Parcel source) {
        value = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    @Override
    public String get() {
        return value;
    }
}
