// Stand-in for Google Fit's HistoryClient (Google Play services' fitness API, not served on Maven Central):
// an in-memory fitness history of this device that aggregate reads really aggregate.
package com.google.android.gms.fitness;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads and writes the device's fitness history for one account. The history is process-wide:
 * a run or test fills it with insertData and empties it with clear.
 */
public class HistoryClient {
    private static final List<DataPoint> HISTORY = new CopyOnWriteArrayList<>();

    private final GoogleSignInAccount account;

    HistoryClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public static void clear() {
        HISTORY.clear();
    }

    public Task<Void> insertData(DataSet dataSet) {
        HISTORY.addAll(dataSet.getDataPoints());
        return Tasks.forResult(null);
    }

    /**
     * Cuts the range into buckets of the requested length (the last one ends at the range's end)
     * and aggregates each requested type in each bucket. Fails with SIGN_IN_REQUIRED unless the
     * account was granted reading those types.
     */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        FitnessOptions.Builder needed = FitnessOptions.builder();
        for (DataType type : request.getAggregatedDataTypes()) {
            needed.addDataType(type, FitnessOptions.ACCESS_READ);
        }
        if (!GoogleSignIn.hasPermissions(account, needed.build())) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        List<Bucket> buckets = new ArrayList<>();
        long size = request.getBucketDuration(MILLISECONDS);
        long end = request.getEndTime(MILLISECONDS);
        for (long start = request.getStartTime(MILLISECONDS); start < end; start += size) {
            long bucketEnd = Math.min(start + size, end);
            List<DataSet> dataSets = new ArrayList<>();
            for (DataType type : request.getAggregatedDataTypes()) {
                dataSets.add(aggregate(type, start, bucketEnd));
            }
            buckets.add(new Bucket(start, bucketEnd, dataSets));
        }
        return Tasks.forResult(new DataReadResponse(buckets));
    }

    /**
     * Aggregates the points of one type that start in [start, end): a delta type (one field) into
     * one point with the values summed; activity segments into one summary point per activity,
     * with its summed duration (ms) and number of segments. No point gives an empty data set.
     */
    private static DataSet aggregate(DataType type, long start, long end) {
        boolean activities = type == DataType.TYPE_ACTIVITY_SEGMENT;
        DataSource output = new DataSource.Builder()
                .setDataType(activities ? DataType.AGGREGATE_ACTIVITY_SUMMARY : type).build();
        Field field = type.getFields().get(0);
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (DataPoint point : HISTORY) {
            long pointStart = point.getStartTime(MILLISECONDS);
            if (point.getDataType() != type || pointStart < start || pointStart >= end) {
                continue;
            }
            double[] sum = sums.computeIfAbsent(
                    activities ? point.getValue(Field.FIELD_ACTIVITY).asActivity() : "", key -> new double[2]);
            if (activities) {
                sum[0] += point.getEndTime(MILLISECONDS) - pointStart;
                sum[1]++;
            } else {
                sum[0] += point.getValue(field).asFloat();
            }
        }
        DataSet.Builder dataSet = DataSet.builder(output);
        for (Map.Entry<String, double[]> sum : sums.entrySet()) {
            DataPoint.Builder point = DataPoint.builder(output).setTimeInterval(start, end, MILLISECONDS);
            if (activities) {
                point.setActivityField(Field.FIELD_ACTIVITY, sum.getKey())
                        .setField(Field.FIELD_DURATION, (int) sum.getValue()[0])
                        .setField(Field.FIELD_NUM_SEGMENTS, (int) sum.getValue()[1]);
            } else {
                point.setField(field, (float) sum.getValue()[0]);
            }
            dataSet.add(point.build());
        }
        return dataSet.build();
    }
}
