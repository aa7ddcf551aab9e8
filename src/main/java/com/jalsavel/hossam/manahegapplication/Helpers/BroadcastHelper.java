package com.jalsavel.hossam.manahegapplication.Helpers;

import android.content.Context;
import android.content.Intent;

/**
 * Sends a word to the app's open screens: VisualTutorialActivity and BooksActivity listen for
 * this action and read the word from the "INPUT_METHOD_CHANGED" extra.
 */
public class BroadcastHelper {
    public static final String ACTION = "com.codesroots.quraan";
    public static final String EXTRA = "INPUT_METHOD_CHANGED";

    public static void sendInform(Context context, String method) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA, method);
        context.sendBroadcast(intent);
    }
}
