/*
 * A legacy android.preference Preference that puts a SeekBar between its title and summary, with
 * an optional Edit button that opens a number-entry dialog. Values are kept in steps: max and
 * progress count intervals, while the persisted int is progress times interval. setProgress is the
 * single path that persists, notifies dependents and refreshes the view. Drag changes are checked
 * with the change listener and reverted on release if rejected.
 */
package com.cyledex.pixelart.ui.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyledex.pixelart.R;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    /**
     * XML attribute names: max is read from the android namespace, interval and hasEditButton from
     * the app's res-auto namespace.
     */
    public static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    public static final String AUTO_NS = "http://schemas.android.com/apk/res-auto";
    public static final String ATTR_MAXVALUE = "max";
    public static final String ATTR_INTERVAL_VALUE = "interval";
    public static final String ATTR_HAS_EDIT_BUTTON = "hasEditButton";

    public TextView title, summary;
    public SeekBar seekbar;
    /**
     * Set when the change listener rejects a value during a drag; checked on release to decide
     * whether to keep or revert.
     */
    public boolean discard;
    /**
     * progress and max are in steps of interval, not in the persisted units.
     */
    public int progress, max, interval;
    public boolean hasEditButton;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        init(context, attrs);
    }

    public SeekBarPreference(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Defaults are max 100 and interval 1, giving 100 steps of one unit.
            max = attrs.getAttributeIntValue(ANDROID_NS, ATTR_MAXVALUE, 100);
            interval = attrs.getAttributeIntValue(AUTO_NS, ATTR_INTERVAL_VALUE, 1);
            // Converts max to a step count, e.g. max 100 with interval 5 gives 20 steps, and max
            // 10 with interval 3 gives round(3.33) = 3.
            max = Math.round((float) max / interval); //recalc according to interval
            this.hasEditButton = attrs.getAttributeBooleanValue(AUTO_NS, ATTR_HAS_EDIT_BUTTON, false);
        }

    }

    public int getProgress(){
        return progress;
    }

    @Override public void onBindView(View view) {
        super.onBindView(view);
        // Reapplies the stored step count each time the view is rebound.
        if (seekbar != null) seekbar.setProgress(progress);
    }

    @Override public View onCreateView(ViewGroup parent) {
        final Context ctx = getContext();
        View view = super.onCreateView(parent);

        LinearLayout layout = new LinearLayout(ctx);
        layout.setId(android.R.id.widget_frame);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(
                view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom());
        // Moves the framework's title view out of its default parent into the vertical layout,
        // giving the order title, seekbar, summary.
        title = view.findViewById(android.R.id.title);
        ((ViewGroup)title.getParent()).removeView(title);
        layout.addView(title);

        seekbar = new SeekBar(ctx);
        seekbar.setId(android.R.id.progress);
        seekbar.setMax(max);
        seekbar.setOnSeekBarChangeListener(this);
        layout.addView(seekbar);

        summary = view.findViewById(android.R.id.summary);
        ((ViewGroup)summary.getParent()).removeView(summary);
        layout.addView(summary);

        if (hasEditButton) {

            LinearLayout outerLayout = new LinearLayout(ctx);
            outerLayout.setId(android.R.id.widget_frame);
            outerLayout.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.LayoutParams outerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            outerLayout.setLayoutParams(outerParams);

            // Zero width with weight 1 lets the vertical layout take all the width the Edit button
            // does not use.
            LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            layout.setLayoutParams(innerParams);

            outerLayout.addView(layout);

            Button editButton = new Button(ctx);
            editButton.setText(R.string.seek_pref_edit_button_label);
            editButton.setTextAppearance(ctx, android.R.style.TextAppearance_Small);
            LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            editParams.gravity = Gravity.CENTER_VERTICAL;
            editButton.setLayoutParams(editParams);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
                    dialog.setTitle(title.getText());
                    dialog.setMessage(summary.getText());
                    final EditText input = new EditText(ctx);
                    // Prefills with the stored value (steps times interval), as the typed number
                    // below is divided by interval.
                    input.setText(String.valueOf(seekbar.getProgress() * interval));
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    dialog.setView(input);
                    dialog.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Typed units are turned into steps by integer division, e.g. 23
                                // with interval 5 gives 4 steps, later saved as 20; values above
                                // max are clamped, and empty or non-numeric input is ignored by
                                // the catch.
                                int newProgress = Integer.parseInt(input.getText().toString()) / interval;
                                if (newProgress > seekbar.getMax()) newProgress = seekbar.getMax();
                                setProgress(newProgress);
                            } catch (NumberFormatException e) {}
                        }
                    });
                    dialog.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialog.show();
                }
            });

            outerLayout.addView(editButton);

            return outerLayout;
        } else {
            return layout;
        }
    }

    @Override public Object onGetDefaultValue(TypedArray a, int index) {
        // Reads android:defaultValue as an int in persisted units, falling back to the current
        // progress; onSetInitialValue converts it to steps.
        return a.getInt(index, progress);
    }

    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
        // Checks each step value with the change listener; a rejection sets discard, and a later
        // accepted value during the same drag clears it again.
        discard = !callChangeListener(value);
    }

    @Override public void onSetInitialValue(boolean restore, Object defaultValue) {
        // Converts the stored units back to steps with rounding, e.g. a persisted 22 with interval
        // 5 gives round(4.4) = 4; the persisted default is the current progress in units.
        setProgress(restore ?
                Math.round((float) getPersistedInt(progress * interval) / interval) :
                Math.round((float) (Integer)defaultValue / interval));
    }

    public void onStartTrackingTouch(SeekBar seek) {
        // Starts each drag with no pending rejection.
        discard = false;
    }

    public void onStopTrackingTouch(SeekBar seek) {
        if (discard) {
            // Snaps the bar back to the last accepted progress, leaving the stored value
            // untouched.
            seek.setProgress(progress);
        } else {
            setProgress(seek.getProgress());
        }
    }

    /**
     * Takes a step count, not persisted units, and updates the bar if it has already been created.
     */
    public void setMax(int max) {
        this.max = max;
        if (seekbar != null) seekbar.setMax(max);
    }

    public void setProgress(int progress) {
        // An unchanged value skips persisting and notifying, so repeated calls with the same
        // progress do nothing.
        if (this.progress != progress) {
            this.progress = progress;
            // Stores units, not steps, e.g. 4 steps with interval 5 persists 20.
            persistInt(progress * interval);
            notifyDependencyChange(shouldDisableDependents());
            notifyChanged();
        }
    }

    @Override public boolean shouldDisableDependents() {
        // A progress of zero disables dependent preferences, as does any case where the base class
        // would disable them.
        return progress == 0 || super.shouldDisableDependents();
    }
}
