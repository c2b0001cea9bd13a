/*
 * Presenter behind a video trimmer. show reads the video length, caps the span of one window at
 * maxDuration and asks the attached ThumbnailSource for evenly spaced thumbnails. Sliding-window
 * callbacks turn fractional start and end positions into milliseconds, shift them by the scroll
 * offset and forward them to the listener. The setters, attachView and setListener must run before
 * show, because show reads all of them.
 */
package sticker.trimmer;

import android.util.Log;

import androidx.annotation.NonNull;

import idv.luchafang.videotrimmer.VideoTrimmerView;
import idv.luchafang.videotrimmer.data.TrimmerDraft;
import idv.luchafang.videotrimmer.slidingwindow.SlidingWindowView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import app.media.MediaUtils;
import app.recycler.PageScrollListener;

public final class TrimmerPresenter implements TrimmerControl, SlidingWindowView.a_2, PageScrollListener.Callback {

  private static final String TAG = "Sticker Studio";
  private File video;
  private VideoTrimmerView.a_2 listener;
  private ThumbnailSource view;
  private long duration;
  private long startMs;
  private long endMs;
  /**
   * selectionLength is the span of one full window, min(duration, maxDuration). windowSize is the
   * scroll offset into the video in ms.
   */
  private long selectionLength;
  private long windowSize;
  private int viewWidth;
  private int viewHeight;
  /**
   * Default bounds in milliseconds: a selection must span between 3 s and 30 s unless the setters
   * change this.
   */
  private long maxDuration = 30_000;
  private long minDuration = 3_000;
  private int segmentCount = 10;

  /**
   * Maps fractions 0..1 of the window to milliseconds within it; for example, with selectionLength
   * 30000 a start of 0.25 gives 7500.
   */
  private void updateRange(float start, float end) {
    //Rounding
    startMs = MathKt.roundToLong(start * selectionLength);
    endMs = MathKt.roundToLong(end * selectionLength);
  }

  /**
   * Accepts a drag only if the span reaches minDuration. For example, 0.1 to 0.15 of 30000 is 1500
   * ms, below 3000, so it returns false and the listener is not called. The range fields are
   * updated even when the drag is rejected.
   */
  @Override public boolean e(float start, float end) {
    updateRange(start, end);
    if (endMs - startMs >= minDuration) {
      if (listener != null) {
        listener.b(getWindowStart(), getWindowEnd());
      }

      return true;
    }

    return false;
  }

  /**
   * Adds the scroll offset and clamps to the video end, so reported bounds never exceed duration.
   */
  private long getWindowStart() {
    return Math.min(startMs + windowSize, duration);
  }

  private long getWindowEnd() {
    return Math.min(endMs + windowSize, duration);
  }

  /**
   * Updates the range and reports it to the listener's c without the minDuration check that e
   * applies.
   */
  @Override public void h(float start,
                          float end) {
    updateRange(start, end);

    if (listener != null) {
      listener.c(getWindowStart(), getWindowEnd());
    }
  }

  @Override public void onDragStart() {
    //If select full video, discard to do anything
    if (selectionLength == duration) {
      return;
    }

    if (listener != null) {
      listener.a();
    }
  }

  @Override
  public void a() {
    if (listener != null) {
      listener.a();
    }
  }

  @Override
  public void onProgress(float offsetRatio,
                         int viewWidth,
                         int viewHeight) {
    // When the whole video fits in one window there is nothing to scroll, so the offset and view
    // size are left unchanged.
    if (selectionLength == duration) {
      return;
    }

    // For example, duration 60000 and offsetRatio 0.5 give an offset of 30000 ms.
    windowSize = MathKt.roundToLong(duration * offsetRatio);

    if (listener != null) {
      listener.b(getWindowStart(), getWindowEnd());
    }

    this.viewWidth = viewWidth;
    this.viewHeight = viewHeight;
  }

  @Override public void onSettled() {
    //If select full video, discard to do anything
    if (selectionLength == duration) {
      return;
    }

    if (listener != null) {
      listener.c(getWindowStart(), getWindowEnd());
    }
  }

  @NonNull
  @Override
  public TrimmerDraft getDraft() {
    // Without a video the path is empty. The other values are what the last show or callbacks
    // left, and zero before any.
    return new TrimmerDraft(video != null ? video.getPath() : "",
        startMs,
        endMs,
        windowSize,
        viewWidth,
        viewHeight);
  }

  @Override public void setListener(@NonNull VideoTrimmerView.a_2 listener) {
    this.listener = listener;
  }

  /**
   * Requires a video and positive duration bounds, with max not below min; equal bounds pass.
   */
  public boolean isValid() {
    if (video == null) {
      return false;
    }

    if (maxDuration <= 0 || minDuration <= 0) {
      return false;
    }

    //noinspection RedundantIfStatement
    if (maxDuration < minDuration) {
      return false;
    }

    return true;
  }

  public void attachView(@NonNull ThumbnailSource view) {
    this.view = view;
  }

  @Override
  public void detach() {
    view = null;
  }

  @Override public void setVideo(@NonNull File video) {
    this.video = video;
  }

  @Override
  public void setMaxDuration(long maxDuration) {
    this.maxDuration = maxDuration;
  }

  @Override public void setSegmentCount(int count) {
    segmentCount = count;
  }

  @Override
  public void setMinDuration(long minDuration) {
    this.minDuration = minDuration;
  }

  @Override public void show() {
    if (!isValid()) {
      Log.d(TAG, "Not valid state");
      return;
    }

    if (video == null) {
      return;
    }

    // If the video is shorter than minDuration, show stops here with no thumbnails loaded and no
    // listener call.
    duration = MediaUtils.videoDurationMs(video.getPath());

    Log.d(TAG, "Video length: " + duration + "Min duration: " + minDuration);
    if (duration < minDuration) {
      Log.d(TAG, "Video length shorter than min duration!");
      return;
    }

    selectionLength = Math.min(duration, maxDuration);

    // segmentCount must be positive and no larger than selectionLength, otherwise the division or
    // the zero step throws. For example, duration 60000, max 30000 and 10 segments give an
    // interval of 3000 and 20 positions, 0 to 57000.
    long segmentInterval = selectionLength / segmentCount;
    List<Long> grid = new ArrayList<>();

    // Without the break, a full-length 20005 ms video with interval 2000 would yield 11 positions
    // (0 to 20000).
    for (long item : RangesKt.step(RangesKt.until(0, duration), segmentInterval)) {
      grid.add(item);
      // A full-length selection needs no more than one position per segment
      if (duration == selectionLength && grid.size() == segmentCount) {
        break;
      }
    }

    // The range is reset and thumbnails are requested only when a view is attached. Each thumbnail
    // gets the window width divided by segmentCount, rounded up, so 1005 px over 10 segments gives
    // 101.
    ThumbnailSource thisView = view;
    if (thisView != null) {
      float thumbWidth = (float) thisView.getSlidingWindowWidth() / segmentCount;
      //Init range
      startMs = 0;
      endMs = selectionLength;

      thisView = view;
      if (thisView != null) {
        thisView.reset();
      }

      thisView = view;
      if (thisView != null) {
        thisView.loadThumbnails(video, grid, (int) Math.ceil(thumbWidth));
      }

      if (listener != null) {
        // Reports the initial full-window range 0 to selectionLength, without any scroll offset.
        listener.c(startMs, endMs);
      }
    }
  }

}
