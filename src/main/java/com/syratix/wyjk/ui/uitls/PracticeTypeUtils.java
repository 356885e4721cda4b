/*
 * Builds PracticeType objects from global state. Each overload copies the license type and area
 * code from App.getPracticeContext(), maps the static MineActivity.subjectType onto a SubjectType,
 * and then sets whichever of type, chapterId and sql its parameters supply. The subject is read at
 * call time, so MineActivity.subjectType must already hold the intended value before any of these
 * methods is called. Fields that an overload does not set keep PracticeType's defaults.
 */
package com.syratix.wyjk.ui.uitls;

import com.syratix.wyjk.core.App;
import com.syratix.wyjk.model.PracticeType;
import com.syratix.wyjk.model.SubjectType;
import com.syratix.wyjk.ui.main.MineActivity;

public class PracticeTypeUtils {
    /**
     * Every overload uses the same mapping: 0 gives KEMU1, 1 gives KEMU4, and any other value,
     * such as 2 or -1, gives CERTIFICATE.
     */
    public static PracticeType getPracticeType(int type, long chapterId){
        PracticeType practiceType = new PracticeType();
        practiceType.licenseType = App.getPracticeContext().licenseType;
        practiceType.areaCode = App.getPracticeContext().getAreaCode();
        practiceType.type = type;
        practiceType.chapterId = chapterId;
        if(MineActivity.subjectType==0){
            practiceType.subjectType = SubjectType.KEMU1;
        } else if(MineActivity.subjectType==1){
            practiceType.subjectType = SubjectType.KEMU4;
        }else{
            practiceType.subjectType = SubjectType.CERTIFICATE;
        }
        return practiceType;
    }


    public static PracticeType getPracticeType(int type){
        PracticeType practiceType = new PracticeType();
        practiceType.licenseType = App.getPracticeContext().licenseType;
        practiceType.areaCode = App.getPracticeContext().getAreaCode();
        practiceType.type = type;
        if(MineActivity.subjectType==0){
            practiceType.subjectType = SubjectType.KEMU1;
        } else if(MineActivity.subjectType==1){
            practiceType.subjectType = SubjectType.KEMU4;
        }else{
            practiceType.subjectType = SubjectType.CERTIFICATE;
        }
        return practiceType;
    }

    /**
     * The sql string is stored as given, with no checking here.
     */
    public static PracticeType getPracticeType(int type,String sql){
        PracticeType practiceType = new PracticeType();
        practiceType.licenseType = App.getPracticeContext().licenseType;
        practiceType.areaCode = App.getPracticeContext().getAreaCode();
        practiceType.type = type;
        practiceType.sql = sql;
        if(MineActivity.subjectType==0){
            practiceType.subjectType = SubjectType.KEMU1;
        } else if(MineActivity.subjectType==1){
            practiceType.subjectType = SubjectType.KEMU4;
        }else{
            practiceType.subjectType = SubjectType.CERTIFICATE;
        }
        return practiceType;
    }





    /**
     * Leaves type, chapterId and sql unset and fills only the license, area and subject.
     */
    public static PracticeType getPracticeType(){
        PracticeType practiceType = new PracticeType();
        practiceType.licenseType = App.getPracticeContext().licenseType;
        practiceType.areaCode = App.getPracticeContext().getAreaCode();

        if(MineActivity.subjectType==0){
            practiceType.subjectType = SubjectType.KEMU1;
        } else if(MineActivity.subjectType==1){
            practiceType.subjectType = SubjectType.KEMU4;
        }else{
            practiceType.subjectType = SubjectType.CERTIFICATE;
        }


        return practiceType;
    }
}
