// Stand-in for appintro's slide model (com.github.paolorotolo.appintro.model.SliderPage), which the
// newest served appintro (4.1.0) lacks: holds a slide's content and writes it as the arguments
// that 4.1.0's AppIntroBaseFragment reads.
package com.github.paolorotolo.appintro.model;

import android.os.Bundle;

public class SliderPage {
    private String title;
    private String description;
    private int imageDrawable;
    private int bgColor;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * The slide as fragment arguments; no typeface or text colour set means the slide's defaults.
     */
    public Bundle toBundle() {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("title_typeface", null);
        args.putString("desc", description);
        args.putString("desc_typeface", null);
        args.putInt("drawable", imageDrawable);
        args.putInt("bg_color", bgColor);
        args.putInt("title_color", 0);
        args.putInt("desc_color", 0);
        return args;
    }
}
