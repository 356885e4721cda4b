/*
 * Wraps a themed Dialog that shows dialog_setting_subject, whose tv_know view dismisses it. Calls
 * must come in order: the constructor, then builder(), then show(). show() uses the dialog field
 * that only builder() assigns.
 */
package com.syratix.wyjk.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syratix.wyjk.R;

public class SettingSubjectUpdateDialog {

    private Context context;
    private Dialog dialog;
    private Display display;

    public SettingSubjectUpdateDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @SuppressLint("InflateParams")
    public SettingSubjectUpdateDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_setting_subject, null);
        TextView tv_know = view.findViewById(R.id.tv_know);
        // The lambda reads the dialog field when clicked, not now; it is assigned a few lines
        // below, before the view can be clicked.
        tv_know.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public void show() {
        setLayout();
        // Throws NullPointerException if builder() was never called.
        dialog.show();
    }

    private void setLayout() {
    }
}
