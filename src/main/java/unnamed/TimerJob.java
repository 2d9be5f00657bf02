/*
 * Wraps the countdown's Job; cancelling during the loop stops it before onFinish runs.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

/** A running countdown; cancel stops it. */
public final class TimerJob {
  private final Job job;

  public TimerJob(Job job) {
    this.job = job;
  }

  public void cancel() {
    job.cancel((CancellationException) null);
  }
}
