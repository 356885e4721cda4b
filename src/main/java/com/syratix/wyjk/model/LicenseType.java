/*
 * Licence categories, each with a short type code, a Chinese title, a licence-class abbreviation
 * and a drawable icon. The first four are driving-licence classes. The last six have a null
 * abbreviation, so callers of getTypeAbbr must handle null. TRUCK and HUOYUN share the same icon.
 * PracticeType writes these constants to a Parcel by ordinal, so reordering them changes what
 * already-parcelled data decodes to.
 */
package com.syratix.wyjk.model;

import com.syratix.wyjk.R;

public enum LicenseType {

    CAR("xc", "小车", "C1/C2/C3", R.drawable.icon_xiaoche),
    TRUCK("hc", "货车", "A2/B2", R.drawable.icon_huoyun),
    BUS("kc", "客车", "A1/A3/B1", R.drawable.icon_huoche),
    MOTO("mtc", "摩托车", "D/E/F", R.drawable.icon_motuoche),
    /**
     * From here on typeAbbr is null.
     */
    HUOYUN("zgzhy", "货运", null, R.drawable.icon_huoyun),
    KEYUN("zgzky", "客运", null, R.drawable.icon_keyun),
    JIAOLIAN("zgzjl", "教练", null, R.drawable.icon_jiaolianyuan),
    WEIXIAN("zgzwxp", "危险品", null, R.drawable.icon_weixianpin),
    CHUZU("zgzcz", "出租", null, R.drawable.icon_chuzuche),
    WANGYUE("zgzwyc", "网约", null, R.drawable.icon_wangyueche),
    ;

    private LicenseType(String type, String title, String typeAbbr, int icon) {
        this.type = type;
        this.title = title;
        this.typeAbbr = typeAbbr;
        this.icon = icon;
    }

    private String type;
    public String title;
    private String typeAbbr;//驾照类型简称
    private int icon;


    /**
     * Returns the short code such as "xc", not the display title.
     */
    public String getTypeName() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeAbbr() {
        return typeAbbr;
    }

    public int getIcon() {
        return icon;
    }
}
