package com.github.techisfun.android.topsheet;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;

/** Small replacement for the top sheet library's dialog (not served here). */
public class TopSheetDialog extends AppCompatDialog {
    public TopSheetDialog(Context context) {
        super(context);
    }
}
