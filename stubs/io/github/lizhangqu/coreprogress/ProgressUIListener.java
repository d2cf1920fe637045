// Stand-in for coreprogress (io.github.lizhangqu.coreprogress), not served by any registry here:
// the progress of a transfer, told on the UI thread: its start with the total size, each change
// (bytes so far, total, fraction done 0..1, speed in bytes per second) and its end.
package io.github.lizhangqu.coreprogress;

public abstract class ProgressUIListener {
    public abstract void onUIProgressStart(long totalBytes);

    public abstract void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    public abstract void onUIProgressFinish();
}
