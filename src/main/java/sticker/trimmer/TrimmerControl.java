/*
 * Configures the trimmer before show starts it: the video, duration bounds, segment count and
 * listener. getDraft reads back the current selection.
 */
package sticker.trimmer;

import androidx.annotation.NonNull;

import idv.luchafang.videotrimmer.VideoTrimmerView;
import idv.luchafang.videotrimmer.data.TrimmerDraft;

import java.io.File;

public interface TrimmerControl {
  @NonNull
  TrimmerDraft getDraft();
  void setMaxDuration(long maxDuration);
  void setVideo(@NonNull File video);
  void setMinDuration(long minDuration);
  void detach();
  void setSegmentCount(int count);
  void setListener(@NonNull VideoTrimmerView.a_2 listener);
  void show();
}
