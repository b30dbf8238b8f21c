package com.EvsaRa.view;

/**
 * Receives the asset name of the font tapped on a font page.
 */
public interface OnFontSelection {
    void onFontSelected(String fontName);
}
