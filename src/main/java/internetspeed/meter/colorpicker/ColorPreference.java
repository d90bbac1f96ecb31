/*
 * A dialog preference that shows a grid of color swatches and saves the tapped color as an int.
 * The constructor reads the item layout, the color array and the column count from XML, using
 * defaults when they are absent. onBindDialogView fills the grid from those values. A tap offers
 * the color to the change listener, saves it only if accepted, and closes the dialog either way.
 */
package internetspeed.meter.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

public class ColorPreference extends DialogPreference {
    private final int itemLayout;
    private final Integer[] choices;
    private final int numColumns;

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorPreference);
        itemLayout = a.getResourceId(R.styleable.ColorPreference_itemLayout, R.layout.dash_grid_item_color);
        // The int array is copied into Integer[] because ArrayAdapter needs an array of objects.
        int[] colors = context.getResources().getIntArray(a.getResourceId(R.styleable.ColorPreference_choices, R.array.color_choices));
        choices = new Integer[colors.length];
        for (int i = 0; i < colors.length; i++) {
            choices[i] = colors[i];
        }
        // AUTO_FIT lets the grid choose the column count from its width.
        numColumns = a.getInt(R.styleable.ColorPreference_numColumns, GridView.AUTO_FIT);
        // Recycle only after the last read, because a TypedArray must not be used after recycle.
        a.recycle();
        setDialogLayoutResource(R.layout.dash_dialog_colors);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        GridView grid = view.findViewById(R.id.color_grid);
        grid.setNumColumns(numColumns);
        grid.setAdapter(new ArrayAdapter<Integer>(getContext(), itemLayout, choices) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh view is inflated on every call and convertView is ignored, so rows are
                // never reused.
                View item = LayoutInflater.from(getContext()).inflate(itemLayout, parent, false);
                item.findViewById(R.id.color_view).setBackgroundColor(choices[position]);
                return item;
            }
        });
        grid.setOnItemClickListener((parent, item, position, id) -> {
            // A listener that returns false vetoes the choice: nothing is saved, but the dialog
            // still closes.
            if (callChangeListener(choices[position])) {
                persistInt(choices[position]);
            }
            getDialog().dismiss();
        });
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // A default attribute that is not a number gives 0.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the saved value stays as it is; otherwise the XML default is written
        // once.
        if (!restorePersistedValue) {
            persistInt((Integer) defaultValue);
        }
    }
}
