// Stand-in for Matisse (com.zhihu.matisse), not served by any registry here: the app's thumbnail
// loader. This stand-in hands the choice to the system's picker, which draws its own thumbnails, so
// it calls nothing on it.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
