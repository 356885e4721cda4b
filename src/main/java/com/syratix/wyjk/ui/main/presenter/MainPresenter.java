/*
 * Asks for storage-write permission on Android 6.0 and later, then offers a question-bank update
 * dialog. init starts the chain: isPermission requests WRITE_EXTERNAL_STORAGE through
 * RxPermissions and calls downLoadDB only when it is granted, while older platforms go straight to
 * the dialog. Accepting the dialog opens a circular progress dialog.
 */
package com.syratix.wyjk.ui.main.presenter;

import android.Manifest;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import com.arialyy.aria.core.task.DownloadTask;
import com.my.httpapi.api.baseMyView.IosAlertDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syratix.wyjk.ui.dialog.CircleProgressDialog;

public class MainPresenter{

    RxPermissions rxPermissions;
    private AppCompatActivity activity;

    /**
     * The activity is kept for building both dialogs and is also handed to RxPermissions, so the
     * presenter must be created with a live activity.
     */
    public MainPresenter(AppCompatActivity activity){
        this.activity = activity;
        rxPermissions = new RxPermissions(activity);
    }

    public void init(){
        isPermission();
    }

    private void isPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A denial ends the chain here, because the subscriber ignores false and no update
            // dialog is shown.
            rxPermissions
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            downLoadDB();
                        }
                    });
        }else{
            downLoadDB();
        }
    }

    private void downLoadDB(){
        new IosAlertDialog(activity)
                .builder()
                .setTitle("更新驾考题库")
                .setMsg("有最新都驾考题库")
                .setPositiveButton("更新", v->{
                    showProgress();
                })
                .setNegativeButton("不更新", v->{

                }).show();
    }

    private void showProgress() {
        CircleProgressDialog.Builder builder = new CircleProgressDialog.Builder(activity);
        CircleProgressDialog dialog = builder.create();
        dialog.show();
        // The progress is set only after the dialog is shown, to a random value from 0 up to just
        // under 100.
        builder.loadProgress((float)(Math.random()*100));
    }

    protected void running(DownloadTask task) {
        int percent = task.getPercent();  //任务进度百分比
        String speed = task.getConvertSpeed();  //转换单位后的下载速度
    }

    void taskComplete(DownloadTask task) {

    }
}
