/*
 * Runs a request and response exchange over a Bluetooth socket. Each sent message queues a
 * callback, and a background reader thread hands every chunk it reads to the oldest queued
 * callback, which parses it into its own IncomingMessage. Replies are matched to requests purely
 * by order. The socket is connected in the constructor, and startProcessing must be called before
 * stopProcessing.
 */
package com.brimelin.jalbebex.library;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.brimelin.jalbebex.library.protocol.IncomingMessage;
import com.brimelin.jalbebex.library.protocol.OutgoingMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class MessageProcessor {

    public static final String TAG = "plt";
    /**
     * Concurrent queue because sendMessage adds from the caller's thread while the reader thread
     * removes.
     */
    private final Queue<AbstractCallback> mIncomingMessageQueue;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private AtomicBoolean mProcess;

    public MessageProcessor(BluetoothSocket socket) {
        mIncomingMessageQueue = new ConcurrentLinkedQueue<AbstractCallback>();
        try {
            // connect blocks until the socket connects or fails. A failure becomes an
            // IllegalStateException, so no instance exists without open streams.
            socket.connect();
            mInputStream = socket.getInputStream();
            mOutputStream = socket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException("Could not connect socket", e);
        }
    }

    public void sendMessage(OutgoingMessage outgoingMessage, AbstractCallback callback) {
        byte[] data = outgoingMessage.toByteArray();
        try {
            // The callback is queued before writing so that a reply arriving quickly already has a
            // callback waiting. On a write error it is removed again and told of the failure.
            mIncomingMessageQueue.offer(callback);
            mOutputStream.write(data);
        } catch (IOException e) {
            mIncomingMessageQueue.remove(callback);
            callback.onFailed(e);
            e.printStackTrace();
        }
    }

    public void startProcessing() {
        mProcess = new AtomicBoolean(true);
        new Thread("messageProcessor") {
            @Override
            public void run() {
                byte[] buffer = new byte[2048];
                // The flag is checked only between reads, so after stopProcessing the thread still
                // waits in read until data arrives, the stream ends or an error occurs.
                while (mProcess.get()) {
                    try {
                        int length = mInputStream.read(buffer);
                        if (length < 0) {
                            Log.i(TAG, "Input stream closed");
                            break;
                        }
                        Log.i(TAG, "Received a message: " + length);
                        // Each read is treated as one whole message; only the bytes actually read
                        // are copied out of the reused buffer.
                        processMessage(Arrays.copyOf(buffer, length));
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }.start();
    }

    private void processMessage(byte[] message) {
        // Reads shorter than 6 bytes, for example a 4-byte read, are dropped without consuming a
        // callback. A message that arrives with no callback queued is also dropped.
        if (message.length < 6) {
            Log.w(TAG, "Ignoring message of length " + message.length);
            return;
        }
        int calculatedType = message[5] & 0xF;
        if (mIncomingMessageQueue.peek() != null) {
            AbstractCallback callback = mIncomingMessageQueue.poll();
            IncomingMessage incomingMessage = callback.getIncomingMessage();
            incomingMessage.parse(message);
            callback.onMessageSuccess(incomingMessage);
        }
    }

    public void stopProcessing() {
        mProcess.set(false);
    }

    public static abstract class AbstractCallback<T extends IncomingMessage> implements Callback<T> {

        private T mIncomingMessage;

        public AbstractCallback(T incomingMessage) {
            mIncomingMessage = incomingMessage;
        }

        public T getIncomingMessage() {
            return mIncomingMessage;
        }

    }

    public interface Callback<T extends IncomingMessage> {

        void onMessageSuccess(T incomingMessage);

        void onFailed(Exception e);

    }

}
