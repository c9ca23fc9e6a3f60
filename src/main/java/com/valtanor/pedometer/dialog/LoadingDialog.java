/*
 * Holds a single shared loading dialog in a static field, rebuilt whenever a different context
 * asks for it. dismissDialog hides whichever instance is current. onCreate sets no content view,
 * so what it looks like comes only from its theme.
 */
package com.valtanor.pedometer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.valtanor.pedometer.R;

public class LoadingDialog extends Dialog {
    private Context context;
    /**
     * Keeps the last dialog, and with it its context, until a call with another context replaces
     * it.
     */
    private static LoadingDialog loadDialog;
    /**
     * One shared instance, built again when another context (a later screen) asks for it.
     * Neither back nor an outside tap cancels it.
     */
    public static LoadingDialog getInstance(Context context){
        // Contexts are compared by identity. The second check inside the lock stops two threads
        // asking with the same new context from each building a dialog.
        if (loadDialog==null||loadDialog.context!=context){
            synchronized (LoadingDialog.class){
                if (loadDialog==null||loadDialog.context!=context){
                    loadDialog=new LoadingDialog(context);
                    loadDialog.setCancelable(false);
                    loadDialog.setCanceledOnTouchOutside(false);
                }
            }
        }
        return loadDialog;
    }
    /**
     * Does nothing if no dialog has been built yet or if the current one is not showing.
     */
    public static void dismissDialog(){
        if (loadDialog==null)return;
        if (loadDialog.isShowing())loadDialog.dismiss();
    }
    public LoadingDialog(Context context ){
        super(context, R.style.Dialog);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
