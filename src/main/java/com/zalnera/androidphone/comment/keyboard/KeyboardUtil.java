/*
 * Caches keyboard and panel heights in static fields, with zero meaning not loaded yet. The
 * minimum and maximum come from dimension resources, and the keyboard height comes from
 * KeyboardPreferences, which defaults to the minimum. getPanelHeight clamps the keyboard height
 * between those bounds. It also shows and hides the soft keyboard through InputMethodManager.
 */
package com.zalnera.androidphone.comment.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalnera.androidphone.nubia.R;

public class KeyboardUtil {
    private static int minPanelHeight = 0;
    private static int maxPanelHeight = 0;
    private static int keyboardHeight = 0;//输入布局的高度

    public static int getKeyboardHeight(Context context) {
        if (keyboardHeight == 0) {
            // A stored height of 0 keeps this branch live, so preferences are read again on every
            // call until a non-zero height is cached.
            keyboardHeight = KeyboardPreferences.getKeyboardHeight(context, getMinPanelHeight(context.getResources()));
        }
        return keyboardHeight;
    }

    public static int getPanelHeight(Context context) {
        // Example with a minimum of 200, a maximum of 500 and a keyboard of 600 px: max(200, 600)
        // = 600, then min(500, 600) = 500.
        int panelHeight = Math.max(getMinPanelHeight(context.getResources()), getKeyboardHeight(context));
        return Math.min(getMaxPanelHeight(context.getResources()), panelHeight);
    }

    public static int getMinPanelHeight(Resources resources) {
        if (minPanelHeight == 0) {
            minPanelHeight = resources.getDimensionPixelSize(R.dimen.min_panel_height);

        }

        return minPanelHeight;
    }

    public static int getMaxPanelHeight(Resources resources) {
        if (maxPanelHeight == 0) {
            maxPanelHeight = resources.getDimensionPixelSize(R.dimen.max_panel_height);
        }

        return maxPanelHeight;
    }

    public static boolean saveKeyboardHeight(Context context, int height) {
        // An unchanged or negative height is neither cached nor written, and false is returned.
        if (keyboardHeight != height && height >= 0) {
            keyboardHeight = height;
            Log.d("KeyBordUtil", String.format("save keyboard: %d", height));
            return KeyboardPreferences.saveKeyboardHeight(context, height);
        }
        return false;
    }

    public static void showKeyboard(View focusView) {
        focusView.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager) focusView.getContext().getSystemService("input_method");
        inputMethodManager.showSoftInput(focusView, 0);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
        // Focus is cleared before hiding, and the window token is read from the same view.
        view.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
