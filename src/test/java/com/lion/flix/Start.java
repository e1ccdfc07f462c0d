/*
 * Runs the start path once and prints the backend URL, the simple name of the screen launch points
 * to, and every non-empty text in that screen's visible view tree.
 */
package com.lion.flix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start: the backend stand-in, then the app from its launcher; prints the screen that opened
 * and the texts it shows. Run with: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
public class Start extends AppCase {
    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + backend.url);
        Intent next = launch();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = open(screen, next);
        await(() -> true);
        System.out.println("Screen opened: " + screen.getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible view returns before its children, so a GONE or INVISIBLE subtree is skipped
        // whole.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as Button and EditText are printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
