// Stand-in for the yanzhenjie recyclerview-swipe 1.0.x library (not served): a row whose swipe menu can be opened and closed.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothOpenLeftMenu();

    void smoothOpenRightMenu();

    void smoothCloseMenu();
}
