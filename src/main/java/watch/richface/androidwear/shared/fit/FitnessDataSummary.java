package watch.richface.androidwear.shared.fit;

import java.util.List;

/**
 * What a Google Fit sync sends to the watch (as JSON): today's and the month's totals and the
 * summaries of the last six days.
 */
public class FitnessDataSummary {
    private TotalDataSummary todayDataSummary;
    private TotalDataSummary monthDataSummary;
    private List<DailyFitnessDataSummary> dataSummaries;

    public void setTodayDataSummary(TotalDataSummary todayDataSummary) {
        this.todayDataSummary = todayDataSummary;
    }

    public void setMonthDataSummary(TotalDataSummary monthDataSummary) {
        this.monthDataSummary = monthDataSummary;
    }

    public void setDataSummaries(List<DailyFitnessDataSummary> dataSummaries) {
        this.dataSummaries = dataSummaries;
    }
}
