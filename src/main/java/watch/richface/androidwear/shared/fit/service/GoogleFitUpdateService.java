/*
 * A WorkManager worker that gathers fitness history through History and delivers it in one of two
 * ways. The history covers per-day summaries for the last days, the month total and today's total.
 * On the phone path it is sent to the watch as JSON over the Wearable data layer; otherwise it
 * goes into the shared local config. startService enqueues one delayed unique request and passes
 * the phone-or-wear flag as input data. doWork reads that flag, runs the fetch synchronously on
 * the worker thread, and asks WorkManager to retry if the fetch throws.
 */
package watch.richface.androidwear.shared.fit.service;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.shared.fit.FitnessDataSummary;
import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.ConfigData;
import watch.richface.androidwear.shared.settings.ConstantsDataUtil;
import watch.richface.androidwear.shared.settings.constants.CommonConstants;
import watch.richface.androidwear.shared.settings.constants.GoogleFitConstants;
import watch.richface.androidwear.shared.settings.constants.WatchConstants;
import watch.richface.androidwear.shared.util.Sender;

public class GoogleFitUpdateService extends Worker {

  private static final String TAG = "GoogleFitUpdateService";

  public static void startServiceFromPhone() {
    startService(true);
  }

  public static void startServiceFromWear() {
    startService(false);
  }

  /**
   * The flag travels as input data and later decides, in retrieveFitnessData, whether the summary
   * is serialized and sent or stored locally.
   */
  private static void startService(boolean isFromPhone) {
    Data myData = new Data.Builder().putBoolean(CommonConstants.FIT_DATA_FROM_PHONE, isFromPhone).build();

    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GoogleFitUpdateService.class)
        .setInputData(myData)
        .addTag(TAG)
        .setInitialDelay(5, TimeUnit.SECONDS)
        .build();

    // With REPLACE under the shared unique name, a second call before the 5-second delay elapses
    // cancels the pending request and starts a new delay, so a burst of calls yields one run.
    WorkManager.getInstance().enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request);
  }

  public GoogleFitUpdateService(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
  }


  @Override
  public Result doWork() {
    Log.d(TAG, "doWork: Calling GoogleFitUpdateService doWork() ");
    // A missing flag defaults to false, which takes the local wear path.
    boolean requestFromPhone = getInputData().getBoolean(CommonConstants.FIT_DATA_FROM_PHONE, false);

    FitnessDataSummary fitnessDataSummary = new FitnessDataSummary();
    try {
      retrieveFitnessData(fitnessDataSummary, requestFromPhone);
    } catch (Exception e) {
      e.printStackTrace();
      // Only exceptions that escape History reach this catch, for example from serialization or
      // sending. History returns empty or partial results on read failures itself, so those runs
      // still end in success.
      return Result.retry();
    }

    return Result.success();
  }

  private void retrieveFitnessData(
      final FitnessDataSummary fitnessDataSummary, final boolean requestFromPhone) {
    // History blocks on Tasks.await for each read, which is workable here because Worker.doWork
    // runs off the main thread.
    History hist = new History(getApplicationContext());
    fitnessDataSummary.setDataSummaries(hist.getDailySummaryByDays(new Date()));
    fitnessDataSummary.setMonthDataSummary(hist.getTotalMonthData(new Date()));
    fitnessDataSummary.setTodayDataSummary(hist.getTotalTodayData(new Date()));

    if (requestFromPhone) {
      Log.d(TAG, "retrieveFitnessData: send data from phone to wear");
      // The whole summary becomes a single JSON string stored under one key of the DataMap.
      String jsonData = new Gson().toJson(fitnessDataSummary);
      DataMap map = new DataMap();
      map.putString(GoogleFitConstants.KEY_GOOGLE_FIT_DATA, jsonData);
      Sender.sendGoogleFitDataToWear(getApplicationContext(), map);
    } else {
      Log.d(TAG, "retrieveFitnessData: send data to wear locally ");
      // The summary must be assigned before parseFitData runs, since parsing reads it from the
      // shared ConfigData instance. Saving the current time afterwards makes the stored preference
      // value change on every run.
      ConfigData.get().fitnessDataSummary = fitnessDataSummary;
      ConstantsDataUtil.parseFitData();
      PreferencesUtil.savePrefs(
          getApplicationContext(), WatchConstants.INVALIDATE_ONLY_WEAR, new Date().getTime());
    }
  }
}
