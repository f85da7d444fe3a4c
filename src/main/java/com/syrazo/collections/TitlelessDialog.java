/*
 * A dialog without a title bar; the no-title request must come before any content is set.
 */
package com.syrazo.collections;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class TitlelessDialog extends Dialog {

    public TitlelessDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
