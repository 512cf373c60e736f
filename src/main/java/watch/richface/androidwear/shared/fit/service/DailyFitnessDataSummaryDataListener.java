/*
 * Callback contract for handing a list of per-day fitness summaries to a listener.
 */
package watch.richface.androidwear.shared.fit.service;

import java.util.List;

import watch.richface.androidwear.shared.fit.DailyFitnessDataSummary;

public interface DailyFitnessDataSummaryDataListener {
  void onRetrievedData(List<DailyFitnessDataSummary> data);
}
