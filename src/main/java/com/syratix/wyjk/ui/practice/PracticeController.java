/*
 * Controller built on BaseController from a context; request only writes the given question id to
 * the error log.
 */
package com.syratix.wyjk.ui.practice;

import android.content.Context;

import com.my.httpapi.api.baseUtils.LogUtils;
import com.syratix.wyjk.api.BaseController;

public class PracticeController extends BaseController {

    public PracticeController(Context context) {
        super(context);
    }

    public void request(int questionId){
        LogUtils.e("+++++++++++++++++>"+questionId);
    }
}
