package com.alvevia.shop.bean;

import java.io.Serializable;

/**
 * Base of the beans Gson fills from the server's data; Serializable because beans travel in
 * Intent extras and Bundles (getSerializableExtra / getSerializable).
 */
public class BaseBean implements Serializable {
}
