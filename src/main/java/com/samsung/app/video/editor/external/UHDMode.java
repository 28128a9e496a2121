package com.samsung.app.video.editor.external;

/**
 * ERROR is the first constant, so its ordinal is 0 and UHD_OFF is 1.
 */
public enum UHDMode {
    ERROR, // invalid state
    UHD_OFF, // No UHD
    UHD_PREVIEW_ONLY, // UHD preview with no effect
    UHD_PREVIEW_EXPORT_EFFECT, // UHD preview and export with all effect except some of its parameters.
    UHD_PREVIEW_EXPORT_EFFECT_DETAIL // UHD preview and export with all effect and its parameters.
}
