package com.hd.safariwallpaper.animal.wallpaper;

/**
 * Plain holder pairing an AdConfig with a long; fields start null and zero.
 */
public class AdSettings {
    public AdConfig adhesives;
    public long rape;
}
