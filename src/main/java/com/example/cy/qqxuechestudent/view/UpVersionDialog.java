/*
 * Dialog that shows a caller-supplied view centered and sized to its content, in the app's dialog
 * style. The view is attached in the constructor. onCreate sets the soft keyboard to start hidden.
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

public class UpVersionDialog extends Dialog {
    public UpVersionDialog(Context context, View layout){
        super(context,R.style.dialog);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        // The view takes the centered wrap-content params set just above.
        win.addContentView(layout, params);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden, and when it opens the window resizes instead of covering the
        // content.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
