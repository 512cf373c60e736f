/*
 * Reads Google Fit history through the HistoryClient and turns aggregated buckets into the app's
 * summary objects. Date helpers compute day, week, month and five-days-back boundaries from
 * Calendar.getInstance, so in the default time zone and locale. The public getters pair these
 * boundaries with one of two readers: getFitHistoryDaily builds one summary per one-day bucket,
 * and getTotalDataSummary sums every bucket into one summary. Both ask for the same four
 * aggregates (estimated steps, distance, calories and activity segments) and block on Tasks.await,
 * so callers must be off the main thread. getTestActivitiesHistory reads asynchronously and only
 * logs each point through describeDataPoint.
 */
package watch.richface.androidwear.shared.fit.service;

import static com.google.android.gms.fitness.Fitness.getHistoryClient;
import static com.google.android.gms.fitness.data.DataType.AGGREGATE_ACTIVITY_SUMMARY;
import static com.google.android.gms.fitness.data.DataType.AGGREGATE_CALORIES_EXPENDED;
import static com.google.android.gms.fitness.data.DataType.AGGREGATE_DISTANCE_DELTA;
import static com.google.android.gms.fitness.data.DataType.AGGREGATE_STEP_COUNT_DELTA;
import static com.google.android.gms.fitness.data.DataType.TYPE_ACTIVITY_SEGMENT;
import static com.google.android.gms.fitness.data.DataType.TYPE_CALORIES_EXPENDED;
import static com.google.android.gms.fitness.data.DataType.TYPE_DISTANCE_DELTA;
import static com.google.android.gms.fitness.data.DataType.TYPE_STEP_COUNT_DELTA;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.shared.fit.ActivitiesData;
import watch.richface.androidwear.shared.fit.CaloriesData;
import watch.richface.androidwear.shared.fit.DailyFitnessDataSummary;
import watch.richface.androidwear.shared.fit.DistanceData;
import watch.richface.androidwear.shared.fit.StepHistory;
import watch.richface.androidwear.shared.fit.TotalDataSummary;

public class History {

  private static final String TAG = "History";
  /**
   * Shared formatter used only to build log text, e.g. 05.03.2024 14:07:09 style output with a
   * 24-hour clock.
   */
  final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
  final Context context;

  public History(final Context context) {
    this.context = context;
  }

  /**
   * Get end of the day of input date.
   */
  public Date getEndOfDay(final Date inputDate) {
    // Sets the time to 23:59:59.000 of the same calendar day, e.g. 14 Mar 15:20 becomes 14 Mar
    // 23:59:59.000, so ranges ending here stop one second before midnight.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(inputDate);
    calendar.set(Calendar.HOUR_OF_DAY, 23);
    calendar.set(Calendar.MINUTE, 59);
    calendar.set(Calendar.SECOND, 59);
    calendar.set(Calendar.MILLISECOND, 0);

    return calendar.getTime();
  }

  /**
   * Get start of the day of five days before input date.
   */
  public Date getStartOfPrevFiveDay(final Date inputDate) {
    // Calendar.add rolls across month and year borders. For example, 10 Mar gives 5 Mar 00:00 and
    // 3 Mar gives 26 Feb 00:00 in a non-leap year. Paired with getEndOfDay, the range therefore
    // spans six calendar days including the input day.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(inputDate);

    // Entire date - 5 days
    calendar.add(Calendar.DATE, -5);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);

    return calendar.getTime();
  }

  /**
   * Get start of the month of input date.
   */
  public Date getStartOfMonth(final Date inputDate) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(inputDate);
    // The actual minimum of DAY_OF_MONTH is 1 in the Gregorian calendar, so this moves to the 1st
    // at midnight.
    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);

    return calendar.getTime();
  }

  /**
   * Get start of the week of input date.
   */
  public Date getStartOfWeek(final Date inputDate) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(inputDate);
    // The first day of the week depends on the locale. With a Monday start, Wednesday the 12th
    // gives Monday the 10th at 00:00; with a Sunday start it gives Sunday the 9th.
    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);

    return calendar.getTime();
  }

  /**
   * Get start of input date.
   */
  public Date getStartOfToday(final Date inputDate) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(inputDate);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);

    return calendar.getTime();
  }

  /**
   * Log activities history from start to end of the input date's day.
   */
  public void getTestActivitiesDaily(final Date inputDate) {
    Date start = getStartOfToday(inputDate);
    Date end = getEndOfDay(inputDate);
    // Only logs results; the read runs asynchronously and this returns before any data arrives.
    getTestActivitiesHistory(start.getTime(), end.getTime());
  }

  /**
   * Get total data from start of the month to end of the input date's day.
   */
  public TotalDataSummary getTotalMonthData(final Date inputDate) {
    Date start = getStartOfMonth(inputDate);
    Date end = getEndOfDay(inputDate);
    // The bucket length is 30 days, but a range from the 1st to the end of the 31st covers just
    // over 30 days and can yield two buckets. getTotalDataSummary adds every bucket into one
    // total, so the sum still covers the whole month-to-date.
    return getTotalDataSummary(start.getTime(), end.getTime(), 30);
  }

  /**
   * Get total data from start of the week to the input date.
   */
  public TotalDataSummary getTotalWeekData(final Date inputDate) {
    Log.d(TAG, "getTotalWeekData() called with: date = [" + inputDate + "]");
    Date start = getStartOfWeek(inputDate);
    // Unlike the month and today getters, the range ends at the input instant itself rather than
    // at the end of that day, with a 7-day bucket length.
    return getTotalDataSummary(start.getTime(), inputDate.getTime(), 7);
  }

  /**
   * Get total data from start to end of the input date's day.
   */
  public TotalDataSummary getTotalTodayData(final Date inputDate) {
    Log.d(TAG, "getTotalTodayData() called with: date = [" + inputDate + "]");
    Date start = getStartOfToday(inputDate);
    Date end = getEndOfDay(inputDate);
    // The range is one calendar day and the bucket length is one day, so a single bucket is
    // expected.
    return getTotalDataSummary(start.getTime(), end.getTime(), 1);
  }

  /**
   * Get daily summary by days, from five days before to end of the input date's day.
   */
  public List<DailyFitnessDataSummary> getDailySummaryByDays(final Date inputDate) {
    Log.d(TAG, "getDailySummaryByDays() called with: date = [" + inputDate + "]");
    Date start = getStartOfPrevFiveDay(inputDate);
    Date end = getEndOfDay(inputDate);
    // With one-day buckets over the six-day range from getStartOfPrevFiveDay, this returns up to
    // six entries, one per day, oldest first as the buckets arrive.
    return getFitHistoryDaily(start.getTime(), end.getTime());
  }

  /**
   * Fit history daily, one summary per day bucket.
   */
  private List<DailyFitnessDataSummary> getFitHistoryDaily(long startTime, long endTime) {
    Log.d(
        TAG,
        "getFitHistoryDaily() called with: startTime = ["
            + startTime
            + "], endTime = ["
            + endTime
            + "]");
    List<DailyFitnessDataSummary> dataSummaries = new ArrayList<>();
    // Steps are aggregated from the derived estimated_steps stream of the Google Play services
    // package rather than from the bare step data type; the other three aggregates name only a
    // data type.
    DataSource ESTIMATED_STEP_DELTAS =
        new DataSource.Builder()
            .setDataType(TYPE_STEP_COUNT_DELTA)
            .setType(DataSource.TYPE_DERIVED)
            .setStreamName("estimated_steps")
            .setAppPackageName("com.google.android.gms")
            .build();

    // Of the two blocking readers, only this request enables server queries, so the read may
    // include data held on the server and not just on the device.
    DataReadRequest readRequest =
        new DataReadRequest.Builder()
            .aggregate(ESTIMATED_STEP_DELTAS, AGGREGATE_STEP_COUNT_DELTA)
            .aggregate(TYPE_DISTANCE_DELTA, AGGREGATE_DISTANCE_DELTA)
            .aggregate(TYPE_CALORIES_EXPENDED, AGGREGATE_CALORIES_EXPENDED)
            .aggregate(TYPE_ACTIVITY_SEGMENT, AGGREGATE_ACTIVITY_SUMMARY)
            .bucketByTime(1, TimeUnit.DAYS)
            .enableServerQueries()
            .setTimeRange(
                startTime,
                endTime,
                TimeUnit.MILLISECONDS)
            .build();

    // Uses the last signed-in account; with none, it returns an empty list without issuing a read,
    // unlike getTotalDataSummary, which does no such check.
    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
    if (account == null) {
      Log.d(TAG, "getFitHistoryDaily: LOGGED USER IS NULL ");
      return dataSummaries;
    }
    Task<DataReadResponse> response = getHistoryClient(context, account).readData(readRequest);
    try {
      // Tasks.await is called without a timeout, so this thread waits until the read completes or
      // fails.
      DataReadResponse dataReadResponse = Tasks.await(response);
      Log.d(TAG, "getFitHistoryDaily: " + dataReadResponse);

      for (Bucket bucket : dataReadResponse.getBuckets()) {
        // Each bucket yields exactly one summary carrying the bucket's own start and end. It is
        // added at the end even when the bucket had no data points.
        DailyFitnessDataSummary totalData = new DailyFitnessDataSummary(bucket.getStartTime(MILLISECONDS), bucket.getEndTime(MILLISECONDS));
        List<DataSet> dataSets = bucket.getDataSets();
        Log.d(TAG, "getFitHistoryDaily: Activity " + bucket.getActivity());
        Log.d(TAG, "getFitHistoryDaily: Start - End  " + dateFormat.format(bucket.getStartTime(MILLISECONDS)) + " - " + dateFormat.format(bucket.getEndTime(MILLISECONDS)));

        for (DataSet dataSet : dataSets) {
          Log.i(TAG, "Data returned for Data type: " + dataSet.getDataType().getName());

          for (DataPoint dp : dataSet.getDataPoints()) {
            // Within a bucket, a later point of the same type replaces the earlier steps, distance
            // or calories value instead of adding to it; getTotalDataSummary sums them instead.
            if (dp.getDataType().equals(TYPE_STEP_COUNT_DELTA)) {
              StepHistory steps = new StepHistory();
              for (Field field : dp.getDataType().getFields()) {
                if (Field.FIELD_STEPS.equals(field)) {
                  int value = dp.getValue(field).asInt();
                  steps.setStepsCount(value);
                }
              }
              totalData.setSteps(steps);
            } else if (dp.getDataType().equals(TYPE_DISTANCE_DELTA)) {
              DistanceData distData = new DistanceData();
              for (Field field : dp.getDataType().getFields()) {
                if (Field.FIELD_DISTANCE.equals(field)) {
                  float value = dp.getValue(field).asFloat();
                  distData.setDistance(value);
                }
              }
              totalData.setDistance(distData);
            } else if (dp.getDataType().equals(TYPE_CALORIES_EXPENDED)) {
              CaloriesData caloriesData = new CaloriesData();
              for (Field field : dp.getDataType().getFields()) {
                if (Field.FIELD_CALORIES.equals(field)) {
                  float value = dp.getValue(field).asFloat();
                  caloriesData.setCalories(value);
                }
              }
              totalData.setCalories(caloriesData);
            } else if (dp.getDataType().equals(AGGREGATE_ACTIVITY_SUMMARY)) {
              ActivitiesData activityData = new ActivitiesData();
              for (Field field : dp.getDataType().getFields()) {
                if (Field.FIELD_ACTIVITY.equals(field)) {
                  String activityType = dp.getValue(field).asActivity();
                  Log.d(TAG, "getFitHistoryDaily: activity type " + activityType);
                  // The break leaves the field loop. Provided the activity field comes before the
                  // duration field, as in Fit's activity summary type, these activities are
                  // neither typed nor added.
                  if ("in_vehicle".equals(activityType) || "unknown".equals(activityType) || "still".equals(activityType)) {
                    break;
                  }
                  Log.d(TAG, "getFitHistoryDaily: added activity: " + activityType);
                  activityData.setType(activityType);
                }

                if (Field.FIELD_DURATION.equals(field)) {
                  int value = dp.getValue(field).asInt();
                  Log.d(TAG, "getFitHistoryDaily: add duration for activity " + activityData.getType() + " and duration " + value);
                  activityData.setValue(value);
                  // Each kept activity point adds one ActivitiesData, carrying its type and
                  // duration, at the moment its duration field is read.
                  totalData.addActivity(activityData);
                }
              }
            } else {
              // Data types other than the four matched here are only logged and do not affect the
              // summary.
              Log.d(TAG, "------ Unknown type -----");
            }
          }
        }
        dataSummaries.add(totalData);
      }
    } catch (ExecutionException | InterruptedException e) {
      // A failed or interrupted await returns an empty list, and the error is only printed; an
      // interrupt stays set for the caller.
      if (e instanceof InterruptedException) {
        Thread.currentThread().interrupt();
      }
      e.printStackTrace();
    }
    return dataSummaries;
  }

  /**
   * Get total data summary.
   */
  public TotalDataSummary getTotalDataSummary(long startTime, long endTime, int totalDays) {
    Log.d(
        TAG,
        "getTotalDataSummary() called with: startTime = ["
            + startTime
            + "], endTime = ["
            + endTime
            + "], totalDays = ["
            + totalDays
            + "]");
    // The summary carries the requested range, not the bounds of the buckets returned.
    TotalDataSummary summary = new TotalDataSummary(startTime, endTime);
    DataSource ESTIMATED_STEP_DELTAS =
        new DataSource.Builder()
            .setDataType(TYPE_STEP_COUNT_DELTA)
            .setType(DataSource.TYPE_DERIVED)
            .setStreamName("estimated_steps")
            .setAppPackageName("com.google.android.gms")
            .build();

    // These options serve only to pick the account below; they are not passed to the read request.
    FitnessOptions fitnessOptions =
        FitnessOptions.builder()
            .addDataType(TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
            .addDataType(TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_READ)
            .addDataType(TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
            .build();

    // The bucket length is totalDays. A range longer than that yields several buckets, and the
    // loop below adds them all into the one summary.
    DataReadRequest readRequest =
        new DataReadRequest.Builder()
            .aggregate(ESTIMATED_STEP_DELTAS, AGGREGATE_STEP_COUNT_DELTA)
            .aggregate(TYPE_DISTANCE_DELTA, AGGREGATE_DISTANCE_DELTA)
            .aggregate(TYPE_CALORIES_EXPENDED, AGGREGATE_CALORIES_EXPENDED)
            .aggregate(TYPE_ACTIVITY_SEGMENT, AGGREGATE_ACTIVITY_SUMMARY)
            .bucketByTime(totalDays, TimeUnit.DAYS)
            .setTimeRange(
                startTime,
                endTime,
                TimeUnit.MILLISECONDS)
            .build();

    // The account is obtained for the options above and used without a null check, unlike
    // getFitHistoryDaily.
    GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(context, fitnessOptions);
    Task<DataReadResponse> response = getHistoryClient(context, account).readData(readRequest);
    try {
      DataReadResponse dataReadResponse = Tasks.await(response);
      Log.d(TAG, "getFitHistoryDaily: " + dataReadResponse);

      for (Bucket bucket : dataReadResponse.getBuckets()) {
        List<DataSet> dataSets = bucket.getDataSets();
        Log.d(TAG, "getTotalDataSummary: Activity " + bucket.getActivity());
        Log.d(
            TAG,
            "getTotalDataSummary: Start - End  "
                + dateFormat.format(bucket.getStartTime(MILLISECONDS))
                + " - "
                + dateFormat.format(bucket.getEndTime(MILLISECONDS)));
        for (DataSet dataSet : dataSets) {
          Log.i(TAG, "Data returned for Data type: " + dataSet.getDataType().getName());

          for (DataPoint dp : dataSet.getDataPoints()) {
            // Every point is logged in full before it is matched and summed.
            describeDataPoint(dp, dateFormat);
            // check if its steps here
            if (dp.getDataType().equals(TYPE_STEP_COUNT_DELTA)) {
              StepHistory steps = new StepHistory();
              for (Field field : dp.getDataType().getFields()) {

                if (Field.FIELD_STEPS.equals(field)) {
                  int value = dp.getValue(field).asInt();
                  steps.setStepsCount(value);
                }
              }
              // Steps accumulate across all points and buckets. For example, buckets holding 1200
              // and 800 steps end with 2000.
              summary.setSteps(summary.getSteps() + steps.getStepsCount());
            } else if (dp.getDataType().equals(TYPE_DISTANCE_DELTA)) {
              DistanceData distData = new DistanceData();
              for (Field field : dp.getDataType().getFields()) {
                if (Field.FIELD_DISTANCE.equals(field)) {
                  float value = dp.getValue(field).asFloat();
                  distData.setDistance(value);
                }
              }
              // Distance and, below, calories are float running sums in the same way as steps. A
              // point lacking the matched field adds the holder's default value.
              summary.setDistance(summary.getDistance() + distData.getDistance());
            } else if (dp.getDataType().equals(TYPE_CALORIES_EXPENDED)) {
              CaloriesData caloriesData = new CaloriesData();
              for (Field field : dp.getDataType().getFields()) {
                if (Field.FIELD_CALORIES.equals(field)) {
                  float value = dp.getValue(field).asFloat();
                  caloriesData.setCalories(value);
                }
              }
              summary.setCalories(summary.getCalories() + caloriesData.getCalories());
            } else if (dp.getDataType().equals(AGGREGATE_ACTIVITY_SUMMARY)) {
              // Starts from the running duration so several activity points add up. For example, a
              // running point of 600000 and a walking point of 300000 leave 900000.
              long totalDuration = summary.getDuration();
              ActivitiesData activityData = new ActivitiesData();
              for (Field field : dp.getDataType().getFields()) {
                if (Field.FIELD_ACTIVITY.equals(field)) {
                  String activityType = dp.getValue(field).asActivity();
                  Log.d(TAG, "getFitHistoryDaily: activity type " + activityType);
                  if ("in_vehicle".equals(activityType) || "unknown".equals(activityType) || "still".equals(activityType)) {
                    break;
                  }
                  Log.d(TAG, "getFitHistoryDaily: added activity: " + activityType);
                  activityData.setType(activityType);
                }

                if (Field.FIELD_DURATION.equals(field)) {
                  // The value is read as an int and widened to long before it is added to the
                  // running total.
                  long value = dp.getValue(field).asInt();
                  totalDuration += value;
                  activityData.setValue(value);
                  summary.setDuration(totalDuration);
                  summary.addActivity(activityData);
                }
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // Any failure, including an interrupted await or an error partway through the buckets,
      // returns the summary as filled so far; the error is only printed, and an interrupt stays
      // set for the caller.
      if (e instanceof InterruptedException) {
        Thread.currentThread().interrupt();
      }
      e.printStackTrace();
    }
    return summary;
  }

  /**
   * Reads the same four aggregates asynchronously with 30-day buckets and only logs what comes
   * back. Nothing is returned to the caller.
   */
  public void getTestActivitiesHistory(long startTime, long endTime) {
    Log.d(
        TAG,
        "getTestActivitiesHistory() called with: startTime = ["
            + startTime
            + "], endTime = ["
            + endTime
            + "]");
    Log.i(TAG, "Range Start: " + dateFormat.format(startTime));
    Log.i(TAG, "Range End: " + dateFormat.format(endTime));
    int bucketSizeDays = 30;
    DataSource ESTIMATED_STEP_DELTAS =
        new DataSource.Builder()
            .setDataType(TYPE_STEP_COUNT_DELTA)
            .setType(DataSource.TYPE_DERIVED)
            .setStreamName("estimated_steps")
            .setAppPackageName("com.google.android.gms")
            .build();
    DataReadRequest readRequest =
        new DataReadRequest.Builder()
            .aggregate(ESTIMATED_STEP_DELTAS, AGGREGATE_STEP_COUNT_DELTA)
            .aggregate(TYPE_DISTANCE_DELTA, AGGREGATE_DISTANCE_DELTA)
            .aggregate(TYPE_CALORIES_EXPENDED, AGGREGATE_CALORIES_EXPENDED)
            .aggregate(TYPE_ACTIVITY_SEGMENT, AGGREGATE_ACTIVITY_SUMMARY)
            .bucketByTime(bucketSizeDays, TimeUnit.DAYS)
            .setTimeRange(
                startTime,
                endTime,
                TimeUnit.MILLISECONDS)
            .build();

    GoogleSignInAccount account;
    account = GoogleSignIn.getLastSignedInAccount(context);

    // With no signed-in account this throws NullPointerException before any read starts, whereas
    // getFitHistoryDaily returns empty in that case.
    Objects.requireNonNull(account);
    getHistoryClient(context, account)
        .readData(readRequest)
        .addOnSuccessListener(
            new OnSuccessListener<DataReadResponse>() {
              @Override
              public void onSuccess(DataReadResponse dataReadResponse) {
                List<Bucket> buckets = dataReadResponse.getBuckets();
                Log.d(TAG, "getTestActivitiesHistory: Bucket size " + buckets.size());
                for (Bucket bucket : buckets) {
                  Log.d(TAG, "getTestActivitiesHistory: Buckets " + bucket.getActivity());
                  List<DataSet> dataSets = bucket.getDataSets();
                  for (DataSet dataSet : dataSets) {
                    Log.i(TAG, "Data returned for Data type: " + dataSet.getDataType().getName());

                    for (DataPoint dp : dataSet.getDataPoints()) {
                      describeDataPoint(dp, dateFormat);
                    }
                  }
                }

                // Bucketed results arrive through getBuckets above. This loop logs any data sets
                // the response holds outside buckets.
                for (DataSet dataSet : dataReadResponse.getDataSets()) {
                  Log.d(TAG, "getTestActivitiesHistory: DataSet " + dataReadResponse.getDataSets());
                  for (DataPoint dp : dataSet.getDataPoints()) {
                    describeDataPoint(dp, dateFormat);
                  }
                }
              }
            })
        .addOnFailureListener(
            new OnFailureListener() {
              @Override
              public void onFailure(Exception e) {
                Log.e(TAG, "There was a problem reading the data.", e);
              }
            });
  }

  /**
   * Builds one multi-line log entry: the type name, the formatted start and end of the point, then
   * each field as name=value separated by spaces.
   */
  public void describeDataPoint(DataPoint dp, DateFormat dateFormat) {
    String desc = "dataPoint:";
    String dataTypeStr = dp.getDataType().getName();
    desc +=
        " type: "
            + dataTypeStr
            + "\n, range: ["
            + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS))
            + "-"
            + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS))
            + "]\n"
            + ", fields: [";
    for (Field field : dp.getDataType().getFields()) {
      desc += field.getName() + "=" + dp.getValue(field) + " ";
    }
    desc += "]";
    Log.d(TAG, "describeDataPoint: " + desc);
  }
}
