/*
 * A city entry for a letter-grouped list, filled by Gson from JSON and passed through a Parcel as
 * name then pinyin. Its header letter and header id are worked out from the first character of
 * pinyin on first use and then cached.
 */
package com.syratix.wyjk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CityModel implements ICity {


    @SerializedName("name")
    public String name;

    /**
     * Gson fills this field from the JSON key "nameCn", not "pinyin".
     */
    @SerializedName("nameCn")
    public String pinyin;

    public CityModel(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public CityModel() {
    }

    /**
     * Reads in the same order writeToParcel writes, name then pinyin; changing one order without
     * the other swaps the two fields.
     */
    protected CityModel(Parcel in) {
        name = in.readString();
        pinyin = in.readString();
    }

    public static final Parcelable.Creator<CityModel> CREATOR = new Parcelable.Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel in) {
            return new CityModel(in);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };

    @Override
    public String toString() {
        return "CityModel{" +
                "name='" + name + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }

    @Override
    public String getCityName() {
        return name;
    }

    /**
     * Both are transient, so Gson skips them, and they are not written to the Parcel either; a
     * rebuilt object works them out again on its next call.
     */
    private transient String firstLetter;
    private transient int firstLetterId;

    private void initFirst() {
        // Runs only while nothing is cached and pinyin has text. For "beijing" it caches "B" and
        // id 66; with empty or null pinyin the letter stays null and the id stays 0.
        if (firstLetter == null && !TextUtils.isEmpty(pinyin)) {
            firstLetter = String.valueOf(pinyin.charAt(0)).toUpperCase();
            firstLetterId = firstLetter.charAt(0);
        }
    }

    @Override
    public long getHeaderId() {
        initFirst();
        return firstLetterId;
    }

    @Override
    public String getNameLatter() {
        initFirst();
        return firstLetter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(pinyin);
    }
}
