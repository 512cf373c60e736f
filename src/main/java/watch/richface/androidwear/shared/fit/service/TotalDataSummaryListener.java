/*
 * Callback contract for handing one aggregated fitness summary to a listener.
 */
package watch.richface.androidwear.shared.fit.service;

import watch.richface.androidwear.shared.fit.TotalDataSummary;

public interface TotalDataSummaryListener {
  void onRetrievedData(TotalDataSummary data);
}
