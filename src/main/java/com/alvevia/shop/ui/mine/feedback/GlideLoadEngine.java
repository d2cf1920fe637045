package com.alvevia.shop.ui.mine.feedback;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image engine handed to the Matisse picker. The picker here draws its own thumbnails and calls
 * no loading method on its engine, so this engine has none.
 */
public class GlideLoadEngine implements ImageEngine {
}
