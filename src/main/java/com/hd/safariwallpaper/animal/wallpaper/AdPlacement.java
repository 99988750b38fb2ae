package com.hd.safariwallpaper.animal.wallpaper;

/**
 * One ad placement's settings, parsed from a heritage string of AdConfig in the form
 * network,adId,maxShowsPerDay,maxClicksPerDay,initialCount,showEvery,maxCount,delayMs.
 * Any other shape leaves the strings empty and the numbers zero, so every gate fails.
 */
public class AdPlacement {
    public String network = "";
    public String adId = "";
    public long maxShowsPerDay;
    public long maxClicksPerDay;
    public long initialCount;
    public long showEvery;
    public long maxCount;
    public long delayMs;

    public AdPlacement(String heritage) {
        String[] parts = heritage.split(",");
        if (parts.length != 8) {
            return;
        }
        long[] numbers = new long[6];
        try {
            for (int i = 0; i < numbers.length; i++) {
                numbers[i] = Long.parseLong(parts[i + 2]);
            }
        } catch (NumberFormatException e) {
            return;
        }
        network = parts[0];
        adId = parts[1];
        maxShowsPerDay = numbers[0];
        maxClicksPerDay = numbers[1];
        initialCount = numbers[2];
        showEvery = numbers[3];
        maxCount = numbers[4];
        delayMs = numbers[5];
    }
}
