package com.syratix.wyjk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contract for entries in a letter-grouped city list that can be written to a Parcel.
 * HOT_PLACEHOLDER is a fixed extra entry named "hot" whose header letter is "@".
 */
public interface ICity extends Parcelable {

    //热门城市占位符
    ICity HOT_PLACEHOLDER = new ICity() {
        @Override
        public String getCityName() {
            return "hot";
        }

        @Override
        public long getHeaderId() {
            // 64 is the char code of '@', matching getNameLatter, the same way CityModel turns its
            // letter into an id.
            return 64;
        }

        @Override
        public String getNameLatter() {
            return "@";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    };

    String getCityName();

    long getHeaderId();

    String getNameLatter();
}
