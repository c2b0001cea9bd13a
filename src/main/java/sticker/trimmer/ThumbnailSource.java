/*
 * The view side that the presenter drives: it clears state, loads thumbnails at given millisecond
 * positions and reports the sliding window's width.
 */
package sticker.trimmer;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

public interface ThumbnailSource {
  void reset();
  void loadThumbnails(@NonNull File source,
                      @NonNull List<Long> positions,
                      int memberSize);

  int getSlidingWindowWidth();
}
