// Stand-in for the "id" dialog library's id class (written from its callers in this project).
//
// InputList1 is modal in the library: it waits for the user's choice and returns its index. Android's
// main thread cannot wait for the user, so here it opens the list and returns at once the index checked
// at that moment, which is none: -1 (the callers treat that as a cancelled list). A tap then only closes
// the list.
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
        AlertDialog d = new AlertDialog.Builder(ba.currentActivity()).setTitle(title)
                .setSingleChoiceItems(texts, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        d.show();
        return d.getListView().getCheckedItemPosition();
    }

}
