/*
 * Wraps an AlertDialog built from the auto-coloring layout, whose two buttons both hide the dialog
 * and then pass the click on to the listener given by the caller. The constructor only prepares
 * the builder. The Dialog is created on the first show() and reused afterwards, so hide() and a
 * later show() act on the same instance. dismiss() closes it only while it is showing and its
 * activity, if any, is not finishing.
 */
package com.cyledex.pixelart.ui.pixelartcolor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.cyledex.pixelart.R;

public class AutoColoringDialog implements View.OnClickListener {
    public AlertDialog.Builder builder;
    public Dialog dialog;
    public View.OnClickListener onClickListener;

    public AutoColoringDialog(Activity activity, View.OnClickListener listener) {
        this.builder = new AlertDialog.Builder(activity);
        this.onClickListener = listener;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_auto_coloring, null);
        view.findViewById(R.id.auto_color_rewarded_video).setOnClickListener(this);
        view.findViewById(R.id.autocolor_subscribe).setOnClickListener(this);
        this.builder.setView(view);
    }

    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            // The dialog's context is a wrapper; unwrapping it once gives back the Activity when
            // the dialog was built from one.
            Context context = ((ContextWrapper) this.dialog.getContext()).getBaseContext();
            // Avoid dismissing a dialog whose activity is already finishing
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    try {
                        this.dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    this.dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void hide() {
        this.dialog.hide();
    }

    @Override
    public void onClick(View view) {
        // Hiding happens before the caller reacts, and it needs show() to have created the dialog
        // first.
        hide();
        this.onClickListener.onClick(view);
    }

    public void show() {
        // The Dialog is created once from the builder, as its view can belong to one dialog only;
        // a later show() shows the hidden one again.
        if (this.dialog == null)
            this.dialog = this.builder.create();
        this.dialog.show();
    }
}
