/*
 * Holds audio tag state for one stream, where sampleRateIndex picks from SAMPLE_RATES, so its
 * valid range is 0 to 3.
 */
package app.media.tags;

import app.activity.BaseTagHolder;

public final class AudioTagState
  extends BaseTagHolder
{
  public static final int[] SAMPLE_RATES = { 5512, 11025, 22050, 44100 };
  public boolean headerRead;
  public boolean isStereo;
  public int sampleRateIndex;
  
  public AudioTagState(Object source)
  {
    super(source);
  }
}
