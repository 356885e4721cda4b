/*
 * Wraps a license-type key string and turns it into a display title. getType compares the stored
 * key against the typeName of each listed LicenseType constant in turn and returns that constant's
 * title, while setType replaces the key.
 */
package com.syratix.wyjk.ui.main.event;

import com.syratix.wyjk.model.LicenseType;

public class CarType {
    String type;
    public CarType(String type){
        this.type = type;
    }

    /**
     * Returns the title of the first LicenseType constant whose typeName equals the stored string,
     * checking them in the order written here. A string that matches none of them is returned as
     * it is.
     */
    public String getType() {
        if(LicenseType.BUS.getTypeName().equals(type)){
            return LicenseType.BUS.getTitle();
        }else if(LicenseType.CAR.getTypeName().equals(type)){
            return LicenseType.CAR.getTitle();
        }else if(LicenseType.CHUZU.getTypeName().equals(type)){
            return LicenseType.CHUZU.getTitle();
        }else if(LicenseType.HUOYUN.getTypeName().equals(type)){
            return LicenseType.HUOYUN.getTitle();
        }else if(LicenseType.JIAOLIAN.getTypeName().equals(type)){
            return LicenseType.JIAOLIAN.getTitle();
        }else if(LicenseType.KEYUN.getTypeName().equals(type)){
            return LicenseType.KEYUN.getTitle();
        }else if(LicenseType.MOTO.getTypeName().equals(type)){
            return LicenseType.MOTO.getTitle();
        }else if(LicenseType.TRUCK.getTypeName().equals(type)){
            return LicenseType.TRUCK.getTitle();
        }else if(LicenseType.WANGYUE.getTypeName().equals(type)){
            return LicenseType.WANGYUE.getTitle();
        }else if(LicenseType.WEIXIAN.getTypeName().equals(type)){
            return LicenseType.WEIXIAN.getTitle();
        }else{
            return type;
        }
    }

    public void setType(String type) {
        this.type = type;
    }
}
