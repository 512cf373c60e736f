package watch.richface.androidwear.shared.connection;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * Sends data items and messages to the other side over the Wear data layer. The urgent instance
 * marks its data items for immediate sync; the other lets the data layer batch them.
 */
public class WearConnectionHelper {
    private static final String TAG = "WearConnectionHelper";
    private static final WearConnectionHelper URGENT = new WearConnectionHelper(true);
    private static final WearConnectionHelper NOT_URGENT = new WearConnectionHelper(false);

    private final boolean urgent;

    private WearConnectionHelper(boolean urgent) {
        this.urgent = urgent;
    }

    public static WearConnectionHelper getInstance(boolean urgent) {
        return urgent ? URGENT : NOT_URGENT;
    }

    /**
     * Puts the map as the data item at path, replacing the item's previous content.
     */
    public void sendDataMapAsync(Context context, DataMap dataMap, String path) {
        PutDataMapRequest request = PutDataMapRequest.create(path);
        request.getDataMap().putAll(dataMap);
        if (urgent) {
            request.setUrgent();
        }
        Wearable.getDataClient(context).putDataItem(request.asPutDataRequest())
                .addOnFailureListener(e -> Log.w(TAG, "sendDataMapAsync: " + path, e));
    }

    /**
     * Sends the map's bytes as a message at path to every connected node; with none, nothing is
     * sent. The node list is handled on the thread that completes it.
     */
    public void sendMessageAsync(Context context, DataMap dataMap, String path) {
        byte[] data = dataMap.toByteArray();
        MessageClient messageClient = Wearable.getMessageClient(context);
        Wearable.getNodeClient(context).getConnectedNodes().addOnSuccessListener(Runnable::run, nodes -> {
            for (Node node : nodes) {
                messageClient.sendMessage(node.getId(), path, data)
                        .addOnFailureListener(e -> Log.w(TAG, "sendMessageAsync: " + path, e));
            }
        });
    }

    /**
     * Blocks until the connected nodes are known, so it must not run on the main thread. Returns
     * null if the lookup fails.
     */
    public Set<Node> getAllNodes(Context context) {
        try {
            return new HashSet<>(Tasks.await(Wearable.getNodeClient(context).getConnectedNodes()));
        } catch (ExecutionException | InterruptedException e) {
            Log.w(TAG, "getAllNodes: ", e);
            return null;
        }
    }
}
