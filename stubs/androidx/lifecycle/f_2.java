package androidx.lifecycle;

// Stand-in for an outside type of the plugin host, served by no registry under this name.
public class f_2 {
}
