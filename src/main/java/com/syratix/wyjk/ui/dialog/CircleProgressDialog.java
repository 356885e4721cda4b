/*
 * A dialog that shows a circular progress view, built through the nested Builder. create()
 * inflates dialog_circle_progress_layout into a dialog using AlertDialogStyle and keeps the
 * layout's progress view inside the Builder. Progress updates then go through that same Builder's
 * loadProgress, not through the dialog.
 */
package com.syratix.wyjk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syratix.wyjk.R;
import com.syratix.wyjk.ui.widget.CircleProgressView;

public class CircleProgressDialog extends Dialog {

    public CircleProgressDialog(Context context) {
        super(context);
    }

    public CircleProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * Stored by setContentView; create() builds its layout from dialog_circle_progress_layout
         * instead.
         */
        private View contentView;
        private CircleProgressView circleProgressView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public CircleProgressDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CircleProgressDialog dialog = new CircleProgressDialog(context, R.style.AlertDialogStyle);
            View layout = inflater.inflate(R.layout.dialog_circle_progress_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Kept in the Builder, so calling create() again points later loadProgress calls at
            // the newest dialog's view.
            circleProgressView = layout.findViewById(R.id.circle_progress_view);
            dialog.setContentView(layout);
            return dialog;
        }

        public void loadProgress(float progress) {
            // Null until create() has run, so earlier calls are silently ignored.
            if(circleProgressView != null){
                circleProgressView.setProgress(progress);
            }
        }
    }
}
