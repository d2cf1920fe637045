// Stand-in for Matisse (com.zhihu.matisse), not served by any registry here: what a Filter returns
// for an item it refuses (null accepts the item).
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
}
