package com.hd.safariwallpaper.animal.wallpaper;

/**
 * The screen that vyomesh's electrode button falls back to: the wallpaper gallery again.
 */
public class turtles extends maple {
}
