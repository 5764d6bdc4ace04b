/*
 * Plain holder of public string and long fields with no methods, so its strings start as null and
 * its longs as zero; AdRecord pairs one instance with a timestamp.
 */
package com.ObleTro.Borealiswallpaper.greenwallpaper.skywallpaper;

public class AdConfig {
    public String activists;
    public String kundir;
    public String networking;
    public long chakshu;
    public long cream;
    public long running;
    public long subsidies;
    public long weird;
    public String hemisphere11;
    public String hemisphere12;
    public String hemisphere21;
    public String hemisphere22;
    public String hemisphere31;
    public String hemisphere32;
    public String hemisphere41;
    public String hemisphere42;
    public String finger;
}
