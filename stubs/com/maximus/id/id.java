// Stand-in for the "id" dialog library's id class (written from its callers in this project).
//
// InputList1 is modal: it runs the message loop until the list closes (BA.waitModal) and returns the
// index of the chosen item, -1 when the list was closed without a choice.
package com.maximus.id;

import android.app.AlertDialog;
import android.content.DialogInterface;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class id {
    public int InputList1(List items, String title, BA ba) {
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = BA.ObjectToCharSequence(items.Get(i));
        final int[] chosen = {-1};
        final boolean[] closed = {false};
        new AlertDialog.Builder(ba.currentActivity()).setTitle(title)
                .setSingleChoiceItems(texts, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        chosen[0] = which;
                        dialog.dismiss();
                    }
                }).setOnDismissListener(d -> closed[0] = true).show();
        BA.waitModal(() -> closed[0]);
        return chosen[0];
    }

}
