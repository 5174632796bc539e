/*
 * Wraps a GoogleApiClient for the Wearable API. When it connects, it loads the connected nodes and
 * then the local node in two chained asynchronous callbacks, and only after that registers itself
 * as a data listener. It then calls onFullyConnected, so subclasses can rely on both node fields
 * being set there. On suspension it unregisters the listener before forwarding to
 * onConnectionSuspended, and failures go straight to onConnectionFailed. These hooks and
 * onDataChanged are empty, for subclasses to override, and callers drive the lifecycle with
 * connect and disconnect.
 */
package com.solvelin.wear.faces.common.connection;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.List;

public class WearNodeManager implements DataApi.DataListener {
    public GoogleApiClient mGoogleApiClient;

    /**
     * Starts empty and is replaced, not appended to, by the list from each connected-nodes result.
     */
    protected List<Node> connectedNodes = new ArrayList<>();
    /**
     * Null until the local-node result arrives after a connection.
     */
    protected Node localNode;

    public WearNodeManager(Context ctx) {
        mGoogleApiClient = new GoogleApiClient.Builder(ctx)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        // The local node is requested only inside this result callback, so the two
                        // lookups run in sequence rather than in parallel.
                        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                            @Override
                            public void onResult(NodeApi.GetConnectedNodesResult connectedNodesResult) {
                                connectedNodes = connectedNodesResult.getNodes();

                                Wearable.NodeApi.getLocalNode(mGoogleApiClient).setResultCallback(new ResultCallback<NodeApi.GetLocalNodeResult>() {
                                    @Override
                                    public void onResult(NodeApi.GetLocalNodeResult localNodeResult) {
                                        localNode = localNodeResult.getNode();

                                        // Registering only after both lookups means onDataChanged
                                        // cannot fire before localNode and connectedNodes are
                                        // populated.
                                        Wearable.DataApi.addListener(mGoogleApiClient, WearNodeManager.this);

                                        onFullyConnected(connectionHint);
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        // Unregistered on suspension so that the next onConnected registers it
                        // afresh.
                        Wearable.DataApi.removeListener(mGoogleApiClient, WearNodeManager.this);

                        WearNodeManager.this.onConnectionSuspended(i);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        WearNodeManager.this.onConnectionFailed(connectionResult);
                    }
                })
                .addApi(Wearable.API)
                .build();
    }

    public void connect() {
        if (!mGoogleApiClient.isConnected())
            mGoogleApiClient.connect();
    }

    public void disconnect() {
        if (mGoogleApiClient.isConnected())
            mGoogleApiClient.disconnect();
    }

    protected Uri getUrl(Node node, String path) {
        return new Uri.Builder().scheme("wear").path(path).authority(node.getId()).build();
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {

    }

    public void onFullyConnected(Bundle bundle) {
    }

    public void onConnectionSuspended(int i) {
    }

    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    public List<Node> getConnectedNodes() {
        return connectedNodes;
    }

    public List<Node> getAllNodes() {
        // Puts the local node first, if known, then the connected nodes, in a fresh list so
        // changing it leaves connectedNodes untouched. Before any connection it returns an empty
        // list.
        List<Node> result = new ArrayList<>();

        if (localNode != null)
            result.add(localNode);

        if (connectedNodes != null)
            result.addAll(connectedNodes);

        return result;
    }
}
