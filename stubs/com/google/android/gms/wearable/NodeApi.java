// Stand-in for Google Play services' com.google.android.gms.wearable.NodeApi: the local node of a
// client and the other nodes connected to the in-process Data Layer (kept by WearableHost).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.List;

/**
 * A class with a package-private constructor here, whereas Play services declares NodeApi as an
 * interface that Wearable.NodeApi implements.
 */
public class NodeApi {
	public interface GetConnectedNodesResult extends Result {
		List<Node> getNodes();
	}

	public interface GetLocalNodeResult extends Result {
		Node getNode();
	}

	NodeApi() {
	}

	public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
		final List<Node> nodes = WearableHost.get().getConnectedNodes(client);
		return new PendingResult<GetConnectedNodesResult>(new GetConnectedNodesResult() {
			@Override
			public List<Node> getNodes() {
				return nodes;
			}

			@Override
			public Status getStatus() {
				return Status.SUCCESS;
			}
		});
	}

	public PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client) {
		final Node node = WearableHost.get().getLocalNode(client);
		return new PendingResult<GetLocalNodeResult>(new GetLocalNodeResult() {
			@Override
			public Node getNode() {
				return node;
			}

			@Override
			public Status getStatus() {
				return Status.SUCCESS;
			}
		});
	}
}
