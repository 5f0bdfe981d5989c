package io.flutter.embedding.android;

// Stand-in for the plugin host's component that holds the activity; no registry serves the host's embedding.
public interface ExclusiveAppComponent<T> {
}
