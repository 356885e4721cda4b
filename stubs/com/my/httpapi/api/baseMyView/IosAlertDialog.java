// Stand-in for the screen base library's iOS-style alert: a code-built dialog with title, message and up to
// two buttons; a button dismisses the dialog, then calls its listener.
package com.my.httpapi.api.baseMyView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IosAlertDialog {

    private final Context context;
    private Dialog dialog;
    private TextView title, msg, positive, negative;
    private View buttonDivider;

    public IosAlertDialog(Context context) {
        this.context = context;
    }

    public IosAlertDialog builder() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(12));
        box.setBackground(bg);
        title = text(18, Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(dp(16), dp(18), dp(16), 0);
        msg = text(15, Color.DKGRAY);
        msg.setPadding(dp(16), dp(10), dp(16), dp(18));
        box.addView(title, wrapRow());
        box.addView(msg, wrapRow());
        View line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        box.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        negative = text(17, 0xFF666666);
        positive = text(17, 0xFF007AFF);
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(0xFFDDDDDD);
        buttons.addView(negative, new LinearLayout.LayoutParams(0, dp(46), 1f));
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, dp(46), 1f));
        box.addView(buttons, wrapRow());
        title.setVisibility(View.GONE);
        msg.setVisibility(View.GONE);
        negative.setVisibility(View.GONE);
        positive.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public IosAlertDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public IosAlertDialog setMsg(String text) {
        msg.setText(text);
        msg.setVisibility(View.VISIBLE);
        return this;
    }

    public IosAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        button(positive, text, listener);
        return this;
    }

    public IosAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        button(negative, text, listener);
        return this;
    }

    public void show() {
        buttonDivider.setVisibility(positive.getVisibility() == View.VISIBLE && negative.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    private void button(TextView b, String text, View.OnClickListener listener) {
        b.setText(text);
        b.setVisibility(View.VISIBLE);
        b.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onClick(v);
        });
    }

    private TextView text(int sp, int color) {
        TextView t = new TextView(context);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    private static LinearLayout.LayoutParams wrapRow() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int v) {
        return Math.round(v * context.getResources().getDisplayMetrics().density);
    }
}
