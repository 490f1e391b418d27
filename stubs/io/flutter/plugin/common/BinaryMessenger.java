// Stand-in for Flutter's BinaryMessenger: it keeps each channel's handler by the channel's name,
// and lets whoever plays the Dart side reach a handler only by that name.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();

    void setMessageHandler(String channel, Object handler) {
        handlers.put(channel, handler);
    }

    /**
     * Dart side: calls a method on a channel and gives back what its handler answered.
     */
    public Reply invokeMethod(String channel, String method, Map<String, ?> arguments) {
        Reply reply = new Reply();
        ((MethodChannel.MethodCallHandler) handlers.get(channel)).onMethodCall(new MethodCall(method, arguments), reply);
        return reply;
    }

    /**
     * Dart side: starts listening on an event channel; the list collects every event sent after.
     */
    public List<Object> listen(String channel, Object arguments) {
        List<Object> events = new ArrayList<>();
        ((EventChannel.StreamHandler) handlers.get(channel)).onListen(arguments, events::add);
        return events;
    }

    public void cancel(String channel, Object arguments) {
        ((EventChannel.StreamHandler) handlers.get(channel)).onCancel(arguments);
    }

    /**
     * What a method call answered: its result, or its error code.
     */
    public static final class Reply implements MethodChannel.Result {
        public Object result;
        public String errorCode;

        @Override
        public void success(Object result) {
            this.result = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            this.errorCode = errorCode;
        }
    }
}
