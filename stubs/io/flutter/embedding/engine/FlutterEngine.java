// Stand-in for the Flutter embedding's FlutterEngine: it runs no Dart, it only holds the executor
// whose messenger connects the channels.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
