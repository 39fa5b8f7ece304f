// Stand-in for the Flutter engine (not served by any registry here). There is no Dart VM: whatever
// plays the Dart side sets a dartSide handler, which gets what the native side sends; it calls the
// native side with handleMessageFromDart. A message to a channel that nobody handles gets no reply.
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    /** Receives native-to-Dart messages as (channel, message); null drops them. */
    public static DartSide dartSide;

    public interface DartSide {
        void onMessage(String channel, ByteBuffer message, BinaryReply reply);
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryReply reply = callback == null ? r -> { } : callback;
        if (dartSide == null) {
            reply.reply(null);
        } else {
            dartSide.onMessage(channel, message, reply);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public void handleMessageFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMessage(message, reply);
        }
    }
}
