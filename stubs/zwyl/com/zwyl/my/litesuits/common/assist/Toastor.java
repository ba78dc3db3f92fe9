// Stands in for the zwyl base library's copy of the litesuits Toastor (com.zwyl.my.litesuits.common.assist.Toastor).
package com.zwyl.my.litesuits.common.assist;

import android.content.Context;
import android.widget.Toast;

public class Toastor {
    private final Context context;

    public Toastor(Context context) {
        this.context = context.getApplicationContext();
    }

    public Toast getToast(String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}
