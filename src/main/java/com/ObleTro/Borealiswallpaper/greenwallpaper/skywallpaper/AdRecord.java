/*
 * Pairs one AdConfig with a long timestamp in public fields, with no behaviour.
 */
package com.ObleTro.Borealiswallpaper.greenwallpaper.skywallpaper;

public class AdRecord {
    public AdConfig config;
    public long timestamp;
}
