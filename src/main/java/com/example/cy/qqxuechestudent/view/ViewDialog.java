/*
 * Dialog that shows a caller-supplied view in the app's dialog style, centered and sized to its
 * content. The constructor attaches the view to the window right away, so the layout exists before
 * the dialog is shown. onCreate then sets how the window treats the soft keyboard.
 */
package com.example.cy.qqxuechestudent.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.example.cy.qqxuechestudent.R;

public class ViewDialog  extends Dialog{

    private Context context=null;

    public ViewDialog(Context context, View layout){
        super(context,R.style.dialog);
        this.context=context;
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        // The same params object (gravity, wrap-content size) is passed with the view, so it lays
        // out centered at its own size.
        win.addContentView(layout, params);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two flags together keep the keyboard hidden at first and shrink the window when it
        // opens so the content stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
