/*
 * Builds an AlertDialog around a preview view and three SeekBars, one per RGB channel. This object
 * is the listener of all three bars, so any slider change recolours the preview from the three
 * current progress values. OK reads those values again into an opaque colour and passes it to the
 * listener with the target enum. The negative button only closes. Nothing appears until show() is
 * called.
 */
package watch.richface.androidwear.smartoid.component;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import watch.richface.androidwear.smartoid.R;

/**
 * Lets the user mix any colour with red, green and blue sliders over a preview, starting from the
 * given colour. OK reports the colour together with its target.
 */
public class ColorPickerDialog implements SeekBar.OnSeekBarChangeListener {

    /**
     * Receives the chosen colour and the target it was picked for.
     */
    public interface OnSelectColorPickerListener {
        void onSelectColorPicker(int color, ColorPickerComponent pickerType);
    }

    private final AlertDialog dialog;
    private final View preview;
    private final SeekBar red;
    private final SeekBar green;
    private final SeekBar blue;

    public ColorPickerDialog(Context context, int initialColor, int titleRes, ColorPickerComponent target,
                             OnSelectColorPickerListener listener) {
        // Inflated with a null parent because AlertDialog supplies the container through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_color_picker, null);
        preview = view.findViewById(R.id.colorPreview);
        // Progress is used directly as the channel value, so each bar must span 0 to 255;
        // 0xFF3366CC seeds red 51, green 102 and blue 204.
        red = bind(view, R.id.colorRed, Color.red(initialColor));
        green = bind(view, R.id.colorGreen, Color.green(initialColor));
        blue = bind(view, R.id.colorBlue, Color.blue(initialColor));
        // Needed because bind() sets progress before registering the listener, so seeding the bars
        // fires no preview update.
        preview.setBackgroundColor(getColor());
        dialog = new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setView(view)
                .setPositiveButton(R.string.ok, (d, which) -> listener.onSelectColorPicker(getColor(), target))
                .setNegativeButton(R.string.no, null)
                .create();
    }

    private SeekBar bind(View view, int id, int value) {
        SeekBar seekBar = view.findViewById(id);
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(this);
        return seekBar;
    }

    private int getColor() {
        // Color.rgb sets alpha to 255, so any transparency in the initial colour is lost on OK.
        return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change on any bar rebuilds the colour from all three, so which bar moved does not
        // matter.
        preview.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
