package com.hd.safariwallpaper.animal.wallpaper;

/**
 * One ad placement's settings, parsed from a heritage string of AdConfig in the form
 * network,adId,maxShowsPerDay,maxClicksPerDay,initialCount,showEvery,maxCount,delayMs.
 * Any other shape leaves the strings empty and the numbers zero, so every gate fails.
 */
public class jaigath {
    public String capable = "";
    public String musica = "";
    public long sushrut;
    public long voicemail;
    public long stats;
    public long berlin;
    public long cont;
    public long statements;

    public jaigath(String heritage) {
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
        capable = parts[0];
        musica = parts[1];
        sushrut = numbers[0];
        voicemail = numbers[1];
        stats = numbers[2];
        berlin = numbers[3];
        cont = numbers[4];
        statements = numbers[5];
    }
}
