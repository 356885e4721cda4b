/*
 * Builds and shows a picture-verification dialog. The Builder collects an image string, button
 * labels and two click listeners, then create() inflates layout_dialog_pic, decodes the image into
 * the ImageView and wires up the two text buttons. The confirm button closes the dialog only when
 * the input box is not empty, and then passes the typed text to the OnclickPositive callback. The
 * cancel button closes the dialog first and then notifies its DialogInterface listener. Setters
 * may be called in any order, but only values set before create() are applied.
 */
package com.syratix.wyjk.ui.login.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.httpapi.api.baseUtils.Toast;
import com.syratix.wyjk.R;

public class PicVerificationDialog extends Dialog {

    public PicVerificationDialog(Context context) {
        super(context);
    }

    public PicVerificationDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each setter stores one value and returns the same Builder so calls can be chained; no view
     * is touched until create() runs.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String picStr;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        // 确定按钮的点击事件
        private OnclickPositive positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置消息
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置消息
         */
        public Builder setMessage(int message) {
            // The string resource is looked up through the builder's context, and the int
            // overloads of setPositiveButton and setNegativeButton do the same lookup.
            this.message = (String) context.getText(message);
            return this;
        }
        /**
         * The value must hold a header, a comma, then Base64 image data, as a data URI does;
         * create() decodes only the text after the first comma.
         */
        public Builder setPicStr(String picStr){
            this.picStr=picStr;
            return this;
        }

        /**
         * 设置取消按钮的内容
         */
        public Builder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        /**
         * 设置其他内容
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * 设置确定按钮的内容和点击事件
         */
        public Builder setPositiveButton(int positiveButtonText, OnclickPositive listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnclickPositive listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }
        /**
         * Only the listener is set here and positiveButtonText is left as it was, so create()
         * keeps the layout's own label unless text was set elsewhere.
         */
        public Builder setPositiveButton(OnclickPositive listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * The dialog is built with the R.style.Dialog theme, and every click handler closes over
         * this dialog instance and the et_pic field.
         */
        public PicVerificationDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final PicVerificationDialog dialog = new PicVerificationDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.layout_dialog_pic, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            ImageView iv_pic=layout.findViewById(R.id.iv_pic);
            // A null or empty picStr leaves the ImageView as the layout defines it. Otherwise
            // split(",")[1] takes the second piece, so input without a comma throws
            // ArrayIndexOutOfBoundsException. If the bytes are not a decodable image,
            // BitmapFactory returns null and the ImageView shows no bitmap.
            if(!TextUtils.isEmpty(picStr)){
                String base64=picStr.split(",")[1];
                byte[] byteArray = Base64.decode(base64, Base64.DEFAULT);
                iv_pic.setImageBitmap(BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length));
            }
            EditText et_pic=layout.findViewById(R.id.et_pic);
            TextView tv_cancel=layout.findViewById(R.id.tv_cancel);
            TextView tv_determine=layout.findViewById(R.id.tv_determine);
            // The stored labels replace the layout's default text only when they are non-empty
            // strings.
            if(!TextUtils.isEmpty(negativeButtonText)){
                tv_cancel.setText(negativeButtonText);
            }
            if(!TextUtils.isEmpty(positiveButtonText)){
                tv_determine.setText(positiveButtonText);
            }
            // The dialog is dismissed before the listener runs, and the listener receives the
            // dialog with BUTTON_NEGATIVE. When no listener was set, tapping only closes the
            // dialog.
            tv_cancel.setOnClickListener(v->{
                dialog.dismiss();
                if (negativeButtonClickListener != null) {
                    negativeButtonClickListener.onClick(dialog,BUTTON_NEGATIVE);
                }
            });
            tv_determine.setOnClickListener(v->{
                // An empty entry shows a toast and returns without dismissing, so the user can try
                // again; only non-empty text ever reaches the callback.
                if(TextUtils.isEmpty(et_pic.getText().toString())){
                    Toast.show("请输入图片中的数字");
                    return;
                }
                dialog.dismiss();
                if(positiveButtonClickListener!=null){
                    positiveButtonClickListener.onclick(et_pic.getText().toString());
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }

    /**
     * Receives the text typed into et_pic, which is never empty when this is called.
     */
    public interface OnclickPositive{
        void onclick(String picCode);
    }

}
