/*
 * Describes one practice session: its mode, area code, licence type, subject and chapter, plus an
 * sql string. writeToParcel, equals, hashCode and copy all use the same five fields and leave sql
 * out, so an object rebuilt from a Parcel or a copy has sql null but still equals the source. The
 * Parcel and hashCode paths need licenseType and subjectType to be set, although the no-argument
 * constructor leaves them null.
 */
package com.syratix.wyjk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PracticeType implements Parcelable {


    public static final int TYPE_ORDER = 0;//顺序
    public static final int TYPE_RANDOM = 1;//随机
    public static final int TYPE_CHAPTER = 2;//章节
    public static final int TYPE_DIFFICULTY = 3;//难题
    public static final int TYPE_UNDONE = 4;//没做过
    public static final int TYPE_EXAM = 5;//模拟考试
    public static final int TYPE_EXAM_WRONG_LIST = 6;//模拟考试的错误列表
    public static final int TYPE_ERROR = 10;//错题本


    /**
     * Holds one of the TYPE_ constants above; values 7 to 9 are not defined.
     */
    public int type = TYPE_ORDER;//详细见上面的值

    public String areaCode;//城市id
    public LicenseType licenseType;//驾照类型
    public SubjectType subjectType;//科目一,科目四
    public long chapterId;//章节id
    public String sql;

    public PracticeType() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: licence ordinal, subject ordinal, areaCode,
     * type, chapterId. Enums come back through values()[ordinal], so an ordinal outside the enum
     * throws ArrayIndexOutOfBoundsException.
     */
    protected PracticeType(Parcel in) {
        int licenseTypeInt = in.readInt();
        this.licenseType = LicenseType.values()[licenseTypeInt];

        int subjectTypeInt = in.readInt();
        this.subjectType = SubjectType.values()[subjectTypeInt];

        this.areaCode = in.readString();
        this.type = in.readInt();
        this.chapterId = in.readLong();
    }

    public static final Parcelable.Creator<PracticeType> CREATOR = new Parcelable.Creator<PracticeType>() {
        @Override
        public PracticeType createFromParcel(Parcel in) {
            return new PracticeType(in);
        }

        @Override
        public PracticeType[] newArray(int size) {
            return new PracticeType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Throws NullPointerException if licenseType or subjectType is still null.
        dest.writeInt(licenseType.ordinal());
        dest.writeInt(subjectType.ordinal());
        dest.writeString(areaCode);
        dest.writeInt(type);
        dest.writeLong(chapterId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PracticeType that = (PracticeType) o;

        // sql is not compared, so two sessions that differ only in sql are equal.
        if (type != that.type) return false;
        if (licenseType != that.licenseType) return false;
        if (subjectType != that.subjectType) return false;
        if (chapterId != that.chapterId) return false;
        return areaCode != null ? areaCode.equals(that.areaCode) : that.areaCode == null;

    }

    @Override
    public int hashCode() {
        // Needs a non-null licenseType and subjectType. areaCode may be null and then counts as 0.
        int result = licenseType.hashCode();
        result = 31 * result + subjectType.hashCode();
        result = 31 * result + (areaCode != null ? areaCode.hashCode() : 0);
        result = 31 * result + type;
        // The cast keeps only the low 32 bits, e.g. chapterId 4294967297 adds 1, the same as
        // chapterId 1; equal objects still hash the same.
        result = 31 * result + (int) chapterId;
        return result;
    }

    //拷贝以下几个字段
    public PracticeType copy() {
        // Copies the five fields that equals compares, so copy().equals(this) is true; sql stays
        // null in the copy.
        PracticeType practiceType = new PracticeType();
        practiceType.chapterId = this.chapterId;
        practiceType.areaCode = this.areaCode;
        practiceType.licenseType = this.licenseType;
        practiceType.subjectType = this.subjectType;
        practiceType.type = this.type;
        return practiceType;
    }
}
