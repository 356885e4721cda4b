/*
 * Builds a confirmation dialog from the dialog_custom layout. Builder collects the title, button
 * texts and listeners, and create() inflates the layout, fills it and wires both buttons. Each tap
 * dismisses first, so the listener runs with the dialog already closed and receives it with
 * BUTTON_NEGATIVE or BUTTON_POSITIVE. A builder can be reused, since each create() makes a new
 * dialog from its current values.
 */
package com.syratix.wyjk.ui.practiceNew.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syratix.wyjk.R;

/**
 * Confirmation dialog: a question and two buttons. Either button closes it first, then runs its
 * listener.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Sets only the listener; the positive text stays as already set, or the layout's own
         * label when none was set.
         */
        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            return setPositiveButton(listener);
        }

        /**
         * Changes only the text, so a negative listener set earlier is kept.
         */
        public Builder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        /**
         * Stores the listener, then delegates to setNegativeButtonText so the text is set by one
         * path.
         */
        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return setNegativeButtonText(negativeButtonText);
        }

        public CustomDialog create() {
            // R.style.Dialog gives the window its look; the layout is inflated without a parent
            // because setContentView attaches it to the dialog window.
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            ((TextView) layout.findViewById(R.id.tv_dialog_title)).setText(title);
            TextView tvNegative = layout.findViewById(R.id.tv_dialog_negative);
            TextView tvPositive = layout.findViewById(R.id.tv_dialog_positive);
            // Empty texts keep the layout's 取消 / 确定.
            if (!TextUtils.isEmpty(negativeButtonText)) {
                tvNegative.setText(negativeButtonText);
            }
            if (!TextUtils.isEmpty(positiveButtonText)) {
                tvPositive.setText(positiveButtonText);
            }
            tvNegative.setOnClickListener(v -> {
                // Dismissal comes before the listener check, so either button closes the dialog
                // even with no listener.
                dialog.dismiss();
                if (negativeButtonClickListener != null) {
                    negativeButtonClickListener.onClick(dialog, BUTTON_NEGATIVE);
                }
            });
            tvPositive.setOnClickListener(v -> {
                dialog.dismiss();
                if (positiveButtonClickListener != null) {
                    positiveButtonClickListener.onClick(dialog, BUTTON_POSITIVE);
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
