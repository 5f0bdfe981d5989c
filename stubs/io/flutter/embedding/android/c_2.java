package io.flutter.embedding.android;

// Stand-in for an outside type of the plugin host, served by no registry under this name.
public interface c_2<T> {
}
