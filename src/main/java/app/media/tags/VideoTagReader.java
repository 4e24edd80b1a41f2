/*
 * Holds video tag parsing state for one TrackOutput: codec-config and key-frame flags, frame type,
 * composition time and two byte buffers, one built on the NAL start code and one four bytes long.
 */
package app.media.tags;

import app.activity.BaseTagHolder;

import androidx.media3.extractor.TrackOutput;

import androidx.media3.common.util.ParsableByteArray;

import androidx.media3.container.NalUnitUtil;

public final class VideoTagReader
  extends BaseTagHolder
{
  public int compositionTime;
  public boolean hasCodecConfig;
  public final ParsableByteArray headerBuffer = new ParsableByteArray(NalUnitUtil.NAL_START_CODE);
  public boolean keyFrame;
  public int frameType;
  public final ParsableByteArray payloadBuffer = new ParsableByteArray(4);
  
  public VideoTagReader(TrackOutput source)
  {
    super(source);
  }
}
