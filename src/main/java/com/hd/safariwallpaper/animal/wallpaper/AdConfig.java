/*
 * Plain mutable holder of twelve string fields and five long fields, with no methods or checks;
 * every field starts as null or zero.
 */
package com.hd.safariwallpaper.animal.wallpaper;

public class AdConfig {
    public String exploit;
    public String heritage11;
    public String heritage12;
    public String heritage21;
    public String heritage22;
    public String heritage31;
    public String heritage32;
    public String heritage41;
    public String heritage42;
    public String lighthouse;
    public long mahish;
    public long mystery;
    public long revise;
    public String sidney;
    public long timezone;
    public String wang;
    public long withdraw;
}
