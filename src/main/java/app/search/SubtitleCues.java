/*
 * Presents a fixed cue list as a single event at time 0. The cues apply from 0 onward and negative
 * times get none. The next-event index is 0 for times before 0 and -1 from then on.
 */
package app.search;

import androidx.media3.extractor.text.Subtitle;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Assertions;

import java.util.Collections;
import java.util.List;

public final class SubtitleCues implements Subtitle {
  public final List<Cue> cuesWithTiming;

  public SubtitleCues(List<Cue> cuesWithTiming) {
    this.cuesWithTiming = cuesWithTiming;
  }

  @Override
  public final int getEventTimeCount() {
    return 1;
  }

  @Override
  public final long getEventTime(int index) {
    Assertions.checkArgument(index == 0);
    return 0;
  }

  @Override
  public final int getNextEventTimeIndex(long timeUs) {
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public final List<Cue> getCues(long timeUs) {
    return timeUs >= 0 ? cuesWithTiming : Collections.emptyList();
  }
}
