package com.valtanor.pedometer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.valtanor.pedometer.R;

public class LoadingDialog extends Dialog {
    private Context context;
    private static LoadingDialog loadDialog;
    /**
     * One shared instance, built with the first context passed in; later contexts are ignored.
     * Neither back nor an outside tap cancels it.
     */
    public static LoadingDialog getInstance(Context context){
        if (loadDialog==null){
            synchronized (LoadingDialog.class){
                if (loadDialog==null){
                    loadDialog=new LoadingDialog(context);
                    loadDialog.setCancelable(false);
                    loadDialog.setCanceledOnTouchOutside(false);
                }
            }
        }
        return loadDialog;
    }
    /**
     * Does nothing if the dialog was never created or is not showing.
     */
    public static void dismissDialog(){
        if (loadDialog==null)return;
        if (loadDialog.isShowing())loadDialog.dismiss();
    }
    public LoadingDialog(Context context ){
        super(context, R.style.Dialog);
        this.context = context.getApplicationContext();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
