package com.amazonaws.standin;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the DynamoDB service, which can't be had: an HTTP server on loopback that answers
 * the DynamoDB JSON API calls the app's DynamoDBMapper makes to load and save its records,
 * GetItem and UpdateItem (AttributeUpdates with PUT and DELETE, ReturnValues ALL_NEW), and keeps
 * the items in memory, one map per table keyed by the hash key's value. Anything else gets an
 * UnknownOperationException.
 * start() runs one server per class loader and points the app's AWSMobileClient at it through the
 * system property connectivityswitcher.dynamodb.endpoint, which the client reads when it first
 * makes its mapper; DynamoDBStandInPlugin calls it before every test and the start command.
 */
public class DynamoDBStandIn {

	private static DynamoDBStandIn sInstance;

	private final Map<String, Map<String, JSONObject>> mTables = new HashMap<>();
	private int mWrites;

	public static synchronized DynamoDBStandIn start() throws IOException {
		if (sInstance == null) {
			sInstance = new DynamoDBStandIn();
		}
		return sInstance;
	}

	private DynamoDBStandIn() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("connectivityswitcher.dynamodb.endpoint", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	/** Forgets every item and the count of writes. */
	public synchronized void clear() {
		mTables.clear();
		mWrites = 0;
	}

	/** The stored item as DynamoDB JSON (attribute name to typed value), or null. */
	public synchronized JSONObject getItem(String table, String key) {
		Map<String, JSONObject> items = mTables.get(table);
		return items == null ? null : items.get(key);
	}

	public synchronized boolean isEmpty() {
		return mTables.isEmpty();
	}

	/** Every stored item, one a line: table, key, item. */
	@Override
	public synchronized String toString() {
		StringBuilder items = new StringBuilder();
		for (Map.Entry<String, Map<String, JSONObject>> table : mTables.entrySet()) {
			for (Map.Entry<String, JSONObject> item : table.getValue().entrySet()) {
				items.append(table.getKey()).append(' ').append(item.getKey()).append(' ').append(item.getValue()).append('\n');
			}
		}
		return items.toString();
	}

	/** Waits up to ten seconds until at least count writes have been made since start or clear. */
	public synchronized int awaitWrites(int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (mWrites < count && System.currentTimeMillis() < end) {
			wait(end - System.currentTimeMillis());
		}
		return mWrites;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String target = String.valueOf(exchange.getRequestHeaders().getFirst("X-Amz-Target"));
		String operation = target.substring(target.indexOf('.') + 1);
		int status = 200;
		JSONObject response;
		try {
			JSONObject request = new JSONObject(read(exchange.getRequestBody()));
			Log.i("DynamoDBStandIn", operation + " " + request.optString("TableName") + " " + request.optJSONObject("Key"));
			if (operation.equals("GetItem")) {
				response = getItem(request);
			} else if (operation.equals("UpdateItem")) {
				response = updateItem(request);
			} else {
				status = 400;
				response = error("UnknownOperationException", operation);
			}
		} catch (JSONException e) {
			status = 400;
			response = error("SerializationException", e.getMessage());
		}
		byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.0");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized JSONObject getItem(JSONObject request) throws JSONException {
		JSONObject item = getItem(request.getString("TableName"), keyOf(request));
		JSONObject response = new JSONObject();
		if (item != null) {
			response.put("Item", item);
		}
		return response;
	}

	private synchronized JSONObject updateItem(JSONObject request) throws JSONException {
		Map<String, JSONObject> items = mTables.computeIfAbsent(request.getString("TableName"), table -> new HashMap<>());
		String key = keyOf(request);
		JSONObject item = items.get(key);
		if (item == null) {
			item = new JSONObject(request.getJSONObject("Key").toString());
		}
		JSONObject updates = request.optJSONObject("AttributeUpdates");
		for (Iterator<String> names = updates == null ? null : updates.keys(); names != null && names.hasNext(); ) {
			String name = names.next();
			JSONObject update = updates.getJSONObject(name);
			if ("DELETE".equals(update.optString("Action"))) {
				item.remove(name);
			} else {
				item.put(name, update.getJSONObject("Value"));
			}
		}
		items.put(key, item);
		mWrites++;
		notifyAll();
		// The mapper asks for ALL_NEW and falls back to PutItem when no attributes come back.
		return "ALL_NEW".equals(request.optString("ReturnValues")) ? new JSONObject().put("Attributes", item) : new JSONObject();
	}

	/** The value of the request's one key attribute (the hash key), whatever its type. */
	private static String keyOf(JSONObject request) throws JSONException {
		JSONObject key = request.getJSONObject("Key");
		JSONObject value = key.getJSONObject(key.keys().next());
		return value.getString(value.keys().next());
	}

	private static JSONObject error(String type, String message) {
		try {
			return new JSONObject().put("__type", "com.amazon.coral.service#" + type).put("message", message);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString(StandardCharsets.UTF_8.name());
	}
}
